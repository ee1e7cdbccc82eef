/*
 * Stores the mill result that L2 sends for one coil, then moves the related slab and spec-mill
 * rows along. runActivity first maps the L2 coil number to the MES coil number. It takes the HHmm
 * of dc_off_dtime and compares it with the shift bounds in TBZ00_COMMCD to pick a shift, then
 * looks up the crew group for that shift and date. Next it updates or inserts the mill result row
 * keyed by coil number, writes status codes to slab and spec-mill rows, and calls a stored
 * procedure with the coil number. Each SendProg_ method builds a message with a fixed TC id and
 * hands it to the business controller as a "<TCID>-service" sub-service.
 */
package xin.glue.nui.H.H02;

import com.zentalin.glue.PosException;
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
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import xin.glue.ui.common.PosDateFormat;

/**
 * Activity run by the glue framework through runActivity. All of its input comes from the
 * context's message, and all of its database work goes through the DAO named "mesdao". No instance
 * state is kept between calls, and each SendProg_ method builds its own fresh PosContext.
 */
public class XinSaveMillResult extends PosActivity {


	/* (non-Javadoc)
	 * @see com.zentalin.glue.biz.activity.PosActivity#runActivity(com.zentalin.glue.context.PosContext)
	 */
	public String runActivity(PosContext context) {

		// Works in a fixed order: read the message, resolve coil_no, default dc_off_dtime, pick
		// the shift and crew group, save the mill result, update slab and spec-mill rows, then run
		// the stored procedure. All writes sit inside the branch where the coil lookup returned a
		// row. Both outcomes return "success".
		logger.logDebug("XinSaveMillResult   start !!!  ");
		// Each value below is cast straight to String or BigDecimal. A value held in the message
		// under another type fails its cast with ClassCastException before any database work
		// starts.
		PosMessage message = context.getMessage();

		//수신 데이터를 맞는 포맷을 재구성하기 위한 데이터를 만듬
		
		String coil_no_l2 = (String)message.get("COIL_NO"); //Slab 의 기존 번호를 L2가 그대로 사용하고 있기 때문에 L2는 이기존 번호를 Coil CUID 와 매핑
		String slab_no = (String)message.get("SLAB_NO");
		String stl_grd = (String)message.get("STL_GRD");
		String rhf_descal_yn = (String)message.get("RHF_DESCAL_YN");
		String rm_ent_descal_yn = (String)message.get("RM_ENT_DESCAL_YN");
		String rm_ext_descal_yn = (String)message.get("RM_EXT_DESCAL_YN");
		String rm1_pass_cnt = (String)message.get("RM1_PASS_CNT");
		String rm2_pass_cnt = (String)message.get("RM2_PASS_CNT");
		String r1_ext_temp = (String)message.get("R1_EXT_TEMP");
		String r2_ext_temp = (String)message.get("R2_EXT_TEMP");
		String rm_ext_avg_thk = (String)message.get("RM_EXT_AVG_THK");
		String rm_ext_avg_wth = (String)message.get("RM_EXT_AVG_WTH");
		String rm_ext_avg_len = (String)message.get("RM_EXT_AVG_LEN");
		String f1_ent_pass_dtime = (String)message.get("F1_ENT_PASS_DTIME");
		String f7_ent_pass_dtime = (String)message.get("F7_ENT_PASS_DTIME");
		String fst_inact_stand_no = (String)message.get("FST_INACT_STAND_NO");
		String snd_inact_stand_no = (String)message.get("SND_INACT_STAND_NO");
		String trd_inact_stand_no = (String)message.get("TRD_INACT_STAND_NO");
		String f1_ent_temp_avg = (String)message.get("F1_ENT_TEMP_AVG");
		String f1_ent_temp_max = (String)message.get("F1_ENT_TEMP_MAX");
		String f1_ent_temp_min = (String)message.get("F1_ENT_TEMP_MIN");
		// Only this field and COIL_WGT are read as BigDecimal. Every other field is read as String
		// and passed to the DAO without conversion in this class.
		BigDecimal f1_ent_temp_out_of_len = (BigDecimal)message.get("F1_ENT_TEMP_OUT_OF_LEN");
		String fm_ext_strip_thk = (String)message.get("FM_EXT_STRIP_THK");
		String fm_ext_strip_thk_avg = (String)message.get("FM_EXT_STRIP_THK_AVG");
		String fm_ext_strip_thk_max = (String)message.get("FM_EXT_STRIP_THK_MAX");
		String fm_ext_strip_thk_min = (String)message.get("FM_EXT_STRIP_THK_MIN");
		String fm_ext_strip_thk_out_of_l = (String)message.get("FM_EXT_STRIP_THK_OUT_OF_LEN");
		String fm_ext_strip_wth = (String)message.get("FM_EXT_STRIP_WTH");
		String fm_ext_strip_wth_avg = (String)message.get("FM_EXT_STRIP_WTH_AVG");
		String fm_ext_strip_wth_max = (String)message.get("FM_EXT_STRIP_WTH_MAX");
		String fm_ext_strip_wth_min = (String)message.get("FM_EXT_STRIP_WTH_MIN");
		String fm_ext_strip_wth_out_of_l = (String)message.get("FM_EXT_STRIP_WTH_OUT_OF_LEN");
		String fm_ext_strip_crown = (String)message.get("FM_EXT_STRIP_CROWN");
		String fm_ext_strip_crown_avg = (String)message.get("FM_EXT_STRIP_CROWN_AVG");
		String fm_ext_strip_crown_max = (String)message.get("FM_EXT_STRIP_CROWN_MAX");
		String fm_ext_strip_crown_min = (String)message.get("FM_EXT_STRIP_CROWN_MIN");
		String fm_ext_strip_crown_out_of = (String)message.get("FM_EXT_STRIP_CROWN_OUT_OF_LEN");
		String fm_sym_strip_flatness_avg = (String)message.get("FM_SYM_STRIP_FLATNESS_AVG");
		String fm_sym_strip_flatness_max = (String)message.get("FM_SYM_STRIP_FLATNESS_MAX");
		String fm_sym_strip_flatness_min = (String)message.get("FM_SYM_STRIP_FLATNESS_MIN");
		String fm_sym_strip_out_or_range = (String)message.get("FM_SYM_STRIP_OUT_OF_RANGE");
		String fm_asy_strip_flatness_avg = (String)message.get("FM_ASY_STRIP_FLATNESS_AVG");
		String fm_asy_strip_flatness_max = (String)message.get("FM_ASY_STRIP_FLATNESS_MAX");
		String fm_asy_strip_flatness_min = (String)message.get("FM_ASY_STRIP_FLATNESS_MIN");
		String fm_asy_strip_out_of_range = (String)message.get("FM_ASY_STRIP_OUT_OF_RANGE");
		String fm_strip_wdg_avg = (String)message.get("FM_STRIP_WDG_AVG");
		String fm_strip_wdg_max = (String)message.get("FM_STRIP_WDG_MAX");
		String fm_strip_wdg_min = (String)message.get("FM_STRIP_WDG_MIN");
		String fm_strip_wdg_out_of_range = (String)message.get("FM_STRIP_WDG_OUT_OF_RANGE");
		String fm_ext_strip_temp = (String)message.get("FM_EXT_STRIP_TEMP");
		String fm_ext_strip_temp_avg = (String)message.get("FM_EXT_STRIP_TEMP_AVG");
		String fm_ext_strip_temp_max = (String)message.get("FM_EXT_STRIP_TEMP_MAX");
		String fm_ext_strip_temp_min = (String)message.get("FM_EXT_STRIP_TEMP_MIN");
		String strip_out_of_range = (String)message.get("STRIP_OUT_OF_RANGE");
		String dc_temp = (String)message.get("DC_TEMP");
		String dc_temp_avg = (String)message.get("DC_TEMP_AVG");
		String dc_temp_max = (String)message.get("DC_TEMP_MAX");
		String dc_temp_min = (String)message.get("DC_TEMP_MIN");
		String dc_temp_out_of_range = (String)message.get("DC_TEMP_OUT_OF_RANGE");
		String dc_no = (String)message.get("DC_NO");
		String dc_on_dtime = (String)message.get("DC_ON_DTIME");
		String dc_off_dtime = (String)message.get("DC_OFF_DTIME");
		BigDecimal coil_wgt = (BigDecimal)message.get("COIL_WGT");
		String coil_wgt_dec_clf = (String)message.get("COIL_WGT_DEC_CLF");
		String coil_india = (String)message.get("COIL_INDIA");
		String coil_outdia = (String)message.get("COIL_OUTDIA");
		String coil_len = (String)message.get("COIL_LEN");
		String coil_lock_yn = (String)message.get("COIL_LOCK_YN");
		String thk_wth_chang_clf = (String)message.get("THK_WTH_CHANG_CLF");
		String chang_cause_cd = (String)message.get("CHANG_CAUSE_CD");
		String chang_empno = (String)message.get("CHANG_EMPNO");
		String chang_thk = (String)message.get("CHANG_THK");
		String chang_wth = (String)message.get("CHANG_WTH");
		String head_tail_cut_yn = (String)message.get("HEAD_TAIL_CUT_YN");
		String f1_ent_temp = (String)message.get("F1_ENT_TEMP");
		String f7_mill_speed_head = (String)message.get("F7_MILL_SPEED_HEAD");
		String f7_mill_speed_acc1 = (String)message.get("F7_MILL_SPEED_ACC1");
		String f7_mill_speed_acc2 = (String)message.get("F7_MILL_SPEED_ACC2");
		String f7_mill_speed_vmax = (String)message.get("F7_MILL_SPEED_VMAX");
		String f7_mill_speed_vt = (String)message.get("F7_MILL_SPEED_VT");
		String coil_rem = (String)message.get("COIL_REM");
		
		// Six band values for each of nine groups (thk, wth, crown, sym flatness, asy flatness,
		// wdg, rm temp, fm temp, dc temp), 54 fields in all. They are bound in the same order in
		// both the update and the insert.
		String strip_thk_band1 = (String)message.get("STRIP_THK_BAND1");
		String strip_thk_band2 = (String)message.get("STRIP_THK_BAND2");
		String strip_thk_band3 = (String)message.get("STRIP_THK_BAND3");
		String strip_thk_band4 = (String)message.get("STRIP_THK_BAND4");
		String strip_thk_band5 = (String)message.get("STRIP_THK_BAND5");
		String strip_thk_band6 = (String)message.get("STRIP_THK_BAND6");
		String strip_wth_band1 = (String)message.get("STRIP_WTH_BAND1");
		String strip_wth_band2 = (String)message.get("STRIP_WTH_BAND2");
		String strip_wth_band3 = (String)message.get("STRIP_WTH_BAND3");
		String strip_wth_band4 = (String)message.get("STRIP_WTH_BAND4");
		String strip_wth_band5 = (String)message.get("STRIP_WTH_BAND5");
		String strip_wth_band6 = (String)message.get("STRIP_WTH_BAND6");
		String strip_crown_band1 = (String)message.get("STRIP_CROWN_BAND1");
		String strip_crown_band2 = (String)message.get("STRIP_CROWN_BAND2");
		String strip_crown_band3 = (String)message.get("STRIP_CROWN_BAND3");
		String strip_crown_band4 = (String)message.get("STRIP_CROWN_BAND4");
		String strip_crown_band5 = (String)message.get("STRIP_CROWN_BAND5");
		String strip_crown_band6 = (String)message.get("STRIP_CROWN_BAND6");
		String strip_sym_flatness_band1 = (String)message.get("STRIP_SYM_FLATNESS_BAND1");
		String strip_sym_flatness_band2 = (String)message.get("STRIP_SYM_FLATNESS_BAND2");
		String strip_sym_flatness_band3 = (String)message.get("STRIP_SYM_FLATNESS_BAND3");
		String strip_sym_flatness_band4 = (String)message.get("STRIP_SYM_FLATNESS_BAND4");
		String strip_sym_flatness_band5 = (String)message.get("STRIP_SYM_FLATNESS_BAND5");
		String strip_sym_flatness_band6 = (String)message.get("STRIP_SYM_FLATNESS_BAND6");
		String strip_asy_flatness_band1 = (String)message.get("STRIP_ASY_FLATNESS_BAND1");
		String strip_asy_flatness_band2 = (String)message.get("STRIP_ASY_FLATNESS_BAND2");
		String strip_asy_flatness_band3 = (String)message.get("STRIP_ASY_FLATNESS_BAND3");
		String strip_asy_flatness_band4 = (String)message.get("STRIP_ASY_FLATNESS_BAND4");
		String strip_asy_flatness_band5 = (String)message.get("STRIP_ASY_FLATNESS_BAND5");
		String strip_asy_flatness_band6 = (String)message.get("STRIP_ASY_FLATNESS_BAND6");
		String strip_wdg_band1 = (String)message.get("STRIP_WDG_BAND1");
		String strip_wdg_band2 = (String)message.get("STRIP_WDG_BAND2");
		String strip_wdg_band3 = (String)message.get("STRIP_WDG_BAND3");
		String strip_wdg_band4 = (String)message.get("STRIP_WDG_BAND4");
		String strip_wdg_band5 = (String)message.get("STRIP_WDG_BAND5");
		String strip_wdg_band6 = (String)message.get("STRIP_WDG_BAND6");
		String temp_rm_band1 = (String)message.get("TEMP_RM_BAND1");
		String temp_rm_band2 = (String)message.get("TEMP_RM_BAND2");
		String temp_rm_band3 = (String)message.get("TEMP_RM_BAND3");
		String temp_rm_band4 = (String)message.get("TEMP_RM_BAND4");
		String temp_rm_band5 = (String)message.get("TEMP_RM_BAND5");
		String temp_rm_band6 = (String)message.get("TEMP_RM_BAND6");
		String temp_fm_band1 = (String)message.get("TEMP_FM_BAND1");
		String temp_fm_band2 = (String)message.get("TEMP_FM_BAND2");
		String temp_fm_band3 = (String)message.get("TEMP_FM_BAND3");
		String temp_fm_band4 = (String)message.get("TEMP_FM_BAND4");
		String temp_fm_band5 = (String)message.get("TEMP_FM_BAND5");
		String temp_fm_band6 = (String)message.get("TEMP_FM_BAND6");
		String dc_temp_band1 = (String)message.get("DC_TEMP_BAND1");
		String dc_temp_band2 = (String)message.get("DC_TEMP_BAND2");
		String dc_temp_band3 = (String)message.get("DC_TEMP_BAND3");
		String dc_temp_band4 = (String)message.get("DC_TEMP_BAND4");
		String dc_temp_band5 = (String)message.get("DC_TEMP_BAND5");
		String dc_temp_band6 = (String)message.get("DC_TEMP_BAND6");

		
		
		
		// currDate only gets a value when dc_off_dtime arrives empty. sShift is set by the shift
		// branches below. sGroup stays null when no group row is found or no date range matches,
		// and it is then saved as null.
		String currDate = null;
		String sShift = null;
		
		// Stays null unless the lookup below returns a row.
		String coil_no =  null;
		PosParameter paramAA = new PosParameter();
		// The L2 number is the only bind value. The first row returned supplies the MES coil
		// number, and any further rows are ignored.
		paramAA.setWhereClauseParameter(0,coil_no_l2); 
		logger.logDebug("XinSaveMillResult   OLD_SAMPL_NO !!!  "+coil_no_l2);
		PosRowSet CoilNoVo = getDao("mesdao").find("NIH020050_06.select",paramAA);
		
		// When no row maps the L2 number, the else branch at the end only logs and still returns
		// "success". The caller sees no failure, and the message's data is not stored.
		if (CoilNoVo.hasNext()) {
			PosRow CoilNoRow = CoilNoVo.next();	
			//0:COIL_NO
			coil_no = (String)CoilNoRow.getAttribute("COIL_NO");
			
			logger.logDebug("PosSaveMillToCoilComm   COIL_NO !!!  "+coil_no);
			/**
			 * calculate shift
			 * 		if dc_off_dtime is empty, dc_off_dtime is current date
			 */
			if (dc_off_dtime.length() == 0) {
				// The length() call above needs a non-null dc_off_dtime. An empty value is
				// replaced by the current local time in the same 14-digit yyyyMMddHHmmss layout,
				// so the substring calls below still work. This replaced value is also what gets
				// saved as dc_off_dtime and as the result date.
				DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
				currDate = formatter.format(new Date());
				dc_off_dtime = currDate;
			}	
			
			//1.변수를 하나 만들어 현재 셋팅되어 있는 SHIFT 정보를 가져온다.
			PosParameter paramSA = new PosParameter();
			// Each shift query gets its own empty parameter object because the SQL text has no
			// bind variables.
			PosParameter paramSB = new PosParameter();
			PosParameter paramSC = new PosParameter();
			
			String sqlA;
			String sqlB;
			String sqlC;
					
			
			// SM_CD '1', '2' and '3' of code group H07001 hold shifts one, two and three. SM_EFNM
			// and SM_ESNM are a shift's start and end as an HHmm number, for example 800 and 1600.
			// to_number makes both columns numeric, so they are read back as BigDecimal below.
			sqlA = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A"	
						+ " WHERE A.LG_CD = 'H07001' AND A.SM_CD = '1'";
			// Only the shift-two row also returns SHRXM. A value of "Y" selects the mode where
			// shift two is every time outside shifts one and three.
			sqlB = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM,A.SHRXM FROM TBZ00_COMMCD A"	
							+ " WHERE A.LG_CD = 'H07001' AND A.SM_CD = '2'";
			sqlC = "SELECT to_number(A.SM_EFNM) SM_EFNM,to_number(A.SM_ESNM) SM_ESNM FROM TBZ00_COMMCD A"	
								+ " WHERE A.LG_CD = 'H07001' AND A.SM_CD = '3'";
			
			// All three reads run before any decision is made, and each result is read at most
			// once below.
			PosRowSet ShiftA = getDao("mesdao").findByQueryStatement(sqlA,paramSA);
			PosRowSet ShiftB = getDao("mesdao").findByQueryStatement(sqlB,paramSB);
			PosRowSet ShiftC = getDao("mesdao").findByQueryStatement(sqlC,paramSC);
			
			BigDecimal SM_EFNMA = null;
			BigDecimal SM_ESNMA = null;
			BigDecimal SM_EFNMB = null;
			BigDecimal SM_ESNMB = null;
			String SHRXM = null;
			BigDecimal SM_EFNMC = null;
			BigDecimal SM_ESNMC = null;
		
			// Only the first row of each result is used. A missing row leaves both of that shift's
			// bounds null.
			if (ShiftA.hasNext()){			
				PosRow ShiftAA = ShiftA.next();
				SM_EFNMA = (java.math.BigDecimal)ShiftAA.getAttribute("SM_EFNM");
				SM_ESNMA = (java.math.BigDecimal)ShiftAA.getAttribute("SM_ESNM");
			}
			
			if (ShiftB.hasNext()){			
				PosRow ShiftBB = ShiftB.next();
				SM_EFNMB = (java.math.BigDecimal)ShiftBB.getAttribute("SM_EFNM");
				SM_ESNMB = (java.math.BigDecimal)ShiftBB.getAttribute("SM_ESNM");
				SHRXM = (String)ShiftBB.getAttribute("SHRXM");
			}
			
			if (ShiftC.hasNext()){			
				PosRow ShiftCC = ShiftC.next();
				SM_EFNMC = (java.math.BigDecimal)ShiftCC.getAttribute("SM_EFNM");
				SM_ESNMC = (java.math.BigDecimal)ShiftCC.getAttribute("SM_ESNM");				
			}
			 
			// Characters 8 to 11 of the yyyyMMddHHmmss string are HHmm, parsed as an int. A value
			// ending in "073000" gives hhmi 730, and one ending in "000500" gives 5. A string
			// shorter than 12 characters, or with non-digits there, throws before anything is
			// saved.
			int hhmi = Integer.parseInt(dc_off_dtime.substring(8, 12));
			int SM_EFNMAA, SM_ESNMAA, SM_EFNMBB, SM_ESNMBB, SM_EFNMCC, SM_ESNMCC;
					
			// A missing shift row or column becomes 0 here. With both bounds at 0, the range test
			// can never match, so that shift is never chosen.
			SM_EFNMAA = (SM_EFNMA == null) ? 0 :(int)SM_EFNMA.intValue();
			// intValue drops any fraction of a stored bound.
			SM_ESNMAA = (SM_ESNMA == null) ? 0 :(int)SM_ESNMA.intValue();
			SM_EFNMBB = (SM_EFNMB == null) ? 0 :(int)SM_EFNMB.intValue();
			SM_ESNMBB = (SM_ESNMB == null) ? 0 :(int)SM_ESNMB.intValue();
			SM_EFNMCC = (SM_EFNMC == null) ? 0 :(int)SM_EFNMC.intValue();
			SM_ESNMCC = (SM_ESNMC == null) ? 0 :(int)SM_ESNMC.intValue();						
			// The mode is chosen from the raw shift-two objects, not the int copies. A missing row
			// or null column means two shifts (one and three). Otherwise SHRXM "Y" makes shift two
			// the remainder, and any other SHRXM makes shift three the remainder. For example,
			// with shift one at 800..2000 in two-shift mode, hhmi 2130 and hhmi 300 both give "3".
			if (SM_EFNMB == null || SM_ESNMB == null){//2.如果数据库中表示二班的数据不存在 查询当前时间位于哪个班次【二班制】		
				// The start bound is inclusive and the end bound exclusive. A time exactly equal to
				// a shift's end value does not match that shift and falls to the next branch.
				if(hhmi >= SM_EFNMAA && hhmi < SM_ESNMAA){//3.如果当前时间位于一班范围 设置一班ID = 1			
					sShift = "1";
				} else{
					// In this mode every time outside shift one is shift three, including times
					// before shift one starts. The shift-three bounds are not consulted here, but
					// they drive the date choice for the group lookup further down.
					sShift = "3";
				}					
			} else if (SHRXM != null && SHRXM.equals("Y")) {//三班制（一班、三班范围以外的时间为二班）
				// Example with shift one 800..1600 and shift three 0..800: hhmi 730 gives "3",
				// 1200 gives "1" and 1700 gives "2". Shift one is tested first, so a time inside
				// overlapping ranges resolves to shift one.
				if(hhmi >= SM_EFNMAA && hhmi < SM_ESNMAA){//如果当前时间位于一班范围 设置一班ID = 1			
					sShift = "1";
				} else if(hhmi >= SM_EFNMCC && hhmi < SM_ESNMCC){//如果当前时间位于三班范围 设置三班ID = 3										
					sShift = "3";
				} else{//其他时间为二班											
					sShift = "2";
				}					
			} else{//三班制				
				// Here shift three is the remainder and its row bounds are not used to choose the
				// shift. With shift one 800..1600 and shift two 1600..2400, hhmi 1600 misses shift
				// one because the end is exclusive, so it gives "2". hhmi 730 gives "3".
				if(hhmi >= SM_EFNMAA && hhmi < SM_ESNMAA){//如果当前时间位于一班范围 设置一班ID = 1				
					sShift = "1";
				} else if(hhmi >= SM_EFNMBB && hhmi < SM_ESNMBB){//如果当前时间位于二班范围 设置二班ID = 2		
					sShift = "2";
				} else{//其他时间位于三班							
					sShift = "3";
				}					
			}
		
			// MDate and ZDate are cut below the same way as dc_off_dtime. The code therefore
			// relies on AddDateFunc returning a string with the yyyyMMdd date in its first eight
			// characters.
			PosDateFormat pdf =new PosDateFormat();
			String ZDate = null;
			String MDate = null;
			
			// dc_off_dtime shifted by +1 day (MDate) and -1 day (ZDate). Both are computed up
			// front, even when the chosen branch uses neither.
			MDate = pdf.AddDateFunc(dc_off_dtime,1);
			ZDate = pdf.AddDateFunc(dc_off_dtime,-1);
			//4.按班次查询班组（跨日的班次按前一天或后一天的日期查询）
			String sGroup = null;
			// Every group lookup binds the same four values: year-month, day, shift and the
			// literal "H". The branches differ only in which date they pass, which decides the
			// calendar day a shift crossing midnight is filed under. The mode test repeats the one
			// used to pick the shift.
			if (SM_EFNMB == null || SM_ESNMB == null){//二班制的情况
				if (sShift != null && sShift.equals("3")){				
					// Two-shift night shift. From the shift-three start up to midnight, the coil's
					// own day is used. From midnight up to the shift-three end (inclusive), the
					// previous day is used. With shift three 2000..800, hhmi 2130 queries the same
					// day and hhmi 300 queries the day before. If shift three starts later than
					// shift one ends, a time in that gap matches neither range and sGroup stays
					// null.
					if(hhmi >= SM_EFNMCC && hhmi <= 2400){//三班开始时间到当天24点，按当天查询
						PosParameter paramA = new PosParameter();
						// Year-month (yyyyMM) and day (dd) are bound as two separate parameters.
						paramA.setWhereClauseParameter(0, dc_off_dtime.substring(0, 6));
						paramA.setWhereClauseParameter(1, dc_off_dtime.substring(6, 8));
						paramA.setWhereClauseParameter(2, sShift);
						paramA.setWhereClauseParameter(3, "H");			
						// Only GR_GROUP_CD of the first returned row is taken.
						PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
							if (groupVO.hasNext()){
								PosRow groupROW = groupVO.next();	
								sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
							}
							logger.logDebug(" 两班早班当前的班次班组！！ "+sShift + ":" + sGroup + "卷取时间:" + dc_off_dtime);	
					}
					else if(hhmi >= 0 && hhmi <= SM_ESNMCC){//当天0点到三班结束时间，按前一天查询
						// Same lookup as above but keyed on ZDate, so the hours after midnight are
						// credited to the day the shift began.
						PosParameter paramA = new PosParameter();
						paramA.setWhereClauseParameter(0, ZDate.substring(0, 6));
						paramA.setWhereClauseParameter(1, ZDate.substring(6, 8));
						paramA.setWhereClauseParameter(2, sShift);
						paramA.setWhereClauseParameter(3, "H");			
						PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
						if (groupVO.hasNext()){
							PosRow groupROW = groupVO.next();	
							sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
						}
						logger.logDebug(" 两班晚班当前的班次班组！！ "+sShift + ":" + sGroup + "前移时间:" + ZDate);	
					}
				} else if (sShift != null && sShift.equals("1")){
					// Shift one is never split at midnight by this code, so it always uses the
					// coil's own day.
					PosParameter paramA = new PosParameter();
					paramA.setWhereClauseParameter(0, dc_off_dtime.substring(0, 6));
					paramA.setWhereClauseParameter(1, dc_off_dtime.substring(6, 8));
					paramA.setWhereClauseParameter(2, sShift);
					paramA.setWhereClauseParameter(3, "H");			
					PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
					if (groupVO.hasNext()){
						PosRow groupROW = groupVO.next();	
						sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
					}
					logger.logDebug(" 两班早班当前的班次班组！！ "+sShift + ":" + sGroup + "卷取时间:" + dc_off_dtime);			 
				
				} else {
					logger.logDebug(" 两班班次班组不存在的情况！！ ");
				}
			} else if (SHRXM != null && SHRXM.equals("Y")) {//三班制（一班、三班范围以外为二班）
				// Three-shift mode with shift two as the remainder. Shifts one and three use the
				// coil's own day, and only shift two checks whether the time falls before or after
				// midnight.
				if (sShift != null && sShift.equals("1")){
					PosParameter paramA = new PosParameter();
					paramA.setWhereClauseParameter(0, dc_off_dtime.substring(0, 6));
					paramA.setWhereClauseParameter(1, dc_off_dtime.substring(6, 8));
					paramA.setWhereClauseParameter(2, sShift);
					paramA.setWhereClauseParameter(3, "H");
					PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
					if (groupVO.hasNext()){
						PosRow groupROW = groupVO.next();	
						sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
					}
					logger.logDebug(" 三班早班当前的班次班组！！ "+sShift + ":" + sGroup + "时间:" + dc_off_dtime);
				} else if (sShift != null && sShift.equals("2")){
					// The bounds here come from the shift-two row, even though shift two was
					// chosen as the remainder. From its start up to midnight, the coil's own day
					// is used, and from midnight up to its end, the previous day. A remainder time
					// outside both ranges leaves sGroup null.
					if(hhmi >= SM_EFNMBB && hhmi <= 2400){//二班开始时间到当天24点，按当天查询
						PosParameter paramA = new PosParameter();
						paramA.setWhereClauseParameter(0, dc_off_dtime.substring(0, 6));
						paramA.setWhereClauseParameter(1, dc_off_dtime.substring(6, 8));
						paramA.setWhereClauseParameter(2, sShift);
						paramA.setWhereClauseParameter(3, "H");
						PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
						if (groupVO.hasNext()){
							PosRow groupROW = groupVO.next();	
							sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
						}
						logger.logDebug(" 三班中班当前的班次班组！！ "+sShift + ":" + sGroup + "时间:" + dc_off_dtime);	
					}
					else if(hhmi >= 0 && hhmi <= SM_ESNMBB){//当天0点到二班结束时间，按前一天查询
						// Previous-day lookup for the part of shift two after midnight, dated from
						// ZDate.
						PosParameter paramA = new PosParameter();
						paramA.setWhereClauseParameter(0, ZDate.substring(0, 6));
						paramA.setWhereClauseParameter(1, ZDate.substring(6, 8));
						paramA.setWhereClauseParameter(2, sShift);
						paramA.setWhereClauseParameter(3, "H");
						PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
						if (groupVO.hasNext()){
							PosRow groupROW = groupVO.next();	
							sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
						}
						logger.logDebug(" 三班中班当前的班次班组！！ "+sShift + ":" + sGroup + "前移时间:" + ZDate);	
					}			
				} else if (sShift != null && sShift.equals("3")){
					// In this mode shift three uses the coil's own day whatever the time, unlike
					// the night-shift branches of the other two modes.
					PosParameter paramA = new PosParameter();
					paramA.setWhereClauseParameter(0, dc_off_dtime.substring(0, 6));
					paramA.setWhereClauseParameter(1, dc_off_dtime.substring(6, 8));
					paramA.setWhereClauseParameter(2, sShift);
					paramA.setWhereClauseParameter(3, "H");
					PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
					if (groupVO.hasNext()){
						PosRow groupROW = groupVO.next();	
						sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
					}
					logger.logDebug(" 三班晚班当前的班次班组！！ "+sShift + ":" + sGroup + "时间:" + dc_off_dtime);
				}
			} else {//三班制
				 // Plain three-shift mode. Shifts one and two use the coil's own day. Only shift
				 // three splits at midnight, and unlike the two-shift mode it moves its evening
				 // part forward rather than its early-morning part back.
				 if (sShift != null && sShift.equals("1")){
					 PosParameter paramA = new PosParameter();
					 paramA.setWhereClauseParameter(0, dc_off_dtime.substring(0, 6));
					 paramA.setWhereClauseParameter(1, dc_off_dtime.substring(6, 8));
					 paramA.setWhereClauseParameter(2, sShift);
					 paramA.setWhereClauseParameter(3, "H");
					 PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
					 if (groupVO.hasNext()){
						 PosRow groupROW = groupVO.next();	
						 sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
					 }
					 logger.logDebug(" 三班早班当前的班次班组！！ "+sShift + ":" + sGroup + "时间:" + dc_off_dtime);			
				 } else if (sShift != null && sShift.equals("2")){
					 PosParameter paramA = new PosParameter();
					 paramA.setWhereClauseParameter(0, dc_off_dtime.substring(0, 6));
					 paramA.setWhereClauseParameter(1, dc_off_dtime.substring(6, 8));
					 paramA.setWhereClauseParameter(2, sShift);
					 paramA.setWhereClauseParameter(3, "H");
					 PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
					 if (groupVO.hasNext()){
						 PosRow groupROW = groupVO.next();	
						 sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
					 }
					 logger.logDebug(" 三班中班当前的班次班组！！ "+sShift + ":" + sGroup + "时间:" + dc_off_dtime);			
				 } else if (sShift != null && sShift.equals("3")){
					 // Example with shifts one 800..1600 and two 1600..2200 and shift-three bounds
					 // 2200..800. hhmi 300 uses the coil's own day, and hhmi 2300 falls to the
					 // next branch and uses MDate. Both halves of one night therefore share the
					 // later date.
					 if(hhmi >= 0 && hhmi <= SM_ESNMCC){
						 PosParameter paramA = new PosParameter();
						 paramA.setWhereClauseParameter(0, dc_off_dtime.substring(0, 6));
						 paramA.setWhereClauseParameter(1, dc_off_dtime.substring(6, 8));
						 paramA.setWhereClauseParameter(2, sShift);
     					 paramA.setWhereClauseParameter(3, "H");
						 PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
						 if (groupVO.hasNext()){
							 PosRow groupROW = groupVO.next();	
							 sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
						 }
						 logger.logDebug(" 三班晚班当前的班次班组！！ "+sShift + ":" + sGroup + "时间:" + dc_off_dtime);	
					 } else if(hhmi >= SM_EFNMCC && hhmi <= 2400){//三班开始时间到当天24点，按后一天查询
						 PosParameter paramA = new PosParameter();
						 paramA.setWhereClauseParameter(0, MDate.substring(0, 6));
						 paramA.setWhereClauseParameter(1, MDate.substring(6, 8));
						 paramA.setWhereClauseParameter(2, sShift);
     					 paramA.setWhereClauseParameter(3, "H");
						 PosRowSet groupVO = getDao("mesdao").find("NIG020210_SHIFT.select",paramA);
						 if (groupVO.hasNext()){
							 PosRow groupROW = groupVO.next();	
							 sGroup = (String)groupROW.getAttribute("GR_GROUP_CD");				
						 }
						 logger.logDebug(" 三班晚班当前的班次班组！！ "+sShift + ":" + sGroup + "时间:" + MDate);	
					 }						
				 }					
			}
			
			/****
			 * DB IO start
			 */
			
			//check whether the mill result of the coil already exists
		    PosParameter param0 = new PosParameter();
		    // param1 is filled either as where-clause parameters for the update or as value
		    // parameters for the insert, chosen by the existence check below.
		    PosParameter param1 = new PosParameter();
		    param0.setWhereClauseParameter(0, coil_no);
			// Existence is decided only by whether this select returns any row for coil_no.
			PosRowSet rowset0 = getDao("mesdao").find("NIH020050_01.select" ,param0);
			
								
			// The update binds the 137 measurement and derived values at indices 0..136 and puts
			// coil_no last at 137. The insert puts coil_no first at 0 and shifts the same values
			// up by one, to 1..137. Adding a column means editing both lists and keeping this
			// one-index offset.
			if (rowset0.hasNext()) {
			   
			    param1.setWhereClauseParameter(0, slab_no);
			    param1.setWhereClauseParameter(1, stl_grd);
			    param1.setWhereClauseParameter(2, rhf_descal_yn);
			    param1.setWhereClauseParameter(3, rm_ent_descal_yn);
			    param1.setWhereClauseParameter(4, rm_ext_descal_yn);
			    param1.setWhereClauseParameter(5, rm1_pass_cnt);
				param1.setWhereClauseParameter(6, rm2_pass_cnt);
				param1.setWhereClauseParameter(7, r1_ext_temp);
				param1.setWhereClauseParameter(8, r2_ext_temp);
				param1.setWhereClauseParameter(9, rm_ext_avg_thk);
				param1.setWhereClauseParameter(10, rm_ext_avg_wth);
				param1.setWhereClauseParameter(11, rm_ext_avg_len);
			    param1.setWhereClauseParameter(12, f1_ent_pass_dtime);
			    param1.setWhereClauseParameter(13, f7_ent_pass_dtime);
			    param1.setWhereClauseParameter(14, fst_inact_stand_no);
			    param1.setWhereClauseParameter(15, snd_inact_stand_no);
			    param1.setWhereClauseParameter(16, trd_inact_stand_no);
				param1.setWhereClauseParameter(17, f1_ent_temp_avg);
				param1.setWhereClauseParameter(18, f1_ent_temp_max);
				param1.setWhereClauseParameter(19, f1_ent_temp_min);
				param1.setWhereClauseParameter(20, fm_ext_strip_thk);
				param1.setWhereClauseParameter(21, fm_ext_strip_thk_avg);
				param1.setWhereClauseParameter(22, fm_ext_strip_thk_max);
				param1.setWhereClauseParameter(23, fm_ext_strip_thk_min);
				param1.setWhereClauseParameter(24, fm_ext_strip_thk_out_of_l);
				param1.setWhereClauseParameter(25, fm_ext_strip_wth);
				param1.setWhereClauseParameter(26, fm_ext_strip_wth_avg);
				param1.setWhereClauseParameter(27, fm_ext_strip_wth_max);
				param1.setWhereClauseParameter(28, fm_ext_strip_wth_min);
				param1.setWhereClauseParameter(29, fm_ext_strip_wth_out_of_l);
				param1.setWhereClauseParameter(30, fm_ext_strip_crown);
				param1.setWhereClauseParameter(31, fm_ext_strip_crown_avg);
				param1.setWhereClauseParameter(32, fm_ext_strip_crown_max);
				param1.setWhereClauseParameter(33, fm_ext_strip_crown_min);
				param1.setWhereClauseParameter(34, fm_ext_strip_crown_out_of);
				param1.setWhereClauseParameter(35, fm_sym_strip_flatness_avg);
				param1.setWhereClauseParameter(36, fm_sym_strip_flatness_max);
				param1.setWhereClauseParameter(37, fm_sym_strip_flatness_min);
				param1.setWhereClauseParameter(38, fm_sym_strip_out_or_range);
				param1.setWhereClauseParameter(39, fm_asy_strip_flatness_avg);
				param1.setWhereClauseParameter(40, fm_asy_strip_flatness_max);
				param1.setWhereClauseParameter(41, fm_asy_strip_flatness_min);
				param1.setWhereClauseParameter(42, fm_asy_strip_out_of_range);
				param1.setWhereClauseParameter(43, fm_strip_wdg_avg);
				param1.setWhereClauseParameter(44, fm_strip_wdg_max);
				param1.setWhereClauseParameter(45, fm_strip_wdg_min);
				param1.setWhereClauseParameter(46, fm_strip_wdg_out_of_range);
				param1.setWhereClauseParameter(47, fm_ext_strip_temp);
				param1.setWhereClauseParameter(48, fm_ext_strip_temp_avg);
				param1.setWhereClauseParameter(49, fm_ext_strip_temp_max);
				param1.setWhereClauseParameter(50, fm_ext_strip_temp_min);
				param1.setWhereClauseParameter(51, strip_out_of_range);
				param1.setWhereClauseParameter(52, dc_temp);
				param1.setWhereClauseParameter(53, dc_temp_avg);
				param1.setWhereClauseParameter(54, dc_temp_max);
				param1.setWhereClauseParameter(55, dc_temp_min);
				param1.setWhereClauseParameter(56, dc_temp_out_of_range);
				param1.setWhereClauseParameter(57, dc_no);
				param1.setWhereClauseParameter(58, dc_on_dtime);
				param1.setWhereClauseParameter(59, dc_off_dtime);
				param1.setWhereClauseParameter(60, coil_wgt);
				param1.setWhereClauseParameter(61, coil_wgt_dec_clf);
				param1.setWhereClauseParameter(62, coil_india);
				param1.setWhereClauseParameter(63, coil_outdia);
				param1.setWhereClauseParameter(64, coil_len);
				param1.setWhereClauseParameter(65, coil_lock_yn);
				param1.setWhereClauseParameter(66, thk_wth_chang_clf);
				param1.setWhereClauseParameter(67, chang_cause_cd);
				param1.setWhereClauseParameter(68, chang_empno);
				param1.setWhereClauseParameter(69, chang_thk);
				param1.setWhereClauseParameter(70, chang_wth);
				param1.setWhereClauseParameter(71, head_tail_cut_yn);
				param1.setWhereClauseParameter(72, f1_ent_temp);
				param1.setWhereClauseParameter(73, f7_mill_speed_head);
				param1.setWhereClauseParameter(74, f7_mill_speed_acc1);
				param1.setWhereClauseParameter(75, f7_mill_speed_acc2);
				param1.setWhereClauseParameter(76, f7_mill_speed_vmax);
				param1.setWhereClauseParameter(77, coil_rem);				
				param1.setWhereClauseParameter(78, strip_thk_band1);	
				param1.setWhereClauseParameter(79, strip_thk_band2);	
				param1.setWhereClauseParameter(80, strip_thk_band3);	
				param1.setWhereClauseParameter(81, strip_thk_band4);	
				param1.setWhereClauseParameter(82, strip_thk_band5);	
				param1.setWhereClauseParameter(83, strip_thk_band6);	
				param1.setWhereClauseParameter(84, strip_wth_band1);	
				param1.setWhereClauseParameter(85, strip_wth_band2);	
				param1.setWhereClauseParameter(86, strip_wth_band3);	
				param1.setWhereClauseParameter(87, strip_wth_band4);	
				param1.setWhereClauseParameter(88, strip_wth_band5);	
				param1.setWhereClauseParameter(89, strip_wth_band6);	
				param1.setWhereClauseParameter(90, strip_crown_band1);	
				param1.setWhereClauseParameter(91, strip_crown_band2);	
				param1.setWhereClauseParameter(92, strip_crown_band3);	
				param1.setWhereClauseParameter(93, strip_crown_band4);	
				param1.setWhereClauseParameter(94, strip_crown_band5);	
				param1.setWhereClauseParameter(95, strip_crown_band6);	
				param1.setWhereClauseParameter(96, strip_sym_flatness_band1);	
				param1.setWhereClauseParameter(97, strip_sym_flatness_band2);	
				param1.setWhereClauseParameter(98, strip_sym_flatness_band3);	
				param1.setWhereClauseParameter(99, strip_sym_flatness_band4);
				param1.setWhereClauseParameter(100, strip_sym_flatness_band5);
				param1.setWhereClauseParameter(101, strip_sym_flatness_band6);	
				param1.setWhereClauseParameter(102, strip_asy_flatness_band1);	
				param1.setWhereClauseParameter(103, strip_asy_flatness_band2);	
				param1.setWhereClauseParameter(104, strip_asy_flatness_band3);	
				param1.setWhereClauseParameter(105, strip_asy_flatness_band4);	
				param1.setWhereClauseParameter(106, strip_asy_flatness_band5);	
				param1.setWhereClauseParameter(107, strip_asy_flatness_band6);	
				param1.setWhereClauseParameter(108, strip_wdg_band1);	
				param1.setWhereClauseParameter(109, strip_wdg_band2);	
				param1.setWhereClauseParameter(110, strip_wdg_band3);	
				param1.setWhereClauseParameter(111, strip_wdg_band4);	
				param1.setWhereClauseParameter(112, strip_wdg_band5);	
				param1.setWhereClauseParameter(113, strip_wdg_band6);	
				param1.setWhereClauseParameter(114, temp_rm_band1);	
				param1.setWhereClauseParameter(115, temp_rm_band2);	
				param1.setWhereClauseParameter(116, temp_rm_band3);	
				param1.setWhereClauseParameter(117, temp_rm_band4);	
				param1.setWhereClauseParameter(118, temp_rm_band5);	
				param1.setWhereClauseParameter(119, temp_rm_band6);	
				param1.setWhereClauseParameter(120, temp_fm_band1);	
				param1.setWhereClauseParameter(121, temp_fm_band2);	
				param1.setWhereClauseParameter(122, temp_fm_band3);	
				param1.setWhereClauseParameter(123, temp_fm_band4);	
				param1.setWhereClauseParameter(124, temp_fm_band5);	
				param1.setWhereClauseParameter(125, temp_fm_band6);	
				param1.setWhereClauseParameter(126, dc_temp_band1);	
				param1.setWhereClauseParameter(127, dc_temp_band2);	
				param1.setWhereClauseParameter(128, dc_temp_band3);	
				param1.setWhereClauseParameter(129, dc_temp_band4);	
				param1.setWhereClauseParameter(130, dc_temp_band5);	
				param1.setWhereClauseParameter(131, dc_temp_band6);	
				param1.setWhereClauseParameter(132, f1_ent_temp_out_of_len);
				// Only the yyyyMMdd part of dc_off_dtime is stored here, after any defaulting to
				// the current time. It is the coil's own day, which may differ from the day used
				// for the crew group lookup (ZDate or MDate).
				param1.setWhereClauseParameter(133, dc_off_dtime.substring(0, 8));
				param1.setWhereClauseParameter(134, f7_mill_speed_vt);
				// The derived shift and group take the last two value slots before the key.
				param1.setWhereClauseParameter(135, sShift);
				param1.setWhereClauseParameter(136, sGroup);
				
				// coil_no is bound last and serves as the row key for the update.
				param1.setWhereClauseParameter(137, coil_no);
				
				// All 138 parameters go to the named update in one call, and its return value is
				// not read.
				getDao("mesdao").update("NIH020050_01.update", param1);
			  
			}else{
			 
				// coil_no leads the insert list, and each value after it sits one index higher
				// than in the update branch.
				param1.setValueParamter(0, coil_no);
				param1.setValueParamter(1, slab_no);
				param1.setValueParamter(2, stl_grd);
				param1.setValueParamter(3, rhf_descal_yn);
				param1.setValueParamter(4, rm_ent_descal_yn);
				param1.setValueParamter(5, rm_ext_descal_yn);
				param1.setValueParamter(6, rm1_pass_cnt);
				param1.setValueParamter(7, rm2_pass_cnt);
				param1.setValueParamter(8, r1_ext_temp);
				param1.setValueParamter(9, r2_ext_temp);
				param1.setValueParamter(10, rm_ext_avg_thk);
				param1.setValueParamter(11, rm_ext_avg_wth);
				param1.setValueParamter(12, rm_ext_avg_len);
				param1.setValueParamter(13, f1_ent_pass_dtime);
				param1.setValueParamter(14, f7_ent_pass_dtime);
				param1.setValueParamter(15, fst_inact_stand_no);
				param1.setValueParamter(16, snd_inact_stand_no);
				param1.setValueParamter(17, trd_inact_stand_no);
				param1.setValueParamter(18, f1_ent_temp_avg);
				param1.setValueParamter(19, f1_ent_temp_max);
				param1.setValueParamter(20, f1_ent_temp_min);
				param1.setValueParamter(21, fm_ext_strip_thk);
				param1.setValueParamter(22, fm_ext_strip_thk_avg);
				param1.setValueParamter(23, fm_ext_strip_thk_max);
				param1.setValueParamter(24, fm_ext_strip_thk_min);
				param1.setValueParamter(25, fm_ext_strip_thk_out_of_l);
				param1.setValueParamter(26, fm_ext_strip_wth);
				param1.setValueParamter(27, fm_ext_strip_wth_avg);
				param1.setValueParamter(28, fm_ext_strip_wth_max);
				param1.setValueParamter(29, fm_ext_strip_wth_min);
				param1.setValueParamter(30, fm_ext_strip_wth_out_of_l);
				param1.setValueParamter(31, fm_ext_strip_crown);
				param1.setValueParamter(32, fm_ext_strip_crown_avg);
				param1.setValueParamter(33, fm_ext_strip_crown_max);
				param1.setValueParamter(34, fm_ext_strip_crown_min);
				param1.setValueParamter(35, fm_ext_strip_crown_out_of);
				param1.setValueParamter(36, fm_sym_strip_flatness_avg);
				param1.setValueParamter(37, fm_sym_strip_flatness_max);
				param1.setValueParamter(38, fm_sym_strip_flatness_min);
				param1.setValueParamter(39, fm_sym_strip_out_or_range);
				param1.setValueParamter(40, fm_asy_strip_flatness_avg);
				param1.setValueParamter(41, fm_asy_strip_flatness_max);
				param1.setValueParamter(42, fm_asy_strip_flatness_min);
				param1.setValueParamter(43, fm_asy_strip_out_of_range);
				param1.setValueParamter(44, fm_strip_wdg_avg);
				param1.setValueParamter(45, fm_strip_wdg_max);
				param1.setValueParamter(46, fm_strip_wdg_min);
				param1.setValueParamter(47, fm_strip_wdg_out_of_range);
				param1.setValueParamter(48, fm_ext_strip_temp);
				param1.setValueParamter(49, fm_ext_strip_temp_avg);
				param1.setValueParamter(50, fm_ext_strip_temp_max);
				param1.setValueParamter(51, fm_ext_strip_temp_min);
				param1.setValueParamter(52, strip_out_of_range);
				param1.setValueParamter(53, dc_temp);
				param1.setValueParamter(54, dc_temp_avg);
				param1.setValueParamter(55, dc_temp_max);
				param1.setValueParamter(56, dc_temp_min);
				param1.setValueParamter(57, dc_temp_out_of_range);
				param1.setValueParamter(58, dc_no);
				param1.setValueParamter(59, dc_on_dtime);
				param1.setValueParamter(60, dc_off_dtime);
				param1.setValueParamter(61, coil_wgt);
				param1.setValueParamter(62, coil_wgt_dec_clf);
				param1.setValueParamter(63, coil_india);
				param1.setValueParamter(64, coil_outdia);
				param1.setValueParamter(65, coil_len);
				param1.setValueParamter(66, coil_lock_yn);
				param1.setValueParamter(67, thk_wth_chang_clf);
				param1.setValueParamter(68, chang_cause_cd);
				param1.setValueParamter(69, chang_empno);
				param1.setValueParamter(70, chang_thk);
				param1.setValueParamter(71, chang_wth);
				param1.setValueParamter(72, head_tail_cut_yn);
				param1.setValueParamter(73, f1_ent_temp);
				param1.setValueParamter(74, f7_mill_speed_head);
				param1.setValueParamter(75, f7_mill_speed_acc1);
				param1.setValueParamter(76, f7_mill_speed_acc2);
				param1.setValueParamter(77, f7_mill_speed_vmax);
				
				param1.setValueParamter(78, coil_rem);				
				param1.setValueParamter(79, strip_thk_band1);	
				param1.setValueParamter(80, strip_thk_band2);	
				param1.setValueParamter(81, strip_thk_band3);	
				param1.setValueParamter(82, strip_thk_band4);	
				param1.setValueParamter(83, strip_thk_band5);	
				param1.setValueParamter(84, strip_thk_band6);	
				param1.setValueParamter(85, strip_wth_band1);	
				param1.setValueParamter(86, strip_wth_band2);	
				param1.setValueParamter(87, strip_wth_band3);	
				param1.setValueParamter(88, strip_wth_band4);	
				param1.setValueParamter(89, strip_wth_band5);	
				param1.setValueParamter(90, strip_wth_band6);	
				param1.setValueParamter(91, strip_crown_band1);	
				param1.setValueParamter(92, strip_crown_band2);	
				param1.setValueParamter(93, strip_crown_band3);	
				param1.setValueParamter(94, strip_crown_band4);	
				param1.setValueParamter(95, strip_crown_band5);	
				param1.setValueParamter(96, strip_crown_band6);	
				param1.setValueParamter(97, strip_sym_flatness_band1);	
				param1.setValueParamter(98, strip_sym_flatness_band2);	
				param1.setValueParamter(99, strip_sym_flatness_band3);	
				param1.setValueParamter(100, strip_sym_flatness_band4);
				param1.setValueParamter(101, strip_sym_flatness_band5);
				param1.setValueParamter(102, strip_sym_flatness_band6);	
				param1.setValueParamter(103, strip_asy_flatness_band1);	
				param1.setValueParamter(104, strip_asy_flatness_band2);	
				param1.setValueParamter(105, strip_asy_flatness_band3);	
				param1.setValueParamter(106, strip_asy_flatness_band4);	
				param1.setValueParamter(107, strip_asy_flatness_band5);	
				param1.setValueParamter(108, strip_asy_flatness_band6);	
				param1.setValueParamter(109, strip_wdg_band1);	
				param1.setValueParamter(110, strip_wdg_band2);	
				param1.setValueParamter(111, strip_wdg_band3);	
				param1.setValueParamter(112, strip_wdg_band4);	
				param1.setValueParamter(113, strip_wdg_band5);	
				param1.setValueParamter(114, strip_wdg_band6);	
				param1.setValueParamter(115, temp_rm_band1);	
				param1.setValueParamter(116, temp_rm_band2);	
				param1.setValueParamter(117, temp_rm_band3);	
				param1.setValueParamter(118, temp_rm_band4);	
				param1.setValueParamter(119, temp_rm_band5);	
				param1.setValueParamter(120, temp_rm_band6);	
				param1.setValueParamter(121, temp_fm_band1);	
				param1.setValueParamter(122, temp_fm_band2);	
				param1.setValueParamter(123, temp_fm_band3);	
				param1.setValueParamter(124, temp_fm_band4);	
				param1.setValueParamter(125, temp_fm_band5);	
				param1.setValueParamter(126, temp_fm_band6);	
				param1.setValueParamter(127, dc_temp_band1);	
				param1.setValueParamter(128, dc_temp_band2);	
				param1.setValueParamter(129, dc_temp_band3);	
				param1.setValueParamter(130, dc_temp_band4);	
				param1.setValueParamter(131, dc_temp_band5);	
				param1.setValueParamter(132, dc_temp_band6);	
				
				param1.setValueParamter(133, f1_ent_temp_out_of_len);
				// Same yyyyMMdd date as in the update branch, taken after the empty-value default.
				param1.setValueParamter(134, dc_off_dtime.substring(0, 8));
				
				
				param1.setValueParamter(135, f7_mill_speed_vt);
				param1.setValueParamter(136, sShift);
				param1.setValueParamter(137, sGroup);
				
				// Runs only when the existence select found no row for coil_no.
				getDao("mesdao").insert("NIH020050_01.insert", param1);
	      
			}

			// Every matching row overwrites SPEC_ORD_NO and SPEC_ORD_SEQ. After the loop they hold
			// the last row's values, or null when no row matched.
			String SPEC_ORD_NO =  null;
			String SPEC_ORD_SEQ =  null;
			PosParameter param3 = new PosParameter();
			param3.setWhereClauseParameter(0,coil_no);	
	        PosRowSet SpecMillVo = getDao("mesdao").find("UIH020030_SPEC_MILL.select", param3);
	        while(SpecMillVo.hasNext()){
	        	PosRow SpecMillROW = SpecMillVo.next();	
				SPEC_ORD_NO = (String)SpecMillROW.getAttribute("ORD_NO");
				SPEC_ORD_SEQ = (String)SpecMillROW.getAttribute("ORD_SEQ");
				
	        }
	        
	        PosParameter param7 = new PosParameter();
			PosRowSet specMillVo = null;
	        // slab_no and coil_no together select the spec-mill row, and only the first row
	        // returned is used.
	        param7.setWhereClauseParameter(0,  slab_no);
	        param7.setWhereClauseParameter(1,  coil_no);
			specMillVo = getDao("mesdao").find("NIH020020_SPEC_MILL.select",param7);

			if(specMillVo.hasNext()){
				PosRow specMillROW = specMillVo.next();	
				
				// SLAB_EDT_SEQ is read as a Number and passed unchanged as the key for the next
				// two updates.
				java.lang.Number SLAB_EDT_SEQ = (java.lang.Number)specMillROW.getAttribute("SLAB_EDT_SEQ");
				PosParameter param4 = new PosParameter();
		        // The same literal "C" goes through three statements: first the spec-mill row by
		        // slab and coil, then two statements keyed by SLAB_EDT_SEQ. All three run only
		        // when the spec-mill select returned a row.
		        param4.setWhereClauseParameter(0,  "C"); 
		        param4.setWhereClauseParameter(1, slab_no);
				param4.setWhereClauseParameter(2,  coil_no);
				getDao("mesdao").update("NIH020020_SPEC_MILL.update", param4);
				
				PosParameter param5 = new PosParameter();
		        param5.setWhereClauseParameter(0,  "C"); 
		        param5.setWhereClauseParameter(1,  SLAB_EDT_SEQ);
				getDao("mesdao").update("NIH020020_SPEC_MILL_D.update", param5);
				
				PosParameter param6 = new PosParameter();
		        param6.setWhereClauseParameter(0,  "C"); 
		        param6.setWhereClauseParameter(1,  SLAB_EDT_SEQ);
				getDao("mesdao").update("NIH020020_MILL_IDX.update", param6);
				
			} 
			// Runs whether or not a spec-mill row was found. It binds the literal "4" with slab_no
			// and coil_no for UIH020020_07.update.
			PosParameter param4 = new PosParameter();
			param4.setWhereClauseParameter(0,"4"); 
	        param4.setWhereClauseParameter(1,slab_no);
	        param4.setWhereClauseParameter(2,coil_no);
	        getDao("mesdao").update("UIH020020_07.update",param4);
	        
	        
	        PosParameter param5 = new PosParameter();	       
	        param5.setWhereClauseParameter(0, slab_no);
	        // Keyed by slab_no alone.
	        getDao("mesdao").update("UIH020020_08.update",param5);
			
	        PosParameter param9 = new PosParameter();
			param9.setWhereClauseParameter(0, slab_no);
			
			String SlabCurrProgCd = null;
			String SlabBefProgCd = null;
			String SlabOrdNo = null;
			String SlabOrdSeq = null;
			BigDecimal SlabWgt = null;
			// Reads the first row for slab_no into the five local values. If no row is found, all
			// five stay null.
			PosRowSet SlabVo = getDao("mesdao").find("NIH020030_SLAB.select",param9);
			if (SlabVo.hasNext()){
				PosRow SlabROW = SlabVo.next();
				SlabCurrProgCd = (String)SlabROW.getAttribute("CUR_PROG_CD");
				SlabBefProgCd = (String)SlabROW.getAttribute("BEF_PROG_CD");
				SlabOrdNo = (String)SlabROW.getAttribute("ORD_NO");
				SlabOrdSeq = (String)SlabROW.getAttribute("ORD_SEQ");
				SlabWgt = (java.math.BigDecimal)SlabROW.getAttribute("SLAB_WGT");
			}
	         //Call Procedure start!!
			CallableStatement PlRtn = null;
			// The procedure call runs last, after every DAO insert and update above has been
			// issued.
			try {
				// The callable statement is fetched by name from the DAO. If the DAO returns null,
				// the call is skipped without any log or error.
				PlRtn = getDao("mesdao").getCallableStatement("NIH020050_NIB028040");
				
				if(PlRtn != null){	
					// Input parameter 1 is coil_no.
					PlRtn.setString(1, coil_no);
					// 2: result code, 3: result message
					PlRtn.registerOutParameter(2, Types.VARCHAR);
					PlRtn.registerOutParameter(3, Types.VARCHAR);
					// Executes the procedure, after which the two output parameters are read back.
					PlRtn.execute();

					// The return code and message are only logged, and the method returns
					// "success" whatever they hold.
					String sRetCode = PlRtn.getString(2);
					String sRetMsg = PlRtn.getString(3);
					logger.logDebug("PosSAveOutHeatFurnace---> NIB028040 TC  PlRtn1:[" + sRetCode + "]:"+sRetMsg);									
				}
			}catch(SQLException e){
				// An SQLException from binding, executing or reading the outputs becomes a
				// PosException built from the message text alone.
				throw new PosException(e.getMessage());
			}
			finally {
				// Closing in finally releases the statement on both success and failure. A failed
				// close is only logged, so it does not replace an exception that is already
				// propagating.
				if (PlRtn != null) {
					try {
						PlRtn.close();
					} catch (SQLException e) {
						logger.logWarn(e.getMessage(),e);
					}
				}
			}
			
			// Reached after the procedure step, whether or not the procedure statement was
			// obtained.
			return "success";
		}else{
			
			// No mapping was found for the L2 number, so nothing is written and the activity still
			// reports success.
			logger.logDebug("XinSaveMillResult  OLD_SAMPL_NO - > COIL_NO  ERROR  ");
			return "success";
			
		}
	}


