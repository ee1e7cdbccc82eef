/*
 * Records one charge result: it reads the result fields from the incoming message, works out the
 * reservation date, shift and work group, then writes the result row and updates a tracking row.
 * The date falls back to the current time when absent. The shift comes from
 * PosDateFormat.getShift, and the group comes from a shift-table lookup. A lookup by KR_CHARGE_NO
 * chooses between updating and inserting the result row, and the tracking update runs after either
 * branch. Any path that reaches the end returns "success".
 */
package xin.glue.nui.G.G02;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.ui.common.PosDateFormat;

/**
 * Keeps no fields, so all state for a call lives in the message and in local variables.
 */
public class XinSaveKRResult extends PosActivity{

	/*-------------------------------------------------------------------------
	 *  Method : runActivity()
	 *  Desc   : Execute
	 *  Param  : PosContext
	 *-------------------------------------------------------------------------*/
	@SuppressWarnings({"deprecation", "unused"})
	public String runActivity(PosContext context) {
		PosMessage message = context.getMessage();
		
	  	// RsvDate may arrive empty. Every later use takes substrings of it, so the value that
	  	// reaches them must hold at least eight characters in yyyyMMdd order.
	  	String RsvDate = (String) message.get("RSV_DATE");
        String KrChrgeNo = (String) message.get("KR_CHARGE_NO");
        String ocrDtime = (String) message.get("OCR_DTIME");
        String krNo = (String) message.get("KR_NO");
        String ldNo = (String) message.get("LD_NO");
        String ldArrivDtime = (String) message.get("LD_ARRIV_DTIME");
        String staDtime = (String) message.get("STA_DTIME");
        String endDtime = (String) message.get("END_DTIME");
        String ldDepDtime = (String) message.get("LD_DEP_DTIME");
        BigDecimal ironRecvWgt = (BigDecimal) message.get("IRON_RECV_WGT");
        BigDecimal treatAftSWgt = (BigDecimal) message.get("TREAT_AFT_S_WGT");
        BigDecimal treatAftPWgt = (BigDecimal) message.get("TREAT_AFT_P_WGT");
        BigDecimal treatAftCWgt = (BigDecimal) message.get("TREAT_AFT_C_WGT");
        BigDecimal treatAftMnWgt = (BigDecimal) message.get("TREAT_AFT_MN_WGT");
        BigDecimal treatAftSiWgt = (BigDecimal) message.get("TREAT_AFT_SI_WGT");
        BigDecimal treatAftTiWgt = (BigDecimal) message.get("TREAT_AFT_TI_WGT");
        BigDecimal endTemp = (BigDecimal) message.get("END_TEMP");
        String befSlagRemoveYn = (String) message.get("BEF_SLAG_REMOVE_YN");
        String aftSlagRemoveYn = (String) message.get("AFT_SLAG_REMOVE_YN");
        BigDecimal mgoCalWgt = (BigDecimal) message.get("MGO_CAL_WGT");
        BigDecimal caoCalWgt = (BigDecimal) message.get("CAO_CAL_WGT");
        BigDecimal mgoWkerInputWgt = (BigDecimal) message.get("MGO_WKER_INPUT_WGT");
        BigDecimal caoWkerInputWgt = (BigDecimal) message.get("CAO_WKER_INPUT_WGT");
        BigDecimal mixTreatHour = (BigDecimal) message.get("MIX_TREAT_HOUR");
        String mixStaDtime = (String) message.get("MIX_STA_DTIME");
        String mixEndDtime = (String) message.get("MIX_END_DTIME");
        String befSlagRemoveStaDtime = (String) message.get("BEF_SLAG_REMOVE_STA_DTIME");
        String befSlagRemoveEndDtime = (String) message.get("BEF_SLAG_REMOVE_END_DTIME");
        BigDecimal befSlagRemoveHour = (BigDecimal) message.get("BEF_SLAG_REMOVE_HOUR");
        BigDecimal befSlagRemoveWgt = (BigDecimal) message.get("BEF_SLAG_REMOVE_WGT");
        String aftSlagRemoveStadtime = (String) message.get("AFT_SLAG_REMOVE_STA_DTIME");
        String aftSlagRemoveEndDtime = (String) message.get("AFT_SLAG_REMOVE_END_DTIME");
        BigDecimal aftSlagRemoveHour = (BigDecimal) message.get("AFT_SLAG_REMOVE_HOUR");
        BigDecimal aftSlagRemoveWgt = (BigDecimal) message.get("AFT_SLAG_REMOVE_WGT");

        // 날짜체크
    	String sShift = null;
    	// A null or empty RsvDate is replaced with the current local time formatted as
    	// yyyyMMddHHmmss. That gives a 14-character string, which satisfies every substring call
    	// below.
    	if (RsvDate == null || RsvDate.equals("")) {
    		DateFormat formatter;
    		formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    		RsvDate = formatter.format(new Date());
    	}
    	
    	// The shift is derived from the final RsvDate, so it reflects the defaulted current time
    	// when none was sent.
    	sShift = PosDateFormat.getShift(RsvDate);

    	// 근무조 정보 가져오기
    	PosParameter paramA = new PosParameter();
    	// The date is split for the shift query. Characters 0 to 5 give yyyyMM and characters 6 to
    	// 7 give dd, so a yyyyMMddHHmmss value yields the year-month and the day as separate where
    	// parameters.
    	paramA.setWhereClauseParameter(0, RsvDate.substring(0, 6));
    	paramA.setWhereClauseParameter(1, RsvDate.substring(6, 8));
    	paramA.setWhereClauseParameter(2, sShift);
    	paramA.setWhereClauseParameter(3, "S");		
    	PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select", paramA);
    	
		String sGroup = null;

    	// Only the first returned row is used. If the query finds none, sGroup stays null and is
    	// written as null into the result row.
    	if (groupVO.hasNext()) {
    		PosRow groupROW = groupVO.next();
    		
    		sGroup = (String) groupROW.getAttribute("GR_GROUP_CD");
    	}
    	

            PosParameter parm0 = new PosParameter();
            PosParameter parm1 = new PosParameter();

            // The existence check uses only KR_CHARGE_NO, so any row found for that charge
            // switches to the update path.
            parm0.setWhereClauseParameter(0, KrChrgeNo);

            PosRowSet rowset0 = getDao("mesdao").find("NIG020100_01.select", parm0);

            // On the update path, the 36 value parameters are positional and must line up with the
            // placeholders of NIG020100_01.update. The charge number, the same key the select
            // used, goes last at index 35, after date, shift and group.
            if (rowset0.hasNext()) {
            	
            	parm1.setValueParamter(0,  ocrDtime);
            	parm1.setValueParamter(1,  krNo);
            	parm1.setValueParamter(2,  ldNo);
            	parm1.setValueParamter(3,  ldArrivDtime);
            	parm1.setValueParamter(4,  staDtime);
            	parm1.setValueParamter(5,  endDtime);
            	parm1.setValueParamter(6,  ldDepDtime);
            	parm1.setValueParamter(7,  ironRecvWgt);
            	parm1.setValueParamter(8,  treatAftSWgt);
            	parm1.setValueParamter(9,  treatAftPWgt);
            	parm1.setValueParamter(10,  treatAftCWgt);
            	parm1.setValueParamter(11,  treatAftMnWgt);
            	parm1.setValueParamter(12,  treatAftSiWgt);
            	parm1.setValueParamter(13,  treatAftTiWgt);
            	parm1.setValueParamter(14,  endTemp);
            	parm1.setValueParamter(15,  befSlagRemoveYn);
            	parm1.setValueParamter(16,  aftSlagRemoveYn);
            	parm1.setValueParamter(17,  mgoCalWgt);
            	parm1.setValueParamter(18,  caoCalWgt);
            	parm1.setValueParamter(19,  mgoWkerInputWgt);
            	parm1.setValueParamter(20,  caoWkerInputWgt);
            	parm1.setValueParamter(21,  mixTreatHour);
            	parm1.setValueParamter(22,  mixStaDtime);
            	parm1.setValueParamter(23,  mixEndDtime);
            	parm1.setValueParamter(24,  befSlagRemoveStaDtime);
            	parm1.setValueParamter(25,  befSlagRemoveEndDtime);
            	parm1.setValueParamter(26,  befSlagRemoveHour);
            	parm1.setValueParamter(27,  befSlagRemoveWgt);
            	parm1.setValueParamter(28,  aftSlagRemoveStadtime);
            	parm1.setValueParamter(29,  aftSlagRemoveEndDtime);
            	parm1.setValueParamter(30,  aftSlagRemoveHour);
            	parm1.setValueParamter(31,  aftSlagRemoveWgt);
            	// Only the first eight characters, yyyyMMdd, are stored, so the time part of
            	// RsvDate is dropped.
            	parm1.setValueParamter(32,  RsvDate.substring(0, 8));
            	parm1.setValueParamter(33,  sShift);
            	parm1.setValueParamter(34,  sGroup);
            	parm1.setValueParamter(35,  KrChrgeNo);
        		
            	getDao("mesdao").update("NIG020100_01.update", parm1);

            } else {
	            	// On the insert path, the same values move up by one because the charge number
	            	// comes first at index 0. A fixed "1" is appended at index 36, giving 37
	            	// parameters that must line up with NIG020100_01.insert.
	            	parm1.setValueParamter(0,  KrChrgeNo);
	              	parm1.setValueParamter(1,  ocrDtime);
	            	parm1.setValueParamter(2,  krNo);
	            	parm1.setValueParamter(3,  ldNo);
	            	parm1.setValueParamter(4,  ldArrivDtime);
	            	parm1.setValueParamter(5,  staDtime);
	            	parm1.setValueParamter(6,  endDtime);
	            	parm1.setValueParamter(7,  ldDepDtime);
	            	parm1.setValueParamter(8,  ironRecvWgt);
	            	parm1.setValueParamter(9,  treatAftSWgt);
	            	parm1.setValueParamter(10,  treatAftPWgt);
	            	parm1.setValueParamter(11,  treatAftCWgt);
	            	parm1.setValueParamter(12,  treatAftMnWgt);
	            	parm1.setValueParamter(13,  treatAftSiWgt);
	            	parm1.setValueParamter(14,  treatAftTiWgt);
	            	parm1.setValueParamter(15,  endTemp);
	            	parm1.setValueParamter(16,  befSlagRemoveYn);
	            	parm1.setValueParamter(17,  aftSlagRemoveYn);
	            	parm1.setValueParamter(18,  mgoCalWgt);
	            	parm1.setValueParamter(19,  caoCalWgt);
	            	parm1.setValueParamter(20,  mgoWkerInputWgt);
	            	parm1.setValueParamter(21,  caoWkerInputWgt);
	            	parm1.setValueParamter(22,  mixTreatHour);
	            	parm1.setValueParamter(23,  mixStaDtime);
	            	parm1.setValueParamter(24,  mixEndDtime);
	            	parm1.setValueParamter(25,  befSlagRemoveStaDtime);
	            	parm1.setValueParamter(26,  befSlagRemoveEndDtime);
	            	parm1.setValueParamter(27,  befSlagRemoveHour);
	            	parm1.setValueParamter(28,  befSlagRemoveWgt);
	            	parm1.setValueParamter(29,  aftSlagRemoveStadtime);
	            	parm1.setValueParamter(30,  aftSlagRemoveEndDtime);
	            	parm1.setValueParamter(31,  aftSlagRemoveHour);
	            	parm1.setValueParamter(32,  aftSlagRemoveWgt);
	            	parm1.setValueParamter(33,  RsvDate.substring(0, 8));
	            	parm1.setValueParamter(34,  sShift);
	            	parm1.setValueParamter(35,  sGroup);
	            	parm1.setValueParamter(36,  "1");
	            		    		
            	getDao("mesdao").insert("NIG020100_01.insert", parm1);
	            
            }
            
            
            //종료체 추적
            PosParameter parm2 = new PosParameter();
            
            // The tracking update takes a subset of the result: the fixed code "K02", received
            // weight, end temperature and end time, followed by the charge number and KR_NO. It
            // runs whichever branch was taken above.
            parm2.setValueParamter(0,  "K02");
            parm2.setValueParamter(1,  ironRecvWgt);
            parm2.setValueParamter(2,  endTemp);
            parm2.setValueParamter(3,  endDtime);
            parm2.setValueParamter(4,  KrChrgeNo);
            parm2.setValueParamter(5,  krNo);          
	            	
            getDao("mesdao").update("NIG020100_TRACK.update", parm2);
          
		// No other outcome string exists; this line is reached only if none of the DAO calls above
		// throws.
		return "success";
	}
}
