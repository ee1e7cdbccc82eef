/*
 * Saves one operation standard row per steel grade. It first queries tbg01_oprn_std by STL_GRD[0],
 * then runs UIG010010_02.update when a row comes back and UIG010010_02.insert otherwise. The
 * request carries minimum and maximum limits for temperatures at several stages and for working
 * hours at several units, plus ton_per_charge, ton_per_hour and yield. Only element 0 of each
 * array is read, so one grade is saved per call. Both statements take the same thirty values in
 * the same order, with the grade last.
 */
package xin.glue.ui.G.G01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class PosSaveChargeStandard extends PosActivity {

	public String runActivity(PosContext context) {

		// Every array read here must be present and non-empty, because element 0 of each is
		// dereferenced without a check. The only exception is status, which none of the later
		// lines use.
		String[] status = (String[]) context.get("status");
		String[] stl_grd = (String[]) context.get("STL_GRD");
		String[] iron_temp_min = (String[]) context.get("IRON_TEMP_MIN");
		String[] iron_temp_max = (String[]) context.get("IRON_TEMP_MAX");
		String[] bof_sta_temp_min = (String[]) context.get("BOF_STA_TEMP_MIN");
		String[] bof_sta_temp_max = (String[]) context.get("BOF_STA_TEMP_MAX");
		String[] cas_arrv_temp_min = (String[]) context.get("CAS_ARRV_TEMP_MIN");
		String[] cas_arrv_temp_max = (String[]) context.get("CAS_ARRV_TEMP_MAX");
		String[] cas_dep_temp_min = (String[]) context.get("CAS_DEP_TEMP_MIN");
		String[] cas_dep_temp_max = (String[]) context.get("CAS_DEP_TEMP_MAX");
		String[] rh_arrv_temp_min = (String[]) context.get("RH_ARRV_TEMP_MIN");
		String[] rh_arrv_temp_max = (String[]) context.get("RH_ARRV_TEMP_MAX");
		String[] rh_dep_temp_min = (String[]) context.get("RH_DEP_TEMP_MIN");
		String[] rh_dep_temp_max = (String[]) context.get("RH_DEP_TEMP_MAX");
		String[] lf_arrv_temp_min = (String[]) context.get("LF_ARRV_TEMP_MIN");
		String[] lf_arrv_temp_max = (String[]) context.get("LF_ARRV_TEMP_MAX");
		String[] lf_dep_temp_min = (String[]) context.get("LF_DEP_TEMP_MIN");
		String[] lf_dep_temp_max = (String[]) context.get("LF_DEP_TEMP_MAX");
		String[] kr_wk_hour_min = (String[]) context.get("KR_WK_HOUR_MIN");
		String[] kr_wk_hour_max = (String[]) context.get("KR_WK_HOUR_MAX");
		String[] bof_wk_hour_min = (String[]) context.get("BOF_WK_HOUR_MIN");
		String[] bof_wk_hour_max = (String[]) context.get("BOF_WK_HOUR_MAX");
		String[] cas_wk_hour_min = (String[]) context.get("CAS_WK_HOUR_MIN");
		String[] cas_wk_hour_max = (String[]) context.get("CAS_WK_HOUR_MAX");
		String[] rh_wk_hour_min = (String[]) context.get("RH_WK_HOUR_MIN");
		String[] rh_wk_hour_max = (String[]) context.get("RH_WK_HOUR_MAX");
		String[] lf_wk_hour_min = (String[]) context.get("LF_WK_HOUR_MIN");
		String[] lf_wk_hour_max = (String[]) context.get("LF_WK_HOUR_MAX");
		String[] ton_per_charge = (String[]) context.get("TON_PER_CHARGE");
		String[] ton_per_hour = (String[]) context.get("TON_PER_HOUR");
		String[] yield = (String[]) context.get("YIELD");			
		
		// The grade goes in through a bound placeholder. The rows returned are never read; only
		// whether at least one exists is used.
		String sql = "select * from tbg01_oprn_std where stl_grd = ?";
		
		PosParameter param0 = new PosParameter();
		
		param0.setWhereClauseParameter(0, stl_grd[0]);
		
		PosRowSet rowset0 = getDao("mesdao").findByQueryStatement(sql, param0);
		
		PosParameter param1 = new PosParameter();
		
		// With one matching row or several, the update path is taken; with none, the insert path
		// is taken.
		if(rowset0.hasNext()) {
			
			// Values are bound as min and max pairs: iron temperature at 0–1, bof_sta at 2–3, cas
			// arrival and departure at 4–7, rh at 8–11, lf at 12–15, then working hours for kr,
			// bof, cas, rh and lf at 16–25, followed by ton_per_charge at 26, ton_per_hour at 27
			// and yield at 28.
			param1.setWhereClauseParameter(0, iron_temp_min[0]);
			param1.setWhereClauseParameter(1, iron_temp_max[0]);
			param1.setWhereClauseParameter(2, bof_sta_temp_min[0]);
			param1.setWhereClauseParameter(3, bof_sta_temp_max[0]);
			param1.setWhereClauseParameter(4, cas_arrv_temp_min[0]);
			param1.setWhereClauseParameter(5, cas_arrv_temp_max[0]);
			param1.setWhereClauseParameter(6, cas_dep_temp_min[0]);
			param1.setWhereClauseParameter(7, cas_dep_temp_max[0]);
			param1.setWhereClauseParameter(8, rh_arrv_temp_min[0]);
			param1.setWhereClauseParameter(9, rh_arrv_temp_max[0]);
			param1.setWhereClauseParameter(10, rh_dep_temp_min[0]);
			param1.setWhereClauseParameter(11, rh_dep_temp_max[0]);
			param1.setWhereClauseParameter(12, lf_arrv_temp_min[0]);
			param1.setWhereClauseParameter(13, lf_arrv_temp_max[0]);
			param1.setWhereClauseParameter(14, lf_dep_temp_min[0]);
			param1.setWhereClauseParameter(15, lf_dep_temp_max[0]);
			param1.setWhereClauseParameter(16, kr_wk_hour_min[0]);
			param1.setWhereClauseParameter(17, kr_wk_hour_max[0]);
			param1.setWhereClauseParameter(18, bof_wk_hour_min[0]);
			param1.setWhereClauseParameter(19, bof_wk_hour_max[0]);
			param1.setWhereClauseParameter(20, cas_wk_hour_min[0]);
			param1.setWhereClauseParameter(21, cas_wk_hour_max[0]);
			param1.setWhereClauseParameter(22, rh_wk_hour_min[0]);
			param1.setWhereClauseParameter(23, rh_wk_hour_max[0]);
			param1.setWhereClauseParameter(24, lf_wk_hour_min[0]);
			param1.setWhereClauseParameter(25, lf_wk_hour_max[0]);
			param1.setWhereClauseParameter(26, ton_per_charge[0]);
			param1.setWhereClauseParameter(27, ton_per_hour[0]);
			param1.setWhereClauseParameter(28, yield[0]);
			// The grade at position 29 is the key the update matches on, so it must stay after the
			// twenty-nine new values.
			param1.setWhereClauseParameter(29, stl_grd[0]);
			
			getDao("mesdao").update("UIG010010_02.update", param1);
			
		} else {
			
			// The insert binds the same thirty values in the same order, so the insert statement
			// must also list the grade last rather than first.
			param1.setValueParamter(0, iron_temp_min[0]);
			param1.setValueParamter(1, iron_temp_max[0]);
			param1.setValueParamter(2, bof_sta_temp_min[0]);
			param1.setValueParamter(3, bof_sta_temp_max[0]);
			param1.setValueParamter(4, cas_arrv_temp_min[0]);
			param1.setValueParamter(5, cas_arrv_temp_max[0]);
			param1.setValueParamter(6, cas_dep_temp_min[0]);
			param1.setValueParamter(7, cas_dep_temp_max[0]);
			param1.setValueParamter(8, rh_arrv_temp_min[0]);
			param1.setValueParamter(9, rh_arrv_temp_max[0]);
			param1.setValueParamter(10, rh_dep_temp_min[0]);
			param1.setValueParamter(11, rh_dep_temp_max[0]);
			param1.setValueParamter(12, lf_arrv_temp_min[0]);
			param1.setValueParamter(13, lf_arrv_temp_max[0]);
			param1.setValueParamter(14, lf_dep_temp_min[0]);
			param1.setValueParamter(15, lf_dep_temp_max[0]);
			param1.setValueParamter(16, kr_wk_hour_min[0]);
			param1.setValueParamter(17, kr_wk_hour_max[0]);
			param1.setValueParamter(18, bof_wk_hour_min[0]);
			param1.setValueParamter(19, bof_wk_hour_max[0]);
			param1.setValueParamter(20, cas_wk_hour_min[0]);
			param1.setValueParamter(21, cas_wk_hour_max[0]);
			param1.setValueParamter(22, rh_wk_hour_min[0]);
			param1.setValueParamter(23, rh_wk_hour_max[0]);
			param1.setValueParamter(24, lf_wk_hour_min[0]);
			param1.setValueParamter(25, lf_wk_hour_max[0]);
			param1.setValueParamter(26, ton_per_charge[0]);
			param1.setValueParamter(27, ton_per_hour[0]);
			param1.setValueParamter(28, yield[0]);
			param1.setValueParamter(29, stl_grd[0]);
			
			getDao("mesdao").insert("UIG010010_02.insert", param1);
			
		}
		// Both paths return "success" after their single write.
		return "success";
	}
}
