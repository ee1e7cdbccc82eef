/*
 * Saves rolling batch weights. Each row not marked "N" has its weight parsed as a BigDecimal and
 * written for its roll number and batch number, falling back to the insert statement when the
 * update touches no row.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;

import java.math.BigDecimal;

/**
 * 轧制批量
 */
public class SaveRollBatchWgt extends PosActivity {

    public String runActivity(PosContext context) {
        String[] rollNo        =(String[])(context.get("ROLL_MANA_NO"));
        String[] rollBatchNo   =(String[])(context.get("ROLL_BATCH_NO"));
        String[] rollBatchWgt  =(String[])(context.get("ROLL_BATCH_WGT"));
        String[] chk           =(String[])(context.get("CHK"));

        if(rollNo==null) return "success";

        for(int i=0; i< rollNo.length; i++){
            // Only an explicit "N" skips a row; any other CHK value, including null, is saved. A
            // null CHK array with a non-null ROLL_MANA_NO throws here.
            if("N".equals(chk[i]) ){
                continue;
            }

            // An empty or non-numeric weight throws NumberFormatException, ending the run at that
            // row.
            BigDecimal rollWgt  =new BigDecimal(rollBatchWgt[i]) ;
            PosParameter param=new PosParameter();
            param.setWhereClauseParameter(0,rollWgt);
            param.setWhereClauseParameter(1,rollNo[i]);
            param.setWhereClauseParameter(2,rollBatchNo[i]);
            int udtCnt=getDao("mesdao").update("UIG050010_01.update", param );

            // Zero updated rows is taken to mean no record exists yet, so the insert statement
            // runs through the DAO update call with the same three values in the same order.
            if(udtCnt==0){
                param=new PosParameter();
                param.setWhereClauseParameter(0,rollWgt);
                param.setWhereClauseParameter(1,rollNo[i]);
                param.setWhereClauseParameter(2,rollBatchNo[i]);
                udtCnt=getDao("mesdao").update("UIG050010_01.insert", param );
            }

        }
        return "success";
    }
}
