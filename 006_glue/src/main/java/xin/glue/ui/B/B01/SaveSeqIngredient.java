/*
 * Saves chemistry-component rows, one per index of rowStuts: "u" updates, "i" inserts and "d"
 * deletes a record, and each change is also written to history through SaveModifyHistory.writeLog.
 * Before acting, each row with a non-empty CHEM_CD gets a derived COMP_YN flag and may have its
 * COMP_DETAIL normalised. Rows with an empty CHEM_CD are skipped entirely. Both return paths give
 * "success", so a null rowStuts touches nothing.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.B.common.SaveModifyHistory;

/**
 * Description:工序原材料设置界面保存按钮
 */

public class SaveSeqIngredient extends PosActivity {


    @Override
    public String runActivity(PosContext context) {
        PosGenericDao dao = this.getDao("mesdao");
        String INFID = "UIB010070";
        String[] DISPLAY_SEQ = (String[]) context.get("DISPLAY_SEQ");
        String[] CHEM_CD = (String[]) context.get("CHEM_CD");
        String[] INGR = (String[]) context.get("INGR");
        String[] COMP_DETAIL = (String[]) context.get("COMP_DETAIL");
        String[] DISPLAY_LEN = (String[]) context.get("DISPLAY_LEN");
        String[] COMP_CAL = (String[]) context.get("COMP_CAL");
        String[] ID = (String[]) context.get("ID");
        String[] DTIME = (String[]) context.get("DTIME");
        String[] rowStuts = (String[]) context.get("rowStuts");
        String[] REG_NM = (String[]) context.get("REG_NM");

        if (rowStuts != null) {
            int len = rowStuts.length;
            int j = 0;
            PosParameter param = null;
            // COMP_YN is built here rather than read from the context; it is sized to the row
            // count and filled only for rows that pass the CHEM_CD check.
            String[] COMP_YN = new String[len];
            for (int i = 0; i < len; i++) {
                // j is the running bind position, so it must restart at 0 for each row because
                // every branch numbers its parameters from the first slot.
                j = 0;
                // 利用化学成分代码值，进行是否空 进行判断
                if (!"".equals(CHEM_CD[i])) {
                    // Example: COMP_DETAIL "C+Mn/6" gives COMP_YN "Y", while "" or "-" gives "N"
                    // and rewrites the detail to "-", so an empty detail is stored as "-".
                    if (!"".equals(COMP_DETAIL[i]) && !"-".equals(COMP_DETAIL[i])) {
                        COMP_YN[i] = "Y";
                    } else {
                        COMP_DETAIL[i] = "-";
                        COMP_YN[i] = "N";
                    }

                    // The three status checks are separate ifs, but each status string matches at
                    // most one of them, so a row runs one statement and writes one history entry.
                    if ("u".equals(rowStuts[i])) {
                        param = new PosParameter();
                        // The update binds eight values with INGR[i] in eighth position; INGR is
                        // used only here, and the insert binds the first seven in the same order.
                        param.setWhereClauseParameter(j++, DISPLAY_SEQ[i]);
                        param.setWhereClauseParameter(j++, CHEM_CD[i]);
                        param.setWhereClauseParameter(j++, DISPLAY_LEN[i]);
                        param.setWhereClauseParameter(j++, COMP_YN[i]);
                        param.setWhereClauseParameter(j++, COMP_CAL[i]);
                        param.setWhereClauseParameter(j++, REG_NM[0]);
                        param.setWhereClauseParameter(j++, COMP_DETAIL[i]);
                        param.setWhereClauseParameter(j++, INGR[i]);
                        dao.update("UIB010070_01.UPDATE", param);

                        // U history
                        SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010070_01.UPDATE", param.getWhereClauseParamters(),
                                "", REG_NM[0]);

                    }
                    if ("i".equals(rowStuts[i])) {
                        param = new PosParameter();
                        param.setValueParamter(j++, DISPLAY_SEQ[i]);
                        param.setValueParamter(j++, CHEM_CD[i]);
                        param.setValueParamter(j++, DISPLAY_LEN[i]);
                        param.setValueParamter(j++, COMP_YN[i]);
                        param.setValueParamter(j++, COMP_CAL[i]);
                        param.setValueParamter(j++, REG_NM[0]);
                        param.setValueParamter(j++, COMP_DETAIL[i]);
                        dao.insert("UIB010070_01.INSERT", param);

                        // I history
                        SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010070_01.INSERT", param.getValueParameters(),
                                "", REG_NM[0]);
                    }
                    if ("d".equals(rowStuts[i])) {
                        param = new PosParameter();
                        // The delete binds CHEM_CD alone, so it removes by chemistry code
                        // regardless of the other columns.
                        param.setWhereClauseParameter(j++, CHEM_CD[i]);

                        dao.delete("UIB010070_01.DELETE", param);

                        // D history
                        SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010070_01.DELETE", param.getWhereClauseParamters(),
                                "", REG_NM[0]);

                    }
                }
            }
            return "success";
        }
        return "success";
    }
}
