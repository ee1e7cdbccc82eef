/*
 * Records a charge as returned and rebuilds it from its plan. It finds the charge's plan charge
 * number and sends every slab listed by NIG020630_HCR_MILL_FL.select back to plan slabs through
 * the NIF024060 service. It then writes the return details onto the charge and resyncs the plan
 * spec tables. Next it runs CALL_RTN_CHARGE_AUTO to create a new charge. runActivity drives the
 * whole sequence, sending the NIE012070 progress message and then the NIE012080 trigger once for
 * the plan charge and once for the new charge. Each outgoing message gets its own fresh
 * PosContext; the caller's context only receives the MESSAGES text.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class XinSaveReturnCharge extends PosActivity  {

    /**
     * Every request field arrives as a String array, and only element 0 of each is used.
     */
    public String runActivity(PosContext context) {

        PosParameter param = null;
        PosRow row = null;
        PosRowSet rowset = null;

        PosGenericDao dao = getDao("mesdao");

        //Message
        String[] MSG_CHRGE_NO = (String[])context.get("CHARGE_NO");                     //mill_charge_no
        String[] MSG_PLAN_CHARGE_NO = (String[])context.get("PLAN_CHARGE_NO");          //plan_charge_no
        String[] MSG_RTN_CHARGE_OCR_PROC = (String[])context.get("RTN_CHARGE_OCR_PROC");//rtn_charge_ocr_proc
        String[] MSG_RTN_CHARGE_OCR_DTIME = (String[])context.get("RTN_CHARGE_OCR_DTIME");//rtn_charge_ocr_dtime
        String[] MSG_RTN_CHARGE_WGT = (String[])context.get("RTN_CHARGE_WGT");          //rtn_charge_wgt
        String[] MSG_RTN_CHARGE_CAUSE_CD = (String[])context.get("RTN_CHARGE_CAUSE_CD");//rtn_charge_cause_cd

        String P_NEW_CHARGE_MANA_NO = "";
        String P_RTN_MSG = "";

        String PGMID = "";

        // The weight is parsed once and reused in both progress messages, so a missing or
        // non-numeric RTN_CHARGE_WGT fails here, before any database work.
        BigDecimal chgWgt = new BigDecimal(MSG_RTN_CHARGE_WGT[0]);

        //读取原始计划锭号

        logger.logInfo("XinSaveReturnCharge---> MSG_PLAN_CHARGE_NO:"+MSG_PLAN_CHARGE_NO);

        param = new PosParameter();

        String getPlanChargeNo = "select plan_charge_no from tbg02_charge_comm where charge_no = ?";

        // The plan charge number sent in the message is not trusted; it is replaced below by the
        // one stored for this mill charge number.
        param.setWhereClauseParameter(0,MSG_CHRGE_NO[0]);
        rowset = dao.findByQueryStatement(getPlanChargeNo,param);

        // With no charge row nothing is written, and the user sees a failure text even though the
        // activity still returns "success".
        if (rowset.hasNext()) {

            row = rowset.next();
            // get PlanChargeNo
            MSG_PLAN_CHARGE_NO[0] = (String)row.getAttribute("PLAN_CHARGE_NO");
            // 判断，FM轧钢捞板时，根据CHARGENO，到SLBA_COMM表中,把对应所有的SLABNO退到计划slab：调用过程NIF024060
            PosParameter param_hcr_mill_fl = new PosParameter();
            param_hcr_mill_fl.setWhereClauseParameter(0,  MSG_CHRGE_NO[0]);
            PosRowSet mill_fl_vo = getDao("mesdao").find("NIG020630_HCR_MILL_FL.select", param_hcr_mill_fl);
            mill_fl_vo.reset();
            //循环退slab到计划板
            while (mill_fl_vo.hasNext()) {
                PosRow mill_fl_row = mill_fl_vo.next();
                String lv_slab_no = (String)mill_fl_row.getAttribute("SLAB_NO");
                // 退计划坯

                NIF024060_CALL(lv_slab_no,"XinSaveReturnCharge");

            }


        //更新CHARGE_COM的退炉信息
        //NIG020630_CHARGE_COM update search
        PosParameter param0 = new PosParameter();
        PosParameter param1 = new PosParameter();

        // The value order must match the placeholders of NIG020630_CHARGE_COM.update: time, cause
        // code, weight, process, then the charge number as key.
        param1.setValueParamter(0,MSG_RTN_CHARGE_OCR_DTIME[0]);
        param1.setValueParamter(1,MSG_RTN_CHARGE_CAUSE_CD[0]);
        param1.setValueParamter(2,chgWgt);
        param1.setValueParamter(3,MSG_RTN_CHARGE_OCR_PROC[0]);
        param1.setValueParamter(4,MSG_CHRGE_NO[0]);
        getDao("mesdao").update("NIG020630_CHARGE_COM.update",param1);

        //更新SpecChVo
        //spec的slab的“生产状态代码”转到procYn->NIG020610_SLAB_SPEC
        param0.setWhereClauseParameter(0,MSG_PLAN_CHARGE_NO[0]);
        PosRowSet SpecChVo = getDao("mesdao").find("NIG020610_SLAB_SPEC.select", param0);
        while (SpecChVo.hasNext())
        {
            PosRow SpecChROW = SpecChVo.next();
        //计划slab已经被用过时，不再生产，只退到计划坯
            PosParameter paramA = new PosParameter();
            paramA.setWhereClauseParameter(0, MSG_PLAN_CHARGE_NO[0]);
            // This query depends only on the plan charge number, so its outcome is the same for
            // every spec row. Spec slabs are set to "C" only when no slab row exists for the plan
            // charge.
            PosRowSet SlabVo = getDao("mesdao").find("NIG020610_SLAB_COMM.select", paramA);
            if (SlabVo.hasNext()==false) {
                Number nSlabEdtSeq = (Number) SpecChROW.getAttribute("SLAB_EDT_SEQ");
                String SlabManaNo = (String) SpecChROW.getAttribute("SLAB_MANA_NO");

                //synch spec slab
                PosParameter param2 = new PosParameter();
                param2.setValueParamter(0, "C");
                // This takes the first nine characters of the management number; a shorter value
                // throws StringIndexOutOfBoundsException.
                param2.setValueParamter(1, SlabManaNo.substring(0, 9));
                getDao("mesdao").update("NIG020610_SPEC_SLAB.update", param2);

                //synch spec slab d
                PosParameter param3 = new PosParameter();
                param3.setValueParamter(0, "C");
                param3.setValueParamter(1, nSlabEdtSeq);
                getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update", param3);
            }
        }


            //同步当前工序
            //实绩坯当前工序->Spec坯当前工序->NIG020610_SPEC_CHARGE
            //实绩坯前工序->Spec坯前工序->NIG020610_SPEC_CHARGE
            String CurProgCd = null;
            String BefProgCd = null;

            PosParameter param6 = new PosParameter();
            param6.setWhereClauseParameter(0,MSG_CHRGE_NO[0]);
            // This is read after the update above, so it reflects the current charge row. With no
            // row, both codes stay null and are passed on as null.
            PosRowSet chComVo = getDao("mesdao").find("NIG020630_CHARGE_COM.select",param6);

            if (chComVo.hasNext()){
                PosRow chComROW = chComVo.next();
                CurProgCd = (String) chComROW.getAttribute("CUR_PROG_CD");
                BefProgCd = (String) chComROW.getAttribute("BEF_PROG_CD");
            }
            PosParameter param4 = new PosParameter();
            param4.setValueParamter(0, "C");
            param4.setValueParamter(1, CurProgCd);
            param4.setValueParamter(2, MSG_PLAN_CHARGE_NO[0]);

            // This copies the charge's current progress code onto the plan spec charge with status
            // "C".
            getDao("mesdao").update("NIG020610_SPEC_CHARGE.update", param4);


            //刷新计划索引表
            //NIG020610_SPEC_CHARGE_IDX
            PosParameter param5 = new PosParameter();
            param5.setValueParamter(0,"C");
            param5.setValueParamter(1,MSG_PLAN_CHARGE_NO[0]);
        getDao("mesdao").update("NIG020610_SPEC_CHARGE_IDX.update", param5);

        //更新SLAB_COMM
            PosParameter param7 = new PosParameter();
            param7.setValueParamter(0,MSG_CHRGE_NO[0]);
            getDao("mesdao").update("NIG020630_SLAB_COMM.update", param7);


            //////////////////////////////
            //计划索引表刷新完成触发递归////
            /////////////////////////////

            PGMID = "XinSaveReturnCharge";

            // 触发进度
            SendProg_NIE012070(MSG_PLAN_CHARGE_NO[0],null,null,CurProgCd,BefProgCd,chgWgt,PGMID );


            SendProg_NIE012080();
        }
        else{
            context.put("MESSAGES"," 无计划炉次号，操作失败! ");
            return "success";
        }


        // 装入捞板的生产实绩

        CallableStatement cStmt = null;
        try {
            // The procedure takes the plan charge number at position 1 and returns the new charge
            // management number at 2 and an error text at 3.
            cStmt = getDao("mesdao").getCallableStatement("CALL_RTN_CHARGE_AUTO");

            cStmt.setString(1, MSG_PLAN_CHARGE_NO[0]);
            cStmt.registerOutParameter(2, Types.VARCHAR);
            cStmt.registerOutParameter(3, Types.VARCHAR);

            cStmt.execute();

            P_NEW_CHARGE_MANA_NO = cStmt.getString(2);
            P_RTN_MSG = cStmt.getString(3);
        }
        catch (SQLException e) {
            logger.logFatal("Can not execute PL/SQL", e);
            // If the failure comes before the outputs are read, P_RTN_MSG is still "" and the
            // exception carries no procedure text.
            throw new PosException("Can not execute PL/SQL >> "+P_RTN_MSG, e);
        }finally {
            try {
                // A failed close is only logged, so it never replaces the result or exception of
                // the call.
                if ( cStmt != null)
                    cStmt.close();
            } catch (SQLException e) {
                logger.logFatal("Can not Close CallableStatement Query ID [callTest]", e);
            }
        }

        // Any non-empty text from the procedure counts as failure, and it is thrown after all the
        // updates above have already been issued.
        if ((P_RTN_MSG != null) && (!"".equals(P_RTN_MSG))) {
            throw new PosException(P_RTN_MSG);
        }

        PGMID = "CALL_RTN_CHARGE_AUTO";

        // 触发进度
        SendProg_NIE012070(P_NEW_CHARGE_MANA_NO,null,null,"JBA","",chgWgt,PGMID);

        // RECURSIVE
        SendProg_NIE012080();



        context.put("MESSAGES"," 操作成功! ");

        return "success";

    }

    /**
     * Sends one NIE012070 progress message for a charge, material type "CH", with the order fields
     * left null and REG_ID "LEVEL2". It always returns null.
     */
    public PosContext SendProg_NIE012070(String MatNo, String sOrdNo, String sOrdSeq, String sCurProg, String sBefProg,BigDecimal wgt, String V_PGM_ID) {

        logger.logInfo("XinSaveCcmResult SendProg_NIE012070 ");
        //送信用Context设置
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012070";


        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);

        //触发调用 TC
        message.setObject("BEF_ORD_NO"  ,null);
        message.setObject("BEF_ORD_SEQ" ,null);
        message.setObject("ORD_NO"      ,null);
        message.setObject("ORD_SEQ"     ,null);


        message.setObject("BEF_PROG_CD"   , sBefProg);
        message.setObject("PROG_CD"       , sCurProg);
        message.setObject("MAT_TYPE"      , "CH");
        message.setObject("MAT_NO"        , MatNo);
        message.setObject("WGT"           , wgt);
        message.setObject("PGMID"         , V_PGM_ID);
        message.setObject("REG_ID"        , "LEVEL2");


