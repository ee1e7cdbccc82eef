package xin.glue.nui.E.E02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;

/**
 * <br>Topic        : 지시 취소
 * <br>DB TABLE     : 없음
 */
public class NIE021020 extends PosActivity{
    public String runActivity(PosContext ctx)
    {
        String[] rowStatus = null;
        // The "rowStatus" property, when set, names the context key that holds the grid row
        // status; otherwise "rowStatus" itself is used.
        if(getProperty("rowStatus") == null) rowStatus = (String[])ctx.get("rowStatus");
        else  rowStatus = (String[])ctx.get(getProperty("rowStatus"));
        //grid rowstatus 확인
        if(rowStatus == null || rowStatus.length == 0) return "success";

        int rowCount = rowStatus.length;
        Object obj = null;
        for(int i = 0; i < rowCount; i++)
        {
            // Each row gets its own fresh context so values from one row's sub-call never reach
            // the next.
            PosContext context = new PosContext();
            obj = ctx.get("REG_ID");
            // REG_ID may arrive as an array or a single value; only the first element of an array
            // is used.
            if(obj instanceof String[])
                context.put("REG_ID", ((String[])obj)[0]);
            else
                context.put("REG_ID", obj);
            // The cancel cause is shared by all rows, so index 0 is always taken; ORD_NO, ORD_SEQ
            // and MAT_NO must have at least rowCount entries.
            context.put("NONORD_CAUSE_CD", ((String[])ctx.get("NONORD_CAUSE_CD"))[0]);
            context.put("ORD_NO", ((String[])ctx.get("ORD_NO"))[i]);
            context.put("ORD_SEQ", ((String[])ctx.get("ORD_SEQ"))[i]);
            context.put("MAT_NOS", ((String[])ctx.get("MAT_NO"))[i]);
            context.put("ServiceName", "NIE031050-service");
            // Runs NIE031050 synchronously once per row.
            PosBizProvider.getController().doSubController(context,false);
        }
        return "success";
    }
}
