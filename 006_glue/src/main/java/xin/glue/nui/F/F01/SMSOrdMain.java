/*
 * Routes a charge-schedule request to one of several sub-services chosen by the P_MODE message
 * field. It checks the required charge numbers for that mode, then forwards them with REG_ID in a
 * new message through the controller. Input errors are logged, stored under "errorMsg" in the
 * context, and answered with "failure". Errors reported by a sub-service are thrown as
 * PosException instead.
 */
package xin.glue.nui.F.F01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.user.common.GlobalConstants;

/**
 * 炉次导入主要流程
 */
public class SMSOrdMain extends PosActivity implements GlobalConstants {

	/**
	 * Returns "success" once the chosen service call returns without an error text.
	 */
	public String runActivity(PosContext ctx) {
		// 消息属性
		final PosMessage msg = ctx.getMessage();

		// 输入参数
		String P_CHARGE_MANA_NO_ST = (String) msg.get("CHARGE_MANA_NO_ST"); // 开始炉次炉号
		String P_CHARGE_MANA_NO_EN = (String) msg.get("CHARGE_MANA_NO_EN"); // 终止炉次炉号
		String P_CHARGE_MANA_NO_TG = (String) msg.get("CHARGE_MANA_NO_TG"); // 出钢炉次炉号
		String P_REG_ID = (String) msg.get("REG_ID"); // 用户编号
		String P_MODE = (String) msg.get("P_MODE"); // 处理模式：L-列表确认、M-手动输入、D-炉次删除、T-委托信息更新、C-CCP、U-检化验原始数据维护

		// Any other mode is rejected. A missing P_MODE makes P_MODE.equals throw
		// NullPointerException before this check can report it.
		if (!P_MODE.equals("L") && !P_MODE.equals("M") && !P_MODE.equals("D") && !P_MODE.equals("C") && !P_MODE.equals("U") && !P_MODE.equals("T")) {
			this.errorDate(ctx, "SMSOrdMain..PARAMATER ERROR.." + P_MODE, "请按正规流程操作！");
			return "failure";
		}

		// Mode L needs only the end number, M needs start, end and tapping numbers, D needs start
		// and end, and C and U need only the start; unchecked values are passed on as received.
		if (P_MODE.equals("L")) {
			// 检查必须入力项目
			if (P_CHARGE_MANA_NO_EN == null || P_CHARGE_MANA_NO_EN.equals("")) {
				this.errorDate(ctx, "SMSOrdMain..CHARGE_MANA_NO_EN IS NULL.", "终止炉次为空！");
				return "failure";
			}
			// 入力处理：列表选择炉次日程
			this.SMSOrdMain_CALL("NIF012110", P_CHARGE_MANA_NO_ST, P_CHARGE_MANA_NO_EN, P_CHARGE_MANA_NO_TG, P_REG_ID);
		} else if (P_MODE.equals("M")) {
			// 检查必须入力项目
			if (P_CHARGE_MANA_NO_ST == null || P_CHARGE_MANA_NO_ST.equals("") || P_CHARGE_MANA_NO_EN == null || P_CHARGE_MANA_NO_EN.equals("")
					|| P_CHARGE_MANA_NO_TG == null || P_CHARGE_MANA_NO_TG.equals("")) {
				this.errorDate(ctx, "SMSOrdMain..CHARGE_MANA_NO IS NULL.", "炉次号为空！");
				return "failure";
			}
			// 入力处理：手动输入炉次日程
			this.SMSOrdMain_CALL("NIF012120", P_CHARGE_MANA_NO_ST, P_CHARGE_MANA_NO_EN, P_CHARGE_MANA_NO_TG, P_REG_ID);
		} else if (P_MODE.equals("D")) {
			// 检查必须入力项目
			if (P_CHARGE_MANA_NO_ST == null || P_CHARGE_MANA_NO_ST.equals("") || P_CHARGE_MANA_NO_EN == null || P_CHARGE_MANA_NO_EN.equals("")) {
				this.errorDate(ctx, "SMSOrdMain..CHARGE_MANA_NO IS NULL.", "炉次号为空！");
				return "failure";
			}
			// 删除炉次日程
			this.SMSOrdMain_CALL("NIF012130", P_CHARGE_MANA_NO_ST, P_CHARGE_MANA_NO_EN, P_CHARGE_MANA_NO_TG, P_REG_ID);
		} else if (P_MODE.equals("C")) {
			// 检查必须入力项目
			if (P_CHARGE_MANA_NO_ST == null || P_CHARGE_MANA_NO_ST.equals("")) {
				this.errorDate(ctx, "SMSOrdMain..CHARGE_MANA_NO_ST IS NULL.", "起始炉次为空！");
				return "failure";
			}
			// CCP 炉次
			this.SMSOrdMain_CALL("NIF012140", P_CHARGE_MANA_NO_ST, P_CHARGE_MANA_NO_EN, P_CHARGE_MANA_NO_TG, P_REG_ID);
		} else if (P_MODE.equals("U")) {
			// 检查必须入力项目
			if (P_CHARGE_MANA_NO_ST == null || P_CHARGE_MANA_NO_ST.equals("")) {
				this.errorDate(ctx, "SMSOrdMain..CHARGE_MANA_NO_ST IS NULL.", "起始炉次为空！");
				return "failure";
			}
			// 检化验原始数据维护
			this.SMSOrdMain_CALL("NIF012150", P_CHARGE_MANA_NO_ST, P_CHARGE_MANA_NO_EN, P_CHARGE_MANA_NO_TG, P_REG_ID);
		} else if (P_MODE.equals("T")) {
			// Mode T skips all charge-number checks and calls NIF012180 with just the user ID.
			NIF012180_CALL(P_REG_ID);
		}

		// Mode T also ends here, after its service call.
		return "success";
	}

