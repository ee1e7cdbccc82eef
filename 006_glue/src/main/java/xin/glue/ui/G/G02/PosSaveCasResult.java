/*
 * Saves a CAS treatment result for one steel charge from a UI request context and carries it into
 * the planning, progress and slab tables. runActivity reads String arrays from the context and
 * uses element 0 for the header fields. When rowStutsFlag is present, it inserts or updates the
 * CAS result row, marks the related plan rows and calls saveMaster. saveMaster creates or advances
 * the charge's common record and its slab and cut rows, then dispatches two progress messages
 * through the business controller. Separate rowStuts3 and rowStuts4 flags drive material upserts
 * keyed by charge number and material code, and all database work goes through the "mesdao" DAO
 * with named statements.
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
 * Activity whose runActivity always returns the string "success" on every path; failures show up
 * only as exceptions from the DAO, number parsing or array access.
 */
public class PosSaveCasResult extends PosActivity {

    /**
     * Each context value is a String array from the submitted form: header fields read only index
     * 0, while the material arrays are walked by index. The header block runs only when
     * rowStutsFlag is non-null and non-empty, and its contents are not otherwise inspected.
     */
    public String runActivity( PosContext context ){
    	
    	String[] rowStutsFlag = (String[])context.get("rowStutsFlag");     	
    	if(rowStutsFlag!=null && rowStutsFlag.length > 0 ){
    		// Existence check for the CAS result row, whose count chooses insert or update below;
    		// it runs before the L2 check, so it happens even when the method returns early.
    		String sql = "SELECT CHARGE_NO  FROM TBG02_CAS_RESULT WHERE CHARGE_NO = ?";
    		String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");    //转炉炉次号
    		String[] PLAN_CHARGE_NO = (String[]) context.get("PLAN_CHARGE_NO");    //计划炉次号
    		
    		PosParameter posparam = new PosParameter();
    		// CHARGE_NO must be non-null with at least one element, or this line throws.
    		posparam.setWhereClauseParameter(0, CHARGE_NO[0]);
    		PosRowSet rowset = getDao("mesdao").findByQueryStatement(sql, posparam);
    		int count = rowset.count();		
    	    PosParameter param =  new PosParameter();
    	    String[] XIN_DATE = (String[]) context.get("XIN_DATE");
  		    String[] CAS_NO = (String[]) context.get("CAS_NO");
  		    String[] WKSHIFT = (String[]) context.get("WKSHIFT");
  		    String[] WKGROUP = (String[]) context.get("WKGROUP");
  		    String[] EMP_ID = (String[]) context.get("EMP_ID");
  		    String[] ARRIV_WGT = (String[]) context.get("ARRIV_WGT");
  		    String[] CAS_TREAT_WGT = (String[]) context.get("CAS_TREAT_WGT");
  		    String[] TREAT_BEF_O2_WGT = (String[]) context.get("TREAT_BEF_O2_WGT");
  		    String[] TREAT_AFT_O2_WGT = (String[]) context.get("TREAT_AFT_O2_WGT");
  		    String[] AR_GAS_USE_WGT = (String[]) context.get("AR_GAS_USE_WGT");
  		    
  		  String PlanChNo = null;
  		  // Plan charge number is PLAN_CHARGE_NO[0] when non-empty, otherwise '3' followed by
  		  // characters 1 to 9 of the charge number. Example: charge "1234567890" gives
  		  // substring(1,10) = "234567890" and plan number "3234567890". The fallback needs a
  		  // charge number of at least 10 characters or substring throws.
  		  if(PLAN_CHARGE_NO[0]!= null && !PLAN_CHARGE_NO[0].equals("")){
			   PlanChNo = PLAN_CHARGE_NO[0];
		   }else{
			   PlanChNo = new StringBuilder(String.valueOf('3')).append(
      			           CHARGE_NO[0].substring(1, 10) ).toString();
		   }
  	      
  	      PosParameter paramA =  new PosParameter();
		  paramA.setWhereClauseParameter(0, PlanChNo);
		  PosRowSet L2Send = getDao("mesdao").find("UIG020020_L2_SEND_CHARGE.select", paramA);
		  // With no L2 send row for the plan charge the method returns at once, so the CAS result,
		  // saveMaster and the rowStuts3/rowStuts4 material blocks all do nothing.
		  if(!L2Send.hasNext()){
			  return "success";	 //L2 没有发送该炉次时不做处理
		  }
    	     	    		
    		// Insert path binds 12 value parameters with the charge number first; the raw
    		// PLAN_CHARGE_NO[0] is stored as given, not the derived PlanChNo.
    		if( count==0 ){
    			param.setValueParamter(0, CHARGE_NO[0] );
    			param.setValueParamter(1, XIN_DATE[0] );
    			param.setValueParamter(2, CAS_NO[0] );
    			param.setValueParamter(3, WKSHIFT[0] );
    			param.setValueParamter(4, WKGROUP[0] );
    			param.setValueParamter(5, EMP_ID[0] );
    			param.setValueParamter(6, ARRIV_WGT[0] );
    			param.setValueParamter(7, CAS_TREAT_WGT[0] );
    			param.setValueParamter(8, TREAT_BEF_O2_WGT[0] );
    			param.setValueParamter(9, TREAT_AFT_O2_WGT[0] );
    			param.setValueParamter(10, AR_GAS_USE_WGT[0] );
    			param.setValueParamter(11, PLAN_CHARGE_NO[0] );
        		getDao("mesdao").insert("UIG020030_01.insert", param);
        		
        		String STATUS_CD = null;
		        paramA =  new PosParameter();
				paramA.setWhereClauseParameter(0, PlanChNo);
				// Status of the planned charge; it stays null when the plan has no spec charge
				// row, and the condition below treats null like A.
				PosRowSet specChVo = getDao("mesdao").find("NIG020200_SPEC_CHARGE.select", paramA);
				if(specChVo.hasNext()){
		            	PosRow specChROW = specChVo.next();
		            	STATUS_CD = (String)specChROW.getAttribute( "STATUS_CD"  );
		            	
		        }
				
//				相关表的更新条件（1.STATUS_CD 为null 2.STATUS_CD为A或B ）
				if(STATUS_CD == null || (STATUS_CD != null && ( STATUS_CD.equals("A") || STATUS_CD.equals("B")) )){
					
				   // Status null, A or B sets the progress and charge index rows of the plan
				   // charge to B, while any other status leaves every plan table untouched. These
				   // updates happen only on the insert path, so re-saving an existing result never
				   // marks them again.
				   PosParameter paramB =  new PosParameter();
				   paramB.setValueParamter(0,"B");
				   paramB.setValueParamter(1, PlanChNo);
				   getDao("mesdao").update("NIG020200_SPEC_PROG_02.update", paramB);
        		   getDao("mesdao").update("NIG020610_SPEC_CHARGE_IDX.update", paramB);
				    
				   // Only null or A also marks the slab plan and each of its cut rows, so a charge
				   // already at B keeps its slabs as they are.
				   if(STATUS_CD == null || (STATUS_CD != null && (STATUS_CD.equals("A"))) ){
					   
				      PosParameter param6 = new PosParameter();
					  param6.setValueParamter(0,"B");
					  param6.setValueParamter(1, PlanChNo);
					  getDao("mesdao").update("NIG020610_SPEC_SLAB.update", param6);
				
					  PosParameter param7 = new PosParameter();
					  param7.setWhereClauseParameter(0, PlanChNo);
					  PosRowSet specslabVo = getDao("mesdao").find("NIG020210_SPEC_SLAB.select", param7);
					  while(specslabVo.hasNext()){
			        	   	PosRow specslabROW = specslabVo.next();
			        	   	
			    			// Each slab row's SLAB_EDT_SEQ keys one update of its cut-detail rows.
			    			Number SlabEdtSeq=(Number)specslabROW.getAttribute("SLAB_EDT_SEQ");
			    			PosParameter param8 = new PosParameter();
			    			param8.setValueParamter(0,"B");
			    			param8.setValueParamter(1, SlabEdtSeq);
			    			getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update", param8);
			    		}
				   }
				}
    		}else{
        		// Update path binds the same fields as where-clause parameters shifted by one: the
        		// charge number moves from index 0 to index 11, so the named update statement must
        		// expect it last.
        		param.setWhereClauseParameter(0, XIN_DATE[0] );
        		param.setWhereClauseParameter(1, CAS_NO[0] );
        		param.setWhereClauseParameter(2, WKSHIFT[0] );
        		param.setWhereClauseParameter(3, WKGROUP[0] );
        		param.setWhereClauseParameter(4, EMP_ID[0] );
        		param.setWhereClauseParameter(5, ARRIV_WGT[0] );
        		param.setWhereClauseParameter(6, CAS_TREAT_WGT[0] );
        		param.setWhereClauseParameter(7, TREAT_BEF_O2_WGT[0] );
        		param.setWhereClauseParameter(8, TREAT_AFT_O2_WGT[0] );
        		param.setWhereClauseParameter(9, AR_GAS_USE_WGT[0] );
        		param.setWhereClauseParameter(10, PLAN_CHARGE_NO[0] );
        		param.setWhereClauseParameter(11, CHARGE_NO[0] );
        		getDao("mesdao").update("UIG020030_01.update", param);
        	}
    		
    		// Weight for saveMaster is parsed from CAS_TREAT_WGT and is 0 when that element is
    		// null or empty; a non-numeric string makes BigDecimal throw NumberFormatException.
    		BigDecimal TapWgt = null;
    		if(CAS_TREAT_WGT[0]!= null && !CAS_TREAT_WGT[0].equals("")){
    			TapWgt = new BigDecimal (CAS_TREAT_WGT[0]) ;
    		}else{
    			TapWgt = new BigDecimal (0);
    		}     		
    		
    		// Runs after both the insert and update paths, so the common charge record is
    		// refreshed on every save that passed the L2 check.
    		saveMaster(CHARGE_NO[0],PlanChNo,TapWgt,CAS_NO[0]);
    	}
    
    	
    	// Runs whenever rowStuts3 is non-null, independent of rowStutsFlag; MAINRAW_CD and
    	// MAINRAW_WGT must be at least as long as rowStuts3, and CHARGE_NO needs one element.
    	String[] rowStuts3 = (String[])context.get("rowStuts3");  
    	if (rowStuts3 !=null ){
    		String[] MAINRAW_CD = (String[]) context.get("MAINRAW_CD");
    		String[] MAINRAW_WGT = (String[]) context.get("MAINRAW_WGT");
    		String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
            
	        for ( int i = 0; i < rowStuts3.length; i++ ) {	        	
	        	 PosParameter param1 =  new PosParameter();
	        	 param1.setWhereClauseParameter(0, CHARGE_NO[0] );
	        	 param1.setWhereClauseParameter(1, MAINRAW_CD[i] );	        	
	        	 // Upsert per material: an existing row for this charge and material code gets its
	        	 // weight updated, otherwise a new row is inserted. Both writes go through
	        	 // update(), with the insert statement named explicitly.
	        	 PosRowSet scrapVo = getDao("mesdao").find("NIG020430_02.select", param1 );
	        	 if(scrapVo.hasNext()){
	        		    PosParameter param2 =  new PosParameter();
	        		    param2.setValueParamter(0, MAINRAW_WGT[i] );
	        		    param2.setValueParamter(1, CHARGE_NO[0] );
	        		    param2.setValueParamter(2, MAINRAW_CD[i] );
	        		    getDao("mesdao").update("NIG020430_01.update", param2 );
	        	 }else{
	        		    PosParameter param2 =  new PosParameter();
	        		    param2.setValueParamter(0, CHARGE_NO[0] );
	        		    param2.setValueParamter(1, MAINRAW_CD[i] );	        		    
	        		    param2.setValueParamter(2, MAINRAW_WGT[i] );
	        		    getDao("mesdao").update("NIG020430_01.insert", param2 );	        		    	       		    
	        	 }	        	 
	        }
    	}

    	// Same upsert as the rowStuts3 block, driven by rowStuts4's length over the same arrays,
    	// so when both flags are present the arrays are processed twice.
    	String[] rowStuts4 = (String[])context.get("rowStuts4");  
    	if (rowStuts4 !=null ){
    		String[] MAINRAW_CD = (String[]) context.get("MAINRAW_CD");
    		String[] MAINRAW_WGT = (String[]) context.get("MAINRAW_WGT");
    		String[] CHARGE_NO = (String[]) context.get("CHARGE_NO");
            
	        for ( int i = 0; i < rowStuts4.length; i++ ) {	        	
	        	 PosParameter param1 =  new PosParameter();
	        	 param1.setWhereClauseParameter(0, CHARGE_NO[0] );
	        	 param1.setWhereClauseParameter(1, MAINRAW_CD[i] );	        	
	        	 PosRowSet scrapVo = getDao("mesdao").find("NIG020430_02.select", param1 );
	        	 if(scrapVo.hasNext()){
	        		    PosParameter param2 =  new PosParameter();
	        		    param2.setValueParamter(0, MAINRAW_WGT[i] );
	        		    param2.setValueParamter(1, CHARGE_NO[0] );
	        		    param2.setValueParamter(2, MAINRAW_CD[i] );
	        		    getDao("mesdao").update("NIG020430_01.update", param2 );
	        	 }else{
	        		    PosParameter param2 =  new PosParameter();
	        		    param2.setValueParamter(0, CHARGE_NO[0] );
	        		    param2.setValueParamter(1, MAINRAW_CD[i] );	        		    
	        		    param2.setValueParamter(2, MAINRAW_WGT[i] );
	        		    getDao("mesdao").update("NIG020430_01.insert", param2 );	        		    	       		    
	        	 }	        	 
	        }        
            // Returning here and falling through to the end give the same result.
            return "success";
    	}
    	
    	return "success";
    } 

