/*
 * Saves steel-grade rows from parallel arrays in the context, one row per index of rowStuts, where
 * each row carries ten numbered type values. The row's status letter picks the action. "u" may
 * first change the grade code and then upserts each of the ten values (update first, insert when
 * nothing changed). "d" deletes by grade, and "i" inserts all ten values. Every statement goes
 * through the "mesdao" DAO using named SQL keys, and the single return gives "success" whenever no
 * exception escapes.
 */
package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

/**
 * Description:刚种类型更改按钮保存
 */

public class SaveModeStlGrdStatus extends PosActivity {

    @Override
    public String runActivity(PosContext context) {
        // rowStuts drives the loop, and every other per-row array is indexed by the same i, so
        // each must be at least as long as rowStuts; STL_GRD_YN is read only at index 0.
        String[] rowStuts = (String[]) context.get("rowStuts");
        PosGenericDao dao = this.getDao("mesdao");
        PosParameter param = null;
        String[] STL_GRD = (String[]) context.get("STL_GRD");
        String[] STL_GRD1 = (String[]) context.get("STL_GRD1");
        String[] STL_GRD_YN = (String[]) context.get("STL_GRD_YN");
        int dLength = rowStuts.length;
        int COUNT = 10;
        // MOD_STL_GRD[j] holds the j-th type column, and j is stored as type number j + 1, so
        // MOD_STL_GRD1 maps to type 1 and MOD_STL_GRD10 to type 10.
        String MOD_STL_GRD[][] = new String[COUNT][];
        MOD_STL_GRD[0] = (String[]) context.get("MOD_STL_GRD1");
        MOD_STL_GRD[1] = (String[]) context.get("MOD_STL_GRD2");
        MOD_STL_GRD[2] = (String[]) context.get("MOD_STL_GRD3");
        MOD_STL_GRD[3] = (String[]) context.get("MOD_STL_GRD4");
        MOD_STL_GRD[4] = (String[]) context.get("MOD_STL_GRD5");
        MOD_STL_GRD[5] = (String[]) context.get("MOD_STL_GRD6");
        MOD_STL_GRD[6] = (String[]) context.get("MOD_STL_GRD7");
        MOD_STL_GRD[7] = (String[]) context.get("MOD_STL_GRD8");
        MOD_STL_GRD[8] = (String[]) context.get("MOD_STL_GRD9");
        MOD_STL_GRD[9] = (String[]) context.get("MOD_STL_GRD10");

        for (int i = 0; i < dLength; i++) {
            if ("u".equals(rowStuts[i])) {
                if (STL_GRD1 != null) {
                    // 钢种代码更新
                    if (!STL_GRD1.equals(STL_GRD)) {
                        // Binds STL_GRD[i] at position 0 and STL_GRD1[i] at position 1, and runs
                        // before the type loop, whose statements key on STL_GRD[i].
                        param = new PosParameter();
                        param.setWhereClauseParameter(0, STL_GRD[i]);
                        param.setWhereClauseParameter(1, STL_GRD1[i]);
                        dao.update("UIB010060_02.UPDATE", param);
                    }
                }
                // 各类型值更新
                for (int j = 0; j < COUNT; j++) {
                    // Tries an update first; dao.update returns the affected row count, and a
                    // count of zero means no record exists yet for this grade and type number, so
                    // the insert below creates it.
                    param = new PosParameter();
                    // An empty cell is bound as a single space rather than "", and the insert
                    // paths apply the same rule.
                    param.setWhereClauseParameter(0, "".equals(MOD_STL_GRD[j][i]) ? " " : MOD_STL_GRD[j][i]);
                    param.setWhereClauseParameter(1, STL_GRD[i]);
                    param.setWhereClauseParameter(2, new Integer(j + 1));
                    int changeCount = dao.update("UIB010060_01.UPDATE", param);
                    if (changeCount == 0) {// 没有数据的话，则插入。
                        param = new PosParameter();
                        param.setValueParamter(0, STL_GRD[i]);
                        param.setValueParamter(1, new Integer(j + 1));
                        param.setValueParamter(2, "".equals(MOD_STL_GRD[j][i]) ? " " : MOD_STL_GRD[j][i]);
                        param.setValueParamter(3, STL_GRD_YN[0]);
                        dao.insert("UIB010060_01.INSERT", param);
                    }
                }

            }
            // The three status checks are separate ifs, but a status string can match at most one
            // of them, so each row takes one path.
            if ("d".equals(rowStuts[i])) {
                param = new PosParameter();
                param.setWhereClauseParameter(0, STL_GRD[i]);
                // Only the grade is bound, so the delete is not limited to one type number.
                dao.delete("UIB010060_01.DELETE", param);
            }
            if ("i".equals(rowStuts[i])) {
                // Unlike the "u" branch, new rows go straight to insert for all ten type numbers
                // without a prior update attempt.
                for (int j = 0; j < COUNT; j++) {
                    param = new PosParameter();
                    param.setValueParamter(0, STL_GRD[i]);
                    param.setValueParamter(1, new Integer(j + 1));
                    param.setValueParamter(2, "".equals(MOD_STL_GRD[j][i]) ? " " : MOD_STL_GRD[j][i]);
                    param.setValueParamter(3, STL_GRD_YN[0]);
                    dao.insert("UIB010060_01.INSERT", param);
                }
            }
        }
        return "success";
    }
}
