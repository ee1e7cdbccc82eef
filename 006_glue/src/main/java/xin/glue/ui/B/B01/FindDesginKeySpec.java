/*
 * Picks one of ten parameterless lookup queries by the field name in QueryContent[0] and stores
 * its rows as "BiaoZhunResult".
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindDesginKeySpec extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] QueryContent =  (String[]) context.get("QueryContent");
		new PosParameter();
		PosGenericDao dao = getDao("mesdao");
		PosRowSet rowset = null;
		// The field-to-query mapping is not in numeric order: SMS_STD_NO runs _07, MILL_STD_NO
		// runs _06, and PRDNM_CD runs _01. A name matching none of the ten leaves rowset null, and
		// null is stored.
		if("SPEC_ABBSYM".equals(QueryContent[0])) rowset = dao.find("UIB010320_02.INITSELECT");
		else if("SPEC_STL_GRD".equals(QueryContent[0])) rowset = dao.find("UIB010320_03.INITSELECT");
		else if("ORD_USE".equals(QueryContent[0])) rowset = dao.find("UIB010320_04.INITSELECT");
		else if("FAC_STL_GRD".equals(QueryContent[0])) rowset = dao.find("UIB010320_05.INITSELECT");
		else if("SMS_STD_NO".equals(QueryContent[0])) rowset = dao.find("UIB010320_07.INITSELECT");
		else if("MILL_STD_NO".equals(QueryContent[0])) rowset = dao.find("UIB010320_06.INITSELECT");
		else if("PRDNM_CD".equals(QueryContent[0])) rowset = dao.find("UIB010320_01.INITSELECT");		
		else if("DEV_SPEC_CD".equals(QueryContent[0])) rowset = dao.find("UIB010320_08.INITSELECT");
		else if("DEV_DGR_CD".equals(QueryContent[0])) rowset = dao.find("UIB010320_09.INITSELECT");
		else if("SIZE_SPEC_CD".equals(QueryContent[0])) rowset = dao.find("UIB010320_10.INITSELECT");
		context.put("BiaoZhunResult", rowset);
 
		return "success";
	}

}
