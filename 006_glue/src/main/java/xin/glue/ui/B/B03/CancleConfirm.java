/*
 * Runs the mapped update UIB030351_02.UPDATE once for each entry of the SLAB_NO array in the
 * context, binding that entry as the only parameter, then returns success.
 */
package xin.glue.ui.B.B03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class CancleConfirm extends PosActivity{

	@Override
	public String runActivity(PosContext context) {
		PosParameter param = null;

		String SLAB_NO[]=(String[])context.get("SLAB_NO");

		int iCount=SLAB_NO.length;
		for(int i=0;i<iCount;i++){
			param = new PosParameter();
			param.setValueParamter(0, SLAB_NO[i]);
			getDao("mesdao").update("UIB030351_02.UPDATE", param);	
		}
		return "success";
	}

}
