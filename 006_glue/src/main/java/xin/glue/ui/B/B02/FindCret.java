/*
 * Builds detail rows for one certificate number. Each coil row from UIB021100_05 is enriched with
 * chemistry values from UIB021100_04 and quality values from UIB021100_07, and all three queries
 * are bound to the same single parameter. For every coil, both detail row sets are scanned in
 * full, and rows whose COIL_NO matches are added to that coil's map. The resulting list of maps is
 * stored under DetailsResult.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindCret extends PosActivity{
	
	public String runActivity(PosContext context){
		PosParameter param = null;
		PosRowSet coilResult = null;
		PosRowSet chemCdInfoResult = null;
		PosRowSet qltyCdInfoResult = null;
		PosRow coilRow = null;
		PosRow chemRow = null;
		PosRow qltyRow = null;
		
		List list = null;
		Map map	= null;
		
		String[] cret = (String[])context.get("cret");
		
		param = new PosParameter();
		param.setWhereClauseParameter(0,  cret[0]);
		coilResult = getDao("mesdao").find("UIB021100_05.SELECT", param);
		chemCdInfoResult = getDao("mesdao").find("UIB021100_04.SELECT", param);
		qltyCdInfoResult = getDao("mesdao").find("UIB021100_07.SELECT", param);
		
		
		list = new ArrayList();
		while(coilResult.hasNext()){
			coilRow = coilResult.next();
			// The coil row's own attribute map is taken and extended in place with chemistry and
			// quality keys.
			map = coilRow.getAttributes();
			String COIL_NO = (String) coilRow.getAttribute("COIL_NO");
			while(chemCdInfoResult.hasNext()){
				chemRow = chemCdInfoResult.next();
				String COIL_NO_CHEM =(String) chemRow.getAttribute("COIL_NO");
				String CHEM_CD="";
				String CHEM_VAL="";
				if(COIL_NO.equals(COIL_NO_CHEM)){
					if(chemRow.getAttribute("CHEM_CD") != null){
						CHEM_CD = (String)chemRow.getAttribute("CHEM_CD");
					}
					if(chemRow.getAttribute("CHEM_VAL") != null){
						CHEM_VAL = chemRow.getAttribute("CHEM_VAL").toString();
					}
					// Each chemistry value is keyed by its chemistry code, so two rows with the
					// same code for one coil keep only the later value.
					map.put(CHEM_CD, CHEM_VAL);
				}
			}
			while(qltyCdInfoResult.hasNext()){
				qltyRow = qltyCdInfoResult.next();
				String COIL_NO_QLTY =(String) qltyRow.getAttribute("COIL_NO");
				if(COIL_NO.equals(COIL_NO_QLTY)){
					String QLTY_CD=(String) qltyRow.getAttribute("QLTY_CD");
					String SMP_CUT_LOC = (String) qltyRow.getAttribute("SMP_CUT_LOC");
					String QLTY_VAL_WK ="";
					String QLTY_TYPE_WK ="";
					if(qltyRow.getAttribute("QLTY_VAL_WK") != null){
						QLTY_VAL_WK = qltyRow.getAttribute("QLTY_VAL_WK").toString();
					}
					if(qltyRow.getAttribute("QLTY_TYPE_WK") != null){
						QLTY_TYPE_WK = qltyRow.getAttribute("QLTY_TYPE_WK").toString();
					}
					// Cut locations 1 and 2 get suffixed keys: quality code TS with location 2
					// becomes TSVAL2 and TSTYPE2. Any other location writes TSVAL and TSTYPE
					// without a suffix. A null SMP_CUT_LOC on a matching row throws
					// NullPointerException.
					if(SMP_CUT_LOC.equals("1")||SMP_CUT_LOC.equals("2")){
						map.put(QLTY_CD+"VAL"+SMP_CUT_LOC, QLTY_VAL_WK);
						map.put(QLTY_CD+"TYPE"+SMP_CUT_LOC, QLTY_TYPE_WK);
					}else{
						map.put(QLTY_CD+"VAL", QLTY_VAL_WK);
						map.put(QLTY_CD+"TYPE", QLTY_TYPE_WK);
					}
				}
			}
			// Both resets are required because the inner loops exhaust the row sets. Without them
			// only the first coil would receive any details.
			chemCdInfoResult.reset();
			qltyCdInfoResult.reset();
			list.add(map);
		}
		context.put("DetailsResult", list);
		return "success";
	}

}
