/*
 * Maintains chemistry min/max limits per chemical code for one grade, TAFAC_STL_GRD[0], and can
 * then run a stored procedure. Each row is deleted when both limits are empty; otherwise it is
 * looked up by grade and chemical code and then updated or inserted. After the rows, a "d" header
 * status deletes by the grade alone. A non-null CALL then runs the procedure with the source
 * grade, TARGET_TAFAC_STL_GRD[0] and the user name, so any failure there surfaces as an unchecked
 * exception.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;
import java.sql.Types;

import xin.glue.ui.B.common.SaveModifyHistory;

public class SaveTAFacChemParameter extends PosActivity {
	
	
	public String runActivity(PosContext context) {
		PosGenericDao dao = getDao("mesdao");
		PosParameter param = null;
		PosRowSet rowset = null;		
		String INFID = "UIB010051";
				
		String[] REG_NM = (String[])context.get("REG_NM");		
        
        String[] rowStuts = (String[])context.get("rowStuts");
        
        String[] TAFAC_STL_GRD = (String[])context.get("TAFAC_STL_GRD");
        String[] CHEM_MIN = (String[])context.get("CHEM_MIN");
        String[] CHEM_MAX = (String[])context.get("CHEM_MAX");
        String[] CHEM_CD = (String[])context.get("CHEM_CD");
        String[] COMP_YN = (String[])context.get("COMP_YN");
        
        if (rowStuts != null) {
        	
        	int len = rowStuts.length;        	
        	
        	// rowStuts only supplies the row count; what happens to a row depends on its CHEM_MIN
        	// and CHEM_MAX values, not on its status.
        	for (int i = 0 ; i < len; i++) {
        		
        		// Both limits must be "" to delete; with CHEM_MIN "" and CHEM_MAX "0.05" the row
        		// goes to the upsert branch and the empty minimum is bound as given.
        		if ("".equals(CHEM_MIN[i]) && "".equals(CHEM_MAX[i])) {
					param = new PosParameter();
					param.setWhereClauseParameter(0, TAFAC_STL_GRD[0]);
					param.setWhereClauseParameter(1, CHEM_CD[i]);
					
					dao.delete("UIB010051_02.DELETE", param);
					SaveModifyHistory.writeLog(dao, INFID, "D","UIB010051_02.DELETE", param.getWhereClauseParamters(), "", REG_NM[0]);
					
				} else {
        		
        			param = new PosParameter();
        			param.setWhereClauseParameter(0, TAFAC_STL_GRD[0]);
        			param.setWhereClauseParameter(1, CHEM_CD[i]);
        			        			
        			rowset = dao.find("UIB010051_01.SELECT", param);
        			
        			if (rowset.count() > 0) {
        				        				
        				// Update binds the new values at 0 to 3 and the keys at 4 and 5, while the
        				// insert below uses another order (grade, code, COMP_YN, min, max, user),
        				// so each list must stay in step with its own statement.
        				param = new PosParameter();
        				param.setWhereClauseParameter(0, CHEM_MIN[i]);
        				param.setWhereClauseParameter(1, CHEM_MAX[i]);
        				param.setWhereClauseParameter(2, COMP_YN[i]);
        				param.setWhereClauseParameter(3, REG_NM[0]);
        				param.setWhereClauseParameter(4, TAFAC_STL_GRD[0]);
        				param.setWhereClauseParameter(5, CHEM_CD[i]);
        				
        				dao.update("UIB010051_01.UPDATE", param);
        				SaveModifyHistory.writeLog(dao, INFID, "U","UIB010051_01.UPDATE", param.getWhereClauseParamters(), "", REG_NM[0]);
        				        				
        			} else {
        				
        				param = new PosParameter();
        				param.setValueParamter(0, TAFAC_STL_GRD[0]);
        				param.setValueParamter(1, CHEM_CD[i]);
        				param.setValueParamter(2, COMP_YN[i]);
        				param.setValueParamter(3, CHEM_MIN[i]);
        				param.setValueParamter(4, CHEM_MAX[i]);
        				param.setValueParamter(5, REG_NM[0]);
        				
        				dao.insert("UIB010051_01.INSERT", param);
        				
        			}
        			
        			
        		}
        		
        	}
        	
        	
        	
        }
        
        String[] rowStatusD =  (String[])context.get("rowStatusD");
       
        if (rowStatusD != null) {
        	
        	// Runs after the row loop, with only the grade as its parameter, and only when element
        	// 0 is "d".
        	if ("d".equals(rowStatusD[0])) {
        		param = new PosParameter();
                param.setWhereClauseParameter(0, TAFAC_STL_GRD[0]);
                
                dao.delete("UIB010051_01.DELETE", param);
                SaveModifyHistory.writeLog(dao, INFID, "D","UIB010051_01.DELETE", param.getWhereClauseParamters(), "", REG_NM[0]);
        	}
        } 
        
        String[] CALL = (String[])context.get("CALL");      
        
        String[] TARGET_TAFAC_STL_GRD = (String[])context.get("TARGET_TAFAC_STL_GRD");
        
        if (CALL != null) {
        	// callable
        	CallableStatement cstm = null;
        	// Parameters 1 to 3 are inputs, and 4 is registered as a VARCHAR output before
        	// execute, as JDBC requires for out parameters.
        	cstm = dao.getCallableStatement("UIB010051_01.CALL");
    	    	
    	    try {
    	    	cstm.setString(1, TAFAC_STL_GRD[0]);
    	    	cstm.setString(2, TARGET_TAFAC_STL_GRD[0]);
    	    	cstm.setString(3, REG_NM[0]);
    	    	cstm.registerOutParameter(4, Types.VARCHAR);
    	    	
    	    	cstm.execute();    	    	
    	    } catch (Exception ex) {
    	    	// Any failure is printed and rethrown unchecked, so the activity ends with an
    	    	// exception instead of returning "success".
    	    	ex.printStackTrace();
    	    	throw new RuntimeException(ex);
    	    	
    	    } finally {
    	        // Closing happens whether or not execute succeeded; a failure while closing is
    	        // only printed, so it cannot replace the original exception.
    	        if (cstm != null) {
    	            try {
    	            	cstm.close();    	            	
    	            } catch (Exception ex) {
    	                ex.printStackTrace();
    	            }
    	        }    	        	
    	    }        	
        }
		
		return "success";
	}
	
}
