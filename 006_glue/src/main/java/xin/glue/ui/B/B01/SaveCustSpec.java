/*
 * Saves the customer rows that belong to one development spec code. Each checked grid row is
 * updated, inserted or deleted according to its status letter in rowStuts1, and every write is
 * followed by a history entry through SaveModifyHistory.writeLog. DEV_SPEC_CD and REG_NM are read
 * only at index 0, while CUSTSTL, CHK and MARK are read per row, so those arrays must be at least
 * as long as rowStuts1. After the row loop, a present rowStatusD key runs one more statement keyed
 * only by the spec code.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveCustSpec extends PosActivity{
	/**
	 *  강종별고객사 ITA 스펙 저장
	 * 
	 */
	public String runActivity(PosContext context){

		PosGenericDao dao = this.getDao("mesdao");
		PosParameter param = null;
		String INFID = "UIB010272";
		String [] DEV_SPEC_CD = (String[])context.get("DEV_SPEC_CD");
		String [] CUSTSTL = (String[])context.get("CUSTSTL");
		String [] rowStuts1 =(String[]) context.get("rowStuts1");
		String [] REG_NM = (String[])context.get("REG_NM");
		String [] CHK = (String[])context.get("CHK");
		String [] MARK = (String[])context.get("MARK");
		int r = 0;
		
		if(rowStuts1 != null){
		
			int leng = rowStuts1.length; 
			for (int i = 0; i < leng; i++) {
				// r restarts at 0 for each row, so every new PosParameter binds from position 0.
				r = 0;
				// An empty spec code at index 0 ends the loop on its first pass, so no row is
				// saved, but the rowStatusD block below still runs.
				if("".equals(DEV_SPEC_CD[0])){
					break;
				}else{
					// A row with an empty CUSTSTL value is skipped whatever its status or check
					// mark.
					if(!"".equals(CUSTSTL[i])){
						if("u".equals(rowStuts1[i])&&"Y".equals(CHK[i])){
							param = new PosParameter();
							param.setWhereClauseParameter(r++, CUSTSTL[i]);
							param.setWhereClauseParameter(r++, REG_NM[0]);
							param.setWhereClauseParameter(r++, DEV_SPEC_CD[0]);
							param.setWhereClauseParameter(r++, MARK[i]);
							dao.update("UIB010272_01.UPDATE", param);
							SaveModifyHistory.writeLog(dao,INFID,"U","UIB010272_01.UPDATE",param.getWhereClauseParamters(),"",REG_NM[0]);
						}else if("i".equals(rowStuts1[i])&&"Y".equals(CHK[i])){
							param = new PosParameter();
							param.setValueParamter(r++, DEV_SPEC_CD[0]);
							param.setValueParamter(r++, CUSTSTL[i]);
							param.setValueParamter(r++, REG_NM[0]);
							dao.insert("UIB010272_01.INSERT",param);
							SaveModifyHistory.writeLog(dao,INFID,"I","UIB010272_01.INSERT",param.getValueParameters(),"",REG_NM[0]);
						}else if("d".equals(rowStuts1[i])&&"Y".equals(CHK[i])){
							param = new PosParameter();
							// A delete binds only MARK[i], while an insert never uses MARK.
							param.setWhereClauseParameter(r++, MARK[i]);
							dao.delete("UIB010272_02.DELETE",param);
							SaveModifyHistory.writeLog(dao,INFID,"D","UIB010272_02.DELETE",param.getWhereClauseParamters(),"",REG_NM[0]);
						}
					}
				}
			}
		}

		String[] rowStatusD = (String[])context.get("rowStatusD");
		
		// Only the presence of rowStatusD matters here, because its contents are never read.
		if(rowStatusD != null){
			param = new PosParameter();
			param.setWhereClauseParameter(0, DEV_SPEC_CD[0]);
			dao.update("UIB010272_01.DELETE",param);
			SaveModifyHistory.writeLog(dao,INFID,"D","UIB010272_01.DELETE",param.getWhereClauseParamters(),"",REG_NM[0]);
		}
		
		
		return "success";
	}
}
