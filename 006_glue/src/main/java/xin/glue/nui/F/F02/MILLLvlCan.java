/*
 * Cancels a range of mill plan entries taken from the request message, given either as a pair of
 * roll management numbers (TYPE "R") or as a pair of 13-character slab numbers (other types).
 * runActivity resolves the input to a roll management range and a slab sequence range, then uses
 * that pair in order for every step that follows: status checks, cancel inserts into level-2
 * interface tables, HCR reversal, slab master update, plan row deletion, and per-roll summary
 * rebuild. NIE012070_CALL and NIE012080_CALL each start a named "-service" through the
 * sub-controller and turn a reported SERVICE_ERR_MSG into a PosException. updMillHCR runs a single
 * HCR update chosen by type.
 */
package xin.glue.nui.F.F02;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

/**
 * Hot Rolling Production Plan Control Object
 */
public class MILLLvlCan extends PosActivity implements GlobalConstants {
  public MILLLvlCan() {
  }

    /**
     * Runs one cancel request from start to end and returns "success" on every normal path; any
     * failure is raised as a PosException. TYPE controls which steps run. "C" skips the status
     * check and the RHT insert, and marks plan rows instead of deleting them. "R" and "S" run
     * every step. "M" skips the slab master update and its per-slab service calls. "Z", "E" and
     * any other type run neither the HCR step nor the slab master step, so the final SPEC_ROLL
     * rebuild is skipped for them.
     */
    @Override
    public String runActivity(PosContext ctx) {
        // Step 1. Get input values from request.
        long V_ROLL_SLAB_SEQ_ST = 0;
        // The start and end slab sequences together with the start and end roll management numbers
        // are the four values bound, in that order, into most of the queries below.
        long V_ROLL_SLAB_SEQ_EN = 0;
        long V_PRC_CNT = 0;
        long V_CCR_CNT = 0;
        long V_STATUS_CNT = 0;
        long V_COIL_STAT_CNT = 0;
        long V_SLAB_WGT = 0;
        long V_ROLL_SLAB_CNT = 0;
        long V_ROLL_SLAB_WGT = 0;
        long V_HCR_CNT = 0;
        long V_MILL_LEN = 0;
        long V_SPM_CNT = 0;
        String V_ROLL_MANA_NO = "";
        String V_ROLL_MANA_ST = "";
        String V_ROLL_MANA_EN = "";
        String V_CHARGE_MANA_ST = "";
        String V_CHARGE_MANA_EN = "";
        String V_SLAB_NO = "";
        String V_HCR_CLF = "";
        String V_ORD_NO = "";
        String V_ORD_SEQ = "";
        String V_SEND_CLF = "";
        String V_PGMID = "";
        String V_TABLE_ID = "";
        String V_TABLE_MODE = "";
        String V_ERR_DESC = "";
        String V_RTN_NAME = "";
        // TYPE, FROM, TO and REG_ID are read from the request. TYPE is dereferenced right away, so
        // a request without TYPE fails before any database work is done.
        PosMessage msg = ctx.getMessage();
        String P_TYPE = (String)msg.get("TYPE");
        String P_ST = (String)msg.get("FROM");
        String P_EN = (String)msg.get("TO");
        String P_REG_ID = (String)msg.get("REG_ID");
        
        // The program id chosen here is only passed to the NIE012070 service. TYPE "R", "S" and
        // any unlisted type all fall through to the plain "MILLLvlCan" id.
        if(P_TYPE.equals("C"))       V_PGMID = "MILLLvlCanRHT";
        else if(P_TYPE.equals("M"))  V_PGMID = "MILLLvlCanCcm";
        else if(P_TYPE.equals("Z"))  V_PGMID = "MILLLvlCanSize";     
        else if(P_TYPE.equals("E"))  V_PGMID = "MILLLvlCanExternal";        
        else V_PGMID = "MILLLvlCan";

        // The roll range is checked by String.compareTo, which compares text and not numbers. For
        // example, FROM "A2" and TO "A10" is rejected, because the character '2' sorts after '1'.
        if(P_TYPE.equals("R")) {
           if(P_ST.compareTo(P_EN) > 0) 
             throw new PosException("MILLLvlCan..ROLL_MANA_NO ST > EN..");        	                	
        }
        else if(P_ST.length() != 13 || P_EN.length() != 13) 
             throw new PosException("MILLLvlCan..SLAB_NO ERROR..");        	

        if(P_TYPE.equals("R")) {
          PosParameter paramA = new PosParameter();
          paramA.setWhereClauseParameter(0, P_ST);
          paramA.setWhereClauseParameter(1, P_EN);
          // For "R", the given roll numbers are kept as the range, and only the slab sequence
          // bounds come from the first row of the query. When the query returns no rows, the
          // bounds stay at 0, and the zero check below rejects the request.
          PosRowSet RollSlabVO = (PosRowSet)getDao("mesdao").find("NIF024060_RollSlab.select", paramA);
          RollSlabVO.reset();
          if(RollSlabVO.hasNext()) {
            PosRow RollSlabRow = RollSlabVO.next();  	
            V_ROLL_MANA_ST = P_ST;
            V_ROLL_MANA_EN = P_EN;        
            // A null column is read as "0", so a missing sequence becomes 0 and trips the zero
            // check further down.
            V_ROLL_SLAB_SEQ_ST = Long.parseLong((RollSlabRow.getAttribute("ROLL_SLAB_SEQ_ST") == null ? "0" : RollSlabRow.getAttribute("ROLL_SLAB_SEQ_ST")).toString()); 
            V_ROLL_SLAB_SEQ_EN = Long.parseLong((RollSlabRow.getAttribute("ROLL_SLAB_SEQ_EN") == null ? "0" : RollSlabRow.getAttribute("ROLL_SLAB_SEQ_EN")).toString()); 
          }
          else {
           	V_ROLL_MANA_ST = "";
           	V_ROLL_MANA_EN = "";
        		V_ROLL_SLAB_SEQ_ST = 0;
        		V_ROLL_SLAB_SEQ_EN = 0;
          }
        }
        else {
          PosParameter param0 = new PosParameter();
          param0.setWhereClauseParameter(0, P_ST);
          param0.setWhereClauseParameter(1, P_EN);
          // For slab input, the query turns the two slab numbers into the roll numbers and
          // sequences they belong to. Only the first row is read.
          PosRowSet RollSlabSeqVO = (PosRowSet)getDao("mesdao").find("NIF024060_RollSlabSeq.select", param0);
          RollSlabSeqVO.reset();
          if(RollSlabSeqVO.hasNext()) {
            PosRow RollSlabSeqRow = RollSlabSeqVO.next();  	
        	  V_ROLL_MANA_ST = (String)RollSlabSeqRow.getAttribute("ROLL_MANA_ST");
        	  V_ROLL_MANA_EN = (String)RollSlabSeqRow.getAttribute("ROLL_MANA_EN");                	                	
              V_ROLL_SLAB_SEQ_ST = Long.parseLong((RollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_ST") == null ? "0" : RollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_ST")).toString()); 
              V_ROLL_SLAB_SEQ_EN = Long.parseLong((RollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_EN") == null ? "0" : RollSlabSeqRow.getAttribute("ROLL_SLAB_SEQ_EN")).toString());        	
          }
          else {
           	V_ROLL_MANA_ST = "";
           	V_ROLL_MANA_EN = "";
        		V_ROLL_SLAB_SEQ_ST = 0;
        		V_ROLL_SLAB_SEQ_EN = 0;
          }
          // A slab range must lie inside one roll. If the start and end slabs map to different
          // roll numbers, the request is rejected. When no row is found, both values are empty and
          // pass this test, and the zero-sequence check then rejects the request.
          if(!V_ROLL_MANA_ST.equals(V_ROLL_MANA_EN))
        	  throw new PosException("MILLLvlCan..ROLL_MANA_NO ST/EN DIFFERENCE..");    
        }
         
        // Every later statement depends on a real sequence range, so no write takes place until
        // both bounds are non-zero.
        if(V_ROLL_SLAB_SEQ_ST == 0 || V_ROLL_SLAB_SEQ_EN == 0) 
          throw new PosException("MILLLvlCan..ROLL_SLAB_SEQ ST/EN IS ZERO..");        	
        
 // Step 2. Check
        if(!P_TYPE.equals("C")) {
          PosParameter param1 = new PosParameter();
          param1.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          param1.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          param1.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          param1.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN)); 

          // Each count comes from the first row only, and a null count is read as 0. The check
          // runs before any write, so a rejected request leaves no cancel records behind.
          PosRowSet MILLStatusChkVO = (PosRowSet)getDao("mesdao").find("NIF024060_MILLStatusChk.select", param1);
          MILLStatusChkVO.reset();
          if(MILLStatusChkVO.hasNext()) {
        	PosRow MILLStatusChkRow = MILLStatusChkVO.next();                	                	
        	V_STATUS_CNT = Long.parseLong((MILLStatusChkRow.getAttribute("STATUS_CNT") == null ? "0" : MILLStatusChkRow.getAttribute("STATUS_CNT")).toString());
        	V_COIL_STAT_CNT = Long.parseLong((MILLStatusChkRow.getAttribute("COIL_STAT_CNT") == null ? "0" : MILLStatusChkRow.getAttribute("COIL_STAT_CNT")).toString());        	
          }
          // A non-zero STATUS_CNT means at least one entry in the range is in a status that stops
          // the cancel.
          if(V_STATUS_CNT != 0)
            throw new PosException("MILLLvlCan..STATUS_CD = 'B'..");        	    	
          // A non-zero COIL_STAT_CNT stops the cancel with the message written in the string. This
          // check runs only after the STATUS_CNT check has passed.
          if(V_COIL_STAT_CNT != 0)
            throw new PosException("板坯已上料 MILLLvlCan..COIL_STAT = '0'..");        	    	        	
        }
        
