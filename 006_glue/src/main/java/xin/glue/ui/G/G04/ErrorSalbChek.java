/*
 * Applies a forced operation to every checked slab in the request. END ends each one through three
 * updates, while BCK, CHF and ZHK each first record a history entry through a stored call and then
 * run the updates for that type. Any other OPER_TYPE changes nothing and still reports success.
 * The three SendProg methods, which runActivity does not call, each build a message and pass it to
 * the framework sub-controller under a "-service" name. The private helpers share the dao and
 * param fields, and param is replaced before each statement.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;

public class ErrorSalbChek extends PosActivity {
    /**
     * Obtained when the object is built; forceRebackSlab fetches the dao again for its stored
     * call.
     */
    private PosGenericDao dao = getDao("mesdao");
    /**
     * Each helper assigns a fresh PosParameter before every update, so where-clause values never
     * carry over from the previous statement.
     */
    private PosParameter param = new PosParameter();
    private PosRowSet rowSet = null;

    /**
     * 活性流程的入口
     *
     * @param context 容器
     * @return String JSP中的跳转流程
     */
    public String runActivity(PosContext context) {
        String[] operType = (String[])context.get("OPER_TYPE");        /*操作类型*/
        String[] SLAB_RTURN = (String[])context.get("SLAB_RTURN");            /*系统不一致状态*/
        String[] slabNo = (String[])context.get("SLAB_NO");            ///*钢板号*/
        String[] curProgCd =(String[])context.get("CUR_PROG_CD");     //当前进程代码
        String[] chk =(String[])context.get("CHK");     //勾选标志
        // operType and SLAB_RTURN are read from index 0 only, while chk and curProgCd must have at
        // least as many entries as slabNo.
        if (operType[0].equals("END")) {     //强制结束
            // Only entries whose CHK value is exactly "Y" are processed; the others are passed
            // over silently.
            for (int i = 0; i < slabNo.length; i++) {
                if (chk[i].equals("Y")) {

                     // The check uses each slab's own progress code, and returns at the first
                     // checked slab whose code is RBB, leaving earlier checked slabs
                     // already ended.
                     if (curProgCd[i].equals("RBB")) {
                         context.put("MESSAGES", slabNo[i] + "已经制定轧制计划，请先取消轧制计划！");           /*表示当前处理信息。*/
                         return "success";
                     } else {
                         forceEndSlab(slabNo[i]);
                     }
                }
            }
        } else if (operType[0].equals("BCK")||operType[0].equals("CHF")||operType[0].equals("ZHK")) {    //返回库
            for (int i = 0; i < slabNo.length; i++) {
                if (chk[i].equals("Y")) {
                    // The operation code is passed on so forceRebackSlab can choose its branch,
                    // and the same SLAB_RTURN[0] value goes to every checked slab.
                    forceRebackSlab(slabNo[i], SLAB_RTURN[0],operType[0]);
                }
            }
        }

        // Reached on every path that did not return early, including an unknown OPER_TYPE or no
        // checked slab, so the message reports success in those cases too.
        context.put("MESSAGES", " 操作成功！");
        return "success";
    }

    /**
     * 强制结束钢板号
     * @param slabNo 钢板号
     */
    private void forceEndSlab(String slabNo) {
        param = new PosParameter();
        param.setWhereClauseParameter(0,"5");
        param.setWhereClauseParameter(1,"3");
        param.setWhereClauseParameter(2,slabNo);
       dao.update("NIG020610_SLAB_END.update",param);
        param = new PosParameter();
        param.setWhereClauseParameter(0,slabNo);
        dao.update("NIG020610_SLAB_END_D.update",param);
        param = new PosParameter();
        param.setWhereClauseParameter(0,slabNo);
        dao.update("UIG040060_COMPLUS_FROM_SLAB_NO.update",param);
    }

    /**
     * 返回库
     * @param slabNo 钢板号
     * @param SLAB_RTURN
     */
    private void forceRebackSlab(String slabNo, String SLAB_RTURN,String operType) {
        CallableStatement cstm = null;
        try {
            cstm = getDao("mesdao").getCallableStatement("ORD_HIS_INSERT.call");
            // All thirteen positions get fixed literals except position 8, which receives the slab
            // number.
            cstm.setString(1, "B");
            cstm.setString(2, "S");
            cstm.setString(3, "");
            cstm.setString(4, "UIG040700");
            cstm.setString(5, "");
            cstm.setString(6, "");
            cstm.setString(7, "");
            cstm.setString(8, slabNo);
            cstm.setString(9, "TM");
            cstm.setString(10, "");
            cstm.setString(11, "");
            cstm.setString(12, "");
            cstm.setString(13, "");
            cstm.execute();
        } catch (Exception ex) {
            logger.logError(ex.getMessage(), ex);
        } finally {
            if (cstm != null) {
                try {
                    cstm.close();
                } catch (SQLException e) {
                    logger.logWarn(e.getMessage(), e);
                }
            }
        }
        /*返回库*/
        if (operType.equals("BCK")) {//返回库
            param = new PosParameter();
            param.setWhereClauseParameter(0,SLAB_RTURN);
            param.setWhereClauseParameter(1,slabNo);
            dao.update("UIG040700_SLAB_BACK.update",param);
        } else if(operType.equals("CHF")){//CHF
            param = new PosParameter();
            param.setWhereClauseParameter(0,SLAB_RTURN);
            param.setWhereClauseParameter(1,slabNo);
            dao.update("UIG040700_SLAB_CHF.update",param);
            param = new PosParameter();
            param.setWhereClauseParameter(0,slabNo);
            dao.update("UIG040700_CHF_YARD.update",param);
        }else if(operType.equals("ZHK")){ //退卷
            param = new PosParameter();
            param.setWhereClauseParameter(0,SLAB_RTURN);
            param.setWhereClauseParameter(1,slabNo);
            dao.update("UIG040700_SLAB_ZHK.update",param);

            param = new PosParameter();
            param.setWhereClauseParameter(0, slabNo);
            dao.update("UIG040700_CHF_YARD.update", param);
        }
    }

    /**
     * 调用NIE012070子 ：NIE012070 库存同步
     * @param MatNo 物料号
     * @param sOrdNo 作业编号
     * @param sOrdSeq 效注编号
     * @param sBefOrdSeq 先前效注编号
     * @param sBefOrdNo 先前作业编号
     * @param sProgCd 进行工程
     * @param sBefProgCd 先前进行工程
     * @param sKind 制品种类
     */
    public String SendProg_NIE012070(String MatNo, String sOrdNo,
                                     String sOrdSeq, String sBefOrdNo,
                                     String sBefOrdSeq, String sProgCd,
                                     String sBefProgCd, String sKind,String nwgt) {
        logger.logInfo("PosSaveSlabCutting--->"+"   nwgt:"+nwgt);
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();
        // nwgt must be a decimal string, as "12.5" becomes BigDecimal 12.5; a malformed value
        // throws NumberFormatException before any message is sent.
        BigDecimal Wgt = new BigDecimal(nwgt);
        final String TcId = "NIE012070";
        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);
        message.setObject("BEF_ORD_NO", sBefOrdNo);
        message.setObject("BEF_ORD_SEQ", sBefOrdSeq);
        message.setObject("ORD_NO", sOrdNo);
        message.setObject("ORD_SEQ", sOrdSeq);

        message.setObject("BEF_PROG_CD", sBefProgCd);
        message.setObject("PROG_CD", sProgCd);
        message.setObject("MAT_TYPE", sKind);//同步库存
        message.setObject("MAT_NO", MatNo);
        message.setObject("WGT", Wgt);
        message.setObject("PGMID", "PosSaveSlabCutting");
        message.setObject("REG_ID","UIG020060");

        context.setMessage(message);
        message.setTCID(TcId);
        final String SERVICE_POSTFIX = "-service";

        context.put("ServiceName", TcId + SERVICE_POSTFIX);

      PosBizControlIF  controller = PosBizProvider.getController();
        controller.doSubController(context, false);
        // The sub-controller's failure is read from this context key, and null is taken as
        // success.
        String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");

        logger.logInfo("PosSaveSlabCutting SendProg_NIE012070 SERVICE_ERR_MSG:" +SERVICE_ERR_MSG);
        if (SERVICE_ERR_MSG != null) {
            throw new PosException(SERVICE_ERR_MSG);
        }
        return null;
    }

            /**
         * 调用NIE012080子 :库存实绩数据同步
         * @return String 始终为null
         */

        public String SendProg_NIE012080() {

        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();
        final String TcId = "NIE012080";
        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);
        message.setObject("AA", null);
         context.setMessage(message);
        message.setTCID(TcId);
        final String SERVICE_POSTFIX = "-service";

        context.put("ServiceName", TcId + SERVICE_POSTFIX);
        PosBizControlIF  controller = PosBizProvider.getController();
        controller.doSubController(context, false);
        String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");

        logger.logInfo("PosSaveSlabCutting SendProg_NIE012080 SERVICE_ERR_MSG:" +SERVICE_ERR_MSG);
        if (SERVICE_ERR_MSG != null) {
            throw new PosException(SERVICE_ERR_MSG);
        }
        return null;
    }

       /**
         * 调用NIF024060子
         * @param SlabNo 钢板号
         * @param RejType 实绩变更类型
         */
        public void SendProg_NIF024060(String SlabNo,String RejType) {
            logger.logInfo("PosSaveMissionNo SendProg_NIF024060 ");
            PosContext context = new PosContext();
            PosMessage message = new PosMESMessageImpl();
            final String TcId = "NIF024060";
            message.setTCID(TcId);
            message.setObject("MSG_ID", TcId);
            message.setObject("TYPE", RejType);
            message.setObject("FROM", SlabNo);
            message.setObject("TO", SlabNo);
            message.setObject("REG_ID","UIG020060");
            context.setMessage(message);
            this.processComponent(1, context);
            context.getMessage().getTC();

            {
                message.setTCID(TcId);
                String serviceName = "NIF024060";
                final String SERVICE_POSTFIX ="-service";
                context.put("ServiceName", serviceName + SERVICE_POSTFIX);

                context.setMessage(message);
                PosBizControlIF controller = PosBizProvider.getController();
                controller.doSubController(context, false);
            }
        }
}
