/*
 * Deletes thickness standard records for the checked rows of a grid, using each row's target
 * thickness as the only key. Of the arrays read from the context, only rowStuts, CHK and THK_TGT
 * affect the result.
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class XINTHKStdDelete extends PosActivity {
	public String runActivity(PosContext context) {
		String[] rowStuts = (String[]) context.get("rowStuts1");// 行状态
		String[] CHK = (String[]) context.get("CHK");// 選択ＣＨＥＣＫ
		String[] THK_TGT = (String[]) context.get("THK_TGT");// ＪＳＲ实绩厚
		String[] STL_GRD = (String[]) context.get("STL_GRD");// ＪＳR 钢种
		String[] THK_MIN = (String[]) context.get("THK_MIN");// JSR 厚控制下限
		String[] THK_MIN_LABEL = (String[]) context.get("THK_MIN_LABEL");// ＪＳR厚控制下限包含不等号
		String[] THK_MAX = (String[]) context.get("THK_MAX");// ＪＳＲ厚控制上限
		String[] THK_MAX_LABEL = (String[]) context.get("THK_MAX_LABEL");// ＪＳＲ厚控制上限包含不等号
		String[] REG_ID = (String[]) context.get("REG_ID");// ユーザー
		for (int i = 0; i < rowStuts.length; i++) {
			if (CHK[i].equals("Y")) { // 勾选了要删除的值
				// Rows with a null or empty target thickness are skipped, so a checked blank row
				// deletes nothing rather than calling delete with an empty key.
				if (THK_TGT[i] != null && !THK_TGT[i].equals("")) {
					//删除数据
					PosParameter param0 = new PosParameter();
					param0.setWhereClauseParameter(0, THK_TGT[i]);
					getDao("mesdao").delete("UIH010030_01.delete", param0);
				}
			}

		}
		return "success";
	}
}
