/*
 * Deletes rows through a DAO with the statement named by the sqlkey property, binding where-clause
 * values found under configured keys. When the context holds a check array, one delete runs for
 * each entry equal to the check value, and that entry's index is read from parallel String arrays.
 * Otherwise each Map in the list under list-key, or the context itself, supplies the values. The
 * summed row count is stored under resultkey and the step returns success.
 */
package com.zentalin.glue.biz.trustform;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import java.util.List;
import java.util.Map;

/**
 * Internal Delete Activity
 */
public class PosDelete extends PosActivity {

    /**
     * DeleteActivity
     */
    public String runActivity(PosContext ctx) {
        // Number of bind keys; when it is missing, neither branch runs and zero is stored as the
        // result.
        String paramCt = this.getProperty("param-count");

        // Checkbox values from the form; position i here matches position i in every bound String
        // array.
        String[] chekeds = (String[]) ctx.get(this.getProperty("chkname"));

        PosGenericDao dao = getDao(getProperty("dao"));

        int deleteCt = 0;

        String[] param = null;

        if (paramCt != null && chekeds != null) {
            int count = Integer.parseInt(paramCt);
            param = new String[count];
            int chkValue = 0;

            for (int i = 0; i < count; i++) {
                // Keys come from the properties param0, param1 and so on; with param-count "2",
                // bind positions 0 and 1 take the context values named by param0 and param1.
                param[i] = getProperty(new StringBuffer("param").append(i).toString());
            }

            for (int i = 0; i < chekeds.length; i++) {
                // The comparison ignores case, so "TRUE" also selects the row; any other value,
                // null included, skips it.
                if (PosTrustConstantsIF.CHECK_VALUE
                        .equalsIgnoreCase(chekeds[i])) {
                    deleteCt += deleteWeb(param, i, dao, ctx);
                }
            }

        } else if (paramCt != null && chekeds == null) {
            // List Data for Delete
            int count = Integer.parseInt(paramCt);
            param = new String[count];
            int chkValue = 0;

            for (int i = 0; i < count; i++) {
                param[i] = getProperty(new StringBuffer("param").append(i).toString());
            }

            String listDataKey = getProperty("list-key");

            if (listDataKey != null) {
                List dataSet = (List) ctx.get(listDataKey);
                Map data = null;
                int dataSetSize = 0;

                // A configured list-key with no list in the context is an error, logged before it
                // is thrown.
                if (dataSet == null) {
                    String errInfo = new StringBuffer("Key [").append(listDataKey).append(
                    		"], List Data for Delete is Null").toString();
                    logger.logError(errInfo);
                    throw new PosException(errInfo);
                }

                dataSetSize = dataSet.size();

                for (int i = 0; i < dataSetSize; i++) {
                    data = (Map) dataSet.get(i);
                    deleteCt += delete(param, dao, data);
                }
            } else {
                // Without list-key the context itself serves as the only row, so exactly one
                // delete runs.
                deleteCt += delete(param, dao, ctx);
            }
        }

        ctx.put(this.getProperty("resultkey"), new Integer(deleteCt));

        return "success";
    }

    /**
     * Delete by web input
     *
     * @param paramKey
     * @param chkValue
     * @param dao
     * @param ctx
     * @return
     */
    private int deleteWeb(String[] paramKey, int chkValue, PosGenericDao dao, PosContext ctx) {

        PosParameter wherParam = new PosParameter();

        for (int i = 0; i < paramKey.length; i++) {
            String[] bindParam = (String[]) ctx.get(paramKey[i]);

            if (bindParam == null) {
                throw new PosException(new StringBuffer("PrameterName:").append(paramKey[i]).append(
                		" is null!").toString());
            }

            // Picks the checked row's entry, so each bound array must hold at least index plus one
            // elements.
            wherParam.setWhereClauseParameter(i, bindParam[chkValue]);
        }

        int deleteCt = dao.delete(this.getProperty("sqlkey"), wherParam);

        return deleteCt;
    }

    /**
     * Delete by List data
     *
     * @param paramKey
     * @param dao
     * @param ctx
     * @return
     */
    private int delete(String[] paramKey, PosGenericDao dao, Map ctx) {

        PosParameter wherParam = new PosParameter();

        for (int i = 0; i < paramKey.length; i++) {
            Object bindParam = ctx.get(paramKey[i]);

            if (bindParam == null) {
                throw new PosException(new StringBuffer("PrameterName:").append(paramKey[i]).append(" is null!").toString());
            }

            // Request parameters may arrive as String arrays; only the first element is bound, and
            // other objects are bound as they are.
            if (bindParam instanceof String[]) {
                wherParam.setWhereClauseParameter(i, ((String[]) bindParam)[0]);
            } else {
                wherParam.setWhereClauseParameter(i, bindParam);
            }
        }

        int deleteCt = dao.delete(this.getProperty("sqlkey"), wherParam);

        return deleteCt;
    }
}
