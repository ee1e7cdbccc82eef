/*
 * Saves width and thickness rows for the single spec code held in DEV_SPEC_CD[0], then may run a
 * spec-wide statement. In the row pass, each row needs a non-empty WTH_MIN and WTH_MAX and CHK "Y"
 * before its status letter triggers an update, insert or delete. Each of these is logged through
 * SaveModifyHistory.writeLog. The second step runs when rowStatusD is present and binds
 * DEV_SPEC_CD[0] as its only parameter.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.B.common.SaveModifyHistory;

/**
 * Description:规格加切设置页面保存按钮
 */

public class SaveSpecAddCut extends PosActivity {
    @Override
    public String runActivity(PosContext context) {
        PosGenericDao dao = this.getDao("mesdao");
        PosParameter param = null;
        String INFID = "UIB010271";

        String[] DEV_SPEC_CD = (String[]) context.get("DEV_SPEC_CD");
        String[] WTH_MIN = (String[]) context.get("WTH_MIN");
        String[] WTH_MAX = (String[]) context.get("WTH_MAX");
        String[] THK_MIN = (String[]) context.get("THK_MIN");
        String[] THK_MAX = (String[]) context.get("THK_MAX");
        String[] ADD_WTH = (String[]) context.get("ADD_WTH");
        String[] EMEC_TP = (String[]) context.get("EMEC_TP");

        String[] rowStuts1 = (String[]) context.get("rowStuts1");
        String[] REG_NM = (String[]) context.get("REG_NM");

        String[] CHK = (String[]) context.get("CHK");
        String[] MARK = (String[]) context.get("MARK");
        int j = 0;
        if (rowStuts1 != null) {
            int len = rowStuts1.length;
            for (int i = 0; i < len; i++) {
                j = 0;
                // DEV_SPEC_CD[0] does not depend on i, so an empty value breaks out on the first
                // row and saves nothing, but the rowStatusD step below still runs. A row with an
                // empty WTH_MIN or WTH_MAX falls into the empty branch and is skipped, even when
                // marked "d".
                if ("".equals(DEV_SPEC_CD[0])) {
                    //DEV_SPEC_CD为空
                    break;
                } else if ("".equals(WTH_MIN[i]) || "".equals(WTH_MAX[i])) {
                    //MIN , MAX为空
                } else if ("u".equals(rowStuts1[i]) && "Y".equals(CHK[i])) {
                    // The update binds nine values: EMEC_TP, the four bounds, ADD_WTH and user
                    // first, then DEV_SPEC_CD[0] and MARK[i] last, so the statement must expect
                    // that order.
                    param = new PosParameter();
                    param.setWhereClauseParameter(j++, EMEC_TP[i]);
                    param.setWhereClauseParameter(j++, WTH_MIN[i]);
                    param.setWhereClauseParameter(j++, WTH_MAX[i]);
                    param.setWhereClauseParameter(j++, THK_MIN[i]);
                    param.setWhereClauseParameter(j++, THK_MAX[i]);
                    param.setWhereClauseParameter(j++, ADD_WTH[i]);
                    param.setWhereClauseParameter(j++, REG_NM[0]);
                    param.setWhereClauseParameter(j++, DEV_SPEC_CD[0]);
                    param.setWhereClauseParameter(j++, MARK[i]);
                    dao.update("UIB010271_01.UPDATE", param);
                    // U history
                    SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010271_01.UPDATE", param.getWhereClauseParamters(), "",
                            REG_NM[0]);
                } else if ("i".equals(rowStuts1[i]) && "Y".equals(CHK[i])) {
                    // The insert binds eight values, starting with the spec code and ending with
                    // the user; MARK is not among them, although the update and delete both bind
                    // it.
                    param = new PosParameter();
                    param.setValueParamter(j++, DEV_SPEC_CD[0]);
                    param.setValueParamter(j++, EMEC_TP[i]);
                    param.setValueParamter(j++, WTH_MIN[i]);
                    param.setValueParamter(j++, WTH_MAX[i]);
                    param.setValueParamter(j++, THK_MIN[i]);
                    param.setValueParamter(j++, THK_MAX[i]);
                    param.setValueParamter(j++, ADD_WTH[i]);
                    param.setValueParamter(j++, REG_NM[0]);
                    dao.insert("UIB010271_01.INSERT", param);

                    // I history
                    SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010271_01.INSERT", param.getValueParameters(), "",
                            REG_NM[0]);

                } else if ("d".equals(rowStuts1[i]) && "Y".equals(CHK[i])) {
                    // The delete binds MARK[i] alone under the separate UIB010271_02 key. It still
                    // needs non-empty width bounds and CHK "Y" to be reached.
                    param = new PosParameter();
                    param.setWhereClauseParameter(j++, MARK[i]);
                    dao.delete("UIB010271_02.DELETE", param);

                    // D history
                    SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010271_02.DELETE", param.getWhereClauseParamters(),
                            "", REG_NM[0]);
                }
            }
        }
        String[] rowStatusD = (String[]) context.get("rowStatusD");
        // Only the presence of rowStatusD matters; its contents are never read. Example: with
        // rowStuts1 null but rowStatusD set, the row pass is skipped and only this statement runs.
        if (rowStatusD != null) {
            param = new PosParameter();
            param.setWhereClauseParameter(0, DEV_SPEC_CD[0]);
            // The UIB010271_01.DELETE key runs through dao.update and is logged as a "D" entry
            // whose only parameter is the spec code.
            dao.update("UIB010271_01.DELETE", param);
            // D history
            SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010271_01.DELETE", param.getWhereClauseParamters(), "",
                    REG_NM[0]);
        }
        // Both steps fall through to this single return, so the result is "success" whenever no
        // exception escapes.
        return "success";
    }
}
