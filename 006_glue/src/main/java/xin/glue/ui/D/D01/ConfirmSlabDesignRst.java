/*
 * Marks checked order lines by running ModifyTargetRows.update with the fixed values N and 3 plus
 * each row's order number and sequence; the row count comes from rowStatus1 and the other arrays
 * are read at the same index.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class ConfirmSlabDesignRst extends PosActivity {

	public String runActivity(PosContext context) {
		String [] rowStatus1             = (String[])context.get("rowStatus1");
		logger.logInfo("Here is ConfirmSlabDesignRst.java!!!");
		String [] CHK_FG1                = (String[])context.get("CHK_FG1");
		String [] sDb_OrdNo              = (String[])context.get("ORD_NO");
		String [] sDb_OrdSeq             = (String[])context.get("ORD_SEQ");

		int      iCnt1                  = 0;

		// Without rowStatus1 the count stays 0 and no update is issued.
		if (null != rowStatus1) {
			iCnt1 = rowStatus1.length;
		}
		logger.logInfo("rowCount1 = [" + iCnt1 + "]");
		PosParameter param = null;
		for (int i = 0; i < iCnt1; i++) {
			// Only a flag of exactly "0" skips the row; any other value, null included, goes on to
			// the update.
			if ("0".equals(CHK_FG1[i])) {
				continue;
			}
			logger.logInfo("CHK_FG["+ i + "] = [" + CHK_FG1[i] + "]");
			param = new PosParameter();
			param.setWhereClauseParameter(0, "N");
			param.setWhereClauseParameter(1, "3");
			param.setWhereClauseParameter(2, sDb_OrdNo[i]);
			param.setWhereClauseParameter(3, sDb_OrdSeq[i]);
			this.getDao("mesdao").update("ModifyTargetRows.update", param);
		}
		return "success";
	}
}
