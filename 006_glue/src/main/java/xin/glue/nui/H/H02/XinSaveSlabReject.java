/*
 * Records a slab rejection described by the incoming message. First it updates the reject record
 * or inserts one, depending on whether a reject row exists for the slab and coil. Next it reads
 * the reheat-furnace status, writes the rough-mill barcode table, sets the coil status to "3" and
 * runs the coil unlock update. Unless that status is "3", it then sends the NIF024060 notice and
 * calls the NIH020020_NIB027010 procedure for the coil. The status is read before the barcode and
 * coil updates.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import xin.glue.ui.common.PosDateFormat;

public class XinSaveSlabReject extends PosActivity {

    public XinSaveSlabReject() {

    }


    public String runActivity(PosContext context)
    {
        logger.logInfo("XinSaveSlabReject  START ");

        PosMessage message = context.getMessage();

        String MSG_COIL_NO = (String)message.get("COIL_NO");
        String MSG_SLAB_NO = (String)message.get("SLAB_NO");
        String MSG_MISSNO_CLF = (String)message.get("MISSNO_CLF");
        String MSG_MISSNO_CAUSE_CD = (String)message.get("MISSNO_CAUSE_CD");
        String MSG_MISSNO_OCR_DTIME = (String)message.get("MISSNO_OCR_DTIME");
        String MSG_MISSNO_EMP_ID = (String)message.get("MISSNO_EMP_ID");
        String ROLL_UNIT_NO = (String)message.get("ROLL_UNIT_NO");
        //生产班别
        PosDateFormat pdf = new PosDateFormat();
        // The shift is worked out from the occurrence time string. It is written only on the
        // insert path below.
        String sShift = pdf.getShiftT(MSG_MISSNO_OCR_DTIME);
        logger.logInfo("XinSaveSlabReject  sShift:"+sShift);



        //获取钢坯拒绝信息
        PosParameter param0 = new PosParameter();
        param0.setWhereClauseParameter(0, MSG_SLAB_NO);
        param0.setWhereClauseParameter(1, MSG_COIL_NO);
        // Only the presence of a row matters here; none of its columns are read.
        PosRowSet  rejVo = getDao("mesdao").find("NIH020030_01.select",param0);


        //判断钢卷是否已放入余材信息表

        PosParameter param1 = new PosParameter();
        // param1 serves both branches. The update binds five where-slots keyed on the slab number
        // alone. The insert binds eight value slots that also carry the coil number, the shift and
        // the employee id.
        if(rejVo.hasNext())
        {


            param1.setWhereClauseParameter(0, ROLL_UNIT_NO);
            param1.setWhereClauseParameter(1, MSG_MISSNO_CLF);
            param1.setWhereClauseParameter(2, MSG_MISSNO_CAUSE_CD);
            param1.setWhereClauseParameter(3, MSG_MISSNO_OCR_DTIME);		// 日期时间
            param1.setWhereClauseParameter(4, MSG_SLAB_NO);
            getDao("mesdao").update("NIH020030_REJ.update",param1);
        }
        else
        {
            param1.setValueParamter(0, MSG_SLAB_NO);
            param1.setValueParamter(1, MSG_COIL_NO);
            param1.setValueParamter(2, ROLL_UNIT_NO);
            param1.setValueParamter(3, MSG_MISSNO_CLF);
            param1.setValueParamter(4, MSG_MISSNO_CAUSE_CD);
            param1.setValueParamter(5, MSG_MISSNO_OCR_DTIME);
            param1.setValueParamter(6, sShift);
            param1.setValueParamter(7, MSG_MISSNO_EMP_ID);

            getDao("mesdao").insert("NIH020030_REJ.insert",param1) ;
        }
        //验证一下是加热炉吊销还是轧钢吊销
        String sql9="select RHF_STAT from TBH02_REHEATFUR where slab_no = ? and coil_no = ? ";
        PosParameter param9 = new PosParameter();
        param9.setWhereClauseParameter(0, MSG_SLAB_NO);
        param9.setWhereClauseParameter(1, MSG_COIL_NO);
        String RHF_STAT = null;
        PosRowSet rowset9 = getDao("mesdao").findByQueryStatement(sql9, param9);
        if(rowset9.hasNext())
        {
            PosRow row9 = (PosRow)rowset9.next();
            RHF_STAT = (String)row9.getAttribute("RHF_STAT");
            logger.logInfo("XinSaveSlabReject---> 加热炉吊销的状态："+RHF_STAT);
        }


        //更新粗轧条码表

        PosParameter param2 = new PosParameter();
        // Slot 0 is the fixed value "2". This update is keyed by slab number only, while the coil
        // status update below uses both slab and coil number.
        param2.setWhereClauseParameter(0, "2");
        param2.setWhereClauseParameter(1, MSG_MISSNO_CLF);
        param2.setWhereClauseParameter(2,MSG_MISSNO_CAUSE_CD);
        param2.setWhereClauseParameter(3, MSG_MISSNO_OCR_DTIME);
        param2.setWhereClauseParameter(4, MSG_MISSNO_EMP_ID);
        param2.setWhereClauseParameter(5, MSG_SLAB_NO);

        getDao("mesdao").update("UIH020020_04.update",param2);
        //更新钢卷信息表 钢卷状态

        PosParameter param4 = new PosParameter();
        param4.setWhereClauseParameter(0, "3");
        param4.setWhereClauseParameter(1, MSG_SLAB_NO);
        param4.setWhereClauseParameter(2, MSG_COIL_NO);

        getDao("mesdao").update("UIH020020_07.update",param4);



        //解锁钢卷信息
        PosParameter param8 = new PosParameter();
        // Slots 0 and 1 are fixed constants. The cause code and time are the same values written
        // to the reject record, and the row is selected by coil number.
        param8.setWhereClauseParameter(0, "");
        param8.setWhereClauseParameter(1, "S");
        param8.setWhereClauseParameter(2, MSG_MISSNO_CAUSE_CD);
        param8.setWhereClauseParameter(3, MSG_MISSNO_OCR_DTIME);
        param8.setWhereClauseParameter(4, MSG_COIL_NO);
        getDao("mesdao").update("NIH020030_COIL.update",param8);
        // The constant-first equals call also works when RHF_STAT is null.
        if(!"3".equals(RHF_STAT))
        {
            //调用上位机给PC发送拒绝通知
            SendProg_NIF024060(MSG_SLAB_NO);
            logger.logInfo("XinSaveSlabReject---> NIB027010 TC  sql call");
            // getCallableStatement may return null. In that case only a log line is written, and
            // the method still returns "success".
            CallableStatement PlRtn = getDao("mesdao").getCallableStatement("NIH020020_NIB027010");
            logger.logInfo("XinSaveSlabReject---> NIB027010 TC  try");
            try {
                if(PlRtn != null){
                    // Input slot 1 is the coil number and slot 2 is "S". Slots 3 and 4 are VARCHAR
                    // outputs, read after execute and only logged, so the procedure's return code
                    // never changes the result.
                    PlRtn.setString(1, MSG_COIL_NO);
                    PlRtn.setString(2, "S");
                    PlRtn.registerOutParameter(3, Types.VARCHAR);
                    PlRtn.registerOutParameter(4, Types.VARCHAR);
                    PlRtn.execute();
                    String sRetCode = PlRtn.getString(3);
                    String sRetMsg = PlRtn.getString(4);
                    logger.logInfo("XinSaveSlabReject---> NIB027010 TC  PlRtn1:["+sRetCode+"]:"+sRetMsg);
                }else{
                    logger.logInfo("XinSaveSlabReject---> NIB027010 PlRtn2:"+PlRtn);
                }
            } catch (SQLException e) {
                // The SQLException is rethrown as PosException with only its message text.
                // PosException must be unchecked, because runActivity declares no throws clause.
                throw new PosException(e.getMessage());
            }finally{
                // Closing in finally releases the statement on both success and failure. A close
                // error is logged rather than thrown, so it cannot replace an exception already in
                // flight.
                if(PlRtn !=null){
                    try {
                        PlRtn.close();
                    } catch (SQLException e) {
                        logger.logWarn(e.getMessage(), e);
                        logger.logInfo("XinSaveSlabReject---> NIB027010 SQLException:"+e);
                    }
                }
            }
        }else
        {
            logger.logInfo("XinSaveSlabReject---> 加热炉多次吊销时不允许调用品质和进程："+RHF_STAT);
        }
        return "success";
    }

    //通知上位机
    public void SendProg_NIF024060(String SlabNo) {
        // Builds a new context and message apart from the caller's. The TC id and MSG_ID are both
        // NIF024060, FROM and TO are both the slab number so the notice covers one slab, and
        // REG_ID is "RHF L2".
        logger.logInfo("PosSaveMissionNo SendProg_NIF024060 ");
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIF024060";


        message.setTCID(TcId);
        message.setObject("MSG_ID",TcId);

        message.setObject("TYPE","C");
        message.setObject("FROM",SlabNo);
        message.setObject("TO",SlabNo);
        message.setObject("REG_ID","RHF L2");

        context.setMessage(message);

        // The inherited processComponent runs with index 1 on the new context before the message
        // is handed on to the controller.
        processComponent(1,context);

        context.getMessage().getTC();
        // The TC id is set again on the same message object before the context is re-bound.
        message.setTCID(TcId);

        String serviceName = "NIF024060";
        String SERVICE_POSTFIX = "-service";

        // The service name becomes "NIF024060-service". Dispatch goes through the shared
        // controller from PosBizProvider, with false as the second argument.
        context.put("ServiceName",serviceName+SERVICE_POSTFIX);
        context.setMessage(message);

        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);
    }

}
