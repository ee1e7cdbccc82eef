/*
 * Sends a slab to a rolling line. It first confirms the slab exists, then updates its yard state,
 * notifies the NIG040200 service with the source address and clears the slab. It then writes the
 * L1 and L2 take-in rows, copies coil order data through CoilComInsert and calls the NIB027010
 * stored procedure. Finally it copies the slab's chemistry into the L2_MILL_INS and L2_RHT_INS
 * statements and purges old L1 take-in rows. runActivity drives the whole sequence and reports the
 * outcome in the context key MsgFlag; the helper methods share no fields, and each obtains the
 * "mesdao" DAO and builds its own parameters. A failure in a sub-service or an SQLException in the
 * procedure call surfaces as a PosException, which leaves runActivity before any MsgFlag is set.
 */
package xin.glue.ui.G.G04;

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
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * An activity run through runActivity with a PosContext whose inputs are string arrays; only the
 * first element of each array it reads is used.
 */
public class SendAlineSlab extends PosActivity {
	/**
	 * A_SLAB_NO must be non-null with an element 0, or the first lookup throws
	 * NullPointerException; A_LINE must be too once the slab is found. FROM_ADDR may be null,
	 * which skips both the yard-entry update and the NIG040200 call.
	 */
	public String runActivity(PosContext context) {
		String[] FROM_ADDR = (String[]) context.get("FROM_ADDR");
		String[] SLAB_NO = (String[]) context.get("A_SLAB_NO");
		String[] A_LINE= (String[]) context.get("A_LINE");
		String[] ROLL_SEQ= (String[]) context.get("ROLL_SEQ");
		// MsgFlag reaches the context only on the success path; each failure path puts its own
		// literal code instead.
		String MsgFlag=" ";

		PosParameter paramSlab = new PosParameter();
		paramSlab.setWhereClauseParameter(0, SLAB_NO[0]);
		// The slab must be found here; otherwise nothing is written and MsgFlag becomes "SLABTH".
		PosRowSet slabTH = getDao("mesdao").find("UIG040041_SLAB_TH.SELECT", paramSlab);
		if (slabTH.hasNext()) {
			YardHandle yardhandle = new YardHandle(getDao("mesdao"));

			// The null and empty checks protect the substring below, which would throw
			// StringIndexOutOfBoundsException on an empty address.
			if(FROM_ADDR != null && !"".equals(FROM_ADDR[0]))
			{
				if(!FROM_ADDR[0].equals("A7T"))
				{
					// Only addresses starting with A or C, other than exactly "A7T", get the entry
					// update: "A7T" is skipped, "A71" and "C12" qualify, and "B05" does not.
					if(FROM_ADDR[0].substring(0, 1).equals("A") || FROM_ADDR[0].substring(0, 1).equals("C"))
					{
						yardhandle.setEntSlabComm(SLAB_NO[0], "Z", "", "1", "H");
					}
				}
			}
			// Runs for every found slab, whether or not the entry update above ran.
			yardhandle.clearFromAddrBySlabNo(SLAB_NO[0]);

			// Unlike the check above, an empty address is still sent to NIG040200; only a null
			// array skips the call. A service error throws PosException out of runActivity at this
			// point.
			if (FROM_ADDR != null) {
				this.SendProg_NIG040200(FROM_ADDR[0]);
			}

			PosParameter paramSlabClear = new PosParameter();
			paramSlabClear.setValueParamter(0, SLAB_NO[0]);
			// Keyed only by the slab number, and runs before the line check, so line "C1" is
			// cleared too.
			getDao("mesdao").insert("UIG040041_SLAB_CLEAR.update", paramSlabClear);

			// Line "C1" gets no L1 take-in row here and no L2 take-in row further down; every
			// other line gets the L1 row, plus the L2 row when a coil is found.
			if(!A_LINE[0].equals("C1"))
			{
				PosParameter paramL1 = new PosParameter();
				// Slot order is fixed by UIG040042_L1_TAKEIN: a literal code, then slab, then
				// line, then two more literals.
				paramL1.setValueParamter(0, "FML010");
				paramL1.setValueParamter(1, SLAB_NO[0]);
				paramL1.setValueParamter(2, A_LINE[0]);
				paramL1.setValueParamter(3, "C");
				paramL1.setValueParamter(4, "A7");
				getDao("mesdao").update("UIG040042_L1_TAKEIN.insert", paramL1);
			}

			PosParameter paramCoil = new PosParameter();
			paramCoil.setWhereClauseParameter(0, SLAB_NO[0]);
			// Only the first returned row supplies the coil; any further rows are ignored.
			PosRowSet CoilNoVO = getDao("mesdao").find("UIG040042_COIL_NO.select",paramCoil);
			if(CoilNoVO.hasNext())
			{
				PosRow CoilNoROW = CoilNoVO.next();
				String CoilNo = (String) CoilNoROW.getAttribute("COIL_NO");
				String HCR_CLF = (String) CoilNoROW.getAttribute("HCR_CLF");
				// The coil rows written by CoilComInsert are in place before both the procedure
				// call and the COIL_COM read below, which run after them.
				this.CoilComInsert(CoilNo,SLAB_NO[0]);
				this.SendProg_NIB027010(CoilNo);

				// Both stay null when no COIL_COM row exists, and are then written as nulls into
				// the take-in and chemistry statements.
				String OLD_SAMPL_NO = null;
				String SMP_DIR_PIC_YN = null;

				PosParameter paramCoilCom = new PosParameter();
				paramCoilCom.setWhereClauseParameter(0, CoilNo);
				PosRowSet coilComVO = getDao("mesdao").find("UIG040041_COIL_COM.select",paramCoilCom);
				if(coilComVO.hasNext())
				{
					PosRow coilComROW = coilComVO.next();
					OLD_SAMPL_NO = (String)coilComROW.getAttribute("OLD_SAMPL_NO");
					SMP_DIR_PIC_YN = (String)coilComROW.getAttribute("SMP_DIR_PIC_YN");

					logger.logInfo("SendAlineSlab---> OLD_SAMPL_NO:" + OLD_SAMPL_NO);
					logger.logInfo("SendAlineSlab---> SMP_DIR_PIC_YN:" + SMP_DIR_PIC_YN);
				}

				if(!A_LINE[0].equals("C1"))
				{
					PosParameter paramL2Rel = new PosParameter();
					paramL2Rel.setValueParamter(0, "HMFU30");
					// The line comes before the slab here, the reverse of the L1 take-in order
					// above.
					paramL2Rel.setValueParamter(1, A_LINE[0]);
					paramL2Rel.setValueParamter(2, SLAB_NO[0]);
					paramL2Rel.setValueParamter(3, OLD_SAMPL_NO);
					getDao("mesdao").insert("UIG040042_L2_TAKEIN.insert", paramL2Rel);
				}

				PosParameter conChemVO = new PosParameter();
				// The first ten characters of the slab number serve as a key twice; a slab number
				// shorter than ten characters throws StringIndexOutOfBoundsException here, after
				// the earlier writes.
				conChemVO.setWhereClauseParameter(0, SLAB_NO[0].substring(0, 10));
				conChemVO.setWhereClauseParameter(1, SLAB_NO[0]);
				conChemVO.setWhereClauseParameter(2, CoilNo);
				conChemVO.setWhereClauseParameter(3, SLAB_NO[0].substring(0, 10));
				PosRowSet chemVO = getDao("mesdao").find("UIG040041_CHEM_RST.select",conChemVO);
				if(chemVO.hasNext())
				{
					// Only the first chemistry row is used.
					PosRow chemROW = chemVO.next();

					String CHEM_CLF = (String)chemROW.getAttribute("CHEM_CLF");
					String AL = (String)chemROW.getAttribute("AL");
					String AS_T = (String)chemROW.getAttribute("AS_T");
					String B = (String)chemROW.getAttribute("B");
					String BE = (String)chemROW.getAttribute("BE");
					String BI = (String)chemROW.getAttribute("BI");
					String C = (String)chemROW.getAttribute("C");
					String CA = (String)chemROW.getAttribute("CA");
					String CE = (String)chemROW.getAttribute("CE");
					String CO = (String)chemROW.getAttribute("CO");
					String CR = (String)chemROW.getAttribute("CR");
					String CU = (String)chemROW.getAttribute("CU");
					String H = (String)chemROW.getAttribute("H");
					String LA = (String)chemROW.getAttribute("LA");
					String MG = (String)chemROW.getAttribute("MG");
					String MN = (String)chemROW.getAttribute("MN");
					String MO = (String)chemROW.getAttribute("MO");
					String N = (String)chemROW.getAttribute("N");
					String NB = (String)chemROW.getAttribute("NB");
					String NI = (String)chemROW.getAttribute("NI");
					String O = (String)chemROW.getAttribute("O");
					String P = (String)chemROW.getAttribute("P");
					String PB = (String)chemROW.getAttribute("PB");
					String PD = (String)chemROW.getAttribute("PD");
					String S = (String)chemROW.getAttribute("S");
					String SB = (String)chemROW.getAttribute("SB");
					String SE = (String)chemROW.getAttribute("SE");
					String SI = (String)chemROW.getAttribute("SI");
					String SN = (String)chemROW.getAttribute("SN");
					String TA = (String)chemROW.getAttribute("TA");
					String TE = (String)chemROW.getAttribute("TE");
					String TI = (String)chemROW.getAttribute("TI");
					String V = (String)chemROW.getAttribute("V");
					String W = (String)chemROW.getAttribute("W");
					String ZN = (String)chemROW.getAttribute("ZN");
					String ZR = (String)chemROW.getAttribute("ZR");

					// Slots 0 to 34 carry the element values in alphabetical order, followed by
					// the sample number, the picture flag, slab, coil and slab again; the order
					// must match UIG040041_L2_MILL_INS.
					PosParameter paramMillInsert = new PosParameter();
					paramMillInsert.setValueParamter(0, AL);
					paramMillInsert.setValueParamter(1, AS_T);
					paramMillInsert.setValueParamter(2, B);
					paramMillInsert.setValueParamter(3, BE);
					paramMillInsert.setValueParamter(4, BI);
					paramMillInsert.setValueParamter(5, C);
					paramMillInsert.setValueParamter(6, CA);
					paramMillInsert.setValueParamter(7, CE);
					paramMillInsert.setValueParamter(8, CO);
					paramMillInsert.setValueParamter(9, CR);
					paramMillInsert.setValueParamter(10, CU);
					paramMillInsert.setValueParamter(11, H);
					paramMillInsert.setValueParamter(12, LA);
					paramMillInsert.setValueParamter(13, MG);
					paramMillInsert.setValueParamter(14, MN);
					paramMillInsert.setValueParamter(15, MO);
					paramMillInsert.setValueParamter(16, N);
					paramMillInsert.setValueParamter(17, NB);
					paramMillInsert.setValueParamter(18, NI);
					paramMillInsert.setValueParamter(19, O);
					paramMillInsert.setValueParamter(20, P);
					paramMillInsert.setValueParamter(21, PB);
					paramMillInsert.setValueParamter(22, PD);
					paramMillInsert.setValueParamter(23, S);
					paramMillInsert.setValueParamter(24, SB);
					paramMillInsert.setValueParamter(25, SE);
					paramMillInsert.setValueParamter(26, SI);
					paramMillInsert.setValueParamter(27, SN);
					paramMillInsert.setValueParamter(28, TA);
					paramMillInsert.setValueParamter(29, TE);
					paramMillInsert.setValueParamter(30, TI);
					paramMillInsert.setValueParamter(31, V);
					paramMillInsert.setValueParamter(32, W);
					paramMillInsert.setValueParamter(33, ZN);
					paramMillInsert.setValueParamter(34, ZR);
					paramMillInsert.setValueParamter(35, OLD_SAMPL_NO);
					paramMillInsert.setValueParamter(36, SMP_DIR_PIC_YN);
					paramMillInsert.setValueParamter(37, SLAB_NO[0]);
					paramMillInsert.setValueParamter(38, CoilNo);
					paramMillInsert.setValueParamter(39, SLAB_NO[0]);

					getDao("mesdao").insert("UIG040041_L2_MILL_INS.update", paramMillInsert);

					// Same values as the mill statement but in a different order: after P come S,
					// SB, SE, SI, TI, SN, TA, TE, PB, PD. Copying the mill block here would
					// misplace elements. SMP_DIR_PIC_YN is not passed, and the tail is sample
					// number, coil, slab, slab.
					PosParameter paramRHTInsert = new PosParameter();
					paramRHTInsert.setValueParamter(0, AL);
					paramRHTInsert.setValueParamter(1, AS_T);
					paramRHTInsert.setValueParamter(2, B);
					paramRHTInsert.setValueParamter(3, BE);
					paramRHTInsert.setValueParamter(4, BI);
					paramRHTInsert.setValueParamter(5, C);
					paramRHTInsert.setValueParamter(6, CA);
					paramRHTInsert.setValueParamter(7, CE);
					paramRHTInsert.setValueParamter(8, CO);
					paramRHTInsert.setValueParamter(9, CR);
					paramRHTInsert.setValueParamter(10, CU);
					paramRHTInsert.setValueParamter(11, H);
					paramRHTInsert.setValueParamter(12, LA);
					paramRHTInsert.setValueParamter(13, MG);
					paramRHTInsert.setValueParamter(14, MN);
					paramRHTInsert.setValueParamter(15, MO);
					paramRHTInsert.setValueParamter(16, N);
					paramRHTInsert.setValueParamter(17, NB);
					paramRHTInsert.setValueParamter(18, NI);
					paramRHTInsert.setValueParamter(19, O);
					paramRHTInsert.setValueParamter(20, P);
					paramRHTInsert.setValueParamter(21, S);
					paramRHTInsert.setValueParamter(22, SB);
					paramRHTInsert.setValueParamter(23, SE);
					paramRHTInsert.setValueParamter(24, SI);
					paramRHTInsert.setValueParamter(25, TI);
					paramRHTInsert.setValueParamter(26, SN);
					paramRHTInsert.setValueParamter(27, TA);
					paramRHTInsert.setValueParamter(28, TE);
					paramRHTInsert.setValueParamter(29, PB);
					paramRHTInsert.setValueParamter(30, PD);
					paramRHTInsert.setValueParamter(31, V);
					paramRHTInsert.setValueParamter(32, W);
					paramRHTInsert.setValueParamter(33, ZN);
					paramRHTInsert.setValueParamter(34, ZR);
					paramRHTInsert.setValueParamter(35, OLD_SAMPL_NO);
					paramRHTInsert.setValueParamter(36, CoilNo);
					paramRHTInsert.setValueParamter(37, SLAB_NO[0]);
					paramRHTInsert.setValueParamter(38, SLAB_NO[0]);
					getDao("mesdao").insert("UIG040041_L2_RHT_INS.update", paramRHTInsert);


					String Dtime = null;
					// Dtime is only logged; the same yyyyMMdd formatter also produces the purge
					// cutoff below.
					DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
					Dtime = formatter.format(new Date());
					logger.logDebug("SendAlineSlab 里面，获取系统时间：" + Dtime);

					PosParameter paraTakeInDELETE = new PosParameter();
					// The cutoff passed to the delete is the calendar date three days before today,
					// written as a string in the same yyyyMMdd layout.
					Calendar cutoffCal = Calendar.getInstance();
					cutoffCal.add(Calendar.DATE, -3);
					paraTakeInDELETE.setWhereClauseParameter(0, formatter.format(cutoffCal.getTime()));
				    // The purge runs only on the full success path, so a failed send leaves older
				    // take-in rows in place.
				    getDao("mesdao").delete("UIG040042_L1_SLAB_TAKEIN.delete",paraTakeInDELETE);

					// Set only after both chemistry writes and the purge have run.
					MsgFlag = "OK";
					context.put("MsgFlag", MsgFlag);
				} else
				{
					logger.logDebug("SendAlineSlab 输入的板坯号获取成份信息失败！ ");
					// No chemistry row matched the slab prefix, slab and coil.
					String	vtemp	 	=  		"SLABCHEM" ;
					context.put("MsgFlag", 	vtemp);
					// This failure path rolls back "tx1". The slab clear, the L1 and L2
					// take-in rows, the COIL_COM rows and the two service calls above ran earlier
					// in this activity.
					rollbackTransaction("tx1");
				}
			} else
			{
				// Reached when the slab has no coil row. MsgFlag becomes "SLABERROR", and the
				// writes already made above are rolled back.
				logger.logDebug("SendAlineSlab 输入的板坯号在轧制计划表 TBF02_SPEC_MILL 中不存在！ ");
				String	vtemp	 	=  		"SLABERROR" ;
				context.put("MsgFlag", 	vtemp);
				rollbackTransaction("tx1");
			}
		} else {
			// No rollback is needed on this path because only a lookup has run so far.
			logger.logDebug("SendAlineSlab 输入的板坯号在轧制计划表 TBF02_SPEC_MILL 中不存在！ ");
			String	vtemp	 	=  		"SLABTH" ;
			context.put("MsgFlag", 	vtemp);
		}

		// Returned on every path that does not throw, so callers must read MsgFlag to learn the
		// outcome.
		return "success";
	}

