/*
 * Copies every roll record returned by NIH020110_01.select, which runs with no parameters, into a
 * roll-data write. For each row it builds a 20-slot parameter set from the top and bottom roll
 * numbers, the diameters, the grind flag, a reduced stand number and the top roll properties. That
 * set is then executed as NIH020110_01.insert through the DAO's update call. All rows share the
 * same timestamp and the fixed values "N" and "4002". If the select returns nothing, nothing is
 * written, and the method still returns "success".
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XinSaveRollDataReq extends PosActivity {

    public XinSaveRollDataReq() {

    }

    public String runActivity(PosContext context)
    {
        logger.logInfo("XinSaveRollDataReq  START ");

        // The time is captured once, before the loop, so every row written in this run carries the
        // same 14-character yyyyMMddHHmmss value.
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String currDate = formatter.format(new Date());  //系统当前时间

        PosMessage message = context.getMessage();
        PosParameter param = new PosParameter();


        PosRowSet rollDataVo = getDao("mesdao").find("NIH020110_01.select");

        while(rollDataVo.hasNext())
        {
            PosRow rollDataROW = (PosRow)rollDataVo.next();
            // Every column is cast to String. A column that comes back as another type throws
            // ClassCastException here and stops the whole loop.
            String TOP_ROLL_NO = (String)rollDataROW.getAttribute("ROLL_NO");
            String BOT_ROLL_NO = (String)rollDataROW.getAttribute("BOT_ROLL_NO");
            String MILL_CLF = (String)rollDataROW.getAttribute("MILL_MCH_CLF");
            String TOP_ROLL_DIA = (String)rollDataROW.getAttribute("TOP_ROLL_DIA");
            String BOT_ROLL_DIA = (String)rollDataROW.getAttribute("BOT_ROLL_DIA");
            String GRIND_YN = (String)rollDataROW.getAttribute("GRIND_YN");
            String PLAN_STAND_NO = (String)rollDataROW.getAttribute("STAND_NO");

            String TOP_ROLL_GRD = (String)rollDataROW.getAttribute("TOP_ROLL_GRD");
            String TOP_ROLL_MAT_QLTY_GRD = (String)rollDataROW.getAttribute("TOP_ROLL_MAT_QLTY_GRD");
            String TOP_ROLL_TYPE = (String)rollDataROW.getAttribute("TOP_ROLL_TYPE");
            String TOP_SURFACE_ROUGH = (String)rollDataROW.getAttribute("TOP_SURFACE_ROUGH");
            String TOP_ROLL_SHAPE_CD = (String)rollDataROW.getAttribute("TOP_ROLL_SHAPE_CD");
            String TOP_SLIM_PLATE_THK = (String)rollDataROW.getAttribute("TOP_SLIM_PLATE_THK");
            String TOP_SURFACE_HARD = (String)rollDataROW.getAttribute("TOP_SURFACE_HARD");
            String TOP_SURFACE_TREAT_TYPE = (String)rollDataROW.getAttribute("TOP_SURFACE_TREAT_TYPE");
            String TOP_ROLL_DECO = (String)rollDataROW.getAttribute("TOP_ROLL_DECO");
            String TOP_ROLL_MAT_QLTY = (String)rollDataROW.getAttribute("TOP_ROLL_MAT_QLTY");


            String PlanStandNo = null;
            // Keeps only the single character at index 1. For example, "F3" gives "3", and "F12"
            // gives "1". A non-empty one-character value would make substring throw. Null or ""
            // leaves PlanStandNo null.
            if(PLAN_STAND_NO != null && !PLAN_STAND_NO.equals(""))
                PlanStandNo = PLAN_STAND_NO.substring(1, 2);

            // A fresh parameter set is made for each row, so no value carries over from the
            // previous roll.
            PosParameter param1 = new PosParameter();
            param1.setWhereClauseParameter(0, "N");
            param1.setWhereClauseParameter(1, "4002") ;   //LINE_POSITION 4001-RM 4002-FM

            // Slots 0 to 19 must match the placeholder order of NIH020110_01.insert. Slots 0 to 2
            // are the fixed flag, the line position and the shared timestamp, and the remaining
            // slots follow the row's columns.
            param1.setWhereClauseParameter(2, currDate);
            param1.setWhereClauseParameter(3, TOP_ROLL_NO); //上辊号
            param1.setWhereClauseParameter(4, BOT_ROLL_NO); //下辊号
            param1.setWhereClauseParameter(5, MILL_CLF);
            param1.setWhereClauseParameter(6, TOP_ROLL_DIA);
            param1.setWhereClauseParameter(7, BOT_ROLL_DIA);
            param1.setWhereClauseParameter(8, GRIND_YN);
            param1.setWhereClauseParameter(9, PlanStandNo);
            param1.setWhereClauseParameter(10, TOP_ROLL_GRD);
            param1.setWhereClauseParameter(11, TOP_ROLL_MAT_QLTY_GRD);
            param1.setWhereClauseParameter(12, TOP_ROLL_TYPE);
            param1.setWhereClauseParameter(13, TOP_SURFACE_ROUGH);
            param1.setWhereClauseParameter(14, TOP_ROLL_SHAPE_CD);
            param1.setWhereClauseParameter(15, TOP_SLIM_PLATE_THK);
            param1.setWhereClauseParameter(16, TOP_SURFACE_HARD);
            param1.setWhereClauseParameter(17, TOP_SURFACE_TREAT_TYPE);
            param1.setWhereClauseParameter(18, TOP_ROLL_DECO);
            param1.setWhereClauseParameter(19, TOP_ROLL_MAT_QLTY);

            //更新轧辊数据状态
            getDao("mesdao").update("NIH020110_01.insert",param1);

        }


        // This is reached after all rows are written. A DAO failure on any row leaves the earlier
        // rows already issued.
        return "success";
    }

}
