/*
 * Moves one charge to another work line. It maps the requested line to its SM_CD code, inserts and
 * updates the process records for the charge with that code, and then runs a stored procedure for
 * the charge. Every handled outcome, error or not, is reported only through the messages key and
 * returns "success", so callers must read messages to tell them apart.
 */
package xin.glue.ui.F.F01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class changeLinePorc extends PosActivity {

	@Override
	public String runActivity(PosContext context) {

		PosGenericDao dao = getDao("mesdao");

		String[] sChargeManaNo = (String[]) context.get("CHARGE_NO");
		String[] sCurLineProc = (String[]) context.get("CUR_WORK_LINE");

		String LinProc = "";
		// 数据新增或更新操作

		int uptCnt = 0;

		// Only the first element of each array is used, and both arrays must be present; a null or
		// empty element ends the run with an error message.
		if (sChargeManaNo[0] != null && sCurLineProc[0] != null && !"".equals(sChargeManaNo[0]) && !"".equals(sCurLineProc[0])) {
			PosParameter param = new PosParameter();
			param.setWhereClauseParameter(0, sCurLineProc[0]);
			PosRowSet rowset = dao.find("UIF012070_COMM_PATH_CD.find", param);

			// Only the first matching row's SM_CD is used, and no row means the requested line has
			// no code.
			if (rowset.hasNext()) {
				PosRow row = rowset.next();
				LinProc = (String) row.getAttribute("SM_CD");
			} else {
				context.put("messages", " 错误 作业路线错误！");
				return "success";
			}

			param = new PosParameter();
			param.setValueParamter(0, LinProc);
			param.setValueParamter(1, sChargeManaNo[0]);

			uptCnt = dao.insert("UIF012070_UPDATE_PROC.insert", param);

			// A zero row count stops the run before the line update and the procedure call.
			if (uptCnt == 0) {
				context.put("messages", " 操作失败！");
				return "success";
			}

			param = new PosParameter();
			param.setValueParamter(0, sCurLineProc[0]);
			param.setValueParamter(1, LinProc);
			param.setValueParamter(2, sChargeManaNo[0]);

			uptCnt = dao.update("UIF012070_LINE_PROC_COMM.update", param);

			param = new PosParameter();
			param.setWhereClauseParameter(0, sChargeManaNo[0]);

			CallableStatement cstm = null;
			try {
				cstm = dao.getCallableStatement("UIF012070_01.CALLSTATEMENT");

				cstm.setString(1, sChargeManaNo[0]);

				cstm.execute();
			} catch (Exception ex) {
				logger.logError(ex.getMessage(), ex);
				// Rolls back the transaction named tx1 before the failure message is set.
				rollbackTransaction("tx1");
				context.put("messages", " 操作失败！");
				return "success";
			} finally {

				if (cstm != null) {
					try {
						cstm.close();
					} catch (SQLException e) {
						logger.logWarn(e.getMessage(), e);
					}
				}
			}

			context.put("messages", " 操作成功！");

			return "success";
		} else {
			context.put("messages", " 错误 炉次号或则作业路线为空！");
			return "success";
		}
	}

}
