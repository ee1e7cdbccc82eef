/*
 * Undoes design for checked order lines: for each row with CHK_FG1 "1" and a DSN_PROC_STAT other
 * than "3", it resets the order through ModifyTargetRows.update with N and 1, then removes the
 * design result with DeleteDesignResult.delete. The row count comes from rowStatus1, and all
 * arrays are read at the same index, so each must be at least that long.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 删除管理表中的数据
 */

public class DeleteSlabDesignRst extends PosActivity {

	public String runActivity(PosContext context) {
		logger.logInfo("Here is SetParamsObjectStatus.java!!!");

		String [] rowStatus1               = (String[])context.get("rowStatus1");
		String [] CHK_FG1                = (String[])context.get("CHK_FG1");
		String [] sDb_OrdNo              = (String[])context.get("ORD_NO");
		String [] sDb_OrdSeq             = (String[])context.get("ORD_SEQ");
		String [] sDb_DsnProcStat        = (String[])context.get("DSN_PROC_STAT");

		int      iCnt1                   = 0;

		if (null != rowStatus1) {
			iCnt1 = rowStatus1.length;
		}
		logger.logInfo("rowCount = [" + iCnt1 + "]");
		PosParameter param   = null;
		for (int i = 0; i < iCnt1; i++) {
			// Rows in state "3", the same value ConfirmSlabDesignRst passes in its update, are
			// passed over before logging, so their design results stay in place.
			if ("3".equals(sDb_DsnProcStat[i])) {
				continue;
			}
			logger.logInfo("CHK_FG["+ i + "] = [" + CHK_FG1[i] + "] sDb_OrdNo = [" + sDb_OrdNo[i] + "] sDb_OrdSeq = [" + sDb_OrdSeq[i] + "]");
			// Only a flag of "1" triggers the two calls; null or any other value leaves the row
			// after logging.
			if ("1".equals(CHK_FG1[i])) {
	            // 修改订单状态
	            param = new PosParameter();
	            param.setWhereClauseParameter(0, "N");
	            param.setWhereClauseParameter(1, "1");
	            param.setWhereClauseParameter(2, sDb_OrdNo[i]);
	            param.setWhereClauseParameter(3, sDb_OrdSeq[i]);
	            // The order reset runs before the delete, and the delete gets a fresh parameter
	            // holding only order number and sequence at slots 0 and 1.
	            this.getDao("mesdao").update("ModifyTargetRows.update", param);
	            // 删除设计结果
	            param = new PosParameter();
	            param.setWhereClauseParameter(0, sDb_OrdNo[i]);
	            param.setWhereClauseParameter(1, sDb_OrdSeq[i]);
	            this.getDao("mesdao").update("DeleteDesignResult.delete", param);
			}

		}

		return "success";
	}

}
