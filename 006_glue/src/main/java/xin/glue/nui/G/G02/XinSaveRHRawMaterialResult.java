/*
 * Saves an RH material usage weight per charge and material code. After the charge-number length
 * check, NIG020330_01.select must return a row for the charge, or nothing is written. If it does,
 * the material row is updated when found by charge and material code and inserted otherwise. Every
 * path that does not throw returns "success".
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

/**
 * RH 投入材料作业实绩
 */
public class XinSaveRHRawMaterialResult extends PosActivity {
    public String runActivity(PosContext context) {

        PosMessage message = context.getMessage();

        String chargeNo = (String) message.get("CHARGE_NO"); // 炉号
        String matCd = (String) message.get("MAT_CD"); // 材料代码
        BigDecimal matWgt = (BigDecimal) message.get("MAT_WGT"); // 使用重量
        PosParameter param0 = new PosParameter();
        PosParameter param1 = new PosParameter();
        PosParameter param2 = new PosParameter();
        PosRowSet rowset0;
        PosRowSet rowset1;

        // A null CHARGE_NO throws at trim. A charge number under 10 characters after trimming is
        // logged and answered with "success" without writing.
        int chLth = chargeNo.trim().length();
        if (chLth < 10) {  // MES 炉号为10 位
            logger.logInfo("XinSaveRHRawMaterialResult  CHARGE_NO ERROR !!!!-->" + chargeNo);
            return "success";
        }

        //按炉号查询
        param0.setWhereClauseParameter(0, chargeNo);
        rowset0 = getDao("mesdao").find("NIG020330_01.select", param0);
        // With no row for the charge, the material record is neither updated nor inserted.
        if (rowset0.hasNext()) {
            //按炉号和材料代码查询实绩
            param1.setWhereClauseParameter(0, chargeNo);
            param1.setWhereClauseParameter(1, matCd);
            rowset1 = getDao("mesdao").find("NIG020330_02.select", param1);

            // 存在
            if (rowset1.hasNext()) {
                //存在实绩数据update
                param2.setWhereClauseParameter(0, matWgt);
                // The weight is bound first at index 0, followed by the charge number and material
                // code as keys.
                param2.setWhereClauseParameter(1, chargeNo);
                param2.setWhereClauseParameter(2, matCd);
                getDao("mesdao").update("NIG020330_01.update", param2);

                // 不存在
            } else {
                //不存在实绩数据insert
                param2.setValueParamter(0, chargeNo);
                // Insert order is charge number, material code, then weight.
                param2.setValueParamter(1, matCd);
                param2.setValueParamter(2, matWgt);
                getDao("mesdao").insert("NIG020330_01.insert", param2);
            }

        }
        return "success";
    }
}