 //   Step 3. Rht cancel
        if(!P_TYPE.equals("C")) {
          PosParameter paramC = new PosParameter();
          paramC.setValueParamter(0, V_ROLL_MANA_ST);
          paramC.setValueParamter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          paramC.setValueParamter(2, V_ROLL_MANA_EN);
          paramC.setValueParamter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN));        
          // Writes the RHT cancel record for the range. If no row is inserted, the failure is
          // logged to the database error log and the request goes on.
          int InsertC = getDao("mesdao").insert("NIF024060_L2RHTCancel.insert", paramC);
          if(InsertC == 0){
            V_TABLE_ID = "TBH06_L2_RHT_INS";
            V_TABLE_MODE = "I";
         	V_ERR_DESC = "TBH06_L2_RHT_INS INSERT COUNT IS ZERO";
            V_RTN_NAME = "MILLLvlCan TBH06_L2_RHT_INS INSERTC "+ String.valueOf(V_ROLL_SLAB_SEQ_ST);
            LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
         }
        }
        
 //   Step 4. Mill cancel
        PosParameter paramD = new PosParameter();
        paramD.setValueParamter(0, V_ROLL_MANA_ST);
        paramD.setValueParamter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
        paramD.setValueParamter(2, V_ROLL_MANA_EN);
        paramD.setValueParamter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN));         
        // The mill cancel record is written for every type, "C" included. If no row is inserted,
        // the failure is only logged.
        int InsertD = getDao("mesdao").insert("NIF024060_L2MILLCancel.insert", paramD);
        if(InsertD == 0){
          V_TABLE_ID = "TBH06_L2_MILL_INS";
          V_TABLE_MODE = "I";
          V_ERR_DESC = "TBH06_L2_MILL_INS INSERT COUNT IS ZERO";
          V_RTN_NAME = "MILLLvlCan TBH06_L2_MILL_INS INSERTD "+ String.valueOf(V_ROLL_SLAB_SEQ_ST);
          LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
        }
        
 //   Step 5. Roll cancel
        if(P_TYPE.equals("R")) {
          PosParameter paramE = new PosParameter();
          paramE.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          paramE.setWhereClauseParameter(1, V_ROLL_MANA_EN);        
          // For "R", each roll number in the range gets its own coil cancel record.
          PosRowSet L2RollCoilVO = (PosRowSet)getDao("mesdao").find("NIF024060_L2RollCoil.select", paramE);
          L2RollCoilVO.reset();
          while(L2RollCoilVO.hasNext()) {
            PosRow L2RollCoilRow = L2RollCoilVO.next();  	
        	V_ROLL_MANA_NO = (String)L2RollCoilRow.getAttribute("ROLL_MANA_NO");        	
        	// A new value from L2_COIL_NO_SET_SEQ is taken for each roll inside the loop, so two
        	// rolls never share a SET_SEQ. The query is expected to return one row, and next() is
        	// called without a hasNext() check.
        	String nextSeqQr = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
      		PosRowSet nextSeqVO = getDao("mesdao").findByQueryStatement(nextSeqQr);
      	    nextSeqVO.reset();
      	    PosRow nextSeqRow = nextSeqVO.next();
      	    Number V_SET_SEQ = (Number)nextSeqRow.getAttribute("SET_SEQ");

            PosParameter paramF = new PosParameter();        
            paramF.setValueParamter(0, V_SET_SEQ);
            paramF.setValueParamter(1, V_ROLL_MANA_NO);        
            int InsertF = getDao("mesdao").insert("NIF024060_L2ROLLCOILCancel.insert", paramF);
            if(InsertF == 0){
             	V_TABLE_ID = "TBH06_L2_COIL_NO_INS";
             	V_TABLE_MODE = "I";
             	V_ERR_DESC = "TBH06_L2_COIL_NO_INS INSERT COUNT IS ZERO";
             	V_RTN_NAME = "MILLLvlCan TBH06_L2_COIL_NO_INS INSERTF "+ V_ROLL_MANA_NO;
             	LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
            }        	
          }
        }
        else {
      	  // Types other than "R" take a single sequence value and insert one coil cancel record
      	  // for the start roll and the slab sequence range.
      	  String nextSeqQr = "SELECT L2_COIL_NO_SET_SEQ.NEXTVAL SET_SEQ FROM DUAL ";
      	  PosRowSet nextSeqVO = getDao("mesdao").findByQueryStatement(nextSeqQr);
      	  nextSeqVO.reset();
      	  PosRow nextSeqRow = nextSeqVO.next();
      	  Number V_SET_SEQ = (Number)nextSeqRow.getAttribute("SET_SEQ");

          PosParameter paramG = new PosParameter();        
          paramG.setValueParamter(0, V_SET_SEQ);
          paramG.setValueParamter(1, V_ROLL_MANA_ST);        
          paramG.setValueParamter(2, String.valueOf(V_ROLL_SLAB_SEQ_ST));        
          paramG.setValueParamter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN));        
          int InsertG = getDao("mesdao").insert("NIF024060_L2SLABCOILCancel.insert", paramG);
          // Unlike the per-roll insert above, a zero count here is logged and then raised as an
          // error, which stops every later step. The routine name appended to the message is
          // V_ROLL_MANA_NO, which this branch never sets, so it is still the empty string.
          if(InsertG == 0){
           	V_TABLE_ID = "TBH06_L2_COIL_NO_INS";
           	V_TABLE_MODE = "I";
           	V_ERR_DESC = "TBH06_L2_COIL_NO_INS INSERT COUNT IS ZERO";
           	V_RTN_NAME = "MILLLvlCan TBH06_L2_COIL_NO_INS INSERTG "+ V_ROLL_MANA_NO;
           	LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
          	throw new PosException(V_RTN_NAME);
          }
        }
        
 //   Step 6. Hcr cancel
        if(P_TYPE.equals("R") || P_TYPE.equals("S") || P_TYPE.equals("M")) {
          PosParameter paramH = new PosParameter();
          paramH.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          paramH.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          paramH.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          paramH.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN)); 

          // Only "R", "S" and "M" reverse HCR charges.
          PosRowSet ChargeManaNoVO = (PosRowSet)getDao("mesdao").find("NIF024060_ChargeManaNo.select", paramH);
          ChargeManaNoVO.reset();
          // If the query returns several rows, the loop overwrites the values, so the charge range
          // of the last row is the one used.
          while(ChargeManaNoVO.hasNext()) {
            PosRow ChargeManaNoRow = ChargeManaNoVO.next();                	                	
          	V_CHARGE_MANA_ST = (String)ChargeManaNoRow.getAttribute("CHARGE_MANA_ST");
          	V_CHARGE_MANA_EN = (String)ChargeManaNoRow.getAttribute("CHARGE_MANA_EN");
          }
          // The updates are skipped only when the charge start is exactly "0". If no row comes
          // back, the start stays empty, so the updates still run, with empty charge numbers.
          if(!"0".equals(V_CHARGE_MANA_ST)) {
            PosParameter param3 = new PosParameter();
            param3.setWhereClauseParameter(0, V_ROLL_MANA_ST);
            param3.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
            param3.setWhereClauseParameter(2, V_ROLL_MANA_EN);
            param3.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN)); 
            // The number of updated rows is kept. Together with the slab master count, it decides
            // whether step 9 runs.
            V_HCR_CNT = getDao("mesdao").update("NIF024060_HCRCancel.update", param3);

            PosParameter paramS = new PosParameter();
            paramS.setWhereClauseParameter(0, V_CHARGE_MANA_ST);
            paramS.setWhereClauseParameter(1, V_CHARGE_MANA_EN);        
            // The charge-level HCR update uses the charge range found above, and its row count is
            // not checked.
            getDao("mesdao").update("NIF024060_ChargeHCRCancel.update", paramS);
          }        	
        }
        
 //   Step 7. NIE012070 Call & CCR update
        if(P_TYPE.equals("R") || P_TYPE.equals("S") || P_TYPE.equals("C")) {
          PosParameter param4 = new PosParameter();
          param4.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          param4.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          param4.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          param4.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN)); 
          // The updated row count is saved in V_CCR_CNT. Only "R", "S" and "C" reach this point.
          V_CCR_CNT = getDao("mesdao").update("NIF024060_SlabMaster.update", param4);
        
          PosParameter param2 = new PosParameter();
          param2.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          param2.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          param2.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          param2.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN)); 
          PosRowSet MILLLvlCanVO = (PosRowSet)getDao("mesdao").find("NIF024060_MILLLvlCan.select", param2);
          MILLLvlCanVO.reset();
          // Each slab in the range sends one NIE012070 request, built from its order number, order
          // sequence, slab number and weight. A null weight is sent as 0. If a service call
          // reports an error, the loop stops and the error is raised.
          while(MILLLvlCanVO.hasNext()) {
        	PosRow MILLLvlCanRow = MILLLvlCanVO.next();
            V_SLAB_NO = (String)MILLLvlCanRow.getAttribute("SLAB_NO");   //// TM나가기 전에 CCR DATA UPDATE 한다.
        	V_ORD_NO = (String)MILLLvlCanRow.getAttribute("ORD_NO");
        	V_ORD_SEQ = (String)MILLLvlCanRow.getAttribute("ORD_SEQ");
        	V_SLAB_WGT = Long.parseLong((MILLLvlCanRow.getAttribute("SLAB_WGT") == null ? "0" : MILLLvlCanRow.getAttribute("SLAB_WGT")).toString());                	        
       
      		// NIE012070_CALL
        	NIE012070_CALL(V_ORD_NO, V_ORD_SEQ, V_SLAB_NO, V_SLAB_WGT, V_PGMID, P_REG_ID);
      		// V_PRC_CNT counts the slabs that were sent, so NIE012080 runs at the end only when at
      		// least one NIE012070 call was made.
      		V_PRC_CNT = V_PRC_CNT + 1;
          }
        }
        
