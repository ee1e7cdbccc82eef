/*
 * Moves a range of charge records from one processing line to the other, then renumbers charges
 * within each affected cast. runActivity reads the start and end charge management numbers from
 * the message, takes the line code from their third character and flips it between "1" and "2". It
 * turns the range into sequence bounds and refuses the move if the count check finds anything. It
 * then gives each row a new charge number on the target line through three updates. Finally it
 * runs the NIF012180 service through NIF012180_CALL and rewrites the per-cast charge sequence
 * numbers, throwing PosException at the first failed check or zero-count update.
 */
package xin.glue.nui.F.F01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;
import xin.glue.user.common.StringUtils;

/**
 * 강연전etl - PRC변경
 */
public class SMSPrcChange extends PosActivity implements GlobalConstants
{
    /**
     * Returns "success" only when every check passes and every update touches at least one row;
     * any failure throws PosException, and this method itself does nothing to undo updates already
     * issued before the throw.
     */
    public String runActivity(PosContext context) throws PosException
    {
        //LOCAL VARIABLE...........................
        long V_CAST_CHARGE_SEQ  = 0;
        // Identifies the charge row each update targets; it is reloaded for every row in both
        // loops.
        long V_CHARGE_EDT_SEQ   = 0;
        // Counts from the NIF012150_ChgCntChk query; a nonzero value in either aborts the move.
        long V_L2_ERR_CNT       = 0;
        long V_STS_CNT          = 0;

        // Running charge sequence on the target line, seeded from the last existing one and raised
        // by one per moved row.
        long V_CHG_SEQ           = 0;
        long V_ORG_SEQ           = 0;

        // Inclusive sequence range of the charges named by the start and end numbers; zero means
        // the lookup gave nothing usable.
        long V_ST_SEQ           = 0;
        long V_EN_SEQ           = 0;

        String  V_CAST_MANA_NO   = "";
        String  V_CAST_MANA_ST   = "";
        String  V_CAST_MANA_EN   = "";

        // Cast number of the previous row in the renumbering loop, so the per-cast counter resets
        // when it changes.
        String  V_CAST_MANA_NO_T = "";

        // Current charge number on the target line; each loop pass derives the next one from it.
        String  V_CHARGE_MANA_NO = "";
        String  V_CHARGE_MANA_IC = "";

        String  V_BEF_PROC_CD = "";
        String  V_AFT_PROC_CD = "";
        String  V_LINE_PROC_CD = "";

        String V_TABLE_ID = "";
        String V_TABLE_MODE = "";
        String V_ERR_DESC = "";
        String V_RTN_NAME = "";

        // INPUT PARAMETER...........................
        PosMessage message = context.getMessage();

        String P_CHARGE_MANA_NO_ST = (String)message.get("CHARGE_MANA_NO_ST");
        String P_CHARGE_MANA_NO_EN = (String)message.get("CHARGE_MANA_NO_EN");
        String P_REG_ID            = (String)message.get("REG_ID");

        // Today's date in the JVM's default time zone, used only to build the seed charge number
        // when the target line has none.
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String currDate = formatter.format(new Date());


        // Both ends of the range are required; a missing or empty one stops the run before any
        // query.
        if (P_CHARGE_MANA_NO_ST == null || P_CHARGE_MANA_NO_ST.equals("") || P_CHARGE_MANA_NO_EN == null || P_CHARGE_MANA_NO_EN.equals("")) {
            throw new PosException("SMSPrcChange..CHARGE_MANA_NO IS NULL..");
        }

        // The third character of each number is the line code, so start and end must be on the
        // same line; a number shorter than three characters makes substring throw
        // StringIndexOutOfBoundsException here.
        if (!(P_CHARGE_MANA_NO_ST.substring(2, 3).equals(P_CHARGE_MANA_NO_EN.substring(2, 3)))) {
            throw new PosException("SMSPrcChange..BOF LINE DIFF..");
        }

        V_BEF_PROC_CD = P_CHARGE_MANA_NO_ST.substring(2, 3);

        // Any code other than "1" maps to "1", so "1" becomes "2" and "2" becomes "1".
        if (V_BEF_PROC_CD.equals("1")) {
            V_AFT_PROC_CD = "2";
        } else {
            V_AFT_PROC_CD = "1";
        }

        PosParameter  posParam0 = new PosParameter();
        posParam0.setWhereClauseParameter(0, V_BEF_PROC_CD);
        posParam0.setWhereClauseParameter(1, P_CHARGE_MANA_NO_ST);
        posParam0.setWhereClauseParameter(2, V_BEF_PROC_CD);
        posParam0.setWhereClauseParameter(3, P_CHARGE_MANA_NO_EN);
        // The source line code is bound with each end number so the query can return the sequence
        // bounds as CHG_SEQ_ST and CHG_SEQ_EN.
        PosRowSet SelSeqSTNoVO = (PosRowSet)getDao("mesdao").find("NIF012150_ChgSeqSel.select", posParam0);

        // Only the first row is read; a null column becomes "0", while a non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        SelSeqSTNoVO.reset(); if (SelSeqSTNoVO.hasNext()) { PosRow SelSeqSTNoRow = (PosRow)SelSeqSTNoVO.next();
            V_ST_SEQ = Long.parseLong(((SelSeqSTNoRow.getAttribute("CHG_SEQ_ST") == null) ? "0" : SelSeqSTNoRow.getAttribute("CHG_SEQ_ST")).toString());
            V_EN_SEQ = Long.parseLong(((SelSeqSTNoRow.getAttribute("CHG_SEQ_EN") == null) ? "0" : SelSeqSTNoRow.getAttribute("CHG_SEQ_EN")).toString());
        }

