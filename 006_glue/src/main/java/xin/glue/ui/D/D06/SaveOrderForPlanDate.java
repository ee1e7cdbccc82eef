/*
 * Updates the ship date and deadline dates of every checked order row in a grid submission. The
 * context arrays run in parallel, one index per row, and each row whose CHK is "Y" gets its own
 * update keyed by order number and sequence.
 */
package xin.glue.ui.D.D06;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveOrderForPlanDate extends PosActivity{

	@Override
	public String runActivity(PosContext ctx) {
		
		String[] ORD_NO = (String[])ctx.get("ORD_NO");					//订单号
		String[] ORD_SEQ = (String[])ctx.get("ORD_SEQ");					//订单枝番
		String[] ORD_PLAN_DATA = (String[])ctx.get("ORD_PLAN_DATA");					//出货日
		String[] ORD_DEVLMT_DATE = (String[])ctx.get("ORD_DEVLMT_DATE");					//期限日
		String[] H_ORD_DEVLMT_DATE = (String[])ctx.get("H_ORD_DEVLMT_DATE");			//客户受注期限日
		String[] CHK = (String[])ctx.get("CHK");						//勾转标识
		
		PosParameter parameter = null;
		// A missing or empty ship-date array skips all updates and still returns "success".
		if(ORD_PLAN_DATA != null && ORD_PLAN_DATA.length != 0){
			for(int i=0;i<ORD_PLAN_DATA.length;i++){
				// CHK must be at least as long as ORD_PLAN_DATA; any value other than "Y" leaves
				// that row untouched.
				if(CHK[i].equals("Y")){
					parameter = new PosParameter();
					//更新订单表出货日，期限日
					parameter.setValueParamter(0, ORD_PLAN_DATA[i]);
					parameter.setValueParamter(1, ORD_DEVLMT_DATE[i]);
					// ORD_DEVLMT_DATE is bound twice, at positions 1 and 2, so both placeholders
					// take the same deadline.
					parameter.setValueParamter(2, ORD_DEVLMT_DATE[i]);
					parameter.setValueParamter(3, H_ORD_DEVLMT_DATE[i]);
					//订单KEY
					parameter.setValueParamter(4, ORD_NO[i]);
					parameter.setValueParamter(5, ORD_SEQ[i]);
					this.getDao("mesdao").update("UID060010.savePlanDate.update", parameter);
				}
			}
		}
		
		return "success";
	}

}
