/*
 * Builds and runs a query for sample-sending records, choosing its filter from the first value of
 * the SFLAG request field, and puts the resulting row set in the context under LotActualityResult.
 * The base SQL is looked up by the key UIB020111_01.SELECT through MutilConditionFind. Clauses are
 * then appended to it, with positional parameters numbered by j. Modes 1 and 2 filter by a
 * roll-number range or by a send-time range, and mode 3 keeps only unsent rows. When no filter is
 * chosen, no query runs, and the method still returns "success".
 */
package xin.glue.ui.B.B02.O1;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import org.apache.commons.lang.StringUtils;

import xin.glue.ui.B.B02.MutilConditionFind;

public class FindSendSMPNO extends PosActivity 
{

    public String runActivity(PosContext context) 
    {
        PosGenericDao dao = getDao("mesdao");
        PosParameter param = null;
        MutilConditionFind mcf = new MutilConditionFind();

        String[] S_TIME = (String[]) context.get("S_TIME");
        String[] E_TIME = (String[]) context.get("E_TIME");
        String[] ROLLNO_1 = (String[]) context.get("ROLLNO_1");
        String[] ROLLNO_2 = (String[]) context.get("ROLLNO_2");
        String[] SFLAG = (String[]) context.get("SFLAG");

        param = new PosParameter();
        StringBuffer sb = mcf.getQuerySql("UIB020111_01.SELECT");
        // j numbers the bind positions, so each appended "?" gets its value in the order the
        // clauses are added.
        int j = 0;
        Boolean isQurey = false;

        //全部数据
        if ("1".equals(SFLAG[0])) 
        {
            // When both ranges are filled in, the roll-number range wins and the time range is
            // ignored.
            if (!StringUtils.isEmpty(ROLLNO_1[0])&&!StringUtils.isEmpty(ROLLNO_2[0])) 
            {
                param.setWhereClauseParameter(j++, ROLLNO_1[0]);
                param.setWhereClauseParameter(j++, ROLLNO_2[0]);
                // Only the first 10 characters of OLD_SAMPL_NO are compared, and ROWNUM caps the
                // result below 10000 rows.
                sb.append("\n AND SUBSTR(CCM.OLD_SAMPL_NO,1,10 ) BETWEEN ? AND ?");
                sb.append("\n AND ROWNUM < 10000");
                isQurey = true;
            } 
            else if (!StringUtils.isEmpty(S_TIME[0])&&!StringUtils.isEmpty(E_TIME[0])) 
            {
                // Three binds fill the three placeholders: the NVL default, the lower bound and
                // the upper bound. A null send time is replaced by the lower bound, so unsent rows
                // stay inside the range. As strings, "1203" widens to the range "12030000" to
                // "12039999".
                param.setWhereClauseParameter(j++,S_TIME[0]+"0000");
                param.setWhereClauseParameter(j++,S_TIME[0]+"0000");
                param.setWhereClauseParameter(j++, E_TIME[0]+"9999");
                sb.append("\n  AND  NVL(A.SMP_SEND_DTIME,?)  BETWEEN ? AND ?");
                sb.append("\n AND ROWNUM < 10000");
                isQurey = true;
            } 
            else 
            {
                // Neither range is complete, so only a message goes under returnInfoMsg; isQurey
                // stays false and no query runs.
                context.put("returnInfoMsg", "\u67e5\u8be2\u5168\u90e8\u6570\u636e\u65f6\u9001\u6837\u65f6\u95f4\u6216\u8f67\u6279\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            }
        } 
        else if ("2".equals(SFLAG[0])) 
        {
            if (!StringUtils.isEmpty(ROLLNO_1[0])&&!StringUtils.isEmpty(ROLLNO_2[0])) 
            {
                param.setWhereClauseParameter(j++,ROLLNO_1[0]);
                param.setWhereClauseParameter(j++,ROLLNO_2[0]);
                sb.append("\n AND SUBSTR(CCM.OLD_SAMPL_NO,1,10 ) BETWEEN ? AND ?");
                sb.append("\n AND ROWNUM < 10000");
                isQurey = true;
            } 
            else if (!StringUtils.isEmpty(S_TIME[0])&&!StringUtils.isEmpty(E_TIME[0])) 
            {
                param.setWhereClauseParameter(j++,S_TIME[0]+"0000");
                param.setWhereClauseParameter(j++,E_TIME[0]+"9999");
                // Without NVL, rows with a null send time fall out, and the next clause states
                // this explicitly.
                sb.append("\n  AND  A.SMP_SEND_DTIME  BETWEEN ? AND ?");
                sb.append("\n  AND SMP_SEND_DTIME IS NOT NULL");
                sb.append("\n AND ROWNUM < 10000");
                isQurey = true;
            }
            else 
            {
                context.put("returnInfoMsg", "\u67e5\u8be2\u5df2\u9001\u6837\u6570\u636e\u65f6\u9001\u6837\u65f6\u95f4\u6216\u8f67\u6279\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            }
        } 
        else if ("3".equals(SFLAG[0])) 
        {
            // Mode 3 binds no parameters and has no ROWNUM cap.
            sb.append("\n AND SMP_SEND_DTIME IS NULL");
            isQurey = true;
        }
        // Any SFLAG value other than 1, 2 or 3 leaves isQurey false, so no query runs and no
        // message is set.
        if (isQurey) 
        {
            PosRowSet rowset = dao.findByQueryStatement(sb.toString(), param);
            context.put("LotActualityResult", rowset);
        }
        return "success";
    }

}
