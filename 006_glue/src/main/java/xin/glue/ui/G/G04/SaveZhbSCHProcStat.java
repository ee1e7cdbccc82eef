/*
 * Calls the procedure UIG040130_01.CALL once per row, reusing one callable statement. Each call
 * gets that row's L2_SCH_NO and DSN_SLAB_NO and always the first REG_NM. Any exception is logged
 * and rethrown as a RuntimeException; otherwise "success" is returned.
 */
package xin.glue.ui.G.G04;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;

import java.sql.CallableStatement;
import java.sql.Types;

public class SaveZhbSCHProcStat extends PosActivity{
  public String runActivity(PosContext context){
	  PosGenericDao dao = getDao("mesdao");
	  CallableStatement cstm=null;
	  String[] L2_SCH_NO = (String[])context.get("L2_SCH_NO");
	  String[] DSN_SLAB_NO = (String[])context.get("DSN_SLAB_NO");
	  String[] REG_NM = (String[])context.get("REG_NM");
	  String[] rowStuts	= (String[])context.get("rowStuts");
	  
	  try{
		  cstm=dao.getCallableStatement("UIG040130_01.CALL");
		  // rowStuts only sets the row count, so L2_SCH_NO and DSN_SLAB_NO must be at least as
		  // long as it.
		  for(int i=0;i<rowStuts.length;i++){
			  cstm.setString(1, L2_SCH_NO[i]);
			  cstm.setString(2, DSN_SLAB_NO[i]);
			  cstm.setString(3, REG_NM[0]);
			  cstm.registerOutParameter(4, Types.VARCHAR);
			  cstm.execute();
		  }
	  }catch(Exception e){
		  logger.logError(e.getMessage(), e);
		  throw new RuntimeException(e);
	  }
	  return "success";
  }

}
