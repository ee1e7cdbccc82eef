/*
 * Builds a coil summary for one date by running eight named queries through the mesdao DAO, all
 * bound to the same single date parameter. Queries 01 to 04 fill one map with day and month counts
 * for product codes AR and PP, plus BP counts. Queries 05 and 06 fill a second map with counts and
 * CRK_CD columns, and queries 07 and 08 fill a third map with seven counts. Each map is wrapped in
 * a one-element list and stored in the context under LGResult, EXTResult and CPResult.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindCoilReport extends PosActivity{
	
	public String runActivity(PosContext context){
		
		PosParameter param = null;
		PosRowSet result = null;
		PosRow row	= null;
		List list = null;
		Map map = null;
		
		// The request value arrives as a String array and only element 0 is read. It is the sole
		// where-clause parameter, and the same param object is reused unchanged by all eight
		// queries below.
		String[] date = (String[]) context.get("date");
		param = new PosParameter();
		param.setWhereClauseParameter(0, date[0]);
		result = getDao("mesdao").find("UIB020270_01.SELECT", param);
		map = new HashMap();
		list = new ArrayList();
		// Rows whose PRODNM_CD is neither AR nor PP are skipped, and a null PRODNM_CD throws
		// NullPointerException. If two rows share a code, the later row's counts replace the
		// earlier ones. For example, rows AR with CNT 5 and PP with CNT 3 give AR_DAY_CNT=5 and
		// PP_DAY_CNT=3.
		while(result.hasNext()){
			row= result.next();
			String PRODNM_CD = (String) row.getAttribute("PRODNM_CD");
			String CNT		= (String) row.getAttribute("CNT");
			String CNT_1		= (String) row.getAttribute("CNT_1");
			String CNT_3		= (String) row.getAttribute("CNT_3");
			if(PRODNM_CD.equals("AR")){
				// Besides the counts, a fixed label string is stored under the bare product code
				// key. Only this day query does that.
				map.put("AR", "\u9411\ue161\u6da7");
				map.put("AR_DAY_CNT", CNT);
				map.put("AR_DAY_CNT_1", CNT_1);
				map.put("AR_DAY_CNT_3", CNT_3);
			}
			if(PRODNM_CD.equals("PP")){
				map.put("PP", "\u9358\u6c2d\u6f98");
				map.put("PP_DAY_CNT", CNT);
				map.put("PP_DAY_CNT_1", CNT_1);
				map.put("pp_DAY_CNT_3", CNT_3);
			}
		}
		
		
		// Same row shape as the day query, but it writes MON_-prefixed keys into the same map, so
		// day and month values sit side by side without overwriting each other.
		result = getDao("mesdao").find("UIB020270_02.SELECT", param);
		while(result.hasNext()){
			row= result.next();
			String PRODNM_CD = (String) row.getAttribute("PRODNM_CD");
			String CNT		= (String) row.getAttribute("CNT");
			String CNT_1		= (String) row.getAttribute("CNT_1");
			String CNT_3		= (String) row.getAttribute("CNT_3");
			if(PRODNM_CD.equals("AR")){
				map.put("AR_MON_CNT", CNT);
				map.put("AR_MON_CNT_1", CNT_1);
				map.put("AR_MON_CNT_3", CNT_3);
			}
			if(PRODNM_CD.equals("PP")){
				map.put("PP_MON_CNT", CNT);
				map.put("PP_MON_CNT_1", CNT_1);
				map.put("pp_MON_CNT_3", CNT_3);
			}
		}
		// The BP queries read CNT_2 where the product queries read CNT_3, and they do not filter
		// by product code. If a query returns several rows, only the last row's values remain in
		// the map.
		result = getDao("mesdao").find("UIB020270_03.SELECT", param);
		while(result.hasNext()){
			row= result.next();
			String CNT		= (String) row.getAttribute("CNT");
			String CNT_1		= (String) row.getAttribute("CNT_1");
			String CNT_2		= (String) row.getAttribute("CNT_2");
			
			map.put("BP_DAY_CNT", CNT);
			map.put("BP_DAY_CNT_1", CNT_1);
			map.put("BP_DAY_CNT_2", CNT_2);
		}
		result = getDao("mesdao").find("UIB020270_04.SELECT", param);
		while(result.hasNext()){
			row= result.next();
			String CNT		= (String) row.getAttribute("CNT");
			String CNT_1		= (String) row.getAttribute("CNT_1");
			String CNT_2		= (String) row.getAttribute("CNT_2");
			
			map.put("BP_MON_CNT", CNT);
			map.put("BP_MON_CNT_1", CNT_1);
			map.put("BP_MON_CNT_2", CNT_2);
		}
		// The first map is stored only after all four queries have run. A query that returns no
		// rows leaves its keys absent rather than set to zero.
		list.add(map);
		context.put("LGResult", list);
		
		// A fresh map and list are needed here because the next two sections reuse key names such
		// as DAY_CNT and MON_CNT. Sharing one map would overwrite the earlier results.
		map = new HashMap();
		list = new ArrayList();
		result = getDao("mesdao").find("UIB020270_05.SELECT", param);
		while(result.hasNext()){
			row= result.next();
			String CNT		= (String) row.getAttribute("CNT");
			String CNT_1		= (String) row.getAttribute("CNT_1");
			String CRK_CD1		= (String) row.getAttribute("CRK_CD1");
			String CRK_CD2		= (String) row.getAttribute("CRK_CD2");
			String CRK_CD3		= (String) row.getAttribute("CRK_CD3");
			String CRK_CD4		= (String) row.getAttribute("CRK_CD4");
			String CRK_CD5		= (String) row.getAttribute("CRK_CD5");
			// DAY_ keys come from query 05 and MON_ keys from query 06, so both queries feed the
			// one map under EXTResult.
			map.put("DAY_CNT", CNT);
			map.put("DAY_CNT_1", CNT_1);
			map.put("DAY_CRK_CD1", CRK_CD1);
			map.put("DAY_CRK_CD2", CRK_CD2);
			map.put("DAY_CRK_CD3", CRK_CD3);
			map.put("DAY_CRK_CD4", CRK_CD4);
			map.put("DAY_CRK_CD5", CRK_CD5);
		}
		result = getDao("mesdao").find("UIB020270_06.SELECT", param);
		while(result.hasNext()){
			row= result.next();
			String CNT		= (String) row.getAttribute("CNT");
			String CNT_1		= (String) row.getAttribute("CNT_1");
			String CRK_CD1		= (String) row.getAttribute("CRK_CD1");
			String CRK_CD2		= (String) row.getAttribute("CRK_CD2");
			String CRK_CD3		= (String) row.getAttribute("CRK_CD3");
			String CRK_CD4		= (String) row.getAttribute("CRK_CD4");
			String CRK_CD5		= (String) row.getAttribute("CRK_CD5");
			map.put("MON_CNT", CNT);
			map.put("MON_CNT_1", CNT_1);
			map.put("MON_CRK_CD1", CRK_CD1);
			map.put("MON_CRK_CD2", CRK_CD2);
			map.put("MON_CRK_CD3", CRK_CD3);
			map.put("MON_CRK_CD4", CRK_CD4);
			map.put("MON_CRK_CD5", CRK_CD5);
		}
		list.add(map);
		context.put("EXTResult", list);
		
		// Third fresh map, again needed because DAY_CNT and MON_CNT repeat the key names used
		// under EXTResult.
		map = new HashMap();
		list = new ArrayList();
		result = getDao("mesdao").find("UIB020270_07.SELECT", param);
		while(result.hasNext()){
			row= result.next();
			String CNT		= (String) row.getAttribute("CNT");
			String CNT_1		= (String) row.getAttribute("CNT_1");
			String CNT_2		= (String) row.getAttribute("CNT_2");
			String CNT_3		= (String) row.getAttribute("CNT_3");
			String CNT_4		= (String) row.getAttribute("CNT_4");
			String CNT_5		= (String) row.getAttribute("CNT_5");
			String CNT_6		= (String) row.getAttribute("CNT_6");
			map.put("DAY_CNT", CNT);
			map.put("DAY_CNT_1", CNT_1);
			map.put("DAY_CNT_2", CNT_2);
			map.put("DAY_CNT_3", CNT_3);
			map.put("DAY_CNT_4", CNT_4);
			map.put("DAY_CNT_5", CNT_5);
			map.put("DAY_CNT_6", CNT_6);
		}
		result = getDao("mesdao").find("UIB020270_08.SELECT", param);
		while(result.hasNext()){
			row= result.next();
			String CNT		= (String) row.getAttribute("CNT");
			String CNT_1		= (String) row.getAttribute("CNT_1");
			String CNT_2		= (String) row.getAttribute("CNT_2");
			String CNT_3		= (String) row.getAttribute("CNT_3");
			String CNT_4		= (String) row.getAttribute("CNT_4");
			String CNT_5		= (String) row.getAttribute("CNT_5");
			String CNT_6		= (String) row.getAttribute("CNT_6");
			map.put("MON_CNT", CNT);
			map.put("MON_CNT_1", CNT_1);
			map.put("MON_CNT_2", CNT_2);
			map.put("MON_CNT_3", CNT_3);
			map.put("MON_CNT_4", CNT_4);
			map.put("MON_CNT_5", CNT_5);
			map.put("MON_CNT_6", CNT_6);
		}
		list.add(map);
		context.put("CPResult", list);
		// The method returns success whether or not any query produced rows.
		return "success";
	}

}
