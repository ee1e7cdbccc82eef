/*
 * Scraps one slab completely, reading only the first entry of SLAB_NO and SCRAP_WGT from the
 * context. runActivity loads the slab's current order data and detaches the slab from that order
 * by moving the order number and sequence into the previous-order fields. It then writes an
 * order-history record through a stored procedure and updates the slab's common record and yard
 * address. The two SendProg methods build MES messages and hand them to the business controller as
 * sub-services named after their TC id.
 */
package xin.glue.ui.G.G04;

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
import java.sql.CallableStatement;
import java.sql.SQLException;

public class XinSaveAllScrapSlab extends PosActivity {

    public XinSaveAllScrapSlab() {
    }

    public String runActivity(PosContext context) {

        //基本参数
        String[] SCRAP_WGT = (String[])context.get("SCRAP_WGT");
        String[] SLAB_NO = (String[])context.get("SLAB_NO");
        
        //Parameter
        PosParameter param;

        // End-cause code written as placeholder 7 of the scrap update.
        String MatrlEndCauseCd = "2";

        //查询SLAB
        param = new PosParameter();
        // Only index 0 is used, so an empty SLAB_NO array throws here, before the length check
        // further down.
        param.setWhereClauseParameter(0, SLAB_NO[0]);
        PosRowSet SlabComVo = getDao("mesdao").find("UIG040070_04.select", param);
        PosRow SlabComROW;

        //处理
        BigDecimal SlabWgt;
        String ORD_NO = null;
        String ORD_SEQ = null;
        String ORD_FL = null;
        String CUR_PROG_CD = null;
        String BEF_ORD_NO = null;
        String BEF_ORD_SEQ = null;
        String BEF_PROG_CD = null;
        String NON_ORD_RES_CD = null;

        // With no matching row, the order fields stay null, so the previous-order values written
        // below are null too.
        if (SlabComVo.hasNext()) {
            SlabComROW = SlabComVo.next();
            ORD_NO = (String)SlabComROW.getAttribute("ORD_NO");
            ORD_SEQ = (String)SlabComROW.getAttribute("ORD_SEQ");
            CUR_PROG_CD = (String)SlabComROW.getAttribute("CUR_PROG_CD");
            ORD_FL = (String)SlabComROW.getAttribute("ORD_FL");
        }

        // The current order moves into the BEF_ fields and is then cleared, so the update records
        // the old order while assigning none.
        BEF_ORD_NO = ORD_NO;
        BEF_ORD_SEQ = ORD_SEQ;
        ORD_NO = null;
        ORD_SEQ = null;

        // Whatever ORD_FL the query returned is replaced here by "2", with non-order reason code
        // "2C".
        ORD_FL = "2";
        NON_ORD_RES_CD = "2C";

        if (SLAB_NO.length > 0) {
            CallableStatement cstm = null;
            param = new PosParameter();
            try {
                // Thirteen positional arguments. Any failure during the call is logged and
                // swallowed, so the slab updates below run whether or not the history record was
                // written. The finally block closes the statement either way.
                cstm = getDao("mesdao").getCallableStatement("ORD_HIS_INSERT.call");
                cstm.setString(1, "B");
                cstm.setString(2, "S");
                cstm.setString(3, "");
                cstm.setString(4, "UIG040070");
                cstm.setString(5, "");
                cstm.setString(6, "");
                cstm.setString(7, "");
                cstm.setString(8, SLAB_NO[0]);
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
                    } catch (SQLException sqle) {
                        logger.logWarn(sqle.getMessage(), sqle);
                    }
                }
            }

            param = new PosParameter();
            // Placeholders 0 to 8 are the scrap weight, the order flag, the cleared order number
            // and sequence, the previous order number and sequence, the reason code, the end
            // cause, and the slab number as the key.
            param.setWhereClauseParameter(0, SCRAP_WGT[0]);
            param.setWhereClauseParameter(1, ORD_FL);
            param.setWhereClauseParameter(2, ORD_NO);
            param.setWhereClauseParameter(3, ORD_SEQ);
            param.setWhereClauseParameter(4, BEF_ORD_NO);
            param.setWhereClauseParameter(5, BEF_ORD_SEQ);
            param.setWhereClauseParameter(6, NON_ORD_RES_CD);
            param.setWhereClauseParameter(7, MatrlEndCauseCd);
            param.setWhereClauseParameter(8, SLAB_NO[0]);

            getDao("mesdao").update("UIG040070_ALL_SCRAP_COMM.update", param);

            param = new PosParameter();
            param.setWhereClauseParameter(0, SLAB_NO[0]);
            getDao("mesdao").update("UIG040070_ALL_SCRAP_YARD_ADDR.update", param);

            if (ORD_FL != null && ORD_FL.equals("1")) {
                SlabWgt = new BigDecimal(SCRAP_WGT[0]);
                SendProg_NIE012070(SLAB_NO[0], ORD_NO, ORD_SEQ, BEF_ORD_NO, BEF_ORD_SEQ, CUR_PROG_CD,
                                    BEF_PROG_CD, "TM", SlabWgt);
                SendProg_NIE012080();
            }

        }
        return "success";
    }

    //been used by [XinSaveAllScrapSlab.java]
    public PosContext SendProg_NIE012070(String MatNo, String sOrdNo, String sOrdSeq,
                                         String sBefOrdNo, String sBefOrdSeq, String sProgCd,
                                         String BefProcCd, String sKind, BigDecimal nwgt) {
        // Builds a NIE012070 message carrying the previous and current order, the progress codes,
        // and the material type, number and weight. It then dispatches the message through the
        // controller under the service name "NIE012070-service"; the return value is always null.
        PosContext ctx = new PosContext();
        String SERVICE_POSTFIX = "-service";
        PosMessage msg = new PosMESMessageImpl();

        String TcId = "NIE012070" ;

        msg.setTCID(TcId);
        msg.setObject("MSG_ID", TcId);
        msg.setObject("BEF_ORD_NO", sBefOrdNo);
        msg.setObject("BEF_ORD_SEQ", sBefOrdSeq);
        msg.setObject("ORD_NO", sOrdNo);
        msg.setObject("ORD_SEQ", sOrdSeq);
        msg.setObject("BEF_PROG_CD", BefProcCd);
        msg.setObject("PROG_CD", sProgCd);
        msg.setObject("MAT_TYPE", sKind);
        msg.setObject("MAT_NO", MatNo);
        msg.setObject("WGT", nwgt);
        msg.setObject("PGMID", "UIG040070");
        msg.setObject("REG_ID", "UIG040070");
        msg.setTCID(TcId);
        ctx.setMessage(msg);
        ctx.put("ServiceName", TcId + SERVICE_POSTFIX);
        
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(ctx, false);
        return null;
    }


    //been used by  [XinSaveAllScrapSlab.java]
    public void SendProg_NIE012080() {

        // Builds a NIE012080 message with a single null "AA" field and passes it through
        // processComponent(1, ctx) first. It then sets the service name and dispatches the message
        // the same way as SendProg_NIE012070.
        PosContext ctx = new PosContext();
        String SERVICE_POSTFIX = "-service";
        PosMessage msg = new PosMESMessageImpl();
        String TcId = "NIE012080";
        msg.setTCID(TcId);
        msg.setObject("MSG_ID", TcId);
        msg.setObject("AA", null);
        ctx.setMessage(msg);
        processComponent(1, ctx);
        ctx.getMessage().getTC();
        msg.setTCID(TcId);
        ctx.put("ServiceName", "NIE012080" + SERVICE_POSTFIX);
        ctx.setMessage(msg);
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(ctx, false);
    }
}
