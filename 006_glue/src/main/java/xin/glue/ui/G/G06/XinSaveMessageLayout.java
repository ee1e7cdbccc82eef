/*
 * Saves the edited message layout grid row by row, keyed by TC id and sequence number. For each
 * row, a lookup decides whether to update the existing layout row or insert a new one. The TC id
 * is the first row's DATA_VALUE. Every column array must be at least as long as SEQ_NO, since all
 * of them are read with the same index.
 */
package xin.glue.ui.G.G06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class XinSaveMessageLayout extends PosActivity{
	
	private final PosLog log = PosLogFactory.getLogger(getClass());
	
	public XinSaveMessageLayout(){
	}
	
	public String runActivity(PosContext context) {
		
		String TC_ID = null;
		//항목정의
		String[] SEQ_NO = (String[]) context.get("SEQ_NO");
        String[] MSG_ID = (String[]) context.get("MSG_ID");
        String[] MSG_NAME = (String[]) context.get("MSG_NAME");
        String[] DATA_TYPE = (String[]) context.get("DATA_TYPE");
        String[] DATA_LEN = (String[]) context.get("DATA_LEN");
        String[] DATA_VALUE = (String[]) context.get("DATA_VALUE");
            
        TC_ID = DATA_VALUE[0];
        int iLen = SEQ_NO.length;
        log.logInfo("======== XinSaveMessageLayout iLen:"+iLen);
        for(int i=0;i<iLen;i++){
        	log.logInfo("======== XinSaveMessageLayout TC_ID:"+TC_ID+" ,SEQ_NO:"+SEQ_NO[i]);
        	PosParameter msgParm = new PosParameter();
			msgParm.setWhereClauseParameter(0, SEQ_NO[i]);
			msgParm.setWhereClauseParameter(1,TC_ID);
        	// The existence check binds SEQ_NO before TC_ID, which must follow the placeholder
        	// order of the select statement.
        	PosRowSet msgVO = getDao("mesdao").find("UIG060010_MSG_SAVE.select",msgParm);
        	
        	if(msgVO.hasNext()){
        		//Update
        		PosParameter updateMsg = new PosParameter();
	    		// Update binds the five editable columns first and the two keys last. All seven go
	    		// through where-clause slots, in the order the update statement expects.
	    		updateMsg.setWhereClauseParameter(0, MSG_ID[i]);
	    		updateMsg.setWhereClauseParameter(1, MSG_NAME[i]);
	    		updateMsg.setWhereClauseParameter(2, DATA_TYPE[i]);
	    		updateMsg.setWhereClauseParameter(3, DATA_LEN[i]);
	    		updateMsg.setWhereClauseParameter(4, DATA_VALUE[i]);
	    		updateMsg.setWhereClauseParameter(5, SEQ_NO[i]);
	    		updateMsg.setWhereClauseParameter(6, TC_ID);
 
				getDao("mesdao").update("UIG060010_MSG_EDIT.update", updateMsg);
        	}else{
        		//Insert
        		PosParameter parm = new PosParameter();
				// Insert binds TC_ID then SEQ_NO first, the reverse of the update's key order,
				// followed by the five columns.
				parm.setWhereClauseParameter(0,TC_ID);							
				parm.setWhereClauseParameter(1, SEQ_NO[i]);
				parm.setWhereClauseParameter(2, MSG_ID[i]);
				parm.setWhereClauseParameter(3, MSG_NAME[i]);
				parm.setWhereClauseParameter(4, DATA_TYPE[i]);					
				parm.setWhereClauseParameter(5, DATA_LEN[i]);							
				parm.setWhereClauseParameter(6, DATA_VALUE[i]);
				getDao("mesdao").update("UIG060010_MSG_EDIT.insert", parm);   			
        	}
  
        }
        return "success";
	}
}
