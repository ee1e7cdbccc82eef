/*
 * Calls an inner service. NIE012080_CALL builds a fresh context whose message carries TCID
 * NIE012080 and runs the sub-controller on "NIE012080-service". Any SERVICE_ERR_MSG is turned into
 * a PosException. runActivity itself only returns "success".
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

public class ChangeOrdsts extends PosActivity {
	
	@Override
	public String runActivity(PosContext context){
		
		return "success";
	}
	
	//calling inner service
	public PosContext NIE012080_CALL(){
		String TcId = "NIE012080";
		PosContext acontext = new PosContext();
		
		PosMessage msg = new PosMESMessageImpl();
		msg.setTCID(TcId);
		msg.setObject("MSG_ID", TcId);
		msg.setObject("AA", "");
		acontext.setMessage(msg);
		
		msg.setTCID(TcId);
		String SERVICE_POSTFIX = "-service";
		acontext.put("ServiceName", TcId+SERVICE_POSTFIX);

		// The error text is read after doSubController returns, so it reflects this sub-run; a
		// null value means the context is returned to the caller as a success.
		PosBizProvider.getController().doSubController(acontext,false);
		
		String error_message = (String)acontext.get("SERVICE_ERR_MSG");
		if(error_message!=null){
			throw new PosException(error_message);
		}else{
			return acontext;
		}
	}

}
