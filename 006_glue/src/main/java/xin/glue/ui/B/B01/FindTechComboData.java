/*
 * Runs two fixed queries with no bound values and stores their row sets under SpecStlGrd and
 * ListResult_2; neither depends on request input.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindTechComboData extends PosActivity {
	public String runActivity(PosContext context) {
		
		PosGenericDao dao = getDao("mesdao");
		PosRowSet result = null;
		
		result = dao.find("UIB010302_01.INITSELECT");
		context.put("SpecStlGrd",result);	
		
		result = dao.find("UIB010302_02.INITSELECT");
		context.put("ListResult_2",result);	
				
		
		return ("success");		
	}
}
