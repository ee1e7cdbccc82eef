/*
 * Copies eleven roll-change fields from the incoming message into the context under the same key
 * names, so later activities in the flow can read them there. The fields are the mounted and
 * dismounted roll IDs for the upper and lower positions, the stand ID, and the rolled length,
 * weight and production time for each position. Values are cast to String and passed on unchanged,
 * and the activity always returns success.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;

public class InitChaneRoll extends PosActivity {
    public InitChaneRoll() {
    }

    public String runActivity(PosContext posContext) {
        PosMessage message = posContext.getMessage();
        String MOUNT_ROLLID_UP = (String)message.get("MOUNT_ROLLID_UP");
        String MOUNT_ROLLID_LO = (String)message.get("MOUNT_ROLLID_LO");
        String DISM_ROLLID_UP = (String)message.get("DISM_ROLLID_UP");
        String DISM_ROLLID_LO = (String)message.get("DISM_ROLLID_LO");
        String STANDID = (String)message.get("STANDID");
        String ROLLEDLENGTH_UP = (String)message.get("ROLLEDLENGTH_UP");
        String ROLLEDLENGTH_LO = (String)message.get("ROLLEDLENGTH_LO");
        String ROLLEDWEIGHT_UP = (String)message.get("ROLLEDWEIGHT_UP");
        String ROLLEDWEIGHT_LO = (String)message.get("ROLLEDWEIGHT_LO");
        String ROLLPRTIME_UP = (String)message.get("ROLLPRTIME_UP");
        String ROLLPRTIME_LO = (String)message.get("ROLLPRTIME_LO");
        // Context keys match the message field names exactly, so readers downstream use the same
        // names as the message.
        posContext.put("MOUNT_ROLLID_UP", MOUNT_ROLLID_UP);
        posContext.put("MOUNT_ROLLID_LO", MOUNT_ROLLID_LO);
        posContext.put("DISM_ROLLID_UP", DISM_ROLLID_UP);
        posContext.put("DISM_ROLLID_LO", DISM_ROLLID_LO);
        posContext.put("STANDID", STANDID);
        posContext.put("ROLLEDLENGTH_UP", ROLLEDLENGTH_UP);
        posContext.put("ROLLEDLENGTH_LO", ROLLEDLENGTH_LO);
        posContext.put("ROLLEDWEIGHT_UP", ROLLEDWEIGHT_UP);
        posContext.put("ROLLEDWEIGHT_LO", ROLLEDWEIGHT_LO);
        posContext.put("ROLLPRTIME_UP", ROLLPRTIME_UP);
        posContext.put("ROLLPRTIME_LO", ROLLPRTIME_LO);
        return "success";
    }
}
