/*
 * Turns a cast's planned charge rows into new charge, charge index, slab and slab detail records,
 * then hands off to the NIF012180 service. runActivity reads four row sets that earlier steps left
 * in the context: the cast keys with the current user and time, the highest charge edit sequence,
 * the lane prefix with per-lane maxima, and the charge rows themselves. For each charge row on
 * lane 1 or 2 it advances the shared charge sequence and that lane's counter, and builds the
 * charge number. It then issues four inserts and one max-key lookup through the mesdao DAO. A
 * two-character lane flag gathered across rows becomes PRC_LINE on the outgoing message, while
 * NIE012070_CALL separately builds and dispatches an NIE012070 message for one charge and weight.
 */
package xin.glue.nui.D.D04;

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

public class CustomInsertChargeSpec extends PosActivity {

	/**
	 * Expects CastSpecResult, ChargeSpecMaxResult, LaneMaxSeq and ChargeDnResult to be PosRowSet
	 * values in the context, and a missing key throws NullPointerException at the first use of
	 * that row set. Returns "success" unless an insert, a number parse or the sub-service call
	 * throws.
	 */
	public String runActivity(PosContext context) {

		String sDb_CastEdtSeq = null;
		String sDb_CastManaNo = null;
		String sDb_ChargeEdtSeq = null;

		String sDb_ChargeManaNo = null;
		String sDb_CastChargeSeq = null;
		String sDb_CastEdtChargeCnt = null;
		String sDb_ProdnmCd = null;
		String sDb_StlGrd = null;
		String sDb_StlGrpCd = null;
		String sDb_ChargeRt = null;
		String sDb_SpecAbbsym = null;
		String sDb_TreatRtCd = null;
		String sDb_PathProcCd = null;
		String sDb_PathMillCd = null;
		String sDb_LineProcCd = null;
		String sDb_CcmThk = null;
		String sDb_CcmWth = null;
		String sDb_CcmTme = null;
		String sDb_WidChgFl = null;
		String sDb_OrdSlabCnt = null;
		String sDb_NonordSlabCnt = null;
		String sDb_NonordChargeFl = null;
		String sDb_SlabCnt = null;
		String sDb_PrevChargeWgt = null;
		String sDb_HcrClf = null;
		String sDb_EmgmtrNmgClf = null;
		String sDb_SmsDuedate = null;
		String sDb_PrcLine = null;
		String sDb_CcmPrcLine = null;
		String sDb_TdNo = null;
		String sDb_MdNo1 = null;
		String sDb_MdNo2 = null;
		String sDb_TdUseCnt = null;
		String sDb_MdUseCnt1 = null;
		String sDb_MdUseCnt2 = null;
		String sDb_BofTempTgt = null;
		String sDb_CasTempTgt = null;
		String sDb_RhTempTgt = null;
		String sDb_LfTempTgt = null;
		String sDb_TdTempAvg = null;
		String sDb_TdTempMin = null;
		String sDb_TdTempMax = null;
		String sDb_SolideTempTgt1 = null;
		String sDb_SolideTempTgt2 = null;
		String sDb_CcSpeedAvg1 = null;
		String sDb_CcSpeedMin1 = null;
		String sDb_CcSpeedMax1 = null;
		String sDb_CcSpeedAvg2 = null;
		String sDb_CcSpeedMin2 = null;
		String sDb_CcSpeedMax2 = null;
		String sDb_HmStrDtime = null;
		String sDb_BlowStrDtime = null;
		String sDb_PreBofStrDtime = null;
		String sDb_PreBofEndDtime = null;
		String sDb_PreCasStrDtime = null;
		String sDb_PreCasEndDtime = null;
		String sDb_PreRhStrDtime = null;
		String sDb_PreRhEndDtime = null;
		String sDb_PreLfStrDtime = null;
		String sDb_PreLfEndDtime = null;
		String sDb_PreCcmStrDtime = null;
		String sDb_PreCcmEndDtime = null;
		String sDb_ProgCd = null;
		String sDb_StatusCd = null;
		String sDb_MillFl = null;
		String sDb_Fl = null;
		String sDb_ReschCauseCd = null;
		String sDb_ReschDtime = null;
		String sDb_ReschId = null;
		String sDb_RegDtime = null;
		String sDb_RegId = null;
		String sDb_ModDtime = null;
		String sDb_ModId = null;

		String sDb_OrgSeq = null;
		String sDb_ChgSeq = null;
		String sDb_ChgChargeManaNo = null;
		String sDb_L2Send = null;
		String sDb_SlabEdtSeq = null;
		String sLaneSeq = null;
		String sDb_LaneCd = null;
		String sDb_MatSpecSeq = null;
		String sDb_PreFix = null;
		String sDb_MxLane1Seq = null;
		String sDb_MxLane2Seq = null;
		// Records which lanes produced charges. The first character becomes 1 once a lane-1 row is
		// seen and the second becomes 2 once a lane-2 row is seen, so it ends as 00, 10, 02 or 12.
		String sLaneCdFlag = "00";
		
		// Program ID
		final String P_PGM_ID = "NID040010";
		
    	// Service Postfix
    	final String SERVICE_POSTFIX = "-service";
    	
		PosRowSet rs = (PosRowSet) context.get("CastSpecResult");
		PosRow row = null;
		Map map = new HashMap();

		// Only this row set is rewound before reading, and the three below are read from their
		// current position. Only the first row is used.
		rs.reset();
		if (rs.hasNext()) {

			row = rs.next();
			map = row.getAttributes();

			// The casts assume the column types shown and non-null values, and a null column
			// throws NullPointerException at toString. CURR_DTIME and CURR_ID serve as both the
			// registration and the modification stamps on every inserted row.
			sDb_CastEdtSeq = ((BigDecimal) map.get("NX_CAST_EDT_SEQ")).toString();

			sDb_CastManaNo = ((String) map.get("NX_CAST_MANA_NO")).toString();

			sDb_RegDtime = ((String) map.get("CURR_DTIME")).toString();

			sDb_RegId = ((String) map.get("CURR_ID")).toString();

			sDb_ModDtime = ((String) map.get("CURR_DTIME")).toString();

			sDb_ModId = ((String) map.get("CURR_ID")).toString();

		}

		rs = (PosRowSet) context.get("ChargeSpecMaxResult");
		row = null;
		map = new HashMap();

		// If this set has no row, sDb_ChargeEdtSeq stays null and the first lane-1 or lane-2
		// charge row fails in Integer.parseInt with NumberFormatException.
		if (rs.hasNext()) {

			row = rs.next();
			map = row.getAttributes();

			sDb_ChargeEdtSeq = ((BigDecimal) map.get("MX_CHARGE_EDT_SEQ")).toString();

		}

		rs = (PosRowSet) context.get("LaneMaxSeq");
		row = null;
		map = new HashMap();

		if (rs.hasNext()) {

			row = rs.next();
			map = row.getAttributes();

			// The prefix and both lane maxima seed the charge numbers. Below, the maxima are
			// counted up locally for each row rather than read again.
			sDb_PreFix = ((String) map.get("PRE_FIX")).toString();

			sDb_MxLane1Seq = ((BigDecimal) map.get("MX_LANE1_SEQ")).toString();

			sDb_MxLane2Seq = ((BigDecimal) map.get("MX_LANE2_SEQ")).toString();

		}

		rs = (PosRowSet) context.get("ChargeDnResult");
		row = null;
		map = new HashMap();

		PosParameter param = null;

		// Each row with lane code 1 or 2 yields one charge spec insert, one charge index insert,
		// one slab spec insert and one slab detail insert. Any other lane code skips the row
		// without using a sequence number.
		for (; rs.hasNext();) {

			row = rs.next();
			map = row.getAttributes();

			sDb_MatSpecSeq = ((String) map.get("MAT_SPEC_SEQ")).toString();

			sDb_LaneCd = ((String) map.get("LANE_CD")).toString();

			if ("1".equals(sDb_LaneCd)) {

				// Integer.parseInt needs the BigDecimal text to be a plain integer, so a value
				// such as 41.0 would throw. With a lane-1 maximum of 41 the counter becomes 42 and
				// is padded to 00042, and values above 99999 keep all their digits.
				sDb_MxLane1Seq = String.valueOf(Integer.parseInt(sDb_MxLane1Seq) + 1);

				sLaneSeq = new DecimalFormat("00000").format(Integer.parseInt(sDb_MxLane1Seq));

				// Marks lane 1 only the first time and leaves the second character as it is: 00
				// becomes 10 and 02 becomes 12.
				if ("0".equals(sLaneCdFlag.substring(0, 1)))
					sLaneCdFlag = sDb_LaneCd + sLaneCdFlag.substring(1);

			} else if ("2".equals(sDb_LaneCd)) {

				sDb_MxLane2Seq = String.valueOf(Integer.parseInt(sDb_MxLane2Seq) + 1);

				sLaneSeq = new DecimalFormat("00000").format(Integer.parseInt(sDb_MxLane2Seq));

				// substring(1) is the second character here: 00 becomes 02 and 10 becomes 12.
				if ("0".equals(sLaneCdFlag.substring(1)))
					sLaneCdFlag = sLaneCdFlag.substring(0, 1) + sDb_LaneCd;

			} else {

				// A skipped row leaves the lane counters, the charge sequence and the lane flag
				// unchanged.
				continue;

			}

			// Both lanes share the charge edit sequence, so it rises by one per accepted row
			// whatever the lane. From a maximum of 100, a lane-1 row and then a lane-2 row get 101
			// and 102.
			sDb_ChargeEdtSeq = String.valueOf(Integer.parseInt(sDb_ChargeEdtSeq) + 1);

			// For example, prefix P, lane 1 and padded sequence 00042 give P1-00042A.
			sDb_ChargeManaNo = sDb_PreFix + sDb_LaneCd + "-" + sLaneSeq + "A";

			sDb_CastChargeSeq = ((BigDecimal) map.get("CAST_CHARGE_SEQ")).toString();

			sDb_CastEdtChargeCnt = ((BigDecimal) map.get("CAST_EDT_CHARGE_CNT")).toString();

			sDb_ProdnmCd = ((String) map.get("PRODNM_CD")).toString();

			sDb_StlGrd = ((String) map.get("STL_GRD")).toString();

			sDb_StlGrpCd = ((String) map.get("STL_GRP_CD")).toString();

			sDb_ChargeRt = ((String) map.get("CHARGE_RT")).toString();

			sDb_SpecAbbsym = ((String) map.get("SPEC_ABBSYM")).toString();

			sDb_TreatRtCd = ((String) map.get("TREAT_RT_CD")).toString();

			sDb_PathProcCd = ((String) map.get("PATH_PROC_CD")).toString();

			// Fields with no source column get fixed defaults: empty strings, zeros, N flags,
			// program code JBA and status A.
			sDb_PathMillCd = "";

			sDb_LineProcCd = ((String) map.get("LANE_PROC_CD")).toString();

			sDb_CcmThk = ((BigDecimal) map.get("CCM_THK")).toString();

			sDb_CcmWth = ((BigDecimal) map.get("CCM_WTH")).toString();

			sDb_CcmTme = "0";

			sDb_WidChgFl = "N";

			sDb_OrdSlabCnt = ((BigDecimal) map.get("ORD_SLAB_CNT")).toString();

			sDb_NonordSlabCnt = ((BigDecimal) map.get("NONORD_SLAB_CNT")).toString();

			sDb_NonordChargeFl = ((String) map.get("NONORD_CHARGE_FL")).toString();

			sDb_SlabCnt = ((BigDecimal) map.get("SLAB_CNT")).toString();

			sDb_PrevChargeWgt = ((BigDecimal) map.get("PREV_CHARGE_WGT")).toString();

			sDb_HcrClf = ((String) map.get("HCR_CLF")).toString();

			sDb_EmgmtrNmgClf = ((String) map.get("EMGMTR_NMG_CLF")).toString();

			sDb_SmsDuedate = "";

			// Both process-line values copy the row's lane code. LANE_PROC_CD feeds only the line
			// process code above.
			sDb_PrcLine = ((String) map.get("LANE_CD")).toString();

			sDb_CcmPrcLine = ((String) map.get("LANE_CD")).toString();

			sDb_TdNo = "";

			sDb_MdNo1 = "0";

			sDb_MdNo2 = "0";

			sDb_TdUseCnt = "0";

			sDb_MdUseCnt1 = "0";

			sDb_MdUseCnt2 = "0";

			sDb_BofTempTgt = ((BigDecimal) map.get("BOF_TEMP_TGT")).toString();

			sDb_CasTempTgt = ((BigDecimal) map.get("CAS_TEMP_TGT")).toString();

			sDb_RhTempTgt = ((BigDecimal) map.get("RH_TEMP_TGT")).toString();

			sDb_LfTempTgt = ((BigDecimal) map.get("LF_TEMP_TGT")).toString();

			sDb_TdTempAvg = ((BigDecimal) map.get("TD_TEMP_AVG")).toString();

			sDb_TdTempMin = ((BigDecimal) map.get("TD_TEMP_MIN")).toString();

			sDb_TdTempMax = ((BigDecimal) map.get("TD_TEMP_MAX")).toString();

			sDb_SolideTempTgt1 = ((BigDecimal) map.get("SOLIDE_TEMP_TGT1")).toString();

			sDb_SolideTempTgt2 = ((BigDecimal) map.get("SOLIDE_TEMP_TGT2")).toString();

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

			sDb_ProgCd = "JBA";

			sDb_StatusCd = "A";

			sDb_MillFl = "N";

			sDb_Fl = "";

			sDb_ReschCauseCd = "";

			sDb_ReschDtime = "";

			sDb_ReschId = "";

			// Positions 0 to 72 must match the placeholders of NID040010.ChargeSpec.Row.Insert in
			// order, since shifting one field misplaces every later one.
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

			logger.logInfo("Charge Spec PK's(sDb_ChargeEdtSeq) = [" + sDb_ChargeEdtSeq + "]");

			getDao("mesdao").insert("NID040010.ChargeSpec.Row.Insert", param);

			// The index row records the new charge as its own origin and change. The original and
			// changed sequences both equal the new charge edit sequence, the changed charge number
			// equals the charge number, and L2 send is N.
			sDb_OrgSeq = sDb_ChargeEdtSeq;

			sDb_ChgSeq = sDb_ChargeEdtSeq;

			sDb_ChgChargeManaNo = sDb_ChargeManaNo;

			sDb_L2Send = "N";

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
			
			getDao("mesdao").insert("NID040010.ChargeIdx.Row.Insert", param);

			// The slab key maximum is fetched again for every charge row, after that row's charge
			// inserts. If the query returns no row, sDb_SlabEdtSeq keeps the previous row's value,
			// or null on the first row.
			PosRowSet rs2 = getDao("mesdao").find("NID040010.SlabSpec.MaxPK.Select");

			PosRow row2 = null;

			Map map2 = new HashMap();

			if (rs2.hasNext()) {

				row2 = rs2.next();

				map2 = row2.getAttributes();

				sDb_SlabEdtSeq = ((BigDecimal) map2.get("MX_SLAB_EDT_SEQ")).toString();

			}

			// Ties the slab spec insert to the cast and charge keys built above, to the row's
			// material spec sequence, and to the line and steel group.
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

			getDao("mesdao").insert("NID040010.SlabSpec.All.Insert", param);

			// The detail insert uses the same slab sequence and material spec sequence as the slab
			// spec insert just made.
			param = new PosParameter();

			param.setValueParamter(0, sDb_SlabEdtSeq);

			param.setValueParamter(1, sDb_MatSpecSeq);

			logger.logInfo("Slab Spec-D Started PK's(sDb_SlabEdtSeq) = [" + sDb_SlabEdtSeq + "]");

			logger.logInfo("Slab Design ChargeNo(sDb_MatSpecSeq) = [" + sDb_MatSpecSeq + "]");

			getDao("mesdao").insert("NID040010.SlabDetailSpec.All.Insert", param);

		}

		// A new message replaces the context's message before the follow-up service runs.
		PosMessage message = new PosMESMessageImpl();
		
		context.setMessage(message);

		// Maps the lane flag to a single code: 10 to 1, 02 to 2 and 12 to 3. With no lane-1 or
		// lane-2 rows the flag stays 00 and is sent as it is.
		if (("10".equals(sLaneCdFlag))) {
			sLaneCdFlag = "1";
		} else if (("02".equals(sLaneCdFlag))) {
			sLaneCdFlag = "2";
		} else if (("12".equals(sLaneCdFlag))) {
			sLaneCdFlag = "3";
		}
		
		message.setObject("PRC_LINE", sLaneCdFlag);
		message.setObject("L2_SEND", "N");
		// The follow-up service is chosen by name from the context. It runs through the
		// sub-controller with this context, which carries PRC_LINE and L2_SEND.
		context.put("ServiceName", "NIF012180" + SERVICE_POSTFIX );
    	PosBizProvider.getController().doSubController(context, false);
		return "success";
	}

