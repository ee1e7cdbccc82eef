/*
 * Saves a roll's grinding result by first confirming that the roll number exists in tbh04_roll and
 * then binding sixteen positional values to the mapped update UIH040040_01. Every value comes from
 * index 0 of its context array, so only the first submitted row is written. When the roll is
 * missing, nothing is written and the problem is reported through context key rs, while the return
 * value stays "success".
 */
package xin.glue.ui.H.H04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 *
 * <p>Title:保存一条记录</p>
 */

public class saveGRollResult extends PosActivity {
    /*
     * (non-Javadoc)
     * @see com.zentalin.glue.biz.activity.PosActivity#runActivity(com.zentalin.glue.context.PosContext)
     */

    public String runActivity(PosContext context) {
        String[] status = (String[])context.get("rowStuts");
        String[] ROLL_NO = (String[])context.get("ROLL_NO");//轧辊编号
        String[] ROLL_TYPE = (String[])context.get("ROLL_TYPE");//轧辊类型
        String[] ENT_DIA = (String[])context.get("ENT_DIA");//当前辊径	
        String[] ROLL_SHAPE_CD = (String[])context.get("ROLL_SHAPE_CD");//工作辊形

        String[] DISUSE_DIA = (String[])context.get("DISUSE_DIA");//废弃辊径
        String[] BEF_DIA = (String[])context.get("BEF_DIA");//磨前辊径
        String[] CUR_DIA = (String[])context.get("CUR_DIA");//磨后辊径

        String[] GRIND_STEPNO = (String[])context.get("GRIND_STEPNO");//磨辊次数
        String[] GRIND_DTIME = (String[])context.get("GRIND_DTIME");//磨辊时间
        String[] SONIC_SIGHT = (String[])context.get("SONIC_SIGHT");//轧辊声视检

        String[] SURFACE_HARD = (String[])context.get("SURFACE_HARD");//表面硬度
        String[] ENT_ROLL_WKSHIFT = (String[])context.get("ENT_ROLL_WKSHIFT");//磨辊班次
        String[] ENT_ROLL_WKSGROUP = (String[])context.get("ENT_ROLL_WKSGROUP");//磨辊班组

        String[] ROLL_ENT_EMP_ID = (String[])context.get("ROLL_ENT_EMP_ID");//磨辊操作员
        String[] GRIND_USE_DTIME = (String[])context.get("GRIND_USE_DTIME");//实际使用时间
        String[] GRIND_USE_DTIME_T = (String[])context.get("GRIND_USE_DTIME_T");//实际使用时间
        String temp = "success";

        String sql = "select ROLL_NO from tbh04_roll where ROLL_NO = ?";
        PosParameter param0 = new PosParameter();
        param0.setWhereClauseParameter(0,ROLL_NO[0]);
        PosRowSet rowset1 = getDao("mesdao").findByQueryStatement(sql,param0);
        // The lookup lets an unknown roll number be logged and flagged before anything is sent to
        // the update.
        if (rowset1.hasNext()){
            //轧辊存在时更新磨辊实绩
            PosParameter param1 = new PosParameter();
            // Position 13 always receives the literal "G", whatever status the screen sent.
            String RollStat = "G";
            param1.setWhereClauseParameter(0,ROLL_TYPE[0]);   //轧辊类型
            param1.setWhereClauseParameter(1,ENT_DIA[0]);      //当前辊径	
            param1.setWhereClauseParameter(2,DISUSE_DIA[0]);     //废弃辊径	
            // Positions 3 and 4 both receive CUR_DIA[0], so the mapped statement sees the same
            // diameter twice.
            param1.setWhereClauseParameter(3,CUR_DIA[0]);       //磨后辊径	     
            param1.setWhereClauseParameter(4,CUR_DIA[0]);       //磨后辊径
            param1.setWhereClauseParameter(5,GRIND_STEPNO[0]); //磨辊次数	
            param1.setWhereClauseParameter(6,GRIND_DTIME[0]); //磨辊时间	            
            param1.setWhereClauseParameter(7,ENT_ROLL_WKSHIFT[0]); //磨辊班次	
            param1.setWhereClauseParameter(8,ENT_ROLL_WKSGROUP[0]); //磨辊班组	             
            param1.setWhereClauseParameter(9,ROLL_ENT_EMP_ID[0]); //操作员	
            param1.setWhereClauseParameter(10,ROLL_SHAPE_CD[0]); //工作辊形
            
            param1.setWhereClauseParameter(11,SONIC_SIGHT[0]); //轧辊声视检	
            param1.setWhereClauseParameter(12,SURFACE_HARD[0]); //表面硬度	            

            param1.setWhereClauseParameter(13,RollStat);//轧辊状态
            // Position 14 joins the two time parts by plain string concatenation with no
            // separator. Parts "A" and "B" give "AB", and a null part appears as the text "null".
            param1.setWhereClauseParameter(14,""+GRIND_USE_DTIME[0]+GRIND_USE_DTIME_T[0]);
            // The roll number is bound last, at position 15, and every position has to stay in
            // step with the placeholders of UIH040040_01.
            param1.setWhereClauseParameter(15,ROLL_NO[0]);     

            getDao("mesdao").update("UIH040040_01.update", param1);;
        }else{
            logger.logDebug("saveGRollResult 输入的轧辊号在轧辊表 TBH04_ROLL 中不存在！ ");
            // The marker put in rs is the text "ROLL_NO", which names the failing field rather
            // than a generic error.
            String vtemp = "ROLL_NO";
            context.put("rs", vtemp);
        }


        return temp;
    }

}
