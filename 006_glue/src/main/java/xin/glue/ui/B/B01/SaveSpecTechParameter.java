/*
 * Saves the production-area detail rows of one spec header, then optionally deletes the header
 * itself. The header keys are product name code, spec abbreviation and steel grade, each taken
 * from element 0 of its array. Each detail row is handled by whether its PROD_VAL has content: a
 * non-empty value leads to a lookup by four keys and then an insert or an update, while an empty
 * or null value deletes that row. Every statement is passed to SaveModifyHistory.writeLog with
 * action code I, U or D and the parameters it was run with.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveSpecTechParameter extends PosActivity{
	
	
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");		
		String INFID = "UIB010302";	//factid log 참조
		
		// rowStatus0 holds the header grid status and rowStatus2 the detail grid statuses; only
		// the header's element 0 is ever inspected, while the detail array serves just as the row
		// count.
		String[] rowStuts1 = (String[])context.get("rowStatus0");
		String[] rowStuts = (String[])context.get("rowStatus2");
		
		String[] PRDNM_CD = (String[])context.get("PRDNM_CD");
		String[] SPEC_ABBSYM = (String[])context.get("SPEC_ABBSYM");
		String[] SPEC_STL_GRD = (String[])context.get("SPEC_STL_GRD");
		
		String[] PROD_CD = (String[])context.get("PROD_CD");
		
		String[] PROD_TYPE = (String[])context.get("PROD_TYPE");
		String[] DCS_SYM = (String[])context.get("DCS_SYM");
		String[] PROD_VAL = (String[])context.get("PROD_VAL");
		String[] MEMO = (String[])context.get("MEMO");
		String[] REG_NM = (String[])context.get("REG_NM");
		
		// Any empty header key ends the activity with "success" before anything is read or
		// written, so a blank header never reaches the database.
		if ("".equals(PRDNM_CD[0]) 
				|| "".equals(SPEC_ABBSYM[0]) 
				|| "".equals(SPEC_STL_GRD[0])) {
			return "success";
		}
		
		PosParameter param = null;
		PosRowSet rowset = null;
		int j = 0;		
		int len;
		
		if ( rowStuts != null ) {
			len = rowStuts.length;
			for (int i = 0; i < len ; i++){
			    	// The index restarts at 0 for each row, because every statement's placeholders
			    	// are bound from position 0.
			    	j = 0;	
			    	
			    	// Both null and "" count as no value and lead to the delete branch; without
			    	// the null check a null would go to the upsert instead.
			    	if (PROD_VAL[i] != null && !"".equals(PROD_VAL[i])) {
			    		// 생산영역에 데이타가 있을경우
			    		// 1 데이타가 있는지 보고
			    		// 없으면 insert하고 있으면 update 한다.		    	
				       	// 1 
				    	param = new PosParameter();
				    	param.setWhereClauseParameter(j++, PRDNM_CD[0]);
				    	param.setWhereClauseParameter(j++, SPEC_ABBSYM[0]);
				    	param.setWhereClauseParameter(j++, SPEC_STL_GRD[0]);
				    	param.setWhereClauseParameter(j++, PROD_CD[i]);
				    	rowset = dao.find("UIB010302_11.SELECT", param);
				    	
				    	// Reset again so the insert or update parameters also start at 0; the
				    	// select above used positions 0 to 3.
				    	j = 0;
				    	if (rowset.count() == 0) {
				    		// 2
				    		param = new PosParameter();
				    		param.setValueParamter(j++, PRDNM_CD[0]);
					    	param.setValueParamter(j++, SPEC_ABBSYM[0]);
					    	param.setValueParamter(j++, SPEC_STL_GRD[0]);
					    	param.setValueParamter(j++, PROD_CD[i]);
					    	param.setValueParamter(j++, PROD_TYPE[i]);
					    	param.setValueParamter(j++, DCS_SYM[i]);
					    	param.setValueParamter(j++, PROD_VAL[i]);
					    	param.setValueParamter(j++, MEMO[i]);
					    	param.setValueParamter(j++, REG_NM[0]);
					    	dao.insert("UIB010302_01.INSERT", param);
					    	SaveModifyHistory.writeLog(dao, INFID, "I","UIB010302_01.INSERT", param.getValueParameters(),  "", REG_NM[0]);
				    	} else {
				    		// 2
				    		param = new PosParameter();	
				    		// Update binds the three changed fields first and the four row keys
				    		// after them: PROD_VAL at 0, MEMO at 1, REG_NM at 2, then the keys at
				    		// 3 to 6, so this order decides which placeholder each value fills.
				    		param.setWhereClauseParameter(j++, PROD_VAL[i]);
				    		param.setWhereClauseParameter(j++, MEMO[i]);
				    		param.setWhereClauseParameter(j++, REG_NM[0]);
				    		param.setWhereClauseParameter(j++, PRDNM_CD[0]);
					    	param.setWhereClauseParameter(j++, SPEC_ABBSYM[0]);
					    	param.setWhereClauseParameter(j++, SPEC_STL_GRD[0]);
					    	param.setWhereClauseParameter(j++, PROD_CD[i]);
					    	dao.update("UIB010302_02.UPDATE", param);
					    	SaveModifyHistory.writeLog(dao, INFID, "U","UIB010302_02.UPDATE", param.getWhereClauseParamters(),  "", REG_NM[0]);
				    	}
				    	
			    	} else {
			    		// 생산영역값이 없을경우 - 있었으면 delete
			    			    	
				    	param = new PosParameter();
				    	param.setWhereClauseParameter(j++, PRDNM_CD[0]);
				    	param.setWhereClauseParameter(j++, SPEC_ABBSYM[0]);
				    	param.setWhereClauseParameter(j++, SPEC_STL_GRD[0]);
				    	param.setWhereClauseParameter(j++, PROD_CD[i]);				    	
				    	dao.delete("UIB010302_02.DELETE", param);
				    	SaveModifyHistory.writeLog(dao, INFID, "D","UIB010302_02.DELETE", param.getWhereClauseParamters(),  "", REG_NM[0]);
				    }
			}
		}
		
		if (rowStuts1 != null){
		// Only element 0 is checked; a "d" status removes the header by its three keys, and this
		// runs after every detail row above has been processed.
		if ("d".equals(rowStuts1[0])) {
			// 기본 데이타 delete		    	
	    	
	    	param = new PosParameter();
	    	param.setWhereClauseParameter(0, PRDNM_CD[0]);
	    	param.setWhereClauseParameter(1, SPEC_ABBSYM[0]);
	    	param.setWhereClauseParameter(2, SPEC_STL_GRD[0]);
	    	
	    	dao.delete("UIB010302_01.DELETE", param);
	    	SaveModifyHistory.writeLog(dao, INFID, "D","UIB010302_01.DELETE", param.getWhereClauseParamters(), "", REG_NM[0]);
	    	
		}}
				
		return "success";
	}
}
