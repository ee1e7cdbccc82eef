/*
 * Runs a stored procedure for every grid row flagged as a sampling coil, then marks the batch's
 * sample with one update.
 */
package xin.glue.ui.B.B02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;

import java.sql.CallableStatement;
import java.sql.Types;

public class SaveRESampling extends PosActivity{
	
	@SuppressWarnings("unchecked")
	@Override
	public String runActivity(PosContext context) {
		PosGenericDao dao = this.getDao("mesdao");
		 
		PosParameter param = null;
        String[] rowStatus=(String[]) context.get("rowStatus");//判定
        String[] CHK =(String[])context.get("CHK");
        String[] COIL_NO =(String[])context.get("COIL_NO");
        String[] REASON  =(String[])context.get("REASON");
        String[] QUYANGJUAN=(String[])context.get("QUYANGJUAN");
        String[] NOResamp=(String[])context.get("NOResamp");
        String[] SMP_NO=(String[])context.get("SMP_NO");//取样批次号
		
		int len1 = 0;
		
		int i = 0;
		 
		if (rowStatus != null) {
			CallableStatement cstm = null;
	   		 len1 = rowStatus.length;
	   		 // One callable statement is prepared before the loop and reused for each flagged row,
	   		 // with its parameters bound again before every execute.
	   		 cstm =  dao.getCallableStatement("UIB020150_01.CALLSTATEMENT");
	   		 for (i = 0; i < len1; i++) {//选中取样卷时执行存储过程
	   			 if("Y".equals(QUYANGJUAN[i])){
	   				 try{
	   					cstm.setString(1, COIL_NO[i]);//卷料
	   					cstm.setString(2, "");
	   					// Parameters 1 and 2 are inputs (the coil and an empty string); 3 and 4
	   					// are registered as VARCHAR outputs.
	   					cstm.registerOutParameter(3, Types.VARCHAR);
	   					cstm.registerOutParameter(4, Types.VARCHAR);
	   					cstm.execute();
	   				 }catch(Exception e){
	   				     e.printStackTrace();
	   				 }
	   			 }
		     } 
	   		 // The statement is closed once after the loop, and a failure to close is printed
	   		 // rather than rethrown.
	   		 if(cstm!=null){
	   			 try{
	   			  cstm.close();
	   			 }catch(Exception ex){
	   				ex.printStackTrace();
	   			 }
	   		 }
	   		
		}
		
		String[] rowStatus1=(String[])context.get("rowStatus1");//取样单记录操作状态
		if (rowStatus1 != null) {
		// Only SMP_NO[0] is bound, so one sample number is updated for the whole batch whenever
		// rowStatus1 is present.
		param = new PosParameter();
        param.setWhereClauseParameter(0, SMP_NO[0]);
        dao.update("UIB020150_01.UPDATE", param);
		}
		
		return "success";
	}

}
