/*
 * Stamps each submitted sample with the registrant name by running UIB020111_01.UPDATE once per
 * row. When rowStatus is absent, it returns "success" without updating anything.
 */
package xin.glue.ui.B.B02.O1;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class SaveSendSMPNOTime extends PosActivity
{

    public String runActivity(PosContext context)
    {
        PosParameter param = null;
        PosRowSet rowset = null;
        PosGenericDao dao = this.getDao("mesdao");
        
        String[] rowStatus = (String[]) context.get("rowStatus");
        String[] SMP_NO = (String[]) context.get("SMP_NO");
        String[] REG_NM = (String[]) context.get("REG_NM");

        if (rowStatus == null)
        {
            return "success";
        }

        // The loop length comes from rowStatus, so SMP_NO must have at least as many entries.
        int len = rowStatus.length;
        for (int i = 0; i < len; i++)
        {
            param = new PosParameter();
            // Every row gets the same name, the first REG_NM value.
            param.setWhereClauseParameter(0, REG_NM[0]);
            param.setWhereClauseParameter(1, SMP_NO[i]);

            dao.update("UIB020111_01.UPDATE", param);
                      
        }

        return "success";
    }
 
}
