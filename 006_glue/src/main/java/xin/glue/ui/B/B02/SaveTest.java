/*
 * Runs UIB020240_02.SELECT with DD[0] as its only parameter, converts the parameters to an array,
 * writes a debug log line and returns success; neither the row set nor the array is kept.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveTest extends PosActivity{
	public String runActivity(PosContext context){
		PosGenericDao dao = getDao("mesdao");
		PosParameter param = new PosParameter();
		String DD[] = (String[])context.get("DD");
		param.setWhereClauseParameter(0,DD[0]);
		dao.find("UIB020240_02.SELECT",param);
		param.whereClauseParamsToArray();
		logger.logDebug("####################################################################hello,world");
		return "success";
	}
}
