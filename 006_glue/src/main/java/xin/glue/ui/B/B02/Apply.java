/*
 * Writes the changes for each slab row chosen on the screen. For every slab number it binds the
 * login name, SLH, XLH and special slab type, then the slab number, as value parameters 0 to 4. It
 * runs UIB020221_01.UPDATE once per row through the mesdao DAO and returns "success".
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 单选框勾选后，执行数据修改
 * 
 * 
 */

public class Apply extends PosActivity {

	
	@Override
	public String runActivity(PosContext acontext) {
		PosParameter params =null;
		String[] REG_NM = (String[]) acontext.get("REG_NM"); // 登陆名
		String[] SLH = (String[]) acontext.get("SLH");
		String[] XLH = (String[]) acontext.get("XLH");
		String[] TSLX = (String[]) acontext.get("TSLX"); // 钢坯特殊类型
		String[] SLAB_NO = (String[]) acontext.get("SLAB_NO"); // 钢坯批次号
		
		// SLAB_NO sets the row count, so REG_NM, SLH, XLH and TSLX must each hold at least as many
		// entries; REG_NM values are bound as they are, without the space default.
		int iCount = SLAB_NO.length;
		String slh;
		String xlh;
		String tslx;
		if(iCount < 0){
			return "success";
		}
		for(int i=0; i<iCount; i++){
			// 空值以空格代替
			slh = SLH[i];
			if (slh == null){
				slh = " ";
			}
			xlh = XLH[i];
			if (xlh == null){
				xlh = " ";
			}
			tslx = TSLX[i];
			if (tslx == null){
				tslx = " ";
			}
			// A fresh parameter object per row keeps one row's bindings out of the next update.
			params = new PosParameter();
			params.setValueParamter(0, REG_NM[i]);
			params.setValueParamter(1, slh);
			params.setValueParamter(2, xlh);
			params.setValueParamter(3, tslx);
			params.setValueParamter(4, SLAB_NO[i]);
			
			getDao("mesdao").update("UIB020221_01.UPDATE", params);
		}
		
		
	
		return "success";
	}
	
	

	  

	}
