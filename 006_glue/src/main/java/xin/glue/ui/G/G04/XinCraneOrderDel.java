/*
 * Cancels the checked crane orders by setting each one's status to "3" through
 * YardHandle.crOrdUpt. A checked row whose ORD_STAT is "2" stops the loop with a message.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class XinCraneOrderDel extends PosActivity {

	//YardHandle实例对象
	YardHandle ydhl = new YardHandle( this.getDao("mesdao") );

	@Override
	public String runActivity(PosContext ctx) {

		String[] seqNo = (String[]) ctx.get("SEQ_NO"); // 任务号码

		String[] chk = (String[]) ctx.get("CHK"); // 选择的ROW

		String[] ordStat = (String[]) ctx.get("ORD_STAT"); // 状态

		for (int i = 0; i < chk.length; i++) {
			if (chk[i] == null || "".equals(chk[i])) {
				continue;
			}
			// Rows before this one have already been set to "3" when the loop stops, yet the
			// method still returns "success".
			if (ordStat[i].equals("2")) { // 已执行的不能删除
				ctx.put("MESSAGES", "已经执行，不能删除!");
				return "success";
			}

			// 更新行车指令状态
			ydhl.crOrdUpt(seqNo[i], "3");

		}

		ctx.put("MESSAGES", "执行成功!");
		return "success";

	}

}