	/**
	 * Copies order data for a coil into a coil record and its cut rows, but only when no record
	 * for this coil and slab exists yet. If the NIH020020_02 lookup finds nothing, the strings
	 * stay empty, the numeric fields and SPEC_ORD_FL stay null, and the cut-row query runs with a
	 * null SLAB_EDT_SEQ.
	 */
	public void CoilComInsert(String coilNo,String slabNo)
	{
		String stlGrd = "";
		String specstlGrd = "";
		String specAbbsym ="";
		String delvReqData ="";
		String ordNo = "";
		String ordSeq = "";
		String ordUseageCd = "";
		String route = "";
		BigDecimal slabEdtSeq = null;

		String SPEC_ORD_FL = null;
		String SPM_PROC_YN = null;
		String SPEC_ORD_CUST_CD = null;
		String SPEC_PATH_MILL_CD = null;
		String SPEC_PACK_METHOD = null;
		Number SPEC_ORD_INDIA = null;
		Number SPEC_ORD_OUTDIA = null;
		Number SPEC_ORD_THK = null;
		Number SPEC_ORD_WTH = null;
		Number SPEC_ORD_WGT = null;
		String SPEC_DEST_CD = null;

		String coilCutSeq = "";
		BigDecimal ordThk = null;
		BigDecimal ordWth = null;
		BigDecimal ordLen = null;
		BigDecimal ordWgt = null;
		BigDecimal ordWgtMin = null;
		BigDecimal ordWgtMax = null;
		BigDecimal ordIndia = null;
		BigDecimal ordOutdia = null;
		String ordNo1 = "";
		String ordSeq1 ="";
		String ordFl = "";
		String ProdnmCd = "";
		String CUST_CD = "";

		PosParameter paramConv = new PosParameter();
		PosParameter paramSlabNo = new PosParameter();
		PosParameter paramGrade1 = new PosParameter();
		PosParameter paramGrade = new PosParameter();
		PosParameter paramGrade2 = new PosParameter();

		paramConv.setWhereClauseParameter(0, coilNo);
		PosRowSet convVO = getDao("mesdao").find("NIH020020_02.select", paramConv);
		if(convVO.hasNext())
		{
			PosRow convROW = convVO.next();
			stlGrd = (String)convROW.getAttribute("STL_GRD");
			specstlGrd = (String)convROW.getAttribute("SPEC_STL_GRD");
			specAbbsym = (String)convROW.getAttribute("SPEC_ABBSYM");
			delvReqData = (String)convROW.getAttribute("DELV_REQ_DATE");
			ordNo = (String)convROW.getAttribute("ORD_NO");
			ordSeq = (String)convROW.getAttribute("ORD_SEQ");
			ordUseageCd = (String)convROW.getAttribute("ORD_USEAGE_CD");
			route = (String)convROW.getAttribute("ROUTE");
			slabEdtSeq = (BigDecimal)convROW.getAttribute("SLAB_EDT_SEQ");

			ProdnmCd = (String)convROW.getAttribute("PRODNM_CD");
			// SPEC_ORD_FL is the constant "1" whenever the order row exists.
			SPEC_ORD_FL = "1";
			SPM_PROC_YN = (String)convROW.getAttribute("SPM_PROC_YN");
			SPEC_ORD_CUST_CD = (String)convROW.getAttribute("ORD_CUST_CD");
			SPEC_PATH_MILL_CD = (String)convROW.getAttribute("PATH_MILL_CD");
			SPEC_PACK_METHOD = (String)convROW.getAttribute("PACK_METHOD");
			SPEC_ORD_INDIA = (Number)convROW.getAttribute("ORD_INDIA");
			SPEC_ORD_OUTDIA = (Number)convROW.getAttribute("ORD_OUTDIA");
			SPEC_ORD_THK = (Number)convROW.getAttribute("ORD_THK");
			SPEC_ORD_WTH = (Number)convROW.getAttribute("ORD_WTH");
			SPEC_ORD_WGT = (Number)convROW.getAttribute("ORD_WGT");
			SPEC_DEST_CD = (String)convROW.getAttribute("DEST_CD");
			CUST_CD = (String)convROW.getAttribute("CUST_CD");
		}

		String SpmYn = null;
		// Maps SPM_PROC_YN to "1" only for exactly "Y"; null, "N" and any other value become an
		// empty string.
		if(SPM_PROC_YN == null)
		{
			SpmYn = "";
		}else
		{
			if(SPM_PROC_YN.equals("Y"))
			{
				SpmYn = "1";
			}else
			{
				SpmYn = "";
			}
		}

		paramSlabNo.setWhereClauseParameter(0, coilNo);
		paramSlabNo.setWhereClauseParameter(1, slabNo);
		PosRowSet slabNoVO = getDao("mesdao").find("NIH020020_05.select", paramSlabNo);
		// Guard against duplicates: an existing coil and slab row skips both the main insert and
		// every cut-row insert, so repeated calls add nothing.
		if(!slabNoVO.hasNext())
		{
			paramGrade1.setValueParamter(0, coilNo);
			paramGrade1.setValueParamter(1, slabNo);
			paramGrade1.setValueParamter(2, stlGrd);
			// Slot 3 is the literal "0" and slot 23 the activity name. Slots 25 and 26 repeat the
			// order number and sequence from slots 6 and 7, and slot 27 adds the spec steel grade;
			// the order must match NIH020020_02.insert.
			paramGrade1.setValueParamter(3, "0");
			paramGrade1.setValueParamter(4, specAbbsym);
			paramGrade1.setValueParamter(5, delvReqData);
			paramGrade1.setValueParamter(6, ordNo);
			paramGrade1.setValueParamter(7, ordSeq);
			paramGrade1.setValueParamter(8, ordUseageCd);
			paramGrade1.setValueParamter(9, route);
			paramGrade1.setValueParamter(10, ProdnmCd);
			paramGrade1.setValueParamter(11, SPEC_ORD_FL);
			paramGrade1.setValueParamter(12, SpmYn);
			paramGrade1.setValueParamter(13, SPEC_ORD_CUST_CD);
			paramGrade1.setValueParamter(14, SPEC_PATH_MILL_CD);
			paramGrade1.setValueParamter(15, SPEC_PACK_METHOD);
			paramGrade1.setValueParamter(16, SPEC_ORD_INDIA);
			paramGrade1.setValueParamter(17, SPEC_ORD_OUTDIA);
			paramGrade1.setValueParamter(18, SPEC_ORD_THK);
			paramGrade1.setValueParamter(19, SPEC_ORD_WTH);
			paramGrade1.setValueParamter(20, SPEC_ORD_WGT);
			paramGrade1.setValueParamter(21, SPEC_DEST_CD);
			paramGrade1.setValueParamter(22, SPEC_ORD_INDIA);
			paramGrade1.setValueParamter(23, "SendAlineSlab");
			paramGrade1.setValueParamter(24, CUST_CD);
			paramGrade1.setValueParamter(25, ordNo);
			paramGrade1.setValueParamter(26, ordSeq);
			paramGrade1.setValueParamter(27, specstlGrd);
			getDao("mesdao").insert("NIH020020_02.insert", paramGrade1);

			// Cut rows are looked up by the slab edit sequence from the order row, not by coil or
			// slab.
			paramGrade.setWhereClauseParameter(0, slabEdtSeq);
			PosRowSet gradeVO = getDao("mesdao").find("NIH020020_04.select", paramGrade);
			// One NIH020020_03 insert runs per returned row, each keyed by coilNo and that row's
			// COIL_CUT_SEQ; zero rows means no inserts.
			while(gradeVO.hasNext())
			{
				PosRow gradeROW = gradeVO.next();
				coilCutSeq = (String)gradeROW.getAttribute("COIL_CUT_SEQ");
				ordThk = (BigDecimal)gradeROW.getAttribute("ORD_THK");
				ordWth = (BigDecimal)gradeROW.getAttribute("ORD_WTH");
				ordLen = (BigDecimal)gradeROW.getAttribute("ORD_LEN");
				ordWgt = (BigDecimal)gradeROW.getAttribute("ORD_WGT");
				ordWgtMin = (BigDecimal)gradeROW.getAttribute("ORD_WGT_MIN");
				ordWgtMax = (BigDecimal)gradeROW.getAttribute("ORD_WGT_MAX");
				ordIndia = (BigDecimal)gradeROW.getAttribute("ORD_INDIA");
				ordOutdia = (BigDecimal)gradeROW.getAttribute("ORD_OUTDIA");
				ordNo1 = (String)gradeROW.getAttribute("ORD_NO");
				ordSeq1 = (String)gradeROW.getAttribute("ORD_SEQ");
				ordFl = (String)gradeROW.getAttribute("ORD_FL");

				paramGrade2 = new PosParameter();
				paramGrade2.setValueParamter(0, coilNo);
				paramGrade2.setValueParamter(1, coilCutSeq);
				paramGrade2.setValueParamter(2, ordThk);
				paramGrade2.setValueParamter(3, ordWth);
				paramGrade2.setValueParamter(4, ordLen);
				paramGrade2.setValueParamter(5, ordWgt);
				paramGrade2.setValueParamter(6, ordWgtMin);
				paramGrade2.setValueParamter(7, ordWgtMax);
				paramGrade2.setValueParamter(8, ordIndia);
				paramGrade2.setValueParamter(9, ordOutdia);
				paramGrade2.setValueParamter(10, ordNo1);
				paramGrade2.setValueParamter(11, ordSeq1);
				paramGrade2.setValueParamter(12, ordFl);
				getDao("mesdao").insert("NIH020020_03.insert", paramGrade2);
			}
		}

	}

