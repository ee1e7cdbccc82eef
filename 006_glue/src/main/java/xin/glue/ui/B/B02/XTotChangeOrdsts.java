/*
 * Sends an order-change message NIE012070 for every order row found for each submitted coil, then
 * sends one NIE012080 message. Each coil number is queried through UIB020235_02.SELECT. Each
 * returned row is turned into a message whose order fields depend on ORD_FL, and the message is
 * dispatched through the sub-controller under the service name "NIE012070-service". NIE012080_CALL
 * then dispatches its own message and throws PosException when the service reports an error.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

/** 
 * @程序名： XTotChangeOrdsts.java 
 * 
 * @说明：按卷号发送订单变更电文(NIE012070)，最后调用NIE012080接口
 * 
 */
public class XTotChangeOrdsts extends PosActivity
{
    public String runActivity(PosContext context) 
    {
        String[] v_rowStatus = (String[]) context.get("rowStatus");   
        String[] V_COIL_NO = (String[]) context.get("COIL_NO"); 
        String[] V_REG_ID = (String[]) context.get("REG_ID");  
        long V_WGT = 0;
        
        // A null rowStatus sends nothing, not even NIE012080.
        if (v_rowStatus == null)
        {
            return "success";
        }
        PosParameter param = new PosParameter();
        PosGenericDao dao = this.getDao("mesdao");
        PosRowSet rowset = null;
        PosRow row = null;
        PosContext ctx = null;
        PosMessage message = new PosMESMessageImpl();
        
        int len = v_rowStatus.length;
        
        String TcId = "NIE012070";

        for (int i = 0; i < len; i++)
        {
            param = new PosParameter();
            param.setWhereClauseParameter(0, V_COIL_NO[i]);
            rowset = dao.find("UIB020235_02.SELECT", param);
            while (rowset.hasNext()) {
                row = rowset.next();
                
                // A fresh context and message for each row keep fields from the previous row out
                // of the next message.
                ctx = new PosContext();
                message = new PosMESMessageImpl();
                
                message.setTCID(TcId);
                message.setObject("MSG_ID", TcId);
                
                // ORD_FL "2" puts the order in the BEF_ fields and blanks the current ones, and
                // "1" does the reverse. Any other value sets no order fields at all.
                if ("2".equals(row.getAttribute("ORD_FL"))) {
                    
                    message.setObject("BEF_ORD_NO", row.getAttribute("ORD_NO"));
                    message.setObject("BEF_ORD_SEQ", row.getAttribute("ORD_SEQ"));
                    message.setObject("ORD_NO", "");
                    message.setObject("ORD_SEQ", "");
                    
                } 
                
                if ("1".equals(row.getAttribute("ORD_FL"))) {
                    
                    message.setObject("BEF_ORD_NO", "");
                    message.setObject("BEF_ORD_SEQ", "");
                    message.setObject("ORD_NO", row.getAttribute("ORD_NO"));
                    message.setObject("ORD_SEQ", row.getAttribute("ORD_SEQ"));
                }
     
                message.setObject("BEF_PROG_CD", row.getAttribute("BEF_PROG_CD"));
                message.setObject("PROG_CD", row.getAttribute("CUR_PROG_CD"));
                message.setObject("MAT_TYPE", "AR");
                message.setObject("MAT_NO", row.getAttribute("COIL_NO"));

                // A null ACT_WGT becomes 0. Otherwise its text is parsed as a long, so a value
                // such as "12.5" throws NumberFormatException.
                V_WGT = Long.parseLong(row.getAttribute("ACT_WGT") == null ? "0" : row.getAttribute("ACT_WGT").toString());

                message.setObject("WGT", new BigDecimal(V_WGT));
                message.setObject("PGMID", "UIB020235");
                // Every message carries the first REG_ID value.
                message.setObject("REG_ID", V_REG_ID[0]);
                
                ctx.setMessage(message);
                message.setTCID(TcId);
                
                ctx.put("ServiceName", TcId + "-service");
                // The result context of this dispatch is not checked for errors here, unlike in
                // NIE012080_CALL.
                PosBizProvider.getController().doSubController(ctx, false);                
            }

        }
        
        // NIE012080 is sent once after all coils, even when the queries returned no rows.
        this.NIE012080_CALL();

        return "success";
    }
    
    /** 
     * 方法名：NIE012080_CALL<br> 
     * @说明：NIE012080接口 
     */  
    public PosContext NIE012080_CALL()
    {
        // Builds an NIE012080 message with an empty AA field and dispatches it under the service
        // name "NIE012080-service". On success it returns the context.
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012080";

        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);
        message.setObject("AA", "");
        
        context.setMessage(message);
        message.setTCID(TcId);

        String SERVICE_POSTFIX = "-service";
        context.put("ServiceName", TcId + SERVICE_POSTFIX);
        PosBizProvider.getController().doSubController(context, false);
        
        //接口处理过程中发生错误
        String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");
        // A reported SERVICE_ERR_MSG is thrown out through runActivity, after the NIE012070
        // messages have already been dispatched.
        if (SERVICE_ERR_MSG != null)
        {
            throw new PosException(SERVICE_ERR_MSG);
        } 
        
        return context;
        
    }
    
    
  
}
