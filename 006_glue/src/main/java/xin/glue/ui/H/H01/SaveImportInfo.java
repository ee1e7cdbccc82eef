/*
 * Inserts a new record or updates an existing one, chosen by the first MARK value. "1" binds
 * SECTION, CRASH, EFFECTIVE, TIME, INFO and REG_ID into UIH090130_01.insert, and "2" runs
 * UIH090130_01.update. Any other value, including null, writes nothing yet still returns success.
 */
package xin.glue.ui.H.H01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * 保存与删除
 * 
 */
public class SaveImportInfo extends PosActivity {
    @Override
    public String runActivity(PosContext context) {
        PosParameter p;
        String[] rowStuts = (String[]) context.get("rowStuts1");
        String[] SECTION = (String[]) context.get("SECTION");
        String[] CRASH = (String[]) context.get("CRASH");
        String[] EFFECTIVE = (String[]) context.get("EFFECTIVE");
        String[] TIME = (String[]) context.get("TIME");
        String[] INFO = (String[]) context.get("INFO");
        String[] REG_ID = (String[]) context.get("REG_ID");
        String[] MARK = (String[]) context.get("MARK");
        String[] SEQ_NO_U = (String[]) context.get("SEQ_NO_U");
        String[] FB_TIME_U = (String[]) context.get("FB_TIME_U");
        /** 1 为插入 2为更新 **/
        if (MARK[0] != null && MARK[0].equals("1")) {
            //插入
            p = new PosParameter();
            // Only element 0 of each array is read, so one record is inserted per call.
            p.setValueParamter(0, SECTION[0]);
            p.setValueParamter(1, CRASH[0]);
            p.setValueParamter(2, EFFECTIVE[0]);
            p.setValueParamter(3, TIME[0]);
            p.setValueParamter(4, INFO[0]);
            p.setValueParamter(5, REG_ID[0]);
            getDao("mesdao").insert("UIH090130_01.insert", p);
        } else if (MARK[0] != null && MARK[0].equals("2")) {
            //更新
            p = new PosParameter();
            // The update binds the literal "N" first, then REG_ID, SEQ_NO_U and FB_TIME_U.
            // SEQ_NO_U and FB_TIME_U are used only on this path, and none of SECTION through INFO
            // reaches the update.
            p.setWhereClauseParameter(0, "N");
            p.setWhereClauseParameter(1, REG_ID[0]);
            p.setWhereClauseParameter(2, SEQ_NO_U[0]);
            p.setWhereClauseParameter(3, FB_TIME_U[0]);
            getDao("mesdao").update("UIH090130_01.update", p);
        }
   
        return "success";
    }
}