        // Zero covers both no row returned and a null column.
        if (V_ST_SEQ == 0L || V_EN_SEQ == 0L) {
            throw new PosException("SMSPrcChange..ST_SEQ OR EN_SEQ IS ZERO..");
        }

        if (V_EN_SEQ < V_ST_SEQ) {
            throw new PosException("SMSPrcChange..EN_SEQ < ST_SEQ..");
        }

        PosParameter  posParam1 = new PosParameter();
        posParam1.setWhereClauseParameter(0, V_BEF_PROC_CD);
        posParam1.setWhereClauseParameter(1, String.valueOf(V_ST_SEQ));
        posParam1.setWhereClauseParameter(2, String.valueOf(V_EN_SEQ));
        // Checks the whole sequence range on the source line before anything is changed.
        PosRowSet ChgCntChkVO = (PosRowSet)getDao("mesdao").find("NIF012150_ChgCntChk.select", posParam1);

        ChgCntChkVO.reset(); if (ChgCntChkVO.hasNext()) { PosRow ChgCntChkRow = (PosRow)ChgCntChkVO.next();
            V_L2_ERR_CNT = Long.parseLong(((ChgCntChkRow.getAttribute("L2_CNT") == null) ? "0" : ChgCntChkRow.getAttribute("L2_CNT")).toString());
            V_STS_CNT    = Long.parseLong(((ChgCntChkRow.getAttribute("STATUS_CNT") == null) ? "0" : ChgCntChkRow.getAttribute("STATUS_CNT")).toString());

            // A nonzero count blocks the move of the entire range, not only of the rows it
            // concerns.
            if (V_L2_ERR_CNT != 0L)
                throw new PosException("SMSPrcChange..L2 SEND = 'Y'..");
            if (V_STS_CNT != 0L) {
                throw new PosException("SMSPrcChange..STATUS_CD = 'B'..");
            }
        }

        PosParameter  posParam8 = new PosParameter();
        posParam8.setWhereClauseParameter(0, P_CHARGE_MANA_NO_ST);
        posParam8.setWhereClauseParameter(1, P_CHARGE_MANA_NO_EN);
        // Cast numbers of the first and last charge in the range; they bound the renumbering pass
        // at the end.
        PosRowSet ChgManaSelVO = (PosRowSet)getDao("mesdao").find("NIF012150_ChgManaSel.select", posParam8);

        ChgManaSelVO.reset(); if (ChgManaSelVO.hasNext()) { PosRow ChgManaSelRow = (PosRow)ChgManaSelVO.next();
            V_CAST_MANA_ST = (String)ChgManaSelRow.getAttribute("CAST_MANA_NO_ST");
            V_CAST_MANA_EN = (String)ChgManaSelRow.getAttribute("CAST_MANA_NO_EN");
        } else
            throw new PosException("SMSPrcChange..NOT FOUND CAST_MANA_NO..");