	/**
	 * 送显示 NIE012070
	 */
	public void SendProg_NIE012070(String MatNo, String sOrdNo, String sOrdSeq,String sProgCd,String sBefProgCd,String sKind,BigDecimal wgt){
		// Builds a fresh context and message for TC NIE012070 from the material, order and
		// progress values given. It dispatches in two stages: first processComponent(1, context),
		// then the business controller's sub-controller with ServiceName "NIE012070-service".
		// BEF_ORD_NO and BEF_ORD_SEQ are always sent as null, and PGMID and REG_ID are fixed
		// strings.
		logger.logDebug("XinSaveCcmResult SendProg_NIE012070 ");
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		String TcId = "NIE012070";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);

		message.setObject("BEF_ORD_NO", null);
		message.setObject("BEF_ORD_SEQ", null);
		message.setObject("ORD_NO", sOrdNo);
		message.setObject("ORD_SEQ", sOrdSeq);
		message.setObject("BEF_PROG_CD", sBefProgCd);
		message.setObject("PROG_CD", sProgCd);
		message.setObject("MAT_TYPE", sKind);
		message.setObject("MAT_NO", MatNo);
		message.setObject("WGT", wgt);
		message.setObject("PGMID","XinSaveMillResult");
		message.setObject("REG_ID","MILL L2");