	// 错误信息处理
	public void errorDate(PosContext ctx, String logMsg, String errorMsg) {

		// The log text goes to the inherited logger, while the user-facing text goes into the
		// context for the caller to show.
		logger.logInfo(logMsg);
		ctx.put("errorMsg", errorMsg);
	}

	/** ********************************************** */
	/** 调用Controller */
	/** ********************************************** */
	// 按Service名调用对应的Service
	public PosContext SMSOrdMain_CALL(String SerID, String V_CHARGE_MANA_NO_ST, String V_CHARGE_MANA_NO_EN, String V_CHARGE_MANA_NO_TG, String V_REG_ID) {
		// The service ID doubles as TCID and MSG_ID, and "-service" is appended to form the
		// ServiceName the controller dispatches on.
		PosContext ctx = new PosContext();
		PosMessage msg = new PosMESMessageImpl();

		// Service 名
		final String TcId = SerID;
		msg.setTCID(TcId);

		msg.setObject("MSG_ID", TcId);
		msg.setObject("CHARGE_MANA_NO_ST", V_CHARGE_MANA_NO_ST);
		msg.setObject("CHARGE_MANA_NO_EN", V_CHARGE_MANA_NO_EN);
		msg.setObject("CHARGE_MANA_NO_TG", V_CHARGE_MANA_NO_TG);
		msg.setObject("REG_ID", V_REG_ID);

		ctx.setMessage(msg);

		/****** 调用Controller ***********/
		msg.setTCID(TcId);
		final String SERVICE_POSTFIX = "-service";
		ctx.put("ServiceName", TcId + SERVICE_POSTFIX);
		// doSubController reports failure through SERVICE_ERR_MSG in this context, which is
		// checked right after.
		PosBizProvider.getController().doSubController(ctx, false);

		// 如果在SubController出错的情况下，这里抛异常信息来停止执行OnlineController
		final String SERVICE_ERR_MSG = (String) ctx.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		// Always returns null, so callers only see success or a thrown PosException.
		return null;
	}

	// 用于更新委托文件信息：委托备货标导出
	public PosContext NIF012180_CALL(String V_REG_ID) {
		// Sends all three charge numbers empty with L2_SEND "N", so the service gets only REG_ID
		// as real input.
		PosContext ctx = new PosContext();
		PosMessage msg = new PosMESMessageImpl();

		// Service 名
		final String TcId = "NIF012180";
		msg.setTCID(TcId);

		msg.setObject("MSG_ID", TcId);
		msg.setObject("CHARGE_MANA_NO_ST", "");
		msg.setObject("CHARGE_MANA_NO_EN", "");
		msg.setObject("CHARGE_MANA_NO_TG", "");
		msg.setObject("L2_SEND", "N");
		msg.setObject("REG_ID", V_REG_ID);

		ctx.setMessage(msg);

		/****** 调用Controller ***********/
		msg.setTCID(TcId);
		final String SERVICE_POSTFIX = "-service";
		ctx.put("ServiceName", TcId + SERVICE_POSTFIX);
		PosBizProvider.getController().doSubController(ctx, false);

		// 如果在SubController出错的情况下，这里抛异常信息来停止执行OnlineController
		final String SERVICE_ERR_MSG = (String) ctx.get("SERVICE_ERR_MSG");
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return null;

	}

}
