/*
 * Applies a crane-command save as four updates on mesdao, each using only element 0 of request
 * arrays taken from the context. In order, it runs a status update keyed by FROM_ADDR, a command
 * update keyed by REG_ID and ORD_SEQ, a reservation-flag update for the same FROM_ADDR, and a
 * current-progress update for the coil at TO_ADDR. It sets no rs flag and returns success.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class XinSaveCrNoT extends PosActivity{
	
	public XinSaveCrNoT(){
		super();
	}
	public String runActivity(PosContext context) {
	    String[] FROM_ADDR = (String[]) context.get("FROM_ADDR");
	    String[] TO_ADDR = (String[]) context.get("TO_ADDR");
	    String[] CR_NO = (String[]) context.get("CR_NO");
	    // The coil number is read from the OLD_SAMPL_NO key, not COIL_NO, and is then passed with
	    // TO_ADDR to the progress update.
	    String[] COIL_NO = (String[]) context.get("OLD_SAMPL_NO");
	    String[] REG_ID = (String[]) context.get("REG_ID");
	    String[] ORD_SEQ = (String[]) context.get("ORD_SEQ");

	      /*1.更新来源跨的状态*/
	      PosParameter param1 = new PosParameter();
	      param1.setWhereClauseParameter(0, FROM_ADDR[0]);
	      getDao("mesdao").update("UIH050030_FROM.update", param1);
	      
	    
	      
	      /*2.更新作业指令的状态*/
	      PosParameter param3 = new PosParameter();
	      param3.setWhereClauseParameter(0, REG_ID[0]);
	      param3.setWhereClauseParameter(1, ORD_SEQ[0]);
	      getDao("mesdao").update("UIH050030_cr_cmd.update", param3);
	      
	      /*3.更新来源跨的预约标识*/
	      PosParameter param4 = new PosParameter();
	      param4.setWhereClauseParameter(0, FROM_ADDR[0]);
	      getDao("mesdao").update("UIH050030_RESERV_FL.update", param4);
	      
	      // 4.手工更新钢卷当前状态
	      PosParameter param8 = new PosParameter();
	      param8.setWhereClauseParameter(0, TO_ADDR[0]);
	      param8.setWhereClauseParameter(1, COIL_NO[0]);
	      getDao("mesdao").update("UIH050030_CUR_PROG_CD",param8);
	     

	      return "success";
	 }
	
}
