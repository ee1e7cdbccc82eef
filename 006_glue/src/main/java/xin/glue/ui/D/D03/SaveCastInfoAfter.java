/*
 * For each submitted row, runs "castInfoAfter.update2" with the row's parent sequence, its
 * within-sub sequence and its own material spec sequence as the three values. When MAT_SPEC_SEQ is
 * null nothing runs, and both paths return "success".
 */
package xin.glue.ui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveCastInfoAfter extends PosActivity
{

	public String runActivity(PosContext posContext)
	{
		
		String[] MAT_SPEC_SEQ = (String[]) posContext.get("MAT_SPEC_SEQ"); // 材料规格序号
		String[] PMAT_SPEC_SEQ = (String[]) posContext.get("PMAT_SPEC_SEQ"); // 父材料规格序号
		String[] WITHIN_SUB_SEQ = (String[]) posContext.get("WITHIN_SUB_SEQ"); // 异钢种连铸坯序号
		
		PosParameter parameter = null;
		if (MAT_SPEC_SEQ != null)
		{
			for (int i = 0; i < MAT_SPEC_SEQ.length; i++)
			{
				parameter = new PosParameter();
				// PMAT_SPEC_SEQ and WITHIN_SUB_SEQ are read at every index of MAT_SPEC_SEQ, so
				// each must be at least as long. The value order 0–2 must match the statement's
				// placeholders.
				parameter.setValueParamter(0, PMAT_SPEC_SEQ[i]);
				parameter.setValueParamter(1, WITHIN_SUB_SEQ[i]);
				parameter.setValueParamter(2, MAT_SPEC_SEQ[i]);

				getDao("mesdao").update("castInfoAfter.update2", parameter); // 更新语句
			}
			return "success";
		}
		else
		{
			return "success";
		}
	}
}
