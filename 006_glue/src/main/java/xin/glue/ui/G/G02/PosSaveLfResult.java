/*
 * Saves one charge's LF treatment result from request arrays held in the context, then brings the
 * plan, charge master, slab and raw-material records in line with it. runActivity resolves the
 * plan charge number and stops early unless that plan is found by the L2-send query. It then
 * inserts or updates the LF result row, and on insert moves the plan charge and its slabs to
 * status B. Next, saveMaster creates or advances the CH_COM charge master, creates slab rows for a
 * new charge, and hands two messages to the business controller. The two raw-material grids are
 * upserted last, row by row, keyed by charge number and material code.
 */
package xin.glue.ui.G.G02;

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

/**
 * Saves the LF refining results of a charge.
 */
public class PosSaveLfResult extends PosActivity {

    /**
     * Every block reads its own flag array from the context, and only a flag's presence matters,
     * not what it holds. The result block uses index 0 of each array, so it handles one charge per
     * call. Each path that reaches a return gives "success". DAO failures are not caught and leave
     * the method as exceptions.
     */
    public String runActivity(PosContext context) {

        // Only whether this array is null is checked; its elements are never read, so an empty
        // array still runs the whole result block.
        String[] rowStutsFlag = (String[]) context.get("rowStutsFlag");

        // LF result record
        if (rowStutsFlag!= null) {
            // All of these keys must be present with at least one element, because element 0 of
            // each is read without a null check. CHARGE_NO must also be at least 10 characters
            // long for the plan-number derivation below.
            String[] chargeNoFlag1 = (String[])context.get("CHARGE_NO");
            String[] PLAN_CHARGE_NO = (String[])context.get("PLAN_CHARGE_NO");
            String[] XinDateFlag1 = (String[])context.get("XIN_DATE");
            String[] LF_NO = (String[])context.get("LF_NO");
            String[] WKSHIFT = (String[])context.get("WKSHIFT");
            String[] WKGROUP = (String[])context.get("WKGROUP");
            String[] EMP_ID = (String[])context.get("EMP_ID");
            String[] ARRV_WGT = (String[])context.get("ARRV_WGT");
            String[] LF_TREAT_WGT = (String[])context.get("LF_TREAT_WGT");
            String[] TREAT_BEF_O2_WGT = (String[])context.get("TREAT_BEF_O2_WGT");
            String[] TREAT_AFT_O2_WGT = (String[])context.get("TREAT_AFT_O2_WGT");
            String[] AR_GAS_USE_WGT = (String[])context.get("AR_GAS_USE_WGT");
            String[] ELECPWR_USE_WGT = (String[])context.get("ELECPWR_USE_WGT");
            String[] O2_USE_WGT = (String[])context.get("O2_USE_WGT");
            String[] LF_ARRV_DTIME = (String[])context.get("LF_ARRV_DTIME");
            String[] LF_STA_DTIME = (String[])context.get("LF_STA_DTIME");
            String[] LF_END_DTIME = (String[])context.get("LF_END_DTIME");
            String[] LF_DEP_DTIME = (String[])context.get("LF_DEP_DTIME");
            String[] ELECFLOW_STA_DTIME = (String[])context.get("ELECFLOW_STA_DTIME");
            String[] LF_TREAT_HOUR = (String[])context.get("LF_TREAT_HOUR");
            String[] AR_GAS_BLOW_HOUR = (String[])context.get("AR_GAS_BLOW_HOUR");
            String[] ELECFLOW_HOUR = (String[])context.get("ELECFLOW_HOUR");
            String[] ELECTROD_CONTACT_QNTY_1 = (String[])context.get("ELECTROD_CONTACT_QNTY_1");
            String[] ELECTROD_CONTACT_QNTY_2 = (String[])context.get("ELECTROD_CONTACT_QNTY_2");
            String[] ELECTROD_CONTACT_QNTY_3 = (String[])context.get("ELECTROD_CONTACT_QNTY_3");

            // Without a plan charge number, derive it from the charge number with a leading "3"
           String PlanChNo = null;
           // substring(1, 10) keeps the characters at indexes 1 to 9, and the "3" replaces the
           // first one. For example, charge "1234567890" gives plan number "3234567890". A null or
           // empty PLAN_CHARGE_NO is what sends the code down this branch.
           if ((PLAN_CHARGE_NO[0] == null || PLAN_CHARGE_NO[0].equals(""))) {
               PlanChNo = "3" + chargeNoFlag1[0].substring(1, 10);} else {PlanChNo = PLAN_CHARGE_NO[0];
           }

           // Only charges already sent to L2 are processed
           PosParameter paramA = new PosParameter();
           // PlanChNo, not the raw PLAN_CHARGE_NO, keys this query and every later plan lookup, so
           // a derived number and a supplied one are handled alike.
           paramA.setWhereClauseParameter(0, PlanChNo);
           PosRowSet L2Send = this.getDao("mesdao").find("UIG020020_L2_SEND_CHARGE.select",paramA);
           // Returning here also skips both raw-material grids, even when their flags are set,
           // because they are processed after this block.
           if(!L2Send.hasNext()){
               return "success";
           }
           // Set from the treated weight on both the insert and the update path, and passed to
           // saveMaster for LF_CHARGE_WGT and for the progress message.
           BigDecimal TapWgt = null;

            // Only the row count matters. Zero picks the insert path, and any other count picks
            // the update path keyed by the same CHARGE_NO.
            String sql = "SELECT CHARGE_NO FROM TBG02_LF_RESULT WHERE CHARGE_NO = ?";
            PosParameter posparam = new PosParameter();
            posparam.setWhereClauseParameter(0,chargeNoFlag1[0]);
            PosRowSet rowset = this.getDao("mesdao").findByQueryStatement(sql, posparam);
            int count = rowset.count();
            String STATUS_CD = null;
            // Only the insert path changes plan status below. Saving the same charge a second time
            // takes the update path and leaves the plan and slab statuses as they are.
            if(count == 0){
                PosParameter param = new PosParameter();
                // The 25 positional values must follow the column order of UIG020050_01.insert.
                // Index 24 stores the raw PLAN_CHARGE_NO input, which may be empty, rather than
                // the derived PlanChNo.
                param.setValueParamter(0,chargeNoFlag1[0]);//CHARGE_NO
                param.setValueParamter(1,XinDateFlag1[0]);//XIN_DATE
                param.setValueParamter(2,LF_NO[0]); //LF_NO
                param.setValueParamter(3,WKSHIFT[0]); //WKSHIFT
                param.setValueParamter(4,WKGROUP[0]); //WKGROUP
                param.setValueParamter(5,EMP_ID[0]); //EMP_ID
                param.setValueParamter(6,ARRV_WGT[0]);//ARRV_WGT
                param.setValueParamter(7,LF_TREAT_WGT[0]);//LF_TREAT_WGT
                param.setValueParamter(8,TREAT_BEF_O2_WGT[0]);//TREAT_BEF_O2_WGT
                param.setValueParamter(9,TREAT_AFT_O2_WGT[0]);//TREAT_AFT_O2_WGT
                param.setValueParamter(10,AR_GAS_USE_WGT[0]);//AR_GAS_USE_WGT
                param.setValueParamter(11,ELECPWR_USE_WGT[0]);//ELECPWR_USE_WGT
                param.setValueParamter(12,O2_USE_WGT[0]);//O2_USE_WGT
                param.setValueParamter(13,LF_ARRV_DTIME[0]);//LF_ARRV_DTIME
                param.setValueParamter(14,LF_STA_DTIME[0]);//LF_STA_DTIME
                param.setValueParamter(15,LF_END_DTIME[0]);//LF_END_DTIME
                param.setValueParamter(16,LF_DEP_DTIME[0]);//LF_DEP_DTIME
                param.setValueParamter(17,ELECFLOW_STA_DTIME[0]);//ELECFLOW_STA_DTIME
                param.setValueParamter(18,LF_TREAT_HOUR[0]);//LF_TREAT_HOUR
                param.setValueParamter(19,AR_GAS_BLOW_HOUR[0]);//AR_GAS_BLOW_HOUR
                param.setValueParamter(20,ELECFLOW_HOUR[0]);//ELECFLOW_HOUR
                param.setValueParamter(21,ELECTROD_CONTACT_QNTY_1[0]);//ELECTROD_CONTACT_QNTY_1
                param.setValueParamter(22,ELECTROD_CONTACT_QNTY_2[0]);//ELECTROD_CONTACT_QNTY_2
                param.setValueParamter(23,ELECTROD_CONTACT_QNTY_3[0]);//ELECTROD_CONTACT_QNTY_3
                param.setValueParamter(24,PLAN_CHARGE_NO[0]); //PLAN_CHARGE_NO

                this.getDao("mesdao").insert("UIG020050_01.insert", param);

                // Set the plan data to status B
                STATUS_CD = null;
                paramA = new PosParameter();
                paramA.setWhereClauseParameter(0, PlanChNo);
                // If the plan charge has no row, STATUS_CD stays null, and that is treated like
                // status A below.
                PosRowSet specChVo = this.getDao("mesdao").find("NIG020200_SPEC_CHARGE.select",paramA);
                if(specChVo.hasNext()){
                    PosRow specChROW = specChVo.next();
                    STATUS_CD = (String)specChROW.getAttribute("STATUS_CD");
                }
                // Null, A and B go on to set status B. Any other status leaves the plan charge,
                // its index and its slabs unchanged.
                if(STATUS_CD == null || (STATUS_CD != null && (STATUS_CD.equals("A") || STATUS_CD.equals("B")))){
                    PosParameter param6 = new PosParameter();
                    // param6 holds "B" and then the plan number, and the same object is passed to
                    // all three updates, so each statement must take its values in that order.
                    param6.setValueParamter(0,"B");
                    param6.setValueParamter(1,PlanChNo);
                    this.getDao("mesdao").update("NIG020200_SPEC_PROG_02.update", param6);
                    this.getDao("mesdao").update("NIG020200_SPEC_CHARGE_IDX.update", param6);
                    // Slab plans are updated only when the charge was still in status A
                    if(STATUS_CD == null || (STATUS_CD != null && STATUS_CD.equals("A"))){
                        // A plan already in status B skips this branch, because its slabs were
                        // moved to B when it first passed through here.
                        this.getDao("mesdao").update("NIG020610_SPEC_SLAB.update", param6);
                        PosParameter param7 = new PosParameter();
                        param7.setWhereClauseParameter(0,PlanChNo);
                        // Each slab found for the plan charge has its detail rows set to B, one
                        // update per SLAB_EDT_SEQ. If no slabs are found, no detail update is
                        // made.
                        PosRowSet specslabVo = this.getDao("mesdao").find("NIG020210_SPEC_SLAB.select",param7);
                        while(specslabVo.hasNext()){
                            PosRow specslabROW = specslabVo.next();
                            Number SlabEdtSeq = (Number)specslabROW.getAttribute("SLAB_EDT_SEQ");
                            PosParameter param8 = new PosParameter();
                            param8.setValueParamter(0,"B");
                            param8.setValueParamter(1,SlabEdtSeq);
                            this.getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update", param8);
                        }
                    }
                }
                // A null or empty treated weight becomes zero. Any other text goes to the
                // BigDecimal constructor, so "152.3" gives 152.3, and text that is not a number
                // throws NumberFormatException before saveMaster is reached.
                if((LF_TREAT_WGT[0] == null || LF_TREAT_WGT[0].equals(""))) {
                    TapWgt = new BigDecimal(0);
                } else {
                    TapWgt = new BigDecimal(LF_TREAT_WGT[0]);
                }
            }else{
                // Update the existing record
                PosParameter param = new PosParameter();
                // Every value here, including the ones that are written, is bound as a
                // where-clause parameter. The 24 data values come first and CHARGE_NO is last at
                // index 24, so UIG020050_01.update must bind them in that order.
                param.setWhereClauseParameter(0,XinDateFlag1[0]);
                param.setWhereClauseParameter(1,LF_NO[0]);
                param.setWhereClauseParameter(2,WKSHIFT[0]);
                param.setWhereClauseParameter(3,WKGROUP[0]);
                param.setWhereClauseParameter(4,EMP_ID[0]);
                param.setWhereClauseParameter(5,ARRV_WGT[0]);
                param.setWhereClauseParameter(6,LF_TREAT_WGT[0]);
                param.setWhereClauseParameter(7,TREAT_BEF_O2_WGT[0]);
                param.setWhereClauseParameter(8,TREAT_AFT_O2_WGT[0]);
                param.setWhereClauseParameter(9,AR_GAS_USE_WGT[0]);
                param.setWhereClauseParameter(10,ELECPWR_USE_WGT[0]);
                param.setWhereClauseParameter(11,O2_USE_WGT[0]);
                param.setWhereClauseParameter(12,LF_ARRV_DTIME[0]);
                param.setWhereClauseParameter(13,LF_STA_DTIME[0]);
                param.setWhereClauseParameter(14,LF_END_DTIME[0]);
                param.setWhereClauseParameter(15,LF_DEP_DTIME[0]);
                param.setWhereClauseParameter(16,ELECFLOW_STA_DTIME[0]);
                param.setWhereClauseParameter(17,LF_TREAT_HOUR[0]);
                param.setWhereClauseParameter(18,AR_GAS_BLOW_HOUR[0]);
                param.setWhereClauseParameter(19,ELECFLOW_HOUR[0]);
                param.setWhereClauseParameter(20,ELECTROD_CONTACT_QNTY_1[0]);
                param.setWhereClauseParameter(21,ELECTROD_CONTACT_QNTY_2[0]);
                param.setWhereClauseParameter(22,ELECTROD_CONTACT_QNTY_3[0]);
                param.setWhereClauseParameter(23,PLAN_CHARGE_NO[0]);
                param.setWhereClauseParameter(24,chargeNoFlag1[0]);
                this.getDao("mesdao").update("UIG020050_01.update", param);
                // Same weight derivation as on the insert path, so saveMaster gets a non-null
                // weight on both paths.
                if((LF_TREAT_WGT[0] == null || LF_TREAT_WGT[0].equals(""))) {
                    TapWgt = new BigDecimal(0);
                } else {
                    TapWgt = new BigDecimal(LF_TREAT_WGT[0]);
                }
            }
            // Update CH_COM
            saveMaster(chargeNoFlag1[0],PlanChNo,TapWgt,LF_NO[0]);
        }

            // Raw materials of the first grid
            String[] rowStuts3 = (String[])context.get("rowStuts3");
            // The length of rowStuts3 sets how many rows are processed. MAINRAW_CD and MAINRAW_WGT
            // must have at least that many elements. Every row is saved under CHARGE_NO[0], and
            // this grid runs even when rowStutsFlag is null.
            if (rowStuts3!= null) {
                String[] MAINRAW_CD = (String[])context.get("MAINRAW_CD");
                String[] MAINRAW_WGT = (String[])context.get("MAINRAW_WGT");
                String[] chargeNoFlag = (String[])context.get("CHARGE_NO");

                for (int i = 0; i < rowStuts3.length; i++) {
                    PosParameter param1 = new PosParameter();
                    param1.setWhereClauseParameter(0,chargeNoFlag[0]);
                    param1.setWhereClauseParameter(1,MAINRAW_CD[i]);
                    // This lookup picks between updating and inserting. An existing row for the
                    // charge and material code gets its weight overwritten, and otherwise a new
                    // row is added, so repeating a save does not duplicate material rows.
                    PosRowSet scrapVo = this.getDao("mesdao").find("NIG020530_02.select",param1);
                    if(scrapVo.hasNext()) {
                        PosParameter param2 = new PosParameter();
                        // The update takes the weight first and then the two keys, while the
                        // insert below takes the keys first and then the weight. Each parameter
                        // list must keep its own statement's order.
                        param2.setValueParamter(0,MAINRAW_WGT[i]);
                        param2.setValueParamter(1,chargeNoFlag[0]);
                        param2.setValueParamter(2,MAINRAW_CD[i]);
                        this.getDao("mesdao").update("NIG020530_01.update", param2);
                    }else{

                        PosParameter param2 = new PosParameter();
                        param2.setValueParamter(0,chargeNoFlag[0]);
                        param2.setValueParamter(1,MAINRAW_CD[i]);
                        param2.setValueParamter(2,MAINRAW_WGT[i]);
                        this.getDao("mesdao").update("NIG020530_01.insert", param2);
                    }
            }
        }

        // Raw materials of the second grid
        String[] rowStuts4 = (String[])context.get("rowStuts4");
        // This grid reads the same MAINRAW_CD and MAINRAW_WGT arrays as the first one, but its row
        // count comes from rowStuts4. When both flags are set, the same material rows are upserted
        // twice, and the second write leaves the same weights in place.
        if (rowStuts4!= null) {
            String[] MAINRAW_CD = (String[])context.get("MAINRAW_CD");
            String[] MAINRAW_WGT = (String[])context.get("MAINRAW_WGT");
            String[] chargeNoFlag = (String[])context.get("CHARGE_NO");
            for (int i = 0; i < rowStuts4.length; i++) {
                    PosParameter param1 = new PosParameter();
                    param1.setWhereClauseParameter(0,chargeNoFlag[0]);
                    param1.setWhereClauseParameter(1,MAINRAW_CD[i]);
                    PosRowSet scrapVo = this.getDao("mesdao").find("NIG020530_02.select",param1);
                    if(scrapVo.hasNext()) {
                        PosParameter param2 = new PosParameter();
                        param2.setValueParamter(0,MAINRAW_WGT[i]);
                        param2.setValueParamter(1,chargeNoFlag[0]);
                        param2.setValueParamter(2,MAINRAW_CD[i]);
                        this.getDao("mesdao").update("NIG020530_01.update",param2);
                    }else{
                        PosParameter param2 = new PosParameter();
                        param2.setValueParamter(0,chargeNoFlag[0]);
                        param2.setValueParamter(1,MAINRAW_CD[i]);
                        param2.setValueParamter(2,MAINRAW_WGT[i]);
                        this.getDao("mesdao").update("NIG020530_01.insert",param2);
                    }
            }

            // Both returns give the same value, so callers cannot tell from the result which
            // blocks ran.
            return "success";
        }

        return "success";
    }

