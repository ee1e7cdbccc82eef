/*
 * Builds the editable field list for one message type, given by TC_ID[0], and stores it in the
 * context under "MessageEdit". Saved field rows for that id are used when any exist. Otherwise the
 * list is generated from the layout bean's message definition, with each value left blank. Either
 * way, every entry is a map with the same six keys, so the caller gets one shape from both
 * branches.
 */
package xin.glue.ui.G.G06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.component.layout.PosMessageLayoutIF;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessageAttributeDefinition;
import com.zentalin.glue.msg.PosMessageDefinition;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XinMessageLayoutEdit extends PosActivity
{
	private final PosLog log = PosLogFactory.getLogger(getClass());

	public XinMessageLayoutEdit()
	{
	}

	public String runActivity(PosContext context)
	{
		log.logInfo("======== XinMessageLayoutEdit start ");
		/* 项目定义 */
		String[] TC_ID = (String[])context.get("TC_ID");
		log.logInfo("======== XinMessageLayoutEdit TC_ID:"+TC_ID[0]);
		String sSeqNo = null;
		String sMsgid = null;
		String sMsgName = null;
		String sMsgType = null;
		String sMsgLen = null;
		String sDataValue = null;
		List list = new ArrayList();
		
		PosParameter msgParm = new PosParameter();
		msgParm.setWhereClauseParameter(0, TC_ID[0]);
		// Only the first TC_ID is used, and the list keeps the order in which the statement
		// returns rows.
		PosRowSet msgVO = getDao("mesdao").find("UIG060010_MSG_EDIT.select", msgParm);

		if(msgVO.hasNext()){
			while (msgVO.hasNext()) {
				PosRow msgROW = msgVO.next();
				sSeqNo = (String) msgROW.getAttribute("SEQ_NO");
				sMsgid = (String) msgROW.getAttribute("MSG_ID");
				sMsgName = (String) msgROW.getAttribute("MSG_NAME");
				sMsgType = (String) msgROW.getAttribute("DATA_TYPE");
				sMsgLen = (String) msgROW.getAttribute("DATA_LEN");
				sDataValue = (String) msgROW.getAttribute("DATA_VALUE");
			
				HashMap map = new HashMap(200, 6F);
				list.add(map);
				
				map.put("SEQ_NO", sSeqNo);
				map.put("MSG_ID", sMsgid);
				map.put("MSG_NAME", sMsgName);
				map.put("DATA_TYPE", sMsgType);					
				map.put("DATA_LEN", sMsgLen);
				map.put("DATA_VALUE", sDataValue);
			}
		}else{
			//Get message definition
			PosMessageLayoutIF layout =
				(PosMessageLayoutIF)PosContext.getBeanFactory().getBeanObject("layout");
	        // The layout lookup gets a new context whose message carries only the TC id, so the
	        // request context is not passed to it.
	        PosContext ctx = new PosContext();
	        PosMESMessageImpl message= new PosMESMessageImpl();
	        message.setTCID(TC_ID[0]);
	        ctx.setMessage(message);
		
			PosMessageDefinition def = (PosMessageDefinition) layout.getAttributes(ctx);
			int attrsLength = def.getLength();
			
			for(int i=0;i<attrsLength;i++){
				PosMessageAttributeDefinition attrDef = def.getAttribute(i);
				int iSeq = attrDef.getSeq();			
				int iLen = attrDef.getLength();
				
				sSeqNo =  String.valueOf(iSeq);
				sMsgLen =  String.valueOf(iLen);
				
				// Zero-pads the sequence to three digits: 7 becomes "007", 42 becomes "042", and
				// 100 or more is left as is.
				int numSeq = Integer.parseInt(sSeqNo);  
				
				// pad the sequence number to three digits
				if(numSeq <10) sSeqNo = "00"+sSeqNo;
				else if (numSeq < 100) sSeqNo = "0"+sSeqNo;
				
				HashMap map = new HashMap(50, 6F);
				list.add(map);
				
				map.put("SEQ_NO", sSeqNo);
				map.put("MSG_ID", attrDef.getId());
				map.put("MSG_NAME", attrDef.getName());
				map.put("DATA_TYPE", attrDef.getDatatype());					
				map.put("DATA_LEN", sMsgLen);
				// Generated rows carry a single space as their value, since nothing has been saved
				// for them yet.
				map.put("DATA_VALUE", " ");
				    				
			}	
		}   
         
        log.logInfo("======== displayMessageDefinitionOldVer  context put :");
        // The list is stored even when empty, so the key is always present after this activity.
        context.put("MessageEdit", list);
        
        return "success";
	}
}