	/**
	 * Calls the procedure bound to NIH020020_NIB027010 with the coil number and an empty second
	 * argument, reading two VARCHAR outputs. The outputs are only logged, so a failure code from
	 * the procedure does not stop runActivity; only an SQLException does, rethrown as PosException
	 * with its message. A null statement is only logged, and nothing runs.
	 */
	public void SendProg_NIB027010(String coilNo) {
		CallableStatement PlRtn = getDao("mesdao").getCallableStatement("NIH020020_NIB027010");
		logger.logInfo("SendAlineSlab---> NIB027010 TC  try");
		try {
			if (PlRtn != null) {
				PlRtn.setString(1,coilNo);
				PlRtn.setString(2,"");
				PlRtn.registerOutParameter(3, Types.VARCHAR);
				PlRtn.registerOutParameter(4, Types.VARCHAR);
				PlRtn.execute();
				String sRetCode 		= PlRtn.getString(3);			//결과 FLAG
				String sRetMsg 		= PlRtn.getString(4);			//에러 메시지
				logger.logInfo("SendAlineSlab---> NIB027010 TC  PlRtn1:[" + sRetCode +"]:"+sRetMsg );
			} else {
				logger.logInfo("SendAlineSlab---> NIB027010" + " PlRtn2:" + PlRtn);
			}
		} catch (SQLException e) {
			throw new PosException(e.getMessage());
		} finally {
			// The statement is closed on every path; a failure on close is only logged, so it does
			// not replace the outcome of the try block.
			if (PlRtn != null) {
				try {
					PlRtn.close();
				} catch (SQLException e) {
					logger.logWarn(e.getMessage(), e);
					logger.logInfo("SendAlineSlab---> NIB027010 SQLException:" + e);

				}
			}
		}
	}

