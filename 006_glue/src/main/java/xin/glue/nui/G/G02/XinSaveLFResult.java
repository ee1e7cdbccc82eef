/*
 * Records an LF treatment result from an incoming message and, for a newly seen charge, advances
 * the process plan and sends two follow-up telegrams. runActivity first checks the charge number.
 * It then derives the shift and group from the message date, or from the current time when the
 * date is absent. It updates the LF result row when one exists for the charge and inserts it
 * otherwise. Only the insert path reads the charge's status: when it is "2" and the charge has a
 * plan charge number, the plan rows are set to JLF/"B" and SendProg_NIE012070 then
 * SendProg_NIE012080 run, each building its own context and message for the sub-controller.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.ui.common.PosDateFormat;

/**
 * 【LF作业实绩】接口
 */
public class XinSaveLFResult extends PosActivity {

    public String runActivity(PosContext context) {

        // Each value is read by key and cast to the type shown, so a message carrying another type
        // for a key fails here with ClassCastException. LF_END_TEMP and LF_DEP_TEMP are taken as
        // String, while the other temperatures are BigDecimal.
        PosMessage message = context.getMessage();

        String RsvDate              =        (String) message.get("DATE"); // 系统时间
        String chargeNo             =        (String) message.get("CHARGE_NO"); // 炉号
        String planChargeNo         =        (String) message.get("PLAN_CHARGE_NO"); // 一次炉号
        BigDecimal arrvWgt          = (BigDecimal) message.get("ARRV_WGT"); // 到达重量
        BigDecimal lfTreatWgt       = (BigDecimal) message.get("LF_TREAT_WGT"); // 处理重量
        BigDecimal slagThk          = (BigDecimal) message.get("SLAG_THK"); // 渣厚
        BigDecimal slagWgt          = (BigDecimal) message.get("SLAG_WGT"); // 渣量
        String lfArrvDtime          =        (String) message.get("LF_ARRV_DTIME"); // 到达时间
        String lfStaDtime           =        (String) message.get("LF_STA_DTIME"); // 处理开始时间
        String lfEndDtime           =        (String) message.get("LF_END_DTIME"); // 处理结束时间
        String lfDepDtime           =        (String) message.get("LF_DEP_DTIME"); // 离去时间
        String elecflowStaDtime     =        (String) message.get("ELECFLOW_STA_DTIME"); // 通电开始时间
        BigDecimal lfTreatHour      = (BigDecimal) message.get("LF_TREAT_HOUR"); // 处理时间
        BigDecimal arGasBlowHour    = (BigDecimal) message.get("AR_GAS_BLOW_HOUR"); // Ar_GAS 运吹时间
        BigDecimal lfWaitHour       = (BigDecimal) message.get("LF_WAIT_HOUR"); // 等待时间
        BigDecimal elecflowHour     = (BigDecimal) message.get("ELECFLOW_HOUR"); // 电加热时间
        BigDecimal elecflowWgt      = (BigDecimal) message.get("ELECFLOW_WGT"); // 电加热量
        BigDecimal lfArrvTemp       = (BigDecimal) message.get("LF_ARRV_TEMP"); // 到达温度
        BigDecimal lfStaTemp        = (BigDecimal) message.get("LF_STA_TEMP"); // 处理开始温度
        String lfEndTemp            =        (String) message.get("LF_END_TEMP"); // 处理结束温度
        String lfDepTemp            =        (String) message.get("LF_DEP_TEMP"); // 离去温度
        BigDecimal treatBefO2Wgt    = (BigDecimal) message.get("TREAT_BEF_O2_WGT"); // 吹氧前重量
        BigDecimal treatAftO2Wgt    = (BigDecimal) message.get("TREAT_AFT_O2_WGT"); // 吹氧后重量
        BigDecimal o2UseWgt         = (BigDecimal) message.get("O2_USE_WGT"); // 氧使用重量
        BigDecimal arGasUseWgt      = (BigDecimal) message.get("AR_GAS_USE_WGT"); // Ar_Gas 使用重量
        // The three electrode contact quantities go to value slots 23 to 25 on update and to slots
        // 24 to 26 on insert.
        BigDecimal electrodContactQnty1    = (BigDecimal) message.get("ELECTROD_CONTACT_QNTY_1");
        BigDecimal electrodContactQnty2    = (BigDecimal) message.get("ELECTROD_CONTACT_QNTY_2");
        BigDecimal electrodContactQnty3    = (BigDecimal) message.get("ELECTROD_CONTACT_QNTY_3");
        String lfNo                 =      (String) message.get("LF_NO"); // 炉次

        // A null CHARGE_NO throws NullPointerException at trim. A charge number under 10
        // characters after trimming, for example " 12345 " which trims to 5, is only logged, and
        // the method still returns "success", so nothing is written and the sender sees no error.
        int chLth = chargeNo.trim().length();
        if (chLth < 10) {  // MES 炉号为10 位
            logger.logError("XinSaveLFResult  CHARGE_NO ERROR !!!!-->" + chargeNo);
            return "success";
        }

        String sShift = null;

        // A missing or empty DATE is replaced by the current time as yyyyMMddHHmmss, 14
        // characters, which keeps the later substring calls in range. A supplied DATE shorter than
        // 8 characters makes substring(6, 8) throw.
        if (RsvDate == null || RsvDate.equals("")) {
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            // 系统时间
            RsvDate = formatter.format(new Date());
        }

        //NIG020510 LF作业实绩
        //取得班别信息:班编号
        sShift = PosDateFormat.getShift(RsvDate);

        //取得班别信息_start
        PosParameter paramA = new PosParameter();
        // The shift lookup is keyed by the year-month (characters 0 to 5), the day (characters 6
        // and 7), the shift code from getShift and the fixed flag "S". For a date of the form
        // yyyyMMddHHmmss these give "yyyyMM" and "dd".
        paramA.setWhereClauseParameter(0, RsvDate.substring(0, 6));
        paramA.setWhereClauseParameter(1, RsvDate.substring(6, 8));
        paramA.setWhereClauseParameter(2, sShift);
        paramA.setWhereClauseParameter(3, "S");

        // Only the first matching row is used; with no row, sGroup stays null and null is written
        // as the group number below.
        PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
        String sGroup = null;
        if (groupVO.hasNext()) {
            PosRow groupROW = groupVO.next();
            sGroup = (String) groupROW.getAttribute("GR_GROUP_CD");
        }
        //取得班别信息_end

        PosParameter param0 = new PosParameter();
        // param1 is filled in one of two layouts depending on the branch taken, so its indices
        // differ between update and insert.
        PosParameter param1 = new PosParameter();
        param0.setWhereClauseParameter(0, chargeNo);
        // Whether a result row already exists for this charge number decides between update and
        // insert.
        PosRowSet LfRstVO = getDao("mesdao").find("NIG020510_01.select", param0);
        if (LfRstVO.hasNext()) {// 存在
            // Update layout: the 30 data values fill slots 0 to 29 and the charge number is last
            // at slot 30, so the placeholder order of NIG020510_01.update must match exactly.
            param1.setValueParamter(0, planChargeNo); // 一次炉号
            param1.setValueParamter(1, arrvWgt); // 到达重量
            param1.setValueParamter(2, lfTreatWgt); // 处理重量
            param1.setValueParamter(3, slagThk); // 渣厚
            param1.setValueParamter(4, slagWgt); // 渣量
            param1.setValueParamter(5, lfArrvDtime); // 到达时间
            param1.setValueParamter(6, lfStaDtime); // 处理开始时间
            param1.setValueParamter(7, lfEndDtime); // 处理结束时间
            param1.setValueParamter(8, lfDepDtime); // 离去时间
            param1.setValueParamter(9, elecflowStaDtime); // 通电开始时间
            param1.setValueParamter(10, lfTreatHour); // 处理时间
            param1.setValueParamter(11, arGasBlowHour);// Ar_GAS 运吹时间
            param1.setValueParamter(12, lfWaitHour); // 等待时间
            param1.setValueParamter(13, elecflowHour); // 电加热时间
            param1.setValueParamter(14, elecflowWgt); // 电加热量
            param1.setValueParamter(15, lfArrvTemp); // 到达温度
            param1.setValueParamter(16, lfStaTemp); // 处理开始温度
            param1.setValueParamter(17, lfEndTemp); // 处理结束温度
            param1.setValueParamter(18, lfDepTemp); // 离去温度
            param1.setValueParamter(19, treatBefO2Wgt);// 吹氧前重量
            param1.setValueParamter(20, treatAftO2Wgt);// 吹氧后重量
            param1.setValueParamter(21, o2UseWgt); // 氧使用重量
            param1.setValueParamter(22, arGasUseWgt); // Ar_Gas 使用重量
            param1.setValueParamter(23, electrodContactQnty1); // 电极接触1量
            param1.setValueParamter(24, electrodContactQnty2); // 电极接触2量
            param1.setValueParamter(25, electrodContactQnty3); // 电极接触3量
            param1.setValueParamter(26, lfNo); // 炉次
            param1.setValueParamter(27, sShift); // 班号
            param1.setValueParamter(28, sGroup); //组号
            // The first 8 characters of RsvDate give yyyyMMdd.
            param1.setValueParamter(29, RsvDate.substring(0, 8)); // 转抛日期
            param1.setValueParamter(30, chargeNo); // 炉号
            getDao("mesdao").update("NIG020510_01.update", param1);

        } else {// 不存在
            // Insert layout: the charge number comes first at slot 0 and every data value moves up
            // by one slot compared with the update, ending with the date at slot 30.
            param1.setValueParamter(0, chargeNo); // 炉号
            param1.setValueParamter(1, planChargeNo); // 一次炉号
            param1.setValueParamter(2, arrvWgt); // 到达重量
            param1.setValueParamter(3, lfTreatWgt); // 处理重量
            param1.setValueParamter(4, slagThk); // 渣厚
            param1.setValueParamter(5, slagWgt); // 渣量
            param1.setValueParamter(6, lfArrvDtime); // 到达时间
            param1.setValueParamter(7, lfStaDtime); // 处理开始时间
            param1.setValueParamter(8, lfEndDtime); // 处理结束时间
            param1.setValueParamter(9, lfDepDtime); // 离去时间
            param1.setValueParamter(10, elecflowStaDtime); // 通电开始时间
            param1.setValueParamter(11, lfTreatHour); // 处理时间
            param1.setValueParamter(12, arGasBlowHour);// Ar_GAS 运吹时间
            param1.setValueParamter(13, lfWaitHour); // 等待时间
            param1.setValueParamter(14, elecflowHour); // 电加热时间
            param1.setValueParamter(15, elecflowWgt); // 电加热量
            param1.setValueParamter(16, lfArrvTemp); // 到达温度
            param1.setValueParamter(17, lfStaTemp); // 处理开始温度
            param1.setValueParamter(18, lfEndTemp); // 处理结束温度
            param1.setValueParamter(19, lfDepTemp); // 离去温度
            param1.setValueParamter(20, treatBefO2Wgt);// 吹氧前重量
            param1.setValueParamter(21, treatAftO2Wgt);// 吹氧后重量
            param1.setValueParamter(22, o2UseWgt); // 氧使用重量
            param1.setValueParamter(23, arGasUseWgt); // Ar_Gas 使用重量
            param1.setValueParamter(24, electrodContactQnty1); // 电极接触1量
            param1.setValueParamter(25, electrodContactQnty2); // 电极接触2量
            param1.setValueParamter(26, electrodContactQnty3); // 电极接触3量
            param1.setValueParamter(27, lfNo); // 炉次
            param1.setValueParamter(28, sShift); // 班号
            param1.setValueParamter(29, sGroup); //组号
            param1.setValueParamter(30, RsvDate.substring(0, 8)); // 转抛日期
            // The process plan update and the telegrams follow only this insert; a repeated result
            // for a charge that already has a row skips them.
            getDao("mesdao").insert("NIG020510_01.insert", param1);

            //UPMS工艺时间
            String BefProg      =null;//前工序
            // The three values stay null when NIG020210_03.select returns no row, which fails the
            // status check below, so nothing more happens. BefProg takes the charge's current
            // process code, which the telegram then reports as the previous process.
            String ChargeStat   =null;//炉号状态
            String PlanhargeNo  =null;//一次炉号
            PosParameter paramZ = new PosParameter();
            paramZ.setWhereClauseParameter(0, chargeNo);
            PosRowSet chargeVO = getDao("mesdao").find("NIG020210_03.select", paramZ);
            if (chargeVO.hasNext()) {// 存在
                PosRow chargeROW = chargeVO.next();
                BefProg     = (String) chargeROW.getAttribute("CUR_PROG_CD"); //当前工序
                ChargeStat  = (String) chargeROW.getAttribute("CHARGE_STAT"); //炉号状态
                PlanhargeNo = (String) chargeROW.getAttribute("PLAN_CHARGE_NO"); //一次炉号
            }

            //炉号状态=开始
            if(ChargeStat!=null && ChargeStat.equals("2") && PlanhargeNo!=null){

                //更新班次计划-按一次炉号取得多个数据_start
                //影响的工序计划表
                PosParameter param5 = new PosParameter();
                // Reached only when the charge status is "2" and the row has a plan charge number.
                // The plan rows for the plan charge number read from the row get current process
                // "JLF" and status "B", while the telegram below uses PLAN_CHARGE_NO from the
                // message.
                String sProgCd = "JLF";
                param5.setValueParamter(0, sProgCd);   //当前工序
                param5.setValueParamter(1, "B"); // 状态
                param5.setValueParamter(2, PlanhargeNo); //计划炉号
                // After this update the two telegrams are sent in order: NIE012070 with the
                // previous process and the treatment weight, then NIE012080. Their null return
                // values are not used.
                getDao("mesdao").update("NIG020200_SPEC_PROG.update", param5);
                //更新班次计划-按一次炉号取得多个数据_end

                //TC:NIE012070 送信
                this.SendProg_NIE012070(planChargeNo, BefProg, lfTreatWgt);
                //TC:NIE012080 送信
                this.SendProg_NIE012080();
            }

        }
        return "success";
    }

