/*
 * Saves L2 chemical analysis results for one charge by calling a stored procedure once for each of
 * 35 numbered element slots in the incoming message. It first looks up a row by the message's
 * DATE. When that row's EXTRA_INFO starts with "YC", three of its characters are appended to the
 * charge number and the process code becomes "SL" for every call. Any failure is printed and
 * rethrown as a RuntimeException, and the statement is closed in finally.
 */
package xin.glue.nui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.sql.CallableStatement;

/**
 * L2成分数据保存
 *
 */
public class XinSaveL2INGR extends PosActivity {
	private PosParameter param = null;
	private PosMessage message = null;
	private String CHEM_CD = null;
	private String CHEM_VAL_WK = null;
	private PosRowSet rowset = null;
	private PosRow row = null;
	private CallableStatement cstm = null;
	private String CHEM_SEQ = null;
	private String PROC_CD = null;
	private String TRAN_DTIME = null;
	

	public String runActivity(PosContext context) {
		String CHARGE_NO = "";
		try {
			message = context.getMessage();
			cstm = this.getDao("mesdao").getCallableStatement("NIB027080_01.CALL");
			CHARGE_NO = (String) message.get("CHARGE_NO");
			PROC_CD = (String) message.get("PROC_CD");
			CHEM_SEQ = (String) message.get("CHEM_SEQ");
			TRAN_DTIME = (String) message.get("DATE");
			String EXTRA_INFO = "";
			param = new PosParameter();
			param.setWhereClauseParameter(0, TRAN_DTIME);		
			rowset = this.getDao("mesdao").find("NIB027080_01.SELECT", param);
			if (rowset.hasNext()) {
				row = rowset.next();
				EXTRA_INFO = (String) row.getAttribute("EXTRA_INFO");
				if (EXTRA_INFO != null && EXTRA_INFO.startsWith("YC")) {
					// Takes the characters at indices 3 to 5, so "YC_123X" appends "123". An
					// EXTRA_INFO shorter than 6 characters throws here, and no element is saved.
					CHARGE_NO = CHARGE_NO + EXTRA_INFO.substring(3,6);
					PROC_CD = "SL";
				}
			}
			// Every slot from 1 to 35 must be present. A missing CHEM_CD or CHEM_VAL_WK throws a
			// NullPointerException that stops the remaining slots.
			for (int i = 1; i <= 35; i++) {
				// Reset on each pass so binding restarts at parameter 1 for the reused statement.
				int j = 1;
				CHEM_CD = (String) message.get("CHEM_CD"+Integer.toString(i));
				CHEM_VAL_WK = message.get("CHEM_VAL_WK"+Integer.toString(i)).toString();
				// The match uses the trimmed code, but any code that is not renamed is bound with
				// its original spacing.
				if(("AlS").equals(CHEM_CD.trim()))
				{
					CHEM_CD = "Als";
				}
				else if(("Al").equals(CHEM_CD.trim()))
				{
					CHEM_CD = "Alt";
				}
				cstm.setString(j++, CHARGE_NO);
				cstm.setString(j++, PROC_CD);
				cstm.setString(j++, CHEM_SEQ);
				cstm.setString(j++, CHEM_CD);
				cstm.setString(j++, CHEM_VAL_WK);
				cstm.setString(j++, EXTRA_INFO);
				// The slot number itself is passed, so the procedure receives 1 to 35 in message
				// order.
				cstm.setInt(j++, i);
				cstm.registerOutParameter(j++, java.sql.Types.VARCHAR);
				cstm.execute();
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} finally {
			try {
				if (cstm != null) {
					cstm.close();
				}
			} catch (Exception e) {
				logger.logFatal(
						"Can not Close CallableStatement Query ID [callTest]", e);
			}
		}

		return "success";
	}
}
