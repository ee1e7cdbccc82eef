package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

/**
 * ERROR<br>
 * Generated from: xin/glue/ui/G/G02/ERROR.java<br>
 * <br>
 * 
 * @see PosActivity
 * @see PosContext
 * 
 */
public class ERROR extends PosActivity {

    /**
     * Method that runs the activity with the specified workspace name.
     * 
     * @param context
     *            A context from which data can be retrieved.
     * @return Result
     */
    public String runActivity(PosContext context) {
    	// Returns null instead of a result name and does nothing else with the context.
    	return null;
    }

}