    /**
     * TC:NIE012070 送信
     *
     * @param ChargeNo :一次炉号
     * @param BefProg  :前工序
     * @param wgt      :处理重量
     * @return null
     */
    public PosContext SendProg_NIE012070(String ChargeNo, String BefProg, BigDecimal wgt) {
        // Builds a new context and MES message for NIE012070 and runs processComponent on it. It
        // then restores the TC id, sets the service name and hands the context to the
        // sub-controller, so the caller's context and message are not touched.
        logger.logDebug("XinSaveLfResult SendProg_NIE012070 ");

        PosContext context = new PosContext();

        //电文
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012070";

        //电文编号
        message.setTCID(TcId);

        //电文ID.
        message.setObject("MSG_ID", TcId);

        // The four order fields are sent as null. PROG_CD is fixed to "JLF" and MAT_TYPE to "CH",
        // and MAT_NO carries the plan charge number passed in.
        message.setObject("BEF_ORD_NO",  null); //BEF_ORD_NO
        message.setObject("BEF_ORD_SEQ", null); //BEF_ORD_SEQ
        message.setObject("ORD_NO",      null); //ORD_NO
        message.setObject("ORD_SEQ",     null); //ORD_SEQ
        message.setObject("BEF_PROG_CD", BefProg); //前工序 BEF_PROG_CD
        message.setObject("PROG_CD",     "JLF");   //工序 PROG_CD
        message.setObject("MAT_TYPE",    "CH");    //材料类型 MAT_TYPE
        message.setObject("MAT_NO",      ChargeNo);//材料号 MAT_NO
        message.setObject("WGT",         wgt);   //重量 WGT
        message.setObject("PGMID",       "XinSaveLfResult");   //程序ID PGMID
        message.setObject("REG_ID",      "LEVEL2"); //注册ID REG_ID

        //放入
        context.setMessage(message);
        //执行此电文
        processComponent(1, context);

        // The transaction code read after processComponent is only logged.
        String transactionCode = context.getMessage().getTC();
        logger.logDebug("XinSaveLfResult---> transactionCode:("
                + transactionCode + ")");

        // The TC id is set again and the original message object is put back on the context, so
        // the sub-controller receives this message with TCID NIE012070 whatever processComponent
        // left on the context.
        message.setTCID(TcId);
        String serviceName = TcId;
        String SERVICE_POSTFIX = "-service";
        // The service name is the TC id plus "-service", here "NIE012070-service".
        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        context.setMessage(message);

        // 电文发送
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false); // 子事务处理
        logger.logDebug("XinSaveLfResult---> " + TcId + " TC  SendProgress end");

        // Always returns null.
        return null;
    }

    /**
     * TC:NIE012080 送信
     *
     * @return null
     */
    public PosContext SendProg_NIE012080() {
        // Follows the same steps as SendProg_NIE012070, with a message that carries only MSG_ID
        // and a null AA field, and with the service name "NIE012080-service".
        logger.logDebug("XinSaveLfResult SendProg_NIE012080 ");

        PosContext context = new PosContext();

        //电文
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012080";

        //电文编号
        message.setTCID(TcId);

        //电文ID.
        message.setObject("MSG_ID", TcId);

        message.setObject("AA",  null);

        //放入
        context.setMessage(message);
        //执行此电文
        processComponent(1, context);

        String transactionCode = context.getMessage().getTC();
        logger.logDebug("XinSaveLfResult---> transactionCode:("
                + transactionCode + ")");

        message.setTCID(TcId);
        String serviceName = TcId;
        String SERVICE_POSTFIX = "-service";
        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        context.setMessage(message);

        // 电文发送
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false); // 子事务处理
        logger.logDebug("XinSaveLfResult---> " + TcId + " TC  SendProgress end");

        // Always returns null.
        return null;
    }

}
