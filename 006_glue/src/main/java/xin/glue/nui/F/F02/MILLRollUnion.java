/*
 * Cancels a roll unit range given by FROM and TO in the message: it rejects an empty or reversed
 * range, then refuses to continue if the status check counts any matching slabs. It then reads
 * summed totals for the range and an edit sequence for the start unit, and with them runs a fixed
 * chain of spec updates, L2 send inserts and a final delete of the range summary. Every read
 * happens before the first write, so each write uses values taken before this run changed
 * anything. Each statement goes through the "mesdao" DAO, and a missing summary or sequence row
 * throws PosException before any write.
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

public class MILLRollUnion extends PosActivity implements GlobalConstants {
    
    public String runActivity(PosContext context) {
        
        
        
        // Each counter starts at zero and is replaced only when its query returns a row, so a
        // missing row leaves zero rather than a stale value.
        long    V_ROLL_EDT_SEQ        =  0;
        long    V_ROLL_SLAB_CNT       =  0;
        long    V_ROLL_SLAB_WGT       =  0;
        long    V_MILL_LEN            =  0;
        long    V_SPM_CNT             =  0;
        long    V_HCR_CNT             =  0;
        long    V_STATUS_CD_CNT       =  0;
        long    V_COIL_STAT_CNT       =  0;

        // Holds "C" or "H", chosen from the HCR count further down and sent to the summary update
        // as parameter 2.
        String  V_HCR_CLF             =  "";
        
        PosMessage message = context.getMessage();
        
        // The range is inclusive at both ends, and its bounds are compared as strings.
        String  P_ROLL_MANA_ST             = (String)message.get("FROM"); //轧制单元起始板坯号
        String  P_ROLL_MANA_EN             = (String)message.get("TO"); //轧制单元结束板坯号
        
        // Both bounds must be non-null and non-empty; if either is missing, the method throws
        // before any query runs.
        if((P_ROLL_MANA_ST == null || P_ROLL_MANA_ST.equals(""))
       ||  (P_ROLL_MANA_EN == null || P_ROLL_MANA_EN.equals("")))
        {
            throw new PosException("MILLRollUnion..ROLL_MANA_NO ST/EN IS NULL..");    
        }
        
        
        // compareTo is lexicographic, so FROM "9" with TO "10" is rejected ('9' sorts after '1'),
        // while equal bounds pass and select a single unit.
        if (P_ROLL_MANA_ST.compareTo(P_ROLL_MANA_EN) > 0) {
            throw new PosException("MILLRollUnion..ROLL_MANA_NO_ST > ROLL_MANA_NO_EN..");    
        }
        
        
        /*map新表查询该单元所有板坯信息*/
        PosParameter paramS = new PosParameter();
        paramS.setWhereClauseParameter(0,P_ROLL_MANA_ST);
        paramS.setWhereClauseParameter(1,P_ROLL_MANA_EN);
        // Only the first row of the result is read, so the query is expected to return one
        // aggregate row.
        PosRowSet RollSlabStatusChkVO = getDao("mesdao").find("NIF024070_RollSlabStatusChk.select", paramS);
        RollSlabStatusChkVO.reset();
        if(RollSlabStatusChkVO.hasNext())
        {
            PosRow RollSlabStatusChkRow = RollSlabStatusChkVO.next();  

            // A null column is read as "0"; text that is not a whole number makes parseLong throw
            // NumberFormatException.
            V_STATUS_CD_CNT       =  Long.parseLong((RollSlabStatusChkRow.getAttribute("STATUS_CD_CNT") == null ? "0" : RollSlabStatusChkRow.getAttribute("STATUS_CD_CNT")).toString());
            V_COIL_STAT_CNT       =  Long.parseLong((RollSlabStatusChkRow.getAttribute("COIL_STAT_CNT") == null ? "0" : RollSlabStatusChkRow.getAttribute("COIL_STAT_CNT")).toString());
        }
        else
        {
            // With no row, V_COIL_STAT_CNT also stays 0, so both checks below pass.
            V_STATUS_CD_CNT = 0;
        }

        /*判断当前板坯状态如果已经上料，判断取消轧制单元，如果存在未上料板坯，只能解绑*/
        if(V_STATUS_CD_CNT != 0)
        {
            // Either nonzero count aborts the run before any write, so a range containing slabs
            // already past these states is never taken apart.
            throw new PosException("MILLRollUnion..STATUS_CD = 'B'..");
        }
        if(V_COIL_STAT_CNT != 0)
        {
            
            throw new PosException("板坯已上料 MILLRollUnion..COIL_STAT = '0'..");
        }
        
        
        
        /*map新表查询该单元所有板坯信息*/
        
        PosParameter param1 = new PosParameter();
        param1.setWhereClauseParameter(0,P_ROLL_MANA_ST);
        param1.setWhereClauseParameter(1,P_ROLL_MANA_EN);
        // These sums feed the summary update; if no row comes back, the run throws at the final
        // else.
        PosRowSet RollInfSumVO = getDao("mesdao").find("NIF024070_RollInfSum.select", param1);
        RollInfSumVO.reset();
        if(RollInfSumVO.hasNext())
        {

            PosRow RollInfSumRow = RollInfSumVO.next();  
            
            V_ROLL_SLAB_CNT       =  Long.parseLong((RollInfSumRow.getAttribute("ROLL_SLAB_CNT") == null ? "0" : RollInfSumRow.getAttribute("ROLL_SLAB_CNT")).toString());
            V_ROLL_SLAB_WGT       =  Long.parseLong((RollInfSumRow.getAttribute("ROLL_SLAB_WGT") == null ? "0" : RollInfSumRow.getAttribute("ROLL_SLAB_WGT")).toString());
            V_MILL_LEN            =  Long.parseLong((RollInfSumRow.getAttribute("MILL_LEN") == null ? "0" : RollInfSumRow.getAttribute("MILL_LEN")).toString());
            V_SPM_CNT             =  Long.parseLong((RollInfSumRow.getAttribute("SPM_CNT") == null ? "0" : RollInfSumRow.getAttribute("SPM_CNT")).toString());
            // The HCR_CLF column is read as a count: 0 gives "C", and any other value (for example
            // 3) gives "H".
            V_HCR_CNT             =  Long.parseLong((RollInfSumRow.getAttribute("HCR_CLF") == null ? "0" : RollInfSumRow.getAttribute("HCR_CLF")).toString());
            if(V_HCR_CNT == 0)
            {
                V_HCR_CLF = "C";
            }
            else
            {
                V_HCR_CLF = "H";
            }
        

            
            /*map新表查询该单元板坯最小规格id*/
            PosParameter param2 = new PosParameter();
            param2.setWhereClauseParameter(0,P_ROLL_MANA_ST);
            // Only the start bound is passed, and the first row's ROLL_EDT_SEQ becomes the key for
            // the summary update, the L2 summary send and both spec updates. A null value becomes
            // 0.
            PosRowSet RollEdtSeqVO = getDao("mesdao").find("NIF024070_RollEdtSeq.select", param2);
            RollEdtSeqVO.reset();
            if(RollEdtSeqVO.hasNext())
            {

                PosRow RollEdtSeqRow = RollEdtSeqVO.next();  
                V_ROLL_EDT_SEQ       =  Long.parseLong((RollEdtSeqRow.getAttribute("ROLL_EDT_SEQ") == null ? "0" : RollEdtSeqRow.getAttribute("ROLL_EDT_SEQ")).toString());
                
                /*更新该单元所有板坯的轧制单元号和标准号为标准规格中的最小值*/
                
                PosParameter param3 = new PosParameter();
                // The positions must match the placeholders of the mapped statement in the order
                // ST, EN, ST, ST, EN.
                param3.setWhereClauseParameter(0,P_ROLL_MANA_ST);
                param3.setWhereClauseParameter(1,P_ROLL_MANA_EN);
                param3.setWhereClauseParameter(2,P_ROLL_MANA_ST);
                param3.setWhereClauseParameter(3,P_ROLL_MANA_ST);
                param3.setWhereClauseParameter(4,P_ROLL_MANA_EN);

                // The returned row count is not checked, so updating zero rows does not stop the
                // run.
                getDao("mesdao").update("NIF024070_RollSalbSeqUpd.update", param3);

               
                
                /*更新该单元的板坯汇总表的板坯数、总重量、长度、锭数、规格*/
                
                PosParameter param4 = new PosParameter();
                // Numbers are passed as strings, and index 5, the edit sequence, comes after the
                // five values.
                param4.setWhereClauseParameter(0,String.valueOf(V_ROLL_SLAB_CNT));
                param4.setWhereClauseParameter(1,String.valueOf(V_ROLL_SLAB_WGT));
                param4.setWhereClauseParameter(2,V_HCR_CLF);
                param4.setWhereClauseParameter(3,String.valueOf(V_MILL_LEN));
                param4.setWhereClauseParameter(4,String.valueOf(V_SPM_CNT));
                param4.setWhereClauseParameter(5,String.valueOf(V_ROLL_EDT_SEQ));           
                getDao("mesdao").update("NIF024070_SpecRollUpd.update", param4);
                
                /*向L2 TCL发送pdi删除（轧制单元板坯汇总）*/
                
                PosParameter param5 = new PosParameter();
                // Inserts take value parameters (setValueParamter, spelled as the API spells it),
                // not where-clause parameters.
                param5.setValueParamter(0, String.valueOf(V_ROLL_EDT_SEQ));

                // The four L2 inserts run in a fixed order: summary resend, slab delete, unit
                // info, then unit instruction.
                getDao("mesdao").insert("NIF024070_L2ROLLReSend.insert", param5);
                
                /*向L2 TCL发送pdi删除（轧制单元板坯删除）*/
                
                PosParameter param6 = new PosParameter();
                param6.setValueParamter(0, P_ROLL_MANA_ST);
                param6.setValueParamter(1, P_ROLL_MANA_EN);

                getDao("mesdao").insert("NIF024070_L2ROLLDelSend.insert", param6);
                
                /*向L2 TCL发送pdi轧制单元信息（轧制单元删除）*/
                
                PosParameter param7 = new PosParameter();
                param7.setValueParamter(0, P_ROLL_MANA_ST);
                param7.setValueParamter(1, P_ROLL_MANA_ST);
                param7.setValueParamter(2, P_ROLL_MANA_EN);   

                getDao("mesdao").insert("NIF024070_L2RHTReSend.insert", param7);
                
                /*向L2 TCL发送pdi轧制单元指令信息*/
                
                PosParameter param8 = new PosParameter();
                param8.setValueParamter(0, P_ROLL_MANA_ST);
                param8.setValueParamter(1, P_ROLL_MANA_ST);
                param8.setValueParamter(2, P_ROLL_MANA_EN);  
                getDao("mesdao").insert("NIF024070_L2MILLReSend.insert", param8);
                
                /*发送L2组板信息*/
                final String L2IssueSeqQuery1 = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
                // Each run takes the next value of the L2_COIL_NO_SET_SEQ database sequence, so
                // values are used up even if a later step throws.
                PosRowSet nextSeqVO1 = getDao("mesdao").findByQueryStatement(L2IssueSeqQuery1);
                nextSeqVO1.reset();
                // A select from DUAL returns exactly one row, so next() is called without a
                // hasNext check.
                PosRow nextSeqRow1 = nextSeqVO1.next(); 
                final Number V_SET_SEQ = (Number)nextSeqRow1.getAttribute("SET_SEQ");

                
                PosParameter param9 = new PosParameter();
                // The sequence value is passed as the Number the row returned, not converted to a
                // string.
                param9.setValueParamter(0, V_SET_SEQ);
                param9.setValueParamter(1, P_ROLL_MANA_ST);
                param9.setValueParamter(2, P_ROLL_MANA_EN);  
                getDao("mesdao").insert("NIF024070_L2ROLLCOILReSend.insert", param9);


                
                /*更新板坯表规格信息*/
                
                PosParameter param10 = new PosParameter();

                // Both spec updates take the same four values: the sequence, then ST, ST, EN.
                param10.setWhereClauseParameter(0,String.valueOf(V_ROLL_EDT_SEQ));
                param10.setWhereClauseParameter(1,P_ROLL_MANA_ST);
                param10.setWhereClauseParameter(2,P_ROLL_MANA_ST);
                param10.setWhereClauseParameter(3,P_ROLL_MANA_EN);   

                getDao("mesdao").update("NIF024070_SpecMillUpd.update", param10);

                PosParameter param11 = new PosParameter();

                param11.setWhereClauseParameter(0,String.valueOf(V_ROLL_EDT_SEQ));
                param11.setWhereClauseParameter(1,P_ROLL_MANA_ST);
                param11.setWhereClauseParameter(2,P_ROLL_MANA_ST);
                param11.setWhereClauseParameter(3,P_ROLL_MANA_EN);  

                getDao("mesdao").update("NIF024070_SpecMillIdxUpd.update", param11);
                
                /*删除轧制单元汇总信息*/
                
                PosParameter param12 = new PosParameter();
                param12.setWhereClauseParameter(0,P_ROLL_MANA_ST);
                param12.setWhereClauseParameter(1,P_ROLL_MANA_EN);
                
                // The range summary is deleted last, after every step that reads the summary
                // values.
                getDao("mesdao").delete("NIF024070_SpecRollDel.delete", param12);
                
                // This is reached only when both the summary row and the sequence row were found.
                return "success";
            }
            else
            {
                // The summary row was found but the start unit has no sequence row, and no write
                // has run yet.
                throw new PosException("MILLRollUnion..NOT FOUND ROLL_EDT_SEQ..");   
            }
        }
        else
        {
            // No summary row exists for the range, so nothing was written.
            throw new PosException("MILLRollUnion..ROLL SUM DATA NOT FOUND..");    
        }


    }
}
