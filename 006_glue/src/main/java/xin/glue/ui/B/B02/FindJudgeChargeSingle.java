/*
 * Fetches chemistry judgement data for one charge from the first row of the ListResult row set
 * plus request values QQ, DORD and DSEQ, and stores the row set under CHEMINFO. Without DORD it
 * runs UIB020040_CHARGE_02; with DORD it runs UIB020040_SLAB_02 keyed by order number and
 * sequence. It returns early, without setting CHEMINFO, when ListResult is empty or the first row
 * lacks LST_INGR_CD.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindJudgeChargeSingle extends PosActivity{
	public String runActivity(PosContext context){
		PosGenericDao dao = getDao("mesdao");
		PosParameter param = null;	
		PosRowSet rowset = context.getRowSet("ListResult");

		if(rowset.count()<=0){
			return "success";
		}
		PosRow[] pp  = rowset.getAllRow();
		String STL_GRD = (pp[0].getAttribute("STL_GRD")==null?"":pp[0].getAttribute("STL_GRD").toString());
		String[] CHARGE_NO = (String[]) context.get("QQ");		
		String[] DORD = (String[]) context.get("DORD");
		String[] DSEQ = (String[]) context.get("DSEQ");
		// A null LST_INGR_CD becomes XX, which makes the check below end the activity before any
		// query runs.
		String rocCount =(pp[0].getAttribute("LST_INGR_CD")==null?"XX":pp[0].getAttribute("LST_INGR_CD").toString() );
		
		if("XX".equals(rocCount)){
			return "success";
		}
	
		if(DORD == null){
			param = new PosParameter();
			// Parameters are positional and must match the statement's placeholders: the steel
			// grade twice, then the charge number and LST_INGR_CD as two pairs.
			param.setWhereClauseParameter(0, STL_GRD);
			param.setWhereClauseParameter(1, STL_GRD);
			param.setWhereClauseParameter(2, CHARGE_NO[0]);
			param.setWhereClauseParameter(3, rocCount);
			param.setWhereClauseParameter(4, CHARGE_NO[0]);
			param.setWhereClauseParameter(5, rocCount);
			rowset = dao.find("UIB020040_CHARGE_02.SELECT", param);
			context.put("CHEMINFO", rowset);			
		}else {
			param = new PosParameter();
    		// The order number and sequence are bound as three repeated pairs at indexes 0 to 5.
    		param.setWhereClauseParameter(0, DORD[0]);
    		param.setWhereClauseParameter(1, DSEQ[0]);
    		param.setWhereClauseParameter(2, DORD[0]);
    		param.setWhereClauseParameter(3, DSEQ[0]);
    		param.setWhereClauseParameter(4, DORD[0]);
    		param.setWhereClauseParameter(5, DSEQ[0]);
    		param.setWhereClauseParameter(6, STL_GRD);
    		param.setWhereClauseParameter(7, CHARGE_NO[0]);
    		// LST_INGR_CD is known to be non-null here because of the XX check above.
    		param.setWhereClauseParameter(8, pp[0].getAttribute("LST_INGR_CD").toString());
    		// Index 9 takes the first ten characters of the charge number. A charge number shorter
    		// than ten characters throws StringIndexOutOfBoundsException.
    		param.setWhereClauseParameter(9, CHARGE_NO[0].subSequence(0, 10));
    		param.setWhereClauseParameter(10, pp[0].getAttribute("LST_INGR_CD").toString());
    		
			rowset = dao.find("UIB020040_SLAB_02.SELECT", param);
			context.put("CHEMINFO", rowset);	
		}
		return "success";
	}
	
}
