/*
 * Recomputes an order line's per-process weights and its progress status after a material
 * movement, using the order number, sequence, current and previous process codes and their weights
 * from the context message. It loads the order's header row and makes sure a detail row exists for
 * the two-letter process in PROG_CD. It then walks every detail row, overlays the passed weights
 * on the matching stage column, and rolls each row into in-process, production-finished and
 * shipped sums before writing the row back. From those sums it derives the remaining weight,
 * progress code and end dates and writes them to the order row in one final update. A zero update
 * count is logged to the database and aborts with a PosException.
 */
package xin.glue.nui.E.E01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

public class SaveOrdPrcDet extends PosActivity implements GlobalConstants {
    @Override
    public String runActivity(PosContext context) {
        // V_PROD_END_GP starts empty and only the production-close branch sets it, so otherwise
        // the final update writes an empty close group.
        String P_PROD_END_DATE ="",
        V_TABLE_ID = "", V_TABLE_MODE = "",    V_ERR_DESC = "",
        V_RTN_NAME = "",        V_PROC_CD = "",        V_PROD_END_GP = "",        P_PROD_END_GP = "",
        V_MILL_PROD_END_DATE = "",        V_MILL_SHIP_END_DATE = "",        V_PROD_END_DATE = "", V_SHIP_END_DATE = "",
        V_ORD_PROG_CD = "",        V_PROD_HOLD_CD = "";
		
		// Weights are whole numbers held as long; each one read below goes through Long.parseLong
		// on the value's string form, so a value with a fraction part throws and is wrapped in a
		// PosException by the outer catch.
		long V_TOT_WGT = 0,
        V_INS_WGT = 0,				V_WRK_WGT = 0,				V_EST_WGT = 0,				V_END_WGT = 0,
        V_ORD_PRC_WGT = 0,			V_PROD_END_WGT = 0,			V_ORD_REM_WGT = 0,              V_SHIP_END_WGT = 0,
        V_ORD_WGT = 0,				V_WGT_ACVAL_MAX = 0,			V_HOT_ROLL_END_WGT = 0,			V_HOT_END_WGT = 0;

    	PosMessage message = context.getMessage();      	
    	String P_ORD_NO = (String) message.get("ORD_NO");
    	String P_ORD_SEQ = (String) message.get("ORD_SEQ");
    	String P_PROG_CD = (String) message.get("PROG_CD");
    	Number P_WGT = (Number) message.get("WGT");
    	String P_BEF_PROG_CD = (String) message.get("BEF_PROG_CD");
    	Number P_BEF_WGT = (Number) message.get("BEF_WGT");
    	String P_PGMID = (String) message.get("PGMID");
    	String P_REG_ID = (String) message.get("REG_ID");
	// Everything runs inside this try, including the ZH prefix check. A null or one-character
	// order number fails there and is recorded in PROGRESS_RESULT before being rethrown. Orders
	// starting with ZH return success without touching any table.
	try {  
        // ZH 수주건은 처리 제외
        if ("ZH".equals(P_ORD_NO.substring(0, 2))) {
            return "success";
        }
        
        // Today's date as yyyyMMdd, used to stamp production and shipping end dates that are still
        // blank.
        DateFormat formatter = new SimpleDateFormat ("yyyyMMdd");        
        Date currTime = new Date();
        String currDate = formatter.format(currTime);

        PosParameter param0 = new PosParameter();   

    	param0.setWhereClauseParameter(0, P_ORD_NO);
    	param0.setWhereClauseParameter(1, P_ORD_SEQ);
        
        // Order header row for the number and sequence; if none is found, both updates are skipped
        // and success is returned.
        PosRowSet ordPrcINfVO = getDao("mesdao").find("NIE012090_OrdPrcINf.select", param0);
		        
		ordPrcINfVO.reset();
		
		if(ordPrcINfVO.hasNext()){
			PosRow ordPrcINfRow = ordPrcINfVO.next();
		
        V_ORD_WGT = Long.parseLong(ordPrcINfRow.getAttribute("ORD_WGT").toString());
        // A null WGT_ACVAL_MAX reads as 0, and a 0 is then replaced by the order weight, so the
        // status thresholds compare against the order weight when no maximum is set.
        V_WGT_ACVAL_MAX = Long.parseLong((ordPrcINfRow.getAttribute("WGT_ACVAL_MAX") == null ? "0" : ordPrcINfRow.getAttribute("WGT_ACVAL_MAX")).toString());
        V_ORD_PROG_CD         = (String)  ordPrcINfRow.getAttribute("ORD_PROG_CD");        
        P_PROD_END_GP = (String)  ordPrcINfRow.getAttribute("PROD_END_GP");
        P_PROD_END_DATE = (String)  ordPrcINfRow.getAttribute("PROD_END_DATE");
        V_PROD_HOLD_CD = (String)  ordPrcINfRow.getAttribute("PROD_HOLD_CD");        
        V_SHIP_END_DATE = (String)  ordPrcINfRow.getAttribute("SHIP_END_DATE");
		V_PROD_END_DATE = (String)  ordPrcINfRow.getAttribute("PROD_END_DATE");    


        V_ORD_REM_WGT = V_ORD_WGT; //최초 잔여량 = 주문량

        if (V_WGT_ACVAL_MAX == 0) {
            V_WGT_ACVAL_MAX = V_ORD_WGT;
        }

        /* p 코드가 넘어왔을때만 체크하여 공정코드 insert */
        if ((P_PROG_CD != null) && !P_PROG_CD.equals("")) {
        	PosParameter param1 = new PosParameter();   

        	param1.setWhereClauseParameter(0, P_ORD_NO);
        	param1.setWhereClauseParameter(1, P_ORD_SEQ);
        	// Only the first two characters of PROG_CD name the process; the third, read in the
        	// loop, picks the weight column. When no detail row exists for that process, one is
        	// inserted so the loop can update it.
        	param1.setWhereClauseParameter(2, P_PROG_CD.substring(0, 2));        
            
            PosRowSet ordPrcDetPkVO = getDao("mesdao").find("NIE012090_OrdPrcDetPk.select", param1);
         
            if (!ordPrcDetPkVO.hasNext()) {
            	PosParameter param2 = new PosParameter(); 

            	param2.setValueParamter(0, P_ORD_NO);
            	param2.setValueParamter(1, P_ORD_SEQ);
            	param2.setValueParamter(2, P_PROG_CD.substring(0, 2));
            
                getDao("mesdao").insert("NIE012090_OrdPrcDet.insert", param2);
            }
        }

        // These sums are built up across the detail rows. SF and DF rows assign V_PROD_END_WGT and
        // V_SHIP_END_WGT outright, so the last such row read sets them. SG rows add to them only
        // for the listed order numbers.
        V_ORD_PRC_WGT = 0;
        V_PROD_END_WGT = 0;
        V_SHIP_END_WGT = 0;

        PosParameter param3 = new PosParameter();   

        param3.setWhereClauseParameter(0, P_ORD_NO);
        param3.setWhereClauseParameter(1, P_ORD_SEQ);        
        
        PosRowSet ordPrcDetVO = getDao("mesdao").find("NIE012090_OrdPrcDet.select", param3); 
        
		ordPrcDetVO.reset();
		
				while(ordPrcDetVO.hasNext()){
					PosRow ordPrcDetRow = ordPrcDetVO.next();

            V_PROC_CD          = (String) ordPrcDetRow.getAttribute("PROC_CD");
            // Stored stage weights for this process, with null counted as 0, are the starting
            // point before the passed weights are overlaid.
            V_TOT_WGT      = Long.parseLong((ordPrcDetRow.getAttribute("TOT_WGT") == null ? "0" : ordPrcDetRow.getAttribute("TOT_WGT")).toString());
            V_INS_WGT      = Long.parseLong((ordPrcDetRow.getAttribute("INS_WGT") == null ? "0" : ordPrcDetRow.getAttribute("INS_WGT")).toString());
            V_WRK_WGT      = Long.parseLong((ordPrcDetRow.getAttribute("WRK_WGT") == null ? "0" : ordPrcDetRow.getAttribute("WRK_WGT")).toString());
            V_EST_WGT      = Long.parseLong((ordPrcDetRow.getAttribute("EST_WGT") == null ? "0" : ordPrcDetRow.getAttribute("EST_WGT")).toString());
            V_END_WGT      = Long.parseLong((ordPrcDetRow.getAttribute("END_WGT") == null ? "0" : ordPrcDetRow.getAttribute("END_WGT")).toString());

            // When this row is the process in PROG_CD, its third character picks which column
            // takes WGT: A sets INS_WGT, B sets WRK_WGT, D sets EST_WGT and F sets END_WGT; any
            // other letter changes nothing. For example, "SGB" with WGT 500 replaces the SG row's
            // WRK_WGT with 500 rather than adding to it.
            if ((P_PROG_CD != null) && !P_PROG_CD.equals("") && V_PROC_CD.equals(P_PROG_CD.substring(0, 2))) {
                if ((P_PROG_CD.substring(2, 3)).equals("A")) {
                    V_INS_WGT = Long.parseLong(P_WGT.toString());
                } else if ((P_PROG_CD.substring(2, 3)).equals("B")){
                    V_WRK_WGT = Long.parseLong(P_WGT.toString());
                } else if ((P_PROG_CD.substring(2, 3)).equals("D")){
                    V_EST_WGT = Long.parseLong(P_WGT.toString());
                } else if ((P_PROG_CD.substring(2, 3)).equals("F")){
                    V_END_WGT = Long.parseLong(P_WGT.toString());
                }
            }

            // The previous code is applied second with BEF_WGT, so when both codes hit the same
            // process and letter, BEF_WGT is what is stored.
            if ((P_BEF_PROG_CD != null) && !P_BEF_PROG_CD.equals("") && V_PROC_CD.equals(P_BEF_PROG_CD.substring(0, 2))) {
                if ((P_BEF_PROG_CD.substring(2, 3)).equals("A")) {
                    V_INS_WGT = Long.parseLong(P_BEF_WGT.toString());
                } else if ((P_BEF_PROG_CD.substring(2, 3)).equals("B")){
                    V_WRK_WGT = Long.parseLong(P_BEF_WGT.toString());
                } else if ((P_BEF_PROG_CD.substring(2, 3)).equals("D")){
                    V_EST_WGT = Long.parseLong(P_BEF_WGT.toString());
                } else if ((P_BEF_PROG_CD.substring(2, 3)).equals("F")){
                    V_END_WGT = Long.parseLong(P_BEF_WGT.toString());
                }
            }
            
            // SF and DF rows put INS plus WRK into the production-finished sum and END into the
            // shipped sum, add nothing to the in-process sum, and leave EST_WGT out of their
            // TOT_WGT.
            if (V_PROC_CD.equals("SF")) {		// 제강
				V_PROD_END_WGT = V_INS_WGT + V_WRK_WGT;	// 제강 생산완료량 갱신
				V_SHIP_END_WGT = V_END_WGT;			// 제강 출하완료량 갱신
				V_TOT_WGT	= V_INS_WGT + V_WRK_WGT + V_END_WGT;	// 공정별 처리량 합계 갱신
			} else if (V_PROC_CD.equals("DF")) {	// 제강
				V_PROD_END_WGT = V_INS_WGT + V_WRK_WGT;	// 제강 생산완료량 갱신
				V_SHIP_END_WGT = V_END_WGT;			// 제강 출하완료량 갱신
				V_TOT_WGT	= V_INS_WGT + V_WRK_WGT + V_END_WGT;	// 공정별 처리량 합계 갱신
				
			} else if (V_PROC_CD.equals("SG")) {	// 압연
				// An SG row sets the hot-roll sums and adds INS, WRK and EST, but not END, to the
				// in-process sum. For example, INS 100, WRK 200, EST 50 and END 300 adds 350 to
				// V_ORD_PRC_WGT and makes TOT_WGT 650.
				V_HOT_ROLL_END_WGT	= V_END_WGT;	// 열연 출하완료 처리량 갱신
				V_HOT_END_WGT		= V_INS_WGT + V_WRK_WGT + V_EST_WGT;	// 열연 공정별 처리량 합계 갱신
				// 지정된 지시번호는 생산완료량, 출하완료량에도 반영
				if(P_ORD_NO.equals("31201010Z002") || P_ORD_NO.equals("31201010Z003") || P_ORD_NO.equals("31201010Z004") ) {
					V_PROD_END_WGT = V_PROD_END_WGT + V_INS_WGT + V_WRK_WGT;
					V_SHIP_END_WGT+= V_END_WGT;
				}
				V_ORD_PRC_WGT	= V_ORD_PRC_WGT + V_INS_WGT + V_WRK_WGT + V_EST_WGT;	// 공정별 처리량 합계 갱신
				V_TOT_WGT		= V_INS_WGT + V_WRK_WGT + V_EST_WGT + V_END_WGT;						// 공정별 처리량 합계 갱신
			} else {	
				// Any other process adds all four stage weights to the in-process sum.
				V_ORD_PRC_WGT	= V_ORD_PRC_WGT + V_INS_WGT + V_WRK_WGT + V_EST_WGT + V_END_WGT;	// 공정별 처리량  갱신
				V_TOT_WGT		= V_INS_WGT + V_WRK_WGT + V_EST_WGT + V_END_WGT;						// 공정별 처리량  갱신
			}

			PosParameter param4 = new PosParameter();  
			
			// Bound in the order the update statement expects: five weights and the program id,
			// then order number, sequence and process code as the key.
			param4.setValueParamter(0, String.valueOf(V_TOT_WGT));
			param4.setValueParamter(1, String.valueOf(V_INS_WGT));
			param4.setValueParamter(2, String.valueOf(V_WRK_WGT));
			param4.setValueParamter(3, String.valueOf(V_EST_WGT));
			param4.setValueParamter(4, String.valueOf(V_END_WGT));
			param4.setValueParamter(5, P_PGMID);
			
			param4.setValueParamter(6, P_ORD_NO);
			param4.setValueParamter(7, P_ORD_SEQ);
			param4.setValueParamter(8, V_PROC_CD);
			
			
			// A detail row that was just read but now updates zero rows is logged and thrown,
			// which ends the loop before the order row is touched.
			int UpdCnt = getDao("mesdao").update("NIE012090_OrdPrcDet.update", param4);			

            if (UpdCnt == 0) {
                V_TABLE_ID   = "TBE02_ORD_PRC_DET";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBE02_ORD_PRC_DET UPDATE COUNT IS ZERO";
                V_RTN_NAME   = "SaveOrdPrcDet TBE02_ORD_PRC_DET UPDATE1 " + P_ORD_NO + P_ORD_SEQ;
                LogGpError.logMessageToDB("SaveOrdPrcDet", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
                throw new PosException(V_RTN_NAME);
            }
        }

        // The remaining weight is what the order still lacks after in-process, produced and
        // shipped sums. For example, an order of 1000 with sums of 200, 300 and 100 leaves 400; it
        // goes negative when the sums exceed the order.
        V_ORD_REM_WGT = V_ORD_WGT - (V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT);

        // Status is recomputed only when the header has no production-close group and the hold
        // code is neither Y nor R. Otherwise the stored code and dates are written back as read,
        // and the header's close group is copied into the update.
        if ((("".equals(P_PROD_END_GP) || P_PROD_END_GP == null)) && !("Y".equals(V_PROD_HOLD_CD)) 
                                        && !("R".equals(V_PROD_HOLD_CD))) {
            /* 마감지시가 아닌 경우는 공정완료량으로 진행코드 판단 */
            if ((V_WGT_ACVAL_MAX <= V_SHIP_END_WGT) && (V_ORD_PRC_WGT == 0)) { /* 출하완료 */
                // Shipped weight alone covers the maximum and nothing is in process, so the code
                // becomes G; an existing ship date is kept, a blank one becomes today.
                V_ORD_PROG_CD = "G";
                if ((V_SHIP_END_DATE == null) || V_SHIP_END_DATE.equals("")) {
                    V_SHIP_END_DATE = currDate;
                } 
            } else if ((V_WGT_ACVAL_MAX >  V_SHIP_END_WGT) && 
                       (V_WGT_ACVAL_MAX <= (V_PROD_END_WGT + V_SHIP_END_WGT)) && 
                       (V_ORD_PRC_WGT == 0)) { /* 생산완료 */
                // Produced plus shipped covers the maximum with nothing in process. For example, a
                // max of 1000 with shipped 0, produced 1000 and in-process 0 gives F and stamps
                // today only if the production date is blank.
                V_ORD_PROG_CD = "F";


                if ((V_PROD_END_DATE == null) || V_PROD_END_DATE.equals(""))
                    V_PROD_END_DATE = currDate;

            } else if ((V_WGT_ACVAL_MAX >  (V_PROD_END_WGT + V_SHIP_END_WGT)) && 
                       (V_WGT_ACVAL_MAX <= (V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT))) { /* 공정진행 */
                // The maximum is covered only once in-process weight is counted, so the code is E
                // and both end dates are cleared.
                V_ORD_PROG_CD = "E";
                V_PROD_END_DATE = "";
                V_SHIP_END_DATE = "";
            } else if (V_WGT_ACVAL_MAX >  (V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT) && (V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT) != 0) {
                // The maximum is not yet covered but some weight is recorded, which also gives E
                // with both dates cleared.
                V_ORD_PROG_CD = "E";
                V_PROD_END_DATE = "";
                V_SHIP_END_DATE = "";            
            } else if (((V_ORD_PRC_WGT + V_PROD_END_WGT + V_SHIP_END_WGT) == 0) && 
                       (V_ORD_PROG_CD.compareTo("D") >= 0)) {
                
                // With no weight recorded at all, a code at or after D in string order is set back
                // to D; a code before D is kept as it is.
                V_ORD_PROG_CD = "D";
            }

            // 열연 출하완료, 생산완료일자 갱신
            if (V_WGT_ACVAL_MAX <= V_HOT_ROLL_END_WGT) {                // 출하완료 (열연)
                if ((V_MILL_SHIP_END_DATE == null) || V_MILL_SHIP_END_DATE.equals("")) {
                    V_MILL_SHIP_END_DATE = currDate;
                }
            } else if ((V_WGT_ACVAL_MAX > V_HOT_ROLL_END_WGT) && 
                     (V_WGT_ACVAL_MAX <= (V_HOT_END_WGT + V_HOT_ROLL_END_WGT))) {    // 생산완료 (열연)
                if ((V_MILL_PROD_END_DATE == null) || V_MILL_PROD_END_DATE.equals("")) {
                    V_MILL_PROD_END_DATE = currDate;
                }
            }
            else {
				V_MILL_SHIP_END_DATE = "";
				V_MILL_PROD_END_DATE = "";
			}
        } else {
            /* 생산마감인 경우는 생산마감그룹 Update */
            V_PROD_END_GP = P_PROD_END_GP;
        }


            PosParameter param5 = new PosParameter();

            // Order row values are the code, close group, production date, in-process, remaining,
            // produced, shipped and hot-roll shipped weights, ship date, and user and program ids,
            // followed by order number and sequence as the key.
            param5.setValueParamter(0, V_ORD_PROG_CD);
            param5.setValueParamter(1, V_PROD_END_GP);
            param5.setValueParamter(2, V_PROD_END_DATE);
            param5.setValueParamter(3, String.valueOf(V_ORD_PRC_WGT));
            param5.setValueParamter(4, String.valueOf(V_ORD_REM_WGT));
            param5.setValueParamter(5, String.valueOf(V_PROD_END_WGT));
            param5.setValueParamter(6, String.valueOf(V_SHIP_END_WGT));
            param5.setValueParamter(7, String.valueOf(V_HOT_ROLL_END_WGT));
            param5.setValueParamter(8, V_SHIP_END_DATE);
            param5.setValueParamter(9, P_REG_ID);
            param5.setValueParamter(10, P_PGMID);
            
            param5.setValueParamter(11, P_ORD_NO);             
            param5.setValueParamter(12, P_ORD_SEQ);

            // A zero count here is logged with UPDATE2 in the routine text, which tells it apart
            // from the per-detail-row failure marked UPDATE1.
            int UpdCnt = getDao("mesdao").update("NIE012090_OrdPrc.update", param5);            

            if (UpdCnt == 0) {
                V_TABLE_ID   = "TBE02_ORD_PRC_DET";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBE02_ORD_PRC_DET UPDATE COUNT IS ZERO";
                V_RTN_NAME   = "SaveOrdPrcDet TBE02_ORD_PRC_DET UPDATE2 " + P_ORD_NO + P_ORD_SEQ;
                LogGpError.logMessageToDB("SaveOrdPrcDet", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);  
                throw new PosException(V_RTN_NAME);
            }
					}
            } catch (PosException cie) {  
                // The exception message is stored in the context under PROGRESS_RESULT, and the
                // same PosException is rethrown.
                context.put("PROGRESS_RESULT", cie.getMessage());     
                throw cie;
            } catch (Throwable ea) {      
                // Any other failure, such as a parse or string-index error, is stored the same way
                // and wrapped in a PosException that keeps the cause.
                context.put("PROGRESS_RESULT", ea.getMessage());                
                throw new PosException(ea.getMessage(), ea);
            }
                    
                    // Reached both when processing completes and when no header row was found.
                    return "success";
	}
}
