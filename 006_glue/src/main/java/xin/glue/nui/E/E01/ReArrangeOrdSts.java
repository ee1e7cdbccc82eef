/*
 * Recomputes an order's accumulated process weights and progress status from per-process results,
 * then writes them back to the order row. runActivity reads ORD_NO and ORD_SEQ from the message
 * and loads the order row. It resets the per-process totals and, when the context holds no CALL
 * array, runs a stored procedure. It then walks the per-process weight rows, making sure a detail
 * row exists for each two-character process prefix, updating that row and summing in-process,
 * production-end and shipping-end weights. From those sums and a weight threshold it picks a
 * progress code and end dates, updates the order, then runs a delete statement; any failure stores
 * its message under PROGRESS_RESULT in the context and reaches the caller as a PosException.
 */
package xin.glue.nui.E.E01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.sql.CallableStatement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class ReArrangeOrdSts extends PosActivity implements GlobalConstants  
{

	/**
	 * Returns "success" both when a key is blank and after a full recomputation, so callers cannot
	 * tell the two apart from the return value.
	 */
	@Override
	public String runActivity(PosContext context) 
	{

		String V_TABLE_ID = "";
		String V_TABLE_MODE = "";
		String V_ERR_DESC = "";
		String V_RTN_NAME = "";
		String V_PROC_CD = "";
		String V_STL_GRD = "";
		String V_PROD_END_GP = "";
		String P_PROD_END_GP = "";
		String V_MILL_PROD_END_DATE = "";
		String V_MILL_SHIP_END_DATE = "";
		String V_PROD_END_DATE = "";
		String P_PROD_END_DATE = "";
		String V_SHIP_END_DATE = "";
		String V_ORD_PROG_CD = "";
		String V_PROD_HOLD_CD = "";
		String V_COIL_TRNF_DTIME = "";

		// Weights are held as whole-number longs; V_ORD_PRC_WGT collects in-process weight across
		// rows, while the per-row values are overwritten on each loop pass.
		long V_TOT_WGT = 0;
		long V_INS_WGT = 0;
		long V_WRK_WGT = 0;
		long V_EST_WGT = 0;
		long V_END_WGT = 0;
		long V_ORD_PRC_WGT = 0;
		long V_PROD_END_WGT = 0;
		long V_ORD_REM_WGT = 0;
		long V_SHIP_END_WGT = 0;
		long V_ORD_WGT = 0;
		long V_WGT_ACVAL_MAX = 0;
		long V_HOT_ROLL_END_WGT = 0;
		long V_HOT_END_WGT = 0;
		
		PosMessage message = context.getMessage();
		
		// The casts assume String values; any other type throws ClassCastException, which the
		// Throwable handler wraps in a PosException.
		String P_ORD_NO  = (String)message.get("ORD_NO");
		String P_ORD_SEQ = (String)message.get("ORD_SEQ");
		String P_PGMID   = (String)message.get("PGMID");
		String P_REG_ID  = (String)message.get("REG_ID");


		try 
		{
			// A missing or empty key ends the activity quietly, before any database access and
			// without setting PROGRESS_RESULT.
			if((P_ORD_NO == null ||  "".equals(P_ORD_NO)) ||
				(P_ORD_SEQ == null || "".equals(P_ORD_SEQ))) 
			{
				return "success";
			}

			// currDate, such as "20240105" in yyyyMMdd form, is used only to fill an end date that
			// is still empty.
			DateFormat   formatter  = new SimpleDateFormat ("yyyyMMdd");
			String  	 currDate	= formatter.format(new Date());

			PosParameter param0 = new PosParameter();
			param0.setWhereClauseParameter(0, P_ORD_NO );
			param0.setWhereClauseParameter(1, P_ORD_SEQ );
			// Only the first matching row is read; with no row, the else branch throws a "Not
			// Found" PosException.
			PosRowSet ordNoCkVO = getDao("mesdao").find("NIE012100_OrdNoCk.select", param0);
			if (ordNoCkVO.hasNext()) 
			{
				PosRow ordNoCkRow = ordNoCkVO.next();
				// Null weight columns count as 0; non-numeric text throws NumberFormatException,
				// which is wrapped by the Throwable handler.
				V_ORD_WGT           = Long.parseLong(((ordNoCkRow.getAttribute("ORD_WGT")        == null) ? "0" : ordNoCkRow.getAttribute("ORD_WGT") ).toString());
	            V_WGT_ACVAL_MAX     = Long.parseLong(((ordNoCkRow.getAttribute("WGT_ACVAL_MAX")  == null) ? "0" : ordNoCkRow.getAttribute("WGT_ACVAL_MAX")).toString());
	            V_ORD_PROG_CD       = (String)ordNoCkRow.getAttribute("ORD_PROG_CD");
	            V_STL_GRD           = (String)ordNoCkRow.getAttribute("STL_GRD");  
	            P_PROD_END_GP       = (String)ordNoCkRow.getAttribute("PROD_END_GP");  
	            P_PROD_END_DATE     = (String)ordNoCkRow.getAttribute("PROD_END_DATE");
	            V_PROD_HOLD_CD      = (String)ordNoCkRow.getAttribute("PROD_HOLD_CD"); 
	            V_SHIP_END_DATE     = (String)ordNoCkRow.getAttribute("SHIP_END_DATE");
	            V_PROD_END_DATE     = (String)ordNoCkRow.getAttribute("PROD_END_DATE");
	            V_MILL_SHIP_END_DATE= (String)ordNoCkRow.getAttribute("MILL_PROD_END_DATE");
	            V_MILL_PROD_END_DATE= (String)ordNoCkRow.getAttribute("MILL_SHIP_END_DATE");
	            V_COIL_TRNF_DTIME   = (String)ordNoCkRow.getAttribute("COIL_TRNF_DTIME");
	            
				V_ORD_REM_WGT       = V_ORD_WGT;
				
				// The threshold that decides completion falls back to the ordered weight, e.g.
				// ORD_WGT 5000 with WGT_ACVAL_MAX 0 gives a threshold of 5000.
				if(V_WGT_ACVAL_MAX == 0) 
				{
					V_WGT_ACVAL_MAX = V_ORD_WGT;				
				}
				
	            //4-1. 누계 실적 중량 변수 초기화 
	            V_ORD_PRC_WGT    = 0;
	            V_PROD_END_WGT   = 0;
	            V_SHIP_END_WGT   = 0;
	            
	            //4-2. 진도별 누계 실적 초기화 (1 of 5)
	            PosParameter param1 = new PosParameter();
	            param1.setValueParamter(0, P_ORD_NO);
	            param1.setValueParamter(1, P_ORD_SEQ);
	            getDao("mesdao").update("NIE012100_INIT.update", param1);
		           
	            /*4-3. 진도별 누계 실적 중량 산출 프로시저 호출 (2 of 5) */
	            String[] CALL = (String[])context.get("CALL");
	            
	            PosGenericDao dao = getDao("mesdao");
	            
	            // The aggregation procedure runs only when the context has no CALL array. Its
	            // failure aborts the activity, and the statement is closed in every case.
	            if(CALL == null) {
	    			CallableStatement cstm = null;
	    			
	    			cstm = dao.getCallableStatement("tbHcoilcomm02_D.call");
	    			
	    			
	    			try {
	    				
	    				// Order number and sequence bind inputs 1 and 2; output 3 has to be
	    				// registered before execute or the call fails.
	    				cstm.setString(1, P_ORD_NO);
	    				cstm.setString(2, P_ORD_SEQ);
	    				cstm.registerOutParameter(3, java.sql.Types.VARCHAR);
	    				cstm.execute();
	    			}catch(Exception ex){
	    				throw new PosException(ex.getMessage(), ex);
	    			}finally{
	    				try {
	    					if (cstm != null) {
	    						cstm.close();
	    					}
	    				}catch(Exception e) {
	    					e.printStackTrace();
	    				}
	    			}
	            }
	            

	            
	            //4-4. 진도별 누계 실적 중량 조회 (3 of 5)
	            PosParameter param2 = new PosParameter();
	            // The order key pair is bound eleven times, with even positions 0 to 20 taking the
	            // number and odd positions 1 to 21 the sequence; count and order must match the
	            // placeholders of the named query.
	            param2.setWhereClauseParameter(0, P_ORD_NO);
	            param2.setWhereClauseParameter(1, P_ORD_SEQ);
	            param2.setWhereClauseParameter(2 ,P_ORD_NO );
	            param2.setWhereClauseParameter(3 ,P_ORD_SEQ );
	            param2.setWhereClauseParameter(4 ,P_ORD_NO );
	            param2.setWhereClauseParameter(5 ,P_ORD_SEQ );
	            param2.setWhereClauseParameter(6 ,P_ORD_NO );
	            param2.setWhereClauseParameter(7 ,P_ORD_SEQ );
	            param2.setWhereClauseParameter(8 ,P_ORD_NO );
	            param2.setWhereClauseParameter(9, P_ORD_SEQ);
	            param2.setWhereClauseParameter(10, P_ORD_NO);
	            param2.setWhereClauseParameter(11 ,P_ORD_SEQ);
	            param2.setWhereClauseParameter(12 ,P_ORD_NO );
	            param2.setWhereClauseParameter(13 ,P_ORD_SEQ );
	            param2.setWhereClauseParameter(14 ,P_ORD_NO );
	            param2.setWhereClauseParameter(15 ,P_ORD_SEQ );
	            param2.setWhereClauseParameter(16, P_ORD_NO);
	            param2.setWhereClauseParameter(17, P_ORD_SEQ);
	            param2.setWhereClauseParameter(18 ,P_ORD_NO );
	            param2.setWhereClauseParameter(19,P_ORD_SEQ );
	            param2.setWhereClauseParameter(20,P_ORD_NO );
	            param2.setWhereClauseParameter(21,P_ORD_SEQ );
	            PosRowSet progWgtVO = getDao("mesdao").find("NIE012100_ProgWgt.select", param2);
	            // Rewinds the row set so the loop starts from the first row.
	            progWgtVO.reset();
	            
	            while(progWgtVO.hasNext())
                {
                    PosRow progWgtRow = progWgtVO.next();
                    // Later steps key on the first two characters of PROG_CD; a code shorter than
                    // two characters or null throws and aborts the whole activity.
                    V_PROC_CD = (String)progWgtRow.getAttribute("PROG_CD");
                    V_INS_WGT = Long.parseLong(((progWgtRow.getAttribute("INS_WGT") == null) ? "0" : progWgtRow.getAttribute("INS_WGT")).toString());
                    V_WRK_WGT = Long.parseLong(((progWgtRow.getAttribute("WRK_WGT") == null) ? "0" : progWgtRow.getAttribute("WRK_WGT")).toString());
                    V_EST_WGT = Long.parseLong(((progWgtRow.getAttribute("EST_WGT") == null) ? "0" : progWgtRow.getAttribute("EST_WGT")).toString());
                    V_END_WGT = Long.parseLong(((progWgtRow.getAttribute("END_WGT") == null) ? "0" : progWgtRow.getAttribute("END_WGT")).toString());
                
//                  --4-5. 진도별 실적 상세 PK 확인, 없으면 생성
                    PosParameter param3 = new PosParameter();
        	        param3.setWhereClauseParameter(0, P_ORD_NO);
        	        param3.setWhereClauseParameter(1, P_ORD_SEQ);
        	        param3.setWhereClauseParameter(2, V_PROC_CD.substring(0,2));
        	        PosRowSet ordPrcDetPkVO = getDao("mesdao").find("NIE012100_OrdPrcDetPk.select", param3);
        	        // The detail row is keyed by order number, sequence and prefix (PROG_CD "SF01"
        	        // gives "SF"); creating it when absent lets the update below find a row.
        	        if(!ordPrcDetPkVO.hasNext()) 
        	        {
        	        	PosParameter param4 = new PosParameter();
        	            param4.setValueParamter(0, P_ORD_NO);
        	            param4.setValueParamter(1, P_ORD_SEQ);
        	            param4.setValueParamter(2, V_PROC_CD.substring(0,2));
        	            getDao("mesdao").insert("NIE012100_OrdPrcDet.insert", param4);
		
        	        }
//      	        --4-6. 공정별 실적 중량 산출
    	            if(V_PROC_CD.substring(0,2).equals("SF"))
        	        {	
        	            // SF and DF rows set production-end weight to INS+WRK and shipping-end
        	            // weight to END, leave EST out of the total and add nothing to in-process
        	            // weight; INS 100, WRK 200, EST 50, END 300 gives 300, 300 and a total of
        	            // 600.
        	            V_PROD_END_WGT = V_INS_WGT + V_WRK_WGT;         
        	            V_SHIP_END_WGT = V_END_WGT;
        	            V_TOT_WGT      = V_INS_WGT + V_WRK_WGT + V_END_WGT;
    	            } 
    	            else if(V_PROC_CD.substring(0,2).equals("DF"))
    	            {
        	            V_PROD_END_WGT = V_INS_WGT + V_WRK_WGT;         
        	            V_SHIP_END_WGT = V_END_WGT;
        	            V_TOT_WGT      = V_INS_WGT + V_WRK_WGT + V_END_WGT;
    	            } 
    	            else if(V_PROC_CD.substring(0,2).equals("SG"))		
    	            {
        	            // SG rows feed the mill-date decision: END is the hot-roll end weight and
        	            // INS+WRK+EST the hot end weight; INS+WRK+EST also goes into in-process
        	            // weight.
        	            V_HOT_ROLL_END_WGT = V_END_WGT;
        	            V_HOT_END_WGT      = V_INS_WGT + V_WRK_WGT + V_EST_WGT;
        	            
        	            // 지정된 주문은 SG 실적을 생산/출하 완료 중량에도 합산
        	            if(P_ORD_NO.equals("31201010Z002") || P_ORD_NO.equals("31201010Z003") || P_ORD_NO.equals("31201010Z004"))
        	            {
        	            	// Only for these three order numbers is the SG result also added to
        	            	// the production-end and shipping-end sums.
        	            	V_PROD_END_WGT = V_PROD_END_WGT + V_INS_WGT + V_WRK_WGT;
        	            	V_SHIP_END_WGT = V_SHIP_END_WGT + V_END_WGT;
        	            }
        	            
        	            V_ORD_PRC_WGT    = V_ORD_PRC_WGT + V_INS_WGT + V_WRK_WGT + V_EST_WGT;
        	            V_TOT_WGT = V_INS_WGT + V_EST_WGT + V_WRK_WGT + V_END_WGT;
        	            
    	            } 
    	            else 
    	            {
        	            // Any other prefix adds all four weights to in-process weight.
        	            V_ORD_PRC_WGT    = V_ORD_PRC_WGT + V_INS_WGT + V_WRK_WGT + V_EST_WGT + V_END_WGT;
        	            V_TOT_WGT = V_INS_WGT + V_WRK_WGT + V_EST_WGT + V_END_WGT;
        	        }
//      	        --4-7. 진도별 실적 중량 UPDATE (4 of 5) 
    	            PosParameter param5 = new PosParameter();
    	            // Values 0 to 4 are the row's weights as text; 5 is the program id and 6 to 8
    	            // the detail key.
    	            param5.setValueParamter(0, String.valueOf(V_TOT_WGT));
    	            param5.setValueParamter(1, String.valueOf(V_INS_WGT));
    	            param5.setValueParamter(2, String.valueOf(V_WRK_WGT));
    	            param5.setValueParamter(3, String.valueOf(V_EST_WGT));
    	            param5.setValueParamter(4, String.valueOf(V_END_WGT));
    	            param5.setValueParamter(5, P_PGMID);
    	            param5.setValueParamter(6, P_ORD_NO);
    	            param5.setValueParamter(7, P_ORD_SEQ);
    	            param5.setValueParamter(8, V_PROC_CD.substring(0,2));
    	            int updCntResult1 = getDao("mesdao").update("NIE012100_OrdPrcDet.update",param5);
    	            
    	            
    	            // A zero count means no detail row matched the key; the error is logged to the
    	            // database and thrown, which stops the loop and the remaining updates.
    	            if(updCntResult1 == 0)
    	            {
    	            	V_TABLE_ID     = "TBE02_ORD_PRC_DET";
    	            	V_TABLE_MODE   = "U";
    	            	V_ERR_DESC     = "TBE02_ORD_PRC_DET UPDATE COUNT IS ZERO";
    	            	V_RTN_NAME     = "ReArrangeOrdSts TBE02_ORD_PRC_DET UPDATE1 " + P_ORD_NO + P_ORD_SEQ + V_PROC_CD.substring(0,2);
    	            	LogGpError.logMessageToDB("ReArrangeOrdSts" ,V_TABLE_ID ,V_TABLE_MODE ,V_ERR_DESC ,V_RTN_NAME);
    	            	throw new PosException(V_RTN_NAME);
                    }
                }
	            
	            // Remaining weight is the ordered weight minus all three sums and can go negative;
	            // ORD 5000, in-process 1000, production-end 2000, shipping-end 1500 gives 500.
	            V_ORD_REM_WGT       = V_ORD_WGT - (V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT);
	           
	            
	            // A set production-end flag or hold code Y or R keeps the loaded progress code and
	            // dates unchanged; otherwise V_PROD_END_GP stays the empty string it started as,
	            // and that is what the order update writes.
	            if ((!"".equals(P_PROD_END_GP) && P_PROD_END_GP != null) || ("Y".equals(V_PROD_HOLD_CD)) || ("R".equals(V_PROD_HOLD_CD))) 
	            {
	               V_PROD_END_GP = P_PROD_END_GP;
	            } 
	            else 
	            {
                    // "G" when shipped weight alone covers the threshold and nothing is in
                    // process, e.g. threshold 5000, shipped 5000, in-process 0; the shipping end
                    // date becomes the coil transfer time.
                    if (V_WGT_ACVAL_MAX <= V_SHIP_END_WGT && V_ORD_PRC_WGT == 0) 
                    {
                        V_ORD_PROG_CD = "G";
                        V_SHIP_END_DATE = V_COIL_TRNF_DTIME;
                    } 
                    else if ((V_WGT_ACVAL_MAX > V_SHIP_END_WGT) && (V_WGT_ACVAL_MAX  <= V_PROD_END_WGT + V_SHIP_END_WGT) && (V_ORD_PRC_WGT == 0)) 
                    {
                        V_ORD_PROG_CD = "F";
                        if ((V_PROD_END_DATE == null) || (V_PROD_END_DATE.equals(""))) 
                        {
                            V_PROD_END_DATE = currDate;
                        }
                    } else if (V_WGT_ACVAL_MAX > V_PROD_END_WGT + V_SHIP_END_WGT && V_WGT_ACVAL_MAX <= 
                    		     V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT) 
                    {
                        V_ORD_PROG_CD = "E";
                        V_PROD_END_DATE = "";
                        V_SHIP_END_DATE = "";
	                } 
                    else if (V_WGT_ACVAL_MAX > V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT 
                    	            && V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT !=0) 
                    	{
	                        V_ORD_PROG_CD = "E";
	                        V_PROD_END_DATE = "";
	                        V_SHIP_END_DATE = "";
	                } 
                    else if (V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT == 0) 
	                {
	                    if (V_STL_GRD == null || "".equals(V_STL_GRD)) 
	                    {
	                        if (!V_ORD_PROG_CD.equals("C")) 
	                        {
	                            V_ORD_PROG_CD = "A";
	                        }
                    	}else if(V_ORD_PROG_CD.compareTo("D") >= 0) 
                    	{
	                        	V_ORD_PROG_CD = "D";
	                    }

	                }
                    
                    // Mill dates follow the SG sums: hot-roll end weight covering the threshold
                    // fills V_MILL_SHIP_END_DATE, hot end plus hot-roll end covering it fills
                    // V_MILL_PROD_END_DATE, each only if empty, and otherwise both are cleared.
                    if (V_WGT_ACVAL_MAX <= V_HOT_ROLL_END_WGT) 
                    {
                        if ((V_MILL_SHIP_END_DATE == null) || (V_MILL_SHIP_END_DATE.equals(""))) 
                        {
                            V_MILL_SHIP_END_DATE = currDate;
                        }
                    } 
                    else if (V_WGT_ACVAL_MAX > V_HOT_ROLL_END_WGT && V_WGT_ACVAL_MAX <= V_HOT_END_WGT + V_HOT_ROLL_END_WGT) 
                    {
                        if ((V_MILL_PROD_END_DATE == null) || V_MILL_PROD_END_DATE.equals("")) 
                        {
                            V_MILL_PROD_END_DATE = currDate;
                        }
                    } 
                    else 
                    {
                        V_MILL_SHIP_END_DATE = "";
                        V_MILL_PROD_END_DATE = "";
                    }

            	} //END IF          

				// 4-11. 주문 진도 UPDATE
                    
				PosParameter param6 = new PosParameter();
	        	// Values 0 to 12 carry status, dates, weights and audit ids; the order key is
	        	// bound last at 13 and 14.
	        	param6.setValueParamter(0, V_ORD_PROG_CD);
	        	param6.setValueParamter(1, V_PROD_END_GP);
	        	param6.setValueParamter(2, V_PROD_END_DATE);
	        	param6.setValueParamter(3, String.valueOf(V_ORD_PRC_WGT));
	        	param6.setValueParamter(4, String.valueOf(V_ORD_REM_WGT));
	        	param6.setValueParamter(5, String.valueOf(V_PROD_END_WGT));
	        	param6.setValueParamter(6, String.valueOf(V_SHIP_END_WGT));
	        	param6.setValueParamter(7, String.valueOf(V_HOT_ROLL_END_WGT));
	        	param6.setValueParamter(8, V_SHIP_END_DATE);
	        	param6.setValueParamter(9, P_REG_ID);
	        	param6.setValueParamter(10, P_PGMID);
	        	param6.setValueParamter(11, V_MILL_PROD_END_DATE);
	        	param6.setValueParamter(12, V_MILL_SHIP_END_DATE);
	        	param6.setValueParamter(13, P_ORD_NO);
	        	param6.setValueParamter(14, P_ORD_SEQ);
	        	int updCntResult2 = getDao("mesdao").update("NIE012100_OrdPrc.update", param6);
	        	
	        	
	        	
//              --ORD_PRC UPDATE 건수가 0 일때
	        	if(updCntResult2 == 0)
	        	{
                	V_TABLE_ID     = "TBE02_ORD_PRC";
                	V_TABLE_MODE   = "U";
                	V_ERR_DESC     = "TBE02_ORD_PRC UPDATE COUNT IS ZERO";
                	V_RTN_NAME     = "ReArrangeOrdSts TBE02_ORD_PRC UPDATE2 " + P_ORD_NO + P_ORD_SEQ;
                	LogGpError.logMessageToDB("ReArrangeOrdSts" ,V_TABLE_ID ,V_TABLE_MODE ,V_ERR_DESC ,V_RTN_NAME);
                	throw new PosException(V_RTN_NAME);
                }
              
	        	// Runs the named delete with no parameters, reached only after the order update
	        	// succeeded.
	        	getDao("mesdao").delete("NIE012080_ORDPRCDET.delete");
			}
			else 
			{
	            PosException posex = new PosException("ReArrangeOrdSts..Not Found NIE012100_OrdNoCk..");
	            throw posex;
			}
		}
		catch(com.zentalin.glue.PosException ex)
		{
			// PosExceptions are rethrown as they are, and anything else is wrapped, so callers
			// always receive a PosException after PROGRESS_RESULT is set.
			context.put("PROGRESS_RESULT", ex.getMessage());
			throw ex;
		}
		catch(Throwable t) {
			context.put("PROGRESS_RESULT", t.getMessage());
			throw new PosException(t.getMessage(), t);
		}
		return "success";
	}
}
