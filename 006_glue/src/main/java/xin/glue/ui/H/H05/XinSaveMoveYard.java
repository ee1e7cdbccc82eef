/*
 * Places each submitted coil into its target yard position. For every row it confirms that the
 * yard exists, rewrites the coil's location from the yard code split into four parts, and then
 * updates the stock table. A missing yard ends the call with rs set to COIL_NO.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class XinSaveMoveYard extends PosActivity{
	
	public XinSaveMoveYard(){
		super();
	}
	public String runActivity(PosContext context) {
		   String  rs=null;//返回给画面的结果标识
		   String[] rowStuts = (String[]) context.get("rowStuts");
		   String[] COIL_YARD = (String[]) context.get("COIL_YARD");
		   String[] COIL_NO = (String[]) context.get("COIL_NO");
		   String[] REG_ID = (String[]) context.get("REG_ID");
		   String user = null;
		   // Keeps the last non-empty REG_ID, so one user ID is written for every row; user stays
		   // null if all of them are empty.
		   for(int j=0;j<REG_ID.length;j++){
			   if(REG_ID[j]!=null && !REG_ID[j].equals("")){
				   user=REG_ID[j];
			   }
		   }
		    for (int i = 0, n = rowStuts.length; i < n; i++) {
				   //判断接收库位是否存在
				    PosParameter param0 = new PosParameter();	
				    param0.setWhereClauseParameter(0,COIL_YARD[i]);
					PosRowSet rows = getDao("mesdao").find("UIH050600_05.select", param0);
				    if(!rows.hasNext()){
				        logger.logInfo("垛位不存在！");
				        rs = "COIL_NO";
				    	context.put("rs",rs);
					    // Rows earlier in the loop have already been updated by this call when
					    // this return happens.
					    return "success";
				    }
				//将钢卷放入指定库位
				PosParameter param1 = new PosParameter();
				param1.setWhereClauseParameter(0,COIL_NO[i]);
				param1.setWhereClauseParameter(1,user);
				// The yard code must have at least 9 characters: positions 0-4, 5-6, 7 and 8
				// become four parameters, and a shorter code throws here.
				param1.setWhereClauseParameter(2,COIL_YARD[i].substring(0, 5));
				param1.setWhereClauseParameter(3,COIL_YARD[i].substring(5, 7));
				param1.setWhereClauseParameter(4,COIL_YARD[i].substring(7, 8));
				param1.setWhereClauseParameter(5,COIL_YARD[i].substring(8, 9));
				getDao("mesdao").update("UIH050700_04.update",param1);
		   //更新库存表
			PosParameter param2 = new PosParameter();	
			param2.setWhereClauseParameter(0,COIL_YARD[i]);
			param2.setWhereClauseParameter(1,COIL_NO[i]);
			getDao("mesdao").update("UIH050700_05.update", param2);
		    }
		    
	    return "success" ; 
	    }
  
}
