/*
 * Turns a set of pre-queried charge rows into new charge, charge-index, slab and slab-detail
 * records, giving each charge a lane-specific number, then starts follow-up services. runActivity
 * reads four row sets already placed in the context: cast header values, the current maximum
 * charge edit sequence, the lane prefix with per-lane maximum sequences, and the charge rows to
 * create. For each row on lane 1 or 2 it advances local counters, inserts the records through the
 * "mesdao" DAO and calls NIE012070_CALL to run the weight-change service for that charge. After
 * the loop it runs NIE012080, then puts a fresh message on the context saying which lanes were
 * used and runs NIF012180.
 */
package xin.glue.nui.D.D02;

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
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Framework activity whose entry point is runActivity; logger and getDao are used here but not
 * declared, so they come from PosActivity.
 */
public class CustomInsertChargeSpec extends PosActivity{

	/**
	 * Expects the context to hold CastSpecResult, ChargeSpecMaxResult, LaneMaxSeq and
	 * ChargeDnResult. Every column read through a cast and toString must be non-null, or a
	 * NullPointerException is thrown. The three maximum row sets must each yield a row whenever a
	 * lane 1 or 2 charge row exists, since Integer.parseInt on a still-null counter throws
	 * NumberFormatException.
	 */
	public String runActivity(PosContext context) {		
		String sDb_CastEdtSeq = null;               /*주조편집순서*/
    	String sDb_CastManaNo = null;               /*주조관리번호*/
    	String sDb_ChargeEdtSeq = null;             /*편집차지순서   */
    	String sDb_ChargeManaNo = null;             /*차지관리번호(Key)*/
    	String sDb_CastChargeSeq = null;            /*주조차지 순서 */
    	String sDb_CastEdtChargeCnt = null;         /*주조편집차지개수 */
    	
    	String sDb_ProdnmCd = null;                 /*제품코드 */
    	String sDb_StlGrd = null;                   /*강종코드 */
    	String sDb_StlGrpCd = null;                 /*강종그룹코드 */
    	String sDb_ChargeRt = null;                 /*출고CC율 */
    	String sDb_SpecAbbsym = null;               /*규격약어기호 */
    	String sDb_TreatRtCd = null;                /*Treating율 코드 */
    	String sDb_PathProcCd = null;               /*주장공정코드 */
    	String sDb_PathMillCd = null;               /*주장공장코드 */
    	String sDb_LineProcCd = null;               /*전용라인공정 */
    	String sDb_CcmThk = null;                   /*CCM두께    */
    	String sDb_CcmWth = null;                   /*CCM폭      */
    	String sDb_CcmTme = null;                   /*CCM Tme    */
    	String sDb_WidChgFl = null;                 /*가변폭Flag */
    	String sDb_OrdSlabCnt = null;               /*발주SLAB개수 */
    	String sDb_NonordSlabCnt = null;            /*비발주SLAB개수 */
    	String sDb_NonordChargeFl = null;           /*비발주차지 */
    	String sDb_SlabCnt = null;                  /*SLAB개수   */
    	String sDb_PrevChargeWgt = null;            /*이전차지중량 */
    	String sDb_HcrClf = null;                   /*HCR구분    */
    	String sDb_EmgmtrNmgClf = null;             /*긴급발주배정 */
    	String sDb_SmsDuedate = null;               /*SMS납기일  */
    	String sDb_PrcLine = null;                  /*OCC_처리라인 */
    	String sDb_CcmPrcLine = null;               /*CCM_처리라인 */
    	String ins_charge_str_dtime = null;         /*입고차지시작일시 */
    	String ins_charge_end_dtime = null;         /*입고차지종료일시 */
    	String sDb_TdNo = null;                     /*Tundish번호 */
    	String sDb_MdNo1 = null;                    /*Mold번호1   */
    	String sDb_MdNo2 = null;                    /*Mold번호2   */
    	String sDb_TdUseCnt = null;                 /*Tundish사용회수 */
    	String sDb_MdUseCnt1 = null;                /*Mold사용회수1 */
    	String sDb_MdUseCnt2 = null;                /*Mold사용회수2 */
    	String sDb_BofTempTgt = null;               /*BOF목표온도 */
    	String sDb_CasTempTgt = null;               /*CAS목표온도 */
    	String sDb_RhTempTgt = null;                /*RH목표온도  */
    	String sDb_LfTempTgt = null;                /*LF목표온도  */
    	String sDb_TdTempAvg = null;                /*TD온도평균  */
    	String sDb_TdTempMin = null;                /*TD온도최저  */
    	String sDb_TdTempMax = null;                /*TD온도최고  */
    	String sDb_SolideTempTgt1 = null;           /*적용목표온도1 */
    	String sDb_SolideTempTgt2 = null;           /*적용목표온도2 */
    	String sDb_CcSpeedAvg1 = null;              /*C/C속도평균1 */
    	String sDb_CcSpeedMin1 = null;              /*C/C속도최저1 */
    	String sDb_CcSpeedMax1 = null;              /*C/C속도최고1 */
    	String sDb_CcSpeedAvg2 = null;              /*C/C속도평균2 */
    	String sDb_CcSpeedMin2 = null;              /*C/C속도최저2 */
    	String sDb_CcSpeedMax2 = null;              /*C/C속도최고2 */
    	String sDb_HmStrDtime = null;               /*두MAN입고일   */
    	String sDb_BlowStrDtime = null;             /*취입일시   */
    	String sDb_PreBofStrDtime = null;           /*전로적용시작   */
    	String sDb_PreBofEndDtime = null;           /*전로적용종료   */
    	String sDb_PreCasStrDtime = null;           /*T/C적용시작   */
    	String sDb_PreCasEndDtime = null;           /*T/C적용종료   */
    	String sDb_PreRhStrDtime = null;            /*RH적용시작    */
    	String sDb_PreRhEndDtime = null;            /*RH적용종료    */
    	String sDb_PreLfStrDtime = null;            /*LF적용시작    */
    	String sDb_PreLfEndDtime = null;            /*LF적용종료    */
    	String sDb_PreCcmStrDtime = null;           /*CCM적용시작      */
    	String sDb_PreCcmEndDtime = null;           /*CCM적용종료      */
    	String sDb_ProgCd = null;                   /*진도코드  */
    	String sDb_StatusCd = null;                 /*상태코드    */
    	String sDb_MillFl = null;                   /*동실차지FLAG */
    	String sDb_Fl = null;                       /*대기차지,미슬라이스차지*/
    	String sDb_ReschCauseCd = null;             /*재예약변경사유 */
    	String sDb_ReschDtime = null;               /*예약일시   */
    	String sDb_ReschId = null;                  /*변경자ID  */
    	String sDb_RegDtime = null;                 /*등록일시   */
    	String sDb_RegId = null;                    /*등록자ID  */
    	String sDb_ModDtime = null;                 /*변경일시   */
    	String sDb_ModId = null;                    /*변경자ID  */
    	
    	// Values for the ChargeIdx insert; the original and changed sequences both start as the
    	// new charge edit sequence, and the changed management number as the new charge number.
    	String sDb_OrgSeq = null;
    	String sDb_ChgSeq = null;
    	String sDb_ChgChargeManaNo = null;
    	String sDb_L2Send = null;
    	
    	// Filled from a fresh SlabSpec.MaxPK.Select query for each charge rather than counted
    	// locally like the charge and lane sequences.
    	String sDb_SlabEdtSeq = null;              /*CCM주조차지 순서 */
    	/*레인값   */
    	String sLaneSeq = null;
    	String sDb_LaneCd = null;
    	String sDb_PreFix = null;
    	String sDb_MxLane1Seq = null;
    	String sDb_MxLane2Seq = null;
    	String sDb_MatSpecSeq = null;

    	// Two characters recording which lanes were seen: the first becomes "1" once a lane 1 row
    	// is processed, the second becomes "2" once a lane 2 row is; "00" means no charge was
    	// inserted.
    	String sLaneCdFlag = "00";
    	
    	// Program id handed to NIE012070_CALL, which sends it as PGMID.
    	String P_PGM_ID = "NID020010";
    	
    	String SERVICE_POSTFIX = "-service";
    	
    	// Only the first row is used; reset rewinds the row set before it is read.
    	PosRowSet rs = (PosRowSet)context.get("CastSpecResult");
    	PosRow row = null;
		Map map = new HashMap();
		
		rs.reset();
		
		if(rs.hasNext()){
			
			row = (PosRow)rs.next();
			map = row.getAttributes();
			
			// Registration and modification stamps both come from CURR_DTIME and CURR_ID, so every
			// record inserted in this run carries the same time and user.
			sDb_CastEdtSeq =  ((BigDecimal)map.get("NX_CAST_EDT_SEQ")).toString();		
	    	sDb_CastManaNo = ((String)map.get("NX_CAST_MANA_NO")).toString();
	    	sDb_RegDtime = ((String)map.get("CURR_DTIME")).toString();
	    	sDb_RegId = ((String)map.get("CURR_ID")).toString();
	    	
	    	sDb_ModDtime = ((String)map.get("CURR_DTIME")).toString();
	    	sDb_ModId = ((String)map.get("CURR_ID")).toString();

		}
		
		// Only the first row is read; MX_CHARGE_EDT_SEQ is the starting value that each inserted
		// charge increments.
		rs = (PosRowSet)context.get("ChargeSpecMaxResult");
    	row = null;
		map = new HashMap();
		
		if(rs.hasNext()){
			
			row = (PosRow)rs.next();
			map = row.getAttributes();
			 
			sDb_ChargeEdtSeq =  ((BigDecimal)map.get("MX_CHARGE_EDT_SEQ")).toString();
		}
		
		// Lane prefix and the current highest number on each lane; the two maxima are advanced
		// locally as charges are created.
		rs = (PosRowSet)context.get("LaneMaxSeq");
    	row = null;
		map = new HashMap();
		
		if(rs.hasNext()){
			
			row = (PosRow)rs.next();
			map = row.getAttributes();

			sDb_PreFix =  ((String)map.get("PRE_FIX")).toString();
			sDb_MxLane1Seq = ((BigDecimal)map.get("MX_LANE1_SEQ")).toString();
			sDb_MxLane2Seq = ((BigDecimal)map.get("MX_LANE2_SEQ")).toString();
			
		}
		
		// One row per charge to create; MAT_SPEC_SEQ links the charge to its slab detail rows.
		rs = (PosRowSet)context.get("ChargeDnResult");
    	row = null;
		map = new HashMap();
		PosParameter param = null;
		
		while(rs.hasNext()){
			
			row = (PosRow)rs.next();
			map = row.getAttributes();
			
			sDb_MatSpecSeq = ((String)map.get("MAT_SPEC_SEQ")).toString();
			sDb_LaneCd = ((String)map.get("LANE_CD")).toString();
			// Lane 1 numbers just follow the maximum, e.g. a maximum of 41 gives 42, formatted as
			// "00042".
			if("1".equals(sDb_LaneCd)) {
				sDb_MxLane1Seq = String.valueOf(Integer.parseInt(sDb_MxLane1Seq)+1);
				sLaneSeq = (new DecimalFormat("00000")).format(Integer.parseInt(sDb_MxLane1Seq));
				// Sets the first flag character only the first time a lane 1 row appears.
				if("0".equals(sLaneCdFlag.substring(0, 1))) {
					sLaneCdFlag = sDb_LaneCd + sLaneCdFlag.substring(1);
				}
			}else if("2".equals(sDb_LaneCd)) {
				// 2레인 번호는 500부터 시작
				if("0".equals(sDb_MxLane2Seq)){
					// A maximum of "0" means no lane 2 number exists yet: 0 + 499 = 499, then the
					// increment below gives 500, formatted "00500". A nonzero maximum such as 512
					// simply becomes 513.
					sDb_MxLane2Seq = String.valueOf(Integer.parseInt(sDb_MxLane2Seq)+499);
				}
				sDb_MxLane2Seq = String.valueOf(Integer.parseInt(sDb_MxLane2Seq)+1);
				sLaneSeq = (new DecimalFormat("00000")).format(Integer.parseInt(sDb_MxLane2Seq));
				// substring(1) is the second flag character; it is set only the first time a lane
				// 2 row appears.
				if("0".equals(sLaneCdFlag.substring(1))) {
					sLaneCdFlag = sLaneCdFlag.substring(0,1) + sDb_LaneCd;
				}
			}else {
				// Rows with any other lane code are skipped before the charge edit sequence is
				// advanced, so they consume no number and insert nothing.
				continue;
			}
			
			// Advanced only for inserted charges, e.g. a maximum of 100 gives 101 for the first
			// charge and 102 for the second.
			sDb_ChargeEdtSeq = String.valueOf(Integer.parseInt(sDb_ChargeEdtSeq)+1);
			// Management number is prefix, lane code, "-", the five-digit lane number and "A",
			// e.g. a lane 2 charge numbered 500 ends in "2-00500A".
			sDb_ChargeManaNo = sDb_PreFix+sDb_LaneCd+"-"+sLaneSeq+"A";
			
			sDb_CastChargeSeq = ((BigDecimal)map.get("CAST_CHARGE_SEQ")).toString();
	    	sDb_CastEdtChargeCnt = ((BigDecimal)map.get("CAST_EDT_CHARGE_CNT")).toString();
	    	sDb_ProdnmCd = ((String)map.get("PRODNM_CD")).toString();
	    	sDb_StlGrd = ((String)map.get("STL_GRD")).toString();
	    	sDb_StlGrpCd = ((String)map.get("STL_GRP_CD")).toString();
	    	sDb_ChargeRt = ((String)map.get("CHARGE_RT")).toString();
	    	sDb_SpecAbbsym = ((String)map.get("SPEC_ABBSYM")).toString();
	    	sDb_TreatRtCd = ((String)map.get("TREAT_RT_CD")).toString();
	    	sDb_PathProcCd = ((String)map.get("PATH_PROC_CD")).toString();
	    	// Fields with no source column get fixed defaults: empty strings, "0" counts and "N"
	    	// flags.
	    	sDb_PathMillCd = "";
	    	sDb_LineProcCd = ((String)map.get("LANE_PROC_CD")).toString();
	    	sDb_CcmThk = ((BigDecimal)map.get("CCM_THK")).toString();
	    	sDb_CcmWth = ((BigDecimal)map.get("CCM_WTH")).toString();
	    	sDb_CcmTme = "0";
	    	sDb_WidChgFl = "N";
	    	sDb_OrdSlabCnt = ((BigDecimal)map.get("ORD_SLAB_CNT")).toString();
	    	sDb_NonordSlabCnt = ((BigDecimal)map.get("NONORD_SLAB_CNT")).toString();
	    	sDb_NonordChargeFl = ((String)map.get("NONORD_CHARGE_FL")).toString();
	    	sDb_SlabCnt = ((BigDecimal)map.get("SLAB_CNT")).toString();
	    	sDb_PrevChargeWgt = ((BigDecimal)map.get("PREV_CHARGE_WGT")).toString();
	    	sDb_HcrClf = ((String)map.get("HCR_CLF")).toString();
	    	sDb_EmgmtrNmgClf = ((String)map.get("EMGMTR_NMG_CLF")).toString();
	    	sDb_SmsDuedate = "";
	    	// Both processing lines are the lane code itself, "1" or "2", since other codes never
	    	// reach this point.
	    	sDb_PrcLine = ((String)map.get("LANE_CD")).toString();
	    	sDb_CcmPrcLine = ((String)map.get("LANE_CD")).toString();
	    	ins_charge_str_dtime = ((String)map.get("INSCHARGESTRDTIME")).toString();
	    	ins_charge_end_dtime = ((String)map.get("INSCHARGEENDDTIME")).toString();
	    	
	    	// Tundish and mold numbers and use counts start at zero or empty for a newly inserted
	    	// charge.
	    	sDb_TdNo = "";
	    	sDb_MdNo1 = "0";
	    	sDb_MdNo2 = "0";
	    	sDb_TdUseCnt = "0";
	    	sDb_MdUseCnt1 = "0";
	    	sDb_MdUseCnt2 = "0";

	    	sDb_BofTempTgt = ((BigDecimal)map.get("BOF_TEMP_TGT")).toString();
	    	sDb_CasTempTgt = ((BigDecimal)map.get("CAS_TEMP_TGT")).toString();
	    	sDb_RhTempTgt = ((BigDecimal)map.get("RH_TEMP_TGT")).toString();
	    	sDb_LfTempTgt = ((BigDecimal)map.get("LF_TEMP_TGT")).toString();
	    	sDb_TdTempAvg = ((BigDecimal)map.get("TD_TEMP_AVG")).toString();
	    	sDb_TdTempMin = ((BigDecimal)map.get("TD_TEMP_MIN")).toString();
	    	sDb_TdTempMax = ((BigDecimal)map.get("TD_TEMP_MAX")).toString();
	    	sDb_SolideTempTgt1 = ((BigDecimal)map.get("SOLIDE_TEMP_TGT1")).toString();
	    	sDb_SolideTempTgt2 = ((BigDecimal)map.get("SOLIDE_TEMP_TGT2")).toString();
	    	
	    	// Casting speeds start at "0"; the process start and end times below start empty.
	    	sDb_CcSpeedAvg1 = "0";
	    	sDb_CcSpeedMin1 = "0";
	    	sDb_CcSpeedMax1 = "0";
	    	sDb_CcSpeedAvg2 = "0";
	    	sDb_CcSpeedMin2 = "0";
	    	sDb_CcSpeedMax2 = "0";
	    	
	    	sDb_HmStrDtime = "";
	    	sDb_BlowStrDtime = "";
	    	sDb_PreBofStrDtime = "";
	    	sDb_PreBofEndDtime = "";
	    	sDb_PreCasStrDtime = "";
	    	sDb_PreCasEndDtime = "";
	    	sDb_PreRhStrDtime = "";
	    	sDb_PreRhEndDtime = "";
	    	sDb_PreLfStrDtime = "";
	    	sDb_PreLfEndDtime = "";
	    	sDb_PreCcmStrDtime = "";
	    	sDb_PreCcmEndDtime = "";
	    	
	    	// New charges get progress code JBA and status A; JBA is also sent as PROG_CD by
	    	// NIE012070_CALL.
	    	sDb_ProgCd = "JBA";
	    	sDb_StatusCd = "A";
	    	sDb_MillFl = "N";
	    	sDb_Fl = "";
	    	sDb_ReschCauseCd = "";
	    	sDb_ReschDtime = "";
	    	sDb_ReschId = "";
	    	
			// Positions 0 to 76 must match the placeholders of NID020010.ChargeSpec.Row.Insert in
			// order; positions 75 and 76 repeat the cast management number and cast charge
			// sequence for a second use in that statement.
			param = new PosParameter();
			param.setValueParamter(0, sDb_ChargeEdtSeq);
			param.setValueParamter(1, sDb_ChargeManaNo);
			param.setValueParamter(2, sDb_CastEdtSeq);
			param.setValueParamter(3, sDb_CastManaNo);
			param.setValueParamter(4, sDb_CastChargeSeq);
			param.setValueParamter(5, sDb_CastEdtChargeCnt);
			param.setValueParamter(6, sDb_ProdnmCd);
			param.setValueParamter(7, sDb_StlGrd);
			param.setValueParamter(8, sDb_StlGrpCd);
			param.setValueParamter(9, sDb_ChargeRt);
			param.setValueParamter(10, sDb_SpecAbbsym);
			param.setValueParamter(11, sDb_TreatRtCd);
			param.setValueParamter(12, sDb_PathProcCd);
			param.setValueParamter(13, sDb_PathMillCd);
			param.setValueParamter(14, sDb_LineProcCd);
			param.setValueParamter(15, sDb_CcmThk);
			param.setValueParamter(16, sDb_CcmWth);
			param.setValueParamter(17, sDb_CcmTme);
			param.setValueParamter(18, sDb_WidChgFl);
			param.setValueParamter(19, sDb_OrdSlabCnt);
			param.setValueParamter(20, sDb_NonordSlabCnt);
			param.setValueParamter(21, sDb_NonordChargeFl);
			param.setValueParamter(22, sDb_SlabCnt);
			param.setValueParamter(23, sDb_PrevChargeWgt);
			param.setValueParamter(24, sDb_HcrClf);
			param.setValueParamter(25, sDb_EmgmtrNmgClf);
			param.setValueParamter(26, sDb_SmsDuedate);
			param.setValueParamter(27, sDb_PrcLine);
			param.setValueParamter(28, sDb_CcmPrcLine);
			param.setValueParamter(29, sDb_TdNo);
			param.setValueParamter(30, sDb_MdNo1);
			param.setValueParamter(31, sDb_MdNo2);
			param.setValueParamter(32, sDb_TdUseCnt);
			param.setValueParamter(33, sDb_MdUseCnt1);
			param.setValueParamter(34, sDb_MdUseCnt2);
			param.setValueParamter(35, sDb_BofTempTgt);
			param.setValueParamter(36, sDb_CasTempTgt);
			param.setValueParamter(37, sDb_RhTempTgt);
			param.setValueParamter(38, sDb_LfTempTgt);
			param.setValueParamter(39, sDb_TdTempAvg);
			param.setValueParamter(40, sDb_TdTempMin);
			param.setValueParamter(41, sDb_TdTempMax);
			param.setValueParamter(42, sDb_SolideTempTgt1);
			param.setValueParamter(43, sDb_SolideTempTgt2);
			param.setValueParamter(44, sDb_CcSpeedAvg1);
			param.setValueParamter(45, sDb_CcSpeedMin1);
			param.setValueParamter(46, sDb_CcSpeedMax1);
			param.setValueParamter(47, sDb_CcSpeedAvg2);
			param.setValueParamter(48, sDb_CcSpeedMin2);
			param.setValueParamter(49, sDb_CcSpeedMax2);
			param.setValueParamter(50, sDb_HmStrDtime);
			param.setValueParamter(51, sDb_BlowStrDtime);
			param.setValueParamter(52, sDb_PreBofStrDtime);
			param.setValueParamter(53, sDb_PreBofEndDtime);
			param.setValueParamter(54, sDb_PreCasStrDtime);
			param.setValueParamter(55, sDb_PreCasEndDtime);
			param.setValueParamter(56, sDb_PreRhStrDtime);
			param.setValueParamter(57, sDb_PreRhEndDtime);
			param.setValueParamter(58, sDb_PreLfStrDtime);
			param.setValueParamter(59, sDb_PreLfEndDtime);
			param.setValueParamter(60, sDb_PreCcmStrDtime);
			param.setValueParamter(61, sDb_PreCcmEndDtime);
			param.setValueParamter(62, sDb_ProgCd);
			param.setValueParamter(63, sDb_StatusCd);
			param.setValueParamter(64, sDb_MillFl);
			param.setValueParamter(65, sDb_Fl);
			param.setValueParamter(66, sDb_ReschCauseCd);
			param.setValueParamter(67, sDb_ReschDtime);
			param.setValueParamter(68, sDb_ReschId);
			param.setValueParamter(69, sDb_RegDtime);
			param.setValueParamter(70, sDb_RegId);
			param.setValueParamter(71, sDb_ModDtime);
			param.setValueParamter(72, sDb_ModId);
			param.setValueParamter(73, ins_charge_str_dtime);
			param.setValueParamter(74, ins_charge_end_dtime);
			param.setValueParamter(75, sDb_CastManaNo);
			param.setValueParamter(76, sDb_CastChargeSeq);

			logger.logInfo("Charge Spec PK's(sDb_ChargeEdtSeq) = [" + sDb_ChargeEdtSeq + "]");

			// The charge spec row is inserted first, before its index, slab and slab-detail rows,
			// which all reuse its edit sequence and management number.
			getDao("mesdao").insert("NID020010.ChargeSpec.Row.Insert", param);
			
			
			// INSERT ChargeIdx
			
			sDb_OrgSeq = sDb_ChargeEdtSeq;
			sDb_ChgSeq = sDb_ChargeEdtSeq;
			sDb_ChgChargeManaNo = sDb_ChargeManaNo;
			sDb_L2Send = "N";

			// Eleven values for the index row; status, HCR class and processing lines are the ones
			// just written to the charge spec.
			param = new PosParameter();
			param.setValueParamter(0, sDb_OrgSeq);
			param.setValueParamter(1, sDb_ChgSeq);
			param.setValueParamter(2, sDb_ChargeEdtSeq);
			param.setValueParamter(3, sDb_ChargeManaNo);
			param.setValueParamter(4, sDb_ChgChargeManaNo);
			param.setValueParamter(5, sDb_StatusCd);
			param.setValueParamter(6, sDb_HcrClf);
			param.setValueParamter(7, sDb_RegDtime);
			param.setValueParamter(8, sDb_L2Send);
			param.setValueParamter(9, sDb_PrcLine);
			param.setValueParamter(10, sDb_CcmPrcLine);
			
			logger.logInfo("Charge Index PK's(sDb_OrgSeq) = [" + sDb_OrgSeq + "]");
			logger.logInfo("Charge Spec PK's(sDb_ChargeEdtSeq) = [" + sDb_ChargeEdtSeq + "]");

			// L2_SEND is "N" for each new index row.
			getDao("mesdao").insert("NID020010.ChargeIdx.Row.Insert", param);
			
			
			// INSERT SlabSpec

	    	PosRowSet rsSlab = getDao("mesdao").find("NID020010.SlabSpec.MaxPK.Select");

	    	// If the max query returns no row, sDb_SlabEdtSeq keeps the previous charge's value,
	    	// or null for the first charge.
	    	PosRow rowSlab = null;
			Map mapSlab = new HashMap();
			
			if(rsSlab.hasNext()){
				
				rowSlab = (PosRow)rsSlab.next();
				mapSlab = rowSlab.getAttributes();
				
				sDb_SlabEdtSeq =  ((BigDecimal)mapSlab.get("MX_SLAB_EDT_SEQ")).toString();     	
			}
			
			
			// Slab insert ties the slab sequence to the cast and charge keys and passes
			// MAT_SPEC_SEQ, presumably for the statement to select slab data by.
			param = new PosParameter();
			param.setValueParamter(0, sDb_CcmPrcLine);
			param.setValueParamter(1, sDb_StlGrpCd);
			param.setValueParamter(2, sDb_SlabEdtSeq);
			param.setValueParamter(3, sDb_CastEdtSeq);
			param.setValueParamter(4, sDb_CastManaNo);
			param.setValueParamter(5, sDb_ChargeEdtSeq);
			param.setValueParamter(6, sDb_ChargeManaNo);
			param.setValueParamter(7, sDb_RegDtime);
			param.setValueParamter(8, sDb_RegId);
			param.setValueParamter(9, sDb_MatSpecSeq);
				
			logger.logInfo("Slab Spec Started PK's(sDb_SlabEdtSeq) = [" + sDb_SlabEdtSeq + "]");
			logger.logInfo("Charge Spec PK's(sDb_ChargeEdtSeq) = [" + sDb_ChargeEdtSeq + "]");
			logger.logInfo("Cast Spec PK's(sDb_CastEdtSeq) = [" + sDb_CastEdtSeq + "]");

			getDao("mesdao").insert("NID020010.SlabSpec.All.Insert", param);
			
			// Slab detail rows use the same slab sequence and MAT_SPEC_SEQ as the slab insert
			// above.
			param = new PosParameter();
			param.setValueParamter(0, sDb_SlabEdtSeq);
			param.setValueParamter(1, sDb_MatSpecSeq);
			
			logger.logInfo("Slab Spec-D Started PK's(sDb_SlabEdtSeq) = [" + sDb_SlabEdtSeq + "]");
			logger.logInfo("Slab Design ChargeNo(sDb_MatSpecSeq) = [" + sDb_MatSpecSeq + "]");

			// After this insert NIE012070_CALL runs with PREV_CHARGE_WGT parsed by Long.parseLong,
			// so that value must be an integral string; a fraction such as "12.5" throws
			// NumberFormatException. A service error throws PosException and ends the loop, so
			// later rows are not processed.
			getDao("mesdao").insert("NID020010.SlabDetailSpec.All.Insert", param);

			// NIE012070 입고/재입고(전송) > 총중량 변경로직
			
			NIE012070_CALL(sDb_ChargeManaNo, Long.parseLong(sDb_PrevChargeWgt), sDb_RegId,P_PGM_ID);
		}
		
		// Runs once after all charges, on this activity's context and with whatever message it
		// already carries.
		context.put("ServiceName", "NIE012080" + SERVICE_POSTFIX);
        PosBizProvider.getController().doSubController(context,false);
        // A new message replaces the context's message here, so NIF012180 below reads PRC_LINE and
        // L2_SEND from it.
        PosMessage message = new PosMESMessageImpl();
		context.setMessage(message);
		// lane_cd  1=1전용라인, 2=2전용라인, 3=양쪽 라인
		if("10".equals(sLaneCdFlag)) {
			sLaneCdFlag = "1";
		}else if("02".equals(sLaneCdFlag)) {
			sLaneCdFlag = "2";
		}else if("12".equals(sLaneCdFlag)) {
			sLaneCdFlag = "3";
		}
		
		message.setObject("PRC_LINE", sLaneCdFlag);//시스템에서 관리하는 멀티레인 값이 여기서는 1되어있는데 PLC는 0 0이 오면  0 0 1 0 = 1  PLC에서 값을 해석해야함
		// Always "N", matching the L2_SEND stored on each new index row.
		message.setObject("L2_SEND", "N");
        
		// NIF012180 레인 컨베이어 추적정보(전송)
		context.put("ServiceName", "NIF012180" + SERVICE_POSTFIX);
		// Runs on the same context after the lane message is set; its result is not checked here.
		PosBizProvider.getController().doSubController(context,false);
    	
    	// Reached only when no step threw an exception.
    	return "success";
    }
	
