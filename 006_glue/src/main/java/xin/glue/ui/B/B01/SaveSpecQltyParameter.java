/*
 * Saves one spec quality parameter set identified by six key arrays read at element 0 (`PRDNM_CD`
 * through `THK_MAX`). If any key is an empty string, it returns at once. Otherwise it upserts the
 * sampling row, upserts or deletes each quality item row, and may delete the header. The sampling
 * row uses the literal "SAMP" as its seventh key. Item inserts happen only when
 * `UIB010140_jhyqlty.SELECT` finds the item's code. Each write is followed by
 * `SaveModifyHistory.writeLog` with the same interface id and registrant. Display names of
 * rejected items are gathered into a message that is stored in the context under "returnInfoMsg".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import org.apache.commons.lang.StringUtils;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveSpecQltyParameter extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		// Passed as the interface id to every `writeLog` call below, so all history entries from
		// this activity share it.
		String INFID="UIB010140";
		String[] rowStuts1 = (String[]) context.get("rowStuts1");
		String[] rowStuts2 = (String[]) context.get("rowStuts2");

		String[] PRDNM_CD = (String[]) context.get("PRDNM_CD");
		String[] SPEC_ABBSYM = (String[]) context.get("SPEC_ABBSYM");
		String[] SPEC_STL_GRD = (String[]) context.get("SPEC_STL_GRD");
		String[] ORD_USE_TP = (String[]) context.get("ORD_USE_TP");
		String[] THK_MIN = (String[]) context.get("THK_MIN");
		String[] THK_MAX = (String[]) context.get("THK_MAX");

		String[] QLTY_CD = (String[]) context.get("QLTY_CD");
		String[] QLTY_MIN = (String[]) context.get("QLTY_MIN");
		String[] QLTY_MAX = (String[]) context.get("QLTY_MAX");
		String[] QLTY_UNIT = (String[]) context.get("QLTY_UNIT");
		String[] QLTY_TYPE = (String[]) context.get("QLTY_TYPE");
		String[] QLTY_DETAIL = (String[]) context.get("QLTY_DETAIL");
		String[] QLTY_SIZE = (String[]) context.get("QLTY_SIZE");
		String[] QLTY_DEC_CD = (String[]) context.get("QLTY_DEC_CD");
		String[] QLTY_CD_CFNM = (String[]) context.get("QLTY_CD_CFNM");

		String[] SMP_LOT_CD = (String[]) context.get("SMP_LOT_CD");
		String[] SMP_LEN_LOC = (String[]) context.get("SMP_LEN_LOC");
		String[] SMP_WTH_LOC = (String[]) context.get("SMP_WTH_LOC");
		
		String[] REG_NM = (String[]) context.get("REG_NM");

	// 只需要判断主键的六个属性(有一个空就退出)
		if ("".equals(PRDNM_CD[0]) || "".equals(SPEC_ABBSYM[0]) || "".equals(SPEC_STL_GRD[0])
				|| "".equals(ORD_USE_TP[0]) || "".equals(THK_MIN[0]) || "".equals(THK_MAX[0])) {
			// Only an empty string trips the guard, and nothing is put into the context on this
			// path. A null element compares unequal to "" and passes through.
			return "success";
		} else {
			PosParameter param = null;
			int len = 0;
			int i = 0;
			PosRowSet rowset = null;
			PosRowSet jhyRowset = null;
			

			// Collects the `QLTY_CD_CFNM` value of each rejected item followed by a full-width
			// semicolon; two rejected items named A and B give "A；B；".
			StringBuffer returnInfo=new StringBuffer("");
			// 基础信息录入
			if (rowStuts1 != null && !"".equals(SMP_LOT_CD[0])) {
				// The existence check binds the six keys plus "SAMP" in slot 6. That is the slot
				// where the item queries below put `QLTY_CD[i]`, so the sampling row and the item
				// rows share one lookup statement.
				param = new PosParameter();
				param.setWhereClauseParameter(0, PRDNM_CD[0]);
				param.setWhereClauseParameter(1, SPEC_ABBSYM[0]);
				param.setWhereClauseParameter(2, SPEC_STL_GRD[0]);
				param.setWhereClauseParameter(3, ORD_USE_TP[0]);
				param.setWhereClauseParameter(4, THK_MIN[0]);
				param.setWhereClauseParameter(5, THK_MAX[0]);
				param.setWhereClauseParameter(6, "SAMP");
				rowset = dao.find("UIB010140_11.SELECT", param);
				// 取样信息不存在则插入，存在则更新
				if (rowset.count() == 0) {
					// The insert binds eleven values: the six keys, "SAMP", the three sampling
					// fields and `REG_NM[0]`.
					param = new PosParameter();
					param.setValueParamter(0, PRDNM_CD[0]);
					param.setValueParamter(1, SPEC_ABBSYM[0]);
					param.setValueParamter(2, SPEC_STL_GRD[0]);
					param.setValueParamter(3, ORD_USE_TP[0]);
					param.setValueParamter(4, THK_MIN[0]);
					param.setValueParamter(5, THK_MAX[0]);
					param.setValueParamter(6, "SAMP");
					param.setValueParamter(7, SMP_LOT_CD[0]);
					param.setValueParamter(8, SMP_LEN_LOC[0]);
					param.setValueParamter(9, SMP_WTH_LOC[0]);
					param.setValueParamter(10, REG_NM[0]);
					dao.insert("UIB010140_01.INSERT", param);
					// Inserts log their value parameters, while updates and deletes log their
					// where-clause parameters, because each only fills that side.
					SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010140_01.INSERT", param.getValueParameters(), "", REG_NM[0]);
				} else {
					param = new PosParameter();
					// 更新的取样信息
					param.setWhereClauseParameter(0, SMP_LOT_CD[0]);
					// Slots 0–3 are the new sampling values and registrant; slots 4–10 are the six
					// keys plus "SAMP" to locate the row.
					param.setWhereClauseParameter(1, SMP_LEN_LOC[0]);
					param.setWhereClauseParameter(2, SMP_WTH_LOC[0]);
					param.setWhereClauseParameter(3, REG_NM[0]);

					// 条件
					param.setWhereClauseParameter(4, PRDNM_CD[0]);
					param.setWhereClauseParameter(5, SPEC_ABBSYM[0]);
					param.setWhereClauseParameter(6, SPEC_STL_GRD[0]);
					param.setWhereClauseParameter(7, ORD_USE_TP[0]);
					param.setWhereClauseParameter(8, THK_MIN[0]);
					param.setWhereClauseParameter(9, THK_MAX[0]);
					param.setWhereClauseParameter(10, "SAMP");
					dao.update("UIB010140_01.UPDATE", param);
					SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010140_01.UPDATE", param.getWhereClauseParamters(), "", REG_NM[0]);
				}
			}
			// 性能值录入
			if (rowStuts2 != null) {
				// The loop length comes from `rowStuts2`, but its status values are never read.
				// Each row's action is decided by its own contents, and the per-row arrays need at
				// least `len` entries.
				len = rowStuts2.length;
				for (i = 0; i < len; i++) {
					// 下限、上限、单位都为空时删除该项目
					if ("".equals(QLTY_MIN[i]) && "".equals(QLTY_MAX[i]) && "".equals(QLTY_UNIT[i])) {
						// A row whose min, max and unit are all empty strings issues the delete
						// without first checking whether the item exists.
						param = new PosParameter();
						param.setWhereClauseParameter(0, PRDNM_CD[0]);
						param.setWhereClauseParameter(1, SPEC_ABBSYM[0]);
						param.setWhereClauseParameter(2, SPEC_STL_GRD[0]);
						param.setWhereClauseParameter(3, ORD_USE_TP[0]);
						param.setWhereClauseParameter(4, THK_MIN[0]);
						param.setWhereClauseParameter(5, THK_MAX[0]);
						param.setWhereClauseParameter(6, QLTY_CD[i]);
						dao.delete("UIB010140_02.DELETE", param);
						SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010140_02.DELETE", param.getWhereClauseParamters(), "", REG_NM[0]);
					} else {
						param = new PosParameter();
						// 先查询数据是否已经存在(7个参数)
						param.setWhereClauseParameter(0, PRDNM_CD[0]);
						param.setWhereClauseParameter(1, SPEC_ABBSYM[0]);
						param.setWhereClauseParameter(2, SPEC_STL_GRD[0]);
						param.setWhereClauseParameter(3, ORD_USE_TP[0]);
						param.setWhereClauseParameter(4, THK_MIN[0]);
						param.setWhereClauseParameter(5, THK_MAX[0]);
						param.setWhereClauseParameter(6, QLTY_CD[i]);
						// No match means the item is new and goes to the code lookup and insert; a
						// match updates it in place.
						rowset = dao.find("UIB010140_11.SELECT", param);
						if (rowset.count() == 0) {
							// 是否存在与检化验项目编码表中
							param = new PosParameter();
							param.setWhereClauseParameter(0, QLTY_CD[i]);
							// The lookup uses only the quality code. If nothing is found, no write
							// is made for the row, its name is added to `returnInfo`, and the loop
							// continues.
							jhyRowset = dao.find("UIB010140_jhyqlty.SELECT", param);
							if (jhyRowset.count() > 0) {
								// Fifteen values are bound: the six keys, the code, min, max,
								// unit, type, detail, size, registrant and the decision code in
								// slot 14.
								param = new PosParameter();
								param.setValueParamter(0, PRDNM_CD[0]);
								param.setValueParamter(1, SPEC_ABBSYM[0]);
								param.setValueParamter(2, SPEC_STL_GRD[0]);
								param.setValueParamter(3, ORD_USE_TP[0]);
								param.setValueParamter(4, THK_MIN[0]);
								param.setValueParamter(5, THK_MAX[0]);
								param.setValueParamter(6, QLTY_CD[i]);
								param.setValueParamter(7, QLTY_MIN[i]);
								param.setValueParamter(8, QLTY_MAX[i]);
								param.setValueParamter(9, QLTY_UNIT[i]);
								param.setValueParamter(10, QLTY_TYPE[i]);
								param.setValueParamter(11, QLTY_DETAIL[i]);
								param.setValueParamter(12, QLTY_SIZE[i]);
								param.setValueParamter(13, REG_NM[0]);
								param.setValueParamter(14, QLTY_DEC_CD[i]);
								dao.insert("UIB010140_02.INSERT", param);
								SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010140_02.INSERT", param.getValueParameters(), "", REG_NM[0]);
							} else {
								returnInfo.append(QLTY_CD_CFNM[i]+"；");
							}
						} else {
							// 已存在则更新该项目的性能值
							param = new PosParameter();
							// Slots 0–7 are the new values, with the decision code last; slots
							// 8–14 locate the item by the six keys and the code.
							param.setWhereClauseParameter(0, QLTY_MIN[i]);
							param.setWhereClauseParameter(1, QLTY_MAX[i]);
							param.setWhereClauseParameter(2, QLTY_UNIT[i]);
							param.setWhereClauseParameter(3, QLTY_TYPE[i]);
							param.setWhereClauseParameter(4, QLTY_DETAIL[i]);
							param.setWhereClauseParameter(5, QLTY_SIZE[i]);
							param.setWhereClauseParameter(6, REG_NM[0]);
							param.setWhereClauseParameter(7, QLTY_DEC_CD[i]);
							// 条件
							param.setWhereClauseParameter(8, PRDNM_CD[0]);
							param.setWhereClauseParameter(9, SPEC_ABBSYM[0]);
							param.setWhereClauseParameter(10, SPEC_STL_GRD[0]);
							param.setWhereClauseParameter(11, ORD_USE_TP[0]);
							param.setWhereClauseParameter(12, THK_MIN[0]);
							param.setWhereClauseParameter(13, THK_MAX[0]);
							param.setWhereClauseParameter(14, QLTY_CD[i]);
							dao.update("UIB010140_02.UPDATE", param);
							SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010140_02.UPDATE", param.getWhereClauseParamters(), "", REG_NM[0]);
						}
					}
				}
			}
			// 删除基础信息
			String[] rowStatus0 = (String[]) context.get("rowStatus0");
			// Runs only when the header row status is "d". It runs after the inserts and updates
			// above, so in that case the rows under these six keys go through this delete too.
			if (rowStatus0 != null && rowStatus0.length > 0 && "d".equals(rowStatus0[0])) {
				// Only the six keys are bound, with no seventh slot, so neither a single quality
				// code nor "SAMP" narrows this delete.
				param = new PosParameter();
				param.setWhereClauseParameter(0, PRDNM_CD[0]);
				param.setWhereClauseParameter(1, SPEC_ABBSYM[0]);
				param.setWhereClauseParameter(2, SPEC_STL_GRD[0]);
				param.setWhereClauseParameter(3, ORD_USE_TP[0]);
				param.setWhereClauseParameter(4, THK_MIN[0]);
				param.setWhereClauseParameter(5, THK_MAX[0]);
				dao.delete("UIB010140_01.DELETE", param);
				SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010140_01.DELETE", param.getWhereClauseParamters(), "", REG_NM[0]);
			}

			// The explanatory suffix is added only when at least one item was rejected. The suffix
			// says the item is missing from the inspection item code table and cannot be entered.
			// A fully accepted save stores an empty buffer.
			if (!StringUtils.isEmpty(returnInfo.toString())) {
				returnInfo.append("在检化验项目编码表中不存在该项目，不能录入！\n请联系技术中心在检化验项目编码表中添加该项目！");
			}
			// The buffer object itself is stored, not its string form.
			context.put("returnInfoMsg", returnInfo);
		}
		return "success";
	}
}
