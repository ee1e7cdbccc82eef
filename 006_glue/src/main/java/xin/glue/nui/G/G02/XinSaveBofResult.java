/*
 * Stores one converter charge result for the charge named in the message, either by updating the
 * existing charge row or by inserting a new one through the NIG020210_01 statements. Before the
 * write it fixes a report date, derives the shift from it, and looks up the work group for that
 * date and shift. Only on the insert path does it read the charge back. When the stored status is
 * "2" it moves the plan charge's spec progress, charge index, slab location and slab details to
 * "B". It then sends the NIE012070 and NIE012080 TC messages through the business controller. Any
 * failure after the charge-number check is wrapped in a RuntimeException, so the calling service
 * fails instead of returning a value.
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizControlIF;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.ui.common.PosDateFormat;

/**
 * The class has no fields. The two SendProg methods each build their own context and message, and
 * runActivity calls them only on the insert path.
 */
public class XinSaveBofResult extends PosActivity {

    /**
     * Returns "success" when the result is written and also when the charge number is rejected as
     * too short. Every other failure leaves as a RuntimeException, never as a different return
     * value.
     */
    @Override
    public String runActivity(PosContext context) {
        try{
            // Message values are read by key and cast directly. A value of a different type fails
            // with ClassCastException, which the outer catch wraps and rethrows.
            PosMessage msg		  = context.getMessage();
            logger.logDebug("XinSaveBofResult  start  ");
            // The report timestamp drives the shift, the group lookup and the stored date. It is
            // expected in the same yyyyMMddHHmmss form as the fallback built below.
            String RsvDate = (String)msg.get("MSG_RSV_DATE");
            String   chargeNo                       =  (String)msg.get("CHARGE_NO");
            String   planChargeNo                   =  (String)msg.get("PLAN_CHARGE_NO");
            String   bofNo                          =  (String)msg.get("BOF_NO");
            String   specAbbsym                     =  (String)msg.get("SPEC_ABBSYM");
            // Weights, hours, temperatures and consumptions stay as BigDecimal. They are bound to
            // the SQL parameters as they arrive, with no conversion or range check here.
            BigDecimal   tappingWgt                     =  (BigDecimal)msg.get("TAPPING_WGT");
            BigDecimal   prodPlanWgt                    =  (BigDecimal)msg.get("PROD_PLAN_WGT");
            BigDecimal   rateio                         =  (BigDecimal)msg.get("RATEIO");
            BigDecimal   eptLdWgt                       =  (BigDecimal)msg.get("EPT_LD_WGT");
            String   treatRt                        =  (String)msg.get("TREAT_RT");
            BigDecimal   bofWkHour                      =  (BigDecimal)msg.get("BOF_WK_HOUR");
            BigDecimal   chargeHour                     =  (BigDecimal)msg.get("CHARGE_HOUR");
            BigDecimal   o2blowHour                     =  (BigDecimal)msg.get("O2BLOW_HOUR");
            BigDecimal   tappingHour                    =  (BigDecimal)msg.get("TAPPING_HOUR");
            BigDecimal   o2blowstepNo                   =  (BigDecimal)msg.get("O2BLOW_STEPNO");
            BigDecimal   o2blowAftTemp                  =  (BigDecimal)msg.get("O2BLOW_AFT_TEMP");
            // Start and end times of the four oxygen-blow stages arrive as strings and are stored
            // as given, without parsing.
            String   fstO2blowStaDtime              =  (String)msg.get("FST_O2BLOW_STA_DTIME");
            String   fstO2blowEndDtime              =  (String)msg.get("FST_O2BLOW_END_DTIME");
            BigDecimal   fstO2blowAftTemp               =  (BigDecimal)msg.get("FST_O2BLOW_AFT_TEMP");
            BigDecimal   fstO2blowAftO2Consume          =  (BigDecimal)msg.get("FST_O2BLOW_AFT_O2_CONSUME");
            String   sndO2blowStaDtime              =  (String)msg.get("SND_O2BLOW_STA_DTIME");
            String   sndO2blowEndDtime              =  (String)msg.get("SND_O2BLOW_END_DTIME");
            BigDecimal   sndO2blowAftTemp               =  (BigDecimal)msg.get("SND_O2BLOW_AFT_TEMP");
            BigDecimal   sndO2blowAftO2Consume          =  (BigDecimal)msg.get("SND_O2BLOW_AFT_O2_CONSUME");
            String   trdO2blowStaDtime              =  (String)msg.get("TRD_O2BLOW_STA_DTIME");
            String   trdO2blowEndDtime              =  (String)msg.get("TRD_O2BLOW_END_DTIME");
            BigDecimal   trdOwblowAftTemp               =  (BigDecimal)msg.get("TRD_O2BLOW_AFT_TEMP");
            BigDecimal   trdO2blowAftO2Consume          =  (BigDecimal)msg.get("TRD_O2BLOW_AFT_O2_CONSUME");
            String   fthO2blowStaDtime              =  (String)msg.get("FTH_O2BLOW_STA_DTIME");
            String   fthO2blowEndDtime              =  (String)msg.get("FTH_O2BLOW_END_DTIME");
            BigDecimal   fthO2blowAftTemp               =  (BigDecimal)msg.get("FTH_O2BLOW_AFT_TEMP");
            BigDecimal   fthO2blowAftO2Consume          =  (BigDecimal)msg.get("FTH_O2BLOW_AFT_O2_CONSUME");
            BigDecimal   chargeTemp                     =  (BigDecimal)msg.get("CHARGE_TEMP");
            BigDecimal   tappingAftTemp                 =  (BigDecimal)msg.get("TAPPING_AFT_TEMP");
            String   scrapChargeStaDtime            =  (String)msg.get("SCRAP_CHARGE_STA_DTIME");
            String   ironChargeStaDtime             =  (String)msg.get("IRON_CHARGE_STA_DTIME");
            String   tappingStaDtime                =  (String)msg.get("TAPPING_STA_DTIME");
            String   tappingEndDtime                =  (String)msg.get("TAPPING_END_DTIME");
            BigDecimal   scrapZincChargeWgt             =  (BigDecimal)msg.get("SCRAP_ZINC_CHARGE_WGT");
            BigDecimal   scrapChargeWgt                 =  (BigDecimal)msg.get("SCRAP_CHARGE_WGT");
            BigDecimal   ironChargeWgt                  =  (BigDecimal)msg.get("IRON_CHARGE_WGT");
            BigDecimal   subrawWgt                      =  (BigDecimal)msg.get("SUBRAW_WGT");
            BigDecimal   O2LanceId                     =  (BigDecimal)msg.get("O2_LANCE_ID");
            BigDecimal   O2LanceUseCnt                     =  (BigDecimal)msg.get("O2_LANCE_USE_CNT");
            BigDecimal   bofUseStepno                   =  (BigDecimal)msg.get("BOF_USE_STEPNO");
            BigDecimal   tappingGateStepno              =  (BigDecimal)msg.get("TAPPING_GATE_STEPNO");
            BigDecimal   O2consume                      =  (BigDecimal)msg.get("O2_CONSUME");
            BigDecimal   arConsume                      =  (BigDecimal)msg.get("AR_CONSUME");
            BigDecimal   n2Consume                      =  (BigDecimal)msg.get("N2_CONSUME");


            logger.logDebug("XinSaveBofResult  tappingWgt:"+tappingWgt);
            //CHARGE_NO가 10자리 미만이면 처리하지 않는다.
            int chLth = chargeNo.trim().length();
            // A null CHARGE_NO fails at trim() above and becomes a RuntimeException through the
            // outer catch. A number that is, for example, 9 characters long after trimming is only
            // logged, and nothing is written.
            if( chLth < 10 ){
                String errorEr = "XinSaveBofResult  CHARGE_NO ERROR !!!!-->"+chargeNo;
                logger.logError(errorEr);
                return "success";
            }


            try{

                // sShift is written with the result as value 47 of the update and value 48 of the
                // insert.
                String sShift = null;
                // An absent or empty date is replaced by the current local time in a 14-character
                // pattern, so the substrings below always have enough characters. A supplied date
                // shorter than 8 characters makes substring throw, which ends in a
                // RuntimeException.
                if( RsvDate == null || RsvDate.equals("") ){
                    DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    RsvDate = formatter.format(new Date());

                    logger.logDebug("XinSaveBofResult  start RsvDate: "+RsvDate);
                }

                //SHITF를 구한다.
                sShift = PosDateFormat.getShift(RsvDate);

                String sGroup=null;
                if( true ){
                    //[ 근무조를 구한다.
                    PosParameter paramA = new PosParameter();
                    PosRowSet    groupVO;
                    // In a 14-digit date, characters 0–5 hold year and month and characters 6–7
                    // hold the day. With the shift and the literal "S", these form the four
                    // where-parameters of the group lookup.
                    paramA.setWhereClauseParameter(0, RsvDate.substring(0, 6));  // YYYYMM
                    paramA.setWhereClauseParameter(1, RsvDate.substring(6, 8)); // DD
                    paramA.setWhereClauseParameter(2, sShift);   // 일근 혹은 조근
                    paramA.setWhereClauseParameter(3, "S");

                    // Only the first returned row is used. With no row, sGroup stays null and the
                    // charge row is written with a null group.
                    groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
                    if( groupVO.hasNext() ){
                        PosRow groupROW = groupVO.next();
                        sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");
                    }
                    //]
                }

                if( true ){
                    //[ NIG020210_01:   차지 정보 확인
                    PosParameter chargeQueryParam = new PosParameter();
                    PosRowSet    chargeRowSet;
                    PosParameter updateParam = new PosParameter();
                    PosParameter specSlabQueryParam = new PosParameter();

                    chargeQueryParam.setWhereClauseParameter(0, chargeNo);  // Charge No
                    // Whether a row already exists for this charge decides update versus insert. A
                    // repeated message for the same charge therefore overwrites the stored result
                    // and sends no progress messages again.
                    chargeRowSet = getDao("mesdao").find("NIG020210_01.select",chargeQueryParam);
                    if( chargeRowSet.hasNext() ){
            
            
                        // Positions must follow the placeholder order of NIG020210_01.update. Here
                        // chargeNo is bound last, at position 50, after shift, group and date; in
                        // the insert it comes first.
                        updateParam.setValueParamter(0,  planChargeNo);
                        updateParam.setValueParamter(1,  bofNo);
                        updateParam.setValueParamter(2,  specAbbsym);
                        updateParam.setValueParamter(3,  tappingWgt);
                        updateParam.setValueParamter(4,  prodPlanWgt);
                        updateParam.setValueParamter(5,  rateio);
                        updateParam.setValueParamter(6,  eptLdWgt);
                        updateParam.setValueParamter(7,  treatRt);
                        updateParam.setValueParamter(8,  bofWkHour);
                        updateParam.setValueParamter(9,  chargeHour);
                        updateParam.setValueParamter(10, o2blowHour);
                        updateParam.setValueParamter(11, tappingHour);
                        updateParam.setValueParamter(12, o2blowstepNo);
                        updateParam.setValueParamter(13, o2blowAftTemp);
                        updateParam.setValueParamter(14, fstO2blowStaDtime);
                        updateParam.setValueParamter(15, fstO2blowEndDtime);
                        updateParam.setValueParamter(16, fstO2blowAftTemp);
                        updateParam.setValueParamter(17, fstO2blowAftO2Consume);
                        updateParam.setValueParamter(18, sndO2blowStaDtime);
                        updateParam.setValueParamter(19, sndO2blowEndDtime);
                        updateParam.setValueParamter(20, sndO2blowAftTemp);
                        updateParam.setValueParamter(21, sndO2blowAftO2Consume);
                        updateParam.setValueParamter(22, trdO2blowStaDtime);
                        updateParam.setValueParamter(23, trdO2blowEndDtime);
                        updateParam.setValueParamter(24, trdOwblowAftTemp);
                        updateParam.setValueParamter(25, trdO2blowAftO2Consume);
                        updateParam.setValueParamter(26, fthO2blowStaDtime);
                        updateParam.setValueParamter(27, fthO2blowEndDtime);
                        updateParam.setValueParamter(28, fthO2blowAftTemp);
                        updateParam.setValueParamter(29, fthO2blowAftO2Consume);
                        updateParam.setValueParamter(30, chargeTemp);
                        updateParam.setValueParamter(31, tappingAftTemp);
                        updateParam.setValueParamter(32, scrapChargeStaDtime);
                        updateParam.setValueParamter(33, ironChargeStaDtime);
                        updateParam.setValueParamter(34, tappingStaDtime);
                        updateParam.setValueParamter(35, tappingEndDtime);
                        updateParam.setValueParamter(36, scrapZincChargeWgt);
                        updateParam.setValueParamter(37, scrapChargeWgt);
                        updateParam.setValueParamter(38, ironChargeWgt);
                        updateParam.setValueParamter(39, subrawWgt);
                        updateParam.setValueParamter(40, O2LanceId);
                        updateParam.setValueParamter(41, O2LanceUseCnt);
                        updateParam.setValueParamter(42, bofUseStepno);
                        updateParam.setValueParamter(43, tappingGateStepno);
                        updateParam.setValueParamter(44, O2consume);
                        updateParam.setValueParamter(45, arConsume);
                        updateParam.setValueParamter(46, n2Consume);
                        updateParam.setValueParamter(47, sShift);
                        updateParam.setValueParamter(48, sGroup);
                        // Only the first eight characters, the date part, are stored, so the time
                        // of day is dropped.
                        updateParam.setValueParamter(49, RsvDate.substring(0, 8));
                        updateParam.setValueParamter(50, chargeNo);
                        getDao("mesdao").update("NIG020210_01.update",updateParam);
                    }else{
                        // The insert binds the same values as the update, shifted by one, with
                        // chargeNo at position 0. Adding a field means changing both lists and
                        // both SQL statements in step.
                        updateParam.setValueParamter(0,  chargeNo);
                        updateParam.setValueParamter(1,  planChargeNo);
                        updateParam.setValueParamter(2,  bofNo);
                        updateParam.setValueParamter(3,  specAbbsym);
                        updateParam.setValueParamter(4,  tappingWgt);
                        updateParam.setValueParamter(5,  prodPlanWgt);
                        updateParam.setValueParamter(6,  rateio);
                        updateParam.setValueParamter(7,  eptLdWgt);
                        updateParam.setValueParamter(8,  treatRt);
                        updateParam.setValueParamter(9,  bofWkHour);
                        updateParam.setValueParamter(10, chargeHour);
                        updateParam.setValueParamter(11, o2blowHour);
                        updateParam.setValueParamter(12, tappingHour);
                        updateParam.setValueParamter(13, o2blowstepNo);
                        updateParam.setValueParamter(14, o2blowAftTemp);
                        updateParam.setValueParamter(15, fstO2blowStaDtime);
                        updateParam.setValueParamter(16, fstO2blowEndDtime);
                        updateParam.setValueParamter(17, fstO2blowAftTemp);
                        updateParam.setValueParamter(18, fstO2blowAftO2Consume);
                        updateParam.setValueParamter(19, sndO2blowStaDtime);
                        updateParam.setValueParamter(20, sndO2blowEndDtime);
                        updateParam.setValueParamter(21, sndO2blowAftTemp);
                        updateParam.setValueParamter(22, sndO2blowAftO2Consume);
                        updateParam.setValueParamter(23, trdO2blowStaDtime);
                        updateParam.setValueParamter(24, trdO2blowEndDtime);
                        updateParam.setValueParamter(25, trdOwblowAftTemp);
                        updateParam.setValueParamter(26, trdO2blowAftO2Consume);
                        updateParam.setValueParamter(27, fthO2blowStaDtime);
                        updateParam.setValueParamter(28, fthO2blowEndDtime);
                        updateParam.setValueParamter(29, fthO2blowAftTemp);
                        updateParam.setValueParamter(30, fthO2blowAftO2Consume);
                        updateParam.setValueParamter(31, chargeTemp);
                        updateParam.setValueParamter(32, tappingAftTemp);
                        updateParam.setValueParamter(33, scrapChargeStaDtime);
                        updateParam.setValueParamter(34, ironChargeStaDtime);
                        updateParam.setValueParamter(35, tappingStaDtime);
                        updateParam.setValueParamter(36, tappingEndDtime);
                        updateParam.setValueParamter(37, scrapZincChargeWgt);
                        updateParam.setValueParamter(38, scrapChargeWgt);
                        updateParam.setValueParamter(39, ironChargeWgt);
                        updateParam.setValueParamter(40, subrawWgt);
                        updateParam.setValueParamter(41, O2LanceId);
                        updateParam.setValueParamter(42, O2LanceUseCnt);
                        updateParam.setValueParamter(43, bofUseStepno);
                        updateParam.setValueParamter(44, tappingGateStepno);
                        updateParam.setValueParamter(45, O2consume);
                        updateParam.setValueParamter(46, arConsume);
                        updateParam.setValueParamter(47, n2Consume);
                        updateParam.setValueParamter(48, sShift);
                        updateParam.setValueParamter(49, sGroup);
                        updateParam.setValueParamter(50, RsvDate.substring(0, 8));
                        getDao("mesdao").insert("NIG020210_01.insert",updateParam);

                        //Progress MontiFlow--begin

                        String BefProg="JBB";
                        String ChargeStat = null;
                        String PlanhargeNo = null;
                        PosParameter paramZ = new PosParameter();
                        PosRowSet    chargeVO;
                        paramZ.setWhereClauseParameter(0, chargeNo);  

                        // The charge just inserted is read back to get CHARGE_STAT and
                        // PLAN_CHARGE_NO as the database holds them. If no row comes back, both
                        // stay null and the spec updates below are skipped.
                        chargeVO = getDao("mesdao").find("NIG020210_03.select",paramZ);
                        if( chargeVO.hasNext() ){
                            PosRow chargeROW = chargeVO.next();
                            ChargeStat = (String)chargeROW.getAttribute("CHARGE_STAT");
                            PlanhargeNo = (String)chargeROW.getAttribute("PLAN_CHARGE_NO");
                        }

                        // The spec progress, charge index and slab updates run only for status "2"
                        // with a non-null plan charge number. The two TC sends after this block
                        // run either way.
                        if( ChargeStat != null && ChargeStat.equals("2") && PlanhargeNo != null ){
                            //30.SPEC_PROG 정보를 변화 시킨다.
                            PosParameter specProgParam = new PosParameter();
                            //[ NIG020200_SPEC_PROG: SPEC_PROG 정보를 변경한다.
                            String sProgCd    = "JBF";
                            // The three values are the progress code, "B" and the plan charge
                            // number, in the order NIG020200_SPEC_PROG.update expects.
                            specProgParam.setValueParamter(0,  sProgCd);
                            specProgParam.setValueParamter(1,  "B");
                            specProgParam.setValueParamter(2,  PlanhargeNo);
                            getDao("mesdao").update("NIG020200_SPEC_PROG.update",specProgParam);
                            //]

                            //31.SPEC_CHARGE_IDX 정보를 변화 시킨다.
                            PosParameter specIdxParam = new PosParameter();
                            //[ NIG020200_SPEC_CHARGE_IDX: SPEC_CHARGE_IDX 정보를 변경한다.
                            specIdxParam.setValueParamter(0,  "B");
                            specIdxParam.setValueParamter(1,  PlanhargeNo);
                            getDao("mesdao").update("NIG020200_SPEC_CHARGE_IDX.update",specIdxParam);

                            //32.SPEC_SLAB 정보를 변화 시킨다.  
                            //32.1) 현재위치를 변화 시킨다.
                            getDao("mesdao").update("NIG020610_SPEC_SLAB.update",specIdxParam);

                            //32.2) Slab별 상세 정보를 변화 시킨다.
                            Number SlabEdtSeq;

                            specSlabQueryParam.setWhereClauseParameter(0, PlanhargeNo);
                            // Each returned slab row triggers one NIG020610_SPEC_SLAB_D.update
                            // keyed by its SLAB_EDT_SEQ. With zero rows, no detail update is made.
                            PosRowSet specslabVo = getDao("mesdao").find("NIG020210_SPEC_SLAB.select",specSlabQueryParam);
                            while( specslabVo.hasNext() ){
                                PosRow specslabROW = specslabVo.next();
                                // The cast to Number accepts any numeric type the row holds for
                                // SLAB_EDT_SEQ. A fresh parameter object per row keeps one slab's
                                // values from carrying into the next.
                                SlabEdtSeq = (Number)specslabROW.getAttribute("SLAB_EDT_SEQ");

                                PosParameter specSlabDParam = new PosParameter();
                                specSlabDParam.setValueParamter(0,  "B");
                                specSlabDParam.setValueParamter(1,  SlabEdtSeq);
                                getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update",specSlabDParam);
                            }

                        }

                        // NIE012070 carries the plan charge number taken from the message, not the
                        // one read back, together with the tapping weight. NIE012080 follows with
                        // no charge data, and a failure in either send reaches the catch below.
                        SendProg_NIE012070(planChargeNo, BefProg,tappingWgt);
                        SendProg_NIE012080();
                        //Progress MontiFlow--end
                    }
                    //]
                }

            }catch( Exception ex ){
                // Any failure in the lookups, writes or TC sends is logged and rethrown, so the
                // service fails and its statements are undone.
                logger.logDebug( "--------------------->"+ ex);
                logger.logError( "--------------------->"+ ex);
                throw new RuntimeException(ex);
            }

        }catch( Exception ex ){
            // This catch gets failures raised before the inner try, such as a null charge number
            // or a bad cast, and wraps them. A RuntimeException thrown by the inner catch is
            // caught here and wrapped a second time.
            logger.logDebug( "--------------------->"+ ex);
            logger.logError( "--------------------->"+ ex);
            throw new RuntimeException(ex);
        }
        // Reached only after the update path, or the insert path with its sends, has finished
        // without an exception.
        return "success";
    }

