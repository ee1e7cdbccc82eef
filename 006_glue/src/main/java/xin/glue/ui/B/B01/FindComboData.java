/*
 * Loads the lists behind several selection boxes by running nine parameterless named queries and
 * putting each result in the context under its own key.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindComboData extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		PosRowSet result = null;
		
		result = dao.find("UIB010140_01.SELECT");		//客户代码
		context.put("ListResult_0", result);
		
		result = dao.find("UIB010140_13.SELECT");		//品名
		context.put("ListResult_1", result);
		
		result = dao.find("UIB010140_05.SELECT");       //最终标准
		context.put("ListResult_2", result);
		
		result = dao.find("UIB010140_06.SELECT");       //类型
		context.put("ListResult_3", result);
		
		result = dao.find("UIB010140_07.SELECT");       //不锈钢类型
		context.put("ListResult_4", result);
		
		result = dao.find("UIB010140_10.SELECT");       //完标标准号
		context.put("ListResult_5", result);
		
		// This list is stored under "SpecStlGrd", not under a ListResult key, so ListResult_6 and
		// ListResult_7 follow it.
		result = dao.find("UIB010140_01.INITSELECT");		//SpecStlGrd
		context.put("SpecStlGrd", result);
		
		result = dao.find("UIB010140_02.INITSELECT");		//中间标准
		context.put("ListResult_6", result);
		
		result = dao.find("UIB010140_15.SELECT");		//热轧处理抗裂方式
		context.put("ListResult_7", result);
		return "success";
	}

}
