/*
 * Splits an assembled mill roll. Given a roll number and a slab number, it first checks that the
 * slab sits on that roll and that neither status count is set. It then works out the next edit
 * sequence and a new roll number. After that it runs a fixed chain of named mesdao statements.
 * These delete and reinsert change-roll data, queue delete and re-send rows for the old roll,
 * check that the new number is unused, update spec-mill, mill-index and spec-roll data, insert the
 * new spec-roll record and queue send rows for the new number. All state lives in locals, so the
 * lookups have to finish before the writes that bind their results. Every failed check throws
 * PosException; otherwise the method returns "success".
 */
package xin.glue.nui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.StringUtils;

/**
 * Has no fields, so each call depends only on the message carried by the given context.
 */
public class MILLRollSplit extends PosActivity implements GlobalConstants {
    /**
     * Reads ROLL_MANA_NO, SLAB_NO and REG_ID from the context message and either returns "success"
     * or throws PosException with a message naming the failed step.
     */
    public String runActivity(PosContext context) {
        // The counters start at zero, so any value the queries below leave unset reads as 0.
        long V_NEW_ROLL_EDT_SEQ=0l,V_ROLL_SLAB_SEQ=0l,V_NEW_ROLL_MANA_NO_CNT=0l,V_STATUS_CD_CNT=0l,V_COIL_STAT_CNT=0l;
        String V_ROLL_MANA_IC="",V_NEW_ROLL_MANA_NO="",V_NEW_ROLL_MANA_FL="";

        PosMessage message = context.getMessage();
        String P_ROLL_MANA_NO = (String) message.get("ROLL_MANA_NO"); /*轧辊编号-Assmbly*/
        String P_SLAB_NO = (String) message.get("SLAB_NO"); /*板坯号*/
        String P_REG_ID = (String) message.get("REG_ID"); /*登录ID*/
        // Only the roll and slab numbers are checked; REG_ID may be null and is passed on
        // unchanged to the spec-roll insert. The roll number also needs at least five characters,
        // because substring(1,5) below throws StringIndexOutOfBoundsException otherwise.
        if (P_ROLL_MANA_NO!=null&&!P_ROLL_MANA_NO.equals("") && P_SLAB_NO!=null&&!P_SLAB_NO.equals("")) {
            /* 查询板坯是否合法[ROLL SPLIT]ROLL_SLAB_SEQ */
            PosParameter param1=new PosParameter();
            param1.setWhereClauseParameter(0, P_ROLL_MANA_NO);
            param1.setWhereClauseParameter(1, P_SLAB_NO);
            // Only the first returned row is read; no row means the slab is not on this roll,
            // which ends in the exception at the bottom.
            PosRowSet RollManaNoChkVO = getDao("mesdao").find("NIF024080_RollManaNoChk.select",param1);
            RollManaNoChkVO.reset();
            if (RollManaNoChkVO.hasNext()) {
                PosRow RollManaNoChkRow = RollManaNoChkVO.next();
                // A null column becomes "0". The value goes through toString and parseLong, so a
                // numeric attribute 3 gives 3, and a non-numeric string throws
                // NumberFormatException.
                V_ROLL_SLAB_SEQ=Long.parseLong(((RollManaNoChkRow.getAttribute("ROLL_SLAB_SEQ")==null)?"0":RollManaNoChkRow.getAttribute("ROLL_SLAB_SEQ")).toString());

                /*判断ROLL_MANA_NO对应的状态-STATUS_CD-B-下线/返红,Assmbly-COIL_STAT-0*/
                PosParameter paramS=new PosParameter();
                paramS.setWhereClauseParameter(0, P_ROLL_MANA_NO);
                // The slab sequence found above is bound as a string together with the roll
                // number, so the status check is limited to that one slab position.
                paramS.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ));
                PosRowSet RollSlabStatusChkVO = getDao("mesdao").find("NIF024080_RollSlabStatusChk.select",paramS);
                RollSlabStatusChkVO.reset();
                // When no row comes back, both counts stay zero and both checks below pass.
                if (RollSlabStatusChkVO.hasNext())
                {
                    PosRow RollSlabStatusChkRow = RollSlabStatusChkVO.next();
                    // Each count is read with the same null-to-zero rule used for ROLL_SLAB_SEQ.
                    V_STATUS_CD_CNT=Long.parseLong(((RollSlabStatusChkRow.getAttribute("STATUS_CD_CNT")==null)?"0":RollSlabStatusChkRow.getAttribute("STATUS_CD_CNT")).toString());
                    V_COIL_STAT_CNT=Long.parseLong(((RollSlabStatusChkRow.getAttribute("COIL_STAT_CNT")==null)?"0":RollSlabStatusChkRow.getAttribute("COIL_STAT_CNT")).toString());
                }else {
                    V_STATUS_CD_CNT=0l;
                    V_COIL_STAT_CNT=0l;
                }

                /*判断ROLL_MANA_NO对应的状态-STATUS_CD-B-下线/返红*/
                if (V_STATUS_CD_CNT!=0) {
                    // Any non-zero STATUS_CD_CNT aborts before a single write is issued.
                    throw new PosException("MILLRollSplit..STATUS_CD = 'B'..");
                }
                /*判断ROLL_MANA_NO对应的状态-Assmbly-COIL_STAT-0*/
                if (V_COIL_STAT_CNT!=0) {
                    // Any non-zero COIL_STAT_CNT aborts the same way, with the loaded-slab message
                    // in front.
                    throw new PosException("板坯已上料 "+"MILLRollSplit..COIL_STAT = '0'..");
                }

                /* 查询最大的轧辊编辑SEQ [ROLL SPLIT]ROLL_EDT_SEQ*/
                PosRowSet RollEdtSeqMaxVO = getDao("mesdao").find("NIF024080_RollEdtSeqMax.select");
                // The statement binds no parameters, and only its first row is used.
                RollEdtSeqMaxVO.reset();
                if (RollEdtSeqMaxVO.hasNext())
                {
                    PosRow RollEdtSeqMaxRow = RollEdtSeqMaxVO.next();
                    // A null maximum becomes 0, and the increment below makes it 1. For example, a
                    // maximum of 41 becomes 42, which is later bound as the new roll's edit
                    // sequence.
                    V_NEW_ROLL_EDT_SEQ=Long.parseLong(((RollEdtSeqMaxRow.getAttribute("ROLL_EDT_SEQ")==null)?"0":RollEdtSeqMaxRow.getAttribute("ROLL_EDT_SEQ")).toString());
                    V_NEW_ROLL_EDT_SEQ++;

                    /* CALCULATE NEW_ROLL_MANA_NO [ROLL SPLIT]NEW_ROLL_MANA_NO*/
                    if ("9999".equals(P_ROLL_MANA_NO.substring(1,5))) {
                        // Only the single head character is spliced into the SQL, with any quote
                        // doubled so it stays one literal. CHR(ASCII('A')+1) returns 'B', so
                        // "A9999" becomes "B0001".
                        String nextSeqQr = "SELECT CHR(ASCII('"+P_ROLL_MANA_NO.substring(0,1).replace("'", "''")+"')+1) ROLL_HEAD FROM DUAL";
                        PosRowSet nextSeqVO= getDao("mesdao").findByQueryStatement(nextSeqQr);
                        nextSeqVO.reset();
                        // The statement selects from DUAL, so it returns one row and next() is
                        // called without hasNext().
                        PosRow  nextSeqRow =nextSeqVO.next();
                        String V_ROLL_HEAD =(String)nextSeqRow.getAttribute("ROLL_HEAD");
                        V_NEW_ROLL_MANA_NO=V_ROLL_HEAD+"0001";
                    }else {
                        // The four counter digits and the increment 1 are passed to StringUtils.
                        // The result is appended after the unchanged head character; the 5 given
                        // to StringBuffer only sets its starting capacity.
                        V_ROLL_MANA_IC=StringUtils.calculateIntegerStringValue(P_ROLL_MANA_NO.substring(1,5),1);
                        V_NEW_ROLL_MANA_NO=new StringBuffer(5).append(P_ROLL_MANA_NO.substring(0,1)).append(V_ROLL_MANA_IC).toString();
                    }

                    //조치장치확인: "컴퓨터실확인요청"[ROLLASSMBLYSEND ROLLRELEASESEND
                    /*ROLL현황이력을이력테이블에저장TBF02_CHG_ROLL_LOG
                     *RE-DOWNLOAD/复写]签收TBF::TBF02_CHG_ROLL AFTER DELETE*/
                    getDao("mesdao").delete("NIF024080_ChgRollDel.delete");


                    /*ROLL [L2ROLLDelSend] TBF01_ROLL_L2_DEL_TAB*/
                    PosParameter param2=new PosParameter();
                    // This is the first write after all the checks. The old roll number is the
                    // only value bound here and in each of the three DelSend inserts that follow.
                    param2.setValueParamter(0, P_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_ChgRollIns.insert",param2);

                    PosParameter param3=new PosParameter();
                    param3.setValueParamter(0, P_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_L2ROLLDelSend.insert",param3);

                    /*ROLLRHT[L2RHTDelSend]TBF01_ROLL_RHT_L2_DEL_TAB*/
                    PosParameter param4=new PosParameter();
                    param4.setValueParamter(0, P_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_L2RHTDelSend.insert",param4);

                    /*ROLLMILL[L2MILLDelSend]TBF01_ROLL_MILL_L2_DEL_TAB*/
                    PosParameter param5=new PosParameter();
                    param5.setValueParamter(0, P_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_L2MILLDelSend.insert",param5);

                    /*CREATE NEW SET_SEQ*/
                    String  nextSeqQr = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
                    // NEXTVAL gives a new value on every call, and this path draws four times.
                    // Each roll-coil queue row therefore gets its own set sequence.
                    PosRowSet nextSeqVO= getDao("mesdao").findByQueryStatement(nextSeqQr);
                    nextSeqVO.reset();
                    PosRow  nextSeqRow =nextSeqVO.next();
                    // The sequence value is passed as the Number the DAO returns, without
                    // conversion to long.
                    Number V_SET_SEQ =(Number)nextSeqRow.getAttribute("SET_SEQ");
                    /*TBF01_ROLL_COIL_L2_DEL_TAB*/
                    PosParameter param6=new PosParameter();
                    param6.setValueParamter(0, V_SET_SEQ);
                    param6.setValueParamter(1, P_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_L2ROLLCOILDelSend.insert",param6);
                    /*GENERATE REALEASE ROLL TABLE STATUS TBF02_SPEC_ROLL*/
                    PosParameter param7=new PosParameter();
                    param7.setWhereClauseParameter(0, P_ROLL_MANA_NO);
                    // This update and the two after it bind only the old roll number in their
                    // where clauses.
                    getDao("mesdao").update("NIF024080_SpecRollUpd.update",param7);

                    /*MILL PREVIOUS RECORD UPDATE TBF02_SPEC_MILL*/
                    PosParameter param8=new PosParameter();
                    param8.setWhereClauseParameter(0, P_ROLL_MANA_NO);
                    getDao("mesdao").update("NIF024080_SpecMillUpd.update",param8);

                    /*ASSEMBLY TABLE UPDATE [L2MILLDelSend] TBF02_MILL_IDX*/
                    PosParameter param9=new PosParameter();
                    param9.setWhereClauseParameter(0, P_ROLL_MANA_NO);
                    getDao("mesdao").update("NIF024080_MillIdxUpd.update",param9);
					/* L2 Record Delete
					ASSEMBLY 테이블 UPDATE [L2ROLLDelSend]
					TBF01_ROLL_L2_TAB 테이블에 ASSEMBLY 테이블 UPDATE [L2RHTDelSend]
					TBF01_ROLL_RHT_L2_TAB 테이블에 ASSEMBLY 테이블 UPDATE [L2MILLDelSend]
					TBF01_ROLL_MILL_L2_TAB */

                    /*L2DELETEDATAINSERT[L2ROLLUPDINSSEND]TBF02_ROLL_L2_DEL_TAB*/
                    PosParameter paramA=new PosParameter();
                    // The three UpdInsSend statements run in two passes. This pass binds "2" and
                    // "Y"; the later pass binds "1" and "N". The roll number is the same in both.
                    paramA.setValueParamter(0, "2");
                    paramA.setValueParamter(1, P_ROLL_MANA_NO);
                    paramA.setValueParamter(2, "Y");
                    getDao("mesdao").insert("NIF024080_L2ROLLUpdInsSend.insert",paramA);

                    /*L2DELETEDATAINSERT[L2RHTUPDINSSEND]TBF02_RHT_L2_DEL_TAB*/
                    PosParameter paramB=new PosParameter();
                    paramB.setValueParamter(0, "2");
                    paramB.setValueParamter(1, P_ROLL_MANA_NO);
                    paramB.setValueParamter(2, "Y");
                    getDao("mesdao").insert("NIF024080_L2RHTUpdInsSend.insert",paramB);

                    /*L2DELETEDATAINSERT[L2MILLUPDINSSEND]TBF02_MILL_L2_DEL_TAB*/
                    PosParameter paramC=new PosParameter();
                    paramC.setValueParamter(0, "2");
                    paramC.setValueParamter(1, P_ROLL_MANA_NO);
                    paramC.setValueParamter(2, "Y");
                    getDao("mesdao").insert("NIF024080_L2MILLUpdInsSend.insert",paramC);

                    /*L2DELETEDATAINSERT[L2ROLLCOILUPDINSSEND]TBF02_ROLL_COIL_L2_DEL_TAB*/
                    String nextSeqQrUpd = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
                    // This is the second sequence draw, for the roll-coil row of the "Y" pass.
                    PosRowSet nextSeqUpdVO= getDao("mesdao").findByQueryStatement(nextSeqQrUpd);
                    nextSeqUpdVO.reset();
                    PosRow  nextSeqUpdRow =nextSeqUpdVO.next();
                    Number V_SET_SEQUpd =(Number)nextSeqUpdRow.getAttribute("SET_SEQ");
                    PosParameter paramD=new PosParameter();
                    paramD.setValueParamter(0, V_SET_SEQUpd);
                    paramD.setValueParamter(1, P_ROLL_MANA_NO);
                    paramD.setValueParamter(2, "Y");
                    getDao("mesdao").insert("NIF024080_L2ROLLCOILUpdInsSend.insert",paramD);

                    /*L2ROLLUPDINSSEND[L2ROLLUPDINSSEND]TBF01_ROLL_L2_TAB*/
                    /*신규 L2 자재 정보 ARRAY UP-DATE*/
                    PosParameter paramE=new PosParameter();
                    // Second pass of the same three statements, binding "1" and "N" with the old
                    // roll number.
                    paramE.setValueParamter(0, "1");
                    paramE.setValueParamter(1, P_ROLL_MANA_NO);
                    paramE.setValueParamter(2, "N");
                    getDao("mesdao").insert("NIF024080_L2ROLLUpdInsSend.insert",paramE);

                    /*L2RHTUPDINSSEND[L2RHTUPDINSSEND]TBF01_ROLL_RHT_L2_TAB*/
                    PosParameter paramF=new PosParameter();
                    paramF.setValueParamter(0, "1");
                    paramF.setValueParamter(1, P_ROLL_MANA_NO);
                    paramF.setValueParamter(2, "N");
                    getDao("mesdao").insert("NIF024080_L2RHTUpdInsSend.insert",paramF);

                    /*L2MILLUPDINSSEND[L2MILLUPDINSSEND]TBF01_ROLL_MILL_L2_TAB*/
                    PosParameter paramG=new PosParameter();
                    paramG.setValueParamter(0, "1");
                    paramG.setValueParamter(1, P_ROLL_MANA_NO);
                    paramG.setValueParamter(2, "N");
                    getDao("mesdao").insert("NIF024080_L2MILLUpdInsSend.insert",paramG);

                    /*INSRERT ARGUMENT [L2ROLLCOILUPDINSSEND]TBF01_ROLL_COIL_L2_TAB*/
                    String nextSeqQrIns = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
                    // This is the third sequence draw, for the roll-coil row of the "N" pass.
                    PosRowSet nextSeqInsVO= getDao("mesdao").findByQueryStatement(nextSeqQrIns);
                    nextSeqInsVO.reset();
                    PosRow  nextSeqInsRow =nextSeqInsVO.next();
                    Number V_SET_SEQIns =(Number)nextSeqInsRow.getAttribute("SET_SEQ");
                    PosParameter paramH=new PosParameter();
                    paramH.setValueParamter(0, V_SET_SEQIns);
                    paramH.setValueParamter(1, P_ROLL_MANA_NO);
                    paramH.setValueParamter(2, "N");
                    getDao("mesdao").insert("NIF024080_L2ROLLCOILUpdInsSend.insert",paramH);

                    /*STATUS UPDATE FOR NEW ROLL*/
                    /*CHECKING THE NEW ROLL*/
                    PosParameter paramI=new PosParameter();
                    paramI.setWhereClauseParameter(0, V_NEW_ROLL_MANA_NO);
                    // This checks that the number computed above is not already in use. It runs
                    // only after the writes above have been issued, and any row at all throws.
                    PosRowSet RollEdtSeqVO = getDao("mesdao").find("NIF024080_NewRollManaNoSel.select",paramI);
                    RollEdtSeqVO.reset();
                    if (RollEdtSeqVO.hasNext())
                    {
                        throw new PosException("MILLRollSplit..ALREADY EXIST NEW_ROLL_MANA_NO.."+V_NEW_ROLL_MANA_NO);
                    }
                    /* TBF02_SPEC_MILL*/
                    PosParameter paramJ=new PosParameter();
                    // The six bindings must line up with the statement's placeholders: new number,
                    // old number, slab sequence, new edit sequence, old number, slab sequence.
                    paramJ.setWhereClauseParameter(0, V_NEW_ROLL_MANA_NO);
                    paramJ.setWhereClauseParameter(1, P_ROLL_MANA_NO);
                    paramJ.setWhereClauseParameter(2, String.valueOf(V_ROLL_SLAB_SEQ));
                    paramJ.setWhereClauseParameter(3, String.valueOf(V_NEW_ROLL_EDT_SEQ));
                    paramJ.setWhereClauseParameter(4, P_ROLL_MANA_NO);
                    paramJ.setWhereClauseParameter(5, String.valueOf(V_ROLL_SLAB_SEQ));
                    getDao("mesdao").update("NIF024080_SpecMillNewUpd.update",paramJ);

                    /* ASSEMBLY 테이블 UPDATE [IDXUPDATE] TBF02_SPEC_MILL_IDX*/
                    PosParameter paramK=new PosParameter();
                    paramK.setWhereClauseParameter(0, P_ROLL_MANA_NO);
                    // Only the old roll number is bound; the new number is not passed to this
                    // index update.
                    getDao("mesdao").update("NIF024080_MillIdxNewUpd.update",paramK);

                    /* TBF02_SPEC_ROLL*/
                    PosParameter paramL=new PosParameter();
                    paramL.setWhereClauseParameter(0, P_ROLL_MANA_NO);
                    // The old roll number fills both placeholders of the rearrange statement.
                    paramL.setWhereClauseParameter(1, P_ROLL_MANA_NO);
                    getDao("mesdao").update("NIF024080_SpecRollReArrange.update",paramL);

                    /*SPEC_ROLL NEW INSERT -L2ROLLSEND-TBF02_SPEC_ROLL*/
                    PosParameter paramM=new PosParameter();
                    // This binds the incremented edit sequence, the new number, the caller's
                    // REG_ID and the new number again, in that order.
                    paramM.setValueParamter(0, String.valueOf(V_NEW_ROLL_EDT_SEQ));
                    paramM.setValueParamter(1, V_NEW_ROLL_MANA_NO);
                    paramM.setValueParamter(2, P_REG_ID);
                    paramM.setValueParamter(3, V_NEW_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_SpecRollNewIns.insert",paramM);

                    /*ROLLINSTALLED ADAPTER[L2ROLLCURNEWSEND]TBF01_ROLL_IN_L2_TAB*/
                    PosParameter paramN=new PosParameter();
                    // The same CurNewSend insert runs twice: here with "2" and the old number, and
                    // below with a computed flag and the new number.
                    paramN.setValueParamter(0, "2");
                    paramN.setValueParamter(1, P_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_L2ROLLCurNewSend.insert",paramN);

                    /*SPLIT대상롤과구성품이동일패턴[TBF01_ROLL_IN_L2_TAB-	INSERT]*/	
                    /*신규ROLLMASTER 정보가없을경우*/
                    String newRollManaNo = "SELECT COUNT(ROLL_MANA_NO) ROLL_MANA_CNT FROM TBF02_CHG_ROLL WHERE ROLL_MANA_NO = '"+V_NEW_ROLL_MANA_NO.replace("'", "''")+"' ";
                    // The new number is spliced into the SQL with its quotes doubled. COUNT always
                    // returns exactly one row, so next() is not guarded.
                    PosRowSet newRollManaNoVO= getDao("mesdao").findByQueryStatement(newRollManaNo);
                    newRollManaNoVO.reset();
                    PosRow  newRollManaNoRow =newRollManaNoVO.next();
                    V_NEW_ROLL_MANA_NO_CNT=Long.parseLong(((newRollManaNoRow.getAttribute("ROLL_MANA_CNT")==null)?"0":newRollManaNoRow.getAttribute("ROLL_MANA_CNT")).toString());
                    // The flag depends on the count: 0 gives "1", and 1 or more gives "2". For
                    // example, a count of 0 sends "1" with the new number.
                    if (V_NEW_ROLL_MANA_NO_CNT==0) {
                        V_NEW_ROLL_MANA_FL="1";
                    }else {
                        V_NEW_ROLL_MANA_FL="2";
                    }
                    PosParameter paramO=new PosParameter();
                    // The flag computed above and the new roll number fill the two slots that held
                    // "2" and the old number in the earlier call.
                    paramO.setValueParamter(0, V_NEW_ROLL_MANA_FL);
                    paramO.setValueParamter(1, V_NEW_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_L2ROLLCurNewSend.insert",paramO);

                    /*ROLLRHT-RHTUPDSEND-L2UPDIRECTSEND-TBF01_ROLL_RHT_L2_TAB*/
                    PosParameter paramP=new PosParameter();
                    // This RHT send and the MILL send after it bind only the new roll number.
                    paramP.setValueParamter(0, V_NEW_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_L2RHTUpdSend.insert",paramP);

                    /*ROLLMILL-MILLUPDSEND-L2UPDIRECTSEND-TBF01_ROLL_MILL_L2_TAB*/
                    PosParameter paramQ=new PosParameter();
                    paramQ.setValueParamter(0, V_NEW_ROLL_MANA_NO);
                    getDao("mesdao").insert("NIF024080_L2MILLUpdSend.insert",paramQ);
                    /*SET_SEQ GENERATION*/
                    String  nextSeqQr1 = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
                    // This is the fourth and last sequence draw; it tags the roll-coil send row
                    // for the new number.
                    PosRowSet nextSeq1VO= getDao("mesdao").findByQueryStatement(nextSeqQr1);
                    nextSeq1VO.reset();
                    PosRow  nextSeq1Row =nextSeq1VO.next();
                    Number V_SET_SEQ1 =(Number)nextSeq1Row.getAttribute("SET_SEQ");
                    /*SPLIT대상롤과구성품이동일패턴[TBF01_ROLL_COIL_L2_TAB-INSERT]*/
                    PosParameter paramR=new PosParameter();
                    paramR.setValueParamter(0, V_SET_SEQ1);
                    paramR.setValueParamter(1, V_NEW_ROLL_MANA_NO);
                    // After this insert, the three FLInt updates and a second run of ChgRollDel
                    // follow, all without parameters.
                    getDao("mesdao").insert("NIF024080_L2ROLLCOILUpdSend.insert",paramR);
                    /*END OF SPLIT    변환 FLAG 값을ALTER-NIF02_SPEC_ROLL*/
                    getDao("mesdao").update("NIF024080_SpecRollFLInt.update");

                    /*TBF02_SPEC_MILL*/
                    getDao("mesdao").update("NIF024080_SpecMillFLInt.update");

                    /*TBF02_SPEC_MILL_IDX*/
                    getDao("mesdao").update("NIF024080_MillIdxFLInt.update");

                    //조치장치확인: "컴퓨터실확인요청"[ROLLASSMBLYSEND ROLLRELEASESEND
                    getDao("mesdao").update("NIF024080_ChgRollDel.delete");
                }else {
                    // No row for the maximum edit sequence stops the split before any write.
                    throw new PosException("MILLRollSplit..MAX(ROLL_EDT_SEQ) DATA NOT FOUND..");
                }
            }else {
                // No matching row for this roll and slab pair is reported here, again before any
                // write.
                throw new PosException("MILLRollSplit..ROLL_SLAB_SEQ IN ROLL_MANA_NO NOT FOUND..");
            }
        }else {
            // This is reached when either number is null or empty. REG_ID plays no part in this
            // check.
            throw new PosException("MILLRollSplit..ROLL_MANA_NO OR SLAB_NO IS NULL..");
		}
		// "success" is returned only when every statement above has run without throwing.
		return "success";
    }
}
