/*
 * Applies checked rows of a yard move grid to crane orders and coil locations. The request holds
 * parallel arrays, one element per grid row, indexed alongside rowStatus. For each row with CHK
 * "Y" it finds a crane order by from and to address, and only if one is found runs four named
 * updates: the order by its sequence, the from address, the to address with the coil's
 * old_sampl_no, and the coil's new address. It returns "success" whether or not rows were
 * processed.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

public class EstYardMove extends PosActivity
{
    public EstYardMove()
    {
    }

    public String runActivity(PosContext context)
    {
        String[] rowStatus = (String[])context.get("rowStatus");
        String[] WK_BEAM = (String[])context.get("WK_BEAM");
        String[] OLD_SAMPL_NO = (String[])context.get("OLD_SAMPL_NO");
        String[] COIL_NO = (String[])context.get("COIL_NO");
        String[] COIL_OUTDIA = (String[])context.get("COIL_OUTDIA");
        String[] COIL_WGT = (String[])context.get("COIL_WGT");
        String[] STL_GRD = (String[])context.get("STL_GRD");
        String[] FROM_ADDR = (String[])context.get("FROM_ADDR");
        String[] TO_ADDR = (String[])context.get("TO_ADDR");
        String[] CR_NO = (String[])context.get("CR_NO");
        String[] CHK = (String[])context.get("CHK");

        String[] ORD_SEQ = (String[])context.get("ORD_SEQ");
        String[] REG_ID = (String[])context.get("REG_ID");

        Number SEQ =null;
        // A null rowStatus means no grid rows were sent; the method then does nothing and returns
        // "success".
        if(rowStatus != null)
        {
           for(int i = 0;i < rowStatus.length;i++)
            {
                // CHK and the other per-row arrays must be at least as long as rowStatus, since
                // each is read at index i.
                if(CHK[i].equals("Y"))
                {
                  //按起止货位查询天车指令
                  SEQ = null;
                  // Looks up the crane order by FROM_ADDR[i] and TO_ADDR[i].
                  PosParameter param0 = new PosParameter();
                  param0.setWhereClauseParameter(0,FROM_ADDR[i]);
                  param0.setWhereClauseParameter(1,TO_ADDR[i]);
                  PosRowSet rows = (PosRowSet) this.getDao("mesdao").find("UIH050050_CRANE_ORDER.select",param0);
                  // Only the first returned order is used; SEQ was reset above so a previous row's
                  // sequence cannot leak into this one.
                  if(rows.hasNext()) {
                      PosRow row = (PosRow) rows.next();
                      SEQ = (Number)row.getAttribute("ORD_SEQ");
                  }

                  // A checked row with no matching crane order is skipped silently, with no flag
                  // set in the context.
                  if(SEQ != null)
                  {
                     //CRANE_ORDER 更新
                     PosParameter param1 = new PosParameter();
                     param1.setWhereClauseParameter(0,SEQ);
                     this.getDao("mesdao").update("UIH050050_CRANE_ORDER.update",param1);

                     //天车起点更新
                        PosParameter param2 = new PosParameter();
                        // REG_ID[0] is shared by every row, unlike the addresses, which are taken
                        // per row.
                        param2.setWhereClauseParameter(0,REG_ID[0]);
                        param2.setWhereClauseParameter(1,FROM_ADDR[i]);
                        this.getDao("mesdao").update("UIH050050_CRANE_ORDER.update_F",param2);
                   // 天车终点更新
                        PosParameter param3 = new PosParameter();
                        param3.setWhereClauseParameter(0,REG_ID[0]);
                        param3.setWhereClauseParameter(1,OLD_SAMPL_NO[i]);
                        param3.setWhereClauseParameter(2,TO_ADDR[i]);
                        this.getDao("mesdao").update("UIH050050_CRANE_ORDER.update_T",param3);

                    //COIL_COMM 更新

                       PosParameter param4 = new PosParameter();
                       // The coil's location is set to TO_ADDR[i], matched by OLD_SAMPL_NO[i],
                       // after the crane updates for the same row.
                       param4.setWhereClauseParameter(0,TO_ADDR[i]);
                       param4.setWhereClauseParameter(1,OLD_SAMPL_NO[i]);

                       this.getDao("mesdao").update("UIH050050_COIL_COMM",param4);

                    }

                }//End if CHK
            }//end For
           return "success";
        }
        else{
           return "success";
        }
    }
}
