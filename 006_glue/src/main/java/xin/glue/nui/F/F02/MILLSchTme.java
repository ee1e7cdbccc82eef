/*
 * Recomputes predicted mill and furnace times for the slabs of a roll unit, starting at a given
 * slab sequence. The method first checks that the inputs are present and that the slab exists. It
 * then takes the last predicted mill time and its unit as a starting point, or the current time if
 * there is none. It walks the selected slab rows in the order the query returns them, carrying one
 * running mill time. The fixed change time is added at each unit change, each slab's MILL_TME is
 * added, and the furnace time is derived from the new mill time; every row update must hit a row,
 * or an error is logged and thrown.
 */
package xin.glue.nui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.user.common.DateUtils;
import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class MILLSchTme extends PosActivity implements GlobalConstants {
    public String runActivity(PosContext context) {

    long    	V_SLAB_EDT_SEQ  = 0;
    long    	V_FUR_TME       = 0;
    long    	V_MILL_TME      = 0;
    // The change allowance, added once per unit change through the same DateUtils field as
    // MILL_TME and FUR_TME, so all three share one unit.
    long    	C_ROLL_CHG_TIME    =  30;

    

    String  V_BEF_ROLL_MANA_NO = "";
    String  V_ROLL_MANA_NO     = "";
    String  V_FUR_PRE_TME      = "";
    String  V_LST_MILL_PRE_TME = "";
    
    String  V_TABLE_ID   = "";
    String  V_TABLE_MODE = "";
    String  V_ERR_DESC   = "";
    String  V_RTN_NAME   = "";

    PosMessage message = context.getMessage();
    
    String  P_ROLL_MANA_NO   = (String)message.get("ROLL_MANA_NO");//轧制单元
    
    // This is cast to Number and later turned into a string with String.valueOf, so an Integer 5
    // becomes "5".
    Number  P_ROLL_SLAB_SEQ   = (Number)message.get("ROLL_SLAB_SEQ");//轧制单元顺序号    

    DateFormat   formatter ;
    formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    // Fallback start time when no earlier predicted mill time exists, in the yyyyMMddHHmmss form
    // that DateUtils reads.
    String currDate = formatter.format(new Date());
    

    

    // A missing or empty unit, or a null sequence, throws before any query runs.
    if((P_ROLL_MANA_NO == null || P_ROLL_MANA_NO.equals(""))
            || P_ROLL_SLAB_SEQ == null)
    {
        throw new PosException("MILLSchTme..ROLL_MANA_NO OR ROLL_SLAB_SEQ ERROR1..");

    }
    else
    {
        PosParameter param0 = new PosParameter();
        param0.setWhereClauseParameter(0, P_ROLL_MANA_NO);
        param0.setWhereClauseParameter(1, String.valueOf(P_ROLL_SLAB_SEQ));
        // This query is used only to confirm that a row exists; its columns are not read.
        PosRowSet SlabChkVO = getDao("mesdao").find("NIF023040_SlabChk.select", param0);
        SlabChkVO.reset();
        if(!SlabChkVO.hasNext())
        {
            throw new PosException("MILLSchTme..ROLL_MANA_NO OR ROLL_SLAB_SEQ ERROR2..");
        }
        /*Step1-1 获取此轧制计划计划开始时间  */
        
        PosParameter param1 = new PosParameter();
        param1.setWhereClauseParameter(0, P_ROLL_MANA_NO);
        param1.setWhereClauseParameter(1, String.valueOf(P_ROLL_SLAB_SEQ));
        PosRowSet LstMillPreTmeVO = getDao("mesdao").find("NIF023040_LstMillPreTme.select", param1);
        LstMillPreTmeVO.reset();
        
        if(LstMillPreTmeVO.hasNext())
        {

            PosRow LstMillPreTmeRow = LstMillPreTmeVO.next();  
            V_LST_MILL_PRE_TME       =  (String)LstMillPreTmeRow.getAttribute("MILL_PRE_TME");
            // The unit of the last predicted slab; the first slab gets the change time only if its
            // unit differs from this one.
            V_BEF_ROLL_MANA_NO       =  (String)LstMillPreTmeRow.getAttribute("ROLL_MANA_NO");
        }
        else
        {
            // With no earlier prediction, the previous unit is empty, so the first row always gets
            // the change time.
            V_LST_MILL_PRE_TME  = currDate;
            V_BEF_ROLL_MANA_NO  = "";
        }
        
        
        
        
        
        /*Step1-2 
         * 
         * 轧制单元板坯信息一并更新预测时间
         **/
        
        PosParameter param2 = new PosParameter();
        param2.setWhereClauseParameter(0, P_ROLL_MANA_NO);
        param2.setWhereClauseParameter(1, String.valueOf(P_ROLL_SLAB_SEQ));
        PosRowSet RollSlabSelVO = getDao("mesdao").find("NIF023040_RollSlabSel.select", param2);
        RollSlabSelVO.reset();
        // The mill time accumulates across rows. For example, from start T, a first slab in a new
        // unit with MILL_TME 5 and FUR_TME 2 gets mill T+35 and furnace T+37. A next slab in the
        // same unit with MILL_TME 4 gets mill T+39.
        while (RollSlabSelVO.hasNext())
        {
            PosRow RollSlabSelRow = RollSlabSelVO.next();  
            V_ROLL_MANA_NO           =  (String)RollSlabSelRow.getAttribute("ROLL_MANA_NO");
            // Null columns become 0, so a slab with no MILL_TME leaves the running time unchanged.
            V_SLAB_EDT_SEQ           =  Long.parseLong((RollSlabSelRow.getAttribute("SLAB_EDT_SEQ") == null ? "0" : RollSlabSelRow.getAttribute("SLAB_EDT_SEQ")).toString());
            V_FUR_TME                =  Long.parseLong((RollSlabSelRow.getAttribute("FUR_TME") == null ? "0" : RollSlabSelRow.getAttribute("FUR_TME")).toString());
            V_MILL_TME               =  Long.parseLong((RollSlabSelRow.getAttribute("MILL_TME") == null ? "0" : RollSlabSelRow.getAttribute("MILL_TME")).toString());
            
            // The change time is added when the previous unit is empty or differs from the current one,
            // then the previous unit is set to the current one. Rows from the same unit get no
            // change time and leave the previous unit as it is.
            if( V_BEF_ROLL_MANA_NO.equals("")
                    ||  !V_BEF_ROLL_MANA_NO.equals(V_ROLL_MANA_NO))
            {
                V_LST_MILL_PRE_TME   =   DateUtils.getStringDateAddedTime(V_LST_MILL_PRE_TME,0,0,(int)C_ROLL_CHG_TIME,0);
                V_BEF_ROLL_MANA_NO   =   V_ROLL_MANA_NO;

            }
            
            V_LST_MILL_PRE_TME   =   DateUtils.getStringDateAddedTime(V_LST_MILL_PRE_TME,0,0,(int)V_MILL_TME,0);
            // The furnace time is computed from the new mill time but not carried forward; the
            // next row starts from V_LST_MILL_PRE_TME.
            V_FUR_PRE_TME   =   DateUtils.getStringDateAddedTime(V_LST_MILL_PRE_TME,0,0,(int)V_FUR_TME,0);
            
            PosParameter param3 = new PosParameter();
            param3.setWhereClauseParameter(0,  V_FUR_PRE_TME);
            param3.setWhereClauseParameter(1,  V_LST_MILL_PRE_TME);
            param3.setWhereClauseParameter(2, String.valueOf(V_SLAB_EDT_SEQ));
            
            // Each slab is matched by SLAB_EDT_SEQ, and the affected row count decides whether the
            // run continues.
            int UpdCnt1 = getDao("mesdao").update("NIF023040_MillFurTme.update", param3);
            
            if(UpdCnt1 == 0)
            {
                V_TABLE_ID   = "TBF02_SPEC_MILL";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBF02_SPEC_MILL UPDATE COUNT IS ZERO";
                V_RTN_NAME   = new StringBuilder().append("MILLSchTme TBF02_SPEC_MILL UPDATE1 ").append(String.valueOf(V_SLAB_EDT_SEQ)).toString();
            
                // The error is written to the database log before the throw, and rows updated in
                // earlier iterations were already sent.
                LogGpError.logMessageToDB("MILLSchTme", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC,V_RTN_NAME);
                throw new PosException(V_RTN_NAME);
            }

        }
        // Success is returned even when the slab query returns no rows and nothing is updated.
        return "success";




        
    }

        
        

    
    }
   
}
