/*
 * Sets every entry of the rowStatus array to "u" when the rowStatusResult row set holds at least
 * one row, and to "i" otherwise. It then stores the array back under rowStatus and logs each
 * entry.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class RowStatusHandler extends PosActivity {

	
    static PosLog logger = PosLogFactory.getLogger(RowStatusHandler.class);

	public String runActivity(PosContext context) {
		String[] rowStatus=(String[])context.get("rowStatus");
		
		PosRowSet rowSet= context.getRowSet("rowStatusResult");
		logger.logInfo("----------------------> get rowset");
		// Only the presence of a first row is tested, so the whole array receives one value.
		if(rowSet.hasNext()){
			for(int i=0; i <rowStatus.length; i++){
				rowStatus[i] = "u";
			}
		}else{
			for(int i=0; i <rowStatus.length; i++){
				rowStatus[i] = "i";
			}
		}
		context.put("rowStatus",rowStatus);
		for(int i=0; i <rowStatus.length; i++){
			logger.logInfo("--------------------->" + rowStatus[i]);			
		}
		return "success";
	}

}
