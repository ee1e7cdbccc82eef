package xin.glue.ui.B.B01;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;
import java.sql.Types;

import xin.glue.ui.B.common.SaveModifyHistory;

/**
 * Description:工程成分参数值 进行保存操作
 */

public class SaveNewFacChemParameter extends PosActivity {
    @Override
    public String runActivity(PosContext context) {
        // INFID tags every history record this activity writes.
        String INFID = "UIB010052";
        String[] FAC_STL_GRD = (String[]) context.get("FAC_STL_GRD");
        String[] FAC_CODE = (String[]) context.get("FAC_CODE");
        String[] CHEM_CD = (String[]) context.get("CHEM_CD");
        String[] CHEM_AIM = (String[]) context.get("CHEM_AIM");
        String[] CHEM_MIN = (String[]) context.get("CHEM_MIN");
        String[] CHEM_MAX = (String[]) context.get("CHEM_MAX");
        String[] COMP_YN = (String[]) context.get("COMP_YN");
        // Step one acts only on "u" rows, so rows flagged "i" or "d" cause no change there.
        String[] rowStatus = (String[]) context.get("rowStatus");
        String[] REG_NM = (String[]) context.get("REG_NM");


        // 变量
        PosParameter param = null;
        PosGenericDao dao = this.getDao("mesdao");
        PosRowSet rowset = null;
        int len;

        // 第一步，首先针对主表[UIB010052_01.***]进行初始化操作
        if (rowStatus != null) {
            len = rowStatus.length;
            for (int i = 0; i < len; i++) {
                rowset = null;
                if ("u".equals(rowStatus[i])) {
                    // 下限值，上限值同时=‘空’的时候： 执行delete sql
                    if (("".equals(CHEM_MIN[i]) && "".equals(CHEM_MAX[i]))) {
                        param = new PosParameter();
                        param.setWhereClauseParameter(0, FAC_STL_GRD[0]);
                        param.setWhereClauseParameter(1, FAC_CODE[0]);
                        param.setWhereClauseParameter(2, CHEM_CD[i]);
                        // The history entry logs the same where-clause values that the delete
                        // used.
                        dao.delete("UIB010052_01.DELETE", param);
                        // D history
                        SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010052_01.DELETE", param.getWhereClauseParamters(),
                                "", REG_NM[0]);
                    } else {
                        // 防止物理删除后，欲修改数据了。。
                        param = new PosParameter();
                        param.setWhereClauseParameter(0, FAC_STL_GRD[0]);
                        param.setWhereClauseParameter(1, FAC_CODE[0]);
                        param.setWhereClauseParameter(2, CHEM_CD[i]);
                        // The record is looked up first because an earlier blank min and max may
                        // have deleted it, and an update alone would then change nothing; zero
                        // rows found leads to an insert.
                        rowset = dao.find("UIB010052_05.SELECT", param);
                        if (rowset.count() == 0) {
                            // insert 基干数据
                            param = new PosParameter();
                            // The insert binds eight values in the order grade, factory, chemistry
                            // code, COMP_YN, aim, min, max, user; COMP_YN is written only on
                            // insert, never on update.
                            param.setValueParamter(0, FAC_STL_GRD[0]);
                            param.setValueParamter(1, FAC_CODE[0]);
                            param.setValueParamter(2, CHEM_CD[i]);
                            param.setValueParamter(3, COMP_YN[i]);
                            param.setValueParamter(4, CHEM_AIM[i]);
                            param.setValueParamter(5, CHEM_MIN[i]);
                            param.setValueParamter(6, CHEM_MAX[i]);
                            param.setValueParamter(7, REG_NM[0]);
                            dao.insert("UIB010052_01.INSERT", param);

                            // I history
                            SaveModifyHistory.writeLog(dao, INFID, "I", "UIB010052_01.INSERT", param.getValueParameters(),
                                    "", REG_NM[0]);

                        } else {
                            // update 基干数据
                            param = new PosParameter();
                            // The new aim, min, max and user are bound first and the three key
                            // values last, so the statement must expect that parameter order; all
                            // seven use where-clause slots.
                            param.setWhereClauseParameter(0, CHEM_AIM[i]);
                            param.setWhereClauseParameter(1, CHEM_MIN[i]);
                            param.setWhereClauseParameter(2, CHEM_MAX[i]);
                            param.setWhereClauseParameter(3, REG_NM[0]);
                            param.setWhereClauseParameter(4, FAC_STL_GRD[0]);
                            param.setWhereClauseParameter(5, FAC_CODE[0]);
                            param.setWhereClauseParameter(6, CHEM_CD[i]);
                            dao.update("UIB010052_01.UPDATE", param);
                            // U history
                            SaveModifyHistory.writeLog(dao, INFID, "U", "UIB010052_01.UPDATE", param.getWhereClauseParamters(),
                                    "", REG_NM[0]);
                        }
                    }
                }
            }
        }


