/*
 * Records a reheating-furnace withdrawal for one slab and coil pair, reading only the first
 * element of each context array. It first checks that the NIH020020_SPEC_MILL query returns a row
 * whose COIL_NO equals the entered coil. If no row comes back, or the coil differs, it only puts a
 * flag into the context and writes nothing. On a match it inserts or updates the TBH02_RHF_MISSNO
 * record, runs a fixed chain of named DAO updates, and adds length, tonnage and slab-swap updates
 * chosen by the withdrawal type. Only on the first recording does it send the NIF024060 message
 * and call the NIB027010 stored procedure.
 */
package xin.glue.ui.H.H02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.sql.CallableStatement;
import java.sql.SQLException;

public class PosSaveMissionNo extends PosActivity {
	public String runActivity(PosContext context) {				
		//PosActivity 구현	
		String[] slabNo       = (String[])context.get("SLAB_NO");	// 铸片号
		String[] coilNo       = (String[])context.get("COIL_NO");	// 卷号
		String[] missionDtime = (String[])context.get("MISSNO_DTIME");	// 停产时间
		String[] missionClf   = (String[])context.get("MISSNO_CLF");	// 停产类型
		String[] missionCauseCd = (String[])context.get("MISSNO_CAUSE_CD");	// 停产原因 	
		
	    String[] WkShift = (String[])context.get("WK_SHIFT3");	// 作业班
	    String[] WkGroup = (String[])context.get("WK_GROUP3");	// 作业组
	    String[] RegId = (String[])context.get("WK_EMP_NO3");		// 工号
	    
	    
	    String[] MISSNO_WTH  = (String[])context.get("MISSNO_WTH");	// 每次轧制板坯宽（mm）
	    String[] MISSNO_THK  = (String[])context.get("MISSNO_THK");	// 每次轧制板坯厚（mm）
	    String[] MISSNO_YARD = (String[])context.get("MISSNO_YARD");	// 每次轧制的板坯吨位（T）
	    String[] MISSNO_SLAB = (String[])context.get("MISSNO_SLAB");	// 换出的下一个板坯号
	    String[] REG_ID      = (String[])context.get("REG_ID");	// 账号
	    
	    String RHF_STAT  =  null;
	    String MsgChk  =  null; 
	    
	    
	    logger.logInfo("PosSaveMissionNo      slabNo[0] 1:("+slabNo[0]+")"+coilNo[0]);
	    
	    
	    /**
		 * 验证铸片号与卷是否一致，如果不存在此卷，请勿录入！ ---Coil_No_Spec
		 */
		PosParameter parama = new PosParameter();
		// Slab goes to index 0 and coil to index 1 to match the named query's placeholder order.
		parama.setWhereClauseParameter( 0 , slabNo[0]);
		parama.setWhereClauseParameter( 1 , coilNo[0]);
		PosRowSet SpecMillVoa = (PosRowSet)getDao("mesdao").find("NIH020020_SPEC_MILL.select",parama);
		if(SpecMillVoa.hasNext()){
			PosRow specMillROWa = (PosRow)SpecMillVoa.next();
			String SpecCoilNo =  (String)specMillROWa.getAttribute("COIL_NO");
			// Only the first returned row is compared; a null COIL_NO counts as a mismatch and
			// takes the MissionNoPart branch.
			if(SpecCoilNo !=null && SpecCoilNo.equals(coilNo[0])){
			
			    //验证这块出过板坯没？
			    String sql = "select * from TBH02_RHF_MISSNO where slab_no = ? AND coil_no = ?";
			    PosParameter param1 =  new PosParameter();
			    param1.setWhereClauseParameter( 0 , slabNo[0]);
			    param1.setWhereClauseParameter( 1 , coilNo[0]);
			    // Whether this row exists alone decides insert versus update, and through RHF_STAT
			    // it also decides whether the downstream calls at the end run.
			    PosRowSet rowset0 =(PosRowSet) getDao("mesdao").findByQueryStatement(sql, param1);
				
				PosParameter param3 = new PosParameter();
				PosParameter param2 = new PosParameter();
			    if (rowset0.hasNext()){
			    	// Only the null check later reads RHF_STAT, so any non-null value here
			    	// suppresses the NIF024060 and NIB027010 calls.
			    	RHF_STAT="2";
			    	//如果此卷已经走过HSM，则表明此重，用Update  接口号：UIH020020_06
			    	param3.setWhereClauseParameter( 0 , coilNo[0]);
					param3.setWhereClauseParameter( 1 , missionDtime[0] );
					param3.setWhereClauseParameter( 2 , missionClf[0] );
					param3.setWhereClauseParameter( 3 , missionCauseCd[0] );
					
					param3.setWhereClauseParameter( 4 , WkShift[0] );
					param3.setWhereClauseParameter( 5 , WkGroup[0] );
					param3.setWhereClauseParameter( 6 , RegId[0] );
					param3.setWhereClauseParameter( 7 , REG_ID[0] ); 
					
					param3.setWhereClauseParameter( 8 ,  slabNo[0]);			//铸片号
					param3.setWhereClauseParameter( 9 ,  coilNo[0]);			//卷号
			    	getDao("mesdao").update("UIH020020_06.update",param3);
			    	
			    }
			    else{
			    	//如果为卷第一次出去，则Insert操作 接口号：UIH020020_05
			    	param2.setValueParamter(0, slabNo[0]);				//铸片号
			    	param2.setValueParamter(1, coilNo[0]);				//卷号
			    	param2.setValueParamter(2, missionDtime[0]);		//停产时间
			    	param2.setValueParamter(3, missionClf[0]);			//停产类型
			    	
			    	param2.setValueParamter(4, missionCauseCd[0]);		//停产原因
			    	param2.setValueParamter(5, WkShift[0] );			// 作业班
			    	param2.setValueParamter(6, WkGroup[0] );			// 作业组
			    	param2.setValueParamter(7, RegId[0] );				// 工号
			    	
			    	param2.setValueParamter(8, REG_ID[0] );
			    	getDao("mesdao").insert("UIH020020_05.insert",param2);
			    }
			    
			    
			    //更新表TBH02_RHF_MISSNO之后，需要更新20030里面的相应值,接口号：UIH020020_04
			    PosParameter param0 = new PosParameter();
			    
			    // Runs after both the insert and the update; the literal "2" is bound first and
			    // the slab key last at index 5.
			    param0.setWhereClauseParameter( 0 , "2");
			    param0.setWhereClauseParameter( 1 , missionClf[0]);
		    	param0.setWhereClauseParameter( 2 , missionCauseCd[0]);
			    param0.setWhereClauseParameter( 3 , missionDtime[0]);
			    param0.setWhereClauseParameter( 4 , RegId[0]);
			    	
			    param0.setWhereClauseParameter( 5 ,  slabNo[0]);
			    getDao("mesdao").update("UIH020020_04.update",param0);
			    
			     PosParameter param4 = new PosParameter();
			     param4.setWhereClauseParameter( 0 , "3" );
			     param4.setWhereClauseParameter( 1 , slabNo[0] );
			     param4.setWhereClauseParameter( 2 , coilNo[0] );
			     getDao("mesdao").update("UIH020020_07.update",param4);
			    	
			    //更新HSM WIP TABLE
			    PosParameter param8 = new PosParameter();
			    // Index 0 is bound to an empty string and index 1 to "S", with the coil number as
			    // the key at index 4.
			    param8.setWhereClauseParameter( 0 , "" );
			    param8.setWhereClauseParameter( 1 , "S" );
			    param8.setWhereClauseParameter( 2 , missionCauseCd[0] );
			    param8.setWhereClauseParameter( 3 , missionDtime[0] );
			    param8.setWhereClauseParameter( 4 , coilNo[0] );
			    getDao("mesdao").update("NIH020030_COIL.update",param8); 
			    
			    //按轧回的宽度、厚度计算板坯长度并更新
			    if ((MISSNO_WTH[0] != null ) && !MISSNO_WTH[0].equals("") 
			    		&& (MISSNO_THK[0] != null ) && !MISSNO_THK[0].equals("") && missionClf[0].equals("3")){
					
					String sqlCal = "";
					
					Number slab_THK_TMP = null;
					Number slab_WTH_TMP = null;
					Number slab_LEN_TMP = null;
					
					String SlabLth = null;
					//取出板坯的厚度、宽度、长度
					PosParameter paramx =new PosParameter();
					String sqlCalx = "select A.SLAB_THK,A.SLAB_WTH,A.SLAB_LEN from tbg02_slab_comm A WHERE A.SLAB_NO = ?";
					paramx.setWhereClauseParameter( 0 , slabNo[0] );
					
					PosRowSet VoX = (PosRowSet)getDao("mesdao").findByQueryStatement(sqlCalx, paramx);
					// If the slab has no tbg02_slab_comm row, all three numbers stay null and are
					// bound as nulls, so the Oracle expression below yields null.
					if(VoX.hasNext()){
					    PosRow RowX = (PosRow)VoX.next();
					    slab_THK_TMP = (Number) RowX.getAttribute("SLAB_THK");
					    slab_WTH_TMP = (Number) RowX.getAttribute("SLAB_WTH");
					    slab_LEN_TMP = (Number) RowX.getAttribute("SLAB_LEN");				    
					}
					
					
					// Keeps volume constant: slab thickness times width times length, divided by
					// roll-back width times thickness, rounded to one decimal. For example, 200 ×
					// 1000 × 9000 / (1000 × 40) gives "45000". A zero roll-back width or thickness
					// makes Oracle raise a divide-by-zero error.
					sqlCal = "SELECT   TO_CHAR(ROUND((?*?*?)/(?*?),1)) COIL_LTH from  dual ";
					
					PosParameter paramu = new PosParameter();
					paramu.setWhereClauseParameter( 0 , slab_THK_TMP );
					paramu.setWhereClauseParameter( 1 , slab_WTH_TMP );
					paramu.setWhereClauseParameter( 2 , slab_LEN_TMP );
					paramu.setWhereClauseParameter( 3 , MISSNO_WTH[0]);
					paramu.setWhereClauseParameter( 4 , MISSNO_THK[0]);
				 
			
					PosRowSet calVo = (PosRowSet)getDao("mesdao").findByQueryStatement(sqlCal, paramu);
					if(calVo.hasNext()){
					    PosRow calROW = (PosRow)calVo.next();
					    SlabLth =  (String)calROW.getAttribute("COIL_LTH");
					    logger.logInfo("PosSaveMissionNo \u8f67\u56de\u677f\u576f\u957f\u5ea6\u7684\u8ba1\u7b97\u516c\u5f0f\uff1aslab_thk*slab_wth*slab_len/coil_thk*coil_wth  \u5355\u4f4d\u4e3amm");
					    logger.logInfo("PosSaveMissionNo \u8f67\u56de\u677f\u576f\u957f\u5ea6\u4e3a\u7a7a\u7684\u60c5\u51b5\u4e0b\uff0c\u957f\u5ea6\u4e3a \uff1a"+SlabLth);
					    
					}
					
					//接口号为：UIH020020_09
					PosParameter param88 = new PosParameter();
					param88.setWhereClauseParameter( 0 , MISSNO_WTH[0] );
					param88.setWhereClauseParameter( 1 , MISSNO_THK[0] );
					// SlabLth stays null when the calculation returns no row, and the update
					// stores it as null.
					param88.setWhereClauseParameter( 2 , SlabLth );
					param88.setWhereClauseParameter( 3 , slabNo[0] );
					getDao("mesdao").update("UIH020020_09.update",param88); 
					
			    }
			    //吨位
			    if ((MISSNO_YARD[0] != null ) && ! MISSNO_YARD[0].equals("")){
			    	// The tonnage update applies only to types "2" and "3"; for other types a
			    	// given tonnage is ignored.
			    	if( missionClf[0].equals("2") || missionClf[0].equals("3") ){
			    		PosParameter param77 = new PosParameter();
			    		param77.setWhereClauseParameter( 0, slabNo[0] );
			    		param77.setWhereClauseParameter( 1 , RegId[0] );
			    		param77.setWhereClauseParameter( 2 , MISSNO_YARD[0] );
			    		getDao("mesdao").update("UIH020020_10.update",param77); 
			    	}
			    }
			    if (MISSNO_SLAB[0] != null && !MISSNO_SLAB[0].equals("")){
			    	if( missionClf[0].equals("1")){   //换板坯的情况下
			    		PosParameter param99 = new PosParameter();
			    		param99.setWhereClauseParameter( 0, slabNo[0] );
			    		param99.setWhereClauseParameter( 1 , RegId[0] );
			    		// The replacement slab number is split after its third character; for
			    		// example "X1Y2345" becomes "X1Y" and "2345". A value shorter than three
			    		// characters throws StringIndexOutOfBoundsException.
			    		param99.setWhereClauseParameter( 2 , MISSNO_SLAB[0].substring(0,3));
			    		param99.setWhereClauseParameter( 3 , MISSNO_SLAB[0].substring(3, MISSNO_SLAB[0].length()));
			    		getDao("mesdao").update("UIH020020_11.update",param99); 
			    	}
			    }
			     //调用三级品质和进程（仅限第一次吊销）
			    	if(RHF_STAT == null ){
			    		
			    		SendProg_NIF024060(slabNo[0]); 
				    	
						logger.logInfo("PosSaveMissionNo---> NIB027010 TC  sql call");
					 	// If no statement is returned, the call is skipped and only logged.
					 	CallableStatement PlRtn = getDao("mesdao").getCallableStatement("NIH020020_NIB027010");
					 	logger.logInfo("PosSaveMissionNo---> NIB027010 TC  try");
					 	try{
					 		if(PlRtn != null){
					 			String sRetCode;
					 			String sRetMsg;
					 			PlRtn.setString(1 ,coilNo[0]);
					 			PlRtn.setString(2 ,"S");
					 			// 12 is java.sql.Types.VARCHAR. The return code and message are
					 			// read after execute but only logged, so a failing code does not
					 			// stop the activity.
					 			PlRtn.registerOutParameter(3 ,12);
								PlRtn.registerOutParameter(4 ,12);
					 			PlRtn.execute();
					 			sRetCode = PlRtn.getString(3);
		        				sRetMsg = PlRtn.getString(4);
		        				logger.logInfo("PosSaveMissionNo---> NIB027010 TC  PlRtn1:["+sRetCode+"]:"+sRetMsg);
					 			
					 			
					 		}else{
					 			logger.logInfo("PosSaveMissionNo---> NIB027010 PlRtn2:"+PlRtn);					 			
					 		}
		        		}catch (SQLException e) {
		        			// The SQLException is rethrown as PosException, and the finally block
		        			// still closes the statement.
		        			throw new PosException(e.getMessage());
		        		}finally{
		        			// A failed close is logged and swallowed, so it cannot replace the
		        			// exception thrown above or the normal result.
		        			if(PlRtn != null){
		        				try{
		        					PlRtn.close(); 
		        				}catch (SQLException e) {
		        					logger.logWarn(e.getMessage(),e);
		        					logger.logInfo("PosSaveMissionNo---> NIB027010 SQLException:"+e);
		        				}
		        			}
		        		}
			    	}else{
			    		logger.logInfo("PosSaveMissionNo---> \u52a0\u70ed\u7089\u591a\u6b21\u540a\u9500\u65f6\u4e0d\u5141\u8bb8\u8c03\u7528\u54c1\u8d28\u548c\u8fdb\u7a0b\uff1a"+RHF_STAT);
			    	}
				    
					 
			    	
			    
			    }else{
				// The coil belongs to a different slab, so the "rs" flag "MissionNoPart" is the
				// only output and no table is touched.
				logger.logInfo("PosSaveMissionNo      Coil_No_Spec 1:("+SpecCoilNo+")::::"+coilNo[0]);
				String vtemp= "MissionNoPart";
				context.put("rs",vtemp); 
			     
			    }
			
		}else{
		    // No spec row was found, so the caller gets MsgChk set to "NOT" and nothing is
		    // written.
		    logger.logInfo("PosSaveMissionNo Failed ");
		    MsgChk ="NOT";
		    context.put("MsgChk",MsgChk);	
					
		}

	

	// Every path that does not throw returns "success", so callers must read the rs and MsgChk
	// context flags to detect a rejected entry.
	return "success";
    }
	/**
	 * Builds a new context and message for transaction NIF024060, using the slab number as both
	 * FROM and TO, type "C" and a fixed REG_ID of "UIH020020". It then dispatches them through the
	 * controller to the service named "NIF024060-service".
	 */
	public void SendProg_NIF024060(String SlabNo){ 
		logger.logInfo("PosSaveMissionNo SendProg_NIF024060 ");
		PosContext context = new PosContext();
    	PosMessage message = new PosMESMessageImpl();
		String TcId = "NIF024060";
	    	message.setTCID(TcId);
    	message.setObject( "MSG_ID",TcId );
	    message.setObject( "TYPE","C");
		message.setObject( "FROM",SlabNo);
	    message.setObject( "TO",SlabNo);
	    message.setObject( "REG_ID","UIH020020");	
	    message.setTCID(TcId);
	    context.setMessage(message);
	    	String   serviceName = TcId;
	    	String SERVICE_POSTFIX = "-service";
	    	context.put("ServiceName",serviceName+SERVICE_POSTFIX);	
	    	 
	    PosBizControlIF controller = PosBizProvider.getController();
	    controller.doSubController(context,false);
	    
	    
		
	}
}
