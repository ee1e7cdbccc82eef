/*
 * Turns the edited field grid back into one fixed-width message and hands it to the service
 * controller. runActivity takes a 4-character header from the TC-length query and appends each
 * field cut or padded to its DATA_LEN. It then passes the text to TC_SEND, which removes the
 * header and dispatches the rest to the service named "<id>-service". The first row's DATA_VALUE
 * is taken as the TC id, so the grid must begin with that field.
 */
package xin.glue.ui.G.G06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class XinMessageSend extends PosActivity {  
	
	private final PosLog log = PosLogFactory.getLogger(getClass());
	
	public XinMessageSend(){
	}
  
	public String runActivity(PosContext context) {
		String TC_ID = null;
		int iSeqLen = 0;
		int iTcIdLen = 0;
		log.logInfo("======== XinMessageSend   START ");
		/*항목정의*/
		String[] status = (String[]) context.get("rowStatus");	        
		String[] SEQ_NO = (String[]) context.get("SEQ_NO");
        String[] MSG_ID = (String[]) context.get("MSG_ID");
        String[] MSG_NAME = (String[]) context.get("MSG_NAME");
        String[] DATA_TYPE = (String[]) context.get("DATA_TYPE");
        String[] DATA_LEN = (String[]) context.get("DATA_LEN");
        String[] DATA_VALUE = (String[]) context.get("DATA_VALUE");
        TC_ID = DATA_VALUE[0];
        log.logInfo("======== XinMessageSend TC_ID:"+TC_ID);
        log.logInfo("======== XinMessageSend MSG_ID length:"+MSG_ID.length);
 
		StringBuffer sMsgData = new StringBuffer();
		iSeqLen = SEQ_NO.length;
		iTcIdLen = TC_ID.length();
		String sMsgLen = null;
		int iMsgLen = 0;
		int iLen = 0;
		
		log.logInfo("======== XinMessageSend iSeqLen:"+iSeqLen);

		//TC Len 조회
		PosParameter  maxTC = new PosParameter();
		maxTC.setWhereClauseParameter(0,TC_ID);
		PosRowSet TcLenVO = getDao("mesdao").find("UIG060010_TC_LEN.select", maxTC);
		String sTC_LEN = null;
		
		if(TcLenVO.hasNext()){
			PosRow TcLenROW = TcLenVO.next();
			sTC_LEN = (String)TcLenROW.getAttribute("TC_LEN");  
		}
		
		// 4-character length header, then each field cut or padded to its length
		sMsgData.append(sTC_LEN);
		iLen += 4;
		sMsgData.setLength(iLen);
		for(int i=0;i<iSeqLen;i++){						
			sMsgLen = DATA_LEN[i];
			// Each DATA_LEN must parse as an integer, or NumberFormatException ends the send.
			iMsgLen = Integer.parseInt(sMsgLen);			
			sMsgData.append(DATA_VALUE[i]);
			iLen += iMsgLen;
			while(sMsgData.length() < iLen) sMsgData.append(' ');
			sMsgData.setLength(iLen);
			System.out.println("***************sMsgData = "+sMsgData+"###################iLen = "+iLen);
		}		
		logger.logInfo("XinMessageSend sMsgData["+sMsgData+"]");
		TC_SEND(sMsgData.toString(),sTC_LEN);
		
		return "success";
	}
	public void TC_SEND(String sMsg,String sTC_LEN){
		log.logInfo("XinMessageSend TC_SEND ");
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		int TcLen = 0;
		
		TcLen = sMsg.length(); 
		// The id is the nine characters right after the header, so the message needs at least 13
		// characters. The TC body keeps everything after the header, id included.
		String MSG_ID = sMsg.substring(4, 13);
		String TC_MSG =	sMsg.substring(4, TcLen);
      
		message.setTC(TC_MSG);
		message.setTCID(MSG_ID);
		context.setMessage(message);
		
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName",MSG_ID+SERVICE_POSTFIX);

		
		// Runs the named service through the controller in its own context; nothing from that run
		// is copied back to the caller's context.
		PosBizProvider.getController().doSubController(context, false);
		log.logInfo("controller context: "+context);
   	           
	}
}
