/*
 * Takes at most one pending L2 message row per run from the ccmdao query, copies its MSG_DATA into
 * the MES database and forwards it as a telegram. The steps run in a fixed order: mark the row by
 * its SEQ_NO through ccmdao, insert the data through mesdao, then call TC_SEND. TC_SEND builds its
 * own context and message, and routes them to the sub-controller service named after the message
 * ID.
 */
package xin.glue.ui.G.G06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class XinSaveRecieveData extends PosActivity {
    private final PosLog log = PosLogFactory.getLogger(this.getClass());
    
    /**
     * Returns "success" whether or not a row was found; when the query yields nothing, no update,
     * insert or send happens.
     */
    public String runActivity(PosContext context) {
	log.logInfo("======== XinSaveRecieveData start ==== ");
	
	PosGenericDao mesdao = getDao("mesdao");
	PosGenericDao ccmdao = getDao("ccmdao");
	
	PosParameter param = new PosParameter();
	PosRowSet L2MsgVO = ccmdao.find("UIG060010_CCM_L2_MSG.select");
	
	String MSG_DATA = null;
	String MSG_ID = null;
	
	// 한 번에 한 건의 L2 메시지만 처리
	if (L2MsgVO.hasNext()) {
	    PosRow L2MsgROW = L2MsgVO.next();
	    
	    MSG_DATA = (String) L2MsgROW.getAttribute("MSG_DATA");
	    MSG_ID = (String) L2MsgROW.getAttribute("MSG_ID");
	    Number SeqNo = (Number) L2MsgROW.getAttribute("SEQ_NO");
	   
	    log.logInfo("======== XinSaveDataLevel2 MSG_DATA[" + MSG_DATA + "]");
	    log.logInfo("======== XinSaveDataLevel2 SeqNo[" + SeqNo + "]");
	    // 처리한 L2 메시지를 SEQ_NO로 업데이트
	    PosParameter param3 = new PosParameter();
	    param3.setValueParamter(0, SeqNo);
	    ccmdao.update("UIG060010_L2_MSG.update", param3);

	    PosParameter param2 = new PosParameter();
	    param2.setValueParamter(0, MSG_DATA);

	    mesdao.update("UIG060010_MES_MSG.insert", param2);
	    
	    TC_SEND(MSG_DATA, MSG_ID);
	}

	log.logInfo("======== XinSaveRecieveData  cend :");
	
	return "success";
    }
    
    
    /**
     * Puts the ID in front of the data, so ID "ABC" with data "123" gives TC "ABC123", and sets
     * the ID alone as TCID. The context is new, so nothing from the caller's context reaches the
     * service chosen by ServiceName.
     */
    public void TC_SEND(String sMsg, String TcId) {
	PosContext context = new PosContext();
	PosMessage message = new PosMESMessageImpl();

	String TC_MSG = TcId + sMsg;
	
	message.setTC(TC_MSG);
	message.setTCID(TcId);
	context.setMessage(message);

	final String SERVICE_POSTFIX = "-service";
	context.put("ServiceName", TcId + SERVICE_POSTFIX);

	PosBizProvider.getController().doSubController(context, false);
	log.logInfo("controller context: " + context);
    }
}