        // 第二步， 针对 [计算动作]
        String[] CALL = (String[]) context.get("CALL");
        // Step two runs only when CALL is in the context; CALL[0] becomes the fourth procedure
        // argument and stlGrd[0] the third.
        if (CALL != null) {
            String[] stlGrd = (String[]) context.get("stlGrd");
            CallableStatement cstm = null;
            // Procedure parameters 1 to 5 are inputs, and 6 is registered as a VARCHAR output that
            // is not read after execute.
            cstm = dao.getCallableStatement("UIB010052_01.CALL"); // 调用存储过程

            try {
                cstm.setString(1, FAC_STL_GRD[0]);
                cstm.setString(2, FAC_CODE[0]);
                cstm.setString(3, stlGrd[0]);
                cstm.setString(4, CALL[0]);

                cstm.setString(5, REG_NM[0]);
                cstm.registerOutParameter(6, Types.VARCHAR);
                cstm.execute();
            } catch (Exception ex) {
                // Procedure errors are printed and rethrown, so the activity does not return
                // "success".
                ex.printStackTrace();
                throw new RuntimeException(ex);
            } finally {
                // The finally block closes the statement whether execute succeeded or threw; a
                // failure to close is only printed, so it cannot replace the original exception.
                if (cstm != null) {
                    try {
                        cstm.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 第三步，执行 [格式备注modify的子式] 或是 [新规备注的子式]
        String[] DETAIL = (String[]) context.get("DETAIL");
        // ADD_REMARK only gates step three and its contents are not passed on, while DETAIL[0] is,
        // so DETAIL must be present whenever ADD_REMARK is.
        String[] ADD_REMARK = (String[]) context.get("ADD_REMARK");
        if (ADD_REMARK != null) {
            CallableStatement cstm = null;
            // Follows the step-two pattern: four inputs, a VARCHAR output at position 5 that is
            // not read, failures printed and rethrown as RuntimeException, and the statement
            // closed in finally.
            cstm = dao.getCallableStatement("UIB010052_03.CALL"); // 调用存储过程
            try {
                cstm.setString(1, FAC_STL_GRD[0]);
                cstm.setString(2, FAC_CODE[0]);
                cstm.setString(3, DETAIL[0]);
                cstm.setString(4, REG_NM[0]);
                cstm.registerOutParameter(5, Types.VARCHAR);
                cstm.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            } finally {
                if (cstm != null) {
                    try {
                        cstm.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 第四步 刚种代码 如果进行了L2 modify -> 直接删除2 UIB010052_02 的数据
        String[] L2Flag = (String[]) context.get("L2Flag");
        // The null check comes first, so a missing L2Flag skips the step; when L2Flag is present,
        // only its first element is compared with "D".
        if (L2Flag != null && L2Flag[0].equals("D")) {
            param = new PosParameter();
            param.setWhereClauseParameter(0, FAC_STL_GRD[0]);
            param.setWhereClauseParameter(1, FAC_CODE[0]);
            // Deletes by grade and factory alone, with no per-row filter, and logs the same
            // where-clause values.
            dao.delete("UIB010052_02.DELETE", param);
            SaveModifyHistory.writeLog(dao, INFID, "D", "UIB010052_02.DELETE", param.getWhereClauseParamters(), "",
                    REG_NM[0]);
        }
        // Reaching here means every step finished; a failure in step two or three throws instead
        // of returning.
        return "success";
    }
}
