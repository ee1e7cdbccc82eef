/*
 * Records a charge's arrival and treatment at a CAS station, skipping charge numbers shorter than
 * ten characters. It first reads line, product, grade and cast data for the plan charge. It then
 * either updates the charge's existing row, advancing its progress codes when the status is "2",
 * or inserts a new row that carries the plan data. Every exception, including a null charge
 * number, is logged and swallowed, and the method returns "success" in all cases.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class XinSaveCasProcChargeComm extends PosActivity {

    @Override
    public String runActivity(PosContext context) {
        try{
            PosMessage msg		  = context.getMessage();

            // The casts fail with ClassCastException on a value of another type, which the outer
            // catch only logs.
            String   chargeNo    =  (String)msg.get("CHARGE_NO");
            String   planChargeNo=  (String)msg.get("PLAN_CHARGE_NO");
            String   casNo   =  (String)msg.get("CAS_NO");
            BigDecimal   arrvWgt    =  (BigDecimal)msg.get("ARRV_WGT");
            BigDecimal   casTreatWgt =  (BigDecimal)msg.get("CAS_TREAT_WGT");

            //CHARGE_NO가 10자리 미만이면 처리하지 않는다.
            int chLth = chargeNo.trim().length();
            // A short number is logged at info level and the method returns "success" with nothing
            // written. A null number fails at trim() and reaches the outer catch.
            if( chLth < 10 ){
                String errorEr = "XinSaveCasProcChargeComm  CHARGE_NO ERROR !!!!-->"+chargeNo;
                logger.logInfo(errorEr);
                return "success";
            }    


            try{

                if( true ){
                    // These defaults, empty strings and null counts, remain if the plan charge
                    // lookup finds no row, and are then inserted as they are.
                    String   lineProcCd    = "";
                    String   prodnmCd      = "";
                    String   stlGrd        = "";
                    String   hcrClf        = "";
                    String   castManaNo    = "";
                    BigDecimal castChargeSeq = null;
                    BigDecimal castEdtChargeCnt = null;


                    PosParameter spareParam =new PosParameter();


                    if( true ){

                        PosParameter updateParam =new PosParameter();



                        if( true && (true||false) ){
                            //[ NIG020410_02:   계획 차지의 라인/강종 정보 조회
                            PosParameter lineQueryParam = new PosParameter();
                            PosRowSet    lineRowSet;
                            lineQueryParam.setWhereClauseParameter(0, planChargeNo);
                            // Plan charge data is read before the existence check, but only the
                            // insert branch uses it.
                            lineRowSet = getDao("mesdao").find("NIG020410_02.select",lineQueryParam);
                            if( lineRowSet.hasNext() ){
                                PosRow lineRow = lineRowSet.next();
                                lineProcCd        = (String)lineRow.getAttribute("LINE_PROC_CD");
                                prodnmCd          = (String)lineRow.getAttribute("PRODNM_CD");
                                stlGrd            = (String)lineRow.getAttribute("STL_GRD");
                                hcrClf            = (String)lineRow.getAttribute("HCR_CLF");
                                castManaNo        = (String)lineRow.getAttribute("CAST_MANA_NO");
                                castChargeSeq     = (BigDecimal)lineRow.getAttribute("CAST_CHARGE_SEQ");
                                castEdtChargeCnt  = (BigDecimal)lineRow.getAttribute("CAST_EDT_CHARGE_CNT");
                            }
                            //]

                            spareParam.setWhereClauseParameter(0, chargeNo);
                            PosRowSet    chargeRowSet;
                            // The presence of a row for the charge decides between updating it and
                            // inserting a new one.
                            chargeRowSet = getDao("mesdao").find("NIG020410_03.select",spareParam);
                            if( chargeRowSet.hasNext() ){

                                PosRow chargeRow = chargeRowSet.next();
                                String currProgCd = (String)chargeRow.getAttribute("CUR_PROG_CD");
                                String befProgCd = (String)chargeRow.getAttribute("BEF_PROG_CD");
                                String CHARGE_STAT = (String)chargeRow.getAttribute("CHARGE_STAT");
                                if( CHARGE_STAT != null && CHARGE_STAT.equals("2") ){

                                    // Trace for a null current code: it becomes "JCF" with "JBB"
                                    // before it. The check below then applies as well, so both
                                    // codes end as "JCF".
                                    if( currProgCd == null ){
                                        befProgCd  = "JBB";
                                        currProgCd = "JCF";
                                    }

                                    // Any other current code, for example "JBF", moves into
                                    // befProgCd and is replaced by "JCF". Codes "JLF", "JRF" and
                                    // "JJB" keep both values unchanged.
                                    if( currProgCd != null 
                                            && !currProgCd.equals("JLF") 
                                            && !currProgCd.equals("JRF") 
                                            && !currProgCd.equals("JJB") ){
                                        befProgCd  = currProgCd;
                                        currProgCd = "JCF";
                                    }

                                    // casTreatWgt is bound twice, at positions 4 and 5, and
                                    // chargeNo last. The order must match NIG020410_02.update.
                                    updateParam.setWhereClauseParameter(0, casNo);
                                    updateParam.setWhereClauseParameter(1, befProgCd);
                                    updateParam.setWhereClauseParameter(2, currProgCd);
                                    updateParam.setWhereClauseParameter(3, arrvWgt);
                                    updateParam.setWhereClauseParameter(4, casTreatWgt);
                                    updateParam.setWhereClauseParameter(5, casTreatWgt);
                                    updateParam.setWhereClauseParameter(6, chargeNo);

                                }
                                getDao("mesdao").update("NIG020410_02.update",updateParam);
                            }else{

                                // The insert binds 13 values in the order of NIG020410_02.insert,
                                // with casTreatWgt again at two positions.
                                updateParam.setValueParamter(0, chargeNo);
                                updateParam.setValueParamter(1, planChargeNo);
                                updateParam.setValueParamter(2, lineProcCd);
                                updateParam.setValueParamter(3, prodnmCd);
                                updateParam.setValueParamter(4, stlGrd);
                                updateParam.setValueParamter(5, hcrClf);
                                updateParam.setValueParamter(6, castManaNo);
                                updateParam.setValueParamter(7, castChargeSeq);
                                updateParam.setValueParamter(8, castEdtChargeCnt);
                                updateParam.setValueParamter(9, casNo);
                                updateParam.setValueParamter(10, arrvWgt);
                                updateParam.setValueParamter(11, casTreatWgt);
                                updateParam.setValueParamter(12, casTreatWgt);
                                getDao("mesdao").insert("NIG020410_02.insert",updateParam);
                            }
                        }
                    }
                }
            }catch( Exception ex ){
                // The error is logged and not rethrown, so a failed lookup or write still ends
                // with "success" returned to the caller.
                logger.logDebug( "--------------------->"+ ex);
                logger.logError( "--------------------->"+ ex);
            }
        }catch( Exception ex ){
            logger.logDebug( "--------------------->"+ ex);
            logger.logError( "--------------------->"+ ex);
        }
        return "success";
    }


}
