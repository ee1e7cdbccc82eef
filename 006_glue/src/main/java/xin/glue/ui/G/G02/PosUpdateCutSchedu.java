/*
 * Moves or splits selected slabs of a casting charge. It is driven by a move flag, a grid of
 * checked slab numbers and a next charge number, all read as parallel arrays from the context.
 * runActivity checks the flag and two database lookups, packs up to nine slab numbers into a
 * stored procedure call, then runs flag-specific inserts: "I" copies plan rows from the looked-up
 * charge and "D" writes new slab counts. When the procedure reports "YY" it sends two NIE012070
 * progress messages and one NIE012080 message through the business controller. Every outcome is
 * reported through the context entry MESSAGES, not by an exception.
 */
package xin.glue.ui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;

public class PosUpdateCutSchedu extends PosActivity {

	/**
	 * Always returns a success string and reports failures through MESSAGES, except when a checked
	 * row has an empty slab number, which stops without setting any message.
	 */
	public String runActivity(PosContext context) {
		
		logger.logInfo("PosUpdateCutSchedu start");
		
		CallableStatement cstm = null;
		PosGenericDao dao = getDao("mesdao");
		String P_RTN_MSG = "";
		
		// These arrays are parallel and indexed by grid row; only element 0 of MoveFl and
		// NxtChargeNo is read.
		String[] rowStatus        	= (String[]) context.get("rowStatus");
		String[] CHK 				= (String[]) context.get("CHK");
		String[] SLAB_NO 			= (String[]) context.get("SLAB_NO");
		String[] sMoveFl 			= (String[]) context.get("MoveFl");
		String[] ChargeNo 			= (String[]) context.get("NxtChargeNo");
		
		String[] orlPlanChargeNo	= new String[40];
		String[] orlPlanSlabNo		= null; 
		String[] orlCastNo 			= null; 
		BigDecimal[]  orlCastChargeSeq 	= null; 
		BigDecimal[]  orlCastChargeCnt 	= null; 
		String[] orlStlGrd 			= null; 
		String[] orlSpecAbbsym 		= null; 
		BigDecimal[]  orlSlabThk 		= null; 
		BigDecimal[]  orlSlabWth 		= null; 
		BigDecimal[]  orlSlabLen 		= null; 
		String[] orlHcrClf 			= null; 
		String oralInsCharge        = null;
		
		// The lookup key replaces the first character with "3": substring(1, 10) keeps characters
		// 1 to 9, so "A123456789X" becomes "3123456789", and the source needs at least 10
		// characters. Any flag other than "I" or "D" stops with ERRORS before any database access.
		if(sMoveFl[0].equals("I"))
		{
			oralInsCharge         = "3" + SLAB_NO[0].substring(1, 10);
		}
		else if(sMoveFl[0].equals("D"))
		{
			oralInsCharge         = "3" + ChargeNo[0].substring(1, 10);
		}
		else
		{
			context.put("MESSAGES", "ERRORS");
			return "success";	
		}
		
		logger.logInfo("NxtChargeNo --" + oralInsCharge);
		PosParameter para = new PosParameter();
		para.setWhereClauseParameter(0, oralInsCharge);
		// The "I" branch later consumes rows of this set, one per inserted slab.
		PosRowSet orlChargeRowSet = getDao("mesdao").find("UIG020061_ORAL_CHARGE_NO.select", para);

		
		if(!orlChargeRowSet.hasNext())
		{
			context.put("MESSAGES", " 移动炉号有错!");
			return "success";	
		}
		
		
		
		//转钢后slab no
		String fst = SLAB_NO[0].substring(0, 10) + "010";  
		//移动的charge no 
		String scd = ChargeNo[0] + "010";  
		//检查移动的slab
		para = new PosParameter();
		// The check pairs the first slab's 10-character prefix and the next charge number, each
		// followed by "010", and needs at least one matching row to go on.
		para.setWhereClauseParameter(0, fst);
		para.setWhereClauseParameter(1, scd);
		PosRowSet rowset = getDao("mesdao").find("UIG020061_REPLACE_CHECK.select", para);

		if(!rowset.hasNext())
		{
			context.put("MESSAGES", "ERROR");
			return "success";	
		}
		
		//分割开始
		String sSlabCnt 		= null ;//分出SLAB数量
		// The nine slots match procedure parameters 3 to 11.
		String[] sSlabNo 		= new String[9];//已分SLAB号
		String sChargeNo 		= null ;
		String sReturnCd 		= null ;//处理结果
		String sReturnMsg 		= null ;//处理结果内容
		String orlChargeNo		= null ;
		
		sChargeNo = ChargeNo[0];
		int tempTag = 0;
		// More than nine grid rows cannot fit the nine slab parameters, so the request stops with
		// ERRORS.
		if(rowStatus.length > 9){
			context.put("MESSAGES", "ERRORS");
			return "SUCCESS";	
		}
		// Rows whose CHK is "N" are skipped and any other value counts. Slots keep their grid
		// position and are not packed together: with rows 0 and 2 checked, slots 0 and 2 are
		// filled, slot 1 becomes "" below, and the count is "2". orlChargeNo ends as the
		// 10-character prefix of the last checked slab.
		for ( int i=0 ; i <rowStatus.length; i ++ ){
			if(!CHK[i].equals("N")){
				if(SLAB_NO[i] == null || SLAB_NO[i].equals("")){
					return "SUCCESS";
				}
				sSlabNo[i] = SLAB_NO[i];
				tempTag ++;
				orlChargeNo=SLAB_NO[i].substring(0, 10);
			}
		}
		
		sSlabCnt = String.valueOf(tempTag);

		//补充剩余的资料为空
		for ( int i=0 ; i <sSlabNo.length; i ++ )
		{
			// Empty strings let each of the nine IN parameters be bound with a String value.
			if(sSlabNo[i] == null){
				sSlabNo[i] = "";
			}
		}
		
		System.out.println(sMoveFl[0]+"----"+sSlabCnt+"----"+sChargeNo);
		System.out.println(sSlabNo[0]+"----"+sSlabNo[1]+"----"+sSlabNo[2]);
		System.out.println(sSlabNo[3]+"----"+sSlabNo[4]+"----"+sSlabNo[5]);
		System.out.println(sSlabNo[6]+"----"+sSlabNo[7]+"----"+sSlabNo[8]);
		try{
			// Parameter 1 is the flag, 2 is the slab count as text, 3 to 11 are the slab slots and
			// 12 is the next charge number; 13 and 14 are VARCHAR OUT values for the return code
			// and message. Any exception stops with ERRORS and skips the inserts and messages
			// below.
			cstm = dao.getCallableStatement("NIG020061_01.CALLSTATEMENT");
	
			cstm.setString(1, sMoveFl[0]);
			cstm.setString(2, sSlabCnt);
			cstm.setString(3, sSlabNo[0]);
			cstm.setString(4, sSlabNo[1]);
			cstm.setString(5, sSlabNo[2]);
			cstm.setString(6, sSlabNo[3]);
			cstm.setString(7, sSlabNo[4]);
			cstm.setString(8, sSlabNo[5]);
			cstm.setString(9, sSlabNo[6]);
			cstm.setString(10, sSlabNo[7]);
			cstm.setString(11, sSlabNo[8]);
			cstm.setString(12, sChargeNo);
			cstm.registerOutParameter(13, java.sql.Types.VARCHAR);
			cstm.registerOutParameter(14, java.sql.Types.VARCHAR);
			cstm.execute();

			sReturnCd = cstm.getString(13);

			sReturnMsg = cstm.getString(14);					
			System.out.println("------------> "+sReturnCd+"-----------"+sReturnMsg);
		}
		catch (Exception ex) {
			logger.logError(ex.getMessage(), ex);
			context.put("MESSAGES", "ERRORS");
			return "success";
		} finally {
			// The statement is closed on every path, and a failure to close is only logged as a
			// warning.
			if (cstm != null) {
				try {
					cstm.close();
				} catch (SQLException e) {
					logger.logWarn(e.getMessage(), e);
				}
			}
			//end 存储过程
		}
		
			
		
		//非断管别
		if(sMoveFl[0].equals("I"))
		{
			// Both inserts below share this one empty parameter object.
			PosParameter param = new PosParameter();
			
//			储存 SLAB
			int moveSlabCnt = getDao("mesdao").insert("UIG020061_SLAB_CUT_INS_01.insert", param); 
//			储存 CUT_SLAB
			getDao("mesdao").insert("UIG020061_SLAB_CUT_INS_02.insert", param); 
			
//			充床板坯的计划参数 
//			储存 PLAN_CHARGE 
			PosRow orlCharRow;
			// The row count from the first insert sets how many looked-up charge rows are copied,
			// and each pass advances orlChargeRowSet by one row.
			for ( int i=0 ; i <moveSlabCnt; i ++ )
			{
				orlCharRow = orlChargeRowSet.next();
				param = new PosParameter();
				param.setValueParamter(0, (String) orlCharRow.getAttribute("CHARGE_MANA_NO"));
				// substring(1, 13) keeps characters 1 to 12, so the slab number becomes 13
				// characters with "3" in front; the stored value needs at least 13 characters.
				param.setValueParamter(1, "3"+((String) orlCharRow.getAttribute("SLAB_MANA_NO")).substring(1, 13));
				param.setValueParamter(2, (String) orlCharRow.getAttribute("CAST_MANA_NO"));					
				param.setValueParamter(3, (BigDecimal) orlCharRow.getAttribute("CAST_EDT_CHARGE_CNT"));					
				param.setValueParamter(4, (BigDecimal) orlCharRow.getAttribute("CAST_CHARGE_SEQ"));					
				param.setValueParamter(5, (String) orlCharRow.getAttribute("STL_GRD"));					
				param.setValueParamter(6, (String) orlCharRow.getAttribute("SPEC_ABBSYM"));					
				param.setValueParamter(7, (BigDecimal) orlCharRow.getAttribute("SLAB_THK"));					
				param.setValueParamter(8, (BigDecimal) orlCharRow.getAttribute("SLAB_WTH"));					
				param.setValueParamter(9, (BigDecimal) orlCharRow.getAttribute("SLAB_LEN"));					
				param.setValueParamter(10, (String) orlCharRow.getAttribute("HCR_CLF"));					
				
				getDao("mesdao").insert("UIG020061_SLAB_CUT_INS_03.insert", param);

			}
			
		}
		else if(sMoveFl[0].equals("D"))
		{
			//断管别
			PosParameter param = new PosParameter();
			int moveSlabCnt = 0;
			BigDecimal updtSlabCnt = null;
			BigDecimal istSlabCnt = null;
					
			//储存 SLAB
			moveSlabCnt = getDao("mesdao").insert("UIG020061_SLAB_CUT_INS_01.insert", param);
			// istSlabCnt keeps the moved count for the new-charge insert below.
			istSlabCnt = new BigDecimal(moveSlabCnt);
			
			int nxtChgSlabCnt = 0;
			
			param = new PosParameter();
			PosRowSet slabCntRowSet = getDao("mesdao").find("UIG020061_MOVE_SLAB_CNT.select", param);

			PosRow slabCnt;
			// If no row comes back, the count stays 0 and only an error is logged; processing
			// continues.
			if(slabCntRowSet.hasNext())
			{
				slabCnt = slabCntRowSet.next();
				nxtChgSlabCnt = ((BigDecimal)slabCnt.getAttribute("SLAB_CNT")).intValue();
				logger.logInfo("-----------------BegDecimal to int slabCnt" + nxtChgSlabCnt);
			}
			else
			{
				logger.logError(" ERRORS ------移动板坯数据错误！");
			}
			// This is the number of slabs left after the move: SLAB_CNT 5 with 2 moved gives 3,
			// and with no count row it gives 0 - 2 = -2.
			updtSlabCnt = new BigDecimal(nxtChgSlabCnt - moveSlabCnt);
			logger.logInfo("---------updtSlabCnt"+ updtSlabCnt + "--------istSlabCnt" +istSlabCnt);
			param = new PosParameter();
			param.setValueParamter(0, updtSlabCnt);
			getDao("mesdao").insert("UIG020061_SLAB_CUT_INS_04.insert", param);
			
			//新充床添加板坯数量
			param = new PosParameter();
			param.setValueParamter(0, istSlabCnt);
			getDao("mesdao").insert("UIG020061_SLAB_CUT_INS_05.insert", param);
			
		}
		
		{
			// Progress messages are sent only when the procedure reported "YY". The first lookup
			// uses the original charge number and the second uses sChargeNo, so each message
			// carries its own charge's weight and progress.
			if (sReturnCd.equals("YY"))
			{
				
				//以背驮的形式涨开后,需要对以上的第一块SLAB在原炉上进行分割插入
				//NIE012070
				String befProg="";
				// If a lookup finds no row, the message still goes out with an empty progress code
				// and a null weight.
				BigDecimal wgt=null;
				PosParameter param = new PosParameter();
				param.setWhereClauseParameter(0, orlChargeNo);
				PosRowSet rowSet = getDao("mesdao").find("UIG020061_CHARGE_COMM.select", param);
				if(rowSet.hasNext())
				{
					PosRow row = rowSet.next();
					befProg=(String) row.getAttribute("CUR_PROG_CD");
					wgt=(BigDecimal) row.getAttribute("CHARGE_WGT");
				}
				
				SendProg_NIE012070( orlChargeNo,  befProg ,wgt);
				
				//以背驮的形式涨开后,需要对以上的第一块SLAB在余炉上进行分割插入
				
				//余炉炉号					
				befProg="";
				wgt=null;
				param = new PosParameter();
				param.setWhereClauseParameter(0, sChargeNo);
				rowSet = getDao("mesdao").find("UIG020061_CHARGE_COMM.select", param);
				if(rowSet.hasNext())
				{
					PosRow row = rowSet.next();
					befProg=(String) row.getAttribute("CUR_PROG_CD");
					wgt=(BigDecimal) row.getAttribute("CHARGE_WGT");
			}
				SendProg_NIE012070( sChargeNo,  befProg ,wgt);

				// This message is sent once, after both charge messages.
				SendProg_NIE012080();
			
			}
		}	
		
		// The procedure's return code is passed back unchanged, whatever its value.
		context.put("MESSAGES", sReturnCd);
	return "success";
	}
	// 以背驮的形式涨开后,需要对以上的第一块SLAB在原炉上进行分割插入
	public PosContext SendProg_NIE012070(String ChargeNo,String BefProg,Number wgt ) {

		
		logger.logInfo("XinSaveBofResult  wgt:"+wgt);
		// Each call builds its own context and message, so the caller's context is left untouched.
		// The message fixes BEF_PROG_CD "JBB", PROG_CD "JBF" and MAT_TYPE "CH"; only the charge
		// number and weight vary.
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		String TcId = "NIE012070";
		message.setTCID(TcId);

		message.setObject("MSG_ID", TcId);
		message.setObject("BEF_ORD_NO", null);
		message.setObject("BEF_ORD_SEQ", null);
		message.setObject("ORD_NO", null);
		message.setObject("ORD_SEQ", null);	
		message.setObject("BEF_PROG_CD", "JBB");
		message.setObject("PROG_CD", "JBF");
		message.setObject("MAT_TYPE", "CH"); 
		message.setObject("MAT_NO", ChargeNo);
		message.setObject("WGT", wgt); 
		message.setObject("PGMID", "XinSaveBoFResult");
		message.setObject("REG_ID", "LEVEL2");
		message.setTCID(TcId);
		context.setMessage(message);

		String serviceName = "NIE012070";
		String SERVICE_POSTFIX = "-service";
		// The controller selects the service by this name, which here is "NIE012070-service".
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		logger.logInfo("XinSaveBofResult---> NIE012070 TC  SendProgress end");
		// Always returns null, and the caller ignores the result.
		return null;
	}
//	charge 出SCHEDULE
	public PosContext SendProg_NIE012080() {

		
		logger.logInfo("XinSaveBofResult SendProg_NIE012080 ");
		// Builds a message that carries only MSG_ID and a null AA entry. It is dispatched to
		// "NIE012080-service" the same way as SendProg_NIE012070 and returns null.
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		String TcId = "NIE012080";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);
		message.setObject("AA", null);
		message.setTCID(TcId);
		context.setMessage(message);

		String serviceName = "NIE012080";
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false);
		logger.logInfo("XinSaveBofResult---> NIE012080 TC  SendProgress end");
		return null;
	}		
}
