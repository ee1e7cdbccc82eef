/*
 * Saves ladle-furnace treatment results for one charge, taken from parallel String arrays in the
 * PosContext, through the "mesdao" DAO. When rowStutsFlag is present, runActivity works out a plan
 * charge number and stops early if no L2 send row exists for it. Otherwise it inserts or updates
 * the result row for CHARGE_NO[0] and then calls saveMaster. saveMaster either creates the charge
 * common row plus its slab and slab-detail rows, or moves the stored progress codes on, and then
 * sends the NIE012070 and NIE012080 messages through the business controller. The rowStuts3 and
 * rowStuts4 blocks then insert or update one raw-material weight row per array entry.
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

/*
 * VD 실적을 저장하기 위한 Activity
 */
public class PosSaveVDResult  extends PosActivity {
    
    /**
     * Every return statement gives "success", so the returned string does not tell which path ran.
     * The three blocks are keyed by the context entries rowStutsFlag, rowStuts3 and rowStuts4, and
     * run in that order. They share nothing except what they write to the database.
     */
    public String runActivity(PosContext context) {
        // Only whether this array is null matters. Its contents and length are never read, and the
        // block below uses index 0 of every field array.
        String [] rowStutsFlag = (String[])context.get("rowStutsFlag");
        
        if(rowStutsFlag != null){  
            // Each field arrives as a String array, but this block reads only element [0]. Any key
            // that yields null here throws NullPointerException as soon as it is indexed.
            String [] CHARGE_NO        =     (String[])context.get("CHARGE_NO"); 
            String [] PLAN_CHARGE_NO   =     (String[])context.get("PLAN_CHARGE_NO");
            String [] XIN_DATE      =     (String[])context.get("XIN_DATE");         
            String [] LF_NO             =     (String[])context.get("LF_NO"); 
            String [] WKSHIFT         =     (String[])context.get("WKSHIFT"); 
            String [] WKGROUP      =     (String[])context.get("WKGROUP"); 
            String [] EMP_ID           =     (String[])context.get("EMP_ID");  
            String [] ARRV_WGT         =     (String[])context.get("ARRV_WGT");
            String [] LF_TREAT_WGT    =     (String[])context.get("LF_TREAT_WGT");
            String [] TREAT_BEF_O2_WGT    =     (String[])context.get("TREAT_BEF_O2_WGT");
            String [] TREAT_AFT_O2_WGT    =     (String[])context.get("TREAT_AFT_O2_WGT");
            String [] AR_GAS_USE_WGT   =     (String[])context.get("AR_GAS_USE_WGT"); 
            String [] ELECPWR_USE_WGT =     (String[])context.get("ELECPWR_USE_WGT");
            String [] O2_USE_WGT      =     (String[])context.get("O2_USE_WGT");         
            String [] LF_ARRV_DTIME    =     (String[])context.get("LF_ARRV_DTIME"); 
            String [] LF_STA_DTIME    =     (String[])context.get("LF_STA_DTIME"); 
            String [] LF_END_DTIME      =     (String[])context.get("LF_END_DTIME"); 
            String [] LF_DEP_DTIME     =     (String[])context.get("LF_DEP_DTIME");  
            String [] ELECFLOW_STA_DTIME   =     (String[])context.get("ELECFLOW_STA_DTIME");
            String [] LF_TREAT_HOUR    =     (String[])context.get("LF_TREAT_HOUR");
            String [] AR_GAS_BLOW_HOUR    =     (String[])context.get("AR_GAS_BLOW_HOUR");
            String [] ELECFLOW_HOUR =     (String[])context.get("ELECFLOW_HOUR"); 
            String [] ELECTROD_CONTACT_QNTY_1        =     (String[])context.get("ELECTROD_CONTACT_QNTY_1");                                                                        
            String [] ELECTROD_CONTACT_QNTY_2   =     (String[])context.get("ELECTROD_CONTACT_QNTY_2");
            String [] ELECTROD_CONTACT_QNTY_3   =     (String[])context.get("ELECTROD_CONTACT_QNTY_3");
            BigDecimal TapWgt = null;
            String PlanChNo = null;
            // 계획 Charge 번호가 없으면 Charge 번호로부터 만든다
            if(PLAN_CHARGE_NO[0] == null || PLAN_CHARGE_NO[0].equals(""))
            {                 
                // Keeps characters 1 to 9 of the charge number and puts '3' in front, so the
                // result is always 10 characters long. For example, "A234567890XY" becomes "3" +
                // "234567890" = "3234567890". A charge number shorter than 10 characters throws
                // StringIndexOutOfBoundsException.
                PlanChNo = ""+'3'+CHARGE_NO[0].substring(1,10);
            }
            else
            {                
                PlanChNo = PLAN_CHARGE_NO[0];
            }
            
            PosParameter paramA = new PosParameter();
            paramA.setWhereClauseParameter(0,PlanChNo);
            // The L2 send lookup is keyed by the derived PlanChNo, not by CHARGE_NO[0].
            PosRowSet L2Send = getDao("mesdao").find("UIG020020_L2_SEND_CHARGE.select",paramA);
            
            // With no L2 send row the method returns at once. That skips the result save,
            // saveMaster, both messages, and the rowStuts3 and rowStuts4 raw-material blocks.
            if(!L2Send.hasNext()){
                return "success";
            }
            
            // Literal SQL with one bind parameter. The number of rows for this charge in
            // TBG02_LF_RESULT chooses the branch: 0 means insert, anything else means update.
            String sql = "SELECT CHARGE_NO FROM TBG02_LF_RESULT WHERE CHARGE_NO = ?";
            PosParameter posparam= new PosParameter();	
            posparam.setWhereClauseParameter(0, CHARGE_NO[0]);
            PosRowSet rowset = getDao("mesdao").findByQueryStatement(sql, posparam);	    
            int count = rowset.count();
                        
            if(count == 0) { //insert
                
                PosParameter param = new PosParameter();
            	// The insert takes 25 positional values in the order below, with CHARGE_NO first.
            	// Position 24 binds PLAN_CHARGE_NO[0] as received, so an empty plan number is
            	// stored empty even though PlanChNo was derived above.
            	param.setValueParamter(0,CHARGE_NO[0]);
                param.setValueParamter(1,XIN_DATE[0]); 
            	param.setValueParamter(2,LF_NO[0]);
                param.setValueParamter(3,WKSHIFT[0]);
            	param.setValueParamter(4,WKGROUP[0]);
                param.setValueParamter(5,EMP_ID[0]);
            	param.setValueParamter(6,ARRV_WGT[0]);
                param.setValueParamter(7,LF_TREAT_WGT[0]);
            	param.setValueParamter(8,TREAT_BEF_O2_WGT[0]);
                param.setValueParamter(9,TREAT_AFT_O2_WGT[0]);
            	param.setValueParamter(10,AR_GAS_USE_WGT[0]);
                param.setValueParamter(11,ELECPWR_USE_WGT[0]);
            	param.setValueParamter(12,O2_USE_WGT[0]);
                param.setValueParamter(13,LF_ARRV_DTIME[0]);
            	param.setValueParamter(14,LF_STA_DTIME[0]);
                param.setValueParamter(15,LF_END_DTIME[0]);
            	param.setValueParamter(16,LF_DEP_DTIME[0]);
                param.setValueParamter(17,ELECFLOW_STA_DTIME[0]);
            	param.setValueParamter(18,LF_TREAT_HOUR[0]);
                param.setValueParamter(19,AR_GAS_BLOW_HOUR[0]);
            	param.setValueParamter(20,ELECFLOW_HOUR[0]);
                param.setValueParamter(21,ELECTROD_CONTACT_QNTY_1[0]);
            	param.setValueParamter(22,ELECTROD_CONTACT_QNTY_2[0]);
                param.setValueParamter(23,ELECTROD_CONTACT_QNTY_3[0]);
                param.setValueParamter(24,PLAN_CHARGE_NO[0]); 
                getDao("mesdao").insert("UIG020050_01.insert",param);
                
                // Stays null when the spec charge query below returns no row. That null case is
                // then handled like status "A".
                String STATUS_CD     = null;
                paramA = new PosParameter();
                paramA.setWhereClauseParameter(0,PlanChNo);
                // This is the same spec charge query that saveMaster runs again later, also keyed
                // by PlanChNo.
                PosRowSet specChVo = getDao("mesdao").find("NIG020200_SPEC_CHARGE.select",paramA);
                
                if(specChVo.hasNext()) {  
                    PosRow specChROW  = specChVo.next();
                    STATUS_CD = (String)specChROW.getAttribute("STATUS_CD");
                } 
                
                // Traced cases: null or "A" runs both charge updates plus the slab updates. "B"
                // runs only the two charge updates. Any other code, e.g. "C", changes nothing
                // here.
                if(STATUS_CD == null || (STATUS_CD != null && (STATUS_CD.equals("A") ||  STATUS_CD.equals("B"  ) ) ) ) {
            		PosParameter param6 = new PosParameter();
                	// The same param6 (value "B", then PlanChNo) is reused for three update
                	// statements. All of them must therefore expect these two positions in this
                	// order.
                	param6.setValueParamter(0,"B");
                	param6.setValueParamter(1,PlanChNo); 
            		getDao("mesdao").update("NIG020200_SPEC_PROG_02.update", param6);
            		getDao("mesdao").update("NIG020200_SPEC_CHARGE_IDX.update", param6);
            		 
            		// Only a missing status or "A" goes on to mark the spec slabs and each slab
            		// detail with "B".
            		if(STATUS_CD == null || (STATUS_CD != null && STATUS_CD.equals("A"))) {
                        getDao("mesdao").update("NIG020610_SPEC_SLAB.update", param6);                                
                        PosParameter param7 = new PosParameter();
                        param7.setWhereClauseParameter(0, PlanChNo);
                        // Every slab row of the plan charge supplies its SLAB_EDT_SEQ. That key
                        // drives one detail update per slab.
                        PosRowSet specslabVo  = getDao("mesdao").find("NIG020210_SPEC_SLAB.select", param7);
                        while(specslabVo.hasNext()) {
                            
                            PosRow specslabROW  = specslabVo.next();                        
        		
                            Number SlabEdtSeq=(Number)specslabROW.getAttribute("SLAB_EDT_SEQ");
                            
                            PosParameter param8 = new PosParameter();
                            param8.setValueParamter(0,"B");
                            // SLAB_EDT_SEQ is passed through as the Number read from the row, with
                            // no conversion.
                            param8.setValueParamter(1,SlabEdtSeq); 
                            getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update",param8);
                    	} 
            		}
                }  
                                          
                // TapWgt is set here on the insert path and after the update on the update path.
                // An empty or null treated weight becomes 0, while any other non-numeric text
                // makes the BigDecimal constructor throw.
                if(LF_TREAT_WGT[0] != null && !LF_TREAT_WGT[0].equals(""))
                {
                    TapWgt = new BigDecimal(LF_TREAT_WGT[0]);
                }
                else
                {
                    TapWgt = new BigDecimal(0);
                }
                
            }
            else //update
            {
                // The update binds all 25 values through setWhereClauseParameter. Here the data
                // fields come first, PLAN_CHARGE_NO[0] is at 23 and CHARGE_NO[0] is last at 24,
                // which is the reverse of the insert where the charge number is at 0.
                PosParameter param = new PosParameter();
                param.setWhereClauseParameter(0,XIN_DATE[0]); 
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
                param.setWhereClauseParameter(24,CHARGE_NO[0]);
                getDao("mesdao").update("UIG020050_01.update",param);
                TapWgt = (LF_TREAT_WGT[0] != null && !LF_TREAT_WGT[0].equals("")) ? new BigDecimal(LF_TREAT_WGT[0]) : new BigDecimal(0);
            }  
            // Runs on both the insert and the update path, with the treated weight as wgt.
            saveMaster(CHARGE_NO[0], PlanChNo, TapWgt, LF_NO[0]);            
        } 
         
        // rowStuts3 acts only as a row count. Its length sets how many MAINRAW_CD and MAINRAW_WGT
        // entries are read, so those arrays must be at least that long.
        String [] rowStuts3 = (String[])context.get("rowStuts3"); 
        if(rowStuts3 != null)
        {           
          String [] MAINRAW_CD = (String[])context.get("MAINRAW_CD");          
          String [] MAINRAW_WGT = (String[])context.get("MAINRAW_WGT");                     
          String [] CHARGE_NO = (String[])context.get("CHARGE_NO");          
            // Each row is an upsert keyed by the first charge number and that row's raw material
            // code. An existing row gets a weight update; otherwise a new row is inserted.
            for (int i = 0 ; i < rowStuts3.length; i ++){
              PosParameter param1 = new PosParameter();
              param1.setWhereClauseParameter(0, CHARGE_NO[0]);
              param1.setWhereClauseParameter(1, MAINRAW_CD[i]);              
              PosRowSet scrapVo = getDao("mesdao").find("NIG020530_02.select",param1);
              
              // The update binds weight, charge, code in that order, while the insert below binds
              // charge, code, weight.
              if(scrapVo.hasNext()) {
                    PosParameter param2 = new PosParameter();
                    param2.setValueParamter(0,MAINRAW_WGT[i]);
                    param2.setValueParamter(1,CHARGE_NO[0]);                    
                    param2.setValueParamter(2,MAINRAW_CD[i]);
                    getDao("mesdao").update("NIG020530_01.update",param2);
              }
              else
              {
                    PosParameter param2 = new PosParameter();
                    param2.setValueParamter(0,CHARGE_NO[0]);
                    param2.setValueParamter(1,MAINRAW_CD[i]);                    
                    param2.setValueParamter(2,MAINRAW_WGT[i]);
                    // The insert statement is executed through the DAO's update call, just like
                    // the other writes in this class.
                    getDao("mesdao").update("NIG020530_01.insert",param2);
              }
            }
        }
        
        
        // Repeats the rowStuts3 upsert over the same MAINRAW arrays. If both keys are present,
        // every code is written twice and the second pass updates the rows the first pass wrote.
        String [] rowStuts4 = (String[])context.get("rowStuts4"); 
        if(rowStuts4 != null)
        {           
                String [] MAINRAW_CD = (String[])context.get("MAINRAW_CD");          
            String [] MAINRAW_WGT = (String[])context.get("MAINRAW_WGT");                     
            String [] CHARGE_NO = (String[])context.get("CHARGE_NO");              
            for (int i = 0 ; i < rowStuts4.length; i ++){
                PosParameter param1 = new PosParameter();
                param1.setWhereClauseParameter(0, CHARGE_NO[0]);
                param1.setWhereClauseParameter(1, MAINRAW_CD[i]);              
                PosRowSet scrapVo = getDao("mesdao").find("NIG020530_02.select",param1);
                
                if(scrapVo.hasNext()) { 
                    PosParameter param2 = new PosParameter();
                    param2.setValueParamter(0,MAINRAW_WGT[i]);
                    param2.setValueParamter(1,CHARGE_NO[0]);                    
                    param2.setValueParamter(2,MAINRAW_CD[i]);
                    getDao("mesdao").update("NIG020530_01.update",param2);
                }
                else
                {
                    PosParameter param2 = new PosParameter();
                    param2.setValueParamter(0,CHARGE_NO[0]);
                    param2.setValueParamter(1,MAINRAW_CD[i]);                    
                    param2.setValueParamter(2,MAINRAW_WGT[i]);
                    getDao("mesdao").update("NIG020530_01.insert",param2);
                }
            }			
            // Returns here rather than falling through. The result is the same "success" as the
            // final return.
            return "success";
		}        
        
            
        return "success";
    }
    