	/**
	 * Sends one charge, given by its charge number and weight, to the NIE012070 service and
	 * returns the new context it ran in. V_WGT is wrapped as a BigDecimal, the order fields are
	 * blank, the material type is CH and the progress code is JBA. Throws PosException carrying
	 * SERVICE_ERR_MSG when the service leaves that value in the context.
	 */
	public PosContext NIE012070_CALL(String V_CHARGE_MANA_NO, long V_WGT, String V_REG_ID, String V_PGM_ID) {

        PosContext context = new PosContext();
        
        PosMessage message = new PosMESMessageImpl();

        String TcId = "NIE012070";

        message.setTCID(TcId);

        message.setObject("MSG_ID", TcId);

        message.setObject("BEF_ORD_NO", "");

        message.setObject("BEF_ORD_SEQ", "");

        message.setObject("ORD_NO", "");

        message.setObject("ORD_SEQ", "");

        message.setObject("BEF_PROG_CD", "");

        message.setObject("PROG_CD", "JBA");

        message.setObject("MAT_TYPE", "CH");

        message.setObject("MAT_NO", V_CHARGE_MANA_NO);

        message.setObject("WGT", new BigDecimal(V_WGT));

        message.setObject("PGMID", V_PGM_ID);

        message.setObject("REG_ID", V_REG_ID);

        context.setMessage(message);

        message.setTCID(TcId);
        
    	// Service Postfix
    	final String SERVICE_POSTFIX = "-service";
    	
		context.put("ServiceName", TcId + SERVICE_POSTFIX );

    	PosBizProvider.getController().doSubController(context, false);

        String SERVICE_ERR_MSG = (String)context.get("SERVICE_ERR_MSG");

        if(SERVICE_ERR_MSG != null) {

            throw new PosException(SERVICE_ERR_MSG);

        }

        return context;

	}

}
