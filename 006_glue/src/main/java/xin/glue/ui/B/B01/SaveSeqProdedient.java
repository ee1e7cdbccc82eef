package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import xin.glue.ui.B.common.SaveModifyHistory;

/**
 * Description:工序制品设置界面保存按钮
 */

public class SaveSeqProdedient extends PosActivity {


    @Override
    public String runActivity(PosContext context) {
        PosGenericDao dao = this.getDao("mesdao");
        String INFID = "UIB010300";
        String[] DISPLAY_SEQ = (String[]) context.get("DISPLAY_SEQ");
        String[] PROD_CD = (String[]) context.get("PROD_CD");
        String[] PROD = (String[]) context.get("PROD");
        String[] PROD_TYPE = (String[]) context.get("PROD_TYPE");
        String[] PROD_CD_CFNM = (String[]) context.get("PROD_CD_CFNM");
        String[] DCS_SYM = (String[]) context.get("DCS_SYM");
        String[] rowStuts = (String[]) context.get("rowStuts");
        String[] REG_NM = (String[]) context.get("REG_NM");

        if (rowStuts != null) {
            int len = rowStuts.length;
            int j = 0;
            PosParameter param = null;
            for (int i = 0; i < len; i++) {
                // j is the bind position for the current statement and must restart at 0 for each
                // row, since every branch numbers its parameters from the first slot.
                j = 0;
                // 利用制品代码值，进行是否空 进行判断
                if (!"".equals(PROD_CD[i])) {
                    if ("u".equals(rowStuts[i])) {
                        param = new PosParameter();
                        // The update binds seven values ending with PROD[i]; PROD appears only in
                        // this branch, and the insert takes the first six in the same order.
                        param.setWhereClauseParameter(j++, PROD_CD[i]);
                        param.setWhereClauseParameter(j++, DISPLAY_SEQ[i]);
                        param.setWhereClauseParameter(j++, PROD_TYPE[i]);
                        param.setWhereClauseParameter(j++, PROD_CD_CFNM[i]);
                        param.setWhereClauseParameter(j++, DCS_SYM[i]);
                        param.setWhereClauseParameter(j++, REG_NM[0]);
                        param.setWhereClauseParameter(j++, PROD[i]);
                        dao.update("UIB010300_01.UPDATE", param);
                        // U history
                        SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010300_01.UPDATE", param.getWhereClauseParamters(),
                                "", REG_NM[0]);
                    }
                    // The status checks are separate ifs, but each status string matches at most
                    // one, so a row produces one statement and one history entry.
                    if ("i".equals(rowStuts[i])) {
                        param = new PosParameter();
                        param.setValueParamter(j++, PROD_CD[i]);
                        param.setValueParamter(j++, DISPLAY_SEQ[i]);
                        param.setValueParamter(j++, PROD_TYPE[i]);
                        param.setValueParamter(j++, PROD_CD_CFNM[i]);
                        param.setValueParamter(j++, DCS_SYM[i]);
                        param.setValueParamter(j++, REG_NM[0]);
                        // Insert history records the value parameters, while update and delete
                        // history record the where-clause parameters, matching where each
                        // statement put its data.
                        dao.insert("UIB010300_01.INSERT", param);
                        // I history
                        SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010300_01.INSERT", param.getValueParameters(),
                                "", REG_NM[0]);
                    }
                    if ("d".equals(rowStuts[i])) {
                        param = new PosParameter();
                        // The delete key is PROD_CD alone.
                        param.setWhereClauseParameter(j++, PROD_CD[i]);
                        dao.delete("UIB010300_01.DELETE", param);
                        // D history
                        SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010300_01.DELETE", param.getWhereClauseParamters(),
                                "", REG_NM[0]);
                    }
                }
            }
            return "success";
        }
        return "success";
    }
}
