/*
 * Does the same as the plate version for coil shipments, using the UIJ020200 statement set in
 * place of UIJ010040. For each row flagged "Y" in CHK, two updates run keyed by DLIV_DIRNO,
 * followed by one keyed by SHIP_DIRNO. Every path returns "success".
 */
package xin.glue.ui.J.J02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class returnSHIPDIRCAR extends PosActivity{

	public String runActivity(PosContext context) {
		
		// The parallel arrays are indexed by the same i; only rowStuts1's length bounds the loop,
		// so shorter CHK, DLIV_DIRNO or SHIP_DIRNO arrays would overrun.
		String[] rowStuts1= (String[]) context.get("rowStuts1");
		String[] CHK= (String[]) context.get("CHK");
		String[] SHIP_DIRNO= (String[]) context.get("SHIP_DIRNO");
		String[] DLIV_DIRNO= (String[]) context.get("DLIV_DIRNO");
		String[] ALLOC_SEQ= (String[]) context.get("ALLOC_SEQ");
		String[] TRANS_CAR_NO= (String[]) context.get("TRANS_CAR_NO");
		String[] LANE_TP= (String[]) context.get("LANE_TP");
		String[] ENTERANCE_SEQ= (String[]) context.get("ENTERANCE_SEQ");
		String ship_prog_cd=null;
		
		if(null != rowStuts1){
		     for(int i = 0 ;i< rowStuts1.length; i++){
		    	  // Rows with any CHK value other than "Y" are skipped and left untouched.
		    	  if(CHK[i].equals("Y")){
		    		  if(true){
		    			 
							//删除ERP发往派车系统钢卷发运作业信息
		    				PosParameter delPosParameter_J = new PosParameter();
							delPosParameter_J.setWhereClauseParameter(0, DLIV_DIRNO[i]);
		    				getDao("mesdao").update("UIJ020200_01.return", delPosParameter_J);
		    				
		    				PosParameter delPosParameterTS = new PosParameter();
							delPosParameterTS.setWhereClauseParameter(0,DLIV_DIRNO[i]);
							getDao("mesdao").update("UIJ020200_04.return", delPosParameterTS);
		    				
		    				//将车次计划状态更改为新增状态
		    				PosParameter updatePosParameter = new PosParameter();
		    				updatePosParameter.setWhereClauseParameter(0, SHIP_DIRNO[i]);
		    				getDao("mesdao").update("UIJ020200_03.return", updatePosParameter);
		    		  }	
		    	  }
		     }
		}else{
			// With no rows supplied, nothing is written and the caller still gets "success".
			return "success";
		}
		return "success";
	}

}
