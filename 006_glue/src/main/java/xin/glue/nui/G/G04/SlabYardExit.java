package xin.glue.nui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.msg.PosMessage;

/**
 * Handler of telegram NIG040300, the slab leaving the steel-making slab yard, which
 * SendAlineSlab.SendProg_NIG040300 sends and no class of the code handles: written for this build.
 * The exit time, shift, group, operator, exit type and rolling unit go to the slab's record.
 */
public class SlabYardExit extends PosActivity {

	public String runActivity(PosContext context) {
		PosMessage message = context.getMessage();
		PosParameter param = new PosParameter();
		// Indexes 0 to 6 must follow the placeholders of NIG040300_SLAB_COMM.update, with the six
		// exit fields first and SLAB_NO last.
		param.setWhereClauseParameter(0, message.get("SMS_YARD_EXIT_DTIME"));
		param.setWhereClauseParameter(1, message.get("SMS_YARD_EXIT_SHIFT"));
		param.setWhereClauseParameter(2, message.get("SMS_YARD_EXIT_GROUP"));
		param.setWhereClauseParameter(3, message.get("SMS_YARD_EXIT_ID"));
		param.setWhereClauseParameter(4, message.get("SLAB_EXIT_TYPE"));
		param.setWhereClauseParameter(5, message.get("ROLL_MANA_NO"));
		param.setWhereClauseParameter(6, message.get("SLAB_NO"));
		getDao("mesdao").update("NIG040300_SLAB_COMM.update", param);
		// "success" is returned whatever number of rows the update touched.
		return "success";
	}
}
