/*
 * Undoes applied slab changes by running UIB020221_02.UPDATE once per slab number, binding only
 * that number as value parameter 0.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 撤销执行
 * 
 * 
 */
public class CancleApply extends PosActivity {

	@Override
	public String runActivity(PosContext acontext) {
		PosParameter params =null;
		String[] SLAB_NO = (String[]) acontext.get("SLAB_NO"); // 钢坯批次号
		
		
		// An empty SLAB_NO array runs no update.
		int iCount = SLAB_NO.length;
		for(int i=0; i<iCount; i++){
			params = new PosParameter();
			params.setValueParamter(0, SLAB_NO[i]);	
			getDao("mesdao").update("UIB020221_02.UPDATE", params);
		}
		
		return "success";
	}
	
	

	  

	}
