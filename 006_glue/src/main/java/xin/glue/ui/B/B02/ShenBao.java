/*
 * Runs UIB030202_06.UPDATE once per slab number, passing each number as value parameter 0; a fresh
 * DAO lookup and parameter object are made for each slab, and an empty array writes nothing.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class ShenBao extends PosActivity {
	public String runActivity(PosContext context) {
		PosParameter param = null;
		String[] SLAB_NO = (String[])context.get("SLAB_NO");
		int iCount = SLAB_NO.length;
		for (int i=0;i<iCount;i++) {
			param = new PosParameter();
			param.setValueParamter(0, SLAB_NO[i]);
			getDao("mesdao").update("UIB030202_06.UPDATE", param);
		}
		return "success";	
	}
}
