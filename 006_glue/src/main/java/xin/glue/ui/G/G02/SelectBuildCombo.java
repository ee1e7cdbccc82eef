/*
 * Fills combo-box data in the context according to the first FLAG value. The "metal", "nonMetal"
 * and "scrap" flags all run the same named query keyed by the first MAINRAW_CD value and put the
 * result under CommResult. The "wk" flag instead runs five literal queries for shift, group and
 * material-code lists. A null FLAG, or any other value, puts nothing and still returns "success",
 * so callers cannot count on CommResult being present.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.dao.vo.PosRowSetImpl;

public class SelectBuildCombo extends PosActivity {
	public String runActivity(PosContext context) {
		String flag[] = (String[]) context.get("FLAG");
		PosGenericDao dao = this.getDao("mesdao");
		PosParameter param = null;
		// Only FLAG[0] is checked; in each material branch MAINRAW_CD must hold at least one
		// element or the index throws.
		if(flag != null && "metal".equals(flag[0])) {
			String MAINRAW_CD[] = (String[]) context.get("MAINRAW_CD");
			param = new PosParameter();
			param.setWhereClauseParameter(0,MAINRAW_CD[0]);
			PosRowSet rowset = dao.find("UIG020COMM_01_single.select",param);
			context.put("CommResult", rowset);
		} else if(flag != null && "nonMetal".equals(flag[0])) {
			String MAINRAW_CD[] = (String[]) context.get("MAINRAW_CD");
			param = new PosParameter();
			param.setWhereClauseParameter(0,MAINRAW_CD[0]);
			PosRowSet rowset = dao.find("UIG020COMM_01_single.select",param);
			context.put("CommResult", rowset);
		} else if(flag != null && "scrap".equals(flag[0])) {
			String MAINRAW_CD[] = (String[]) context.get("MAINRAW_CD");
			param = new PosParameter();
			param.setWhereClauseParameter(0,MAINRAW_CD[0]);
			PosRowSet rowset = dao.find("UIG020COMM_01_single.select",param);
			context.put("CommResult", rowset);
		} else if(flag != null && "wk".equals(flag[0])) {
			String wkShift = "select distinct wkshift from test_shift";
			String wkGroup = "select distinct wkgroup from test_shift";
			// The three code queries differ only in the SM_CD prefix ('H0', 'B0', 'S0'), and each
			// is limited to LG_CD 'G03001'.
			String metalSql = "select distinct SM_CD from tbz00_commcd where SM_CD LIKE 'H0%'"
				+ "AND LG_CD='G03001'";
			String nonMetalSql = "select distinct SM_CD from tbz00_commcd where SM_CD LIKE 'B0%'"
				+ "AND LG_CD='G03001'";
			String scrapSql = "select distinct SM_CD from tbz00_commcd where SM_CD LIKE 'S0%'"
				+ "AND LG_CD='G03001'";

			PosRowSet rowSetShift = dao.findByQueryStatement(wkShift);
			PosRowSet rowSetGroup = dao.findByQueryStatement(wkGroup);
			PosRowSet rowSetMetal = dao.findByQueryStatement(metalSql);
			PosRowSet rowSetNon = dao.findByQueryStatement(nonMetalSql);
			PosRowSet rowSetScrap = dao.findByQueryStatement(scrapSql);


			// An empty row set is stored as CommResult so that the "wk" response still carries
			// that key next to its five list results.
			PosRowSetImpl impl = new PosRowSetImpl();

			context.put("WkShiftResult", rowSetShift);
			context.put("WkGroupResult", rowSetGroup);
			context.put("WkMetalResult", rowSetMetal);
			context.put("WkNonMetalResult", rowSetNon);
			context.put("WkScrapResult", rowSetScrap);
			context.put("CommResult", impl);
		}
		return "success";
	}

}
