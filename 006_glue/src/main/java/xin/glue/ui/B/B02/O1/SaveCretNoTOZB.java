/*
 * Calls the stored procedure UIB021100_01.CALL with the first CRET_NO value as its input and a
 * VARCHAR as its second, output parameter. It always returns "success".
 */
package xin.glue.ui.B.B02.O1;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import java.sql.CallableStatement;
import java.sql.Types;

public class SaveCretNoTOZB extends PosActivity
{
    public String runActivity(PosContext context) 
    {
        String[] CRET_NO = (String[]) context.get("CRET_NO");
        PosGenericDao dao = this.getDao("mesdao");    
        PosParameter param = new PosParameter(); 
        CallableStatement cstm = null;
        try
        {
            cstm = dao.getCallableStatement("UIB021100_01.CALL");
            cstm.setString(1, CRET_NO[0]);
            // The output parameter is registered, but its value is never read after execute.
            cstm.registerOutParameter(2, Types.VARCHAR);
            cstm.execute();
        }
        catch (Exception ex) 
        {
            // 调用失败时忽略，仍返回成功
        }
        return "success";
    }

}