		context.setMessage(message);

		// Component 1 runs with the message before the service name is placed in the context.
		processComponent(1, context);
		context.getMessage().getTC();
		// The TC id and message are set again before the sub-controller runs. That way the
		// sub-controller gets this message under NIE012070 even if component 1 replaced the
		// context's message.
		message.setTCID(TcId);
		String serviceName = "NIE012070";
		String SERVICE_POSTFIX = "-service";    
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);

		context.setMessage(message);

		PosBizControlIF oRodChkCtrl = PosBizProvider.getController();
		// Dispatch goes through the shared controller obtained from PosBizProvider, using the
		// ServiceName entry placed in the context.
		oRodChkCtrl.doSubController(context, false);
	}
	/**
	 * 送显示 NIE012080
	 * 
	 */
	public void SendProg_NIE012080(){

		// Same two-stage dispatch for TC NIE012080. It takes no arguments and sends a single
		// field, AA, as null.
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		String TcId = "NIE012080";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);

		message.setObject("AA", null);

		context.setMessage(message);

		processComponent(1, context);
		context.getMessage().getTC();
		message.setTCID(TcId);
		String serviceName = "NIE012080";
		String SERVICE_POSTFIX = "-service";    
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);

		context.setMessage(message);

		PosBizControlIF oRodChkCtrl = PosBizProvider.getController();
		oRodChkCtrl.doSubController(context, false);
	}
	/**
	* 送到行程定位 NIH050010
	 * 
	 */
	public void SendProg_NIH050010(String CoilNo,String CurPos){

		// Same two-stage dispatch for TC NIH050010, carrying COIL_NO from CoilNo and CURR_POS as
		// null.
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		String TcId = "NIH050010";
		message.setTCID(TcId);
		message.setObject("MSG_ID", TcId);

		message.setObject("COIL_NO", CoilNo);
		message.setObject("CURR_POS", null);

		context.setMessage(message);

		processComponent(1, context);
		context.getMessage().getTC();
		message.setTCID(TcId);
		// The service name is taken from TcId, giving "NIH050010-service" once the postfix is
		// added.
		String serviceName = TcId;
		String SERVICE_POSTFIX = "-service";    
		context.put("ServiceName", serviceName + SERVICE_POSTFIX);

		context.setMessage(message);

		PosBizControlIF oRodChkCtrl = PosBizProvider.getController();
		oRodChkCtrl.doSubController(context, false);
	}
}