    /**
     * ChargeNo is the actual charge and PlanChNo is the plan charge used to find spec data. wgt is
     * the treated weight parsed in runActivity. The progress message below is sent even when no
     * charge common row is changed.
     */
    public void saveMaster(String ChargeNo, String PlanChNo, BigDecimal wgt, String lfNo)    {    
        //1. Charge Common Table Save    
	String PRODNM_CD     = null;
	String STL_GRD       = null;
	String LINE_PROC_CD  = null;
	String HCR_CLF       = null;
	String SPEC_ABBSYM   = null;
	String CAST_MANA_NO  = null;
        // All spec values stay null when no spec charge row exists. They are then inserted as
        // nulls into the new charge common row.
        Number CAST_CHARGE_SEQ = null;
        String CHARGE_MANA_NO  = null;
        Number CAST_EDT_CHARGE_CNT = null;
        	        
         PosParameter paramA = new PosParameter();
         paramA.setWhereClauseParameter(0,PlanChNo);
         PosRowSet specChVo = getDao("mesdao").find("NIG020200_SPEC_CHARGE.select",paramA);

        if(specChVo.hasNext()) {  
            PosRow specChROW  = specChVo.next();
            PRODNM_CD = (String)specChROW.getAttribute("PRODNM_CD");
            STL_GRD   = (String )specChROW.getAttribute("STL_GRD");
            LINE_PROC_CD = (String)specChROW.getAttribute("LINE_PROC_CD");
            HCR_CLF   = (String )specChROW.getAttribute("HCR_CLF");
            SPEC_ABBSYM  = (String)specChROW.getAttribute("SPEC_ABBSYM");
            CAST_MANA_NO = (String )specChROW.getAttribute("CAST_MANA_NO");
            CAST_CHARGE_SEQ = (Number)specChROW.getAttribute("CAST_CHARGE_SEQ");
             CHARGE_MANA_NO = (String)specChROW.getAttribute("CHARGE_MANA_NO");
            CAST_EDT_CHARGE_CNT = (Number)specChROW.getAttribute("CAST_EDT_CHARGE_CNT");
 
        } 
        
        PosParameter param8 = new PosParameter();
        param8.setWhereClauseParameter(0,ChargeNo);
        
        // The charge common lookup is keyed by the actual charge number. Finding a row decides
        // between first-time creation and a progress update.
        PosRowSet chComVo = getDao("mesdao").find("UIG020020_CH_COM.select",param8);
        String BefProg = null;
        String CurrProg = null;
        String ChargeStat = null;
        // Holds the stored tapping weight from the existing charge common row. This is a separate
        // variable from the BigDecimal TapWgt in runActivity.
        Number TapWgt= null;
        // First save of this charge: insert the charge common row, then create any of its slabs
        // that do not exist yet.
        if(!chComVo.hasNext()) {        
            PosParameter param10 = new PosParameter(); 
	    param10.setValueParamter(0,ChargeNo);
	    param10.setValueParamter(1,CHARGE_MANA_NO);
	    param10.setValueParamter(2,STL_GRD);
	    param10.setValueParamter(3,PRODNM_CD);
	    param10.setValueParamter(4,LINE_PROC_CD);
	    param10.setValueParamter(5,HCR_CLF);
	    param10.setValueParamter(6,SPEC_ABBSYM);
	    param10.setValueParamter(7,CAST_MANA_NO);
	    param10.setValueParamter(8,CAST_CHARGE_SEQ);
	    param10.setValueParamter(9,CAST_EDT_CHARGE_CNT);
	    // The current progress code is fixed at "JLF" and the program id at "UIG020040". Position
	    // 12 is always null, and positions 13 and 14 carry the treated weight and the furnace
	    // number.
	    param10.setValueParamter(10,"JLF");
	    param10.setValueParamter(11,"UIG020040");
	    param10.setValueParamter(12,null);
	    param10.setValueParamter(13,wgt);
	    param10.setValueParamter(14,lfNo);
		getDao("mesdao").update("UIG020020_CH_COM.insert", param10);

                PosParameter param9 = new PosParameter();
                param9.setWhereClauseParameter(0, ChargeNo);        
                // Spec slabs are looked up by ChargeNo here, whereas the spec charge above used
                // PlanChNo.
                PosRowSet specSlabVo = getDao("mesdao").find("NIG020200_SPEC_SLAB.select",param9);
                while(specSlabVo.hasNext()) {
                    PosRow SlabSpecROW  = specSlabVo.next(); 
                    
                    Number sSlabEdtSeq = (Number)SlabSpecROW.getAttribute("SLAB_EDT_SEQ");
                    String sPlanSlabNo =  (String)SlabSpecROW.getAttribute("SLAB_MANA_NO");
                    String sStlGrd =  (String)SlabSpecROW.getAttribute("STL_GRD");
                    Number sSlabThk =  (Number)SlabSpecROW.getAttribute("SLAB_THK");
                    Number sSlabWth =  (Number)SlabSpecROW.getAttribute("SLAB_WTH");
                    Number sSlabLen =  (Number)SlabSpecROW.getAttribute("SLAB_LEN");
                    Number sSlabWgt =  (Number)SlabSpecROW.getAttribute("SLAB_WGT");
                    String sProdNmCd =  (String)SlabSpecROW.getAttribute("PRODNM_CD");                    
                    String sOrdFl =  (String)SlabSpecROW.getAttribute("ORD_FL");
                    String sOrdNo =  (String)SlabSpecROW.getAttribute("ORD_NO");
                    String sOrdSeq =  (String)SlabSpecROW.getAttribute("ORD_SEQ");
                    String sHcrClf =  (String)SlabSpecROW.getAttribute("HCR_CLF");
                    String sSpecAbbsym =  (String)SlabSpecROW.getAttribute("SPEC_ABBSYM");
                    Number ORD_THK =  (Number)SlabSpecROW.getAttribute("ORD_THK");
                    Number ORD_WTH =  (Number)SlabSpecROW.getAttribute("ORD_WTH");
                    Number ORD_LEN =  (Number)SlabSpecROW.getAttribute("ORD_LEN");
                    Number ORD_WGT =  (Number)SlabSpecROW.getAttribute("ORD_WGT");
                    Number COIL_INDIA =  (Number)SlabSpecROW.getAttribute("COIL_INDIA");
                    Number COIL_OUTDIA =  (Number)SlabSpecROW.getAttribute("COIL_OUTDIA");
                    // Takes characters 10 to 12 of the plan slab number as the slab sequence and
                    // needs at least 13 characters. For example, "3234567890001" gives "001", and
                    // with charge "A234567890" the new slab number is "A234567890001".
                    String sSlabSeq = sPlanSlabNo.substring(10, 13);
                    String sSlabNo = ChargeNo + sSlabSeq;
                    
                    PosParameter param1 = new PosParameter();
                    param1.setWhereClauseParameter(0, sSlabNo);        
                    PosRowSet CreatSlabVo = getDao("mesdao").find("NIG020200_CREATE_SLAB.select",param1);
                    
                    // A slab that already exists is skipped along with its details. Running the
                    // save again therefore creates no duplicate slabs.
                    if(!CreatSlabVo.hasNext()) {
                            PosParameter param2 = new PosParameter();
                            param2.setValueParamter(0,sSlabNo);
                            param2.setValueParamter(1,sPlanSlabNo);
                            param2.setValueParamter(2,sStlGrd);
                            param2.setValueParamter(3,sSlabThk);
                            param2.setValueParamter(4,sSlabWth);
                            param2.setValueParamter(5,sSlabLen);
                            param2.setValueParamter(6,sSlabWgt);
                            param2.setValueParamter(7, sProdNmCd);
                            param2.setValueParamter(8, sOrdFl);
                            param2.setValueParamter(9, sOrdNo);
                            param2.setValueParamter(10, sOrdSeq);
                            param2.setValueParamter(11, sHcrClf);
                            param2.setValueParamter(12, sSpecAbbsym);
                            // Positions 13 to 15 bind the same ORD_FL, ORD_NO and ORD_SEQ values
                            // as positions 8 to 10.
                            param2.setValueParamter(13, sOrdFl);
                            param2.setValueParamter(14, sOrdNo);
                            param2.setValueParamter(15, sOrdSeq);
                            param2.setValueParamter(16, ORD_THK);
                            param2.setValueParamter(17, ORD_WTH);
                            param2.setValueParamter(18, ORD_LEN);
                            param2.setValueParamter(19, COIL_INDIA);
                            param2.setValueParamter(20, COIL_OUTDIA);
                            param2.setValueParamter(21, ORD_WGT);                            
                        getDao("mesdao").update("UIG020020_CREATE_SLAB.insert", param2);
                        
                        PosParameter param3 = new PosParameter();
                        param3.setWhereClauseParameter(0, sSlabEdtSeq);       
                        // The cut rows come from the spec slab detail, keyed by SLAB_EDT_SEQ. The
                        // existence check keys the created detail by the new slab number.
                        PosRowSet CreatSlabDVo = getDao("mesdao").find("NIG020200_SPEC_SLAB_D.select",param3);                       
                        PosParameter param5 = new PosParameter();
                        param5.setWhereClauseParameter(0, sSlabNo); 
                        PosRowSet SalbDVo = getDao("mesdao").find("NIG020200_CREATE_SLAB_D.select",param5);
                        boolean slabDExists = SalbDVo.hasNext();
                        while(CreatSlabDVo.hasNext()) {
                            PosRow CreatSlabDROW  = CreatSlabDVo.next(); 
                            String S_SLAB_CUT_SEQ = (String)CreatSlabDROW.getAttribute("SLAB_CUT_SEQ"); 
                            Number S_SLAB_THK = (Number)CreatSlabDROW.getAttribute("SLAB_THK");
                            Number S_SLAB_WTH = (Number)CreatSlabDROW.getAttribute("SLAB_WTH");
                            Number S_SLAB_LEN = (Number)CreatSlabDROW.getAttribute("SLAB_LEN");
                            Number S_ORD_THK  = (Number)CreatSlabDROW.getAttribute("ORD_THK");
                            Number S_ORD_WTH  = (Number)CreatSlabDROW.getAttribute("ORD_WTH");
                            Number S_ORD_LEN  = (Number)CreatSlabDROW.getAttribute("ORD_LEN");
                            Number S_ORD_WGT  = (Number)CreatSlabDROW.getAttribute("ORD_WGT");
                            Number S_COIL_INDIA  = (Number)CreatSlabDROW.getAttribute("COIL_INDIA");
                            Number S_COIL_OUTDIA  = (Number)CreatSlabDROW.getAttribute("COIL_OUTDIA");
                            String S_ORD_NO       = (String)CreatSlabDROW.getAttribute("ORD_NO");                            
                            String S_ORD_SEQ      = (String)CreatSlabDROW.getAttribute("ORD_SEQ");
                            String S_ORD_FL       = (String)CreatSlabDROW.getAttribute("ORD_FL");
                            // Checks for any detail row of the slab once, before the first cut row is
                            // inserted; every cut row of this slab is then inserted as well.
                            if(!slabDExists)
                            {
                                    PosParameter param4 = new PosParameter();
                                    param4.setValueParamter(0,sSlabNo);
                                    param4.setValueParamter(1,S_SLAB_CUT_SEQ);
                                    param4.setValueParamter(2,S_SLAB_THK);
                                    param4.setValueParamter(3,S_SLAB_WTH);
                                    param4.setValueParamter(4,S_SLAB_LEN);
                                    param4.setValueParamter(5,S_ORD_THK);
                                    param4.setValueParamter(6,S_ORD_WTH);
                                    param4.setValueParamter(7,S_ORD_LEN);
                                    param4.setValueParamter(8,S_ORD_WGT);
                                    param4.setValueParamter(9, S_COIL_INDIA);
                                    param4.setValueParamter(10, S_COIL_OUTDIA);
                                    param4.setValueParamter(11, S_ORD_NO);
                                    param4.setValueParamter(12, S_ORD_SEQ);
                                    param4.setValueParamter(13, S_ORD_FL);                                      
                                    getDao("mesdao").update("NIG020200_CREATE_SLAB_D.insert", param4);
                            } 
                        }
                     }
                }	
	}
	else
	{

		// Only the first charge common row is read, even if the query returns more than one.
		PosRow chComROW  = chComVo.next();
		CurrProg        = (String)chComROW.getAttribute("CUR_PROG_CD");
		BefProg         = (String)chComROW.getAttribute("BEF_PROG_CD");
		ChargeStat      = (String)chComROW.getAttribute("CHARGE_STAT");
                TapWgt      = (Number)chComROW.getAttribute("BOF_TAPPING_WGT");
		
		// Only charge status "2" leads to a write. For any other status, or a null status, the row
		// is left unchanged, but BefProg as read here still goes into the progress message.
		if (ChargeStat!=null){
			if(ChargeStat.equals("2")){
				if(CurrProg!=null){
					// Traced transitions: "JRF" gives current "JLF" and before "JRF". "JLF" stays
					// "JLF" with before unchanged. "JJB" keeps both. Any other code, e.g. "ABC",
					// gives before "ABC" and current "JLF". A null current code gives "JLF" and
					// before "JBB".
					if (CurrProg.equals("JRF")){
						CurrProg = "JLF";
						BefProg = "JRF";
					}
					else if (CurrProg.equals("JLF")){
						CurrProg = "JLF";
					}
					else if (CurrProg.equals("JJB")){
					}
					else{
						BefProg = CurrProg;
						CurrProg = "JLF";
					}
				}
				else{
					CurrProg = "JLF";
					BefProg = "JBB";
				}

				// The update writes the new progress codes under program id "UIG020050", plus both
				// weights and the furnace number, keyed by ChargeNo in the last position.
				PosParameter param9 = new PosParameter();
                                param9.setValueParamter(0,CurrProg);
                                param9.setValueParamter(1,"UIG020050");
                                param9.setValueParamter(2,BefProg);
                                // Passes the stored BOF tapping weight through, together with the
                                // new treated weight.
                                param9.setValueParamter(3, TapWgt); 
                                param9.setValueParamter(4, wgt);
                                param9.setValueParamter(5, lfNo);                                
                                param9.setValueParamter(6, ChargeNo);                  
                    		getDao("mesdao").update("UIG020050_CH_COM.update", param9);
				
			}
		}
	} 
         
           // The progress message carries PlanChNo as its material number. On the creation path
           // BefProg is never assigned, so null is sent as the before progress code.
           SendProg_NIE012070(PlanChNo, BefProg, wgt);
           // The second message is sent after the first and carries no data from this charge.
           SendProg_NIE012080();

	}

/**
 * Builds a message whose TC id, MSG_ID and service name all come from TcId. PROG_CD is fixed at
 * "JLF", MAT_TYPE at "CH", and the four order fields are null. The message is handed to the
 * business controller with false as the second argument, and the method always returns null.
 */
public PosContext SendProg_NIE012070(String ChargeNo, String BefProg, BigDecimal wgt)
{

        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        //파라미터 설정
        String TcId = null;
        TcId = "NIE012070";
      
        message.setTCID(TcId);
        message.setObject("MSG_ID",TcId);
        message.setObject("BEF_ORD_NO",null);
        message.setObject("BEF_ORD_SEQ",null);
        message.setObject("ORD_NO",null);
        message.setObject("ORD_SEQ",null);
	message.setObject("BEF_PROG_CD",BefProg);
        message.setObject("PROG_CD","JLF");
        message.setObject("MAT_TYPE","CH");
        message.setObject("MAT_NO",ChargeNo);
        // The weight is the BigDecimal passed in. On both paths from saveMaster that is the
        // treated weight.
        message.setObject("WGT",wgt);
        message.setObject("PGMID","UIG020030");
        message.setObject("REG_ID","UIG020030");				

        message.setTCID(TcId);
        context.setMessage(message);

        String serviceName = null;
        String SERVICE_POSTFIX = "-service";
        serviceName = "NIE012070";

        // The service is found under TcId plus the suffix, here "NIE012070-service".
        context.put("ServiceName", serviceName + SERVICE_POSTFIX);

        // The controller comes from PosBizProvider on every call and is not kept between calls.
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);
        
        logger.logInfo("XinSaveBofResult---> NIE012070 TC  SendProgress end");	
	// Always null. saveMaster ignores the result.
	return null;

    }

/**
 * Sends a message that has only MSG_ID and a null AA field. Since the method takes no arguments,
 * its content is the same on every call.
 */
public PosContext SendProg_NIE012080()
    {
        logger.logInfo("XinSaveBofResult SendProg_NIE012080 ");
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

        //파라미터 설정
        String TcId = null;
        TcId = "NIE012080";
        message.setTCID(TcId);
        message.setObject("MSG_ID",TcId);
        message.setObject("AA",null);

        message.setTCID(TcId);
        context.setMessage(message);

        String serviceName = null;
        String SERVICE_POSTFIX = "-service";
        // Using the TC id as the service base gives the service name "NIE012080-service".
        serviceName = TcId;

        context.put("ServiceName", serviceName + SERVICE_POSTFIX);

        PosBizControlIF controller = PosBizProvider.getController();
        // Dispatched the same way as NIE012070, with false as the second argument.
        controller.doSubController(context, false);

        logger.logInfo("XinSaveBofResult---> NIE012080 TC  SendProgress end");

        // Always null, and the caller ignores it.
        return null;


    }
}
