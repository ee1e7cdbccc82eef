/*
 * Saves thickness standard rows from a grid, keyed by target thickness. The screen's columns
 * arrive in the context as parallel string arrays, with one index per grid row. For each checked
 * row, the code first looks up the target thickness. If a record is found it updates that record,
 * otherwise it inserts a new one, stamping both with one user id.
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class XINTHKStd extends PosActivity {
	public String runActivity(PosContext context) {
		String[] rowStuts = (String[]) context.get("rowStuts1");// 行状态
		String[] CHK = (String[]) context.get("CHK");// 選択ＣＨＥＣＫ
		String[] THK_TGT = (String[]) context.get("THK_TGT");// ＪＰ实绩厚
		String[] STL_GRD = (String[]) context.get("STL_GRD");// ＪＰ钢种
		String[] THK_MIN = (String[]) context.get("THK_MIN");// ＪＰ厚下限
		String[] THK_MIN_LABEL = (String[]) context.get("THK_MIN_LABEL");// ＪＰ厚下限包含不等号
		String[] THK_MAX = (String[]) context.get("THK_MAX");// ＪＰ厚上限
		String[] THK_MAX_LABEL = (String[]) context.get("THK_MAX_LABEL");// ＪＰ厚上限包含不等号
		String[] REG_ID = (String[]) context.get("REG_ID");// ユーザー
		String name = null;
		// name ends up holding the last non-empty REG_ID entry, not the first; if every entry is
		// null or empty it stays null, and null is then written as the user value.
		for (int j = 0; j < REG_ID.length; j++) {
			if (REG_ID[j] != null && !REG_ID[j].equals("")) {
				name = REG_ID[j];
			}
		}
		// rowStuts only fixes the row count, so every other array must have at least that many
		// entries, and each CHK entry must be non-null or equals throws.
		for (int i = 0; i < rowStuts.length; i++) {
			if (CHK[i].equals("Y")) { // 勾选了要更新的值
				// 查询是否已有该实绩厚的记录
				PosParameter param0 = new PosParameter();
				param0.setWhereClauseParameter(0, THK_TGT[i]);
				PosRowSet thkVow = getDao("mesdao").find("UIH010030_02.select",
						param0);
				// Any returned row sends this grid row to the update path; the number of matches
				// is not checked.
				if (thkVow.hasNext()) {
					// 更新 表体
					PosParameter param1 = new PosParameter();
					// Update positions 0 to 5 carry the new values and position 6 the key, while
					// the insert below binds the same seven values as value parameters in the same
					// order.
					param1.setWhereClauseParameter(0, STL_GRD[i]);
					param1.setWhereClauseParameter(1, THK_MIN[i]);
					param1.setWhereClauseParameter(2, THK_MIN_LABEL[i]);
					param1.setWhereClauseParameter(3, THK_MAX[i]);
					param1.setWhereClauseParameter(4, THK_MAX_LABEL[i]);
					param1.setWhereClauseParameter(5, name);
					// where
					param1.setWhereClauseParameter(6, THK_TGT[i]);
					getDao("mesdao").update("UIH010030_01.update", param1);
					logger.logInfo("THKStd---> THK_tgt UPDATE" + param1);
				} else {
					// 新规 表体
					PosParameter param1 = new PosParameter();
					param1.setValueParamter(0, STL_GRD[i]);
					param1.setValueParamter(1, THK_MIN[i]);
					param1.setValueParamter(2, THK_MIN_LABEL[i]);
					param1.setValueParamter(3, THK_MAX[i]);
					param1.setValueParamter(4, THK_MAX_LABEL[i]);
					param1.setValueParamter(5, name);
					param1.setValueParamter(6, THK_TGT[i]);
					getDao("mesdao").insert("UIH010030_01.insert", param1);
					logger.logInfo("THKStd---> THK_tgt INSERT" + param1);
				}
			}

		}
		return "success";
	}
}
