/*
 * Loads one of three customer requirement lists for a customer code, chosen by QueryContent, and
 * stores it under CustReqInfomation.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindReqCustSpecNo extends PosActivity
{
	public String runActivity(PosContext context)
	{

		String[] QueryContent = (String[]) context.get("QueryContent");
		String[] CUSTCD = (String[]) context.get("CUSTCD");
		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, CUSTCD[0]);
		PosGenericDao dao = getDao("mesdao");
		PosRowSet rowset = null;
		
		// All three queries bind the same customer code at position 0, and an unmatched
		// QueryContent leaves rowset null, which is still stored.
		if("CUST_SPEC_NO_INGR".equals(QueryContent[0]))
		{
			rowset = dao.find("UIB010250_02.INITSELECT", param);
		}else if("CUST_SPEC_NO_QLTY".equals(QueryContent[0]))
		{
			rowset = dao.find("UIB010250_03.INITSELECT", param);

		}else if("CUST_SPEC_NO_DEL".equals(QueryContent[0]))
		{
			rowset = dao.find("UIB010250_04.INITSELECT", param);
		}
		
		context.put("CustReqInfomation", rowset);

		return "success";
	}
}