        PosParameter posParam3 = new PosParameter();
        posParam3.setWhereClauseParameter(0, V_AFT_PROC_CD);
        posParam3.setWhereClauseParameter(1, V_AFT_PROC_CD);
        // Latest charge number and sequence already on the target line, so new numbers continue
        // after them.
        PosRowSet ChgNoLastVO = (PosRowSet)getDao("mesdao").find("NIF012150_ChgNoLast.select", posParam3);

        ChgNoLastVO.reset(); if (ChgNoLastVO.hasNext()) { PosRow ChgNoLastRow = (PosRow)ChgNoLastVO.next();
            V_CHG_SEQ        = Long.parseLong(((ChgNoLastRow.getAttribute("CHG_SEQ") == null) ? "0" : ChgNoLastRow.getAttribute("CHG_SEQ")).toString());
            V_CHARGE_MANA_NO =  (String)ChgNoLastRow.getAttribute("CHARGE_MANA_NO");
        } else {
            V_CHG_SEQ        = 0L;
            // Seed used when the target line has no charge yet: "3", the fourth character of the
            // yyyyMMdd date (last digit of the year), the target line code and "-00000A"; the
            // first moved row gets the number after it.
            V_CHARGE_MANA_NO = "3" + currDate.substring(3, 4) + V_AFT_PROC_CD + "-00000A";
        }

         // BOF 자재 헤더 UPDATE..........................................................
        PosParameter  posParam4 = new PosParameter();
        posParam4.setWhereClauseParameter(0, V_BEF_PROC_CD);
        posParam4.setWhereClauseParameter(1, String.valueOf(V_ST_SEQ));
        posParam4.setWhereClauseParameter(2, String.valueOf(V_EN_SEQ));
        // Each returned row is one charge to move, and the order the query returns them in decides
        // which charge gets which new number.
        PosRowSet ChgIdxVO = (PosRowSet)getDao("mesdao").find("NIF012150_ChgIdx.select", posParam4);