//  Step 8. Master Data Delete
        if(P_TYPE.equals("C")) {
          // For "C", rows are not removed. Statements with ".update" ids run through the DAO
          // delete method, and the error text describes the change as a status update to 'D'.
          PosParameter paramI = new PosParameter();
          paramI.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          paramI.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          paramI.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          paramI.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN));
          int UpdCntI = getDao("mesdao").delete("NIF024060_MillIdx.update", paramI);
          // Finding no MILL_IDX row is fatal, and the request stops here. The two SPEC_MILL
          // statements after it only log a zero count.
          if(UpdCntI == 0){
  	    	V_TABLE_ID = "TBF02_MILL_IDX";
          	V_TABLE_MODE = "U";
          	V_ERR_DESC = "TBF02_MILL_IDX STATUS_CD = 'D' UPDATE COUNT IS ZERO";
          	V_RTN_NAME = "MILLLvlCan TBF02_MILL_IDX UpdCntI "+ V_ROLL_MANA_ST;
          	LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
          	throw new PosException(V_RTN_NAME);
          }
          
          PosParameter paramJ = new PosParameter();
          paramJ.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          paramJ.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          paramJ.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          paramJ.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN));
          int UpdCntJ = getDao("mesdao").delete("NIF024060_SpecMillD.update", paramJ);
          if(UpdCntJ == 0){
            V_TABLE_ID = "TBF02_SPEC_MILL_D";
            V_TABLE_MODE = "U";
            V_ERR_DESC = "TBF02_SPEC_MILL_D STATUS_CD = 'D' UPDATE COUNT IS ZERO";
            V_RTN_NAME = "MILLLvlCan TBF02_SPEC_MILL_D UpdCntJ "+ V_ROLL_MANA_ST;
            LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
          }
          
          PosParameter paramK = new PosParameter();
          paramK.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          paramK.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          paramK.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          paramK.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN));       
          int UpdCntK = getDao("mesdao").delete("NIF024060_SpecMill.update", paramK);
          if(UpdCntK == 0){
            V_TABLE_ID = "TBF02_SPEC_MILL";
            V_TABLE_MODE = "U";
            V_ERR_DESC = "TBF02_SPEC_MILL STATUS_CD = 'D' UPDATE COUNT IS ZERO";
            V_RTN_NAME = "MILLLvlCan TBF02_SPEC_MILL UpdCntK "+ V_ROLL_MANA_ST;
            LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
          }
        }
        else {
          PosParameter param5 = new PosParameter();
          param5.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          param5.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          param5.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          param5.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN)); 
          // For every type except "C", the plan rows of the range are removed. As in the "C"
          // branch, only an empty MILL_IDX result stops the request, and the three detail and
          // header deletes only log when they remove nothing.
          int DelCnt5 = getDao("mesdao").delete("NIF024060_MillIdx.delete", param5);
          if(DelCnt5 == 0){
          	V_TABLE_ID = "TBF02_MILL_IDX";
          	V_TABLE_MODE = "D";
          	V_ERR_DESC = "TBF02_MILL_IDX UPDATE COUNT IS ZERO";
          	V_RTN_NAME = "MILLLvlCan TBF02_MILL_IDX DELETE5 "+ V_ROLL_MANA_ST;
          	LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
          	throw new PosException(V_RTN_NAME);
          }
          
          PosParameter param6 = new PosParameter();
          param6.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          param6.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          param6.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          param6.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN)); 
          int DelCnt6 = getDao("mesdao").delete("NIF024060_SpecMillDet.delete", param6);
          if(DelCnt6 == 0){
            V_TABLE_ID = "TBF02_SPEC_MILL_DET";
            V_TABLE_MODE = "D";
            V_ERR_DESC = "TBF02_SPEC_MILL_DET UPDATE COUNT IS ZERO";
            V_RTN_NAME = "MILLLvlCan TBF02_SPEC_MILL_DET DELETE6 "+ V_ROLL_MANA_ST;
            LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
          }
          
          PosParameter param7 = new PosParameter();
          param7.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          param7.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          param7.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          param7.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN)); 
          int DelCnt7 = getDao("mesdao").delete("NIF024060_SpecMillD.delete", param7);
          if(DelCnt7 == 0){
            V_TABLE_ID = "TBF02_SPEC_MILL_D";
            V_TABLE_MODE = "D";
            V_ERR_DESC = "TBF02_SPEC_MILL_D UPDATE COUNT IS ZERO";
            V_RTN_NAME = "MILLLvlCan TBF02_SPEC_MILL_D DELETE7 "+ V_ROLL_MANA_ST;
            LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
          }        	
        
          PosParameter param8 = new PosParameter();
          param8.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          param8.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_SEQ_ST));
          param8.setWhereClauseParameter(2, V_ROLL_MANA_EN);
          param8.setWhereClauseParameter(3, String.valueOf(V_ROLL_SLAB_SEQ_EN));       
          int DelCnt8 = getDao("mesdao").delete("NIF024060_SpecMill.delete", param8);
          if(DelCnt8 == 0){
            V_TABLE_ID = "TBF02_SPEC_MILL";
            V_TABLE_MODE = "D";
            V_ERR_DESC = "TBF02_SPEC_MILL UPDATE COUNT IS ZERO";
            V_RTN_NAME = "MILLLvlCan TBF02_SPEC_MILL DELETE8 "+ V_ROLL_MANA_ST;
            LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
          }
        }

