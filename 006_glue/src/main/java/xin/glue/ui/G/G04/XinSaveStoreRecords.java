/*
 * Returns "success" without reading the context or touching any data.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class XinSaveStoreRecords extends  PosActivity {

    @Override
    public String runActivity(PosContext context) {
        return "success";
    }
}