    /*
    NIE012070 진행 TC 송신
    MAT_NO: ChargeNo, MAT_TYPE: CH, WGT: wgt
    */
    public PosContext SendProg_NIE012070(String ChargeNo,String BefProg,Number wgt){
        // Builds a fresh context and MES message whose body holds the fixed progress and material
        // codes, the material number and the weight. It hands them to the controller from
        // PosBizProvider and always returns null, so the caller gets nothing back from the
        // sub-service.
        logger.logDebug("XinSaveBofResult  wgt:"+wgt);

        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012070";
        message.setTCID(TcId);

        //Body------------------------------------------------------------
        message.setObject("MSG_ID",                     TcId);
        message.setObject("BEF_ORD_NO",                 null);
        message.setObject("BEF_ORD_SEQ",             null);

        // The order fields are sent as null; only the material, weight and fixed codes carry data.
        message.setObject("ORD_NO",                 null);
        message.setObject("ORD_SEQ",                  null);
        message.setObject("BEF_PROG_CD",            "JBB");                           // 고정
        message.setObject("PROG_CD",                "JBF");                           // 고정

        message.setObject("MAT_TYPE",               "CH");                            // 고정
        message.setObject("MAT_NO",                 ChargeNo);
        // The weight is the value the caller passes in. If the incoming message lacked
        // TAPPING_WGT, it is null and is sent as null.
        message.setObject("WGT",                    wgt);
        message.setObject("PGMID",                  "XinSaveBoFResult");             // 고정
        message.setObject("REG_ID",                 "LEVEL2");
        //----------------------------------------------------------------------
        message.setTCID(TcId);

        context.setMessage(message);

        //TC 호출
        String serviceName = "NIE012070";

        final String SERVICE_POSTFIX = "-service";
        // The ServiceName entry picks the target service: "NIE012070" plus the suffix gives
        // "NIE012070-service".
        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);
        logger.logDebug( "XinSaveBofResult---> NIE012070 TC  SendProgress end");
        return null;
    }

    /*
    NIE012080 TC 송신
    */
    public PosContext SendProg_NIE012080(){
        // Follows the same dispatch pattern as SendProg_NIE012070. The body holds only MSG_ID and
        // a null AA, nothing ties it to the charge, and the method always returns null.
        logger.logDebug( "XinSaveBofResult SendProg_NIE012080 ");

        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012080";
        message.setTCID(TcId);

        //Body------------------------------------------------------------
        message.setObject("MSG_ID",                     TcId);
        message.setObject("AA",                 null);
        //----------------------------------------------------------------------
        message.setTCID(TcId);

        context.setMessage(message);

        //TC 호출
        String serviceName = "NIE012080";

        final String SERVICE_POSTFIX = "-service";
        // The suffix gives "NIE012080-service" as the target service.
        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);
        logger.logDebug( "XinSaveBofResult---> NIE012080 TC  SendProgress end");
        return null;
    }


}
