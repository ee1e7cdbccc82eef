/*
 * Looks up a date list for a range: the first elements of the FromNum, ToNum and DateFormat
 * request arrays fill the four where-clause slots of query DCommDate.Nor.Select, and the resulting
 * row set is stored under DateResultList.
 */
package xin.glue.ui.D;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class CommDateInitParameters extends PosActivity{

	public String runActivity(PosContext ctx) {
	    String[] sFromNum    = (String[])ctx.get("FromNum");
	    String[] sToNum      = (String[])ctx.get("ToNum");
	    String[] sDateType   = (String[])ctx.get("DateFormat");

		PosGenericDao dao = this.getDao("mesdao");
		PosParameter             param           = new PosParameter();

        // The slots run from, format, to, format, so the date format is bound twice; a missing key
        // or an empty array throws before the query runs.
        param.setWhereClauseParameter(0, sFromNum[0]);
        param.setWhereClauseParameter(1, sDateType[0]);
        param.setWhereClauseParameter(2, sToNum[0]);
        param.setWhereClauseParameter(3, sDateType[0]);

		PosRowSet rowSet  = dao.find("DCommDate.Nor.Select", param);
		ctx.put("DateResultList", rowSet);
		return "success";
	}

}
