/*
 * Updates one crane work order through UIH050020_04.update, binding where parameters 0 to 2 from
 * element 0 of CR_NO, REG_ID and ORD_SEQ in that order, and returns success.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class XinUpdateCraneOrder extends PosActivity{
     public XinUpdateCraneOrder(){
    	 super();
     }
	

	@Override
	public String runActivity(PosContext context) {
			String[] ordSeq=(String[]) context.get("ORD_SEQ");
			String[] crNo=(String[]) context.get("CR_NO");
			String[] REG_ID=(String[]) context.get("REG_ID");
			
			//更新 作业指令
			PosParameter pa0=new PosParameter();
			pa0.setWhereClauseParameter(0,crNo[0]);
			pa0.setWhereClauseParameter(1,REG_ID[0]);
			pa0.setWhereClauseParameter(2,ordSeq[0]);
			getDao("mesdao").update("UIH050020_04.update",pa0);
		return "success";
	}

}
