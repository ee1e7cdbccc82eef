/*
 * Runs an update statement named by the sqlkey property, binding where-clause positions from
 * context values whose keys are listed in properties param0 onward. If the context holds a check
 * array, an update runs for each entry equal to the check value, using that entry's index into
 * parallel String arrays. Otherwise each Map in the list under list-key, or the context alone,
 * supplies one row. The summed update count goes under resultkey.
 */
package com.zentalin.glue.biz.trustform;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import java.util.List;
import java.util.Map;

/**
 * Internal Update Activity
 */
public class PosModify extends PosActivity {

    /**
     * ModifyActivity
     */
    public String runActivity(PosContext ctx) {
    	String paramCt = this.getProperty("param-count");
    	// An absent check array selects the list or single-row path below.
    	String[] chekeds = (String[]) ctx.get(this.getProperty("chkname"));
    	PosGenericDao dao = getDao(this.getProperty("dao"));
    	int updateCt = 0;
    	String[] param = null;
    	
    	// Both branches require param-count; a non-numeric value makes parseInt throw
    	// NumberFormatException.
    	if (paramCt != null && chekeds != null) {
    		int count = Integer.parseInt(paramCt);
    		param = new String[count];
    		int chkValue = 0;
    		
    		for (int i = 0; i < count; i++) {
    			param[i] = getProperty(new StringBuffer("param").append(i).
					toString());
    		}
    		
    		for (int i=0; i<chekeds.length; i++) {
    			// Example: checks ["true","false","TRUE"] run updateWeb for indices 0 and 2, so
    			// updateCt sums two update counts.
    			if (PosTrustConstantsIF.CHECK_VALUE.equalsIgnoreCase(chekeds[i])) {
    				updateCt += updateWeb(param, i, dao, ctx);
    			}
    		}
    		
    	} else if (paramCt != null && chekeds == null) {
    		// List Data for Update
			int count = Integer.parseInt(paramCt);
			param = new String[count];
			int chkValue = 0;
			
			for (int i = 0; i < count; i++) {
				param[i] = getProperty(new StringBuffer("param").append(i).toString());
			}
			
			String listDataKey = getProperty("list-key");
			
			if (listDataKey != null) {
				List dataSet = (List) ctx.get(listDataKey);
				Map data = null;
				int dataSetSize = 0;
				
				// A missing list under a configured key is logged and raised rather than treated
				// as zero rows.
				if (dataSet == null) {
					String errInfo = new StringBuffer("Key [").append(listDataKey).
						append("], List Data for Update is Null").toString();
					logger.logError(errInfo);
					throw new PosException(errInfo);
				}
				
				dataSetSize = dataSet.size();
				
				for (int i = 0; i < dataSetSize; i++) {
					// Each list element must be a Map keyed by the same names that param0 onward
					// hold.
					data = (Map) dataSet.get(i);
					updateCt += update(param, dao, data);
				}
			} else {
				updateCt += update(param, dao, ctx);
			}
    	}
    	
    	ctx.put(this.getProperty("resultkey"), new Integer(updateCt));
    	
    	return "success";
    }
    
    /**
     * Update By web input
     * @param paramKey
     * @param chkValue
     * @param dao
     * @return
     */
    private int updateWeb(String[] paramKey, int chkValue, PosGenericDao dao,
            PosContext ctx) {
        PosParameter wherParam = new PosParameter();
        
        for (int i = 0; i < paramKey.length; i++) {
        	String[] bindParam = (String[]) ctx.get(paramKey[i]);
        	
        	if (bindParam == null) {
        		throw new PosException(new StringBuffer("PrameterName:").
        				append(paramKey[i]).append(" is null!").toString());
        	}
        	
        	// A bound array shorter than the checked index plus one fails here with an index
        	// error.
        	wherParam.setWhereClauseParameter(i, bindParam[chkValue]);
        }
        
        int updateCt = dao.update(this.getProperty("sqlkey"), wherParam);
        
        return updateCt;
    }
    
    /**
     * Update By List data
     *
     * @param paramKey
     * @param dao
     * @return
     */
    private int update(String[] paramKey, PosGenericDao dao, Map rowData) {
        PosParameter wherParam = new PosParameter();
        
        for (int i = 0; i <paramKey.length; i++) {
        	// A missing or null value raises PosException before this row's update runs.
        	Object bindParam = rowData.get(paramKey[i]);
        	
        	if (bindParam == null) {
        		throw new PosException(new StringBuffer("PrameterName:").
        		    append(paramKey[i]).append(" is null!").toString());
        	}
        	
        	// Form values held in arrays are unwrapped to their first element.
        	if (bindParam instanceof String[]) {
        		wherParam.setWhereClauseParameter(i,
        				((String[]) bindParam)[0]);
        	} else {
        		wherParam.setWhereClauseParameter(i, bindParam);
        	}
        }
        
        int updateCt = dao.update(this.getProperty("sqlkey"), wherParam);
        
        return updateCt;
    }
}
