/*
 * Reads the rows returned by NIH060100_RECV_01.select and sends each one with
 * PosMessageInfo.TC_SEND. Only after a send succeeds is that row's SEQ_NO passed to
 * NIH060100_RECV_DATA.update. Rows are handled one at a time, so a failure on one row does not
 * stop the rows after it.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.common.PosMessageInfo;

public class XinSeqNoUpdate extends PosActivity {
	
	
	public String runActivity(PosContext ctx) {
		
		
		logger.logDebug("XinSeqNoUpdate  runActivity START...");
		
		String SeqNo = "";
		String TC_ID = "";
		String sMsg = "";
		String TRANS_DTIME = "";
		
		PosRowSet sndDataVO = getDao("mesdao").find("NIH060100_RECV_01.select");
		
		while(sndDataVO.hasNext()) {
			PosRow sndDataROW = sndDataVO.next();
			
			SeqNo = (String)sndDataROW.getAttribute("SEQ_NO");
			TC_ID = (String)sndDataROW.getAttribute("TC_ID");
			sMsg = (String)sndDataROW.getAttribute("TC_MSG");
			TRANS_DTIME = (String)sndDataROW.getAttribute("TRANS_DTIME");
			
			// The sent text is the TC ID, then TRANS_DTIME, then the stored body. If any column is
			// null, plain string concatenation inserts the text "null" in its place.
			sMsg = TC_ID + TRANS_DTIME + sMsg;
			
			try {
				PosMessageInfo.TC_SEND(sMsg, TC_ID);
				
				logger.logDebug("XinSeqNoUpdate TC_SEND call\nTcid: "+TC_ID+'\n'
						+"Message:"+sMsg);
				
			}
			catch(Exception me) {
				// A failed send is logged and the row is left unmarked, so it is
				// retried on the next run.
				logger.logError("XinSeqNoUpdate Data format error!!!\n"
							+PosMessageInfo.getMessage(sMsg, TC_ID));
				continue;
			}
			
			PosParameter updparam = new PosParameter();
			
			updparam.setWhereClauseParameter(0, SeqNo);
			
			// This update is reached only when TC_SEND returned without an exception, and it is
			// keyed by the SEQ_NO of the current row alone.
			getDao("mesdao").update("NIH060100_RECV_DATA.update", updparam);
		}
		
		return "success";
		
	}

}
