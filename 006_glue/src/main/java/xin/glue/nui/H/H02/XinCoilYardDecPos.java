/*
 * Picks a storage stack for a coil and issues a crane command to move the coil there. runActivity
 * reads the first row of the "RsltCoilComm" row set in the context and chooses a yard area code
 * from its flags. YardSearch then collects up to CNT candidate addresses for the steel grade in
 * that area. Each candidate's load-yard rows are checked, through chkLoadCom for layer-"2"
 * addresses, and the first accepted address goes to CreCrComand and routeUpdate. YardSearch
 * reports its match count through the iIdx field, so runActivity reads iIdx only after calling it.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

public class XinCoilYardDecPos extends PosActivity {
    /**
     * Caps how many candidate addresses YardSearch collects, and sizes both address arrays.
     */
    private static final int CNT = 10;
    /**
     * Filled with empty strings at the start of each run and then replaced by the array YardSearch
     * returns. As instance state, its value carries over between calls on the same object.
     */
    private String[] sSelYard = new String[CNT];
    /**
     * Number of filled entries in sSelYard, set by YardSearch; runActivity reads only indexes 0 to
     * iIdx-1.
     */
    private int iIdx = 0;

    /**
     * <p>Title: XinCoilYardDecPos</p>
     * <p>Description: 根据钢种自动配堆垛</p>
     */
    public String runActivity(PosContext context){
	logger.logInfo("XinCoilYardDecPos  runActivity START...");
	PosMessage message = context.getMessage();
	String RtnCrCmd = null;
	String RtnChk = null;
	String LoadAddress = null;
	String MSG_COIL_NO = (String) message.get("COIL_NO");
	String MSG_CURR_POS = (String) message.get("CURR_POS");
	
	for (int j=0 ; j<CNT ; j++) {
	    sSelYard[j] = "";
	}


        // Any exception here is logged below, and the method still returns "success". That
        // includes a missing RsltCoilComm entry, a null CURR_POS, or an address too short for the
        // substring calls.
        try{
	    PosRowSet RsltCoilCommVo = (PosRowSet)context.get("RsltCoilComm");
	    // Only the first row after reset is used; any later rows are ignored.
	    RsltCoilCommVo.reset();
	    if(RsltCoilCommVo.hasNext()){
		logger.logInfo("XinCoilYardDecPos--->   SpecVo  ");
		PosRow RsltCoilCommRow = RsltCoilCommVo.next();

		// 从规格中获取各种数据
		String R_SPM_YN = (String)RsltCoilCommRow.getAttribute("SPM_YN"); 	//S3计量标志
		String R_STL_GRD = (String)RsltCoilCommRow.getAttribute("STL_GRD"); 	//钢种记号
		Number R_COIL_WTH = (Number)RsltCoilCommRow.getAttribute("COIL_WTH"); 	//卷取宽度
		Number  R_COIL_OUT_DIA = (Number)RsltCoilCommRow.getAttribute("COIL_OUTDIA"); 	//卷取外径
		String R_PRODNM_CD = (String)RsltCoilCommRow.getAttribute("PRODNM_CD"); 	//品名记号
		String R_ORD_FL = (String)RsltCoilCommRow.getAttribute("ORD_FL");		//订单标志
		String R_SCRAP_CAUSE_CD = (String)RsltCoilCommRow.getAttribute("SCRAP_CAUSE_CD");	//废材区分
		String R_RTN_CAU_CD = (String)RsltCoilCommRow.getAttribute("RTN_CAU_CD");		//工程返回标志

		// The area is chosen in this priority order: SPM_YN "1" gives D, "2" gives E, a product
		// code starting with "C" gives C, any return cause gives B, any scrap cause gives A,
		// ORD_FL "2" gives F, and anything else gives G. For example, a coil with null SPM_YN,
		// product code "P1", a return cause and a scrap cause goes to B, because the return check
		// comes first. An empty PRODNM_CD makes substring throw.
		if (R_SPM_YN != null && R_SPM_YN.equals("1")) {//合格品/待计量
		    sSelYard = YardSearch("D", R_STL_GRD);	//送电镀
		} else if (R_SPM_YN != null && R_SPM_YN.equals("2")) {//合格品/待摸查
		    sSelYard = YardSearch("E", R_STL_GRD);	//送夏看
		} else if (R_PRODNM_CD != null && R_PRODNM_CD.substring(0,1).equals("C")) {//铁矿
		    sSelYard = YardSearch("C", R_STL_GRD);	//去铁矿堆
		} else if (R_RTN_CAU_CD != null && ! R_RTN_CAU_CD.equals("")) {//工程返回材
		    sSelYard = YardSearch("B", R_STL_GRD);	//送返回料堆
		} else if (R_SCRAP_CAUSE_CD != null && ! R_SCRAP_CAUSE_CD.equals("")) {//废材
		    sSelYard = YardSearch("A", R_STL_GRD);	//送废材料堆
		} else if (R_ORD_FL != null && R_ORD_FL.equals("2")) {//剩余材
		    sSelYard = YardSearch("F", R_STL_GRD);	//送剩余材料堆
		} else {
		    sSelYard = YardSearch("G", R_STL_GRD);	//送G区，H区料堆
		}
		logger.logInfo("XinCoilYardDecPos--->   sSelYard:"+sSelYard);
		
		// Candidates are tried in the order YardSearch returned them, and the loop stops at the
		// first accepted address.
		for (int i=0 ; i<iIdx ; i++) {
		    logger.logInfo("XinCoilYardDecPos--->   sSelYard["+i+"]:"+ sSelYard[i]);		    

		    PosParameter param0  = new PosParameter();
		    param0.setWhereClauseParameter(0,sSelYard[i]);
		    PosRowSet LoadYardVo = getDao("mesdao").find("NIH050010_LOAD_YARD.select",param0);
		    // In each load-yard address, the character at index 7 is the layer and the one at
		    // index 8 is the column. A layer-"2" address needs chkLoadCom to return "1"; any other
		    // layer is accepted at once.
		    while(LoadYardVo.hasNext()){
			PosRow LoadYardROW = LoadYardVo.next();
			LoadAddress = (String)LoadYardROW.getAttribute("YARD_ADDR");
			logger.logInfo("XinCoilYardDecPos--->   LoadAddress:"+ LoadAddress);
			String StoreLay  = LoadAddress.substring(7,8);			// 排
			String StoreSeq  = LoadAddress.substring(8,9);			// 列
			if (StoreLay.equals("2")) {
			    RtnChk = chkLoadCom(LoadAddress, R_COIL_WTH);
			} else {
			    RtnChk = "1"; //为1就表示 查到空堆垛了
			}
			logger.logInfo("XinCoilYardDecPos--->   RtnChk:"+ RtnChk);
			if (RtnChk.equals("1")) {
			    String CurrPos = null;
			    String route = null;
			    // A current position of "B" is replaced by a fixed from-position and route, chosen
			    // by the target's first two characters: C1, C2 or C3. For any other prefix, both
			    // stay null and are passed on as null. For current positions other than "B", the
			    // message value is used and route stays null.
			    if (MSG_CURR_POS.equals("B")) {
				if (LoadAddress.substring(0,2).equals("C1")) { 
				    CurrPos = "B0704";
				    route = "1";
				} else if (LoadAddress.substring(0,2).equals("C2")) {
				    CurrPos = "B0602";
				    route = "2";
				} else if (LoadAddress.substring(0,2).equals("C3")) {
				    CurrPos = "B0402";
				    route = "3";
				}
			    } else {
				CurrPos = MSG_CURR_POS;
			    }
			    RtnCrCmd = CreCrComand( CurrPos, LoadAddress, MSG_COIL_NO);
			    routeUpdate(MSG_COIL_NO,route);
			    // This break leaves only the row loop; the check below uses RtnChk to leave the
			    // candidate loop as well. RtnChk keeps its last value, so when a candidate's final
			    // row gave "2", the search moves on to the next candidate.
			    break; 
			}
		    }
		    if ("1".equals(RtnChk)) {
			break; 
		    }

		}
		
		// RtnCrCmd stays null when no candidate was accepted, including when YardSearch found
		// none.
		if (RtnCrCmd == null) {
		    logger.logInfo("XinCoilYardDecPos:--> there have  not Crane Command      ");
		}
	    }
	}catch(Exception ex){  	
	    logger.logError(ex.getMessage(), ex);
	}
	return "success";
    }

    /**
     * Returns up to CNT yard addresses in area AreaKind matching the grade, and sets iIdx to how
     * many were found. Matches beyond the first CNT are not collected.
     */
    public String[] YardSearch(String AreaKind, String R_STL_GRD) {
	logger.logInfo("XinCoilYardDecPos compSlab start ");
	
	String sYardAddr = null;
	String sFromStlGrd = null;
	String sToStlGrd = null;
	String sStlGrd1 = null;
	String sStlGrd2 = null;
	String sStlGrd3 = null;
	String sStlGrd4 = null;
	String sStlGrd5 = null;
	String sStlGrd6 = null;
	String sStlGrd7 = null;

	String[] SelAddr_G = new String[CNT];
	// iIdx is reset here and also serves as the write index into SelAddr_G. The iIdx < CNT loop
	// bound keeps every write inside the array.
	iIdx = 0;

	for (int j=0 ; j<CNT ; j++) {
	    SelAddr_G[j] = "";
	}

	PosParameter param0  = new PosParameter();
	param0.setWhereClauseParameter(0,AreaKind);
	PosRowSet StdYardVo = getDao("mesdao").find("NIH050010_STD_YARD.select",param0);

	// Rows are read in the order the STD_YARD query returns them, so that order decides which CNT
	// matches are kept.
	while(StdYardVo.hasNext() && iIdx < CNT) {
	    PosRow StdYardROW = StdYardVo.next();
	    
	    sYardAddr = (String)StdYardROW.getAttribute("YARD_ADDR");
	    sFromStlGrd = (String)StdYardROW.getAttribute("FROM_STL_GRD");
	    sToStlGrd = (String)StdYardROW.getAttribute("TO_STL_GRD");
	    sStlGrd1 = (String)StdYardROW.getAttribute("STL_GRD1");
	    sStlGrd2 = (String)StdYardROW.getAttribute("STL_GRD2");
	    sStlGrd3 = (String)StdYardROW.getAttribute("STL_GRD3");
	    sStlGrd4 = (String)StdYardROW.getAttribute("STL_GRD4");
	    sStlGrd5 = (String)StdYardROW.getAttribute("STL_GRD5");
	    sStlGrd6 = (String)StdYardROW.getAttribute("STL_GRD6");
	    sStlGrd7 = (String)StdYardROW.getAttribute("STL_GRD7");
	    
	    logger.logInfo("XinCoilYardDecPos   R_STL_GRD:"+R_STL_GRD);
	    logger.logInfo("XinCoilYardDecPos   sFromStlGrd:("+ sFromStlGrd +"),sToStlGrd:("+ sToStlGrd +")" );

	    // A non-empty FROM_STL_GRD means the row matches an inclusive grade range by string
	    // comparison, e.g. "A100".."A300" takes "A200", and "A1000" too, as it sorts between
	    // them. Otherwise the grade must equal one of STL_GRD1..7. A null TO_STL_GRD
	    // or R_STL_GRD throws.
	    if (sFromStlGrd != null && ! sFromStlGrd.equals("")) {
		if ((sFromStlGrd.compareTo(R_STL_GRD) <= 0 ) && (sToStlGrd.compareTo(R_STL_GRD) >= 0 )) {
		    SelAddr_G[iIdx] = sYardAddr;
		    iIdx++;
		}
	    } else {
		// The STL_GRD1..7 checks stop at the first match, so a row adds its address at most once
		// even when several columns hold the grade.
		if (sStlGrd1 != null && sStlGrd1.equals(R_STL_GRD)) {
		    logger.logInfo("XinCoilYardDecPos  sStlGrd1:("+ sStlGrd1 +")");	
		    SelAddr_G[iIdx] = sYardAddr;
		    iIdx++;
		} else if (sStlGrd2 != null && sStlGrd2.equals(R_STL_GRD)) {
		    logger.logInfo("XinCoilYardDecPos  sStlGrd2:("+ sStlGrd2 +")");	
		    SelAddr_G[iIdx] = sYardAddr;
		    iIdx++;
		} else if (sStlGrd3 != null && sStlGrd3.equals(R_STL_GRD)) {
		    logger.logInfo("XinCoilYardDecPos  sStlGrd3:("+ sStlGrd3 +")");	
		    SelAddr_G[iIdx] = sYardAddr;
		    iIdx++;
		} else if (sStlGrd4 != null && sStlGrd4.equals(R_STL_GRD)) {
		    logger.logInfo("XinCoilYardDecPos  sStlGrd4:("+ sStlGrd4 +")");	
		    SelAddr_G[iIdx] = sYardAddr;
		    iIdx++;
		} else if (sStlGrd5 != null && sStlGrd5.equals(R_STL_GRD)) {
		    logger.logInfo("XinCoilYardDecPos  sStlGrd5:("+ sStlGrd5 +")");	
		    SelAddr_G[iIdx] = sYardAddr;
		    iIdx++;
		} else if (sStlGrd6 != null && sStlGrd6.equals(R_STL_GRD)) {
		    logger.logInfo("XinCoilYardDecPos  sStlGrd6:("+ sStlGrd6 +")");	
		    SelAddr_G[iIdx] = sYardAddr;
		    iIdx++;
		} else if (sStlGrd7 != null && sStlGrd7.equals(R_STL_GRD)) {
		    logger.logInfo("XinCoilYardDecPos  sStlGrd7:("+ sStlGrd7 +")");	
		    SelAddr_G[iIdx] = sYardAddr;
		    iIdx++;
		} 
	    }
	}

	return SelAddr_G;
    }

    /**
     * Builds the partner position of a layer-"2" address and looks it up with the NEW_ADDR query.
     * It returns "1" when a row comes back and "2" otherwise; runActivity accepts the address only
     * on "1".
     */
    public String chkLoadCom(String LoadAddress, Number R_COIL_WTH) {	
	logger.logInfo("XinCoilYardDecPos chkLoadCom start ");
	
	String StoreSeq  = LoadAddress.substring(8,9);			// 列
	String ComAddr = null;
	String StepClf = null;
	String NewStepClf = null;
	String NewAddress = null;

	StepClf = LoadAddress.substring(5,7);
	logger.logInfo("XinCoilYardDecPos chkLoadCom StepClf:"+StepClf);
	
	// For column "2", the two-digit step at indexes 5-6 is incremented and the address ends in
	// "11", so "ABCDE0322" gives "ABCDE0411". Any other column keeps the first seven characters
	// and ends in "12", so "ABCDE0321" gives "ABCDE0312". A step that is not digits throws
	// NumberFormatException.
	if (StoreSeq.equals("2")) {
	    int intStep = Integer.parseInt(StepClf);
	    intStep = intStep + 1;
	    // Steps below 10 get a leading zero so the address keeps its length; a step of 99 becomes
	    // "100", and the address grows by one character.
	    if(intStep < 10){
	    	NewStepClf = "0"+String.valueOf(intStep);
	    } else {
	    	NewStepClf = String.valueOf(intStep);
	    }
	    NewAddress = LoadAddress.substring(0,5) + NewStepClf + "1" + "1";
	    logger.logInfo(" 2 NewAddress "+NewAddress);
	} else {
	    NewAddress = LoadAddress.substring(0,7) + "1" + "2";
	    logger.logInfo(" 1 NewAddress "+NewAddress);
	}

	PosParameter param0  = new PosParameter();
	param0.setWhereClauseParameter(0,NewAddress);
	PosRowSet NewYardVo = getDao("mesdao").find("NIH050010_NEW_ADDR.select",param0);

	if(NewYardVo.hasNext() ) {
	    return "1" ;
	} else {
	    return "2" ;
	}
    }

    /**
     * Writes a crane command moving CoilNo from FromAddr to ToAddr and always returns "1". The
     * crane number comes from CranNoSel applied to the first three characters of ToAddr.
     */
    public String CreCrComand(String FromAddr, String ToAddr, String CoilNo)
    {
	logger.logInfo("XinCoilYardDecPos--->CreCrComand: start") ;

	String CrNo = null ;  //吊车号
	Number nOrdSeq = null ;

	String YardArea = ToAddr.substring(0,3);
	logger.logInfo("XinCoilYardDecPos--->YardArea:"+YardArea) ;

	CrNo = CranNoSel(YardArea);
	logger.logInfo("XinCoilYardDecPos--->CrNo:"+CrNo) ;

	PosParameter param1  = new PosParameter();
	PosParameter param2  = new PosParameter();
	PosParameter param3  = new PosParameter();

	param1.setWhereClauseParameter(0,FromAddr);
	param1.setWhereClauseParameter(1,ToAddr);
	param1.setWhereClauseParameter(2,CoilNo);
	PosRowSet YardVo = getDao("mesdao").find("NIH050010_CR_COMM.select",param1);
	// If the CR_COMM query finds a command for this from, to and coil, that row is updated using
	// its ORD_SEQ. Otherwise a new command is inserted with the two-character area of ToAddr, and
	// ToAddr is marked with flag "1" through RES_YARD.update.
	if (YardVo.hasNext()) {
	    PosRow YardROW = YardVo.next();
	    Number OrdSeq = (Number)YardROW.getAttribute("ORD_SEQ");


	    param2.setValueParamter(0,CrNo);
	    param2.setValueParamter(1,CoilNo);
	    param2.setValueParamter(2,FromAddr);
	    param2.setValueParamter(3,ToAddr);
	    param2.setValueParamter(4,OrdSeq);

	    getDao("mesdao").update("NIH050010_CR_COMM.update", param2);
	    
	}else{
	    param2.setValueParamter(0,ToAddr.substring(0,2));
	    param2.setValueParamter(1,CrNo);
	    param2.setValueParamter(2,FromAddr);
	    param2.setValueParamter(3,ToAddr);
	    param2.setValueParamter(4,CoilNo);

	    getDao("mesdao").update("NIH050010_CR_COMM.insert", param2);

	    param3.setValueParamter(0,"1");//1预约
	    param3.setValueParamter(1,ToAddr);

	    getDao("mesdao").update("NIH050010_RES_YARD.update", param3);

	}
	return "1";

    }


    /**
     * Maps a three-character yard area to a crane number. Unlisted areas, such as "C35" or
     * anything outside C1x, C2x and C3x, return null, and that null is passed into the command.
     */
    public String CranNoSel(String Addr)
    {
	String CrNo = null ;
	
	if (Addr.equals("C31")) {
	    CrNo = "3-1";
	} else if (Addr.equals("C32") || Addr.equals("C33")) {
	    CrNo = "3-2";
	} else if (Addr.equals("C34")) {
	    CrNo = "3-3";
	} else if (Addr.equals("C21") || Addr.equals("C22")) {
	    CrNo = "3-4";
	} else if (Addr.equals("C23") || Addr.equals("C24")) {
	    CrNo = "3-5";
	} else if (Addr.equals("C25") || Addr.equals("C26")) {
	    CrNo = "3-6";
	} else if (Addr.equals("C11") || Addr.equals("C12")) {
	    CrNo = "3-7";
	} else if (Addr.equals("C13") || Addr.equals("C14")) {
	    CrNo = "3-8";
	} else if (Addr.equals("C15") || Addr.equals("C16")) {
	    CrNo = "3-9";
	}
         return CrNo;
    }


    /**
     * Stores against the coil the route chosen in runActivity. It is called even when route is
     * null, which happens for every current position other than "B".
     */
    public void routeUpdate(String coilno, String route){
	PosParameter param1  = new PosParameter();
	
	param1.setValueParamter(0,route);
	param1.setValueParamter(1,coilno);
	getDao("mesdao").update("NIH050010_COIL_COMM.update", param1);
    } 
}
