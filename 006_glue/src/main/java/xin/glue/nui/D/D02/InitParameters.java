/*
 * Reduces the request arrays CastNo, insChargeStrDtime and insChargeEndDtime to their first
 * elements, storing them as scalar context entries for later SQL; the two time keys are
 * overwritten in place.
 */
package xin.glue.nui.D.D02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class InitParameters extends PosActivity {
    public InitParameters() {
    }

    public String runActivity(PosContext params) {
        // 取前台传过来的数组的第一个元素 供后续的sql执行

        String[] sCastNo = (String[]) params.get("CastNo");
        String[] insChargeStrDtime = (String[]) params.get("insChargeStrDtime");
        String[] insChargeEndDtime = (String[]) params.get("insChargeEndDtime");
        // CastNo1 and CastNo2 receive the same value; an empty array throws
        // ArrayIndexOutOfBoundsException.
        params.put("CastNo1", sCastNo[0]);
        params.put("CastNo2", sCastNo[0]);
        params.put("insChargeStrDtime", insChargeStrDtime[0]);
        params.put("insChargeEndDtime", insChargeEndDtime[0]);
        return "success";

    }
}
