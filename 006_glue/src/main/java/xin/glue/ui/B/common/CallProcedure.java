/*
 * Dispatches on the first entry of the XX array from the context. Each branch reads its own
 * parallel arrays from the context and either calls stored procedures through CallableStatements
 * from the mesdao DAO or runs mapped updates and queries. A missing XX returns at once, and an XX
 * value matching no branch does nothing. Some branches put their result back into the context,
 * under OrdConfirmResult, TiDaiResult or AYY. Any exception is logged, the statement held in cstm
 * is closed in finally, and the method returns success after a logged exception as well.
 */
package xin.glue.ui.B.common;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CallProcedure extends PosActivity {

	/**
	 * 执行处理
	 * 
	 * @param context
	 *            上下文
	 * @return String 执行结果
	 */
	@Override
	public String runActivity(final PosContext context) {

		final PosGenericDao dao = getDao("mesdao");
		// This is declared outside the try so the finally block can close whichever statement it
		// holds when the branch ends.
		CallableStatement cstm = null;
		PosParameter param = null;
		String[] XX = (String[]) context.get("XX");
		// Only XX[0] is compared. An empty array throws at the first comparison inside the try, so
		// it ends logged, and the method still returns success.
		if(XX==null){return "success";}
		//区分画面 标识，标识用xx来确定，不同画面不能放在一起
		String [] rowStuts = (String[]) context.get("rowStuts");      //ROW选择
		String [] ORD_NO = (String[]) context.get("ORD_NO");          //订单号
		String [] ORD_SEQ = (String[]) context.get("ORD_SEQ");        //订单序列
		String [] ID = (String[]) context.get("ID");
		
		try {
		      //订单确认锁定
			 if("UIB015100_1".equals(XX[0])){

				  cstm = dao.getCallableStatement("UIB015100_01.CALLSTATEMENT");//锁定不管怎样每次重锁定
				  cstm.setString(1, "M");//锁单标识
				  cstm.registerOutParameter(2, Types.VARCHAR);
				  cstm.registerOutParameter(3, Types.VARCHAR);
				  cstm.execute();		
				  // The query runs after execute, so OrdConfirmResult reflects the state the
				  // procedure left.
				  PosRowSet prs = dao.find("UIB015100_01.INITSELECT");	
				  context.put("OrdConfirmResult",prs) ;
				  return "success";	
			 }else if("UIB015100_2".equals(XX[0])){
				 //解锁
				  cstm = dao.getCallableStatement("UIB015100_02.CALLSTATEMENT");
				  cstm.setString(1, "M");//锁单标识
				  cstm.registerOutParameter(2, Types.VARCHAR);
				  cstm.registerOutParameter(3, Types.VARCHAR);
				  cstm.execute();		
				  // Unlocking refreshes the result with UIB015100_01.SELECT, not the INITSELECT
				  // used after locking, but stores it under the same OrdConfirmResult key.
				  PosRowSet prs = dao.find("UIB015100_01.SELECT");	
				  context.put("OrdConfirmResult",prs) ;
				  return "success";	
			 }else if("UIB015100_3".equals(XX[0])){
				 // With no rowStuts the row updates are skipped and only the procedure below runs.
				 // Otherwise rowStuts sets the count, and ORD_NO and ORD_SEQ must be at least that
				 // long.
				 if(rowStuts!=null){
					 int len = rowStuts.length;
					 //先修改PODID 和 SLAB Addon
					 for (int i = 0; i < len; i++) {
						param = new PosParameter();
				    	param.setWhereClauseParameter(0, ORD_NO[i]); 
				    	param.setWhereClauseParameter(1, ORD_SEQ[i]); 
						dao.update("UIB015100_01.UPDATE", param);
						
						param = new PosParameter();//ord表里面
				    	// ID[0] is bound for every row, so a single ID is applied to all selected
				    	// orders.
				    	param.setWhereClauseParameter(0, ID[0]); 
				    	param.setWhereClauseParameter(1, ORD_NO[i]); 
				    	param.setWhereClauseParameter(2, ORD_SEQ[i]);
				    	dao.update("UIB015100_02.UPDATE", param);
					}
				 }
				 //STUTS 更改之后 能提交
				  cstm = dao.getCallableStatement("UIB015100_03.CALLSTATEMENT");
				  cstm.setString(1, "M");//锁单标识
				  cstm.registerOutParameter(2, Types.VARCHAR);
				  cstm.registerOutParameter(3, Types.VARCHAR);
				  cstm.execute();//订单确认手动模式 完结		
				  // This branch refreshes OrdConfirmResult from UIB015100_02.SELECT, the third
				  // query variant stored under that key.
				  PosRowSet prs = dao.find("UIB015100_02.SELECT");	
				  context.put("OrdConfirmResult",prs) ;
				  return "success";					 
			 }else if("UIB020050".equals(XX[0])){
				 //替代选择
				 String [] BEFSTLGRD  = (String[])context.get("BEFSTLGRD");
				 String [] CHARGE_NO  = (String[])context.get("CHARGE_NO");
				 String [] LST_INGR_CD  = (String[])context.get("LST_INGR_CD");
				 
				 // Only the first entry of each input array is passed, and outputs 4 and 5 are
				 // read back after execute.
				 cstm = dao.getCallableStatement("UIB020050_05.CALLSTATEMENT");//替代选择O/S
					cstm.setString(1, BEFSTLGRD[0]);
					cstm.setString(2, CHARGE_NO[0]);
					cstm.setString(3, LST_INGR_CD[0]);
					cstm.registerOutParameter(4, Types.VARCHAR);
					cstm.registerOutParameter(5, Types.VARCHAR);
					cstm.execute();	
					String MSG_CD=cstm.getString(4);//消息代号
					String AN_STL=cstm.getString(5);//替代钢种
		            // getString returns null when output 5 is SQL NULL, and that null is stored in
		            // the map as is. This branch does not return early, so it reaches the final
		            // return.
		            Map<String, Object> map = new HashMap<String, Object>( );
		            map.put("AN_STL", AN_STL);
		            context.put("TiDaiResult",map) ;
					
				 
			//UIB020134 UIB030202 DCS发送
			}else if("UIB030202_DCS".equals(XX[0])){
				String [] CHARGE_NO  = (String[])context.get("CHARGE_NO");
				String [] CHEM_SEQ  = (String[])context.get("CHEM_SEQ");
				String [] REG_NM  = (String[])context.get("REG_NM");
				String [] XIUYUE  = (String[])context.get("XIUYUE");
				// The procedure takes five inputs, with the second fixed, plus two registered
				// outputs. Only the first entry of each array is used.
				cstm = dao.getCallableStatement("UIB030202_01.CALLSTATEMENT");
				cstm.setString(1, CHARGE_NO[0]);
				cstm.setString(2, "JJ");
				cstm.setString(3, CHEM_SEQ[0]);
				cstm.setString(4, XIUYUE[0]);
				cstm.setString(5, REG_NM[0]);
				cstm.registerOutParameter(6, Types.VARCHAR);
				cstm.registerOutParameter(7, Types.VARCHAR);
				cstm.execute();	
				
			}else if("UIB020133".equals(XX[0])){
				 cstm = dao.getCallableStatement("UIB020132Child.CALLSTATEMENT");
					// The statement is obtained before REG_NM is read. If REG_NM is missing, the
					// NullPointerException is logged and cstm is still closed in finally.
					String [] REG_NM  = (String[])context.get("REG_NM");
					cstm.setString(1, "X");
					cstm.setString(2, REG_NM[0]);
					cstm.registerOutParameter(3, Types.VARCHAR);
					cstm.registerOutParameter(4, Types.VARCHAR);
					cstm.execute();	
					
			//UIB020160 精炼送检
			}else if("UIB020160".equals(XX[0])){
				String [] rowStatus1 = (String[]) context.get("rowStatus1" );//0:状态 1:修改
				String [] SMP_NO  = (String[])context.get("SMP_NO");
				String [] SMP_CUT_LOC  = (String[])context.get("SMP_CUT_LOC");
				   //取样调用公共程序
				   if(rowStatus1!=null){
					        int length = rowStatus1.length;			
							for(int i = 0; i < length; i++) {
									cstm = dao.getCallableStatement("UIB020160_01.CALLSTATEMENT");
									cstm.setString(1, SMP_NO[i]);
									cstm.setString(2, SMP_CUT_LOC[i]);
									cstm.registerOutParameter(3, Types.VARCHAR);
									cstm.registerOutParameter(4, Types.VARCHAR);
									cstm.execute();									
							}
				   }
						
			//UIB020251 NCRS零件在库状态更新
			}else if("NIB020251".equals(XX[0])){
					// This branch takes no array input, only a fixed flag and two outputs.
					cstm = dao.getCallableStatement("NIB020251.CALL");
					cstm.setString(1, "E");
					cstm.registerOutParameter(2, Types.VARCHAR);
					cstm.registerOutParameter(3, Types.VARCHAR);
					cstm.execute();	
					
		    //UIB020250 质量判定
			}else if("UIB020250_01".equals(XX[0])){
				//质量执行由CHK字段控制，参数前段取值可能不一样，所以前段截取
				String [] COIL_NO = (String[])context.get("COIL_NO");
				String [] status  = (String[])context.get("status");//1不执行
				String [] CHK  = (String[])context.get("CHK");//不执行标识
				// status supplies only the loop count and CHK decides each row. One statement is
				// reused, with its parameters set again before each execute. For example, with
				// three entries and CHK {Y, N, Y}, the procedure runs for COIL_NO[0] and
				// COIL_NO[2].
				int len = status.length;
				cstm = dao.getCallableStatement("NIB020251_01.CALL");
				for (int i = 0; i < len; i++) {
					if("Y".equals(CHK[i])){
					    cstm.setString(1, COIL_NO[i]);
					    cstm.registerOutParameter(2, Types.VARCHAR);
				        cstm.registerOutParameter(3, Types.VARCHAR);
				        cstm.execute();
					}
				}
				
		//UIB020250判定响应
			}else if("UIB020250_02".equals(XX[0])){
				// The call takes no input and registers one VARCHAR output.
				cstm = dao.getCallableStatement("NIB020251_02.CALL");
			    cstm.registerOutParameter(1, Types.VARCHAR);
			    cstm.execute();
			    
		 //UIB020250质量实绩
			}else if("UIB020250_03".equals(XX[0])){    
				String [] COIL_NO = (String[])context.get("COIL_NO");
				String [] ORG_QLTY_CD = (String[])context.get("ORG_QLTY_CD");  //原始等级
				String [] QLTY_CD = (String[])context.get("QLTY_CD");          //判定等级
				//质量判定状态更新
				cstm = dao.getCallableStatement("NIB020251_04.CALL");
			    cstm.setString(1,COIL_NO[0]);      
			    cstm.setString(2,QLTY_CD[0]);    
			    cstm.setString(3,ORG_QLTY_CD[0]);    
			    cstm.registerOutParameter(4, Types.VARCHAR);
			    cstm.execute();
				// SMP_NO is read between the two calls, so a missing SMP_NO fails only after the
				// first procedure has already executed.
				String [] SMP_NO = (String[])context.get("SMP_NO");  
		        //UIB020250送检表更新
			    cstm = dao.getCallableStatement("NIB020251_03.CALL");
			    cstm.setString(1,SMP_NO[0]);      
			    cstm.execute(); 

		 //UIB020230 质量复杂判定执行
			}else if("UIB020230".equals(XX[0])){
				String [] COIL = (String[])context.get("COIL");  
			    // Only COIL[0] is passed, with outputs 2 and 3 registered.
			    cstm = dao.getCallableStatement("UIB020230_01.CALL");
			    cstm.setString(1,COIL[0]);    
			    cstm.registerOutParameter(2, Types.VARCHAR);
			    cstm.registerOutParameter(3, Types.VARCHAR);
			    cstm.execute();   
		//UIB020230_SPM //特殊包装
			}else if("UIB020230_SPM".equals(XX[0])){
				String [] COIL_NO  = (String[])context.get("COIL_NO");             //卷号
				String [] SMP_TP  = (String[])context.get("SMP_TP");               //包装类型
				String [] REG_NM  = (String[])context.get("REG_NM");
				String [] ZZ  = (String[])context.get("ZZ");                       //调用多特殊包装
				System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~"+ZZ[0])  ;
				ArrayList al = (ArrayList) (Object) (ZZ[0]);
				
			//UIB010052----UIB010030 服务单标准子的物理代号账启动执行更新
			}else if("UIB010030".equals(XX[0])){
				String [] CUST_CD  = (String[])context.get("CUST_CD");
				String [] PRDNM_CD  = (String[])context.get("PRDNM_CD");
				String [] SEQ  = (String[])context.get("SEQ");
				String [] PROD_LINE  = (String[])context.get("PROD_LINE");
				String [] NF_TP  = (String[])context.get("NF_TP");
				String [] COPY_TP  = (String[])context.get("COPY_TP");
				String [] REG_NM  = (String[])context.get("REG_NM");
				
				cstm = dao.getCallableStatement("UIB010030_01.CALL");
				// The first argument is a plain concatenation of four first entries with no
				// separator. For example, CUST_CD A1, PRDNM_CD B2, SEQ 3 and PROD_LINE 4 give
				// A1B234.
				cstm.setString(1,CUST_CD[0]+PRDNM_CD[0]+SEQ[0]+PROD_LINE[0]);  //消钢需求参数
				cstm.setString(2, NF_TP[0]);
				cstm.setString(3,COPY_TP[0]);
				cstm.setString(4,REG_NM[0]);
				cstm.registerOutParameter(5, Types.VARCHAR);
				cstm.execute();		
			//UIB020221---UIB020222 合格判定
			}else if("UIB020221".equals(XX[0])){
				String [] rowStatus = (String[]) context.get("rowStatus");
				String [] CHK = (String[]) context.get("CHK");
				String SLAB_NO[]=(String[])context.get("SLAB_NO");
				String [] SLAB_INGR_DEC_GRD = (String[]) context.get("SLAB_INGR_DEC_GRD");
				String [] SLAB_INGR_DEC_GRD_EXT = (String[]) context.get("SLAB_INGR_DEC_GRD_EXT");
				String [] EXTSHAPE_GRD = (String[]) context.get("EXTSHAPE_GRD");
				String [] EXTSHAPE_GRD_EXT = (String[]) context.get("EXTSHAPE_GRD_EXT");
				String [] SLAB_TOT_DEC_GRD = (String[]) context.get("SLAB_TOT_DEC_GRD");  
				String [] REG_NM = (String[]) context.get("REG_NM");  
				String [] POPORD_YN = (String[]) context.get("POPORD_YN");  
				String [] SLAB_OUT_TP = (String[]) context.get("SLAB_OUT_TP");  
				
				// One statement serves every row. A row runs only when rowStatus is present and
				// CHK[i] is exactly Y. Of the nine inputs, REG_NM always comes from index 0 and
				// the rest from index i, and output 10 is registered again on each pass.
				cstm = dao.getCallableStatement("UIB020221_01.CALL");
				 if(rowStatus!=null){
		                int length = rowStatus.length;			
		                for(int i = 0; i < length; i++) {
		                	if("Y".equals(CHK[i])){
		                		cstm.setString(1,SLAB_NO[i]);      
		                		cstm.setString(2,SLAB_INGR_DEC_GRD[i]);   
		                		cstm.setString(3,EXTSHAPE_GRD[i]);   
		                		cstm.setString(4,SLAB_INGR_DEC_GRD_EXT[i]);   
		                		cstm.setString(5,EXTSHAPE_GRD_EXT[i]);   
		                		cstm.setString(6,SLAB_TOT_DEC_GRD[i]);          //默认合格找全屏调用签证地方
		                		cstm.setString(7,POPORD_YN[i]);  
				                cstm.setString(8, REG_NM[0]);
				                cstm.setString(9, SLAB_OUT_TP[i]);  
				                cstm.registerOutParameter(10, Types.VARCHAR);
									cstm.execute();	
		                	}
		                }
		         }
		//UIB010052----UIB010052_02 服务单标准子流水启动执行更新
			}else if("UIB010052".equals(XX[0])){
				String [] rowStatus0 = (String[]) context.get("rowStuts0");
				String [] rowStatus = (String[]) context.get("rowStuts");
				String [] L2Flag = (String[]) context.get("L2Flag");
				String [] FAC_STL_GRD = (String[]) context.get("FAC_STL_GRD");
				String [] FACPARAM = (String[]) context.get("FACPARAM");
				
				// Only the first FAC_STL_GRD and L2Flag entries are passed, so the procedure runs
				// once however many rows were sent.
				cstm = dao.getCallableStatement("UIB010052_02.CALL");    //UIB010052_02    选中所有物理代号启动执行更新
				cstm.setString(1,FAC_STL_GRD[0]);      
				cstm.setString(2,L2Flag[0]);      
				cstm.registerOutParameter(3, Types.VARCHAR);
				cstm.registerOutParameter(4, Types.VARCHAR);
				cstm.execute();		                        

			//UIB020235采样指示自动进行卷执行
			}else if("UIB020235".equals(XX[0])){
				String [] rowStatus = (String[]) context.get("rowStatus");
				String [] COIL_NO = (String[]) context.get("COIL_NO");
				String [] V_REG_NM = (String[]) context.get("REG_NM");
				if(rowStatus!=null){
					    int len = rowStatus.length;
						for (int i = 0; i < len; i++) {
							// For each row the procedure runs first and UIB020235_01.UPDATE
							// follows, binding REG_NM[0] and that row's COIL_NO. A failure stops
							// the loop, and the earlier rows have already gone through both steps.
							cstm = dao.getCallableStatement("UIB020235_01.CALL");
						    cstm.setString(1, COIL_NO[i]);
						    cstm.registerOutParameter(2, Types.VARCHAR);
					        cstm.registerOutParameter(3, Types.VARCHAR);
					        cstm.execute();
					        //UIB020237单个 操作者明白
					    	param = new PosParameter();
					        param.setWhereClauseParameter(0, V_REG_NM[0]); 
					    	param.setWhereClauseParameter(1, COIL_NO[i]); 
					    	dao.update("UIB020235_01.UPDATE", param);		
						}

				}
			//UIB020036 采样指示单试验条件判定
			}else if("UIB020235_1".equals(XX[0])){
				//质量判定 
				String [] CHARGENO = (String[]) context.get("CHARGENO");
				// Only CHARGENO[0] is passed, with one output registered.
				cstm = dao.getCallableStatement("UIB020235_02.CALL");
			    cstm.setString(1, CHARGENO[0]);
			    cstm.registerOutParameter(2, Types.VARCHAR);
		        cstm.execute();
			
			//UIB020035 取样调用
			}else if("UIB020035".equals(XX[0])){
				//质量判定 
				String [] SLABNO = (String[]) context.get("SLABNO");
				// Three VARCHAR outputs are registered, at positions 2 to 4, after the single
				// SLABNO input.
				cstm = dao.getCallableStatement("UIB020035_01.CALLSTATEMENT");
				cstm.setString(1, SLABNO[0]);
				cstm.registerOutParameter(2, Types.VARCHAR);
				cstm.registerOutParameter(3, Types.VARCHAR);
				cstm.registerOutParameter(4, Types.VARCHAR);
				cstm.execute();	
			}else if("UIB020237".equals(XX[0])){
				//质量判定 
				String [] rowStatus = (String[]) context.get("rowStatus");
				String [] COIL_NO = (String[]) context.get("COIL_NO");
				if(rowStatus!=null){
					int len = rowStatus.length;
					// A single statement is reused for every COIL_NO entry up to the length of
					// rowStatus. No CHK filter applies here.
					cstm = dao.getCallableStatement("UIB020237_01.CALL");//L2材料指针更新 TiDa OPE
					for(int i = 0; i < len; i++) {	
							cstm.setString(1, COIL_NO[i]);
							cstm.registerOutParameter(2, Types.VARCHAR);
				            cstm.execute();
					}
				}
			//UIB020236 UIB020236检查数据
			}else if("UIB020236".equals(XX[0])){
				//质量判定 CRS_IF_CM_MATR_PROP
				String [] COIL_NO = (String[]) context.get("COIL_NO");
				String [] rowStatus = (String[]) context.get("rowStatus");
				String [] REG_NM = (String[]) context.get("REG_NM");
				String [] TOT_OVER = (String[]) context.get("TOT_OVER");
				 //积判定
				int len = rowStatus.length;
				for(int i = 0; i < len; i++) {
					if("Y".equals(TOT_OVER[i])){
							cstm = dao.getCallableStatement("UIB020236_01.CALL");//检查完，判定完 
							cstm.setString(1, COIL_NO[i]);
							cstm.setString(2, REG_NM[0]);
							cstm.registerOutParameter(3, Types.VARCHAR);
				            cstm.execute();
					}
				}

			//UIB020236判定完毕
			}else if("UIB020236_02".equals(XX[0])){
				//质量判定 CRS_IF_CM_MATR_PROP
				cstm = dao.getCallableStatement("UIB020236_02.CALL");//卷厚度更新，状态更新
				// The call registers only an output and takes no input.
				cstm.registerOutParameter(1, Types.VARCHAR);
	            cstm.execute();	
			}else if("UIB020172".equals(XX[0])){
				//质量判定 CRS_IF_CM_MATR_PROP
				String [] rowStatus1 = (String[]) context.get("rowStatus2");
				if(rowStatus1!=null){
					cstm = dao.getCallableStatement("UIB020172_01.CALL");//卷厚度更新，状态更新
					int len = rowStatus1.length;
					String [] MATLQLTY_DEC_GRD  = (String[])context.get("MATLQLTY_DEC_GRD");          //判定等级
					String [] COIL_NO = (String[]) context.get("COILNO");
					String [] SMP_NO = (String[]) context.get("SMPNO");
					String [] REG_ID = (String[]) context.get("REG_NM");
					cstm.setString(1, COIL_NO[0]);
					cstm.setString(2, SMP_NO[0]);
					cstm.setString(3, "");
					cstm.setString(4, REG_ID[0]);
					cstm.registerOutParameter(5, Types.VARCHAR);
		            cstm.execute();		
				}
			//UIB030202执行TiDa
			}else if("UIB030202".equals(XX[0])){
			   // The statement is fetched before the arrays are read. After execute, output 4 is
			   // read and wrapped in a one-element list stored under AYY.
			   cstm = dao.getCallableStatement("UIB030202_04.CALLSTATEMENT");//精炼加热提指示（退送到加热炉前）
				String [] CHARGENO = (String[])context.get("CHARGENO");
				String [] STLGRD = (String[])context.get("STLGRD");
				String [] CHEMSEQ = (String[])context.get("CHEM_SEQ");
				cstm.setString(1, STLGRD[0]);
				cstm.setString(2, CHARGENO[0]);
				cstm.setString(3, CHEMSEQ[0]);
				cstm.registerOutParameter(4, Types.VARCHAR);
			    cstm.execute();	
			    ArrayList al = new ArrayList();  
				
				//去掉锅的标志
				String re =cstm.getString(4);
				al.add(re);
				context.put("AYY", al);
			}
		} catch (Exception ex) {
			// Errors are only logged. The caller still receives success, so a failure shows up
			// only in the log.
			logger.logError(ex.getMessage(), ex);
		} finally {
			// Only the statement cstm points to when the try ends is closed here. A close failure
			// is logged as a warning and does not change the result.
			if (cstm != null) {
				try {
					cstm.close();
				} catch (SQLException sqlException) {
					logger.logWarn(sqlException.getMessage(), sqlException);
				}
			}
		}
		return "success";
	}

}
