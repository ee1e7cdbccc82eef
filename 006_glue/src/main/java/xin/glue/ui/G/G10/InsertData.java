/*
 * Runs a fixed sequence of registered insert statements, eight under UIG100000_01 and ten under
 * UIG100000_02, each with the same two bound values, then returns success.
 */
package xin.glue.ui.G.G10;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class InsertData extends PosActivity {
	public String runActivity(PosContext context) {
		String[] time = (String[])context.get("time");
		PosParameter param = new PosParameter();
		// Both value placeholders receive the same time string, and this one PosParameter is
		// reused by every insert below.
		param.setValueParamter(0, time[0]);
		param.setValueParamter(1, time[0]);
		
		//废渣
		getDao("mesdao").insert("UIG100000_01.INSERT", param);
		getDao("mesdao").insert("UIG100000_01.INSERT1", param);
		getDao("mesdao").insert("UIG100000_01.INSERT2", param);
		getDao("mesdao").insert("UIG100000_01.INSERT3", param);
		getDao("mesdao").insert("UIG100000_01.INSERT4", param);
		getDao("mesdao").insert("UIG100000_01.INSERT5", param);
		getDao("mesdao").insert("UIG100000_01.INSERT6", param);
		getDao("mesdao").insert("UIG100000_01.INSERT7", param);
		
		//铁渣罐信息
		getDao("mesdao").insert("UIG100000_02.INSERT", param);
		// This second group runs after the first; the statements run one after another in the
		// order written, and their results are not checked.
		getDao("mesdao").insert("UIG100000_02.INSERT1", param);
		getDao("mesdao").insert("UIG100000_02.INSERT2", param);
		getDao("mesdao").insert("UIG100000_02.INSERT3", param);
		getDao("mesdao").insert("UIG100000_02.INSERT4", param);
		getDao("mesdao").insert("UIG100000_02.INSERT5", param);
		getDao("mesdao").insert("UIG100000_02.INSERT6", param);
		getDao("mesdao").insert("UIG100000_02.INSERT7", param);
		getDao("mesdao").insert("UIG100000_02.INSERT8", param);
		getDao("mesdao").insert("UIG100000_02.INSERT9", param);

		return "success";
	}

}
