/*
 * For each submitted row, looks up the coil, sorts it into an area kind from its attributes, and
 * moves it from its work beam to the first yard address that qualifies. YardSearch picks the
 * target area from the work beam prefix and gathers candidate standard yard addresses whose steel
 * grade fits the coil. It stores them in sSelYard and their count in iIdx, so it must run before
 * the candidate loop reads either. Each candidate's loadable addresses are tried in order, with
 * second-layer spots checked by chkLoadCom. The first accepted address goes to CreCrComand, which
 * picks a crane with CranNoSel and writes or updates the crane order.
 */
package xin.glue.ui.H.H05;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

 public class PosCreateWBCommand extends PosActivity {
	 
	/**
	 * Candidate yard addresses from the latest YardSearch call; only the first iIdx entries hold
	 * matches, and the rest stay empty strings.
	 */
	private String sSelYard[]= new String[10];
	/**
	 * Number of matches found by the latest YardSearch, which resets it to zero first; runActivity
	 * reads it as the bound of its candidate loop.
	 */
	private int iIdx = 0 ;

	public String runActivity(PosContext context) {
		logger.logInfo("PosCreateWBCommand   START  ");
		String RtnCrCmd = null;
		String rowStatus[] 	= (String[])context.get("rowStatus");
		String WK_BEAM[] 	= (String[])context.get("WK_BEAM");
		String COIL_NO[]    = (String[])context.get("COIL_NO"); 
		String ORD_SEQ[]    = (String[])context.get("ORD_SEQ");
		
		logger.logInfo("PosCreateWBCommand--->   rowStatus LEN["+rowStatus.length + "]");

		for ( int i =0 ; i < rowStatus.length; i++ ) {  
			logger.logInfo("PosCreateWBCommand--->   WK_BEAM["+WK_BEAM[i]+ "],COIL_NO["+COIL_NO[i]);
			// Cleared for each row, so one coil's candidates never carry over to the next row.
			for ( int j = 0 ; j < 10 ; j++  ){
				sSelYard[j] = "";
			} 				
			// 1. COIL 조회.
			String R_SPM_YN         = "";
			String R_STL_GRD        = ""; 
			    
			String R_PRODNM_CD      = ""; 
			String R_ORD_FL         = "";  
			String R_SCRAP_CAUSE_CD = ""; 
			String R_RTN_CAU_CD     = ""; 
		
			PosParameter param1 = new PosParameter(); 
			param1.setWhereClauseParameter( 0, COIL_NO[i] );
			// Looks up the coil by its number; if no row comes back, this submitted row produces
			// no crane order.
			PosRowSet  CoilComVO =	getDao("mesdao").find("NIH050010_COIL.select", param1);
	
			if ( CoilComVO.hasNext()) {
				PosRow CoilComROW =	CoilComVO.next();
				
				R_SPM_YN            = (String)CoilComROW.getAttribute("SPM_YN");
				R_STL_GRD           = (String)CoilComROW.getAttribute("STL_GRD");
				Number R_COIL_WTH   = (Number)CoilComROW.getAttribute("COIL_WTH");
				Number R_COIL_OUT_DIA = (Number)CoilComROW.getAttribute("COIL_OUTDIA");
				R_PRODNM_CD         = (String)CoilComROW.getAttribute("PRODNM_CD");
				R_ORD_FL            = (String)CoilComROW.getAttribute("ORD_FL");  
				R_SCRAP_CAUSE_CD    = (String)CoilComROW.getAttribute("SCRAP_CAUSE_CD"); 
				R_RTN_CAU_CD        = (String)CoilComROW.getAttribute("RTN_CAU_CD"); 

				// 2. SPM사 검사 판정하기.
				if ( R_SPM_YN != null && R_SPM_YN.equals("1") ) { // SPM사 인 경우
					// Tests run in order and the first match wins: SPM_YN "1" gives D, "2" gives
					// E, a product code starting with "C" gives C, a non-empty return cause gives
					// B, a non-empty scrap cause gives A, ORD_FL "2" gives F, and anything else
					// gives G. A coil with SPM_YN "0", a product code starting with "C" and a
					// scrap cause therefore goes to C, because the product code test comes first.
					sSelYard = YardSearch(WK_BEAM[i], "D", R_STL_GRD);
				} else if ( R_SPM_YN != null && R_SPM_YN.equals("2") ) { // TEST인 경우
					sSelYard = YardSearch(WK_BEAM[i], "E", R_STL_GRD); 
				} else if ( R_PRODNM_CD != null && R_PRODNM_CD.startsWith("C") ) { //제품코드의 앞자리가 "C" 인 경우
				  sSelYard = YardSearch(WK_BEAM[i], "C", R_STL_GRD);	
				} else if ( R_RTN_CAU_CD != null && !R_RTN_CAU_CD.equals("") ) { // 반품 사유가 있는 경우
				  sSelYard = YardSearch(WK_BEAM[i], "B", R_STL_GRD);
				} else if (R_SCRAP_CAUSE_CD != null  &&  !R_SCRAP_CAUSE_CD.equals("") ){   // 스크랩 사유가 있는 경우
				  sSelYard = YardSearch(WK_BEAM[i], "A", R_STL_GRD);
				} else if (R_ORD_FL != null && R_ORD_FL.equals("2")){       // ORD_FL 이 "2" 인 경우
				  sSelYard = YardSearch(WK_BEAM[i], "F", R_STL_GRD);
				} else {
				  sSelYard = YardSearch(WK_BEAM[i], "G", R_STL_GRD);
				}
				String LoadAddress      = null;
				String RtnChk           = null;
				
				int sel = 0;
				// Walks the candidates in the order YardSearch returned them, so earlier standard
				// yard rows are preferred.
				for  (sel = 0 ; sel < iIdx  ; sel++) {
					logger.logInfo("PosCreateWBCommand--->   sSelYard["+ sel +"]:"+sSelYard[sel] );
					
					PosParameter param0 = new PosParameter(); 
					param0.setWhereClauseParameter( 0, sSelYard[sel] );
					// Each candidate address can yield several loadable addresses, and they are
					// tried in the order the query returns them.
					PosRowSet  LoadYardVo =	getDao("mesdao").find("NIH050010_LOAD_YARD.select", param0);
			
					while ( LoadYardVo.hasNext()) {
						PosRow LoadYardROW =	LoadYardVo.next();
					
						LoadAddress = (String)LoadYardROW.getAttribute("YARD_ADDR");	
						logger.logInfo("PosCreateWBCommand--->   LoadAddress:"+LoadAddress );
					
						// The address must be at least nine characters long: the eighth character
						// is the layer and the ninth is the position within it, otherwise
						// substring throws.
						String StoreLay  =  LoadAddress.substring(7, 8);
						String StoreSeq  =  LoadAddress.substring(8, 9);
					
						// Only a second-layer spot needs chkLoadCom to confirm the supporting
						// address; spots on any other layer are accepted at once.
						if (StoreLay.equals("2") ){
							RtnChk = chkLoadCom(LoadAddress, R_COIL_WTH);
						} else {
							RtnChk = "1";
						}
						logger.logInfo("PosCreateWBCommand--->   RtnChk:"+RtnChk );
					
						// The first accepted address creates the crane order and leaves the inner
						// loop.
						if (RtnChk.equals("1")){
							RtnCrCmd = CreCrComand(ORD_SEQ[i], WK_BEAM[i], LoadAddress, COIL_NO[i]);	
							break;
						} 		
					}
					// Stops the search over the remaining candidates, so each row gets at most one
					// order; the constant-first equals also copes with RtnChk still null when a
					// candidate had no loadable rows.
					if ("1".equals(RtnChk)){
						break;
					}
				
				}					
			}		
		}
				
	    // Returns "success" whether or not any order was created.
	    return "success" ;
	}

	/**
	 * Returns a new ten-slot array of matching standard yard addresses, left-packed and padded
	 * with empty strings, and leaves their count in iIdx as a side effect.
	 */
	public String[] YardSearch(String WkBeam, String AreaKind, String R_STL_GRD) {
		
		logger.logInfo("PosCreateWBCommand compSlab start ");
		
		String sYardAddr = null;
		String sFromStlGrd = null;
		String sToStlGrd = null;
		
		String sStlGrd1 = null;
		String sStlGrd2 = null;
		String sStlGrd3  = null;
		String sStlGrd4  = null;
		String sStlGrd5  = null;
		String sStlGrd6  = null;
		String sStlGrd7  = null; 
		
		String SelAddr_G[] = new String[10] ;
		String ToPos = null;
		  
		// The first three characters of the work beam pick the target area; anything other than
		// B04 to B07 goes to C1. AreaKind picks the stock rows of the coil's kind.
		if	( WkBeam.substring(0, 3).equals("B04")  || WkBeam.substring(0, 3).equals("B05")) {
			ToPos = "C3";
		} else if	( WkBeam.substring(0, 3).equals("B06")  || WkBeam.substring(0, 3).equals("B07")) {
			ToPos = "C2";
		} else {
			ToPos = "C1";
		}
	
		// Reset here so that iIdx counts only this search's matches.
		iIdx = 0;
		for ( int j = 0 ; j < 10 ; j++  ){
			SelAddr_G[j] = "";
		} 
		
		PosRowSet  StdYardVo =	null;

		PosParameter param0 = new PosParameter(); 
		param0.setWhereClauseParameter( 0, AreaKind );
		param0.setWhereClauseParameter( 1, ToPos );
		// Fetches the standard yard rows for the coil's area kind within the target area, for
		// example kind "G" in "C3" for a work beam starting with "B05".
		StdYardVo =	 getDao("mesdao").find("UIH050050_STD_YARD.select", param0);

		while ( StdYardVo.hasNext()) {
			
			PosRow StdYardROW =	StdYardVo.next();
			
		    sYardAddr = (String)StdYardROW.getAttribute("YARD_ADDR");
			sFromStlGrd       = (String)StdYardROW.getAttribute("FROM_STL_GRD"); 
			sToStlGrd         = (String)StdYardROW.getAttribute("TO_STL_GRD"); 
			sStlGrd1          = (String)StdYardROW.getAttribute("STL_GRD1"); 
			sStlGrd2          = (String)StdYardROW.getAttribute("STL_GRD2"); 
			sStlGrd3          = (String)StdYardROW.getAttribute("STL_GRD3"); 
			sStlGrd4          = (String)StdYardROW.getAttribute("STL_GRD4"); 
			sStlGrd5          = (String)StdYardROW.getAttribute("STL_GRD5"); 
			sStlGrd6          = (String)StdYardROW.getAttribute("STL_GRD6"); 
			sStlGrd7          = (String)StdYardROW.getAttribute("STL_GRD7"); 
													     		
            logger.logInfo( "PosCreateWBCommand   R_STL_GRD:"+R_STL_GRD );
			logger.logInfo( "PosCreateWBCommand   sFromStlGrd:("+sFromStlGrd+"),sToStlGrd:("+sToStlGrd+")" );
									
			// A non-empty FROM_STL_GRD means a grade range, with both ends inclusive; TO_STL_GRD
			// must then be non-null. The comparison is lexicographic, so a range from "A100" to
			// "A300" also accepts "A2".
			if (sFromStlGrd != null && !sFromStlGrd.equals("")) {
				
				 if	(sFromStlGrd.compareTo(R_STL_GRD) <= 0  &&  sToStlGrd.compareTo(R_STL_GRD) >= 0) {
		   	      	   SelAddr_G[iIdx] = sYardAddr;
		   	      	   iIdx++;
		   	     }
		     } else {
		    	 
		    	 // Without a range the coil grade must equal one of seven listed grades. The
		    	 // else-if chain stops at the first hit, so a row is added at most once even if
		    	 // its grade is listed twice.
		    	 if	(sStlGrd1 != null && sStlGrd1.equals(R_STL_GRD)) {
		    		 logger.logInfo( "PosCreateWBCommand  sStlGrd1:("+sStlGrd1+")" );
		    		 SelAddr_G[iIdx] = sYardAddr;
			   	     iIdx++;	
		    	 } else if	(sStlGrd2 != null && sStlGrd2.equals(R_STL_GRD)) { 
	    			 logger.logInfo( "PosCreateWBCommand  sStlGrd2:("+sStlGrd2+")" );
	    			 SelAddr_G[iIdx] = sYardAddr;
		   	      	 iIdx++;	
	    	     } else if	(sStlGrd3 != null && sStlGrd3.equals(R_STL_GRD)) { 
	    	    	 logger.logInfo( "PosCreateWBCommand  sStlGrd3:("+sStlGrd3+")" );
	    	    	 SelAddr_G[iIdx] = sYardAddr;
		   	      	 iIdx++;	
	    	     } else if	(sStlGrd4 != null && sStlGrd4.equals(R_STL_GRD)) { 
	    	    	 logger.logInfo( "PosCreateWBCommand  sStlGrd4:("+sStlGrd4+")" );
	    	    	 SelAddr_G[iIdx] = sYardAddr;
		   	      	 iIdx++;	
	    	     } else if	(sStlGrd5 != null && sStlGrd5.equals(R_STL_GRD)) { 
	    	    	 logger.logInfo( "PosCreateWBCommand  sStlGrd5:("+sStlGrd5+")" );
	    	    	 SelAddr_G[iIdx] = sYardAddr;
		   	      	 iIdx++;	
	    	     } else if	(sStlGrd6 != null && sStlGrd6.equals(R_STL_GRD)) { 
	    	    	 logger.logInfo( "PosCreateWBCommand  sStlGrd6:("+sStlGrd6+")" );
	    	    	 SelAddr_G[iIdx] = sYardAddr;
		   	      	 iIdx++;	
	    	     } else if	(sStlGrd7 != null && sStlGrd7.equals(R_STL_GRD)) { 
	    	    	 logger.logInfo( "PosCreateWBCommand  sStlGrd7:("+sStlGrd7+")" );
	    	    	 SelAddr_G[iIdx] = sYardAddr;
		   	      	 iIdx++;	
	    	     }  		
		   }	
	    }

		return SelAddr_G ;
	}
	
	/**
	 * Characters 6–7 of the address are a two-digit step, the eighth is the layer and the ninth
	 * the position. For position "2", the check address advances the step and ends in "11": step
	 * "09" becomes "10" + "11". Otherwise it keeps the first seven characters and appends "12".
	 * The method returns "1" when that address is found and "2" when it is not. A non-numeric step
	 * makes parseInt throw NumberFormatException.
	 */
	public String chkLoadCom( String LoadAddress , Number R_COIL_WTH) {
		String StoreSeq = LoadAddress.substring(8, 9);
		logger.logInfo("PosCreateWBCommand chkLoadCom StoreSeq:"+StoreSeq);
		
		String ComAddr = null;
		
		String StepClf = null;
		String NewStepClf = null;
		String NewAddress = null;
		
		StepClf = LoadAddress.substring(5, 7);
		logger.logInfo("PosCreateWBCommand chkLoadCom StepClf:"+StepClf);
		
		if (StoreSeq.equals("2")) {
			
			int intStep = Integer.parseInt(StepClf);
			intStep = intStep + 1;
			
			if (intStep < 10) {
				NewStepClf = new StringBuilder("0").append(String.valueOf(intStep)).toString();
			} else {
				NewStepClf = String.valueOf(intStep);
			}
			
			NewAddress = new StringBuilder(LoadAddress.substring(0, 5)).append(NewStepClf).append("1").append("1").toString();
			
			logger.logInfo(" 2 NewAddress "+NewAddress);				
		} else {
			NewAddress = new StringBuilder(LoadAddress.substring(0, 7)).append("1").append("2").toString();
			logger.logInfo(" 1 NewAddress "+NewAddress);			
		}
		
		PosParameter param0 = new PosParameter(); 
	    param0.setWhereClauseParameter( 0, NewAddress );
		PosRowSet NewYardVo = getDao("mesdao").find("NIH050010_NEW_ADDR.select", param0);
	    
	    if ( NewYardVo.hasNext()) {
	        return "1";
	    } else return "2";

	}	
	
	/**
	 * FromAddr is the work beam and ToAddr the chosen yard address. If an order already exists for
	 * ORD_SEQ, it is updated in place; otherwise a new order is inserted and the target yard spot
	 * and the work beam are both reserved. Reservations happen only on insert. The method always
	 * returns "1".
	 */
	public String CreCrComand(String ORD_SEQ, String FromAddr, String ToAddr,  String CoilNo ) {
		logger.logInfo("PosCreateWBCommand--->CreCrComand: ORD_SEQ:"+ORD_SEQ);
		
		// The first four characters form the yard area, and CranNoSel reads only the first three
		// of them.
		String YardArea = ToAddr.substring(0, 4);
		logger.logInfo("PosCreateWBCommand--->YardArea:"+YardArea);
		
		String CrNo = CranNoSel(YardArea);
		logger.logInfo("PosCreateWBCommand--->CrNo:"+CrNo);
				
		PosParameter param0 = new PosParameter(); 
		param0.setWhereClauseParameter(0, ORD_SEQ);		
			
		PosRowSet OrdSeqVo =getDao("mesdao").find("UIH050050_CR_ORD.select", param0);
		
		PosParameter param2 = new PosParameter(); 
		PosParameter param3 = new PosParameter(); 
		PosParameter param4 = new PosParameter(); 
		
		if	( OrdSeqVo.hasNext()) {
			param2.setValueParamter(0, CrNo);
			param2.setValueParamter(1, CoilNo);
			param2.setValueParamter(2, FromAddr);
			param2.setValueParamter(3, ToAddr);
			param2.setValueParamter(4, "PosCreateWBCommand");
			param2.setValueParamter(5, "1");
			param2.setValueParamter(6, ORD_SEQ);
			getDao("mesdao").update("UIH050050_CR_ORD.update", param2);

		} else {
			param2.setValueParamter(0, CrNo);
			param2.setValueParamter(1, CoilNo);
			param2.setValueParamter(2, FromAddr);
			param2.setValueParamter(3, ToAddr);	
			param2.setValueParamter(4, "1");
			// Passes the first two characters of the target address, such as "C3", as the area of
			// the new order.
			param2.setValueParamter(5, ToAddr.substring(0, 2));
			param2.setValueParamter(6, "PosCreateWBCommand");			
			getDao("mesdao").update("UIH050050_CR_ORD_02.insert", param2);	
			
			// 적치 위치(ToAddr)를 예약해야 한다. 
			param3.setValueParamter(0, "1");		
			param3.setValueParamter(1, ToAddr);
			getDao("mesdao").update("NIH050010_RES_YARD.update", param3);
			
			// UIH050050_WKBEAM_RESV 예약해야 한다.
			param4.setValueParamter(0, "1");		
			param4.setValueParamter(1, "UIH050050");
			param4.setValueParamter(2, FromAddr);
			getDao("mesdao").update("UIH050050_WKBEAM_RESV.update", param4);
		}
		
		return "1";
	}

	/**
	 * Maps the first three characters of the area to a crane number, so "C32" and "C33" both give
	 * "3-2". Any prefix not listed, including every one outside C1x to C3x, returns null.
	 */
	public String CranNoSel(String YardAddr) {
		String Addr = null;
		
		Addr = YardAddr.substring(0, 3);
		
		logger.logInfo("PosCreateWBCommand--->CranNoSel: Addr:"+Addr);
		
		String CrNo = null;
		
		if	 ( Addr.equals("C31")) {
			CrNo = "3-1";
		} else if	 ( Addr.equals("C32") || Addr.equals("C33")) {
			CrNo = "3-2";
		} else if	 ( Addr.equals("C34")) {
			CrNo = "3-3";
		} else if	 ( Addr.equals("C21") || Addr.equals("C22")) {
			CrNo = "3-4";
		} else if	 ( Addr.equals("C23") || Addr.equals("C24")) {
			CrNo = "3-5";
		} else if	 ( Addr.equals("C25") || Addr.equals("C26")) {
			CrNo = "3-6";
		} else if	 ( Addr.equals("C11") || Addr.equals("C12")) {
			CrNo = "3-7";
		} else if	 ( Addr.equals("C13") || Addr.equals("C14")) {
			CrNo = "3-8";
		} else if	 ( Addr.equals("C15") || Addr.equals("C16")) {
			CrNo = "3-9";
		} 
		
		return CrNo;
	}
}
