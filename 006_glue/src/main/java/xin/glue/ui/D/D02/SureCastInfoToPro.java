/*
 * Backs up one cast's material design rows and then deletes them. When "CastNo" is present, it
 * inserts a backup record keyed by the first RegId, ModId and CastNo values. It then selects the
 * rows to delete for that cast number and deletes each one. Without "CastNo", nothing is written.
 */
package xin.glue.ui.D.D02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.HashMap;
import java.util.Map;

public class SureCastInfoToPro extends PosActivity
{
	public String runActivity(PosContext posContext)
	{

		String[] sDB_RegId = (String[]) posContext.get("RegId");
		String[] sDB_ModId = (String[]) posContext.get("ModId");
		String[] MAT_SPEC_SEQ = (String[]) posContext.get("CastNo");

		PosRow row = null;
		Map map = new HashMap();
		PosRowSet rowSet = null;

		String matSpecSeq = ""; // 材料规格序号

		PosParameter param = null;

		// Only index 0 of each array is read, so RegId and ModId must be non-null and non-empty
		// whenever CastNo is present.
		if (MAT_SPEC_SEQ != null)
		{
			param = new PosParameter();
			param.setValueParamter(0, sDB_RegId[0]);
			param.setValueParamter(1, sDB_ModId[0]);
			param.setValueParamter(2, MAT_SPEC_SEQ[0]);
			getDao("mesdao").insert("matdnRstBackup.insert", param);
		}
		else
		{
			return "success";
		}

		// 删除材料设计结果临时表
		param = new PosParameter();
		param.setWhereClauseParameter(0, MAT_SPEC_SEQ[0]);
		rowSet = getDao("mesdao").find("UID020020.DeleteMatDnRst.Row.Select", param); // 查询待删除记录

		// Each delete is keyed by the MAT_SPEC_SEQ read from the selected row, not by the cast
		// number passed in, so one cast number can remove several rows.
		while (rowSet.hasNext())
		{
			param = new PosParameter();
			row = (PosRow) rowSet.next(); // 取得结果集中的记录
			map = row.getAttributes(); // 取得属性
			matSpecSeq = (String) map.get("MAT_SPEC_SEQ"); // 来自结果集中的材料规格序号

			param.setWhereClauseParameter(0, matSpecSeq);
			getDao("mesdao").delete("UID020020.DeleteMatDnRst.Row.Delete", param); // 删除语句
		}

		return "success";
	}
}
