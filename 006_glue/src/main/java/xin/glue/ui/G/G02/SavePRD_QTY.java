/*
 * Saves daily production figures as an upsert. For each index of the parallel PRD_* arrays it
 * looks for a report row with that year-month and day, updates the row when found and inserts one
 * otherwise. Each write is recorded through PosSiteLog with the same parameter values it was sent.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.common.component.PosSiteLog;

public class SavePRD_QTY extends PosActivity {

	public SavePRD_QTY() {
		super();
	}

	/**
	 * PRD_DD sets the number of iterations, so every other array must be at least as long; each
	 * index is handled on its own.
	 */
	public String runActivity(PosContext context) {

		String[] PRD_DD = (String[]) context.get("PRD_DD");
		String[] PRD_HOT_COIL_CH_CNT = (String[]) context.get("PRD_HOT_COIL_CH_CNT");
		String[] PRD_HOT_COIL_CH_QTY = (String[]) context.get("PRD_HOT_COIL_CH_QTY");
		String[] PRD_PLAT_CH_CNT = (String[]) context.get("PRD_PLAT_CH_CNT");
		String[] PRD_PLAT_CH_QTY = (String[]) context.get("PRD_PLAT_CH_QTY");
		String[] PRD_COLD_COIL_CH_CNT = (String[]) context.get("PRD_COLD_COIL_CH_CNT");
		String[] PRD_COLD_COIL_CH_QTY = (String[]) context.get("PRD_COLD_COIL_CH_QTY");
		String[] PRD_OUT_SLAB_CH_CNT = (String[]) context.get("PRD_OUT_SLAB_CH_CNT");
		String[] PRD_OUT_SLAB_CH_QTY = (String[]) context.get("PRD_OUT_SLAB_CH_QTY");
		String[] PRD_HOT_COIL_SLAB_QTY = (String[]) context.get("PRD_HOT_COIL_SLAB_QTY");
		String[] PRD_PLAT_SLAB_QTY = (String[]) context.get("PRD_PLAT_SLAB_QTY");
		String[] PRD_COLD_COIL_SLAB_QTY = (String[]) context.get("PRD_COLD_COIL_SLAB_QTY");
		String[] PRD_OUT_SLAB_SLAB_QTY = (String[]) context.get("PRD_OUT_SLAB_SLAB_QTY");
		String[] PRD_HOT_COIL_QTY = (String[]) context.get("PRD_HOT_COIL_QTY");
		String[] PRD_COIL_COIL_QTY = (String[]) context.get("PRD_COIL_COIL_QTY");
		String[] PRD_YYYYMM = (String[]) context.get("PRD_YYYYMM");
		
		PosRowSet rowset1;
		for (int i = 0; i < PRD_DD.length; i++) {

			PosParameter param0;
			param0 = new PosParameter();
			param0.setWhereClauseParameter(0, PRD_YYYYMM[i]);			
			param0.setWhereClauseParameter(1, PRD_DD[i]);
			// REP_DATE is split by position: characters 1 to 6 must equal PRD_YYYYMM and
			// characters 7 and 8 must equal PRD_DD.
			String sql = "select * from TBG02_SMS_DAILY_REPORT where SUBSTR(REP_DATE,1,6) = ? and SUBSTR(REP_DATE,7,2) = ?";
			rowset1 = getDao("mesdao").findByQueryStatement(sql, param0);

			// Only whether a row exists matters here; its contents are not read.
			if (rowset1.hasNext()) {
				//修改该数据
				PosParameter param1 = new PosParameter();
				
				// The update binds the fourteen figures at positions 0 to 13, then the day at 14
				// and the year-month at 15, and the named statement must expect that order.
				param1.setWhereClauseParameter(0, PRD_HOT_COIL_CH_CNT[i]);
				param1.setWhereClauseParameter(1, PRD_HOT_COIL_CH_QTY[i]);
				param1.setWhereClauseParameter(2, PRD_PLAT_CH_CNT[i]);
				param1.setWhereClauseParameter(3, PRD_PLAT_CH_QTY[i]);
				param1.setWhereClauseParameter(4, PRD_COLD_COIL_CH_CNT[i]);
				param1.setWhereClauseParameter(5, PRD_COLD_COIL_CH_QTY[i]);
				param1.setWhereClauseParameter(6, PRD_OUT_SLAB_CH_CNT[i]);
				param1.setWhereClauseParameter(7, PRD_OUT_SLAB_CH_QTY[i]);
				param1.setWhereClauseParameter(8, PRD_HOT_COIL_SLAB_QTY[i]);
				param1.setWhereClauseParameter(9, PRD_PLAT_SLAB_QTY[i]);
				param1.setWhereClauseParameter(10, PRD_COLD_COIL_SLAB_QTY[i]);
				param1.setWhereClauseParameter(11, PRD_OUT_SLAB_SLAB_QTY[i]);
				param1.setWhereClauseParameter(12, PRD_HOT_COIL_QTY[i]);
				param1.setWhereClauseParameter(13, PRD_COIL_COIL_QTY[i]);
				param1.setWhereClauseParameter(14, PRD_DD[i]);
				param1.setWhereClauseParameter(15, PRD_YYYYMM[i]);

				// The log entry below gets this statement name and the same where-clause values,
				// so it records exactly this write.
				getDao("mesdao").update("UIG020200_01.update", param1);		
				//写入操作日志
				PosSiteLog.writeLog(context, getDao("mesdao"), "UIG020200_01.update",
						param1.getWhereClauseParamters());

			}else{
				
				//插入数据
				PosParameter param1 = new PosParameter();
				// The insert reverses the key order: year-month at 0, day at 1, then the same
				// fourteen figures at 2 to 15.
				param1.setValueParamter(0, PRD_YYYYMM[i]);
				param1.setValueParamter(1, PRD_DD[i]);
				param1.setValueParamter(2, PRD_HOT_COIL_CH_CNT[i]);
				param1.setValueParamter(3, PRD_HOT_COIL_CH_QTY[i]);
				param1.setValueParamter(4, PRD_PLAT_CH_CNT[i]);
				param1.setValueParamter(5, PRD_PLAT_CH_QTY[i]);
				param1.setValueParamter(6, PRD_COLD_COIL_CH_CNT[i]);
				param1.setValueParamter(7, PRD_COLD_COIL_CH_QTY[i]);
				param1.setValueParamter(8, PRD_OUT_SLAB_CH_CNT[i]);
				param1.setValueParamter(9, PRD_OUT_SLAB_CH_QTY[i]);
				param1.setValueParamter(10, PRD_HOT_COIL_SLAB_QTY[i]);
				param1.setValueParamter(11, PRD_PLAT_SLAB_QTY[i]);
				param1.setValueParamter(12, PRD_COLD_COIL_SLAB_QTY[i]);
				param1.setValueParamter(13, PRD_OUT_SLAB_SLAB_QTY[i]);
				param1.setValueParamter(14, PRD_HOT_COIL_QTY[i]);
				param1.setValueParamter(15, PRD_COIL_COIL_QTY[i]);
				getDao("mesdao").insert("UIG020200_01.insert", param1);		
				//写入操作日志
				PosSiteLog.writeLog(context, getDao("mesdao"), "UIG020200_01.insert",
						param1.getValueParameters());
			}
			
		}

		// Returns "success" even when PRD_DD is empty and nothing is written.
		return "success";
	}
}