    // Saves the CH_COM master record and creates the slabs of a new charge
    public void saveMaster(String ChargeNo,String PlanChNo,BigDecimal wgt,String lfNo){
        // The plan-charge attributes read here only feed a new CH_COM row. On the update path they
        // go unused, and the progress message is sent on every path through this method.
        String PRODNM_CD = null;
        String STL_GRD = null;
        String LINE_PROC_CD = null;
        String HCR_CLF = null;
        String SPEC_ABBSYM = null;
        String CAST_MANA_NO = null;
        Number CAST_CHARGE_SEQ = null;
        String CHARGE_MANA_NO = null;
        Number CAST_EDT_CHARGE_CNT = null;
        PosParameter paramA = new PosParameter();
        paramA.setWhereClauseParameter(0, PlanChNo);
        // When the plan charge has no row, every attribute stays null and a new CH_COM row is
        // inserted with those columns empty.
        PosRowSet specChVo = this.getDao("mesdao").find("NIG020200_SPEC_CHARGE.select",paramA);
        if(specChVo.hasNext()) {
            PosRow specChROW = specChVo.next();
            PRODNM_CD = (String)specChROW.getAttribute("PRODNM_CD");
            STL_GRD = (String)specChROW.getAttribute("STL_GRD");
            LINE_PROC_CD = (String)specChROW.getAttribute("LINE_PROC_CD");
            HCR_CLF = (String)specChROW.getAttribute("HCR_CLF");
            SPEC_ABBSYM = (String)specChROW.getAttribute("SPEC_ABBSYM");
            CAST_MANA_NO = (String)specChROW.getAttribute("CAST_MANA_NO");
            CAST_CHARGE_SEQ = (Number)specChROW.getAttribute("CAST_CHARGE_SEQ");
            CHARGE_MANA_NO = (String)specChROW.getAttribute("CHARGE_MANA_NO");
            CAST_EDT_CHARGE_CNT = (Number)specChROW.getAttribute("CAST_EDT_CHARGE_CNT");
        }

        PosParameter param8 = new PosParameter();
        param8.setWhereClauseParameter(0, ChargeNo);
        // CH_COM is keyed by the actual charge number, while the plan attributes above came from
        // the plan charge number.
        PosRowSet chComVo = this.getDao("mesdao").find("UIG020020_CH_COM.select",param8);
        String BefProg = null;
        String CurrProg = null;
        String ChargeStat = null;
        Number TapWgt = null;
        // On this branch BefProg stays null, so the progress message sent at the end carries a
        // null BEF_PROG_CD.
        if(!chComVo.hasNext()) { // not yet there: insert
            PosParameter param10 = new PosParameter();
            param10.setValueParamter(0, ChargeNo); //CHARGE_NO
            param10.setValueParamter(1, CHARGE_MANA_NO); //CHARGE_MANA_NO
            param10.setValueParamter(2, STL_GRD); //STL_GRD
            param10.setValueParamter(3, PRODNM_CD); //PRODNM_CD
            param10.setValueParamter(4, LINE_PROC_CD); //LINE_PROC_CD
            param10.setValueParamter(5, HCR_CLF); //HCR_CLF
            param10.setValueParamter(6, SPEC_ABBSYM); //SPEC_ABBSYM
            param10.setValueParamter(7, CAST_MANA_NO); //CAST_MANA_NO
            param10.setValueParamter(8, CAST_CHARGE_SEQ); //CAST_CHARGE_SEQ
            param10.setValueParamter(9, CAST_EDT_CHARGE_CNT); //CAST_EDT_CHARGE_CNT
            // A new master starts at progress JLF with no previous progress, and its LF charge
            // count is the LF_NO string passed in.
            param10.setValueParamter(10, "JLF"); //CUR_PROG_CD
            param10.setValueParamter(11, "UIG020040"); //REG_ID
            param10.setValueParamter(12, null); //BEF_PROG_CD
            param10.setValueParamter(13, wgt); //LF_CHARGE_WGT
            param10.setValueParamter(14, lfNo); //LF_CH_CNT

            this.getDao("mesdao").update("UIG020020_CH_COM.insert", param10);

            PosParameter param9 = new PosParameter();
            param9.setWhereClauseParameter(0,ChargeNo);
            // Slab specifications are looked up by the actual charge number here, not by the plan
            // number used for the charge specification above.
            PosRowSet specSlabVo = this.getDao("mesdao").find("NIG020200_SPEC_SLAB.select",param9);
            while(specSlabVo.hasNext()){
                PosRow SlabSpecROW = specSlabVo.next();
                Number sSlabEdtSeq = (Number)SlabSpecROW.getAttribute("SLAB_EDT_SEQ");
                String sPlanSlabNo = (String)SlabSpecROW.getAttribute("SLAB_MANA_NO");
                String sStlGrd = (String)SlabSpecROW.getAttribute("STL_GRD");
                Number sSlabThk = (Number)SlabSpecROW.getAttribute("SLAB_THK");
                Number sSlabWth = (Number)SlabSpecROW.getAttribute("SLAB_WTH");
                Number sSlabLen = (Number)SlabSpecROW.getAttribute("SLAB_LEN");
                Number sSlabWgt = (Number)SlabSpecROW.getAttribute("SLAB_WGT");
                String sProdNmCd = (String)SlabSpecROW.getAttribute("PRODNM_CD");
                String sOrdFl = (String)SlabSpecROW.getAttribute("ORD_FL");
                String sOrdNo = (String)SlabSpecROW.getAttribute("ORD_NO");
                String sOrdSeq = (String)SlabSpecROW.getAttribute("ORD_SEQ");
                String sHcrClf = (String)SlabSpecROW.getAttribute("HCR_CLF");
                String sSpecAbbsym = (String)SlabSpecROW.getAttribute("SPEC_ABBSYM");
                Number ORD_THK = (Number)SlabSpecROW.getAttribute("ORD_THK");
                Number ORD_WTH = (Number)SlabSpecROW.getAttribute("ORD_WTH");
                Number ORD_LEN = (Number)SlabSpecROW.getAttribute("ORD_LEN");
                Number ORD_WGT = (Number)SlabSpecROW.getAttribute("ORD_WGT");
                Number COIL_INDIA = (Number)SlabSpecROW.getAttribute("COIL_INDIA");
                Number COIL_OUTDIA = (Number)SlabSpecROW.getAttribute("COIL_OUTDIA");
                // Slab number: charge number plus the 3-digit sequence of the planned slab number
                String sSlabSeq = sPlanSlabNo.substring(10,13);
                String sSlabNo = ChargeNo+sSlabSeq;

                PosParameter param1 = new PosParameter();
                param1.setWhereClauseParameter(0,sSlabNo);
                // Slabs that already exist are skipped whole, details included, so running
                // saveMaster again does not duplicate slab rows.
                PosRowSet CreatSlabVo = this.getDao("mesdao").find("NIG020200_CREATE_SLAB.select",param1);
                if (!CreatSlabVo.hasNext()){ // slab does not exist yet: insert
                    PosParameter param2 = new PosParameter();
                    param2.setValueParamter(0,sSlabNo);//SLAB_MANA_NO
                    param2.setValueParamter(1,sPlanSlabNo);//PLANNED_SLAB_MANA_NO
                    param2.setValueParamter(2,sStlGrd); //STL_GRD
                    param2.setValueParamter(3,sSlabThk); //PLANNED_SLAB_THK
                    param2.setValueParamter(4,sSlabWth); //PLANNED_SLAB_WTH
                    param2.setValueParamter(5,sSlabLen); //PLANNED_SLAB_LEN
                    param2.setValueParamter(6,sSlabWgt); //PLANNED_SLAB_WGT
                    param2.setValueParamter(7,sProdNmCd); //PRODNM
                    param2.setValueParamter(8,sOrdFl); //PLAN_ORD_FL
                    param2.setValueParamter(9,sOrdNo); //PLAN_ORD_NO
                    param2.setValueParamter(10,sOrdSeq); //PLAN_ORD_SEQ
                    param2.setValueParamter(11,sHcrClf); //HCR_CLF
                    param2.setValueParamter(12,sSpecAbbsym); //SPEC_ABBSYM
                    // The BF_ORD columns get the same plan order values as the PLAN_ORD columns,
                    // so both start out the same.
                    param2.setValueParamter(13,sOrdFl); //BF_ORD_FL
                    param2.setValueParamter(14,sOrdNo); //BF_ORD_NO
                    param2.setValueParamter(15,sOrdSeq); //BF_ORD_SEW
                    param2.setValueParamter(16,ORD_THK); //ORD_THK
                    param2.setValueParamter(17,ORD_WTH); //ORD_WTH
                    param2.setValueParamter(18,ORD_LEN); //ORD_LEN
                    param2.setValueParamter(19,COIL_INDIA); //COIL_INDIA
                    param2.setValueParamter(20,COIL_OUTDIA); //COIL_OUTDIA
                    param2.setValueParamter(21,ORD_WGT); //ORD_WGT

                    this.getDao("mesdao").update("UIG020020_CREATE_SLAB.insert", param2);

                    // Slab details
                    PosParameter param3 = new PosParameter();
                    param3.setWhereClauseParameter(0,sSlabEdtSeq);
                    // Detail rows come from the planned slab through its SLAB_EDT_SEQ, while the
                    // existence check below uses the new slab number.
                    PosRowSet CreatSlabDVo = this.getDao("mesdao").find("NIG020200_SPEC_SLAB_D.select",param3);
                    PosParameter param5 = new PosParameter();
                    param5.setWhereClauseParameter(0,sSlabNo);
                    PosRowSet SalbDVo = this.getDao("mesdao").find("NIG020200_CREATE_SLAB_D.select",param5);
                    // The check is taken once before the loop. Rechecking inside the loop would
                    // find the first inserted detail row and stop the remaining rows from being
                    // copied.
                    boolean slabDExists = SalbDVo.hasNext();
                    while (CreatSlabDVo.hasNext()){
                        PosRow CreatSlabDROW = CreatSlabDVo.next();
                        String S_SLAB_CUT_SEQ = (String)CreatSlabDROW.getAttribute("SLAB_CUT_SEQ");
                        Number S_SLAB_THK = (Number)CreatSlabDROW.getAttribute("SLAB_THK");
                        Number S_SLAB_WTH = (Number)CreatSlabDROW.getAttribute("SLAB_WTH");
                        Number S_SLAB_LEN = (Number)CreatSlabDROW.getAttribute("SLAB_LEN");
                        Number S_ORD_THK = (Number)CreatSlabDROW.getAttribute("ORD_THK");
                        Number S_ORD_WTH = (Number)CreatSlabDROW.getAttribute("ORD_WTH");
                        Number S_ORD_LEN = (Number)CreatSlabDROW.getAttribute("ORD_LEN");
                        Number S_ORD_WGT = (Number)CreatSlabDROW.getAttribute("ORD_WGT");
                        Number S_COIL_INDIA = (Number)CreatSlabDROW.getAttribute("COIL_INDIA");
                        Number S_COIL_OUTDIA = (Number)CreatSlabDROW.getAttribute("COIL_OUTDIA");
                        String S_ORD_NO = (String)CreatSlabDROW.getAttribute("ORD_NO");
                        String S_ORD_SEQ = (String)CreatSlabDROW.getAttribute("ORD_SEQ");
                        String S_ORD_FL = (String)CreatSlabDROW.getAttribute("ORD_FL");

                        // Detail rows are inserted only when no detail row existed for this slab
                        // number before this loop.
                        if(!slabDExists){
                            PosParameter param4 = new PosParameter();
                            param4.setValueParamter(0,sSlabNo); //SLAB_MANA_NO
                            param4.setValueParamter(1,S_SLAB_CUT_SEQ); //SLAB_CUT_SEQ
                            param4.setValueParamter(2,S_SLAB_THK); //SLAB_THK
                            param4.setValueParamter(3,S_SLAB_WTH); //SLAB_WTH
                            param4.setValueParamter(4,S_SLAB_LEN); //SLAB_LEN
                            param4.setValueParamter(5,S_ORD_THK); //ORD_THK
                            param4.setValueParamter(6,S_ORD_WTH); //ORD_WTH
                            param4.setValueParamter(7,S_ORD_LEN); //ORD_LEN
                            param4.setValueParamter(8,S_ORD_WGT); //ORD_WGT
                            param4.setValueParamter(9,S_COIL_INDIA); //COIL_INDIA
                            param4.setValueParamter(10,S_COIL_OUTDIA); //COIL_OUTDIA
                            param4.setValueParamter(11,S_ORD_NO); //ORD_NO
                            param4.setValueParamter(12,S_ORD_SEQ); //ORD_SEQ
                            param4.setValueParamter(13,S_ORD_FL); //ORD_FL

                            this.getDao("mesdao").update("NIG020200_CREATE_SLAB_D.insert", param4);
                        }
                    }
                }

            }

        } else { // already there: update
            // Only the first matching CH_COM row is read. Its tapping weight is written back
            // unchanged in the update below.
            PosRow chComROW = chComVo.next();
            CurrProg = (String)chComROW.getAttribute("CUR_PROG_CD");
            BefProg = (String)chComROW.getAttribute("BEF_PROG_CD");
            ChargeStat = (String)chComROW.getAttribute("CHARGE_STAT");
            TapWgt = (Number)chComROW.getAttribute("BOF_TAPPING_WGT");
            // Only charge status "2" gets an update. For any other status nothing is written, but
            // the message below still carries the BEF_PROG_CD read from the row.
            if (ChargeStat != null && ChargeStat.equals("2")) {
                if (CurrProg != null) {
                    // Progress transitions are: JRF becomes current JLF with previous JRF; JLF and
                    // JJB keep both codes; any other code, for example JBB, becomes previous with
                    // JLF current; a null current code gives JLF with previous JBB.
                    if (CurrProg.equals("JRF")) {
                        CurrProg = "JLF";
                        BefProg = "JRF";
                    } else {
                        if (CurrProg.equals("JLF")) {
                            CurrProg = "JLF";
                        } else {
                            if (CurrProg.equals("JJB")) {
                                // JJB keeps its progress codes
                            } else {
                                BefProg = CurrProg;
                                CurrProg = "JLF";
                            }
                        }
                    }
                } else {
                    CurrProg = "JLF";
                    BefProg = "JBB";
                }
                //CUR_PROG_CD ; PGMID ; BEF_PROG_CD ; BOF_TAPPING_WGT; LF_CHARGE_WGT; LF_CH_CNT ; CHARGE_NO

                PosParameter param9 = new PosParameter();
                param9.setValueParamter(0,CurrProg);
                // The update records program id UIG020050, while a newly inserted master gets
                // registration id UIG020040.
                param9.setValueParamter(1,"UIG020050"); // PGMID
                param9.setValueParamter(2,BefProg); // BEF_PROG_CD
                param9.setValueParamter(3,TapWgt); // BOF_TAPPING_WGT
                param9.setValueParamter(4,wgt); // LF_CHARGE_WGT
                param9.setValueParamter(5,lfNo); // LF_CH_CNT
                param9.setValueParamter(6,ChargeNo); // CHARGE_NO

                this.getDao("mesdao").update("UIG020050_CH_COM.update", param9);
            }

        }

        // The message gets the plan charge number, not the actual one, and BefProg as set by
        // whichever branch ran. That is null after an insert.
        SendProg_NIE012070(PlanChNo,BefProg,wgt);
        // The second message is sent after the first one returns, and it carries no charge data.
        SendProg_NIE012080();

    }

