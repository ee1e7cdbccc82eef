package xin.glue.nui.E.E01;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.user.common.GlobalConstants;
import xin.glue.user.common.LogGpError;

/**
 * Batch activity: reads every pending TBE02_ORDSTS row, dispatches it to a sub-service chosen by
 * MAT_TYPE, then marks the row by its OCC_SEQ, Y or E when its sub-service failed; any row whose
 * update hits nothing stops the whole run.
 */
public class OrdStsMain extends PosActivity implements GlobalConstants {

	/******************************************************************************
	 * 1. 업 무 명 : 공정실적 최종 지시서 정보 취득 배치모듈(실적 정보 취합)
	 * 2. 설    명 :
	 *            TBE02_ORDSTS 대상 건을 읽어 재료 구분별 Service를 호출한 후
	 *            해당 건을 OCC_SEQ로 UPDATE한다.
	 ******************************************************************************/
	/**
	 * @param context 서비스에 필요한 정보를 가지고 있다.
	 * @return 처리 결과 "success"
	 */
	public String runActivity(PosContext context) {
		// 변수 선언 START -----------------------------------------------------
		String V_TABLE_ID     = "";
		String V_TABLE_MODE   = "";
		String V_ERR_DESC     = "";
		String V_RTN_NAME     = "";
		// 변수 선언 END -----------------------------------------------------

		PosParameter p            =  null;
	    PosRowSet ordStsVO          =  null;
	    PosRow ordStsRow            =  null;
	    int UpdCnt                 =  0;

        // 처리 대상 건 조회
        ordStsVO = getDao("mesdao").find("NIE012080_ORDSTS.select");

        //Row단위 처리 - 루프를 통해서 한건씩 처리한다. START ----------------
        ordStsVO.reset();
        while (ordStsVO.hasNext()) {
        	ordStsRow = ordStsVO.next();
            // 변수 선언 START -----------------------------------------------------
    	    String P_BEF_ORD_NO  = "";
     	    String P_BEF_ORD_SEQ = "";
            String P_ORD_NO      = "";
            String P_ORD_SEQ     = "";
            String P_BEF_PROG_CD = "";
            String P_PROG_CD     = "";
            String P_MAT_TYPE    = "";
            String P_MAT_NO      = "";
            String P_PGMID       = "";
            String P_REG_ID      = "";
            String prcYn         = "Y";
            // 변수 선언 END -----------------------------------------------------

    	    //선행 오더 번호, 오더 번호 등 취득
            P_BEF_ORD_NO  = (String)ordStsRow.getAttribute("BEF_ORD_NO");
            P_BEF_ORD_SEQ = (String)ordStsRow.getAttribute("BEF_ORD_SEQ");
            P_ORD_NO      = (String)ordStsRow.getAttribute("ORD_NO");
            P_ORD_SEQ     = (String)ordStsRow.getAttribute("ORD_SEQ");
            P_BEF_PROG_CD = (String)ordStsRow.getAttribute("BEF_PROG_CD");
            P_PROG_CD     = (String)ordStsRow.getAttribute("PROG_CD");
            P_MAT_TYPE    = (String)ordStsRow.getAttribute("MAT_TYPE");
            P_MAT_NO      = (String)ordStsRow.getAttribute("MAT_NO");
            P_PGMID       = (String)ordStsRow.getAttribute("PGMID");
            P_REG_ID      = (String)ordStsRow.getAttribute("REG_ID");

       	    PosMessage message = new PosMESMessageImpl();

       	    //서브컨트롤로 전송할 데이터 셋팅
            message.setObject("BEF_ORD_NO", P_BEF_ORD_NO);
        	message.setObject("BEF_ORD_SEQ",P_BEF_ORD_SEQ);
        	message.setObject("ORD_NO",     P_ORD_NO);
           	message.setObject("ORD_SEQ",    P_ORD_SEQ);
           	message.setObject("BEF_PROG_CD",P_BEF_PROG_CD);
        	message.setObject("PROG_CD",    P_PROG_CD);
        	message.setObject("MAT_TYPE",   P_MAT_TYPE);
        	message.setObject("MAT_NO",     P_MAT_NO);
        	message.setObject("PGMID",      P_PGMID);
        	message.setObject("REG_ID",     P_REG_ID);

        	//message전송용
    	 	context.setMessage(message);

    	 	// 선행 공정 코드와 공정 코드가 모두 없는 경우에는 Service를 호출하지 않는다
    	 	if (!((P_BEF_PROG_CD == null || "".equals(P_BEF_PROG_CD)) & (P_PROG_CD == null || "".equals(P_PROG_CD)))) {

    	 		final String SERVICE_POSTFIX = "-service";
    	 		//재료 구분이 CH인 경우 NIE012081 Service 호출
    	 		if (P_MAT_TYPE.equals("CH")) {
    	 			//서브 컨트롤에 MESSAGE 설정
    	 			message.setObject("MSG_ID", "NIE012081");
    	 			//서브 컨트롤을 구분하기 위한 임시 서비스명
    	 			context.put("ServiceName", "NIE012081" + SERVICE_POSTFIX);
    	 			PosBizProvider.getController().doSubController(context, false);
    	 		}
    	 		//재료 구분이 TM인 경우 NIE012082 Service 호출
    	 		else if (P_MAT_TYPE.equals("TM")) {
    	 			//서브 컨트롤에 MESSAGE 설정
    	 			message.setObject("MSG_ID", "NIE012082");
    	 			//서브 컨트롤을 구분하기 위한 임시 서비스명
    	 			context.put("ServiceName", "NIE012082" + SERVICE_POSTFIX);
    	 			PosBizProvider.getController().doSubController(context, false);
    	 		}
    	 		//재료 구분이 AR인 경우 NIE012083 Service 호출
    	 		else if (P_MAT_TYPE.equals("AR")) {
    	 			//서브 컨트롤에 MESSAGE 설정
    	 			message.setObject("MSG_ID", "NIE012083");
    	 			//서브 컨트롤을 구분하기 위한 임시 서비스명
    	 			context.put("ServiceName", "NIE012083" + SERVICE_POSTFIX);
    	 			PosBizProvider.getController().doSubController(context, false);
    	 		}
    	 		// A failed sub-service reports its error in SERVICE_ERR_MSG; its row is marked E.
    	 		if (context.get("SERVICE_ERR_MSG") != null) {
    	 			prcYn = "E";
    	 		}
    	 	}

            /* 처리가 끝나면 TBE02_ORDSTS 테이블의 해당 건을 업데이트 해 준다 */
            /* OCC_SEQ로 해당 건 UPDATE */
    	 	p = new PosParameter();
        	// The update runs even when no service was called, so skipped rows are also marked
        	// processed.
        	p.setValueParamter(0, prcYn);
        	p.setValueParamter(1, ordStsRow.getAttribute("OCC_SEQ"));
        	UpdCnt = getDao("mesdao").update("NIE012080_ORDSTS.update", p);

      	    // Zero updated rows is treated as fatal: the error is logged to the DB first, then the
      	    // exception aborts the remaining rows and the ORDPRCDET delete below.
      	    if (UpdCnt == 0) {
	            V_TABLE_ID    = "TBE02_ORDSTS";
		        V_TABLE_MODE  = "U";
		        V_ERR_DESC    = "TBE02_ORDSTS UPDATE COUNT IS ZERO";
		        V_RTN_NAME    = "OrdStsMain TBE02_ORDSTS UPDATE";
                LogGpError.logMessageToDB("OrdStsMain", V_TABLE_ID, V_TABLE_MODE, V_ERR_DESC, V_RTN_NAME);
       	 	    throw new PosException(V_RTN_NAME);
      	    }
       	 }
         //Row단위 처리 - 루프를 통해서 한건씩 처리한다. END ----------------

        // 모든 건 처리 후 NIE012080_ORDPRCDET 삭제
        getDao("mesdao").delete("NIE012080_ORDPRCDET.delete");
        return "success";
	}
}
