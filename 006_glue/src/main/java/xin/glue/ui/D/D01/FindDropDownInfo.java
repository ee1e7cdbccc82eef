/*
 * Runs the query named by the first SQLKEY element, with no parameters, and stores its rows as
 * DropDownRes.
 */
package xin.glue.ui.D.D01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * 查询下拉框信息
 */

public class FindDropDownInfo extends PosActivity {
	public String runActivity(PosContext context) {


		String [] sqlKey      = (String[])context.get("SQLKEY");

		PosGenericDao            dao            = this.getDao("mesdao");
		PosRowSet rowSet  = null;
		// Without SQLKEY, DropDownRes is still put, holding null.
		if (sqlKey != null) {
			rowSet  = dao.find(sqlKey[0]);
		}
		context.put("DropDownRes", rowSet);
		return "success";
	}
}