    /**
     * Builds a fresh context holding the progress message and service name "NIE012070-service",
     * then hands it to the shared controller. PROG_CD is fixed to JLF whatever CUR_PROG_CD ended
     * up as. The method returns null, so callers get nothing back.
     */
    public PosContext SendProg_NIE012070(String ChargeNo,String BefProg,BigDecimal wgt){
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012070";
        message.setTCID(TcId);

        message.setObject("MSG_ID", TcId);
        // The order fields are sent as null, so this message carries only the progress change,
        // material type, number and weight.
        message.setObject("BEF_ORD_NO", null);
        message.setObject("BEF_ORD_SEQ", null);
        message.setObject("ORD_NO", null);
        message.setObject("ORD_SEQ", null);
        message.setObject("BEF_PROG_CD", BefProg);
        message.setObject("PROG_CD", "JLF");
        message.setObject("MAT_TYPE", "CH");
        message.setObject("MAT_NO", ChargeNo);
        message.setObject("WGT", wgt);
        // These ids differ from the UIG020040 and UIG020050 values written to CH_COM, so the
        // message and the master record show different program ids.
        message.setObject("PGMID", "UIG020030");
        message.setObject("REG_ID", "UIG020030");
        message.setTCID(TcId);
        context.setMessage(message);
        String serviceName = "NIE012070";
        String SERVICE_POSTFIX="-service";
        // The service name is the TC id with "-service" added, so the id and the routed service
        // must change together.
        context.put("ServiceName",serviceName+SERVICE_POSTFIX);

        PosBizControlIF controller = PosBizProvider.getController();
        // The controller is reached through PosBizProvider rather than the activity's DAO. Any
        // exception it throws propagates out through saveMaster and runActivity.
        controller.doSubController(context, false);
        logger.logInfo("XinSaveBofResult---> NIE012070 TC  SendProgress end");
        return null;
    }
    /**
     * Same dispatch pattern as the progress message, but the message carries only MSG_ID and an AA
     * entry set to null, and the service is "NIE012080-service".
     */
    public PosContext SendProg_NIE012080(){
        logger.logInfo("XinSaveBofResult SendProg_NIE012080 ");
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012080";
        message.setTCID(TcId);

        message.setObject("MSG_ID", TcId);
        message.setObject("AA", null);

        message.setTCID(TcId);
        context.setMessage(message);
        String serviceName = "NIE012080";
        String SERVICE_POSTFIX="-service";
        context.put("ServiceName",serviceName+SERVICE_POSTFIX);

        PosBizControlIF controller = PosBizProvider.getController();
        // Called with the same false flag as the first dispatch. Its result is not checked, and
        // the method returns null like its sibling.
        controller.doSubController(context, false);
        logger.logInfo("XinSaveBofResult---> NIE012080 TC  SendProgress end");

        return null;
    }

}
