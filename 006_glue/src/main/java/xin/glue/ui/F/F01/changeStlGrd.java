/*
 * Runs one stored procedure with the first CHARGE_NO and first TARGET_CHARGE_NO values. The
 * success message is written only when the procedure completes.
 */
package xin.glue.ui.F.F01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class changeStlGrd extends PosActivity {

	@Override
	public String runActivity(PosContext context) {

		PosGenericDao dao = getDao("mesdao");

		String[] sChargeManaNo = (String[]) context.get("CHARGE_NO");
		String[] sTargetChargeNO = (String[]) context.get("TARGET_CHARGE_NO");

		CallableStatement cstm = null;
		try {

			// Any failure here, including an absent array or element, is logged and rethrown as a
			// RuntimeException once finally has closed the statement, so no message is set.
			cstm = dao.getCallableStatement("UIF012070_02.CALLSTATEMENT");

			cstm.setString(1, sChargeManaNo[0]);
			cstm.setString(2, sTargetChargeNO[0]);
			cstm.registerOutParameter(3, Types.VARCHAR);

			cstm.execute();
		} catch (Exception ex) {
			logger.logError(ex.getMessage(), ex);
			throw new RuntimeException(ex.getMessage(), ex);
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
	}

}
