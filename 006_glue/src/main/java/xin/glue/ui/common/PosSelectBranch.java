/*
 * Chooses the activity's next route by matching the first element of a context parameter,
 * case-insensitively, against a '|'-separated values list. It returns "success" when the parameter
 * is absent or nothing matches.
 */
package xin.glue.ui.common;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class PosSelectBranch extends PosActivity {

	public String runActivity(PosContext context) {
		if ( getProperty("values") == null || getProperty("param") == null ){
			throw new PosException("Property configuring error!\nProperty: branches, values, param."); 
		}
		String [] str = (String [])context.get(getProperty("param").trim());
		if ( str == null ){
			return "success";
		}
		String value = str[0];
		
		String [] values = getProperty("values").trim().split("\\|");;
		String [] branches;
		
		if ( getProperty("branches") != null ){
			branches = getProperty("branches").trim().split("\\|");
		} else {
			// Without branches, the matched value itself is returned.
			branches = values;
		}

		int len = branches.length;
		// The loop runs to the longer of the two lists.
		len = (len < values.length) ? values.length : branches.length;
		
		for ( int i = 0; i < len; i++ ){
			if ( values[i].equalsIgnoreCase(value)){
				logger.logDebug(value);
				// The branches entry at the matched index is returned as the route name.
				return (i < branches.length) ? branches[i] : value;
			}
		}
		
		return "success";
	}
}
