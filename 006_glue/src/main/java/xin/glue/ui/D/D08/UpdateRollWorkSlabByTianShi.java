/*
 * Runs the stored call keyed "UID080010_CALL" with two slab numbers and a user name, then stores
 * its VARCHAR output in the context as "AYY". checkSlabStat separately queries TBF02_SPEC_MILL for
 * the two slab numbers. NIE012080_CALL builds a fresh message context, dispatches it to the
 * "NIE012080-service" sub-controller and throws when that service reports an error. runActivity
 * itself calls neither of these helpers.
 */
package xin.glue.ui.D.D08;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.util.HashMap;
import java.util.Map;

public class UpdateRollWorkSlabByTianShi extends PosActivity{

	@Override
	public String runActivity(PosContext context) {
		
		String[] slabNo1 = (String[])context.get("slabNo1");
		String[] slabNo2 = (String[])context.get("slabNo2");
		String[] reg_id = (String[])context.get("REG_ID");
		String useName = "";
		CallableStatement cStmt = null;
		// The user name is REG_ID's first entry when it is present and non-empty; otherwise it
		// falls back to "UID08".
		if(reg_id != null){
			
			if(reg_id[0] != "" && !"".equals(reg_id[0])){
				
				useName = reg_id[0];
				
			}else{
				
				useName = "UID08";
				
			}
			
		}else{
			
			useName = "UID08";
			
		}
			
			try {
				
				// Binding order: positions 1 and 2 take the first entries of slabNo1 and slabNo2,
				// position 3 the user name, and position 4 is the output.
				cStmt = this.getDao("mesdao").getCallableStatement("UID080010_CALL");
				
				cStmt.setString(1, slabNo1[0]);
				cStmt.setString(2, slabNo2[0]);
				cStmt.setString(3, useName);
				cStmt.registerOutParameter(4, java.sql.Types.VARCHAR);
				
				cStmt.execute();
				
				// The output is read only after execute succeeds, so "AYY" is set only on the
				// success path.
				context.put("AYY",cStmt.getString(4));
				
			} catch (Exception e) {
				
				// Any exception while preparing, binding or executing yields "failure", and the
				// finally block still closes the statement.
				return "failure";
			}finally{
				
				if(cStmt != null){
					
					try {
						
						cStmt.close();
						
					} catch (Exception e2) {
						this.logger.logWarn(e2.getMessage(), e2);
						// Because this return sits in finally, a close error makes the method
						// return "failure" even when the try had already returned "success".
						return "failure";
					}
					
				}
			}
			
	        return "success";
		
	}
	
	//判断第一个主材料号存在且状态合法，第二个主材料号不存在于有效状态中
	public boolean checkSlabStat(String slabNo1,String slabNo2){
		
		boolean falg = true;
		
		PosRowSet posRowSet = null;
		PosRowSet posRowSet2 = null;
		PosRow posRow = null;
		PosRow posRow2 = null;
		Map map = new HashMap();
		Map map2 = new HashMap();
		String coufac = "";
		
		// Single quotes are doubled before the slab number is embedded as a SQL literal; a null
		// slab number becomes the text "null".
		String sqlOne = new StringBuilder("SELECT COUNT(*) SLABYN FROM TBF02_SPEC_MILL A WHERE A.SLAB_NO = '")
									.append(String.valueOf(slabNo1).replace("'", "''"))
									.append("' AND A.STATUS_CD = 'A'").toString();;
		
		posRowSet = this.getDao("mesdao").findByQueryStatement(sqlOne);
		
		while(posRowSet.hasNext()){
			
			posRow = posRowSet.next();
			
			map = posRow.getAttributes();
			
			// COUNT arrives as a BigDecimal; a count of 0 means slabNo1 has no active row, so the
			// result is false.
			coufac = ((BigDecimal)map.get("SLABYN")).toString();
			
			if("0".equals(coufac)){
				
				 falg = false;
				 
				 break;
				 
			}
			
		}
		
		// The second slab is queried only when the first one passed.
		if(falg){
			
			String sqlTwo = new StringBuilder("SELECT COUNT(*) SLABYN FROM TBF02_SPEC_MILL A WHERE A.SLAB_NO = '")
										.append(String.valueOf(slabNo2).replace("'", "''"))
										.append("' AND A.STATUS_CD IN ('A','B') ")
										.toString();;
			
			posRowSet2 = this.getDao("mesdao").findByQueryStatement(sqlTwo);
			
			while(posRowSet2.hasNext()){
				
				posRow2 = posRowSet2.next();
				
				map2 = posRow2.getAttributes();
				
				coufac = ((BigDecimal)map2.get("SLABYN")).toString();
				
				// Any nonzero count, e.g. "1", means slabNo2 already has a row in status A or B,
				// so the result is false.
				if(!"0".equals(coufac)){
					
					falg = false;
					break;
					
				}
				
			}
			
		}
		
		return falg;
		
	}
	
	/**
	 * Returns the context after the service runs; any error text the service leaves in it becomes
	 * a PosException instead.
	 */
	public PosContext NIE012080_CALL(){
		
		PosContext context = new PosContext();
		
		PosMessage message = new PosMESMessageImpl();
		
		String TcId = "NIE012080";
		final String SERVICE_POSTFIX = "-service";
		
		message.setTCID(TcId);
		
		message.setObject("MSG_ID", TcId);
		
		/**
		 * 初始化 AA
		 */
		message.setObject("AA", "");
		
		context.setMessage(message);
		message.setTCID(TcId);
		// The service name is the TC id plus "-service", giving "NIE012080-service".
		context.put("ServiceName",TcId + SERVICE_POSTFIX);
		
		PosBizProvider.getController().doSubController(context, false);
		
		String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");
		
		// The sub-controller reports failure through SERVICE_ERR_MSG in the same context object.
		if(SERVICE_ERR_MSG != null){
			
			throw new PosException(SERVICE_ERR_MSG);
			
		}
		
		return context;
		
	}

}
