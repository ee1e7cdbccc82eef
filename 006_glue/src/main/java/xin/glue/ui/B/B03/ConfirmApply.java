/*
 * Updates one row per SLAB_NO entry through UIB030351_01.UPDATE. It reads eight parallel arrays
 * from the context and binds, at the same position i, REG_NM, six description fields and the
 * SLAB_NO that identifies the row.
 */
package xin.glue.ui.B.B03;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class ConfirmApply extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosParameter param = null;

		String REG_NM[]=(String[])context.get("REG_NM");
		String JR_DESC[]=(String[])context.get("JR_DESC");
		String ZZ_DESC[]=(String[])context.get("ZZ_DESC");
		String QY_DESC[]=(String[])context.get("QY_DESC");
		String RCL_DESC[]=(String[])context.get("RCL_DESC");
		String LGPD_DESC[]=(String[])context.get("LGPD_DESC");
		String CFPDYQ[]=(String[])context.get("CFPDYQ");
		String SLAB_NO[]=(String[])context.get("SLAB_NO");

		// SLAB_NO sets the loop count, so every other array must hold at least as many entries or
		// indexing throws ArrayIndexOutOfBoundsException.
		int iCount=SLAB_NO.length;
		for(int i=0;i<iCount;i++){
			String jr=JR_DESC[i];
			String zz=ZZ_DESC[i];
			String qy=QY_DESC[i];
			String rcl=RCL_DESC[i];
			String lgpd=LGPD_DESC[i];
			String cfpd=CFPDYQ[i];
			// A null description entry becomes a single space before binding, while REG_NM and
			// SLAB_NO are bound as they arrive.
			if(jr==null){jr=" ";}
			if(zz==null){zz=" ";}
			if(qy==null){qy=" ";}
			if(rcl==null){rcl=" ";}
			if(lgpd==null){lgpd=" ";}
			if(cfpd==null){cfpd=" ";}
			param = new PosParameter();
			param.setValueParamter(0, REG_NM[i]);
			param.setValueParamter(1, jr);
			param.setValueParamter(2, zz);
			param.setValueParamter(3, qy);
			param.setValueParamter(4, rcl);
			param.setValueParamter(5, lgpd);
			param.setValueParamter(6, cfpd);
			// Index 7 carries SLAB_NO, after REG_NM at 0 and the six descriptions at 1 to 6.
			param.setValueParamter(7, SLAB_NO[i]);
			getDao("mesdao").update("UIB030351_01.UPDATE", param);	
		}
		return "success";
	}

}
