/*
 * Saves up to 20 physical-property test values for one sample and cut location, then runs a stored
 * procedure if anything was written. For each numbered slot with a non-empty QLTY_CD, it looks for
 * a row keyed by sample number, cut location and property code. When the row exists, its value,
 * unit and type are updated; otherwise a new row is inserted. Each write increments changeRows,
 * which gates the NIB027071 call on the sample number and cut location. Procedure failures are
 * logged and rethrown as PosException.
 */
package xin.glue.nui.B.B02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.sql.CallableStatement;

/**
 * 物性数据保存
 *
 */
public class XinSaveL2QLTY extends PosActivity {
	private PosParameter param = null;
	private PosMessage message = null;
	private String QLTY_CD = null;
	private Number QLTY_VAL_WK = null;
	private String QLTY_UNIT_WK = null;
	private String QLTY_TYPE_WK = null;
	private PosRowSet rowset = null;
	/**
	 * Set to zero only at construction and never reset in runActivity, so the count accumulates
	 * over runs on the same instance.
	 */
	private int changeRows = 0;
	private CallableStatement cStmt = null;

	public String runActivity(PosContext context) {
		message = context.getMessage();
		String SMP_NO = (String)message.get("SMP_NO");
		String SMP_CUT_LOC = (String)message.get("SMP_CUT_LOC");
		String COIL_NO = (String)message.get("COIL_NO");
		String QLTY_RECE_DTIME = (String)message.get("QLTY_SEND_DTIME");		
		for (int i = 1; i <= 20; i++) {
			QLTY_CD = (String)message.get("QLTY_CD"+Integer.toString(i));
			// The message value must be a Number or null. Any other type throws a
			// ClassCastException.
			QLTY_VAL_WK = (Number)message.get("QLTY_VAL_WK"+Integer.toString(i));
			QLTY_UNIT_WK = (String)message.get("QLTY_UNIT_WK"+Integer.toString(i));
			QLTY_TYPE_WK = (String)message.get("QLTY_TYPE_WK"+Integer.toString(i));
			// Blank slots are skipped without a lookup and are not counted.
			if (QLTY_CD == null || "".equals(QLTY_CD)) 
				continue;
			param = new PosParameter();
			param.setWhereClauseParameter(0, SMP_NO);
			param.setWhereClauseParameter(1, SMP_CUT_LOC);
			param.setWhereClauseParameter(2, QLTY_CD);
			rowset = this.getDao("mesdao").find("NIB027070_01.select", param);
			if (rowset.hasNext()) {
				param = new PosParameter();
				// Because QLTY_VAL_WK is a Number, only the null check decides the outcome. Null
				// binds an empty string; a BigDecimal 12.50 binds "12.50".
				if (QLTY_VAL_WK !=null && !"".equals(QLTY_VAL_WK))
					param.setWhereClauseParameter(0, QLTY_VAL_WK.toString());		
				else
					param.setWhereClauseParameter(0, "");
				// New values go first and the three key columns follow, matching the update's SET
				// and WHERE order.
				param.setWhereClauseParameter(1, QLTY_UNIT_WK);
				param.setWhereClauseParameter(2, QLTY_TYPE_WK);
				param.setWhereClauseParameter(3, SMP_NO);
				param.setWhereClauseParameter(4, SMP_CUT_LOC);
				param.setWhereClauseParameter(5, QLTY_CD);
				this.getDao("mesdao").update("NIB027070_01.update", param);
			} else {
				param = new PosParameter();
				// Key columns come first here, followed by value, unit and type.
				param.setValueParamter(0, SMP_NO);
				param.setValueParamter(1, SMP_CUT_LOC);
				param.setValueParamter(2, QLTY_CD);
				if (QLTY_VAL_WK!=null && !QLTY_VAL_WK.equals(""))
					param.setValueParamter(3, QLTY_VAL_WK.toString());
				else
					param.setValueParamter(3, "");
				param.setValueParamter(4, QLTY_UNIT_WK);
				param.setValueParamter(5, QLTY_TYPE_WK);
				this.getDao("mesdao").insert("NIB027070_01.insert", param);
			}
			changeRows++;
		}

		// The procedure runs at most once per message, after all slots are saved, and only if at
		// least one slot was written.
		if (changeRows > 0) {

			try {
				cStmt = this.getDao("mesdao").getCallableStatement("NIB027071");
				
				cStmt.setString(1, SMP_NO);
				cStmt.setString(2, SMP_CUT_LOC);
				cStmt.registerOutParameter(3, java.sql.Types.VARCHAR);
				cStmt.registerOutParameter(4, java.sql.Types.VARCHAR);

				cStmt.execute();
			} catch (Exception ex) {
				logger.logFatal("Can not execute PL/SQL", ex);
				throw new PosException("Can not execute PL/SQL", ex);
			} finally {
				try {
					if (cStmt != null) {
						cStmt.close();
					}
				} catch (Exception ex) {
					logger.logFatal(
							"Can not Close CallableStatement Query ID [callTest]",
							ex);
				}
			} // end try 		
		}		
		return "success";
	}
}
