/*
 * Records a continuous-casting result reported in a request message. runActivity reads about
 * forty-five fields from the message, rejects charge numbers shorter than ten characters, and
 * works out a shift from the reservation timestamp, which defaults to the current time. It then
 * looks up a group code for that shift. It updates the result row for the charge if a select by
 * charge number finds one, and inserts it otherwise. Finally it writes the caster device and
 * casting start and end times to a common charge record. Every path that returns yields "success",
 * including rejected input.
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

public class XinSaveCcmResult extends PosActivity {

	/**
	 * CHRGE_NO must be present: a null value fails at the trim below with a NullPointerException
	 * before anything is written. Each field is cast directly to String or BigDecimal, so a
	 * message carrying another type for a key throws ClassCastException. A missing key simply
	 * becomes null and is stored as null.
	 */
	public String runActivity(PosContext ctx) {
		PosMessage req = ctx.getMessage();

		String MSG_RSV_DATE= (String)req.get("RSV_DATE");
		String MSG_CHRGE_NO = (String)req.get("CHRGE_NO");
		String MSG_PLAN_CHARGE_NO = (String)req.get("PLAN_CHARGE_NO");
		String MSG_CAST_NO = (String)req.get("CAST_NO");
		BigDecimal MSG_CAST_EDT_CHARGE_CNT = (BigDecimal)req.get("CAST_EDT_CHARGE_CNT");
		BigDecimal MSG_CAST_CHARGE_SEQ = (BigDecimal)req.get("CAST_CHARGE_SEQ");
		String MSG_CAST_END_YN = (String)req.get("CAST_END_YN");
		String MSG_CC_DEVNO = (String)req.get("CC_DEVNO");
		BigDecimal MSG_STLMELT_WGT = (BigDecimal)req.get("STLMELT_WGT");
		BigDecimal MSG_STLMELT_TEMP = (BigDecimal)req.get("STLMELT_TEMP");
		BigDecimal MSG_CC_END_STLMELT_USE_WGT = (BigDecimal)req.get("CC_END_STLMELT_USE_WGT");
		BigDecimal MSG_REM_WGT_IN_LD = (BigDecimal)req.get("REM_WGT_IN_LD");
		BigDecimal MSG_REM_WGT_IN_TD = (BigDecimal)req.get("REM_WGT_IN_TD");
		BigDecimal MSG_CC_YIELD = (BigDecimal)req.get("CC_YIELD");
		BigDecimal MSG_CC_SPEED_AVG1 = (BigDecimal)req.get("CC_SPEED_AVG1");
		BigDecimal MSG_CC_SPEED_MIN1 = (BigDecimal)req.get("CC_SPEED_MIN1");
		BigDecimal MSG_CC_SPEED_MAX1 = (BigDecimal)req.get("CC_SPEED_MAX1");
		BigDecimal MSG_CC_SPEED_AVG2 = (BigDecimal)req.get("CC_SPEED_AVG2");
		BigDecimal MSG_CC_SPEED_MIN2 = (BigDecimal)req.get("CC_SPEED_MIN2");
		BigDecimal MSG_CC_SPEED_MAX2 = (BigDecimal)req.get("CC_SPEED_MAX2");
		BigDecimal MSG_TD_TEMP_AVG = (BigDecimal)req.get("TD_TEMP_AVG");
		BigDecimal MSG_TD_TEMP_MIN = (BigDecimal)req.get("TD_TEMP_MIN");
		BigDecimal MSG_TD_TEMP_MAX = (BigDecimal)req.get("TD_TEMP_MAX");
		String MSG_LD_OPEN_YN = (String)req.get("LD_OPEN_YN");
		BigDecimal MSG_MD_LVL1 = (BigDecimal)req.get("MD_LVL1");
		BigDecimal MSG_MD_UPPER_WTH1 = (BigDecimal)req.get("MD_UPPER_WTH1");
		BigDecimal MSG_MD_LOWER_WTH1 = (BigDecimal)req.get("MD_LOWER_WTH1");
		BigDecimal MSG_MD_LVL2 = (BigDecimal)req.get("MD_LVL2");
		BigDecimal MSG_MD_UPPER_WTH2 = (BigDecimal)req.get("MD_UPPER_WTH2");
		BigDecimal MSG_MD_LOWER_WTH2 = (BigDecimal)req.get("MD_LOWER_WTH2");
		BigDecimal MSG_COOLWAT_WGT = (BigDecimal)req.get("COOLWAT_WGT");
		BigDecimal MSG_MD_VIBRATE_CNT1 = (BigDecimal)req.get("MD_VIBRATE_CNT1");
		BigDecimal MSG_MD_VIBRATE_WTH1 = (BigDecimal)req.get("MD_VIBRATE_WTH1");
		BigDecimal MSG_MD_VIBRATE_CNT2 = (BigDecimal)req.get("MD_VIBRATE_CNT2");
		BigDecimal MSG_MD_VIBRATE_WTH2 = (BigDecimal)req.get("MD_VIBRATE_WTH2");
		String MSG_LD_ARRV_DTIME = (String)req.get("LD_ARRV_DTIME");
		String MSG_CC_STA_DTIME = (String)req.get("CC_STA_DTIME");
		String MSG_LD_OPEN_DTIME= (String)req.get("LD_OPEN_DTIME");
		String MSG_LD_CLOSE_DTIME= (String)req.get("LD_CLOSE_DTIME");
		String MSG_CC_END_DTIME= (String)req.get("CC_END_DTIME");
		BigDecimal MSG_CC_HOUR= (BigDecimal)req.get("CC_HOUR");
		BigDecimal MSG_SLAB_TOTLEN= (BigDecimal)req.get("SLAB_TOTLEN");
		BigDecimal MSG_SLAB_PROD_CNT= (BigDecimal)req.get("SLAB_PROD_CNT");
		BigDecimal MSG_SLAB_TOTWGT= (BigDecimal)req.get("SLAB_TOTWGT");

		// Trimming is used only for this length check; the untrimmed value is what later serves as
		// the key for every select, update and insert. For example, " AB1234 " trims to six
		// characters and is rejected, while a ten-character value passes.
		int chLth = MSG_CHRGE_NO.trim().length();
		if (chLth < 10) {
            logger.logError("XinSaveCcmResult  CHARGE_NO ERROR !!!!-->"+MSG_CHRGE_NO);
            // A short charge number is only logged, and the caller still sees "success" with
            // nothing saved.
            return "success";
		}

		String sShift = null;
		// A missing or empty RSV_DATE becomes the current time in yyyyMMddHHmmss form, so the
		// fourteen-character layout is guaranteed in that case. A supplied value must hold at
		// least eight characters, or the substring calls below throw
		// StringIndexOutOfBoundsException.
		if(MSG_RSV_DATE == null || MSG_RSV_DATE.equals("") ) {
			DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			MSG_RSV_DATE = formatter.format(new Date());
		}

		// The shift is derived from the full timestamp. The same value is used as a lookup key
		// here and stored as a column in the result row.
		sShift = PosDateFormat.getShift(MSG_RSV_DATE);
		PosParameter param = new PosParameter();

		// The positional keys are the first six characters (year and month), characters six to
		// eight (day), the shift and the literal "S". With layout YYYYMMDDhhmmss they read YYYYMM,
		// then DD.
		param.setWhereClauseParameter(0,MSG_RSV_DATE.substring(0,6));
		param.setWhereClauseParameter(1,MSG_RSV_DATE.substring(6,8));
		param.setWhereClauseParameter(2,sShift);
		param.setWhereClauseParameter(3,"S");
		PosRowSet rows = getDao("mesdao").find("NIG020210_SHIFT.select",param);
		String sGroup = null;        
		// Only the first returned row is used. When none matches, sGroup stays null and null is
		// saved as the group.
		if (rows.hasNext()) {
			PosRow row = (PosRow)rows.next();
			sGroup = (String)row.getAttribute("GR_GROUP_CD");   
		}

		// Update the CCM result when the charge already exists, otherwise insert it
		PosParameter chargeParam = new PosParameter();     
		PosParameter ccmParam = new PosParameter();
		// The existence check by charge number alone decides between the update and insert
		// branches below.
		chargeParam.setWhereClauseParameter(0,MSG_CHRGE_NO);  
		PosRowSet prs = getDao("mesdao").find("NIG020620_01.select",chargeParam);  
		if (prs.hasNext()) {
			// The update binds the same forty-five values as the insert, in the same order, each
			// one index lower. The charge number moves from the first slot to the last (45) to
			// match the update statement's key. The indices must keep matching the statement's
			// placeholders.
			ccmParam.setValueParamter(0,MSG_PLAN_CHARGE_NO);
			// Only the date part (first eight characters) of RSV_DATE is stored, not the full
			// timestamp.
			ccmParam.setValueParamter(1,MSG_RSV_DATE.substring(0,8));   
			ccmParam.setValueParamter(2,MSG_CAST_NO);
			ccmParam.setValueParamter(3,MSG_CAST_EDT_CHARGE_CNT);   
			ccmParam.setValueParamter(4,MSG_CAST_CHARGE_SEQ);
			ccmParam.setValueParamter(5,MSG_CAST_END_YN);
			ccmParam.setValueParamter(6,MSG_CC_DEVNO);     
			ccmParam.setValueParamter(7,MSG_STLMELT_WGT); 
			ccmParam.setValueParamter(8,MSG_STLMELT_TEMP);     
			ccmParam.setValueParamter(9,MSG_CC_END_STLMELT_USE_WGT);    
			ccmParam.setValueParamter(10,MSG_REM_WGT_IN_LD);     
			ccmParam.setValueParamter(11,MSG_REM_WGT_IN_TD);      
			ccmParam.setValueParamter(12,MSG_CC_YIELD);   
			ccmParam.setValueParamter(13,MSG_CC_SPEED_AVG1); 
			ccmParam.setValueParamter(14,MSG_CC_SPEED_MIN1);
			ccmParam.setValueParamter(15,MSG_CC_SPEED_MAX1);  
			ccmParam.setValueParamter(16,MSG_CC_SPEED_AVG2); 
			ccmParam.setValueParamter(17,MSG_CC_SPEED_MIN2);
			ccmParam.setValueParamter(18,MSG_CC_SPEED_MAX2);  
			ccmParam.setValueParamter(19,MSG_TD_TEMP_AVG); 
			ccmParam.setValueParamter(20,MSG_TD_TEMP_MIN);
			ccmParam.setValueParamter(21,MSG_TD_TEMP_MAX);
			ccmParam.setValueParamter(22,MSG_LD_OPEN_YN);

			ccmParam.setValueParamter(23,MSG_MD_LVL1);
			ccmParam.setValueParamter(24,MSG_MD_UPPER_WTH1);
			ccmParam.setValueParamter(25,MSG_MD_LOWER_WTH1);
			ccmParam.setValueParamter(26,MSG_MD_VIBRATE_CNT1);
			ccmParam.setValueParamter(27,MSG_MD_VIBRATE_WTH1);

			ccmParam.setValueParamter(28,MSG_MD_LVL2);
			ccmParam.setValueParamter(29,MSG_MD_UPPER_WTH2);
			ccmParam.setValueParamter(30,MSG_MD_LOWER_WTH2);
			ccmParam.setValueParamter(31,MSG_MD_VIBRATE_CNT2);
			ccmParam.setValueParamter(32,MSG_MD_VIBRATE_WTH2);
			ccmParam.setValueParamter(33,MSG_COOLWAT_WGT);
			ccmParam.setValueParamter(34,MSG_LD_ARRV_DTIME);
			ccmParam.setValueParamter(35,MSG_CC_STA_DTIME);

			ccmParam.setValueParamter(36,MSG_LD_OPEN_DTIME);   
			ccmParam.setValueParamter(37,MSG_LD_CLOSE_DTIME);      
			ccmParam.setValueParamter(38,MSG_CC_END_DTIME);   
			ccmParam.setValueParamter(39,MSG_CC_HOUR);   
			ccmParam.setValueParamter(40,MSG_SLAB_TOTLEN);   
			ccmParam.setValueParamter(41,MSG_SLAB_PROD_CNT);   
			ccmParam.setValueParamter(42,MSG_SLAB_TOTWGT);   
			// Shift and group come last in both branches, at 43/44 here and 44/45 in the insert.
			ccmParam.setValueParamter(43,sShift);
			ccmParam.setValueParamter(44,sGroup);

			ccmParam.setValueParamter(45,MSG_CHRGE_NO);     

			getDao("mesdao").update("NIG020620_CCM.update", ccmParam);          
		} 
		else {
			// For an insert, the charge number is bound first as a column value, and the remaining
			// fields follow from index 1.
			ccmParam.setValueParamter(0,MSG_CHRGE_NO);    
			ccmParam.setValueParamter(1,MSG_PLAN_CHARGE_NO);
			ccmParam.setValueParamter(2,MSG_RSV_DATE.substring(0,8));   
			ccmParam.setValueParamter(3,MSG_CAST_NO);
			ccmParam.setValueParamter(4,MSG_CAST_EDT_CHARGE_CNT);   
			ccmParam.setValueParamter(5,MSG_CAST_CHARGE_SEQ);
			ccmParam.setValueParamter(6,MSG_CAST_END_YN);
			ccmParam.setValueParamter(7,MSG_CC_DEVNO);     
			ccmParam.setValueParamter(8,MSG_STLMELT_WGT); 
			ccmParam.setValueParamter(9,MSG_STLMELT_TEMP);     
			ccmParam.setValueParamter(10,MSG_CC_END_STLMELT_USE_WGT);    
			ccmParam.setValueParamter(11,MSG_REM_WGT_IN_LD);     
			ccmParam.setValueParamter(12,MSG_REM_WGT_IN_TD);      
			ccmParam.setValueParamter(13,MSG_CC_YIELD);   
			ccmParam.setValueParamter(14,MSG_CC_SPEED_AVG1); 
			ccmParam.setValueParamter(15,MSG_CC_SPEED_MIN1);
			ccmParam.setValueParamter(16,MSG_CC_SPEED_MAX1);  
			ccmParam.setValueParamter(17,MSG_CC_SPEED_AVG2); 
			ccmParam.setValueParamter(18,MSG_CC_SPEED_MIN2);
			ccmParam.setValueParamter(19,MSG_CC_SPEED_MAX2);  
			ccmParam.setValueParamter(20,MSG_TD_TEMP_AVG); 
			ccmParam.setValueParamter(21,MSG_TD_TEMP_MIN);
			ccmParam.setValueParamter(22,MSG_TD_TEMP_MAX);
			ccmParam.setValueParamter(23,MSG_LD_OPEN_YN);

			ccmParam.setValueParamter(24,MSG_MD_LVL1);
			ccmParam.setValueParamter(25,MSG_MD_UPPER_WTH1);
			ccmParam.setValueParamter(26,MSG_MD_LOWER_WTH1);
			ccmParam.setValueParamter(27,MSG_MD_VIBRATE_CNT1);
			ccmParam.setValueParamter(28,MSG_MD_VIBRATE_WTH1);

			ccmParam.setValueParamter(29,MSG_MD_LVL2);
			ccmParam.setValueParamter(30,MSG_MD_UPPER_WTH2);
			ccmParam.setValueParamter(31,MSG_MD_LOWER_WTH2);
			ccmParam.setValueParamter(32,MSG_MD_VIBRATE_CNT2);
			ccmParam.setValueParamter(33,MSG_MD_VIBRATE_WTH2);
			ccmParam.setValueParamter(34,MSG_COOLWAT_WGT);
			ccmParam.setValueParamter(35,MSG_LD_ARRV_DTIME);
			ccmParam.setValueParamter(36,MSG_CC_STA_DTIME);
			ccmParam.setValueParamter(37,MSG_LD_OPEN_DTIME);   
			ccmParam.setValueParamter(38,MSG_LD_CLOSE_DTIME);      
			ccmParam.setValueParamter(39,MSG_CC_END_DTIME);   
			ccmParam.setValueParamter(40,MSG_CC_HOUR);   
			ccmParam.setValueParamter(41,MSG_SLAB_TOTLEN);   
			ccmParam.setValueParamter(42,MSG_SLAB_PROD_CNT);   
			ccmParam.setValueParamter(43,MSG_SLAB_TOTWGT);   
			ccmParam.setValueParamter(44,sShift);
			ccmParam.setValueParamter(45,sGroup);
			getDao("mesdao").insert("NIG020620_CCM.insert", ccmParam);              
		} 

		// This step runs after either branch, so the common charge record gets the caster device
		// and casting times on every accepted message.
		PosParameter ccParam = new PosParameter();

		ccParam.setValueParamter(0,MSG_CC_DEVNO);
		ccParam.setValueParamter(1,MSG_CC_STA_DTIME);
		ccParam.setValueParamter(2,MSG_CC_END_DTIME);
		// As in the update above, the charge number is bound last to match the statement's key.
		ccParam.setValueParamter(3,MSG_CHRGE_NO);

		getDao("mesdao").update("NIG020620_CHARGE_COMM.update", ccParam);

		// The activity reports "success" whether the result row was inserted or updated.
		return "success";
	}
}
