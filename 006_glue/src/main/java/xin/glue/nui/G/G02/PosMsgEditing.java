/*
 * Activity that prints the incoming message's attributes to standard output and returns "success"
 * without adding anything to the context.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;

/***********************************************************************
* <pre>
* Program Name : PosMsgEditing
* Description  : Message Editing
* </pre>
***********************************************************************
**/

public class PosMsgEditing extends PosActivity {
    
    private String currDate = null;

    public String runActivity(PosContext context) {
        
        // Output goes to System.out rather than to the framework logger, so it does not follow the
        // logging configuration.
        System.out.println("PosMsgEditing  runActivity START...");        
                        
        PosMessage inputMsg = context.getMessage();
        
        inputMsg.getAttributes();
        
        System.out.println("PosMsgEditing  message.getAttributes:" +  inputMsg.getAttributes());
        
        return "success";        
    }
    
}