    // NIE012070 입고 > 총중량 변경로직
	
	public PosContext NIE012070_CALL(String V_CHARGE_MANA_NO, long V_WGT, String V_REG_ID, String V_PGM_ID) {
    	// Uses its own new context and message, so the caller's context and message are left
    	// untouched.
    	PosContext context = new PosContext();
        PosMessage message = new PosMESMessageImpl();

		String TcId = "NIE012070";
				
		message.setTCID(TcId);

		// Message fields for the weight-change service; the order fields are sent empty and the
		// material is identified only by type CH and the charge management number.
		message.setObject("MSG_ID", TcId);         		/* 전문아이디    */
           	
		message.setObject("BEF_ORD_NO", "");       		/* JBA-1        */
		message.setObject("BEF_ORD_SEQ", "");      		/* JBA-2        */
		message.setObject("ORD_NO", "");           		/* JBA-3        */
		message.setObject("ORD_SEQ", "");          		/* JBA-4        */
		message.setObject("BEF_PROG_CD", "");
		message.setObject("PROG_CD", "JBA");
		message.setObject("MAT_TYPE", "CH");
		message.setObject("MAT_NO", V_CHARGE_MANA_NO);
		// Weight is sent as a BigDecimal built from the long, so it carries no fractional part.
		message.setObject("WGT", new BigDecimal(V_WGT));
		message.setObject("PGMID", V_PGM_ID);
		message.setObject("REG_ID", V_REG_ID);
		
		context.setMessage(message);
		
		message.setTCID(TcId);

		String SERVICE_POSTFIX = "-service";
		
		// Service name is the transaction id plus "-service", e.g. "NIE012070-service".
		context.put("ServiceName", TcId+SERVICE_POSTFIX);
	    PosBizProvider.getController().doSubController(context,false);
	    
	    // An error reported by the service in SERVICE_ERR_MSG becomes a PosException; since this
	    // method declares no throws clause, PosException is unchecked and reaches runActivity's
	    // caller.
	    String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");
		
	    if(SERVICE_ERR_MSG != null){
	        throw new PosException(SERVICE_ERR_MSG);
	    }
	      
		// Returns the context only when the service reported no error.
		return context;
	}
}
