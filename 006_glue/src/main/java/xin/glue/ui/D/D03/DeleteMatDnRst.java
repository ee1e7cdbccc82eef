/*
 * Processes each submitted material row whose slab number is not found in TBD01_SLABDN_RST2. For
 * such a row it inserts a record through "UID030020.DeleteMatDnRst.Row.Insert" and selects rows
 * through "UID030020.DeleteMatDnRst.Row.Select". Each selected row has its slab design object set
 * back to status "02" and is then deleted. Finally, rows under the same parent sequence are
 * selected and each gets its RNUM written back. The three input arrays are parallel and read at
 * the same index.
 */
package xin.glue.ui.D.D03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class DeleteMatDnRst extends PosActivity
{

    public String runActivity(PosContext posContext)
    {

        String[] MAT_SPEC_SEQ = (String[]) posContext.get("MAT_SPEC_SEQ"); // 材料规格序号

        // 父材料规格序号
        String[] PMAT_SPEC_SEQ = (String[]) posContext.get("PMAT_SPEC_SEQ");
        // 设计版坯号
        String[] DSN_SLAB_NO = (String[]) posContext.get("DSN_SLAB_NO");

        PosParameter param = null;
        PosParameter param2 = null;
        PosRowSet rowSet = null;

        // With no MAT_SPEC_SEQ nothing runs. PMAT_SPEC_SEQ and DSN_SLAB_NO must be at least as
        // long, since they are read at each index.
        if (MAT_SPEC_SEQ != null)
        {
            int iRows = MAT_SPEC_SEQ.length; // 数量

            // 删除再材料设计的子材料
            PosRow row = null;
            Map m = new HashMap();
            String matSpecSeq = ""; // 材料规格序号
            String dsnSlabNo = ""; // 设计版坯号
            // Holds RNUM as the BigDecimal returned by the select and passes it to the update
            // unchanged.
            BigDecimal rnum = null; // 行号

            for (int i = 0; i < iRows; i++)
            {
                param = new PosParameter();

                // 设计版坯号以绑定参数传入语句
                PosParameter slabParam = new PosParameter();
                slabParam.setWhereClauseParameter(0, DSN_SLAB_NO[i]);
                String sql =
                    "SELECT DSN_SLAB_NO FROM TBD01_SLABDN_RST2 WHERE DSN_SLAB_NO=?";
                rowSet = getDao("mesdao").findByQueryStatement(sql, slabParam);

                // A slab number found in TBD01_SLABDN_RST2 skips the whole row: no insert, no
                // deletes and no renumbering for that index.
                if (!rowSet.hasNext())
                {
                    param.setValueParamter(0, MAT_SPEC_SEQ[i]);
                    // Both this insert and the select below take this row's MAT_SPEC_SEQ as their
                    // only parameter.
                    getDao("mesdao").insert(
                        "UID030020.DeleteMatDnRst.Row.Insert",
                        param);

                    param = new PosParameter();
                    param.setWhereClauseParameter(0, MAT_SPEC_SEQ[i]);
                    rowSet =
                        getDao("mesdao").find(
                            "UID030020.DeleteMatDnRst.Row.Select",
                            param);

                    while (rowSet.hasNext())
                    {
                        row = (PosRow) rowSet.next();
                        m = row.getAttributes();
                        matSpecSeq = (String) m.get("MAT_SPEC_SEQ"); // 来自结果集中的材料规格序号
                        dsnSlabNo = (String) m.get("DSN_SLAB_NO");// 来自结果集中的设计版坯号

                        // The status goes back to "02" only when the selected slab number is not
                        // ""; a null also passes this test. CustomSaveMatDnRst sets "03" through
                        // the same statement.
                        if (!"".equals(dsnSlabNo))
                        {
                            param2 = new PosParameter();
                            param2.setWhereClauseParameter(0, "02");
                            param2.setWhereClauseParameter(1, dsnSlabNo);

                            getDao("mesdao").update(
                                "UID030020.SlabDnObj2.Update",
                                param2); // 更新语句
                        }

                        // Each delete uses the sequence from the selected row, not the submitted
                        // one.
                        param = new PosParameter();
                        param.setWhereClauseParameter(0, matSpecSeq);

                        getDao("mesdao").delete(
                            "UID030020.DeleteMatDnRst.Row.Delete",
                            param);
                    }

                    // 更新父子材料
                    param = new PosParameter();
                    // Renumbering runs once per processed row, after its deletes, over the rows
                    // selected by that row's parent sequence.
                    param.setWhereClauseParameter(0, PMAT_SPEC_SEQ[i]);
                    rowSet =
                        getDao("mesdao").find(
                            "UID030020.UpdateMatDnRst.Row.Select",
                            param);

                    while (rowSet.hasNext())
                    {
                        param = new PosParameter();
                        row = (PosRow) rowSet.next(); // 取得结果集中的记录
                        m = row.getAttributes(); // 取得属性
                        matSpecSeq = (String) m.get("MAT_SPEC_SEQ");// 来自结果集中的材料规格序号
                        rnum = (BigDecimal) m.get("RNUM"); // 行号

                        // RNUM is value 0 and the sequence is value 1. If the select returns
                        // sequence 03 with RNUM 1 and sequence 05 with RNUM 2, then 03 is updated
                        // to 1 and 05 to 2.
                        param.setValueParamter(0, rnum);
                        param.setValueParamter(1, matSpecSeq); // 材料规格序号

                        getDao("mesdao").update(
                            "UID030020.UpdateMatDnRst.Row.Update",
                            param); // 更新语句
                    }
                }
            }
            return "success";
        }
        else
        {
            return "success";
        }
    }
}