        ChgIdxVO.reset(); while(ChgIdxVO.hasNext()) { PosRow ChgIdxRow = (PosRow)ChgIdxVO.next();

            V_ORG_SEQ            =  Long.parseLong(((ChgIdxRow.getAttribute("ORG_SEQ") == null) ? "0" : ChgIdxRow.getAttribute("ORG_SEQ")).toString());
            V_CHARGE_EDT_SEQ     =  Long.parseLong(((ChgIdxRow.getAttribute("CHARGE_EDT_SEQ") == null) ? "0" : ChgIdxRow.getAttribute("CHARGE_EDT_SEQ")).toString());
            V_LINE_PROC_CD       =  (String)ChgIdxRow.getAttribute("LINE_PROC_CD");

            // Characters 4 to 8 hold the running counter; they are passed with 1 to
            // StringUtils.calculateIntegerStringValue to get the next counter.
            V_CHARGE_MANA_IC = StringUtils.calculateIntegerStringValue(V_CHARGE_MANA_NO.substring(4, 9), 1);

            // Rebuilds the number from the first four characters, the new counter and the tenth
            // character; for "312-00000A" it keeps "312-" and "A" around the new counter, and
            // anything past the tenth character is dropped.
            V_CHARGE_MANA_NO = V_CHARGE_MANA_NO.substring(0, 4) + V_CHARGE_MANA_IC + V_CHARGE_MANA_NO.substring(9, 10);


            // Number and sequence advance before the updates, so the first row takes the last
            // existing sequence plus one, or 1 after a seed.
            V_CHG_SEQ        = V_CHG_SEQ + 1;

            // Swaps the line-specific part of LINE_PROC_CD to match the target line; replaceAll
            // reads its first argument as a regex, and these contain no special characters.
            if (V_BEF_PROC_CD.equals("1")) {
                V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("B1C1", "B2C2");
            } else {
                V_LINE_PROC_CD = V_LINE_PROC_CD.replaceAll("B2C2", "B1C1");
            }


            PosParameter  posParam5 = new PosParameter();
            posParam5.setWhereClauseParameter(0, String.valueOf(V_CHG_SEQ));
            posParam5.setWhereClauseParameter(1, V_CHARGE_MANA_NO);
            posParam5.setWhereClauseParameter(2, V_CHARGE_MANA_NO);
            posParam5.setWhereClauseParameter(3, V_AFT_PROC_CD);
            posParam5.setWhereClauseParameter(4, String.valueOf(V_ORG_SEQ));
            // Writes the new sequence, charge number and line code to the index row identified by
            // ORG_SEQ.
            int UpdCnt1 = getDao("mesdao").update("NIF012150_ChgIdxUpd.update", posParam5);

             // No matching row counts as failure: the error is logged to the database and then
             // thrown, so later rows are not processed.
             if (UpdCnt1 == 0) {
                V_TABLE_ID = "TBF01_CHARGE_IDX";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBF01_CHARGE_IDX UPDATE COUNT IS ZERO";
                V_RTN_NAME   = "SMSPrcChange TBF01_CHARGE_IDX UPDATE1 " + String.valueOf(V_ORG_SEQ);

                LogGpError.logMessageToDB("SMSPrcChange", V_TABLE_ID , V_TABLE_MODE , V_ERR_DESC, V_RTN_NAME);

                throw new PosException(V_RTN_NAME);
            }

            PosParameter posParam6 = new PosParameter();
            posParam6.setWhereClauseParameter(0, V_CHARGE_MANA_NO);
            posParam6.setWhereClauseParameter(1, V_LINE_PROC_CD);
            posParam6.setWhereClauseParameter(2, V_LINE_PROC_CD);
            posParam6.setWhereClauseParameter(3, V_AFT_PROC_CD);
            posParam6.setWhereClauseParameter(4, String.valueOf(V_CHARGE_EDT_SEQ));

            // Writes the new charge number, the converted LINE_PROC_CD and the target line code to
            // the charge row for CHARGE_EDT_SEQ.
            int UpdCnt2 = getDao("mesdao").update("NIF012150_SpecChgUpd.update", posParam6);

             if (UpdCnt2 == 0) {
                V_TABLE_ID = "TBF01_SPEC_CHARGE";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBF01_SPEC_CHARGE UPDATE COUNT IS ZERO";
                V_RTN_NAME   = "SMSPrcChange TBF01_SPEC_CHARGE UPDATE2 " + String.valueOf(V_CHARGE_EDT_SEQ);

                LogGpError.logMessageToDB("SMSPrcChange", V_TABLE_ID , V_TABLE_MODE , V_ERR_DESC, V_RTN_NAME);

                throw new PosException(V_RTN_NAME);
            }

            PosParameter  posParam7 = new PosParameter();
            posParam7.setWhereClauseParameter(0, V_CHARGE_MANA_NO);
            posParam7.setWhereClauseParameter(1, V_CHARGE_MANA_NO);
            posParam7.setWhereClauseParameter(2, String.valueOf(V_CHARGE_EDT_SEQ));

            // Carries the new charge number onto the slab rows of the same CHARGE_EDT_SEQ; a
            // charge with no slab row fails here.
            int UpdCnt3 = getDao("mesdao").update("NIF012150_SpecSlabUpd.update", posParam7);

             if (UpdCnt3 == 0) {
                V_TABLE_ID = "TBF01_SPEC_SLAB";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBF01_SPEC_SLAB UPDATE COUNT IS ZERO";
                V_RTN_NAME   = "SMSPrcChange TBF01_SPEC_SLAB UPDATE3 " + String.valueOf(V_CHARGE_EDT_SEQ);

                LogGpError.logMessageToDB("SMSPrcChange", V_TABLE_ID , V_TABLE_MODE , V_ERR_DESC, V_RTN_NAME);

                throw new PosException(V_RTN_NAME);
            }

         }

        // Runs once after all rows are moved, not per row; an error from that service stops the
        // run before the renumbering below.
        NIF012180_CALL(P_REG_ID);

        PosParameter posParam9 = new PosParameter();
        posParam9.setWhereClauseParameter(0, V_CAST_MANA_ST);
        // Last charge sequence already used in the first cast, so its rows continue from it; with
        // no row the count starts from zero.
        PosRowSet ChgManaLastVO = (PosRowSet)getDao("mesdao").find("NIF012150_ChgManaLast.select", posParam9);

        ChgManaLastVO.reset(); if (ChgManaLastVO.hasNext()) { PosRow ChgManaLastRow = (PosRow)ChgManaLastVO.next();
            V_CAST_CHARGE_SEQ = Long.parseLong(((ChgManaLastRow.getAttribute("CAST_CHARGE_SEQ") == null) ? "0" : ChgManaLastRow.getAttribute("CAST_CHARGE_SEQ")).toString());
        } else
            V_CAST_CHARGE_SEQ = 0L;

