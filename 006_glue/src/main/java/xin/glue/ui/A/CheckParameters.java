/*
 * Logs the first product name code and order use type from the request context and always returns
 * "success".
 */
package xin.glue.ui.A;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;

public class CheckParameters  extends PosActivity {

    @Override
    public String runActivity(PosContext ctx) {

        String[]  ProdNmCd  = (String[])ctx.get("ProdNmCd");
        String[]  OrdUseType= (String[])ctx.get("OrdUseType");

        // Both arrays must be present and non-empty.
        logger.logInfo(ProdNmCd[0]);
        logger.logInfo(OrdUseType[0]);

        return "success";
    }
}
