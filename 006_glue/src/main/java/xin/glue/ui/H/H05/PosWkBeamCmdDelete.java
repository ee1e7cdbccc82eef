/*
 * Cancels crane commands row by row. For each row whose ORD_SEQ matches a stored command, it marks
 * the command with status "3" and the page ID, clears the lock on the row's TO_ADDR, and clears
 * the reservation on its WK_BEAM. Rows without a sequence number, or whose command is not found,
 * are skipped.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 删除行车命令并解除位置锁定的后续处理
 */
public class PosWkBeamCmdDelete extends PosActivity {
	@Override
	public String runActivity(PosContext context) {
		// 取得行的编辑状态
		String[] rowStatus = (String[]) context.get("rowStatus");
		String[] WK_BEAM = (String[]) context.get("WK_BEAM");
		String[] COIL_NO = (String[]) context.get("COIL_NO");
		String[] TO_ADDR = (String[]) context.get("TO_ADDR");
		String[] CR_NO = (String[]) context.get("CR_NO");
		String[] ORD_SEQ = (String[]) context.get("ORD_SEQ");

		logger.logInfo("PosWkBeamCmdDelete--->   rowStatus["
				+ rowStatus.length + "]");
		// 根据行的编辑状态循环处理
		for (int i = 0; i < rowStatus.length; i++) {
			// Only rows with a non-empty sequence number can refer to a stored command, so null or
			// "" rows are ignored.
			if (ORD_SEQ[i] != null && !ORD_SEQ[i].equals("")) {
				logger.logInfo("PosWkBeamCmdDelete--->   ORD_SEQ["
						+ ORD_SEQ[i] + "]");
				PosParameter param1 = new PosParameter();
				param1.setWhereClauseParameter(0, ORD_SEQ[i]);
				PosRowSet CrOrdVO = getDao("mesdao").find(
						"UIH050050_CR_ORD.select", param1);
				;// 调出数据
				// 查询出来的是一条数据
				// 存在 就进行修改；
				if (CrOrdVO.hasNext()) {

					// 运行执行修改sql
					PosParameter param2 = new PosParameter();
					param2.setValueParamter(0, "3");// 命令表修改
					param2.setValueParamter(1, "UIH050050");// 页面ID
					param2.setValueParamter(2, ORD_SEQ[i]);// 命令顺序号
					getDao("mesdao").update("UIH050050_CR_ORD_DEL.update",
							param2);
					// 跨管理区
					PosParameter param3 = new PosParameter();
					// The lock cleared is the TO_ADDR sent by the page, not the address read from
					// the stored command.
					param3.setValueParamter(0, "");// 锁定标志
					param3.setValueParamter(1, TO_ADDR[i]);// 去向位置
					getDao("mesdao").update("NIH050010_RES_YARD.update", param3);

					PosParameter param4 = new PosParameter();
					param4.setValueParamter(0, "");// 命令状态
					param4.setValueParamter(1, "UIH050050");// UI ID
					param4.setValueParamter(2, WK_BEAM[i]);// 辊床号
					getDao("mesdao").update("UIH050050_WKBEAM_RESV.update",
							param4);
				}

			}
		}
		// The result is "success" whatever was found, and no "rs" code is set.
		return "success";

	} // end of runActivity
}
