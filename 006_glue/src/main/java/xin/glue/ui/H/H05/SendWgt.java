/*
 * Runs a chain of checks on one coil before resending its weight, and stops at the first check
 * that fails. The coil must exist in tbh02_coil_comm by old_sampl_no and be at progress SFF. The
 * joined lookup on its delivery number must give an ISCHANGEWGT that is neither null nor "0", and
 * SEND_WGT must be "1". Only then does UIH051500_04.update run. Every failure puts the name of the
 * failing check into context key "rs" and still returns "success", so the caller learns the
 * outcome from "rs", not from the return value.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 重量发送
 */
public class SendWgt extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] ACT_WGT = (String[]) context.get("ACT_WGT");
		String[] CAL_WGT = (String[]) context.get("CAL_WGT");
		String[] REG_ID= (String[]) context.get("REG_ID");
		String[] coil_no =(String[]) context.get("coil_no");
		// 1.判断公共表是否有该钢卷
		PosParameter param1 = new PosParameter();
		String sql2 = "select a.CUR_PROG_CD,a.SHIP_PROG_CD,a.COIL_STAT,a.SEND_WGT,a.DLIV_DIRNO from tbh02_coil_comm a where a.old_sampl_no = ?";
		param1.setWhereClauseParameter(0, coil_no[0]);
		// Only the first matching row is read, so duplicate sample numbers after the first are
		// ignored.
		PosRowSet CoilVo = getDao("mesdao").findByQueryStatement(sql2, param1);
		PosRow CoilRow;
		String CUR_PROG_CD = null;
		String SHIP_PROG_CD = null;
		String COIL_STAT = null;
		String SEND_WGT = null;
		String DLIV_DIRNO = null;
		if (CoilVo.hasNext()) {
			CoilRow = CoilVo.next();
			CUR_PROG_CD = (String) CoilRow.getAttribute("CUR_PROG_CD");
			SHIP_PROG_CD = (String) CoilRow.getAttribute("SHIP_PROG_CD");
			COIL_STAT = (String) CoilRow.getAttribute("COIL_STAT");
			SEND_WGT = (String) CoilRow.getAttribute("SEND_WGT");
			DLIV_DIRNO = (String) CoilRow.getAttribute("DLIV_DIRNO");
		} else {
			logger.logDebug("SendWgt 钢卷在公共表中不存在，卷号为; " + coil_no[0]);
			String vtemp = "old_sampl_no";
			context.put("rs", vtemp);
			return "success";
		}
		// 2.判断钢卷是否已发货完成
		if (CUR_PROG_CD == null || !CUR_PROG_CD.equals("SFF")) {
			logger.logDebug("SendWgt 钢卷状态没有到发货完成，不能再次发送卷重："
					+ CUR_PROG_CD + " ;卷号为; " + coil_no[0]);
			String vtemp = "CUR_PROG_CD";
			context.put("rs", vtemp);
			return "success";
		}
		// 3.判断DLIV_DIRNO 是否有在退结算
		PosParameter param2 = new PosParameter();
		// The max collapses all joined rows into one value; with flags "0" and "1" the result is
		// "1", so one flagged coil is enough for the whole delivery number.
		String sql22 = "select max(a.ISCHANGEWGT) ISCHANGEWGT from tbj02_coil_comm a,tbh02_coil_comm b where a.DLIV_DIRNO = b.DLIV_DIRNO and a.DLIV_DIRNO = ?";
		param2.setWhereClauseParameter(0, DLIV_DIRNO);
		PosRowSet ISCHANGEWGTVo = getDao("mesdao").findByQueryStatement(sql22,
				param2);
		PosRow ISCHANGEWGTRow;
		String ISCHANGEWGT = null;
		if (ISCHANGEWGTVo.hasNext()) {
			ISCHANGEWGTRow = ISCHANGEWGTVo.next();
			ISCHANGEWGT = (String) ISCHANGEWGTRow.getAttribute("ISCHANGEWGT");
		} else {
			logger.logDebug("SendWgt 接口表中不存在卷号为; " + coil_no[0] + " 的数据");
			String vtemp = "coil_no";
			context.put("rs", vtemp);
			return "success";
		}
		// 4. 成品判断
		if (ISCHANGEWGT == null || ISCHANGEWGT.equals("0")) {
			logger.logDebug("SendWgt 结算科没有进行退结算操作，成品不能点击发送按钮。退结算标志为; " + ISCHANGEWGT
					+ " 卷号为： " + coil_no[0]);
			String vtemp = "ISCHANGEWGT";
			context.put("rs", vtemp);
			return "success";
		}
		// 5. 卷重修改标志为1时更新数据
		if ("1".equals(SEND_WGT)) {
			PosParameter param3 = new PosParameter();
			// The update is keyed by the delivery number, not by the coil number.
			param3.setWhereClauseParameter(0, DLIV_DIRNO);
			getDao("mesdao").update("UIH051500_04.update", param3);
		} else {
			logger.logDebug("SendWgt 没有对打完明细的卷进行卷重修改不能进行卷重发送，卷重修改标志为; " + SEND_WGT
					+ " 卷号为： " + coil_no[0]);
			String vtemp = "SEND_WGT";
			context.put("rs", vtemp);
			return "success";
		}
		return "success";
	}

}
