/*
 * Looks up the submitted roll number in tbh04_roll and, only if it is found, runs the mapped
 * update UIH040050_01 with the submitted status, disuse time, disuse operator and roll number.
 * Only index 0 of each context array is read, so each call handles one roll.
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

public class saveDisuseRollNo extends PosActivity {
    /*
     * (non-Javadoc)
     * @see com.zentalin.glue.biz.activity.PosActivity#runActivity(com.zentalin.glue.context.PosContext)
     */

    public String runActivity(PosContext context) {

        String[] roll_dcc = (String[])context.get("roll_dcc");//轧辊状态
        String[] roll_disuse_dtime = (String[])context.get("ROLL_DISUSE_DTIME");//轧辊废弃时间

        String[] roll_disuse_emp_id = (String[])context.get("ROLL_DISUSE_EMP_ID");//轧辊废弃操作员
        String[] roll_no = (String[])context.get("ROLL_NO");//轧辊编号

        String temp = "success";

        String sql = "select ROLL_NO from tbh04_roll where ROLL_NO = ?";
        PosParameter param0 = new PosParameter();
        param0.setWhereClauseParameter(0,roll_no[0]);
        PosRowSet rowset1 = getDao("mesdao").findByQueryStatement(sql,param0);
        // When the roll is missing, nothing is updated and context key rs is set to "error", but
        // the method still returns "success", so callers must read rs to see the failure.
        if (rowset1.hasNext()){
            //轧辊存在时更新废弃信息
            PosParameter param1 = new PosParameter();

            param1.setWhereClauseParameter(0, roll_dcc[0]);
            param1.setWhereClauseParameter(1, roll_disuse_dtime[0]);
            param1.setWhereClauseParameter(2, roll_disuse_emp_id[0]);
            param1.setWhereClauseParameter(3, roll_no[0]);
            getDao("mesdao").update("UIH040050_01.update", param1);;
        }else{
            logger.logInfo("UIH040050的saveDisuseRollNo类中，如果roll_no不存在的话是没有办法做更新操作的");
            String vtemp = "error";
            context.put("rs", vtemp);
        }


        return temp;
    }

}