    /**
     * Copies plan data for PlanChNo into the common record for ChargeNo. Plan fields stay null
     * when no spec charge row exists and are then inserted as nulls. A new record is created with
     * its slabs, while an existing one changes only when CHARGE_STAT is "2". The two messages are
     * sent in both cases.
     */
    public void saveMaster(String ChargeNo, String PlanChNo ,BigDecimal wgt,String cas_no) {
		
		//  公共变量定义

		String PRODNM_CD = null; //产品命令代码
        String STL_GRD =null;    //钢种名 
        String LINE_PROC_CD=null;//过程路径
        String HCR_CLF =null;    //热装区分
        String SPEC_ABBSYM =null;//规格简 称代码
        String CAST_MANA_NO =null; //铸机管理号
        Number CAST_CHARGE_SEQ =null; //铸机炉次顺序
        String CHARGE_MANA_NO = null;
        Number CAST_EDT_CHARGE_CNT = null;
		
//		取得 计划的L3 的炉次信息
        PosParameter paramA =  new PosParameter();
        paramA.setWhereClauseParameter(0, PlanChNo);
        // The plan lookup uses the plan charge number, while the common record and slab plan
        // lookups below use the actual charge number.
        PosRowSet specChVo = getDao("mesdao").find("NIG020200_SPEC_CHARGE.select", paramA);
        if(specChVo.hasNext()){
            	PosRow specChROW = specChVo.next();
            	PRODNM_CD =(String)specChROW.getAttribute( "PRODNM_CD"  );
            	STL_GRD =(String)specChROW.getAttribute( "STL_GRD"  );
            	LINE_PROC_CD =(String)specChROW.getAttribute( "LINE_PROC_CD"  );
            	HCR_CLF=(String)specChROW.getAttribute( "HCR_CLF"  );
            	SPEC_ABBSYM =(String)specChROW.getAttribute( "SPEC_ABBSYM"  );
            	CAST_MANA_NO =(String)specChROW.getAttribute( "CAST_MANA_NO"  );
            	CAST_CHARGE_SEQ = (Number)specChROW.getAttribute( "CAST_CHARGE_SEQ"  );
            	CHARGE_MANA_NO =(String)specChROW.getAttribute( "CHARGE_MANA_NO"  );
            	CAST_EDT_CHARGE_CNT = (Number)specChROW.getAttribute( "CAST_EDT_CHARGE_CNT"  );
        }
                
   
//        逻辑1.CH_COM表是否有该炉次的信息
        PosParameter param8 =  new PosParameter();
        param8.setWhereClauseParameter(0, ChargeNo );	        	
        PosRowSet chComVo = getDao("mesdao").find("UIG020020_CH_COM.select", param8 );
        String  CurrProg=null;
        String  BefProg=null;
        String  ChargeStat=null;
        Number  TapWgt =null;
        
//      如果CH_COM表没有该炉次的信息则插入一条新记录;
        if(!chComVo.hasNext()){
        	// New record binds the fixed code JCF at index 10, the same code the update path sets
        	// as current progress, then the program id, a null at 12, the CAS weight and the CAS
        	// number. BefProg stays null and is passed as null to the message below.
        	PosParameter param10 =  new PosParameter();
        	param10.setValueParamter(0, ChargeNo);
        	param10.setValueParamter(1, CHARGE_MANA_NO);
        	param10.setValueParamter(2, STL_GRD);
        	param10.setValueParamter(3, PRODNM_CD);
        	param10.setValueParamter(4, LINE_PROC_CD);
        	param10.setValueParamter(5, HCR_CLF);
        	param10.setValueParamter(6, SPEC_ABBSYM);
        	param10.setValueParamter(7, CAST_MANA_NO);
        	param10.setValueParamter(8, CAST_CHARGE_SEQ);
        	param10.setValueParamter(9, CAST_EDT_CHARGE_CNT);
        	param10.setValueParamter(10, "JCF");
        	param10.setValueParamter(11, "UIG020030");
        	param10.setValueParamter(12, null);
        	param10.setValueParamter(13, wgt);
        	param10.setValueParamter(14, cas_no);
    		getDao("mesdao").update("UIG020020_CH_COM.insert", param10);
    		
//			创SLAB信息				    			
			PosParameter param9 =  new PosParameter();
			param9.setWhereClauseParameter(0, ChargeNo);
		    // Slab plan rows are selected by the actual charge number, and each one yields a
		    // created slab when no slab with the derived number exists yet.
		    PosRowSet specSlabVo = getDao("mesdao").find("NIG020200_SPEC_SLAB.select", param9);
		    while(specSlabVo.hasNext()){
            	PosRow SlabSpecROW = specSlabVo.next(); 
            	
            	Number sSlabEdtSeq =(Number)SlabSpecROW.getAttribute("SLAB_EDT_SEQ");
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
        		String sSpecAbbsym  = (String)SlabSpecROW.getAttribute("SPEC_ABBSYM");
        		Number  ORD_THK   = (Number)SlabSpecROW.getAttribute("ORD_THK");
            	Number  ORD_WTH   = (Number)SlabSpecROW.getAttribute("ORD_WTH");
            	Number  ORD_LEN   = (Number)SlabSpecROW.getAttribute("ORD_LEN");
            	Number  ORD_WGT   = (Number)SlabSpecROW.getAttribute("ORD_WGT");
            	Number  COIL_INDIA   = (Number)SlabSpecROW.getAttribute("COIL_INDIA");
            	Number  COIL_OUTDIA   = (Number)SlabSpecROW.getAttribute("COIL_OUTDIA");
            	
            	// Slab sequence is characters 10 to 12 of SLAB_MANA_NO, so the plan slab number
            	// needs at least 13 characters. Example: a plan number ending "...002" with charge
            	// "K1" gives substring "002" and slab number "K1002".
            	String sSlabSeq = sPlanSlabNo.substring(10, 13);
                String sSlabNo = new StringBuilder(String.valueOf( ChargeNo )).append( sSlabSeq ).toString();
                
				PosParameter param1 =  new PosParameter();
		        param1.setWhereClauseParameter(0, sSlabNo );	        	
			    PosRowSet CreatSlabVo = getDao("mesdao").find("NIG020200_CREATE_SLAB.select", param1 );
			    // The slab and its cut rows are created only when no slab with that number exists,
			    // so a rerun does not duplicate them.
			    if(!CreatSlabVo.hasNext()){
	    					
	    					PosParameter param2 =  new PosParameter();  //创建铸坯信息
	    					param2.setValueParamter(0, sSlabNo);
	    					param2.setValueParamter(1, sPlanSlabNo);    
	    					param2.setValueParamter(2, sStlGrd);
	    					param2.setValueParamter(3, sSlabThk);
	    					param2.setValueParamter(4, sSlabWth);
	    					param2.setValueParamter(5, sSlabLen);
	    					param2.setValueParamter(6, sSlabWgt);
	    					param2.setValueParamter(7, sProdNmCd);
	    					param2.setValueParamter(8, sOrdFl);
	    					param2.setValueParamter(9, sOrdNo);
	    					param2.setValueParamter(10, sOrdSeq);
	    					param2.setValueParamter(11, sHcrClf);
	    					param2.setValueParamter(12, sSpecAbbsym);
	    					// Order flag, number and sequence are bound a second time at 13 to 15,
	    					// after their first use at 8 to 10; the statement takes them in both
	    					// positions.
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
	    		    		
	    		    		//获取铸坯切割信息
	    		    		PosParameter param3 =  new PosParameter();
	    		    		param3.setWhereClauseParameter(0, sSlabEdtSeq);
	    		        	// Cut rows come from the plan by SLAB_EDT_SEQ and are copied under the
	    		        	// new slab number with their own cut sequence and dimensions.
	    		        	PosRowSet CreatSlabDVo = getDao("mesdao").find("NIG020200_SPEC_SLAB_D.select",param3 );
	    		        	// The existence check is by slab number only, so it is made once before
	    		        	// any cut row for this slab is inserted.
	    		        	PosParameter param5 =  new PosParameter();
	    		        	param5.setWhereClauseParameter(0, sSlabNo );
	    		        	PosRowSet SalbDVo = getDao("mesdao").find("NIG020200_CREATE_SLAB_D.select", param5 );
	    		        	boolean slabDExists = SalbDVo.hasNext();
	    		        	while(CreatSlabDVo.hasNext()){
	    		        		PosRow CreatSlabDROW = CreatSlabDVo.next(); 
	    		        		
	    		        		String  S_SLAB_CUT_SEQ =(String)CreatSlabDROW.getAttribute( "SLAB_CUT_SEQ"  );
	    	            		Number  S_SLAB_THK    =(Number)CreatSlabDROW.getAttribute( "SLAB_THK"  );
	    	            		Number  S_SLAB_WTH    =(Number)CreatSlabDROW.getAttribute( "SLAB_WTH"  );
	    	            		Number  S_SLAB_LEN    =(Number)CreatSlabDROW.getAttribute( "SLAB_LEN"  );
	    	            		Number  S_ORD_THK    =(Number)CreatSlabDROW.getAttribute( "ORD_THK"  );
	    	            		Number  S_ORD_WTH    =(Number)CreatSlabDROW.getAttribute( "ORD_WTH"  );
	    	            		Number  S_ORD_LEN    =(Number)CreatSlabDROW.getAttribute( "ORD_LEN"  );
	    	            		Number  S_ORD_WGT    =(Number)CreatSlabDROW.getAttribute( "ORD_WGT"  );
	    	            		Number  S_COIL_INDIA    =(Number)CreatSlabDROW.getAttribute( "COIL_INDIA"  );    
	    	            		Number  S_COIL_OUTDIA    =(Number)CreatSlabDROW.getAttribute( "COIL_OUTDIA"  );    
	    	            		String  S_ORD_NO    =(String)CreatSlabDROW.getAttribute( "ORD_NO"  );
	    	            		String  S_ORD_SEQ     =(String)CreatSlabDROW.getAttribute( "ORD_SEQ"  ); 
	    	            		String  S_ORD_FL     =(String)CreatSlabDROW.getAttribute( "ORD_FL"  ); 
	    	            		
	    	            		
	    					    // Every cut row is inserted unless cut rows already existed for
	    					    // this slab before the loop.
	    					    if(!slabDExists){
	    		        			PosParameter param4 =  new PosParameter(); //创建铸坯切割信息
	    		        			param4.setValueParamter(0, sSlabNo);
	    		        			param4.setValueParamter(1, S_SLAB_CUT_SEQ);
	    		        			param4.setValueParamter(2, S_SLAB_THK);
	    		        			param4.setValueParamter(3, S_SLAB_WTH);
	    		        			param4.setValueParamter(4, S_SLAB_LEN);
	    		        			param4.setValueParamter(5, S_ORD_THK);
	    		        			param4.setValueParamter(6, S_ORD_WTH);
	    		        			param4.setValueParamter(7, S_ORD_LEN);
	    		        			param4.setValueParamter(8, S_ORD_WGT);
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
        
        }else{
        	//修改炉次CH_COM表相应的内容;
        	PosRow chComROW = chComVo.next();
        	// Existing record: current and previous progress, status and BOF tapping weight are
        	// read, and the tapping weight is bound back as read in the update below.
        	CurrProg =(String)chComROW.getAttribute( "CUR_PROG_CD"  );
          	BefProg =(String)chComROW.getAttribute( "BEF_PROG_CD"  );
          	ChargeStat =(String)chComROW.getAttribute( "CHARGE_STAT"  );
          	TapWgt =(Number)chComROW.getAttribute( "BOF_TAPPING_WGT"  );
          	
        	// Only status "2" writes the record. Any other status leaves it as is, but the
        	// messages below are still sent, with BefProg as read from the row.
        	if( ChargeStat!=null && ChargeStat.equals("2") ){
        		// The progress moves to JCF unless the current step is already JCF, JLF, JRF or JJB,
        		// so a later process step is never moved back. A missing current step records JBB as
        		// the previous step.
        		if( CurrProg==null || (!CurrProg.equals("JCF") && !CurrProg.equals("JLF") && !CurrProg.equals("JRF") &&!CurrProg.equals("JJB")) ){
        			if( CurrProg==null ){
        				BefProg = "JBB" ;
        			}else{
        				BefProg = CurrProg;
        			}   
        			CurrProg = "JCF";
        		}
        		
	        	// Binds progress, program id, previous progress, the read tapping weight, the CAS
	        	// weight and the CAS number, with the charge number last.
	        	PosParameter param9 =  new PosParameter();
	        	param9.setValueParamter(0, CurrProg);
	        	param9.setValueParamter(1, "UIG020030");
	        	param9.setValueParamter(2, BefProg);
	        	param9.setValueParamter(3, TapWgt);
	        	param9.setValueParamter(4, wgt);
	        	param9.setValueParamter(5, cas_no);
	        	param9.setValueParamter(6, ChargeNo);  
	    		getDao("mesdao").update("UIG020030_CH_COM.update", param9);
        	}
        }        
        
        //发送相应的报文
        SendProg_NIE012070(PlanChNo,BefProg,wgt);
        // Sent after NIE012070 with no data beyond its id, through the same controller path.
        SendProg_NIE012080();
        
    }
    
    
    /**
     * Builds and dispatches a progress message of type NIE012070 for the given charge; saveMaster
     * passes PlanChNo here. The message carries the fixed progress codes JBF and JCF, material
     * type CH, the given weight and null order fields. doSubController is called with false, and
     * the method always returns null.
     */
    public PosContext SendProg_NIE012070(String ChargeNo,String BefProg,BigDecimal wgt) {
    
        PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();
        
        //设置大工序
        String TcId = "NIE012070";
        message.setTCID(TcId);
        message.setObject("MSG_ID", TcId);
        message.setObject("BEF_ORD_NO", null);
        message.setObject("BEF_ORD_SEQ", null);
        message.setObject("ORD_NO", null);
        message.setObject("ORD_SEQ", null);
        message.setObject("BEF_PROG_CD", "JBF" );
        message.setObject("PROG_CD","JCF"  );
        message.setObject("MAT_TYPE","CH"  );
        message.setObject("MAT_NO",ChargeNo  );
        message.setObject("WGT",wgt  );
        message.setObject("PGMID", "UIG020030");
        message.setObject("REG_ID", "UIG020030");
        message.setTCID(TcId);
        
        context.setMessage(message);
        String serviceName = "NIE012070";
        String SERVICE_POSTFIX = "-service";
        // The target service is named in the context under ServiceName as the id plus the suffix,
        // giving "NIE012070-service".
        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);
        logger.logInfo("XinSaveBofResult---> NIE012070 TC  SendProgress end");
        
        return null;
    }
    
    
/**
 * Dispatches a message of type NIE012080 that carries only its id and an AA field set to null,
 * using the same "-service" naming and controller call; it always returns null.
 */
public PosContext SendProg_NIE012080() {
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
        String SERVICE_POSTFIX = "-service";
        context.put("ServiceName", serviceName + SERVICE_POSTFIX);
        PosBizControlIF controller = PosBizProvider.getController();
        controller.doSubController(context, false);
        logger.logInfo("XinSaveBofResult---> NIE012080 TC  SendProgress end");
        
        return null;
        
    }
	
}
