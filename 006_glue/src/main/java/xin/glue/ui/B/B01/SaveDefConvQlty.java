/*
 * Stores a sample-lot value for each quality code of a product code and spec abbreviation, in two
 * passes. The first pass inserts a row for every QLTYX entry whose lot is non-empty, using index 0
 * of PRDNM_CD and SPEC_ABBSYM for each row. The second pass reads the per-row arrays PRDNMCD,
 * SPECABBSYM and LOC. For each row it looks up an existing record with UIB010191_05.SELECT, then
 * inserts, updates or deletes depending on whether a record was found and whether the lot is
 * empty. Every QLTYX and LOC entry has the form "code|lot".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveDefConvQlty  extends PosActivity{
	/**
	 *  기준환산재질 저장 액티비티 
	 * 
	 */
	public String runActivity(PosContext context){
		
		PosParameter param = null;
		PosGenericDao dao = this.getDao("mesdao");
		PosRowSet rowset = null;
		String [] PRDNM_CD = (String[])context.get("PRDNM_CD");
		String [] SPEC_ABBSYM = (String[])context.get("SPEC_ABBSYM");
		String [] QLTYX = (String[])context.get("QLTYX");
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		if(PRDNM_CD != null){
			// The loop length comes from QLTYX and not from PRDNM_CD, so QLTYX must be sent
			// whenever PRDNM_CD is.
			int leng= QLTYX.length;
			String qltyCd ="";
			String smpLot = "";
			for (int i = 0; i < leng; i++) {
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!  "+QLTYX[i]);
				qltyCd = QLTYX[i].split("\\|")[0];
				// The -1 limit keeps a trailing empty piece, so "A|" yields code "A" and lot ""
				// and is skipped. An entry with no bar at all throws
				// ArrayIndexOutOfBoundsException at index 1.
				smpLot = QLTYX[i].split("\\|", -1)[1];
				if(smpLot != null && !"".equals(smpLot)){
					param = new PosParameter();
					param.setValueParamter(0, PRDNM_CD[0]);
					param.setValueParamter(1, SPEC_ABBSYM[0]);
					param.setValueParamter(2, qltyCd);
					param.setValueParamter(3, smpLot);
					dao.insert("UIB010191_01.INSERT",param);
				}
			}
		}
		
		
		String [] PRDNMCD = (String[])context.get("PRDNMCD");
		String [] SPECABBSYM = (String[])context.get("SPECABBSYM");
		String [] LOC = (String[])context.get("LOC");

		if(PRDNMCD == null){
			return "success";
		}else{
		
			int leng= PRDNMCD.length;
			String qltyCD="";
			String smpLot = "";
			for (int i = 0; i < leng; i++) {
				qltyCD = LOC[i].split("\\|")[0];
				// An entry with nothing after the bar ("A|") gives an empty lot.
				smpLot = LOC[i].split("\\|", -1)[1];
				System.out.println("########################################   "+i+"     "+qltyCD);
				System.out.println("########################################   "+i+"     "+smpLot);
				param =new PosParameter();
				param.setWhereClauseParameter(0, PRDNMCD[i]);
				param.setWhereClauseParameter(1, SPECABBSYM[i]);
				param.setWhereClauseParameter(2, qltyCD);
				rowset = dao.find("UIB010191_05.SELECT",param);
				
				// The three checks cover each case once. No record and a lot means insert. A
				// record and a lot means update, with the lot bound first. A record and no lot
				// means delete. No record and no lot does nothing. For example, "B|" with an
				// existing record deletes it.
				if(rowset.count()==0&&!"".equals(smpLot)){
					param =new PosParameter();
					param.setValueParamter(0, PRDNMCD[i]);
					param.setValueParamter(1, SPECABBSYM[i]);
					param.setValueParamter(2, qltyCD);
					param.setValueParamter(3, smpLot);
					dao.insert("UIB010191_01.INSERT",param);
				}
				if(rowset.count()!=0&&!"".equals(smpLot)){
					param = new PosParameter();
					param.setWhereClauseParameter(0, smpLot);
					param.setWhereClauseParameter(1, PRDNMCD[i]);
					param.setWhereClauseParameter(2, SPECABBSYM[i]);
					param.setWhereClauseParameter(3, qltyCD);
					dao.update("UIB010191_01.UPDATE",param);
				}
				if(rowset.count()!=0&&"".equals(smpLot)){
					param = new PosParameter();
					param.setValueParamter(0, PRDNMCD[i]);
					param.setValueParamter(1, SPECABBSYM[i]);
					param.setValueParamter(2, qltyCD);
					dao.delete("UIB010191_01.DELETE",param);
				}
			}
		}
			
		return "success";
	}
}