//  Step 9. SPEC_ROLL UPDATE & INSERT
        if((V_HCR_CNT + V_CCR_CNT) != 0) {
          // The per-roll summaries are rebuilt only when the HCR or slab master step changed at
          // least one row. For types that run neither step the sum stays 0, and the method returns
          // at once.
          PosParameter param9 = new PosParameter();
          param9.setWhereClauseParameter(0, V_ROLL_MANA_ST);
          param9.setWhereClauseParameter(1, V_ROLL_MANA_EN);

          PosRowSet RollManaNoVO = (PosRowSet)getDao("mesdao").find("NIF024060_RollManaNo.select", param9);
          RollManaNoVO.reset();
          // Each row holds the recalculated totals of one roll. Null columns are read as 0.
          while(RollManaNoVO.hasNext()) {
            PosRow RollManaNoRow = RollManaNoVO.next();                	                	
        	V_ROLL_MANA_NO = (String)RollManaNoRow.getAttribute("ROLL_MANA_NO");
        	V_ROLL_SLAB_CNT = Long.parseLong((RollManaNoRow.getAttribute("ROLL_SLAB_CNT") == null ? "0" : RollManaNoRow.getAttribute("ROLL_SLAB_CNT")).toString());
        	V_ROLL_SLAB_WGT = Long.parseLong((RollManaNoRow.getAttribute("ROLL_SLAB_WGT") == null ? "0" : RollManaNoRow.getAttribute("ROLL_SLAB_WGT")).toString());
        	// V_HCR_CNT is reused here for the roll's own HCR count. The sum above was already
        	// tested, so this does not change whether the block runs.
        	V_HCR_CNT = Long.parseLong((RollManaNoRow.getAttribute("HCR_CNT") == null ? "0" : RollManaNoRow.getAttribute("HCR_CNT")).toString());
        	V_MILL_LEN = Long.parseLong((RollManaNoRow.getAttribute("MILL_LEN") == null ? "0" : RollManaNoRow.getAttribute("MILL_LEN")).toString());
        	V_SPM_CNT = Long.parseLong((RollManaNoRow.getAttribute("SPM_CNT") == null ? "0" : RollManaNoRow.getAttribute("SPM_CNT")).toString());
        	
        	// A roll with no HCR slabs left is marked "C", and any other roll is marked "H". For
        	// example, HCR_CNT 0 gives "C" and HCR_CNT 3 gives "H".
        	if(V_HCR_CNT == 0) V_HCR_CLF = "C";
        	else V_HCR_CLF = "H";
                	
            PosParameter paramR = new PosParameter();
            paramR.setWhereClauseParameter(0, String.valueOf(V_ROLL_SLAB_CNT));
            paramR.setWhereClauseParameter(1, String.valueOf(V_ROLL_SLAB_WGT));
            paramR.setWhereClauseParameter(2, String.valueOf(V_HCR_CLF));
            paramR.setWhereClauseParameter(3, String.valueOf(V_MILL_LEN));
            paramR.setWhereClauseParameter(4, String.valueOf(V_SPM_CNT));
            paramR.setWhereClauseParameter(5, V_ROLL_MANA_NO);
            int UpdCntR = getDao("mesdao").update("NIF024060_SpecRoll.update", paramR);
            if(UpdCntR == 0){
              V_TABLE_ID = "TBF02_SPEC_ROLL";
              V_TABLE_MODE = "U";
              V_ERR_DESC = "TBF02_SPEC_ROLL UPDATE COUNT IS ZERO";
              V_RTN_NAME = "MILLLvlCan TBF02_SPEC_ROLL UPDATER "+ V_ROLL_MANA_NO;
              LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
            }

        	// A roll with no slabs left is sent to level 2 with flag "3", and a roll that still
        	// has slabs gets "2". For example, ROLL_SLAB_CNT 0 gives "3" and ROLL_SLAB_CNT 5 gives
        	// "2".
        	if(V_ROLL_SLAB_CNT == 0) V_SEND_CLF = "3";
        	else V_SEND_CLF = "2";        	
        	
            PosParameter paramQ = new PosParameter();
            paramQ.setValueParamter(0, V_SEND_CLF);
            paramQ.setValueParamter(1, V_ROLL_MANA_NO);
            int InsertQ = getDao("mesdao").insert("NIF024060_L2ROLLCancel.insert", paramQ);
            if(InsertQ == 0){
          	  V_TABLE_ID = "TBH06_L2_ROLL_UNIT_INS";
              V_TABLE_MODE = "I";
                           V_ERR_DESC = "TBH06_L2_ROLL_UNIT_INS INSERT COUNT IS ZERO";
                           V_RTN_NAME = "MILLLvlCan TBH06_L2_ROLL_UNIT_INS INSERTQ "+ V_ROLL_MANA_NO;
                           LogGpError.logMessageToDB("MILLLvlCan", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
            }
          }
          // This delete takes no parameters and runs once, after every roll in the range has been
          // updated.
          getDao("mesdao").delete("NIF024060_SpecRollDel.delete");
          // NIE012080 takes no data from this request and is called once, only after at least one
          // slab was sent to NIE012070.
          if(V_PRC_CNT != 0) {
            NIE012080_CALL();
          }
          return "success";
        }
        else
          return "success";
    }
    
    /**
     * Builds an NIE012070 message for one slab, with empty previous order fields, previous
     * progress code "RBB" and new code "RBA". It then runs the "NIE012070-service" in a new
     * context through the sub-controller, and raises any SERVICE_ERR_MSG the service leaves in
     * that context. The filled-in context is returned.
     */
    public PosContext NIE012070_CALL(String V_ORD_NO, String V_ORD_SEQ, String V_SLAB_NO, long V_SLAB_WGT, 
                                     String V_PGMID, String V_REG_ID) {
      PosContext context = new PosContext();
      PosMessage message = new PosMESMessageImpl();

      String TcId = "NIE012070";
      message.setTCID(TcId);

      message.setObject("MSG_ID", TcId);
      message.setObject("BEF_ORD_NO", "");
      message.setObject("BEF_ORD_SEQ", "");
      message.setObject("ORD_NO", V_ORD_NO);
      message.setObject("ORD_SEQ", V_ORD_SEQ);
      message.setObject("BEF_PROG_CD", "RBB");
      message.setObject("PROG_CD", "RBA");
      message.setObject("MAT_TYPE", "TM");
      message.setObject("MAT_NO", V_SLAB_NO);
      // The long weight becomes an integer-valued BigDecimal. For example, 24500 is sent as 24500.
      message.setObject("WGT", new BigDecimal(V_SLAB_WGT));
      message.setObject("PGMID", V_PGMID);
      message.setObject("REG_ID", V_REG_ID);

      context.setMessage(message);
      
      message.setTCID((String)TcId);
      
      // Run the service as a sub-controller call
      String SERVICE_POSTFIX = "-service";
      context.put("ServiceName", TcId + SERVICE_POSTFIX);
      // The service reports failure through the context and not by returning a value, so the check
      // below is needed to stop the caller.
      PosBizProvider.getController().doSubController(context, false);
      
      
      String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");
      if (SERVICE_ERR_MSG != null) {
        throw new PosException(SERVICE_ERR_MSG);
      }
      return context;
    }

    /**
     * Runs one HCR update on a start and end range. Type "S" selects the slab statement, and any
     * other type selects the roll statement. The row count is ignored.
     */
    public void updMillHCR(String p_type, String p_st, String p_en) {
      String p_sql_id = "";
      PosParameter p_param = new PosParameter();
      
      p_sql_id = (p_type.equals("S")) ? "NIF024060_SLAB_HCR.UPDATE" : "NIF024060_ROLL_HCR.UPDATE" ;
      p_param.setWhereClauseParameter(0, p_st);
      p_param.setWhereClauseParameter(1, p_en);
      getDao("mesdao").update(p_sql_id, p_param);
      return;
    }
    
    /**
     * Sends a bare NIE012080 message whose only data field is an empty AA, through the same
     * sub-controller pattern as NIE012070_CALL. It raises any SERVICE_ERR_MSG that the service
     * returns.
     */
    public PosContext NIE012080_CALL() {
      PosContext context = new PosContext();
      PosMessage message = new PosMESMessageImpl();

      String TcId = "NIE012080";
      message.setTCID(TcId);

      message.setObject("MSG_ID", TcId);
      message.setObject("AA","");

      context.setMessage(message);
        
      message.setTCID((String)TcId);
        
      // Run the service as a sub-controller call
      String SERVICE_POSTFIX = "-service";
      context.put("ServiceName", TcId + SERVICE_POSTFIX);
      PosBizProvider.getController().doSubController(context, false);
        
        
      String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");
      if (SERVICE_ERR_MSG != null) {
        throw new PosException(SERVICE_ERR_MSG);
      }
      return context;
    }
    
}