/////////////////////////////

        context.setMessage(message);
        // processComponent(1, context) runs on the message first; the TC it leaves is read back
        // only for logging.
        processComponent(1, context);

        String transactionCode = context.getMessage().getTC();
        logger.logInfo("XinSaveCcmResult---> transactionCode:("+transactionCode+")");

        PosBizControlIF controller = null;

        String serviceName = TcId;

        String SERVICE_POSTFIX = "-service";

        // The TC id is set again and the message reattached before dispatch, with ServiceName
        // "NIE012070-service" routing the call in the controller.
        message.setTCID(TcId);

        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        context.setMessage(message);
        controller = PosBizProvider.getController();
        controller.doSubController(context, false);

        logger.logInfo("XinSaveCcmResult---> NIE012070 TC  SendProgress end");

        return null;
    }

    // 实绩锭更新触发

    public PosContext SendProg_NIE012080() {

        logger.logInfo("XinSaveCcmResult SendProg_NIE012080 ");

        // Same dispatch steps as SendProg_NIE012070, but the message carries only a null "AA"
        // field and the service is "NIE012080-service". It always returns null.
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012080";

        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);


        //触发调用 TC
        message.setObject("AA", null);

        context.setMessage(message);
        processComponent(1, context);

        String transactionCode = context.getMessage().getTC();
        logger.logInfo("XinSaveChargeProc---> transactionCode:("+transactionCode+")");

        PosBizControlIF controller = null;

        String serviceName = TcId;

        String SERVICE_POSTFIX = "-service";

        message.setTCID(TcId);

        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        context.setMessage(message);
        controller = PosBizProvider.getController();
        controller.doSubController(context, false);

        logger.logInfo("XinSaveChargeProc---> NIE012080 TC  SendProgress end");

        return null;
    }

    // Slab退到计划板

    public PosContext NIF024060_CALL(String V_SLAB_NO,String V_REG_ID) {

        // Sends one slab back to a plan slab by passing FROM and TO as the same slab number, with
        // type "M".
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIF024060";

        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);

        message.setObject("TYPE", "M");
        message.setObject("FROM", V_SLAB_NO);
        message.setObject("TO", V_SLAB_NO);
        message.setObject("REG_ID", V_REG_ID);

        // Unlike the two progress senders, this skips processComponent and hands the context
        // straight to the controller.
        context.setMessage(message);
        message.setTCID(TcId);


        String SERVICE_POSTFIX = "-service";
        context.put("ServiceName", TcId + SERVICE_POSTFIX);


        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);

        //转到钢种，规格检测抛错处理
        String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");
        // The service reports failure through SERVICE_ERR_MSG in this context, and any non-null
        // value becomes a PosException for the caller.
        if (SERVICE_ERR_MSG != null) {

            throw new PosException(SERVICE_ERR_MSG);

        }


        return context;
    }

}
