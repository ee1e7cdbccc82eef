/*
 * Holds shared helpers for slab-cut processing, built on the "mesdao" DAO and the business
 * controller. Some methods read and update slab, charge and spec rows. Others apply small code
 * rules that return "Y"/"N" or a way code. The SendProg_ methods each build a PosContext carrying
 * a message and a "<TCID>-service" name, then hand it to the controller. runActivity returns
 * "success" and does nothing else, so callers use the public methods directly. searchBeforeEnd
 * leads into LastSlabCut, which can call SendProg_NIF024060 for each remaining slab, and the
 * six-argument SlabSizeDec derives order length and coil diameter and writes them back.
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

public class XinSaveSlabComm  extends PosActivity{
	String CurrDate = null;
	String OrgOrdNo = null;
    String OrgOrdSeq = null;
    String CurProcCd = null;
    String SlabLoc = null;
    String LocDtime = null;
    String SlabStat = null;
    String YardLoc = null;
    String SlabIngrDec = null;
    String sSlabWay = null;
    
    String MillSchStat = null;
    String NonordCause = null;
    String SLAB_SIZE_DEC_GRD = "1";
    
	/**
	 * Filled by SlabSpecEdit from the first spec row; they stay null until then and keep their
	 * earlier values when a later lookup finds no row.
	 */
	Number SP_SLAB_EDT_SEQ = null;
	Number SP_CHARGE_SLAB_SEQ = null;
	String SP_SLAB_MANA_NO = null;
	String SP_PRODNM_CD = null;
	String SP_STL_GRD = null;
	String SP_SLAB_RT = null;
	Number SP_SLAB_THK = null;
	Number SP_SLAB_WTH = null;
	Number SP_SLAB_LEN = null;
	Number SP_SLAB_WGT = null;
	String SP_HCR_CLF = null;
	String SP_ORD_FL = null;
	String SP_ORD_NO = null;
	String SP_ORD_SEQ = null;
	Number SP_ORD_THK = null;
	Number SP_ORD_WTH = null;
	Number SP_ORD_LEN = null;
	Number SP_ORD_WGT = null;
	Number SP_COIL_INDIA = null;
	Number SP_COIL_OUTDIA = null;
	String SP_ORD_USEAGE_CD = null;
	String SP_CUST_CD = null;
	String SP_ORDCUST_CD = null;
	String SP_SPEC_ABBSYM = null;
	String SP_SCARPING_PROC_YN = null;
	String SP_MILL_FL = null;
	String SP_DSN_SLAB_NO = null;
	
	/**
	 * The context is ignored and nothing is read or written here; the real work runs when other
	 * code calls the public methods below.
	 */
	public String runActivity(PosContext context) {

		return "success";
	}
	
	public void setSlabCommD( 	String SlabNo,
			                    Number SlabWgt,
			                    String OrdFl,
                                String ordNo,
                                String ordSeq,
                                Number ordThk,
                                Number ordWth) 
    {
		// Positional binding: the order fields come first and the slab number last, so the indexes
		// must match the statement's SET columns followed by its key.
		PosParameter paramz = new PosParameter();
		paramz.setValueParamter(0, OrdFl);    
		paramz.setValueParamter(1, ordNo);
		paramz.setValueParamter(2, ordSeq);
		paramz.setValueParamter(3, ordThk);
		paramz.setValueParamter(4, ordWth);
		paramz.setValueParamter(5, SlabNo);
		
		getDao("mesdao").update("NIG020610_SLAB_COMM_D.update",paramz);
    }
    /**
     * Only the first row returned for the plan slab is used; any extra rows are ignored.
     */
    public void SlabSpecEdit(String PlanSlabNo)
    {
		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, PlanSlabNo);
		PosRowSet SlabSpecVo =
			getDao("mesdao").find("NIG020610_SLAB_SPEC.select",param);
		if(SlabSpecVo.hasNext())
		{
			PosRow SlabSpecRow= SlabSpecVo.next(); 		
			// Each cast throws ClassCastException if the column comes back as a different type,
			// and a missing column leaves the field null.
			SP_SLAB_EDT_SEQ = (Number)SlabSpecRow.getAttribute("SLAB_EDT_SEQ"); 		
		    SP_CHARGE_SLAB_SEQ = (Number)SlabSpecRow.getAttribute("CHARGE_SLAB_SEQ"); 		
			SP_SLAB_MANA_NO = (String)SlabSpecRow.getAttribute("SLAB_MANA_NO"); 		
			SP_PRODNM_CD = (String)SlabSpecRow.getAttribute("PRODNM_CD"); 		
			SP_STL_GRD = (String)SlabSpecRow.getAttribute("STL_GRD"); 		
			SP_SLAB_RT = (String)SlabSpecRow.getAttribute("SLAB_RT"); 		
			SP_SLAB_THK = (Number)SlabSpecRow.getAttribute("SLAB_THK"); 		
			SP_SLAB_WTH = (Number)SlabSpecRow.getAttribute("SLAB_WTH"); 		
			SP_SLAB_LEN = (Number)SlabSpecRow.getAttribute("SLAB_LEN"); 		
			SP_SLAB_WGT = (Number)SlabSpecRow.getAttribute("SLAB_WGT"); 		
			SP_HCR_CLF = (String)SlabSpecRow.getAttribute("HCR_CLF"); 		
			SP_ORD_FL = (String)SlabSpecRow.getAttribute("ORD_FL"); 		
			SP_ORD_NO = (String)SlabSpecRow.getAttribute("ORD_NO"); 		
			SP_ORD_SEQ = (String)SlabSpecRow.getAttribute("ORD_SEQ"); 		
			SP_ORD_THK = (Number)SlabSpecRow.getAttribute("ORD_THK"); 		
			SP_ORD_WTH = (Number)SlabSpecRow.getAttribute("ORD_WTH"); 		
			SP_ORD_LEN = (Number)SlabSpecRow.getAttribute("ORD_LEN"); 		
			SP_ORD_WGT = (Number)SlabSpecRow.getAttribute("ORD_WGT"); 		
			SP_COIL_INDIA = (Number)SlabSpecRow.getAttribute("COIL_INDIA"); 		
			SP_COIL_OUTDIA = (Number)SlabSpecRow.getAttribute("COIL_OUTDIA"); 		
			SP_ORD_USEAGE_CD = (String)SlabSpecRow.getAttribute("ORD_USEAGE_CD"); 		
			SP_CUST_CD = (String)SlabSpecRow.getAttribute("CUST_CD"); 		
			SP_ORDCUST_CD = (String)SlabSpecRow.getAttribute("ORDCUST_CD"); 		
			SP_SPEC_ABBSYM = (String)SlabSpecRow.getAttribute("SPEC_ABBSYM"); 		
			SP_SCARPING_PROC_YN = (String)SlabSpecRow.getAttribute("SCARPING_PROC_YN"); 		
			SP_MILL_FL = (String)SlabSpecRow.getAttribute("MILL_FL"); 		
			SP_DSN_SLAB_NO = (String)SlabSpecRow.getAttribute("DSN_SLAB_NO"); 		
		}
    }
    /**
     * Returns zero when any dimension is null or the query yields no row; otherwise the weight
     * comes from the CAL_WGT column, computed by the statement and not in Java.
     */
    public BigDecimal calWgt(BigDecimal SlabThk,BigDecimal SlabWth,BigDecimal Slab_Len) 
    {
    	BigDecimal SLAB_WGT = new BigDecimal(0);
		    
	    if(SlabThk != null && SlabWth != null && Slab_Len != null)
	    {
			PosParameter paramP = new PosParameter();
			paramP.setWhereClauseParameter(0, SlabThk);
			paramP.setWhereClauseParameter(1, SlabWth);
			paramP.setWhereClauseParameter(2, Slab_Len);
	    	
			PosRowSet CalWgtVo = 
				getDao("mesdao").findByQueryStatement("UIG02COMM_CACUL_SLAB_WGT.select",paramP);
			if(CalWgtVo.hasNext()) 
			{
				PosRow CalWgtROW = CalWgtVo.next();
				SLAB_WGT = 
					(BigDecimal)CalWgtROW.getAttribute("CAL_WGT");
			}
	    }
	    return SLAB_WGT;
    }
    public String isPlatSlab(String SlabRt)
    {
	    String RtCd = null;
	    // Only "P" and "Z" give "Y"; null or any other code, such as "C", gives "N".
	    if(SlabRt != null && (SlabRt.equals("P") || SlabRt.equals("Z")) )
	    {
	    	RtCd = "Y";
	    }
	    else
	    {
	    	RtCd = "N";
	    }
	    return RtCd;
    }
   
    /**
     * SlabNo needs at least 13 characters, because substrings up to index 13 are taken below; a
     * shorter value throws StringIndexOutOfBoundsException.
     */
    public void LastSlabCut(String SlabNo,
        		            String PlanSlabNo,
        		            String MillFl,
        		            String SlabRt,
        		            String DsnSlabNo)
    {
			PosParameter param9 = new PosParameter();
			param9.setValueParamter(0, "C");               // USE_FL
			param9.setValueParamter(1, "JJB");             // UPDATE_ID
			// The charge key is "3" followed by characters 1 to 9 of the slab number, so
			// "A123456789001" becomes "3123456789".
			param9.setValueParamter(2, "3" + SlabNo.substring(1,10)); // CHARGE_NO
			
			getDao("mesdao").update("NIG020610_SPEC_CHARGE.update",param9);

		    PosParameter param10 = new PosParameter();
		    param10.setValueParamter(0, "C");                           // USE_FL
		    param10.setValueParamter(1, "3" + SlabNo.substring(1,10)); // CHARGE_NO
		    
			getDao("mesdao").update("NIG020610_SPEC_CHARGE_IDX.update",param10);
			
			PosParameter param11 = new PosParameter();
		    param11.setValueParamter(0, "3");                 // PROC_CHK
		    param11.setValueParamter(1, "JJB");               // UPDATE_ID
		    param11.setValueParamter(2, "NIG020610");         // REG_ID
		    // This update and the next are keyed on the first 10 characters unchanged, while the
		    // spec tables above are keyed on the "3"-prefixed charge.
		    param11.setValueParamter(3, SlabNo.substring(0,10));   // CUR_PLAN_CHARGE_NO
		    
			getDao("mesdao").update("NIG020610_CHARGE_COMM.update",param11);
			
			PosParameter param12 = new PosParameter();
		    param12.setValueParamter(0, "3");                  // PROC_STAT
		    param12.setValueParamter(1, SlabNo.substring(0,10));    // CHARGE_NO
		    
			getDao("mesdao").update("NIG020610_STLMAKE_PROG.update",param12);

		    

		    // Looks up the last edit number for the charge; with no row, the remaining-slab
		    // cleanup is skipped.
		    PosParameter paramB = new PosParameter();
		    paramB.setWhereClauseParameter(0, "3" + SlabNo.substring(1,10));
			PosRowSet LastSlabVo =
					getDao("mesdao").find("NIG020610_SPEC_LAST_SLAB.select",paramB);
		    if(LastSlabVo.hasNext()) 
		    {
			    PosRow  LastSlabROW = LastSlabVo.next();
			    String SLAB_EDIT_NO   = (String) LastSlabROW.getAttribute("SLAB_EDIT_NO");

			    // Characters 10 to 12 are compared as text, which follows numeric order only for
			    // equal-length zero-padded values. For example, "003" against "005" is negative,
			    // so the later slabs are ended. A null SLAB_EDIT_NO throws NullPointerException.
			    if(SlabNo.substring(10,13).compareTo(SLAB_EDIT_NO) < 0)
			    {
				    PosParameter paramC = new PosParameter();
				    paramC.setWhereClauseParameter(0, SlabNo);
				    paramC.setWhereClauseParameter(1, SlabNo);
					PosRowSet remSlabVo =
							getDao("mesdao").find("NIG020610_REM_SLAB.select",paramC);
				    while(remSlabVo.hasNext()) 
				    {
					    PosRow  remSlabROW = remSlabVo.next();
					    String RemSlabNo      = (String) remSlabROW.getAttribute("SLAB_NO");
					    String RemPlnSlabNo   = (String) remSlabROW.getAttribute("PLAN_SLAB_NO");
					    String RemDsnSlabNo   = (String) remSlabROW.getAttribute("DSN_SLAB_NO");
					    String RemMillFl      = (String) remSlabROW.getAttribute("MILL_FL");

					    // A mill-flagged slab gets a type "M" message before its status is
					    // changed.
					    if(RemMillFl != null && RemMillFl.equals("Y")){
					    	SendProg_NIF024060(RemSlabNo,"M");
					    }
		                PosParameter param13 = new PosParameter();
					    param13.setValueParamter(0, "5");                 // SLAB_STAT
					    param13.setValueParamter(1, "3");                 // NONORD_CAUSE
					    param13.setValueParamter(2, RemSlabNo);           // SLAB_NO
					    
						getDao("mesdao").update("NIG020610_SLAB_END.update",param13);
						
						
		                 // A fresh parameter object is needed, because the detail update binds
		                 // only the slab number at index 0.
		                 param13 = new PosParameter();
					     param13.setValueParamter(0, RemSlabNo);      // SLAB_NO
					    
						getDao("mesdao").update("NIG020610_SLAB_END_D.update",param13);

					    PosParameter paramD = new PosParameter();
					    paramD.setWhereClauseParameter(0, RemPlnSlabNo);
						PosRowSet remSpecVo =
								getDao("mesdao").find("NIG020610_SLAB_SPEC.select",paramD);
					    // Every spec row of the remaining slab's plan is marked "C" in both the
					    // spec slab table and its detail, keyed by SLAB_MANA_NO and SLAB_EDT_SEQ
					    // respectively.
					    while(remSpecVo.hasNext()) 
					    {
						    PosRow  remSpecROW = remSpecVo.next();
						    Number nSlabEdtSeq        = (Number) remSpecROW.getAttribute("SLAB_EDT_SEQ");
						    String SlabManaNo         = (String) remSpecROW.getAttribute("SLAB_MANA_NO");

						    PosParameter paramE = new PosParameter();
						    paramE.setValueParamter(0, "C");         // USE_FL
						    paramE.setValueParamter(1, SlabManaNo);  // SLAB_MANA_NO
						    
			    			getDao("mesdao").update("NIG020610_SPEC_SLAB.update",paramE);
						
						    PosParameter paramF = new PosParameter();
						    
						    paramF.setValueParamter(0, "C");              // USE_FL
						    paramF.setValueParamter(1, nSlabEdtSeq);      // SLAB_EDT_SEQ
						    
			    			getDao("mesdao").update("NIG020610_SPEC_SLAB_D.update",paramF);
					    }

					    // Uses the caller's SlabRt for each remaining slab and, unlike isPlatSlab,
					    // throws NullPointerException when it is null.
					    if(SlabRt.equals("P") || SlabRt.equals("Z"))
					    {
						    PosParameter paramV = new PosParameter();
						    paramV.setWhereClauseParameter(0, "01");
						    paramV.setWhereClauseParameter(1, RemDsnSlabNo);
			    			getDao("mesdao").update("NIG020610_TBD01_SLABDN.update",paramV);
					    }
				    }
				}
		    }
    }
    /**
     * Returns the stored grade only when both grades are non-null and differ; it returns null when
     * they match, when no row is found or when either value is null.
     */
    public String DiffStlGrd(String Slabno,String McNo,String StlGrd)
    {
    	String Get_StlGrd = null;
    	
    	PosParameter param3 = new PosParameter();
        // The 10-character charge prefix is bound twice around the machine number, so the
        // statement takes three key values in this order.
        param3.setWhereClauseParameter(0, Slabno.substring(0,10));
        param3.setWhereClauseParameter(1, McNo);
        param3.setWhereClauseParameter(2, Slabno.substring(0,10));
		PosRowSet DiffStlGrdVO =
			getDao("mesdao").find("NIG020610_DIFF_STL_GRD.select",param3);
		if(DiffStlGrdVO.hasNext()) 
    	{
			PosRow  DiffStlGrdROW = DiffStlGrdVO.next();
			Get_StlGrd   = (String) DiffStlGrdROW.getAttribute("STL_GRD");
			
			if(StlGrd != null && Get_StlGrd != null )
			{
		        if(StlGrd.equals(Get_StlGrd) == false) 
		        {
		        	return Get_StlGrd;
		        }
	        }	
    	}
		return null;
    }
    public String DecSlabWay(String Slabno,String hcrcd,String slabrt,String sf)
    {
	    String way = null;
        // Traces: "C" with sf "Y" or slabrt "P" gives "1"; "C" with sf null and slabrt "Z" gives
        // "2"; any other hcrcd, including null, gives "3".
        if(hcrcd != null && hcrcd.equals("C"))
        {                                       	    	              
        	if((sf != null && sf.equals("Y")) || (slabrt!= null && slabrt.equals("P")))
        	{
        		way = "1";
        	}
        	else
        	{
        		way = "2";
        	}
        }
        else
        {
        	way = "3";
        }
       return way;
    }
    public String SlabSizeDec(String SlabNo,
                              String PlanSlabNo,
                              Number SlabWgt)
    {
    	logger.logInfo("XinSaveSlabComm  runActivity SlabSizeDec:");
		// Throws NullPointerException when SlabWgt is null. Going through double carries that
		// double's binary expansion into the BigDecimal.
		BigDecimal SLAB_WGT = new BigDecimal(SlabWgt.doubleValue());
		
		BigDecimal PROD_WGT_MIN = null;
		BigDecimal PROD_WGT_MAX = null;

   	  	PosParameter param1 = new PosParameter();
   	  	param1.setWhereClauseParameter(0, SlabNo); 
   	  	PosRowSet   CommDVO = getDao("mesdao").find("NIG020610_SLAB_COMM_D.select",param1);
		if(CommDVO.hasNext()) 
		{
		    PosRow  CommDROW = CommDVO.next(); 
			PROD_WGT_MIN   = (BigDecimal) CommDROW.getAttribute("PROD_WGT_MIN");
			PROD_WGT_MAX   = (BigDecimal) CommDROW.getAttribute("PROD_WGT_MAX");
			logger.logInfo("XinSaveSlabComm  runActivity PROD_WGT_MIN:" + PROD_WGT_MIN);
		    // The range test runs only when both bounds are non-null; with either one missing, or
		    // no detail row, the method falls through to "Y".
		    if((PROD_WGT_MIN != null && PROD_WGT_MIN.equals("") == false) && 
		       (PROD_WGT_MAX != null && PROD_WGT_MAX.equals("") == false))
		    {
		        // Both bounds are inclusive: with a minimum of 20000 and a maximum of 25000, a
		        // weight of 25000 passes and 25001 returns "N".
		        if(SLAB_WGT.compareTo(PROD_WGT_MIN) < 0  ||
		        		PROD_WGT_MAX.compareTo(SLAB_WGT) < 0)
		        {
				    return "N";
		        }
		    }
		}
		return "Y";
    }
    
    public PosContext SendProg_NIE012070(String MatNo,
					                     String sOrdNo,
					                     String sOrdSeq,
					                     String sBefOrdNo,
					                     String sBefOrdSeq,
									 	 String sProgCd,
									 	 String BefProcCd,
									 	 String  sKind,
									     Number  nwgt)
    {
    	// The context is created here and sent below, and the method returns null rather than that
    	// context.
    	PosContext  context = new PosContext();
		PosMessage message   = new PosMESMessageImpl();
		
		String TcId;

        TcId = "NIE012070";				  		
		message.setTCID(TcId);

        message.setObject("MSG_ID", 			    TcId);

		message.setObject("BEF_ORD_NO", 		   sBefOrdNo);
		message.setObject("BEF_ORD_SEQ", 		   sBefOrdSeq);
		message.setObject("ORD_NO", 			   sOrdNo);            // ORD_NO
		message.setObject("ORD_SEQ", 			   sOrdSeq);              // ORD_SEQ
		message.setObject("BEF_PROG_CD", 		   BefProcCd);
		message.setObject("PROG_CD", 			   sProgCd);          // PROG_CD
		
		message.setObject("MAT_TYPE", 			   sKind);
		message.setObject("MAT_NO", 		       MatNo);
		message.setObject("WGT", 				   nwgt);
		
		message.setObject("PGMID", 		           "XinSaveSlabComm");
		message.setObject("REG_ID", 		       "CCM L2");

		message.setTCID(TcId);


		context.setMessage(message);
		String serviceName = TcId;
		String SERVICE_POSTFIX = "-service";
		// The service name is the TC id plus "-service", so this dispatches to
		// "NIE012070-service".
		context.put("ServiceName", serviceName +SERVICE_POSTFIX);
		
		// Dispatches through the provider's controller, with the flag false as marked.
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false /* context roll back flag */);
		
		return null;
    }

    public PosContext SendProg_NIE012080()
    {
    	PosContext  context = new PosContext();
		PosMessage message   = new PosMESMessageImpl();
		
		String TcId;

        TcId = "NIE012080";				  		
		message.setTCID(TcId);

        message.setObject("MSG_ID", 			   TcId);
        // Only MSG_ID and a null "AA" entry are sent; no slab data travels with this message.
        message.setObject("AA", 			   null);

		context.setMessage(message);
		
		// processComponent runs with the message already set but before ServiceName is put;
		// afterwards the TCID and message are set again before dispatch.
		processComponent(1,context);
		context.getMessage().getTC();
		
        message.setTCID(TcId);
        String serviceName = "NIE012080";
        
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", serviceName +SERVICE_POSTFIX);

		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false /* context roll back flag */);

		return null;

    }

    public PosContext SendProg_NIG020640(String SlabNo,
				                         String Stlgrd,
				                         String SlabLoc)
    {
    	// Unlike the NIE012080 and NIF024060 senders, this one dispatches without calling
    	// processComponent first.
    	PosContext  context = new PosContext();
		PosMessage message   = new PosMESMessageImpl();
		
		String TcId = "NIG020640";
        
		message.setObject("MSG_ID", 			    TcId);
		message.setObject("SLAB_NO", 	    	    SlabNo);              // SLAB_NO
		message.setObject("STL_GRD", 	       	    Stlgrd);              // STL_GRD
		message.setObject("SLAB_LOC", 	            SlabLoc);              // SLAB_LOC
		message.setTCID(TcId);


		context.setMessage(message);
		
		String serviceName = "NIG020640";
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", serviceName +SERVICE_POSTFIX);
		
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false /* context roll back flag */);
		
		return null;
    }

    public void SendProg_NIF024060(String SlabNo,
				                   String RejType)
	{
		logger.logInfo("PosSaveMissionNo SendProg_NIF024060 "); 		
    	// FROM and TO are both set to the same slab, so the message covers a range of one slab;
    	// REG_ID is fixed to "NIG020610".
    	PosContext  context = new PosContext();
		PosMessage message   = new PosMESMessageImpl();
		
		String TcId = "NIF024060";
		
		message.setTCID(TcId);

	    message.setObject("MSG_ID", 	    	    TcId);
	    message.setObject("TYPE", 	    	    RejType);           
	    message.setObject("FROM", 	    	    SlabNo);              // SLAB_NO
	    message.setObject("TO",   	       	    SlabNo);              // SLAB_NO
	    message.setObject("REG_ID", 	            "NIG020610");
		
		context.setMessage(message);
		// Runs processComponent before the service name is put, the same order as in
		// SendProg_NIE012080.
		processComponent(1,context);
		context.getMessage().getTC();
		
		message.setTCID(TcId);
		
        String serviceName = "NIF024060";
		String SERVICE_POSTFIX = "-service";
		context.put("ServiceName", serviceName +SERVICE_POSTFIX);

		context.setMessage(message);
		PosBizControlIF controller = PosBizProvider.getController();
		controller.doSubController(context, false /* context roll back flag */);

		return ;
	}
	  public void searchBeforeEnd(String SlabNo,
				                  String CCM_NO,
				                  String PlanSlabNo)
	  {
		  // Only the first row found for the slab and caster is used; with no row, nothing is
		  // changed.
		  PosParameter param1 = new PosParameter();
  	      param1.setWhereClauseParameter(0, SlabNo);
  	      param1.setWhereClauseParameter(1, CCM_NO);
  		  PosRowSet LastCutVO =
  				getDao("mesdao").find("NIG020610_LAST_CUT.select",param1);
		  if(LastCutVO.hasNext()) 
		  {
			  PosRow LastCutROW   = LastCutVO.next();
			  String CutCnt              = (String) LastCutROW.getAttribute("LAST_SLAB_YN");
			  String SLAB_NO             = (String) LastCutROW.getAttribute("SLAB_NO");
			  String SLAB_RT             = (String) LastCutROW.getAttribute("SLAB_RT");
			  String PLAN_CHARGE_NO      = (String) LastCutROW.getAttribute("PLAN_CHARGE_NO");
	  
        	  // A null LAST_SLAB_YN throws NullPointerException here. Only "0" triggers the cut,
        	  // and it acts on the row's SLAB_NO rather than the SlabNo argument.
        	  if(CutCnt.equals("0")) 
        	  {
   		    	  // The plan slab number passed is the plan charge number with "010" appended, and
   		    	  // the mill flag and design slab arguments are empty strings.
   		    	  LastSlabCut(SLAB_NO,
   		    			 	  PLAN_CHARGE_NO + "010",
   		    			 	  "",
   		    			 	  SLAB_RT,
				    		  "");

	  	    	  // After the cut, the row's slab is marked "E" via the last-slab update.
	  	    	  PosParameter paramz = new PosParameter();
	  		      paramz.setValueParamter(0, "E");
	  		      paramz.setValueParamter(1, SLAB_NO);
	  		      getDao("mesdao").update("NIG020610_SLAB_COMM_LAST.update",paramz);
        	  }           
		  }
	  }

	  public void updateRHFL1(String SlabNo, String HcrFl) 
	  {				
		  	// the passed flag is always overridden to hot charge
		  	HcrFl = "H";
			
			// Because the flag is forced to "H" above, the branch below always yields "A7".
			String DestPos   = null;
		    
		    if((HcrFl != null) && (HcrFl.equals("H")))
		    {
		    	DestPos = "A7";
		    }
		    else
		    {
		    	DestPos = "A1";
		    }

			// Values are bound by position: the fixed "FML010" code, the slab, "A1" as source, the
			// flag, then the destination.
			PosParameter paramz = new PosParameter();
			paramz.setValueParamter(0, "FML010");
			paramz.setValueParamter(1, SlabNo);  
			paramz.setValueParamter(2, "A1");
			paramz.setValueParamter(3, HcrFl);  					
			paramz.setValueParamter(4, DestPos);  					

			getDao("mesdao").update("UIG040042_L1_TAKEIN.insert",paramz);
      
	 }
		// 슬라브 중량이 실적 컷 중량과 다를 경우 처리
	 public String SlabSizeDec(BigDecimal slabThk, BigDecimal slabWth, BigDecimal slabLen, String SlabNo, String PlanSlabNo, BigDecimal SlabWgt) 
	 {
		// Returns "N" in either of two cases: the slab width falls outside [ordWth, ordWth+100],
		// or the derived order weight falls outside the product range. Otherwise it derives order
		// length and coil outer diameter, stores them with the actual dimensions and returns "Y".
		// A null SlabWgt or SlabWth throws NullPointerException.
		logger.logInfo("XinSaveSlabComm  SlabWgt:" + SlabWgt);			
		BigDecimal SlabThk = slabThk;
		BigDecimal SlabWth = slabWth;
		BigDecimal SlabLen = slabLen;
		
		// These stay zero when the order query finds no row. With ordThk or ordWth at zero, the
		// divisions below throw ArithmeticException if the method gets that far.
		BigDecimal ordThk = new BigDecimal(0);
		BigDecimal ordWth= new BigDecimal(0);
		BigDecimal ordLen= new BigDecimal(0);
		BigDecimal ordWgt= new BigDecimal(0);
		BigDecimal coilOutDia= new BigDecimal(0);
		BigDecimal  coilInDia= new BigDecimal(0);
		PosParameter param1 = new PosParameter();
	  	param1.setWhereClauseParameter(0, SlabNo); 
	  	PosRowSet CommDVO = getDao("mesdao").find("NIG020610_SLAB_COMM_D.select",param1);
	  	// Both queries run with the same one-value slab parameter before either result set is
	  	// read.
	  	PosRowSet CommDVO2 = getDao("mesdao").find("UIG020060_SLAB_COMMD_ORD.select",param1);
	  	if (CommDVO2.hasNext()) {
			PosRow row = CommDVO2.next();
			ordThk = (BigDecimal) row.getAttribute("ORD_THK");
			ordWth= (BigDecimal) row.getAttribute("ORD_WTH");			
			coilInDia= (BigDecimal) row.getAttribute("COIL_INDIA");			
		}
		// Width window example: with ordWth 1500, widths from 1500 to 1600 inclusive pass and 1620
		// returns "N".
		BigDecimal total = ordWth.add(new BigDecimal(100));		
		if(!(SlabWth.compareTo(ordWth) >=0 && total.compareTo( SlabWth) >=0)) return "N";
		
		// The rate query gets an empty parameter. The rate defaults to 1 when there is no row, but
		// a row with a null PROC_RATE leaves it null, and the multiply below then fails.
		param1 = new PosParameter();
		PosRowSet rateVo =
				getDao("mesdao").find("UIG020060_proc_rate.select",param1);
		BigDecimal procRate = new BigDecimal(1);
		if (rateVo.hasNext()) {
			PosRow posrow = rateVo.next();
			procRate = (BigDecimal) posrow.getAttribute("PROC_RATE");			
		}

		// With no detail row, the weight check is skipped and ordWgt stays zero, so the length is
		// zero and the diameter rests on the inner diameter alone.
		if(CommDVO.hasNext()) 
		{
		    PosRow  CommDROW = CommDVO.next(); 
		    BigDecimal PROD_WGT_MIN   = (BigDecimal) CommDROW.getAttribute("PROD_WGT_MIN");
			BigDecimal PROD_WGT_MAX   = (BigDecimal) CommDROW.getAttribute("PROD_WGT_MAX");
			logger.logInfo("XinSaveSlabComm  PROD_WGT_MIN:" + PROD_WGT_MIN);
			logger.logInfo(PROD_WGT_MIN);
			logger.logInfo(PROD_WGT_MAX);
			// The rate is treated as a percentage: 20000 × 95 / 100 gives 19000. Dividing by 100
			// always terminates, so the unscaled divide cannot throw.
			ordWgt = SlabWgt.multiply(procRate);
			ordWgt = ordWgt.divide(new BigDecimal(100));
			logger.logInfo("XinSaveSlabComm  ordWgt:"+ordWgt);
		        // A missing minimum means 0 and a missing maximum means 300000, and both bounds
		        // are inclusive.
		        if(PROD_WGT_MIN == null) PROD_WGT_MIN = new BigDecimal(0);
		        if(PROD_WGT_MAX == null) PROD_WGT_MAX = new BigDecimal(300000);
		        if(ordWgt.compareTo(PROD_WGT_MIN) < 0  ||
		        		PROD_WGT_MAX.compareTo(ordWgt) < 0)
		        {
				    return "N";
		        }
		}
		logger.logInfo("ordWgt="+ordWgt);
		logger.logInfo("ordThk="+ordThk);
		logger.logInfo("SlabWth="+SlabWth);
		// Example: 19000 × 1000000 / 2 gives 9500000000.000, then / 1500 gives 6333333.333, then /
		// 7.8 rounds half-up to 811966. Each step rounds to 3 places except the last, which rounds
		// to whole units.
		ordLen   = ordWgt.multiply(new BigDecimal(1000000));
		ordLen = ordLen.divide(ordThk,3,BigDecimal.ROUND_HALF_UP);		
		ordLen = ordLen.divide(ordWth,3,BigDecimal.ROUND_HALF_UP);		
		ordLen = ordLen.divide(new BigDecimal(7.8),0,BigDecimal.ROUND_HALF_UP);		
		//코일외경을 중량으로부터 계산==sqrt( (ordwgt * 1000000 * 4 / 24.00216 / ordWth) + (coilIndia * coilIndia) )

		coilOutDia  = new BigDecimal(Math.sqrt(ordWgt.multiply(new BigDecimal(1000000).multiply(new BigDecimal(4)).divide(new BigDecimal(24.00216),3,BigDecimal.ROUND_HALF_UP).divide(ordWth,0,BigDecimal.ROUND_HALF_UP)).add(coilInDia.multiply(coilInDia)).doubleValue()));
		
		// The diameter above divides the constant part by ordWth and rounds to a whole number
		// before multiplying by ordWgt. With ordWth 1500, 4000000 / 24.00216 / 1500 rounds to 111,
		// then × 19000 gives 2109000, plus 762² (580644) gives 2689644, whose square root is about
		// 1640.0.
		param1 = new PosParameter();
		param1.setWhereClauseParameter(0, slabThk);
		param1.setWhereClauseParameter(1, slabWth);
		param1.setWhereClauseParameter(2, slabLen);
		param1.setWhereClauseParameter(3, ordLen);
		param1.setWhereClauseParameter(4, ordWgt);
		param1.setWhereClauseParameter(5, coilOutDia);
		param1.setWhereClauseParameter(6, SlabNo);
	        				        
		// Writes the given dimensions, the derived length, weight and diameter for the slab, keyed
		// by SlabNo last.
		getDao("mesdao").update("UIG020060_slab_comm_d.update",param1);

		return "Y";
	}
}
