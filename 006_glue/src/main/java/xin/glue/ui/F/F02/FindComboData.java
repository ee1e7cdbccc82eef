package xin.glue.ui.F.F02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * Loads the steel grade combo list into "SpecStlGrd" for the screen.
 */
public class FindComboData extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");

		// 定义返回的 RowSet
		PosRowSet result = null;

		// 根据QueryId 取出SQL语句,并执行SQL语句, 返回结果集 result
		result = dao.find("UIF026010_01.INITSELECT");

		// 放入 PosContext 对象中, 返回给 Presentation 部分显示数据
		context.put("SpecStlGrd", result);

		return "success";
	}
}