        // Priming with the start cast keeps the loaded sequence from being reset on the first row
        // when that row belongs to the start cast.
        V_CAST_MANA_NO_T = V_CAST_MANA_ST;

        PosParameter posParam10 = new PosParameter();
        posParam10.setWhereClauseParameter(0, V_CAST_MANA_ST);
        posParam10.setWhereClauseParameter(1, V_CAST_MANA_EN);
        PosRowSet CastManaNoSeqVO = (PosRowSet)getDao("mesdao").find("NIF012150_CastManaNoSeq.select", posParam10);

        // The counter resets each time the cast number differs from the previous row's. If the
        // start cast's last sequence is 3, its rows get 4 and 5 and the next cast's rows get 1 and
        // 2; a cast whose rows are not adjacent restarts at 1.
        CastManaNoSeqVO.reset(); while(CastManaNoSeqVO.hasNext()) { PosRow CastManaNoSeqRow = (PosRow)CastManaNoSeqVO.next();
            V_CAST_MANA_NO    =  (String)CastManaNoSeqRow.getAttribute("CAST_MANA_NO");
            V_CHARGE_EDT_SEQ  =  Long.parseLong(((CastManaNoSeqRow.getAttribute("CHARGE_EDT_SEQ") == null) ? "0" : CastManaNoSeqRow.getAttribute("CHARGE_EDT_SEQ")).toString());

            if (V_CAST_MANA_NO_T.equals("") || !V_CAST_MANA_NO_T.equals(V_CAST_MANA_NO)) {
                V_CAST_CHARGE_SEQ = 0L;
                V_CAST_MANA_NO_T  = V_CAST_MANA_NO;
            }

            V_CAST_CHARGE_SEQ = V_CAST_CHARGE_SEQ + 1;


            PosParameter posParam11 = new PosParameter();
            posParam11.setWhereClauseParameter(0, String.valueOf(V_CAST_CHARGE_SEQ));
            posParam11.setWhereClauseParameter(1, String.valueOf(V_CHARGE_EDT_SEQ));
            // Writes the per-cast sequence to the charge row; a zero count is logged and thrown
            // like the updates above.
            int UpdCnt11 = getDao("mesdao").update("NIF012150_ChargeSeqNo.update", posParam11);
            if (UpdCnt11 == 0) {
                V_TABLE_ID = "TBF01_SPEC_CHARGE";
                V_TABLE_MODE = "U";
                V_ERR_DESC   = "TBF01_SPEC_CHARGE UPDATE COUNT IS ZERO";
                V_RTN_NAME   = "SMSSeqChange TBF01_SPEC_CHARGE UPDATE9 " + String.valueOf(V_CHARGE_EDT_SEQ);

                LogGpError.logMessageToDB("SMSSeqChange", V_TABLE_ID , V_TABLE_MODE , V_ERR_DESC, V_RTN_NAME);

                throw new PosException(V_RTN_NAME);
            }
         }

        return "success";
    } // END MAIN

    /**
     * Builds a new context and message rather than reusing the caller's, so the sub-service sees
     * only the fields set here; runActivity ignores the returned context.
     */
    public PosContext NIF012180_CALL(String V_REG_ID) throws PosException
    {
        // INPUT PARAMETER...........................

        PosMessage message = null;

        PosContext context = new PosContext();
        message = new PosMESMessageImpl();

        String TcId = "NIF012180";

        message.setTCID(TcId);

        message.setObject("MSG_ID",TcId);
        // Fixed values for the NIF012180 service: line "3", L2_SEND "N" and an empty charge
        // number, plus the caller's REG_ID.
        message.setObject("PRC_LINE"         , "3");
        message.setObject("L2_SEND"          , "N");
        message.setObject("CHARGE_MANA_NO"   , "");
        message.setObject("REG_ID"           , V_REG_ID);

        context.setMessage(message);

        message.setTCID(TcId);

        final String SERVICE_POSTFIX = "-service";
        // The service name is the TC id plus "-service", which gives "NIF012180-service".
        context.put("ServiceName",TcId+SERVICE_POSTFIX);

        PosBizProvider.getController().doSubController(context , false);

        // After the call, a non-null SERVICE_ERR_MSG in the context becomes a PosException
        // carrying that text.
        String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");

        if(SERVICE_ERR_MSG != null ) {
            throw new PosException(SERVICE_ERR_MSG);
        }

        return context;

    }
}
