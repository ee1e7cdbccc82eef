/*
 * Fetches slab chemistry judgement data for a charge and stores the UIB020040_SLAB_02 result under
 * CHEMINFO. The inputs are the first ListResult row's order number, sequence, steel grade and
 * LST_INGR_CD, plus the QQ charge number. It returns early when ListResult is empty or the first
 * row has no ORD_NO.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class FindJudgeSlabSingle extends  PosActivity{
	public String runActivity(PosContext context){
		PosParameter param = null;	
		PosGenericDao dao = getDao("mesdao");
		PosRowSet rowset = null;
		PosRow row = null;
		PosRowSet prs = context.getRowSet("ListResult");

		if(prs.count()<=0){
			return "success";
		}
		PosRow[] pr  = prs.getAllRow();
		String ORD_NO = ( pr[0].getAttribute("ORD_NO")==null?"XX":pr[0].getAttribute("ORD_NO").toString() );
		// A null ORD_SEQ also becomes XX but does not stop the query, since only ORD_NO is
		// checked.
		String ORD_SEQ = ( pr[0].getAttribute("ORD_SEQ")==null?"XX":pr[0].getAttribute("ORD_SEQ").toString() );
		
		String[] CHARGENO = (String[])context.get("QQ");
		// LST_INGR_CD and STL_GRD are read before the ORD_NO check; a missing value in either one
		// becomes an empty string.
		String LSTCD = ( pr[0].getAttribute("LST_INGR_CD")==null?"":pr[0].getAttribute("LST_INGR_CD").toString() );
		String FACSTLGRD = ( pr[0].getAttribute("STL_GRD")==null?"":pr[0].getAttribute("STL_GRD").toString() );
		
		if("XX".equals(ORD_NO)){
			return "success";
		}		
	
		// Binding order matches the DORD branch of FindJudgeChargeSingle, which runs the same
		// statement: three order and sequence pairs, then grade, charge, code, the ten-character
		// charge prefix, and code again.
		param = new PosParameter();
		param.setWhereClauseParameter(0, ORD_NO);
		param.setWhereClauseParameter(1, ORD_SEQ);
		param.setWhereClauseParameter(2, ORD_NO);
		param.setWhereClauseParameter(3, ORD_SEQ);		
		param.setWhereClauseParameter(4, ORD_NO);
		param.setWhereClauseParameter(5, ORD_SEQ);
		param.setWhereClauseParameter(6, FACSTLGRD);
		param.setWhereClauseParameter(7, CHARGENO[0]);
		param.setWhereClauseParameter(8, LSTCD);
		// A QQ charge number shorter than ten characters throws StringIndexOutOfBoundsException
		// here.
		param.setWhereClauseParameter(9, CHARGENO[0].subSequence(0, 10));
		param.setWhereClauseParameter(10, LSTCD);
		rowset = dao.find("UIB020040_SLAB_02.SELECT", param);
		context.put("CHEMINFO", rowset);	
		return "success";
	}
}
