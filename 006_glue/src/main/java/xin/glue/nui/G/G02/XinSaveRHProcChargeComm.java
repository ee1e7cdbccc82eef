/*
 * Creates or advances the RH process plan row for a charge. After the charge-number length check,
 * it reads plan details by the plan charge number and then looks up the plan row by charge number.
 * An existing row is updated with new process codes and weights only when its status is "2". A
 * missing row is inserted from the plan details and the RH values. Every path that does not throw
 * returns "success".
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

/**
 * RH作业计划制定接口
 */
public class XinSaveRHProcChargeComm extends PosActivity {

    public String runActivity(PosContext context) {

        PosMessage message = context.getMessage();

        String chargeNo = (String) message.get("CHARGE_NO"); // 炉号
        String planChargeNo = (String) message.get("PLAN_CHARGE_NO"); // 一次炉号
        String rhNo = (String) message.get("RH_NO"); // 炉次
        BigDecimal arrvWgt = (BigDecimal) message.get("ARRV_WGT"); // 到达重量
        BigDecimal rhTreatWgt = (BigDecimal) message.get("RH_TREAT_WGT"); // RH处理重量

        // A null CHARGE_NO throws at trim. A charge number under 10 characters after trimming is
        // logged and answered with "success" without writing.
        int chLth = chargeNo.trim().length();
        if (chLth < 10) {  // MES 炉号为10 位
            logger.logInfo("XinSaveRHProcChargeComm  CHARGE_NO ERROR !!!!-->" + chargeNo);
            return "success";
        }

        // These defaults, empty strings and null numbers, are what the insert writes when no plan
        // row is found for the plan charge number.
        String lineProcCd = ""; //工程代码
        String prodnmCd = "";   //品种代码
        String stlGrd = "";     //钢种
        String hcrClf = "";     //装入类别
        String castManaNo = ""; // 拉号
        BigDecimal castChargeSeq = null; //连铸炉号序
        BigDecimal castEdtChargeCnt = null; //连铸中EDT炉数

        PosParameter param0 = new PosParameter();
        PosParameter param1 = new PosParameter();
        PosParameter param2 = new PosParameter();

        //按一次炉号取得计划信息
        param2.setWhereClauseParameter(0, planChargeNo);

        //UPMS工序计划主要信息
        PosRowSet rowset2 = getDao("mesdao").find("NIG020310_02.select", param2);
        // Only the first matching plan row is read.
        if (rowset2.hasNext()) {// 存在
            PosRow row2 = rowset2.next();
            lineProcCd = (String) row2.getAttribute("LINE_PROC_CD"); //工程代码
            prodnmCd = (String) row2.getAttribute("PRODNM_CD"); //品种代码
            stlGrd = (String) row2.getAttribute("STL_GRD"); //钢种
            hcrClf = (String) row2.getAttribute("HCR_CLF"); //装入类别
            castManaNo = (String) row2.getAttribute("CAST_MANA_NO"); //拉号
            castChargeSeq = (BigDecimal) row2.getAttribute("CAST_CHARGE_SEQ"); //连铸炉号序
            castEdtChargeCnt = (BigDecimal) row2.getAttribute("CAST_EDT_CHARGE_CNT"); //连铸中EDT炉数
        }

        //UPMS工序计划取得
        param0.setWhereClauseParameter(0, chargeNo);
        PosRowSet rowset0 = getDao("mesdao").find("NIG020310_03.select", param0);
        //UPMS工序计划存在update
        if (rowset0.hasNext()) {// 存在
            PosRow rowsetROW = rowset0.next();
            String currProgCd = (String) rowsetROW.getAttribute("CUR_PROG_CD"); //当前工序
            String befProgCd = (String) rowsetROW.getAttribute("BEF_PROG_CD"); //前工序

            //炉号状态 = 开始  才生成 实绩
            String CHARGE_STAT = (String) rowsetROW.getAttribute("CHARGE_STAT");
            // A row with any other status, or with a null status, is left unchanged.
            if (CHARGE_STAT != null && CHARGE_STAT.equals("2")) {

                //前工序更新处理
                if (currProgCd != null) {
                    // Current and previous process are recomputed. JLF gives current JRF and
                    // previous JLF. JRF stays JRF with the previous process unchanged. JJB keeps
                    // both codes unchanged. Any other code, say "JXX", becomes the previous
                    // process and the current process becomes JRF. A null current process gives
                    // current JRF and previous JBB.
                    if (currProgCd.equals("JLF")) {
                        currProgCd = "JRF";
                        befProgCd = "JLF";
                    } else if (currProgCd.equals("JRF")) {
                        currProgCd = "JRF";
                    } else if (!currProgCd.equals("JJB")) {
                        befProgCd = currProgCd;
                        currProgCd = "JRF";
                    }
                } else {
                    currProgCd = "JRF";
                    befProgCd = "JBB";
                }

                //影响的工序计划表
                param1.setWhereClauseParameter(0, rhNo);
                // The RH treatment weight is bound twice, as END and EFCT charge weight, and the
                // charge number comes last at index 6.
                param1.setWhereClauseParameter(1, currProgCd); // CUR_PROG_CD
                param1.setWhereClauseParameter(2, befProgCd); //  BEF_PROG_CD
                param1.setWhereClauseParameter(3, arrvWgt); // CHARGE_WGT
                param1.setWhereClauseParameter(4, rhTreatWgt);   //END_CHARGE_WGT
                param1.setWhereClauseParameter(5, rhTreatWgt);   //EFCT_CHARGE_WGT
                param1.setWhereClauseParameter(6, chargeNo);
                getDao("mesdao").update("NIG020310_02.update", param1);

            }   // 炉号状态 = 开始  才生成 实绩_end

            //UPMS工序计划不存在insert
        } else {
            // Insert layout of 13 values: the charge and plan charge numbers, the seven plan
            // fields from NIG020310_02.select, then the RH number, the arrival weight and the RH
            // treatment weight twice.
            param1.setValueParamter(0, chargeNo);
            param1.setValueParamter(1, planChargeNo);
            param1.setValueParamter(2, lineProcCd);
            param1.setValueParamter(3, prodnmCd);
            param1.setValueParamter(4, stlGrd);
            param1.setValueParamter(5, hcrClf);
            param1.setValueParamter(6, castManaNo);
            param1.setValueParamter(7, castChargeSeq);
            param1.setValueParamter(8, castEdtChargeCnt);

            param1.setValueParamter(9, rhNo);
            param1.setValueParamter(10, arrvWgt);
            param1.setValueParamter(11, rhTreatWgt);
            param1.setValueParamter(12, rhTreatWgt);

            getDao("mesdao").insert("NIG020310_02.insert", param1);
        }
        return "success";
    }
}
