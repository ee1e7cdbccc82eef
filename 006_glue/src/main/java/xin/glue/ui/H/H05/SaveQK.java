/*
 * Saves remark fields for each selected row of a coil grid. For every row whose CHK value is
 * neither empty nor "N", it binds REG_ID[0], then that row's COIL_SERIES, COIL_PROD_GRADE,
 * COIL_UN_REMARK, COIL_DESC and COIL_REMARK values, and finally the OLD_SAMPL_NO entry as the last
 * parameter, before running UIH051200_01.update.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

public class SaveQK extends PosActivity {

    public String runActivity(PosContext context) {
        // get input parameters
        String[] coil_no = (String[]) context.get("OLD_SAMPL_NO");
        String[] chk = (String[]) context.get("CHK");
        String[] REG_ID = (String[]) context.get("REG_ID");

        String[] COIL_SERIES = (String[]) context.get("COIL_SERIES");
        String[] COIL_PROD_GRADE = (String[]) context.get("COIL_PROD_GRADE");
        String[] COIL_UN_REMARK = (String[]) context.get("COIL_UN_REMARK");
        String[] COIL_DESC = (String[]) context.get("COIL_DESC");
        String[] COIL_REMARK = (String[]) context.get("COIL_REMARK");

        // Every value array is indexed by the CHK position, so each must hold at least as many
        // entries as CHK. A null CHK entry throws at the first equals call, before the null test
        // is reached, and nothing here catches it.
        for (int i = 0; i < chk.length; i++) {
            if (!chk[i].equals("") && (chk[i] != null) && !chk[i].equals("N")) {
                PosParameter param = new PosParameter();
                // REG_ID is read only at index 0, so one operator is recorded for all rows.
                param.setWhereClauseParameter(0, REG_ID[0]);
                param.setWhereClauseParameter(1, COIL_SERIES[i]);
                param.setWhereClauseParameter(2, COIL_PROD_GRADE[i]);
                param.setWhereClauseParameter(3, COIL_UN_REMARK[i]);
                param.setWhereClauseParameter(4, COIL_DESC[i]);
                param.setWhereClauseParameter(5, COIL_REMARK[i]);
                param.setWhereClauseParameter(6, coil_no[i]);
                this.getDao("mesdao").update("UIH051200_01.update", param);
            }
        }

        return "success";
    }
}
