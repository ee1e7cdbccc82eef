/*
 * Runs the UIK010020_04.update statement on mesdao once for each checked row, with that row's
 * OLD_SAMPL_NO as the only where-clause value.
 */
package xin.glue.ui.K.K01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class UpdateHotCoil2 extends PosActivity {

    @SuppressWarnings("unchecked")
    public String runActivity(PosContext context) {
        String[] OLD_SAMPL_NO = (String[]) context.get("OLD_SAMPL_NO");
        String[] chk = (String[]) context.get("CHK");
        String[] REG_ID = (String[]) context.get("REG_ID");

        for (int i = 0; i < chk.length; i++) {
            // A row counts as checked when CHK is non-null, non-empty and not "N", so "Y" passes;
            // OLD_SAMPL_NO shares index i and needs at least chk.length entries.
            if (chk[i] != null && !(chk[i].equals("")) && !(chk[i].equals("N"))) {
                PosParameter param = new PosParameter();
                param.setWhereClauseParameter(0, OLD_SAMPL_NO[i]);
                getDao("mesdao").update("UIK010020_04.update", param);

            }
        }

        return "success";
    }

}
