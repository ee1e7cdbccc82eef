/*
 * Looks up production codes for a steelmaking value and a mill value, each on its own and only
 * when that value is given.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindProduceCD extends PosActivity {

	@Override
	public String runActivity(PosContext context) {
		String[] sms = (String[]) context.get("Sms");
		String[] mill = (String[]) context.get("Mill");
		PosGenericDao dao = getDao("mesdao");
		// Trimming writes back into the arrays returned by the context, so later readers of "Sms"
		// and "Mill" see the trimmed values.
		sms[0] = sms[0].trim();
		mill[0] = mill[0].trim();
		PosParameter param = null;
		PosRowSet rs1 = null;
		// Input that is blank or only spaces trims to empty, so its query is skipped and
		// "SmsResult" (or "MillResult" below) is not set.
		if(!"".equals(sms[0])){
			param = new PosParameter();
			param.setWhereClauseParameter(0,sms[0]);
			rs1 = dao.find("UIB010330_03.SELECT",param);
			context.put("SmsResult",rs1);
		}
		
		PosRowSet rs2 = null;
		if(!"".equals(mill[0])){
			param = new PosParameter();
			param.setWhereClauseParameter(0,mill[0]);
			rs2 = dao.find("UIB010330_04.SELECT",param);
			context.put("MillResult",rs2);
		}
		return "success";
	}
}
