package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

/**
 * ErrorManager<br>
 * Generated from: xin/glue/ui/G/G02/ErrorManager.java<br>
 * <br>
 * 
 * @see PosActivity
 * @see PosContext
 * 
 */
public class ErrorManager extends PosActivity {

    /**
     * Method that runs the activity with the specified workspace name.
     * 
     * @param context
     *            A context from which data can be retrieved.
     * @return Result
     */
    public String runActivity(PosContext context) {
    	// Always returns "success" without reading or changing the context.
    	return "success";
    }

}
