/*
 * Saves a remark for a coil, but only if its old_sampl_no exists in tbh02_coil_comm. The first
 * element of coil_no, REM and REG_ID is used; a missing coil puts "old_sampl_no" into context key
 * "rs", and the method returns "success" either way.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

public class CoilYardRem extends PosActivity
{
    public CoilYardRem()
    {
    }

    public String runActivity(PosContext context)
    {
        String[] coil_no = (String[])context.get("coil_no");
        String[] REM = (String[])context.get("REM");
        String[] regId = (String[])context.get("REG_ID");


        PosParameter param1 = new PosParameter();
        String sql2 = "select a.CUR_PROG_CD,a.SHIP_PROG_CD,a.COIL_STAT,a.SEND_WGT from tbh02_coil_comm a where a.old_sampl_no = ?";
        param1.setWhereClauseParameter(0,coil_no[0]);
        // Only whether a row exists matters here; the selected columns are not read.
        PosRowSet CoilVo = (PosRowSet) this.getDao("mesdao").findByQueryStatement(sql2,param1);

        if(CoilVo.hasNext())
          {
             PosParameter param2 = new PosParameter();
             // Bound by position as REM, REG_ID, coil_no for UIH051500_05.update, so the order
             // must match that statement's placeholders.
             param2.setWhereClauseParameter(0,REM[0]);
             param2.setWhereClauseParameter(1,regId[0]);
             param2.setWhereClauseParameter(2,coil_no[0]);
             this.getDao("mesdao").update("UIH051500_05.update",param2);

             System.out.println("-----------------------");

          }
          else
          {
             logger.logDebug("CoilWGTSEND 钢卷在公共表中不存在，卷号为; " + coil_no[0]);
             // "rs" is the only sign of failure to the caller, since the return value stays
             // "success".
             String vtemp= "old_sampl_no";
             context.put("rs",vtemp);
          }

        return "success";
    }


}