	/**
	 * Sends a NIG040200 message carrying the yard address to the service named "NIG040200-service"
	 * through the sub-controller, using a fresh context so the caller's context is not changed. If
	 * the service leaves SERVICE_ERR_MSG in that context, a PosException carries the text out;
	 * otherwise the method returns null.
	 */
	public String SendProg_NIG040200(String yardAddr) {
		logger.logInfo("PosSaveSlabCutting--->" + "   yardAddr:" + yardAddr);

		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		String TC_ID ="NIG040200";

		message.setTCID(TC_ID);
		message.setObject("MSG_ID",     TC_ID);
		message.setObject("YARD_ADDR",   yardAddr);
		context.setMessage(message);
		message.setTCID(TC_ID);

		final String SERVICE_POSTFIX = "-service";

		context.put("ServiceName", TC_ID + SERVICE_POSTFIX);
		PosBizProvider.getController().doSubController(context, false);

		String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");
		logger.logInfo("PosSaveSlabCutting" + " SendProg_NIE012070 SERVICE_ERR_MSG:" + SERVICE_ERR_MSG);
		if (SERVICE_ERR_MSG != null) {
			throw new PosException(SERVICE_ERR_MSG);
		}

		return null;
	}


	/**
	 * Builds a NIG040300 message from the slab's UIG040400_02 row and dispatches it the same way
	 * as SendProg_NIG040200, including the SERVICE_ERR_MSG check. When the slab has no row,
	 * nothing is sent and null is returned.
	 */
	public String SendProg_NIG040300(String slabNo) {
		logger.logInfo("PosSaveSlabCutting--->" + "   yardAddr:" + slabNo);

		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();

		PosParameter param = new PosParameter();
		param.setWhereClauseParameter(0, slabNo);
		PosRowSet rowset = getDao("mesdao").find("UIG040400_02.select", param);

		if (rowset.hasNext()) {
			PosRow row = rowset.next();

			// FAC_CLF is the constant "R", the exit time is the current time as yyyyMMddHHmmss,
			// and shift, group and id are sent empty.
			String facClf = "R";
			String stlGrd = (String)row.getAttribute("STL_GRD");
			// The size and weight columns are cast to String, so the statement must return them as
			// text; any other type throws ClassCastException here.
			String slabThk = (String)row.getAttribute("SLAB_THK");
			String slabWth = (String)row.getAttribute("SLAB_WTH");
			String slabLen = (String)row.getAttribute("SLAB_LEN");
			String slabWgt = (String)row.getAttribute("SLAB_WGT");
			DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String slabExitTime = formatter.format(new Date());
			String slabExitShift = "";
			String slabExitGroup = "";
			String slabExitId = "";
			String slabExitType = (String)row.getAttribute("SLAB_EXIT_TYPE");
			String rollNo = (String)row.getAttribute("ROLL_MANA_NO");

			String TC_ID ="NIG040300";

			message.setTCID(TC_ID);
			message.setObject("MSG_ID", TC_ID);
			message.setObject("FAC_CLF", facClf);
			message.setObject("SLAB_NO", slabNo);
			message.setObject("STL_GRD", stlGrd);
			message.setObject("SLAB_THK", slabThk);
			message.setObject("SLAB_WTH", slabWth);
			message.setObject("SLAB_LEN", slabLen);
			message.setObject("SLAB_WGT", slabWgt);
			message.setObject("SMS_YARD_EXIT_DTIME", slabExitTime);
			message.setObject("SMS_YARD_EXIT_SHIFT", slabExitShift);
			message.setObject("SMS_YARD_EXIT_GROUP", slabExitGroup);
			message.setObject("SMS_YARD_EXIT_ID", slabExitId);
			message.setObject("SLAB_EXIT_TYPE", slabExitType);
			message.setObject("ROLL_MANA_NO", rollNo);

			context.setMessage(message);
			message.setTCID(TC_ID);

			final String SERVICE_POSTFIX = "-service";

			context.put("ServiceName", TC_ID + SERVICE_POSTFIX);
			PosBizProvider.getController().doSubController(context, false);

			String SERVICE_ERR_MSG = (String) context.get("SERVICE_ERR_MSG");
			logger.logInfo("PosSaveSlabCutting" + " SendProg_NIG040300 SERVICE_ERR_MSG:" + SERVICE_ERR_MSG);
			if (SERVICE_ERR_MSG != null) {
				throw new PosException(SERVICE_ERR_MSG);
			}
		}

		return null;
	}

}
