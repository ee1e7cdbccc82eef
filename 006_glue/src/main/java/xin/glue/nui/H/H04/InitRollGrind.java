/*
 * Copies the roll number from the incoming message into the context so that later steps of the
 * flow can read it.
 */
package xin.glue.nui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;

public class InitRollGrind extends PosActivity {

   public String runActivity(PosContext context) {
      PosMessage message = context.getMessage();
      String RollNo = (String)message.get("ROLL_NO");
      context.put("ROLL_NO", RollNo);
      return "success";
   }
}
