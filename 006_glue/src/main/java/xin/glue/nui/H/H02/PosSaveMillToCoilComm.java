/*
 * Records a finished coil from a mill result message. It first maps the message's coil number to a
 * stored coil number, then rejects slab/coil pairs that are already flagged. It gathers order and
 * product data for the slab, settles the coil weight, and then either inserts a new coil row with
 * its cut-order rows or updates the existing coil row. All reads and writes go through the
 * "mesdao" DAO, using named statements and inline SQL with positional parameters. The result is
 * "failure" for a reject flag or a missing order row, and "success" otherwise, including when
 * nothing is written.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

public class PosSaveMillToCoilComm extends PosActivity {

    @Override
    public String runActivity(PosContext context) {
        PosMessage message = context.getMessage();

        // Every field is cast to String except COIL_WGT, which is cast to BigDecimal. A message
        // carrying another type for any of these keys makes the cast throw ClassCastException.
        String MSG_DATE = (String)message.get("MSG_DATE");/* mesg_date */
        String slabNo = (String)message.get("SLAB_NO") ;                 /*slab_no */
        String coilNo_L2 = (String)message.get("COIL_NO") ;             /* coil_no */
        BigDecimal coil_wgt_l2 = (BigDecimal)message.get("COIL_WGT") ;            /*coil_wgt*/
        String coil_outdia = (String)message.get("COIL_OUTDIA") ;       /*coil_Outdia */
        String coil_len = (String)message.get("COIL_LEN");             /*coil_length */
        String dc_no = (String)message.get("DC_NO");                   /*DC_NO */
        String dc_on_dtime = (String)message.get("DC_ON_DTIME");       /*dc_on_dtime */
        String dc_off_dtime = (String)message.get("DC_OFF_DTIME");     /*dc_off_dtime*/
        String fm_ext_strip_thk = (String)message.get("FM_EXT_STRIP_THK_AVG");
        String fm_ext_strip_wth = (String)message.get("FM_EXT_STRIP_WTH_AVG");

        // coil_wgt stays null unless it is taken from the message, derived from the slab weight,
        // or replaced by the stored actual weight. When none of these applies, null is what gets
        // bound into the insert or update.
        BigDecimal coil_wgt = null;
        String nextTrans;
        // nextTrans starts as "success", so when no coil number is found the method falls through
        // to the final return and still reports success.
        nextTrans="success";
        String coilNo = null;

        PosParameter paramAA = new PosParameter();
        // The message's COIL_NO is only a lookup key. Every later read and write uses the COIL_NO
        // returned by NIH020050_06.select, and only the first returned row is read.
        paramAA.setWhereClauseParameter(0, coilNo_L2);
        logger.logDebug("PosSaveMillToCoilComm   OLD_SAMPL_NO !!!  " + coilNo_L2);
        PosRowSet CoilNoVo = getDao("mesdao").find("NIH020050_06.select", paramAA);
        if (CoilNoVo.hasNext()) {
            PosRow CoilNoRow = CoilNoVo.next();
            coilNo = (String) CoilNoRow.getAttribute("COIL_NO");
            logger.logDebug("PosSaveMillToCoilComm   COIL_NO !!!  " + coilNo);

            /**
             *check
             *1、轧制后的板坯不能再出现在钢卷通信表中
             *2、钢卷未被废弃
             *3、sql check
             *   1、查看板坯轧制判废板坯通信表
             *   2、查看钢卷轧制判废板坯通信表
             */
            String slabsql0 = "SELECT SLAB_NO  from TBH02_RHF_MISSNO WHERE SLAB_NO = ? AND COIL_NO = ?";
            // A row for this slab and coil in TBH02_RHF_MISSNO ends the run with "failure" before
            // anything is written.
            PosParameter param10 = new PosParameter();
            param10.setWhereClauseParameter(0, slabNo);
            param10.setWhereClauseParameter(1, coilNo);
            PosRowSet slabrejVo = getDao("mesdao").findByQueryStatement(slabsql0, param10);
            if(slabrejVo.hasNext()){
                logger.logDebug("PosSaveMillToCoilComm   SLAB REJECT !!!  ");
                nextTrans = "failure";
                return nextTrans;
            }
            // A TBH02_COIL_COMM row for the same pair with a non-null MISSNO_CLF_CD also returns
            // "failure" with no writes. This check runs only after the first one passes.
            String coilsql0 = "SELECT MISSNO_CLF_CD  from TBH02_COIL_COMM WHERE MISSNO_CLF_CD IS NOT NULL AND SLAB_NO = ? AND COIL_NO = ?";
            PosParameter paramA = new PosParameter();
            paramA.setWhereClauseParameter(0, slabNo);
            paramA.setWhereClauseParameter(1, coilNo);
            PosRowSet coilrejVo = getDao("mesdao").findByQueryStatement(coilsql0, paramA);
            if(coilrejVo.hasNext()){
                logger.logDebug("PosSaveMillToCoilComm   COIL REJECT !!!  ");
                nextTrans = "failure";
                return nextTrans;
            }

            // The strings default to "" and the numbers to null. The order fields are overwritten
            // from the order row below. The cut-order fields (coilCutSeq, ordLen, ordWgtMin and
            // the rest) are only set inside the cut-order loop.
            String stlGrd = "";                     /*stl_grd*/
            String specstlGrd = "";                     /*stl_grd*/
            String specAbbsym = "";                 /*spec_abbsym*/
            String delvReqData = "";                /*delv_req_data*/
            String ordNo = "";                      /*ord_no*/
            String ordSeq = "";                     /*ord_seq*/
            String route = "";                      /*route*/
            BigDecimal slabEdtSeq = null;               /*slab_edt_seq*/
            String OrdCustCd = "";                    /*ord_cust_cd*/
            String DestCd = "";                       /*dest_cd*/
            BigDecimal spec_coil_india = null;          /*spec_coil_india*/
            BigDecimal spec_coil_outdia = null;         /*spec_coil_outdia*/
            String prodnmCd = "";                     /*prodnm_cd*/
            String coilCutSeq = "";                   /*coil_cut_seq*/
            BigDecimal ordThk = null;                   /*ord_thk*/
            BigDecimal ordWth = null;                   /*ord_wth*/
            BigDecimal ordLen = null;                   /*ord_len*/
            BigDecimal ordWgt = null;                   /*ord_wgt*/
            BigDecimal ordWgtMin = null;                /*ord_wgt_min*/
            BigDecimal ordWgtMax = null;                /*ord_wgt_max*/
            BigDecimal ordIndia = null;                 /*ord_india*/
            BigDecimal ordOutdia = null;                /*ord_outdia*/
            String ordFl = "";                        /*ord_fl*/
            String statusCd = "";                     /*status_cd*/
            String SpmProcYn= null;
            String OrdUseCd= null;
            String PathMillCd= null;
            String PackMethod= null;
            //获取补充的钢卷【需求参数】
            PosParameter param0 = new PosParameter();
            PosParameter param1 = new PosParameter();
            PosParameter param2 = new PosParameter();
            PosParameter param3 = new PosParameter();
            PosParameter param4 = new PosParameter();
            PosParameter param5 = new PosParameter();

            // A matching order row is mandatory: without one, nothing is written and "failure" is
            // returned. Only the first row is read. The ordThk, ordWth and ordWgt values read here
            // feed the coil insert, before the cut-order loop reuses those variables.
            param0.setWhereClauseParameter(0, slabNo);
            param0.setWhereClauseParameter(1, coilNo);
            PosRowSet rowset0 = getDao("mesdao").find("NIH020050_02.select",param0);
            if(rowset0.hasNext()){
                PosRow row0 = rowset0.next();
                stlGrd = (String)row0.getAttribute("STL_GRD");
                specstlGrd = (String)row0.getAttribute("SPEC_STL_GRD");
                specAbbsym = (String)row0.getAttribute("SPEC_ABBSYM");
                delvReqData = (String)row0.getAttribute("DELV_REQ_DATE");
                ordNo = (String)row0.getAttribute("ORD_NO");
                ordSeq = (String)row0.getAttribute("ORD_SEQ");
                OrdUseCd = (String)row0.getAttribute("ORD_USEAGE_CD");
                route = (String)row0.getAttribute("ROUTE");
                slabEdtSeq = (BigDecimal) row0.getAttribute("SLAB_EDT_SEQ");
                OrdCustCd = (String)row0.getAttribute("ORD_CUST_CD");
                DestCd = (String)row0.getAttribute("DEST_CD") ;
                SpmProcYn= (String)row0.getAttribute("SPM_PROC_YN") ;
                PathMillCd= (String)row0.getAttribute("PATH_MILL_CD") ;
                PackMethod= (String)row0.getAttribute("PACK_METHOD") ;
                spec_coil_india =(BigDecimal)row0.getAttribute("ORD_INDIA") ;
                spec_coil_outdia=(BigDecimal)row0.getAttribute("ORD_OUTDIA") ;
                ordThk =(BigDecimal)row0.getAttribute("ORD_THK") ;
                ordWth =(BigDecimal)row0.getAttribute("ORD_WTH") ;
                ordWgt =(BigDecimal)row0.getAttribute("ORD_WGT");
            }else{
                logger.logDebug("XinSaveMillResult  TBF02_spec_mill unmatch coil_no and slab_no !!!  ");
                nextTrans = "failure";
                return nextTrans;
            }
            String SpmYn= null;
            // SpmYn becomes "1" only when SPM_PROC_YN is exactly "Y". Null, "", "N" and lowercase
            // "y" all give "". Once reached, the else-if test is always true.
            if(SpmProcYn==null || SpmProcYn.equals("") || !SpmProcYn.equals("Y")){
                SpmYn="" ;
            }else if(SpmProcYn.equals("Y")){
                SpmYn="1";
            }


            // The product name code is optional. With no row, prodnmCd stays "" and processing
            // continues.
            param1.setWhereClauseParameter(0, slabNo);
            PosRowSet rowset1 = getDao("mesdao").find("NIH020050_03.select",param1);
            if(rowset1.hasNext()){
                PosRow row1 = rowset1.next();
                prodnmCd = (String)row1.getAttribute("PRODNM_CD");
            }

            // The slab weight and the PROC_RATE for process code 'R' matter only when the message
            // weight counts as zero. Both are read on every run, and either one may stay null.
            String sql0="SELECT SLAB_WGT from TBG02_SLAB_COMM WHERE SLAB_NO = ?";
            PosParameter param44=new PosParameter();
            param44.setWhereClauseParameter(0, slabNo);
            PosRowSet slabVo=getDao("mesdao").findByQueryStatement(sql0,param44);
            Number SlabWgt = null;
            if(slabVo.hasNext()){
                PosRow slabROW = slabVo.next();
                SlabWgt = (Number)slabROW.getAttribute("SLAB_WGT");
            }
            String sql11="SELECT A.PROC_RATE FROM TBE01_PROC_RATE A WHERE A.PROC_CD = 'R' ";

            PosParameter param55=new PosParameter();

            PosRowSet coilVo=getDao("mesdao").findByQueryStatement(sql11,param55);
            Number PROC_RATE = null;
            if(coilVo.hasNext()){
                PosRow coilRow=coilVo.next();
                PROC_RATE = (Number)coilRow.getAttribute("PROC_RATE");
            }
            // intValue truncates, so a message weight such as 0.6 counts as zero and triggers
            // derivation. COIL_WGT must be present because intValue is called on it. The derived
            // weight is slab_wgt*PROC_RATE/100, rounded to one decimal by the database. For
            // example, 24000 and 97.5 give 23400.0. If either input is missing, coil_wgt stays
            // null.
            if(coil_wgt_l2.intValue()==0){
                if(SlabWgt != null && PROC_RATE != null){
                    String sqlWgt = "SELECT   TO_NUMBER(ROUND((?*?)/100,1)) SQL_WGT from  dual ";
                    PosParameter paramu=new PosParameter();
                    paramu.setWhereClauseParameter(0, SlabWgt);
                    paramu.setWhereClauseParameter(1, PROC_RATE);
                    PosRowSet calVo=getDao("mesdao").findByQueryStatement(sqlWgt,paramu);
                    if(calVo.hasNext()){
                        PosRow calROW=calVo.next();
                        coil_wgt =(BigDecimal)calROW.getAttribute("SQL_WGT");
                        logger.logDebug("PosSaveMillToCoilComm 如果钢卷理论重量的计算公式：slab_wgt*PROC_RATE/100 单位为kg");
                        logger.logDebug("PosSaveMillToCoilComm 如果钢卷重量为空的情况下，理论重量为 ："+coil_wgt);
                    }
                }
            }else{
                coil_wgt=coil_wgt_l2;
            }

            // Whether NIH020050_05.select finds a row for the coil decides between inserting a new
            // coil row and updating the existing one.
            param3.setWhereClauseParameter(0, coilNo);
            PosRowSet rowset3 = getDao("mesdao").find("NIH020050_05.select",param3);
            if(!rowset3.hasNext()){
                // no existing coil row, so there is no progress code yet
                String CUR_PROG_CD = null;
                // CUR_PROG_CD was just set to null, so this condition is always true and the
                // insert always runs in this branch.
                if (CUR_PROG_CD == null || CUR_PROG_CD.equals("") || CUR_PROG_CD.equals("SED")) {
                    // The 30 positional values must match the placeholder order of
                    // NIH020050_02.insert. spec_coil_india is bound at positions 18 and 25, and
                    // dc_off_dtime at 22 and 28.
                    param4.setValueParamter(0,coilNo);
                    param4.setValueParamter(1,stlGrd);
                    param4.setValueParamter(2,specAbbsym);
                    param4.setValueParamter(3,delvReqData);
                    param4.setValueParamter(4,ordNo);
                    param4.setValueParamter(5,ordSeq);
                    param4.setValueParamter(6,OrdUseCd);
                    param4.setValueParamter(7,route);
                    param4.setValueParamter(8,prodnmCd);
                    param4.setValueParamter(9,OrdCustCd);
                    param4.setValueParamter(10,DestCd);
                    param4.setValueParamter(11,SpmYn);
                    param4.setValueParamter(12,PathMillCd);
                    param4.setValueParamter(13,PackMethod);
                    param4.setValueParamter(14,slabNo);
                    param4.setValueParamter(15,fm_ext_strip_thk);
                    param4.setValueParamter(16,fm_ext_strip_wth);
                    param4.setValueParamter(17,coil_len);
                    param4.setValueParamter(18,spec_coil_india);
                    param4.setValueParamter(19,coil_outdia);
                    param4.setValueParamter(20,coil_wgt);
                    param4.setValueParamter(21,dc_on_dtime);
                    param4.setValueParamter(22,dc_off_dtime);
                    param4.setValueParamter(23,ordThk);
                    param4.setValueParamter(24,ordWth);
                    param4.setValueParamter(25,spec_coil_india);
                    param4.setValueParamter(26,spec_coil_outdia);
                    param4.setValueParamter(27,ordWgt);
                    param4.setValueParamter(28,dc_off_dtime);
                    param4.setValueParamter(29,specstlGrd);
                    getDao("mesdao").insert("NIH020050_02.insert",param4);

                    // Cut-order rows are found by the slab edit sequence from the order row. Each
                    // one becomes a NIH020050_03.insert under the resolved coil number, with the
                    // order number and sequence from the order row. param5 is reused, but all 13
                    // indexes are reset on each pass, so no value carries over from the previous
                    // row. With zero rows, the coil is inserted without cut orders.
                    param2.setWhereClauseParameter(0, slabEdtSeq);
                    PosRowSet rowset2 = getDao("mesdao").find("NIH020050_04.select",param2);
                    while(rowset2.hasNext()){
                        PosRow row2 = rowset2.next();
                        coilCutSeq = (String)row2.getAttribute("COIL_CUT_SEQ");
                        ordThk = (BigDecimal)row2.getAttribute("ORD_THK");
                        ordWth = (BigDecimal)row2.getAttribute("ORD_WTH");
                        ordLen = (BigDecimal)row2.getAttribute("ORD_LEN");
                        ordWgt = (BigDecimal)row2.getAttribute("ORD_WGT");
                        ordWgtMin = (BigDecimal)row2.getAttribute("ORD_WGT_MIN");
                        ordWgtMax = (BigDecimal)row2.getAttribute("ORD_WGT_MAX");
                        ordIndia = (BigDecimal)row2.getAttribute("ORD_INDIA");
                        ordOutdia = (BigDecimal)row2.getAttribute("ORD_OUTDIA");
                        ordFl = (String)row2.getAttribute("ORD_FL");
                        statusCd= (String)row2.getAttribute("STATUS_CD") ;
                        param5.setValueParamter(0,coilNo);
                        param5.setValueParamter(1,coilCutSeq);
                        param5.setValueParamter(2,ordThk);
                        param5.setValueParamter(3,ordWth);
                        param5.setValueParamter(4,ordLen);
                        param5.setValueParamter(5,ordWgt);
                        param5.setValueParamter(6,ordWgtMin);
                        param5.setValueParamter(7,ordWgtMax);
                        param5.setValueParamter(8,ordIndia);
                        param5.setValueParamter(9,ordOutdia);
                        param5.setValueParamter(10,ordNo);
                        param5.setValueParamter(11,ordSeq);
                        param5.setValueParamter(12,ordFl);
                        getDao("mesdao").insert("NIH020050_03.insert",param5);
                    }
                }

            }else{
                PosRow row3=rowset3.next();
                String CUR_PROG_CD =(String)row3.getAttribute("CUR_PROG_CD");
                // "0" is prepended to the text of the stored value. A stored 1234 becomes "01234",
                // while a null value becomes "0null", which fails parsing below.
                String ACT_WGT = "0"+row3.getAttribute("ACT_WGT");
                // The update runs only while the progress code is null, "" or "SED". Any other
                // code leaves the coil row untouched, yet the run still returns "success".
                if (CUR_PROG_CD == null || CUR_PROG_CD.equals("") || CUR_PROG_CD.equals("SED")) {
                    // The update binds 25 values, with the coil number last (24) as the key.
                    // Positions differ from the insert because the coil number moves to the end
                    // and the order thickness, width, diameters and weight are not written.
                    param4.setValueParamter(0,stlGrd);
                    param4.setValueParamter(1,specAbbsym);
                    param4.setValueParamter(2,delvReqData);
                    param4.setValueParamter(3,ordNo);
                    param4.setValueParamter(4,ordSeq);
                    param4.setValueParamter(5,OrdUseCd);
                    param4.setValueParamter(6,route);
                    param4.setValueParamter(7,prodnmCd);
                    param4.setValueParamter(8,OrdCustCd);
                    param4.setValueParamter(9,DestCd);
                    param4.setValueParamter(10,SpmYn);
                    param4.setValueParamter(11,PathMillCd);
                    param4.setValueParamter(12,PackMethod);
                    param4.setValueParamter(13,slabNo);
                    param4.setValueParamter(14,fm_ext_strip_thk);
                    param4.setValueParamter(15,fm_ext_strip_wth);
                    param4.setValueParamter(16,coil_len);
                    param4.setValueParamter(17,spec_coil_india);
                    param4.setValueParamter(18,coil_outdia);
                    // prefer the stored actual weight when it is a non-zero integer
                    try {
                        // With "01234", parseInt gives 1234, which is non-zero, so coil_wgt
                        // becomes 1234. "00" parses to 0 and keeps the earlier weight. "0null" or
                        // a decimal such as "01234.5" throws NumberFormatException, which the
                        // empty catch swallows, so the message or derived weight is kept.
                        if (ACT_WGT != null && !ACT_WGT.equals("") && Integer.parseInt(ACT_WGT) != 0) {
                            coil_wgt = new BigDecimal(ACT_WGT);
                        }
                    } catch (Exception e) {
                    }
                    param4.setValueParamter(19,coil_wgt);
                    param4.setValueParamter(20,dc_on_dtime);
                    param4.setValueParamter(21,dc_off_dtime);
                    param4.setValueParamter(22,dc_off_dtime);
                    param4.setValueParamter(23,specstlGrd);
                    param4.setValueParamter(24,coilNo);
                    getDao("mesdao").update("NIH020050_02.update",param4);
                }

            }
            // This point is reached both after an insert and after an update, and also when the
            // progress code blocked the update.
            nextTrans = "success";

        }else{
            // No stored coil matches the message's number: nothing is written, and the initial
            // "success" is returned.
            logger.logDebug("XinSaveMillResult  OLD_SAMPL_NO - > COIL_NO  ERROR  ");
        }

        return nextTrans;
    }
}
