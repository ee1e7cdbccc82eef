/*
 * Adds one near-empty cast row for the material type in "MatTp". It reads the highest sequence
 * stored for that type, adds one, and formats the result to two digits. It then inserts through
 * the same 49-position statement CustomSaveMatDnRst fills, with that sequence and type and fixed
 * defaults elsewhere.
 */
package xin.glue.ui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 在材料设计结果实绩信息画面，初始化新的连铸坯的最后一行显示
 */
public class InsertNewCastRow extends PosActivity
{
	public String runActivity(PosContext posContext)
	{

		// Only index 0 is read, so "MatTp" must be non-null and non-empty.
		String[] sDb_MatTp = (String[]) posContext.get("MatTp"); // 材料类型

		PosParameter param = null;
		Map m = new HashMap();
		PosRow row = null;

		String sMaxMatSpecSeq = null;
		// Starts at 1, so a null maximum (for example, no rows of that type) yields sequence "01".
		int iMaxMatSpecSeq = 1;

		param = new PosParameter();
		param.setWhereClauseParameter(0, sDb_MatTp[0]);

		PosRowSet rs =
			getDao("mesdao").find(
				"UID030020.MatDnRst.ByType.MaxMatSpecSeq",
				param);

		// When the lookup returns no row at all, nothing is inserted.
		if (rs.hasNext())
		{
			row = (PosRow) rs.next(); // 取得结果集中的记录
			m = row.getAttributes(); // 取得属性
			sMaxMatSpecSeq = (String) m.get("MAX_MAT_SPEC_SEQ");

			if (sMaxMatSpecSeq != null)
			{
				// parseInt throws on a non-numeric maximum. For example, "07" becomes 8.
				iMaxMatSpecSeq = Integer.parseInt(sMaxMatSpecSeq) + 1;
			}

			// Pads to at least two digits: 8 gives "08", while 123 stays "123".
			DecimalFormat df = new DecimalFormat("00");
			sMaxMatSpecSeq = df.format(iMaxMatSpecSeq);

			param = new PosParameter();

			// 材料规格序号
			param.setValueParamter(0, sMaxMatSpecSeq);

			param.setValueParamter(1, "");
			param.setValueParamter(2, sDb_MatTp[0]);
			param.setValueParamter(3, "");
			// Position 4, where CustomSaveMatDnRst puts WITHIN_SUB_SEQ, gets the same number as an
			// Integer: "08" becomes 8.
			param.setValueParamter(4, Integer.valueOf(sMaxMatSpecSeq));
			// Position 5, the child material count slot, starts at "0".
			param.setValueParamter(5, "0");
			param.setValueParamter(6, "");
			param.setValueParamter(7, "");
			param.setValueParamter(8, "");
			param.setValueParamter(9, "");
			param.setValueParamter(10, "");
			param.setValueParamter(11, "");
			param.setValueParamter(12, "");
			param.setValueParamter(13, "");
			param.setValueParamter(14, "");
			param.setValueParamter(15, "");
			param.setValueParamter(16, "");
			param.setValueParamter(17, "");
			param.setValueParamter(18, "");
			param.setValueParamter(19, "");
			param.setValueParamter(20, "");
			param.setValueParamter(21, "");
			param.setValueParamter(22, "");
			param.setValueParamter(23, "");
			param.setValueParamter(24, "");
			param.setValueParamter(25, "");
			param.setValueParamter(26, "");
			param.setValueParamter(27, "");
			param.setValueParamter(28, "");
			param.setValueParamter(29, "");
			param.setValueParamter(30, "");
			param.setValueParamter(31, "");
			param.setValueParamter(32, "");
			param.setValueParamter(33, "");
			param.setValueParamter(34, "");
			param.setValueParamter(35, "");
			// Position 36, the send status slot, gets "01". The other unset positions stay empty
			// strings.
			param.setValueParamter(36, "01");
			param.setValueParamter(37, "");
			param.setValueParamter(38, "");
			param.setValueParamter(39, "");
			param.setValueParamter(40, "");
			param.setValueParamter(41, "");
			param.setValueParamter(42, "");
			param.setValueParamter(43, "");
			param.setValueParamter(44, "");
			param.setValueParamter(45, "");
			param.setValueParamter(46, "");
			param.setValueParamter(47, "");
			param.setValueParamter(48, "");

			getDao("mesdao").insert("UID030020.MatDnRst.Row.Insert", param);
		}

		return "success";
	}
}
