/*
 * Checks that every development spec code submitted with the grid rows exists before the save goes
 * on.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindExistsDevSpecCD extends PosActivity{
	@Override
	public String runActivity(PosContext context) {
		String[] DEV_SPEC_CD = (String[])context.get("DEV_SPEC_CD");
		String[] rowStatus = (String[])context.get("rowStatus");
		// Without rowStatus, nothing is checked and "success" is returned. DEV_SPEC_CD must have
		// at least as many entries as rowStatus.
		if(rowStatus!=null){
		PosParameter param=null;
		PosGenericDao dao = getDao("mesdao");
		PosRowSet rowset = null;
		int len= rowStatus.length;
		for(int i = 0;i<len;i++)
		{
			param = new PosParameter();
			param.setWhereClauseParameter(0,DEV_SPEC_CD[i]);
			rowset = dao.find("UIB010260_03.SELECT",param);
			// The first code with no matching row stops the loop and returns "saveFailure"; later
			// codes are not checked.
			if(rowset.count()==0) return "saveFailure";
		}
		return "success";
		}
		return "success";
	}

}
