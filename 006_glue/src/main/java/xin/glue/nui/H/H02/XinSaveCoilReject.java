/*
 * Records a reject for a slab and its planned coil, choosing between two update paths by the cause
 * code in the incoming message. Cause codes other than 01 to 04 flag the coil rows for the slab
 * and mark the mill plan rows. They then send two progress messages and call a stored procedure
 * with mode "C". Cause codes 01 to 04 first work out a shift and a group from the occurrence time
 * and configured shift boundaries, then write reject, slab and coil rows. They then send a
 * progress message and call the same procedure with mode "S", unless the reheat furnace status
 * read for the slab is "3". Every database call goes through the "mesdao" DAO, and each SendProg_
 * method builds its own context and message.
 */
package xin.glue.nui.H.H02;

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

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import xin.glue.ui.common.PosDateFormat;

/**
 * Activity run by the glue framework; runActivity holds the whole flow and the three SendProg_
 * methods only build and dispatch outgoing messages, so they keep no state between calls.
 */
public class XinSaveCoilReject extends PosActivity
{


    /**
     * Returns "success" whenever it finishes normally; failures surface as exceptions from the DAO
     * calls or as a PosException wrapping a SQLException from the stored procedure, so the caller
     * never sees any other return string.
     */
    public String runActivity(PosContext context)
    {


        logger.logInfo("XinSaveCoilReject  START ");

        String _RETURN_STR = "success";

        PosMessage message = context.getMessage();

        // SLAB_NO, MISSNO_CAUSE_CD and MISSNO_OCR_DTIME are the only message fields read;
        // everything else is looked up from the database by slab number.
        String MSG_SLAB_NO = (String)message.get("SLAB_NO");
        String MISSNO_CAUSE_CD = (String)message.get("MISSNO_CAUSE_CD");


        // The occurrence time is parsed by position further down: characters 0 to 5 give the
        // year-month key, 6 to 7 the day and 8 to 11 the HHMI value, so it must be at least 12
        // characters long in the 01 to 04 branch.
        String MSG_MISSNO_OCR_DTIME = (String)message.get("MISSNO_OCR_DTIME");


        // Cause codes 01, 02, 03 and 04 take the else branch with shift and group lookup; any
        // other code takes this branch.
        if(!MISSNO_CAUSE_CD.equals("01") && !MISSNO_CAUSE_CD.equals("02") &&!MISSNO_CAUSE_CD.equals("03") &&!MISSNO_CAUSE_CD.equals("04") ){


            PosDateFormat formatter = new PosDateFormat();

            // The shift is computed by PosDateFormat here but only written to the debug log;
            // nothing else in this branch uses it.
            String sShift = formatter.getShiftT(MSG_MISSNO_OCR_DTIME);

            logger.logDebug("XinSaveCoilReject  sShift:"+sShift);

            PosParameter param0 = new PosParameter();
            param0.setWhereClauseParameter(0 ,MSG_SLAB_NO);
            // The spec-mill row for the slab supplies the coil number and the edit sequence used
            // by the plan updates and the stored procedure call below.
            PosRowSet specMillVo   = getDao("mesdao").find("NIH020040_SPEC_MILL.select",param0);

            String CoilNo = null;
            Number SlabEdtSeq = null;

            // Only the first row is read; if none is found CoilNo and SlabEdtSeq stay null, so the
            // insert below gets a null coil number and the three plan updates are skipped.
            if(specMillVo.hasNext())
            {
                PosRow specMillROW   = specMillVo.next();
                CoilNo         = (String)specMillROW.getAttribute("COIL_NO");
                SlabEdtSeq         = (Number)specMillROW.getAttribute("SLAB_EDT_SEQ");
            }






            PosParameter param1 = new PosParameter();
            param1.setWhereClauseParameter(0 ,MSG_SLAB_NO);
            // The existence of a coil row for the slab decides between updating it and inserting a
            // new one, so each slab gets one such row.
            PosRowSet rejCoilVo   = getDao("mesdao").find("NIH020040_COIL_COMM.select",param1);


            PosParameter param2 = new PosParameter();
            if(rejCoilVo.hasNext()){

                // Update and insert pass the same constants "1" and "5" plus the cause code; the
                // update keys on the slab number, the insert stores the slab and coil numbers as
                // values.
                param2.setWhereClauseParameter(0 ,"1");
                param2.setWhereClauseParameter(1 ,"5");
                param2.setWhereClauseParameter(2 ,MISSNO_CAUSE_CD);
                param2.setWhereClauseParameter(3 ,MSG_SLAB_NO);
                getDao("mesdao").update("NIH020040_COIL.update",param2);
            }else{
                param2.setValueParamter(0 ,MSG_SLAB_NO);
                param2.setValueParamter(1 ,CoilNo);
                param2.setValueParamter(2 ,"1");
                param2.setValueParamter(3 ,"5");
                param2.setValueParamter(4 ,MISSNO_CAUSE_CD);
                getDao("mesdao").insert("NIH020040_COIL.insert",param2);
            }


            PosParameter param66 = new PosParameter();
            param66.setWhereClauseParameter(0 ,MSG_SLAB_NO);
            // Runs for every cause code in this branch, whether or not a spec-mill row was found.
            getDao("mesdao").update("UIH020020_08.update",param66);



            String SlabCurrProgCd = null;
            String SlabBefProgCd = null;

            String SlabOrdNo        = null;
            String SlabOrdSeq       = null;
            java.math.BigDecimal SlabWgt        = null;



            PosParameter param3 = new PosParameter();
            param3.setWhereClauseParameter(0 ,MSG_SLAB_NO);
            // Current and previous progress codes, order number, order sequence and weight come
            // from the slab row and feed only the NIE012070 message; with no slab row they are all
            // sent as null.
            PosRowSet slabVo   = getDao("mesdao").find("NIH020030_SLAB.select",param3);

            if(slabVo.hasNext())
            {
                PosRow slabROW   = slabVo.next();
                SlabCurrProgCd         = (String)slabROW.getAttribute("CUR_PROG_CD");
                SlabBefProgCd          = (String)slabROW.getAttribute("BEF_PROG_CD");
                SlabOrdNo              = (String)slabROW.getAttribute("ORD_NO");
                SlabOrdSeq             = (String)slabROW.getAttribute("ORD_SEQ");
                SlabWgt                = (java.math.BigDecimal)slabROW.getAttribute("SLAB_WGT");
            }



            // The three plan updates are tied to the edit sequence; the first also filters on the
            // coil number, the other two only on the sequence, and all set the flag "C".
            if(SlabEdtSeq != null){
                PosParameter param4 = new PosParameter();
                param4.setWhereClauseParameter(0 ,"C");
                param4.setWhereClauseParameter(1 ,MSG_SLAB_NO);
                param4.setWhereClauseParameter(2 ,CoilNo);
                getDao("mesdao").update("NIH020020_SPEC_MILL.update",param4);

                PosParameter param5 = new PosParameter();
                param5.setWhereClauseParameter(0 ,"C");
                param5.setWhereClauseParameter(1 ,SlabEdtSeq);
                getDao("mesdao").update("NIH020020_SPEC_MILL_D.update",param5);

                PosParameter param6 = new PosParameter();
                param6.setWhereClauseParameter(0 ,"C");
                param6.setWhereClauseParameter(1 ,SlabEdtSeq);
                getDao("mesdao").update("NIH020020_MILL_IDX.update",param6);
            }








            // Sends the slab's order and progress data with material type "TM" before NIE012080,
            // which carries no slab data at all.
            SendProg_NIE012070(MSG_SLAB_NO,SlabOrdNo,SlabOrdSeq,SlabCurrProgCd,
                               SlabBefProgCd,"TM",SlabWgt);


            SendProg_NIE012080();


            logger.logDebug("XinSaveCoilReject---> NIB027010 TC  sql call");

            // The procedure takes the coil number and mode "C" as inputs and returns two VARCHAR
            // out parameters, a code and a message, which are only logged; a non-success code does
            // not stop the activity.
            CallableStatement PlRtn = getDao("mesdao").getCallableStatement("NIH020020_NIB027010");
            logger.logDebug("XinSaveCoilReject---> NIB027010 TC  try");


            try
            {
                // A null statement from the DAO is only logged, so the call is skipped and the
                // activity still returns "success".
                if(PlRtn != null)
                {
                    PlRtn.setString(1, CoilNo);
                    PlRtn.setString(2, "C");

                    PlRtn.registerOutParameter(3, Types.VARCHAR);
                    PlRtn.registerOutParameter(4, Types.VARCHAR);

                    PlRtn.execute();

                    String sRetCode = PlRtn.getString(3);
                    String sRetMsg = PlRtn.getString(4);

                    logger.logDebug("XinSaveCoilReject---> NIB027010 TC  PlRtn1:["+sRetCode+"]:"+sRetMsg);


                }
                else
                {
                    logger.logDebug("XinSaveCoilReject---> NIB027010 PlRtn2:"+PlRtn);

                }
            }
            catch(SQLException e)
            {

                // Any SQLException from binding or executing is rethrown as a PosException
                // carrying only its message text, which aborts the activity after the earlier
                // updates were issued.
                throw new PosException(e.getMessage());

            }
            finally
            {

                // Closing happens in finally so the statement is released on both success and
                // failure; a failure to close is logged and swallowed so it cannot replace the
                // original exception.
                if(PlRtn != null)
                {
                    try
                    {
                        PlRtn.close();
                    }
                    catch(SQLException e)
                    {
                        logger.logWarn(e.getMessage(), e);
                        logger.logDebug("XinSaveCoilReject---> NIB027010 SQLException:"+e);
                    }
                }

            }



        }else{
            // Cause codes 01 to 04: this branch derives the shift and group for the occurrence
            // time before touching any reject rows, because the reject insert stores both.
            PosDateFormat formatter = new PosDateFormat();

            String sShift = null;
            String sGroup = null;

            PosParameter paramSA = new PosParameter();
            PosParameter paramSB = new PosParameter();
            PosParameter paramSC = new PosParameter();

            // The three common-code rows under H07001 with small codes 1, 2 and 3 hold start and
            // end HHMI boundaries for shifts A, B and C; row 2 also carries the SHRXM flag that
            // picks the three-shift layout.
            String sqlA = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '1'";
            String sqlB = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM,A.SHRXM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '2'";
            String sqlC = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A WHERE A.LG_CD = 'H07001' AND A.SM_CD = '3'";

            PosRowSet ShiftA= getDao("mesdao").findByQueryStatement(sqlA,paramSA);
            PosRowSet ShiftB= getDao("mesdao").findByQueryStatement(sqlB,paramSB);
            PosRowSet ShiftC= getDao("mesdao").findByQueryStatement(sqlC,paramSC);

            java.math.BigDecimal SM_EFNMA    = null;
            java.math.BigDecimal SM_ESNMA    = null;

            java.math.BigDecimal SM_EFNMB    = null;
            java.math.BigDecimal SM_ESNMB    = null;
            String SHRXM= null;

            java.math.BigDecimal SM_EFNMC    = null;
            java.math.BigDecimal SM_ESNMC    = null;
            // Each boundary query reads at most its first row; a missing row leaves that pair of
            // boundaries null.
            if(ShiftA.hasNext())
            {
                PosRow ShiftAA       = ShiftA.next() ;
                SM_EFNMA             = (java.math.BigDecimal)ShiftAA.getAttribute("SM_EFNM");
                SM_ESNMA             = (java.math.BigDecimal)ShiftAA.getAttribute("SM_ESNM");
            }

            if(ShiftB.hasNext())
            {
                PosRow ShiftBB       = ShiftB.next() ;
                SM_EFNMB             = (java.math.BigDecimal)ShiftBB.getAttribute("SM_EFNM");
                SM_ESNMB             = (java.math.BigDecimal)ShiftBB.getAttribute("SM_ESNM");
                SHRXM                = (String)ShiftBB.getAttribute("SHRXM");
            }

            if(ShiftC.hasNext())
            {
                PosRow ShiftCC       = ShiftC.next() ;
                SM_EFNMC             = (java.math.BigDecimal)ShiftCC.getAttribute("SM_EFNM");
                SM_ESNMC             = (java.math.BigDecimal)ShiftCC.getAttribute("SM_ESNM");
            }

            // shift is chosen from the HHMI part of the occurrence time against the configured boundaries
            int hhmi = Integer.parseInt(MSG_MISSNO_OCR_DTIME.substring(8,12));
            // Null boundaries count as 0 in the comparisons, while the null test on the B
            // boundaries below still picks the two-shift layout.
            int SM_EFNMAA = SM_EFNMA==null?0:SM_EFNMA.intValue();
            int SM_ESNMAA = SM_ESNMA==null?0:SM_ESNMA.intValue();
            int SM_EFNMBB = SM_EFNMB==null?0:SM_EFNMB.intValue();
            int SM_ESNMBB = SM_ESNMB==null?0:SM_ESNMB.intValue();
            int SM_EFNMCC = SM_EFNMC==null?0:SM_EFNMC.intValue();
            int SM_ESNMCC = SM_ESNMC==null?0:SM_ESNMC.intValue();

            // Two-shift layout when the B boundaries are missing: strictly inside A gives shift 1,
            // anything else gives shift 3. With A bounds 800 and 1600, hhmi 1430 gives 1, while
            // 800 itself fails the strict test and gives 3.
            if(SM_EFNMB==null || SM_ESNMB==null){

                if(hhmi > SM_EFNMAA && hhmi < SM_ESNMAA){
                    sShift = "1";
                                 }else{
                    sShift = "3";
                }
            }else if(SHRXM!=null && SHRXM.equals("Y")){
                // SHRXM "Y" layout: A is tested first, then C, and whatever falls in neither is
                // shift 2. With A 800 to 1600 and C 0 to 800, hhmi 1700 gives 2.
                if(hhmi > SM_EFNMAA && hhmi < SM_ESNMAA){
                    sShift = "1";
                                 }else if(hhmi > SM_EFNMCC && hhmi < SM_ESNMCC){
                    sShift = "3";
                                 }else{
                    sShift = "2";
                                 }
            }else{
                // Default three-shift layout: A first, then B, and the remainder is shift 3, so
                // times past the B end or before the A start both land in shift 3.
                if(hhmi > SM_EFNMAA && hhmi < SM_ESNMAA){
                    sShift = "1";
                                 }else if(hhmi > SM_EFNMBB && hhmi < SM_ESNMBB){
                    sShift = "2";
                }else{
                    sShift = "3";
                }
            }

            String ZDate = null;
            String MDate = null;

            // The occurrence time moved by +1 and -1 through AddDateFunc; only their first eight
            // characters are used, as the year-month and day keys for shifts that cross midnight.
            MDate = formatter.AddDateFunc(MSG_MISSNO_OCR_DTIME,1);
            ZDate = formatter.AddDateFunc(MSG_MISSNO_OCR_DTIME,-1);
            // The group lookup repeats the layout test above, so each layout resolves its shift to
            // a calendar day for the NIG020210_SHIFT query with the fixed fourth key "H".
            if(SM_EFNMB==null || SM_ESNMB==null){

                if(sShift!=null && sShift.equals("3")){
                    PosParameter paramC = new PosParameter();
                    // Two-shift night: from the C start up to 2400 the group is looked up on the
                    // occurrence date itself. With C bounds 2000 and 800, hhmi 2130 uses the same
                    // date. If no C row exists its start is 0, so every shift-3 time takes this
                    // path.
                    if(hhmi >= SM_EFNMCC && hhmi <= 2400) {
                        paramC.setWhereClauseParameter(0,MSG_MISSNO_OCR_DTIME.substring(0,6));
                        paramC.setWhereClauseParameter(1,MSG_MISSNO_OCR_DTIME.substring(6,8));
                        paramC.setWhereClauseParameter(2,sShift);
                        paramC.setWhereClauseParameter(3,"H");
                        PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramC);
                        if(groupVO.hasNext())
                        {
                            PosRow groupROW  = groupVO.next() ;
                            sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                       }
                        logger.logDebug(" 两班早班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回时间:"+MSG_MISSNO_OCR_DTIME);
                    }else if(hhmi >= 0 && hhmi <= SM_ESNMCC){
                        paramC.setWhereClauseParameter(0,ZDate.substring(0,6));
                        paramC.setWhereClauseParameter(1,ZDate.substring(6,8));
                        paramC.setWhereClauseParameter(2,sShift);
                        paramC.setWhereClauseParameter(3,"H");
                        PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramC);
                        if(groupVO.hasNext())
                        {
                            PosRow groupROW  = groupVO.next() ;
                            sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                       }
                        logger.logDebug(" 两班晚班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回前移时间:"+ZDate);
                    }
                }else if(sShift!=null && sShift.equals("1")){

                    // Shift 1 never crosses midnight, so the occurrence date is used directly.
                    PosParameter paramA = new PosParameter();
                    paramA.setWhereClauseParameter(0 ,MSG_MISSNO_OCR_DTIME.substring(0,6));
                    paramA.setWhereClauseParameter(1 ,MSG_MISSNO_OCR_DTIME.substring(6,8));
                    paramA.setWhereClauseParameter(2 ,sShift);
                    paramA.setWhereClauseParameter(3 ,"H");
                    PosRowSet    groupVO  = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);

                    if(groupVO.hasNext())
                    {
                        PosRow  groupROW  = groupVO.next() ;
                        sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                   }
                    logger.logDebug(" 两班早班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回时间:"+MSG_MISSNO_OCR_DTIME);
                }else{
                    // Reached when the two-shift layout yields a shift other than 1 or 3; the
                    // group then stays null and is stored as such in a new reject row.
                    logger.logDebug(" 两班班次班组不存在的情况！！ ");
                }


            }else if(SHRXM!=null && SHRXM.equals("Y")){


                // Three-shift layout with SHRXM "Y": shifts 1 and 3 use the occurrence date, and
                // shift 2 is the one that can cross midnight.
                if(sShift!=null && sShift.equals("1")){

                    PosParameter paramA = new PosParameter();
                    paramA.setWhereClauseParameter(0 ,MSG_MISSNO_OCR_DTIME.substring(0,6));
                    paramA.setWhereClauseParameter(1 ,MSG_MISSNO_OCR_DTIME.substring(6,8));
                    paramA.setWhereClauseParameter(2 ,sShift);
                    paramA.setWhereClauseParameter(3 ,"H");

                    PosRowSet    groupVO  = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);

                    if(groupVO.hasNext())
                    {
                        PosRow  groupROW  = groupVO.next() ;
                        sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                   }
                    logger.logDebug(" 三班早班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回时间:"+MSG_MISSNO_OCR_DTIME);
                }else if(sShift!=null && sShift.equals("2")){
                    // Shift 2 from its B start up to 2400 belongs to the occurrence date.
                    if(hhmi >= SM_EFNMBB && hhmi <= 2400) {

                        PosParameter paramA = new PosParameter();
                        paramA.setWhereClauseParameter(0 ,MSG_MISSNO_OCR_DTIME.substring(0,6));
                        paramA.setWhereClauseParameter(1 ,MSG_MISSNO_OCR_DTIME.substring(6,8));
                        paramA.setWhereClauseParameter(2 ,sShift);
                        paramA.setWhereClauseParameter(3 ,"H");
                        PosRowSet    groupVO  = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);

                        if(groupVO.hasNext())
                        {
                            PosRow  groupROW  = groupVO.next() ;
                            sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                       }
                        logger.logDebug(" 三班中班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回时间:"+MSG_MISSNO_OCR_DTIME);

                    }else if(hhmi >= 0 && hhmi <= SM_ESNMBB){

                        // Shift 2 between 0 and its B end started the previous day, so the ZDate
                        // keys are used; with B bounds 1600 and 0, only hhmi 0 reaches here.
                        PosParameter paramA = new PosParameter();
                        paramA.setWhereClauseParameter(0 ,ZDate.substring(0,6));
                        paramA.setWhereClauseParameter(1 ,ZDate.substring(6,8));
                        paramA.setWhereClauseParameter(2 ,sShift);
                        paramA.setWhereClauseParameter(3 ,"H");
                        PosRowSet groupVO    = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);

                        if(groupVO.hasNext())
                        {
                            PosRow  groupROW  = groupVO.next() ;
                            sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                       }
                        logger.logDebug(" 三班中班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回前移时间:"+ZDate);
                    }
                }else if(sShift!=null && sShift.equals("3")){

                    // Shift 3 in this layout is looked up on the occurrence date without any range
                    // test.
                    PosParameter paramA = new PosParameter();
                    paramA.setWhereClauseParameter(0 ,MSG_MISSNO_OCR_DTIME.substring(0,6));
                    paramA.setWhereClauseParameter(1 ,MSG_MISSNO_OCR_DTIME.substring(6,8));
                    paramA.setWhereClauseParameter(2 ,sShift);
                    paramA.setWhereClauseParameter(3 ,"H");
                    PosRowSet    groupVO  = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);

                    if(groupVO.hasNext())
                    {
                        PosRow  groupROW  = groupVO.next() ;
                        sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                   }
                    logger.logDebug(" 三班晚班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回时间:"+MSG_MISSNO_OCR_DTIME);

                }
            }else{

                // Default three-shift layout: shifts 1 and 2 use the occurrence date, and only
                // shift 3 picks its date by time range.
                if(sShift!=null && sShift.equals("1")){

                    PosParameter paramA = new PosParameter();
                    paramA.setWhereClauseParameter(0 ,MSG_MISSNO_OCR_DTIME.substring(0,6));
                    paramA.setWhereClauseParameter(1 ,MSG_MISSNO_OCR_DTIME.substring(6,8));
                    paramA.setWhereClauseParameter(2 ,sShift);
                    paramA.setWhereClauseParameter(3 ,"H");
                    PosRowSet    groupVO  = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);

                    if(groupVO.hasNext())
                    {
                        PosRow  groupROW  = groupVO.next() ;
                        sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                   }
                    logger.logDebug(" 三班早班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回时间:"+MSG_MISSNO_OCR_DTIME);
                }else if(sShift!=null && sShift.equals("2")){
                    PosParameter paramA = new PosParameter();
                    paramA.setWhereClauseParameter(0 ,MSG_MISSNO_OCR_DTIME.substring(0,6));
                    paramA.setWhereClauseParameter(1 ,MSG_MISSNO_OCR_DTIME.substring(6,8));
                    paramA.setWhereClauseParameter(2 ,sShift);
                    paramA.setWhereClauseParameter(3 ,"H");
                    PosRowSet groupVO    = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);

                    if(groupVO.hasNext())
                    {
                        PosRow  groupROW  = groupVO.next() ;
                        sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                   }
                    logger.logDebug(" 三班中班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回时间:"+MSG_MISSNO_OCR_DTIME);

                }else if(sShift!=null && sShift.equals("3")){
                    // Shift 3 from 0 to its C end keeps the occurrence date. This range is tested
                    // first, so a time inside both ranges uses the same date.
                    if(hhmi >= 0 && hhmi <= SM_ESNMCC){
                        PosParameter paramA = new PosParameter();
                        paramA.setWhereClauseParameter(0 ,MSG_MISSNO_OCR_DTIME.substring(0,6));
                        paramA.setWhereClauseParameter(1 ,MSG_MISSNO_OCR_DTIME.substring(6,8));
                        paramA.setWhereClauseParameter(2 ,sShift);
                        paramA.setWhereClauseParameter(3 ,"H");
                        PosRowSet groupVO    = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);

                        if(groupVO.hasNext())
                        {
                            PosRow  groupROW  = groupVO.next() ;
                            sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                       }
                        logger.logDebug(" 三班晚班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回时间:"+MSG_MISSNO_OCR_DTIME);
                    }else if(hhmi >= SM_EFNMCC && hhmi <= 2400) {
                        PosParameter paramA = new PosParameter();
                        paramA.setWhereClauseParameter(0 ,MDate.substring(0,6));
                        paramA.setWhereClauseParameter(1 ,MDate.substring(6,8));
                        paramA.setWhereClauseParameter(2 ,sShift);
                        paramA.setWhereClauseParameter(3 ,"H");
                        PosRowSet groupVO    = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);

                        if(groupVO.hasNext())
                        {
                            PosRow  groupROW  = groupVO.next() ;
                            sGroup       = (String)groupROW.getAttribute("GR_GROUP_CD");
                                       }
                        logger.logDebug(" 三班晚班当前的班次班组！！ " + sShift + ":" + sGroup +"轧回时间:"+MDate);
                    }
                }
            }

            // The current date from PosDateFormat is the timestamp written into the reject, slab
            // and coil updates below.
            String sysDate = formatter.getCurrentDate();
            logger.logDebug("XinSaveCoilReject  sShift:"+sShift);


            PosParameter param0 = new PosParameter();
            param0.setWhereClauseParameter(0 ,MSG_SLAB_NO);
            // Without a spec-mill row for the slab nothing is written in this branch; the shift
            // and group work above is then only logged.
            PosRowSet specMillVo   = getDao("mesdao").find("NIH020040_SPEC_MILL.select",param0);

            String CoilNo = null;
            Number SlabEdtSeq = null;


            if(specMillVo.hasNext())
            {
                PosRow specMillROW   = specMillVo.next();
                CoilNo         = (String)specMillROW.getAttribute("COIL_NO");
                SlabEdtSeq         = (Number)specMillROW.getAttribute("SLAB_EDT_SEQ");


                PosParameter param00 = new PosParameter();
                param00.setWhereClauseParameter(0 ,MSG_SLAB_NO);
                param00.setWhereClauseParameter(1 ,CoilNo);

                // Existence check keyed on both slab and coil number; the update that follows is
                // keyed on the slab number only.
                PosRowSet rejVo   = getDao("mesdao").find("NIH020030_01.select",param00);


                PosParameter param11 = new PosParameter();
                if(rejVo.hasNext()){
                    // Update and insert both write an empty first flag, status "3", the cause code
                    // and the current date. Only the insert also stores shift, group and the
                    // program id "NIH020040", so an existing row keeps its original shift and
                    // group.
                    param11.setWhereClauseParameter(0 ,"");
                    param11.setWhereClauseParameter(1 ,"3");
                    param11.setWhereClauseParameter(2 ,MISSNO_CAUSE_CD);
                    param11.setWhereClauseParameter(3 ,sysDate);
                    param11.setWhereClauseParameter(4 ,MSG_SLAB_NO);
                    getDao("mesdao").update("NIH020030_REJ.update",param11);
                }else{

                    param11.setValueParamter(0 ,MSG_SLAB_NO);
                    param11.setValueParamter(1 ,CoilNo);
                    param11.setValueParamter(2 ,"");
                    param11.setValueParamter(3 ,"3");
                    param11.setValueParamter(4 ,MISSNO_CAUSE_CD);
                    param11.setValueParamter(5 ,sysDate);
                    param11.setValueParamter(6 ,sShift);
                    param11.setValueParamter(7 ,sGroup);
                    param11.setValueParamter(8 ,"NIH020040");
                    getDao("mesdao").insert("NIH020040_REJ.insert",param11);
                }



                PosParameter param9 = new PosParameter();
                // The furnace status is read before the updates below and decides at the end
                // whether the message and the procedure call run; with no furnace row it stays
                // null.
                String sql9 = "select RHF_STAT from TBH02_REHEATFUR where slab_no = ? and coil_no = ? ";
                param9.setWhereClauseParameter(0, MSG_SLAB_NO);
                param9.setWhereClauseParameter(1, CoilNo);
                String RHF_STAT = null;
                PosRowSet rowset9 = getDao("mesdao").findByQueryStatement(sql9,param9);
                if(rowset9.hasNext()) {
                    PosRow row9 = rowset9.next();
                    RHF_STAT = (String)row9.getAttribute("RHF_STAT");
                    logger.logDebug("XinSaveSlabReject---> 加热炉吊销的状态："+ RHF_STAT);
                }


                // The slab update writes "2", "C", the cause code, the date and the program id,
                // keyed on the slab number.
                PosParameter param2 = new PosParameter();
                param2.setWhereClauseParameter(0 ,"2");
                param2.setWhereClauseParameter(1 ,"C");
                param2.setWhereClauseParameter(2 ,MISSNO_CAUSE_CD);
                param2.setWhereClauseParameter(3 ,sysDate);
                param2.setWhereClauseParameter(4 ,"NIH020040");
                param2.setWhereClauseParameter(5 ,MSG_SLAB_NO);
                getDao("mesdao").update("UIH020020_04.update",param2);



                // Keyed on slab number with program id "NIH020040" and the code "C8".
                PosParameter param77 = new PosParameter();
                param77.setWhereClauseParameter(0 , MSG_SLAB_NO);
                param77.setWhereClauseParameter(1 , "NIH020040");
                param77.setWhereClauseParameter(2 , "C8");
                getDao("mesdao").update("UIH020020_10.update",param77);


                // Writes "3" for the slab and coil pair.
                PosParameter param4 = new PosParameter();
                param4.setWhereClauseParameter(0 , "3");
                param4.setWhereClauseParameter(1 , MSG_SLAB_NO);
                param4.setWhereClauseParameter(2 , CoilNo);
                getDao("mesdao").update("UIH020020_07.update",param4);



                // Coil update with an empty first value and flag "S", keyed on the coil number
                // alone.
                PosParameter param8 = new PosParameter();
                param8.setWhereClauseParameter(0 ,"");
                param8.setWhereClauseParameter(1 ,"S");
                param8.setWhereClauseParameter(2 ,MISSNO_CAUSE_CD);
                param8.setWhereClauseParameter(3 ,sysDate);
                param8.setWhereClauseParameter(4 ,CoilNo);
                getDao("mesdao").update("NIH020030_COIL.update",param8);


                // Null or any value other than "3" lets the message and the procedure run; only
                // "3" skips them, and the rows updated above stay written either way.
                if(!"3".equals(RHF_STAT)){

                    // The NIF024060 message is sent before the procedure call; if it throws, the
                    // procedure is not called.
                    SendProg_NIF024060(MSG_SLAB_NO);


                    logger.logDebug("XinSaveSlabReject---> NIB027010 TC  sql call");
                    // Same procedure and error handling as the other branch, but with mode "S";
                    // the out code and message are only logged.
                    CallableStatement PlRtn = getDao("mesdao").getCallableStatement("NIH020020_NIB027010");
                    logger.logDebug("XinSaveSlabReject---> NIB027010 TC  try");

                    try
                    {
                        if(PlRtn != null)
                        {
                            PlRtn.setString(1, CoilNo);
                            PlRtn.setString(2, "S");

                            PlRtn.registerOutParameter(3, Types.VARCHAR);
                            PlRtn.registerOutParameter(4, Types.VARCHAR);

                            PlRtn.execute();

                            String sRetCode = PlRtn.getString(3);
                            String sRetMsg = PlRtn.getString(4);

                            logger.logDebug("XinSaveSlabReject---> NIB027010 TC  PlRtn1:["+sRetCode+"]:"+sRetMsg);


                        }
                        else
                        {
                            logger.logDebug("XinSaveSlabReject---> NIB027010 PlRtn2:"+PlRtn);

                        }
                    }
                    catch(SQLException e)
                    {

                        // Wrapping in PosException ends the activity here, after every update in
                        // this branch has been issued.
                        throw new PosException(e.getMessage());

                    }
                    finally
                    {

                        if(PlRtn != null)
                        {
                            try
                            {
                                PlRtn.close();
                            }
                            catch(SQLException e)
                            {
                                logger.logWarn(e.getMessage(), e);
                                logger.logDebug("XinSaveSlabReject---> NIB027010 SQLException:"+e);
                            }
                        }

                    }

                }else{
                    logger.logDebug("XinSaveSlabReject---> 加热炉多次吊销时不允许调用品质和进程："+ RHF_STAT);
                }


            }else{
                logger.logDebug("XinSaveCoilReject  通过板坯号查询不到计划中的钢卷号信息 ");
            }




        }


        // Both branches reach this return when nothing threw, so a successful run always yields
        // "success".
        return _RETURN_STR;
    }


    /**
     * Builds an NIE012070 message from the given slab fields, with previous order number and
     * sequence always null and fixed program and register ids, then dispatches it in two steps.
     */
    public void SendProg_NIE012070(String MatNo,String sOrdNo,String sOrdSeq,String sProgCd,String sBefProgCd,String sKind,BigDecimal wgt){

        logger.logDebug("XinSaveCcmResult SendProg_NIE012070 ");

        // A fresh context and message are used, so nothing from the caller's incoming message or
        // context reaches the outgoing one.
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012070";
        String MSG_ID = "NIE012070";

        message.setTCID(TcId);

        message.setObject("MSG_ID",MSG_ID);
        message.setObject("BEF_ORD_NO",null);
        message.setObject("BEF_ORD_SEQ",null);
        message.setObject("ORD_NO",sOrdNo);
        message.setObject("ORD_SEQ",sOrdSeq);
        message.setObject("BEF_PROG_CD",sBefProgCd);
        message.setObject("PROG_CD",sProgCd);
        message.setObject("MAT_TYPE",sKind);
        message.setObject("MAT_NO",MatNo);
        message.setObject("WGT",wgt);
        message.setObject("PGMID","XinSaveCoilRject");
        message.setObject("REG_ID","MILL L2");

        context.setMessage(message);
        // First the message is run through processComponent with index 1; the value returned by
        // getTC() afterwards is not kept.
        processComponent(1, context);
        context.getMessage().getTC();

        message.setTCID(TcId);
        String serviceName = "NIE012070";
        String SERVICE_POSTFIX = "-service";
        // The service name is the message id plus "-service"; the same context and message are
        // then handed to the framework's sub-controller with false as its second argument.
        context.put("ServiceName", serviceName+SERVICE_POSTFIX);
        context.setMessage(message);
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context,false);




    }


    /**
     * Same two-step dispatch as SendProg_NIE012070, but the NIE012080 message carries only its id
     * and an AA field set to null, so it does not depend on the slab being rejected.
     */
    public void SendProg_NIE012080(){


        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012080";
        String MSG_ID = "NIE012080";

        message.setTCID(TcId);

        message.setObject("MSG_ID",MSG_ID);
        message.setObject("AA",null);

        context.setMessage(message);
        processComponent(1, context);
        context.getMessage().getTC();



        message.setTCID(TcId);
        String serviceName = "NIE012080";
        String SERVICE_POSTFIX = "-service";
        context.put("ServiceName", serviceName+SERVICE_POSTFIX);
        context.setMessage(message);
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context,false);



    }



    /**
     * Builds an NIF024060 message of type "C" whose FROM and TO are both the given slab number, so
     * a single slab is covered, and dispatches it like the other SendProg_ methods.
     */
    public void SendProg_NIF024060(String SlabNo){


        logger.logDebug("PosSaveMissionNo SendProg_NIF024060 ");

        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIF024060";
        String MSG_ID = "NIF024060";


        message.setTCID(TcId);

        message.setObject("MSG_ID",MSG_ID);
        message.setObject("TYPE","C");
        message.setObject("FROM",SlabNo);
        message.setObject("TO",SlabNo);

        // The register id here differs from the "MILL L2" used in NIE012070.
        message.setObject("REG_ID","RHF L2");

        context.setMessage(message);
        processComponent(1, context);
        context.getMessage().getTC();



        // The service name again comes from the message id plus "-service" before the
        // sub-controller call.
        message.setTCID(TcId);
        String serviceName = "NIF024060";
        String SERVICE_POSTFIX = "-service";
        context.put("ServiceName", serviceName+SERVICE_POSTFIX);
        context.setMessage(message);
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context,false);



    }



}
