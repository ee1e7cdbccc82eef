/*
 * Sends each coil's progress change as an NIE012070 message through the business sub-controller,
 * one coil at a time and synchronously. Each message carries the order number and sequence, the
 * previous and current process codes, the coil number, its weight and the program id. If the
 * service puts an error into SERVICE_ERR_MSG, a PosException stops processing, so later coils are
 * not sent. After all coils succeed, and only if there was at least one, an NIE012080 service is
 * invoked once with a context that holds only its service name.
 */
package xin.glue.ui.J.J01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class SyncCoilProgCdStatusWithE extends PosActivity {

	public String runActivity(PosContext xContext) {
		String[] pCoilNo = (String[])xContext.get("COIL_NO");
		String[] pCurProgCd = (String[])xContext.get("CUR_PROG_CD");
		String[] pCurProgCdPgm = (String[])xContext.get("CUR_PROG_CD_PGM");
		String[] pBefProgCd = (String[])xContext.get("BEF_PROG_CD");
		String[] pOrdNo = (String[])xContext.get("ORD_NO");
		String[] pOrdSeq = (String[])xContext.get("ORD_SEQ");
		String[] pCoilWgt = (String[])xContext.get("COIL_WGT");
		String[] pRegId = (String[])xContext.get("REG_ID");	
		int iCnt = 0;
		if(pCoilNo != null){
			iCnt = pCoilNo.length;
		}	
		PosContext xMsgContext = null;
		PosMessage xMessage = null;	
		String TcId = "NIE012070";         
		// The material type is the same "AR" for every coil.
		String sMatType = "AR";            
	    String SERVICE_POSTFIX = "-service";
		for (int i = 0; i < iCnt; i++) {
		    xMsgContext = new PosContext();
            xMessage = new PosMESMessageImpl();      
            xMessage.setTCID(TcId);
			
            xMessage.setObject("MSG_ID", TcId);
            xMessage.setObject("BEF_ORD_NO" , "");//前工序订单号
            xMessage.setObject("BEF_ORD_SEQ", "");//前工序订单序号
            xMessage.setObject("ORD_NO", pOrdNo[i] );//本工序订单号
            xMessage.setObject("ORD_SEQ", pOrdSeq[i]);//本工序订单序号
            xMessage.setObject("BEF_PROG_CD", pBefProgCd[i]);//前工序编号
            xMessage.setObject("PROG_CD", pCurProgCd[i] );//本工序编号
            xMessage.setObject("MAT_TYPE", sMatType);
            xMessage.setObject("MAT_NO", pCoilNo[i]);
            // Weight must be a whole-number string: "25340" becomes BigDecimal 25340, while a
            // decimal such as "25.3" throws NumberFormatException.
            xMessage.setObject("WGT",new BigDecimal(Long.parseLong(pCoilWgt[i])));
            xMessage.setObject("PGMID",pCurProgCdPgm[i] );
            xMessage.setObject("REG_ID",pRegId[i] );
            xMsgContext.setMessage(xMessage);  
            xMessage.setTCID(TcId);  
            // The sub-controller looks up the service by this name, for example
            // "NIE012070-service".
            xMsgContext.put("ServiceName",TcId+SERVICE_POSTFIX); 
            PosBizProvider.getController().doSubController(xMsgContext, false);          
            String SERVICE_ERR_MSG = (String)xMsgContext.get("SERVICE_ERR_MSG");
            if(SERVICE_ERR_MSG != null){
            	throw new PosException(SERVICE_ERR_MSG);
            }
		} 
		// This second service runs once per batch, after the loop, and receives no message, only
		// the ServiceName entry.
		if(iCnt > 0) {
			TcId = "NIE012080";
		    xMsgContext = new PosContext();
		    xMsgContext.put("ServiceName",TcId+SERVICE_POSTFIX); 
            PosBizProvider.getController().doSubController(xMsgContext, false);          
            String SERVICE_ERR_MSG = (String)xMsgContext.get("SERVICE_ERR_MSG");
            if(SERVICE_ERR_MSG != null){
            	throw new PosException(SERVICE_ERR_MSG);
            }
		} 
		return "success";
	}
}
