/*
 * Runs the steel-making result services by name, from KR and converter through CAS, RH, LF, VD and
 * caster to slab cutting, charge splitting, combos and reports, and checks the tables they change.
 * Seed helpers build the data: plan makes a plan charge with slabs and cuts, charge puts a charge
 * into the charge master, and slab adds a slab of a charge. charge and slab derive the plan number
 * by replacing the first character with 3. Forms are flat arrays of name and value, so several
 * tests change one value by its index and save again to check that a second save updates rather
 * than inserts. Multi-row fields hold one pipe-separated entry per row.
 */
package xin.glue.ui.G.G02;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Steel-making results (KR, converter, CAS, RH, LF, VD, caster), slabs, charges and reports, each
 * run through its service. Charges are J + 9 characters, their plan charges 3 + the same 9.
 */
public class G02Test extends MesTestSupport {

	/**
	 * Shared by every test of the class and never reset, so each plan call draws fresh edit
	 * sequences. In a run, the first call takes 7101 for the charge and 7102 and 7103 for two
	 * slabs.
	 */
	private static int seq = 7100;

	/** a plan charge sent to Level 2, with plan slabs <plan>010, <plan>020 ... and one cut each */
	static void plan(String plan, String status, int slabs) {
		// Along with the plan charge, writes the charge index row in the same status and the Level
		// 2 charge instruction row.
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_EDT_SEQ, CHARGE_MANA_NO, STL_GRD, PRODNM_CD, LINE_PROC_CD, HCR_CLF, SPEC_ABBSYM,"
				+ " CAST_MANA_NO, CAST_CHARGE_SEQ, CAST_EDT_CHARGE_CNT, SLAB_RT, STATUS_CD, PREV_CHARGE_WGT) VALUES (" + (++seq) + ", '" + plan
				+ "', 'GS-Q235', 'HR', 'JBCJ', 'H', 'SPEC-1', 'CAST-" + plan + "', 1, 4, 'H', '" + status + "', 150)",
				"INSERT INTO TBF01_CHARGE_IDX (CHARGE_MANA_NO, STATUS_CD) VALUES ('" + plan + "', '" + status + "')",
				"INSERT INTO TBG06_L2_CHARGE_INS (CHARGE_NO) VALUES ('" + plan + "')");
		// Slab i is numbered plan + "0" + i + "0", so plan 3GS4000001 with i = 2 gives
		// 3GS4000001020. The suffix stays three digits only for i up to 9.
		for (int i = 1; i <= slabs; i++) {
			// One sequence number serves as the slab's edit sequence and links its single cut 01.
			int s = ++seq;
			sql("INSERT INTO TBF01_SPEC_SLAB (SLAB_EDT_SEQ, CHARGE_MANA_NO, SLAB_MANA_NO, SLAB_EDIT_NO, STL_GRD, PRODNM_CD, SPEC_ABBSYM, SLAB_THK,"
					+ " SLAB_WTH, SLAB_LEN, SLAB_WGT, ORD_FL, ORD_NO, ORD_SEQ, HCR_CLF, MILL_FL, SLAB_RT, ORD_THK, ORD_WTH, ORD_WGT, COIL_INDIA, STATUS_CD)"
					+ " VALUES (" + s + ", '" + plan + "', '" + plan + "0" + i + "0', '0" + i + "0', 'GS-Q235', 'HR', 'SPEC-1', 230, 1500, 9000, 24.5,"
					+ " '1', 'ORDGS" + i + "', '01', 'H', 'N', 'H', 3, 1500, 23, 760, '" + status + "')",
					"INSERT INTO TBF01_SPEC_SLAB_D (SLAB_EDT_SEQ, SLAB_CUT_SEQ, SLAB_THK, SLAB_WTH, SLAB_LEN, ORD_THK, ORD_WTH, ORD_WGT, ORD_NO, ORD_SEQ,"
					+ " ORD_FL, STATUS_CD) VALUES (" + s + ", '01', 230, 1500, 9000, 3, 1500, 23, 'ORDGS" + i + "', '01', '1', '" + status + "')");
		}
	}

	/**
	 * Short alias for value that keeps the long assertions readable.
	 */
	static Object one(String query, Object... params) {
		return value(query, params);
	}

	/**
	 * The services in this file report success and refusal as text under MESSAGES. Tests compare
	 * it exactly, including its leading and trailing spaces.
	 */
	static String msg(PosContext ctx) {
		return (String) ctx.get("MESSAGES");
	}

	static int num(Object v) {
		// Truncates toward zero, so 150.5 would give 150; assertions on fractional values use
		// BigDecimal.compareTo instead.
		return ((Number) v).intValue();
	}

	@Test
	public void krResultIsSavedAndFound() {
		// Uses today's date because the search below, without a date, only looks at today's
		// results.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String[] form = { "KR_CHARGE_NO", "KGS1000001", "IRON_RECV_WGT", "95.5", "LD_NO", "T01", "LD_ARRIV_DTIME", today + "080000",
				"STA_DTIME", today + "081000", "END_DTIME", today + "083000", "LD_DEP_DTIME", today + "084000", "KR_NO", "1", "WKSHIFT",
				"1", "WKGROUP", "A", "REG_ID", "GS", "END_TEMP", "1320", "MGO_WKER_INPUT_WGT", "0.5", "CAO_WKER_INPUT_WGT", "1.2" };
		call("PosSaveKrResut-service", form);
		// the first save also tracks the charge at KR station K1
		assertEquals("KGS1000001", one("SELECT CHARGE_NO FROM TBG02_SMS_TRACK WHERE PROC_CD = 'K1'"));
		// form[3] is the IRON_RECV_WGT value. The second save must update the same KR row to 96.
		form[3] = "96";
		call("PosSaveKrResut-service", form);
		Map<String, Object> kr = rows("SELECT * FROM TBG02_KR_RESULT WHERE KR_CHARGE_NO = 'KGS1000001'").get(0);
		// compareTo ignores scale, so 96 and 96.00 count as equal.
		assertEquals(0, new BigDecimal("96").compareTo((BigDecimal) kr.get("IRON_RECV_WGT")));
		assertEquals("1", kr.get("KR_STAT"));

		// without a date and station the search takes today's results of every station
		PosContext ctx = call("PosInitKrNo-service", "TREAT_DATE", "", "TREAT_STEPNO", "");
		PosRowSet found = (PosRowSet) ctx.get("ListResult_0");
		boolean mine = false;
		while (found.hasNext()) {
			mine |= "KGS1000001".equals(found.next().getAttribute("KR_CHARGE_NO"));
		}
		assertTrue(mine);
		// ResultKeyList names the keys the service filled in the context.
		assertArrayEquals(new String[] { "ListResult_0" }, (String[]) ctx.get("ResultKeyList"));
	}

	@Test
	public void converterResultAdvancesThePlan() {
		// Plan charge 3GS2000001 is in status A with two slabs. PLAN_CHARGE_NO is empty in the
		// form, yet the result is tied to this plan through the J-to-3 numbering.
		plan("3GS2000001", "A", 2);
		// rowStuts4 and the MAINRAW columns carry the material grid: two inserted rows, H01 at 120
		// and B02 at 3.
		String[] form = { "rowStutsFlag", "u", "CHARGE_NO", "JGS2000001", "PLAN_CHARGE_NO", "", "XIN_DATE", "20310715", "BOF_NO", "B1",
				"WKSHIFT", "1", "WKGROUP", "A", "EMP_ID", "E1", "TAPPING_WGT", "150.5", "IRON_CHARGE_WGT", "130", "SCRAP_CHARGE_WGT",
				"25", "SCRAP_ZINC_CHARGE_WGT", "1", "SUBRAW_WGT", "2", "TAPPING_AFT_TEMP", "1650", "O2_CONSUME", "7000", "AR_CONSUME",
				"30", "N2_CONSUME", "20", "rowStuts4", "i|i", "MAINRAW_CD", "H01|B02", "MAINRAW_WGT", "120|3" };
		call("PosSaveBofResut-service", form);
		assertEquals(0, new BigDecimal("150.5").compareTo((BigDecimal) one("SELECT TAPPING_WGT FROM TBG02_BOF_RESULT WHERE CHARGE_NO = 'JGS2000001'")));
		assertEquals("3GS2000001", one("SELECT PLAN_CHARGE_NO FROM TBG02_BOF_RESULT WHERE CHARGE_NO = 'JGS2000001'"));
		// Saving the converter result moves the plan charge, its index, both slabs and both cuts
		// from status A to B.
		assertEquals("B", one("SELECT STATUS_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '3GS2000001'"));
		assertEquals("B", one("SELECT STATUS_CD FROM TBF01_CHARGE_IDX WHERE CHARGE_MANA_NO = '3GS2000001'"));
		assertEquals(2L, ((Number) one("SELECT COUNT(*) FROM TBF01_SPEC_SLAB WHERE CHARGE_MANA_NO = '3GS2000001' AND STATUS_CD = 'B'")).longValue());
		assertEquals(2L, ((Number) one("SELECT COUNT(*) FROM TBF01_SPEC_SLAB_D D JOIN TBF01_SPEC_SLAB S ON S.SLAB_EDT_SEQ = D.SLAB_EDT_SEQ"
				+ " WHERE S.CHARGE_MANA_NO = '3GS2000001' AND D.STATUS_CD = 'B'")).longValue());
		// The charge master row takes its grade from the plan and the converter B1 as its device,
		// with progress JBF.
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS2000001'").get(0);
		assertEquals("JBF", ch.get("CUR_PROG_CD"));
		assertEquals("3GS2000001", ch.get("PLAN_CHARGE_NO"));
		assertEquals("GS-Q235", ch.get("STL_GRD"));
		assertEquals("B1", ch.get("ACT_EQ_CD"));
		// Material weights are stored per charge and process; JB is the converter.
		assertEquals(120, num(one("SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'JGS2000001' AND PROC_CD = 'JB' AND MAT_CD = 'H01'")));

		// a second save updates the result and the weights of the materials
		form[17] = "151";
		// form[17] is the TAPPING_WGT value, set to 151 just above. The last element is the
		// MAINRAW_WGT list, here changed to 121|3.
		form[form.length - 1] = "121|3";
		call("PosSaveBofResut-service", form);
		assertEquals(151, num(one("SELECT TAPPING_WGT FROM TBG02_BOF_RESULT WHERE CHARGE_NO = 'JGS2000001'")));
		// The charge weight in the master follows the tapping weight of the latest save.
		assertEquals(151, num(one("SELECT CHARGE_WGT FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS2000001'")));
		assertEquals(121, num(one("SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'JGS2000001' AND PROC_CD = 'JB' AND MAT_CD = 'H01'")));

		// a charge whose instruction was not sent to Level 2 is refused
		form[3] = "JGS2000009";
		// JGS2000009 has no plan charge and so no Level 2 instruction; the save is answered with a
		// message and writes no result.
		PosContext ctx = call("PosSaveBofResut-service", form);
		assertEquals(" 指示尚未下发!", msg(ctx));
		assertNull(one("SELECT CHARGE_NO FROM TBG02_BOF_RESULT WHERE CHARGE_NO = 'JGS2000009'"));
	}

	/** a charge already in the master (CH_COM) with its progress */
	static void charge(String chargeNo, String stat, String prog) {
		// The plan charge number is 3 followed by the charge number without its first character:
		// JGS3100001 gives 3GS3100001. Both weights start at 150.
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PLAN_CHARGE_NO, STL_GRD, CHARGE_STAT, CUR_PROG_CD, BOF_TAPPING_WGT, CHARGE_WGT)"
				+ " VALUES ('" + chargeNo + "', '3" + chargeNo.substring(1) + "', 'GS-Q235', '" + stat + "', '" + prog + "', 150, 150)");
	}

	@Test
	public void casResultMakesTheChargeMaster() {
		// The plan is already in status B and no charge master row exists yet; the CAS save
		// creates it.
		plan("3GS3000001", "B", 1);
		String[] form = { "rowStutsFlag", "u", "CHARGE_NO", "JGS3000001", "PLAN_CHARGE_NO", "3GS3000001", "XIN_DATE", "20310715",
				"CAS_NO", "C1", "WKSHIFT", "1", "WKGROUP", "A", "EMP_ID", "E1", "ARRIV_WGT", "150", "CAS_TREAT_WGT", "149.5",
				"TREAT_BEF_O2_WGT", "3", "TREAT_AFT_O2_WGT", "2", "AR_GAS_USE_WGT", "10", "rowStuts3", "i", "MAINRAW_CD", "B07",
				"MAINRAW_WGT", "0.8" };
		call("PosSaveCasResult-service", form);
		assertEquals(0, new BigDecimal("149.5").compareTo((BigDecimal) one("SELECT CAS_TREAT_WGT FROM TBG02_CAS_RESULT WHERE CHARGE_NO = 'JGS3000001'")));
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS3000001'").get(0);
		assertEquals("JCF", ch.get("CUR_PROG_CD"));
		assertEquals("C1", ch.get("ACT_EQ_CD"));
		// The cast number comes from the plan charge, where plan() stored CAST- followed by the
		// plan number.
		assertEquals("CAST-3GS3000001", ch.get("CAST_MANA_NO"));
		assertEquals("B", one("SELECT STATUS_CD FROM TBF01_CHARGE_IDX WHERE CHARGE_MANA_NO = '3GS3000001'"));
		assertEquals(0, new BigDecimal("0.8").compareTo((BigDecimal) one("SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'JGS3000001' AND PROC_CD = 'JC'")));
		// without a Level-2 instruction nothing at all is saved
		form[3] = "JGS3000009";
		// Changing both the charge number and the plan number leaves a charge with no plan and no
		// Level 2 instruction.
		form[5] = "";
		call("PosSaveCasResult-service", form);
		assertNull(one("SELECT CHARGE_NO FROM TBG02_CAS_RESULT WHERE CHARGE_NO = 'JGS3000009'"));
		// The material grid is not stored either, so the refusal comes before any write.
		assertNull(one("SELECT CHARGE_NO FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'JGS3000009'"));
	}

	@Test
	public void rhResultMovesTheChargeToRh() {
		// The plan has no slabs. Only the charge master row is needed, in status 2 at JCF.
		plan("3GS3100001", "B", 0);
		charge("JGS3100001", "2", "JCF");
		String[] form = { "rowStutsFlag", "u", "CHARGE_NO", "JGS3100001", "PLAN_CHARGE_NO", "", "XIN_DATE", "20310715", "RH_NO", "R1",
				"WKSHIFT", "1", "WKGROUP", "A", "EMP_ID", "E1", "ARRV_WGT", "150", "RH_TREAT_WGT", "148", "STEAM_USE_WGT", "5",
				"AR_WGT", "1", "O2_WGT", "2", "N2_WGT", "3", "RH_DEP_TEMP", "1580", "rowStuts4", "i", "MAINRAW_CD", "B09", "MAINRAW_WGT", "0.3" };
		call("PosSaveRhResult-service", form);
		// form[19] is the RH_TREAT_WGT value; the second save rewrites it to 147.
		form[19] = "147";
		call("PosSaveRhResult-service", form);
		assertEquals(147, num(one("SELECT RH_TREAT_WGT FROM TBG02_RH_RESULT WHERE CHARGE_NO = 'JGS3100001'")));
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS3100001'").get(0);
		assertEquals("JRF", ch.get("CUR_PROG_CD"));
		assertEquals("R1", ch.get("ACT_EQ_CD"));
		// The charge weight follows the latest RH treatment weight.
		assertEquals(147, num(ch.get("CHARGE_WGT")));
		assertEquals(0, new BigDecimal("0.3").compareTo((BigDecimal) one("SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'JGS3100001' AND PROC_CD = 'JH'")));
	}

	/**
	 * Builds an LF form from the charge number and the LF treatment weight. The VD tests send the
	 * same fields, and their results land in the LF result table.
	 */
	private static String[] lfForm(String chargeNo, String wgt) {
		return new String[] { "rowStutsFlag", "u", "CHARGE_NO", chargeNo, "PLAN_CHARGE_NO", "", "XIN_DATE", "20310715", "LF_NO", "L2",
				"WKSHIFT", "1", "WKGROUP", "A", "EMP_ID", "E1", "ARRV_WGT", "150", "LF_TREAT_WGT", wgt, "TREAT_BEF_O2_WGT", "1",
				"TREAT_AFT_O2_WGT", "1", "AR_GAS_USE_WGT", "2", "ELECPWR_USE_WGT", "3000", "O2_USE_WGT", "1", "LF_ARRV_DTIME",
				"20310715100000", "LF_STA_DTIME", "20310715101000", "LF_END_DTIME", "20310715103000", "LF_DEP_DTIME", "20310715104000",
				"ELECFLOW_STA_DTIME", "20310715101500", "LF_TREAT_HOUR", "30", "AR_GAS_BLOW_HOUR", "20", "ELECFLOW_HOUR", "15",
				"ELECTROD_CONTACT_QNTY_1", "1", "ELECTROD_CONTACT_QNTY_2", "2", "ELECTROD_CONTACT_QNTY_3", "3", "rowStuts3", "i",
				"MAINRAW_CD", "B11", "MAINRAW_WGT", "0.2" };
	}

	@Test
	public void lfResultMovesTheChargeFromRhToLf() {
		// The charge is in status 2 at RH (JRF), so the LF save moves it on.
		plan("3GS3200001", "B", 0);
		charge("JGS3200001", "2", "JRF");
		call("PosSaveLfResult-service", lfForm("JGS3200001", "146"));
		assertEquals(146, num(one("SELECT LF_TREAT_WGT FROM TBG02_LF_RESULT WHERE CHARGE_NO = 'JGS3200001'")));
		assertEquals("20310715103000", one("SELECT LF_END_DTIME FROM TBG02_LF_RESULT WHERE CHARGE_NO = 'JGS3200001'"));
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS3200001'").get(0);
		assertEquals("JLF", ch.get("CUR_PROG_CD"));
		// The step the charge left is kept in BEF_PROG_CD.
		assertEquals("JRF", ch.get("BEF_PROG_CD"));
		assertEquals(0, new BigDecimal("0.2").compareTo((BigDecimal) one("SELECT MAT_WGT FROM TBG02_MTL_INPUT WHERE CHARGE_NO = 'JGS3200001' AND PROC_CD = 'JL'")));
	}

	@Test
	public void lfResultSavedAgainKeepsTheWeightOfTheCharge() {
		plan("3GS3200002", "B", 0);
		charge("JGS3200002", "2", "JRF");
		call("PosSaveLfResult-service", lfForm("JGS3200002", "146"));
		call("PosSaveLfResult-service", lfForm("JGS3200002", "145"));
		// The expected weight is 145, not 146, because the second save overwrites the charge
		// weight.
		assertEquals(145, num(one("SELECT CHARGE_WGT FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS3200002'")));
	}

	@Test
	public void vdResultIsKeptWithTheLfResults() {
		plan("3GS3300001", "B", 0);
		// Status 1 at the converter, to check that VD leaves a charge outside status 2 where it
		// is.
		charge("JGS3300001", "1", "JBF");
		call("PosSaveVDResult-service", lfForm("JGS3300001", "145"));
		call("PosSaveVDResult-service", lfForm("JGS3300001", "144"));
		// The second VD save updates the LF result row rather than adding one.
		assertEquals(144, num(one("SELECT LF_TREAT_WGT FROM TBG02_LF_RESULT WHERE CHARGE_NO = 'JGS3300001'")));
		// a charge not in status 2 keeps its progress
		assertEquals("JBF", one("SELECT CUR_PROG_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS3300001'"));
	}

	@Test
	public void casterResultRegistersThenCastsTheCharge() {
		// The plan is in status A and no charge master row exists yet.
		plan("3GS3400001", "A", 0);
		String[] form = { "status", "u", "CHARGE_NO", "JGS3400001", "PLAN_CHARGE_NO", "", "CAST_END_YN", "N", "XIN_DATE", "20310715",
				"CC_DEVNO", "J1", "WKSHIFT", "1", "WKGROUP", "A", "REG_ID", "E1", "STLMELT_WGT", "149", "CC_END_STLMELT_USE_WGT", "140",
				"REM_WGT_IN_TD", "2", "CC_YIELD", "97.5", "STLMELT_TEMP", "1545" };
		// The first save, with CAST_END_YN N, already registers the charge at JJB and moves the
		// plan to B.
		call("PosSaveCCMResult-service", form);
		assertEquals("B", one("SELECT STATUS_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '3GS3400001'"));
		assertEquals("JJB", one("SELECT CUR_PROG_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS3400001'"));
		// form[7] is the CAST_END_YN value. Ending the cast keeps progress JJB and writes device
		// J1 and weight 149.
		form[7] = "Y";
		call("PosSaveCCMResult-service", form);
		assertEquals("Y", one("SELECT CAST_END_YN FROM TBG02_CC_RESULT WHERE CHARGE_NO = 'JGS3400001'"));
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS3400001'").get(0);
		assertEquals("JJB", ch.get("CUR_PROG_CD"));
		assertEquals("J1", ch.get("ACT_EQ_CD"));
		assertEquals(149, num(ch.get("CHARGE_WGT")));

		// the caster search returns the result and the last analysis at the caster
		sql("INSERT INTO TBG02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL) VALUES ('JGS3400001', 'JJ', 1, 'C', 0.18)",
				"INSERT INTO TBG02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL) VALUES ('JGS3400001', 'JJ', 2, 'C', 0.17)");
		// The charge has two caster analyses, sequences 1 and 2; the search returns only the later
		// one, 0.17.
		PosContext ctx = call("PosSearchCCMResult-service", "CHARGE_NO", "JGS3400001");
		assertEquals(1, ((PosRowSet) ctx.get("CCMResult")).count());
		PosRowSet chem = (PosRowSet) ctx.get("CCMChemResult");
		assertEquals(1, chem.count());
		// CHEM_VAL comes back as a String here, so it is parsed before comparing.
		assertEquals(0, new BigDecimal("0.17").compareTo(new BigDecimal((String) chem.next().getAttribute("CHEM_VAL"))));
		// a charge without caster result has no analysis looked up
		ctx = call("PosSearchCCMResult-service", "CHARGE_NO", "JGS3400009");
		// JGS3400009 has no caster result, so the analysis key is not set at all.
		assertNull(ctx.get("CCMChemResult"));
	}

	/** A new charge whose slab plan stands under the charge number itself gets the planned slab. */
	private static void newChargeGetsItsSlab(String charge, String service, String... form) {
		// Unlike the other tests, the plan is stored under the J charge number itself, and that
		// same number is sent as both CHARGE_NO and PLAN_CHARGE_NO.
		plan(charge, "B", 1);
		call(service, concat(form, "CHARGE_NO", charge, "PLAN_CHARGE_NO", charge));
		// Slab charge + 010 must carry plan slab charge + 010, ORDGS1 as both current and former
		// order, and the charge number.
		assertEquals(charge + "010|ORDGS1|ORDGS1|" + charge, one("SELECT PLAN_SLAB_NO || '|' || ORD_NO || '|' || BF_ORD_NO || '|' || CHARGE_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", charge + "010"));
	}

	@Test
	public void casResultMakesTheSlabsOfANewCharge() {
		newChargeGetsItsSlab("JGS3500001", "PosSaveCasResult-service", "rowStutsFlag", "u", "XIN_DATE", "20310715", "CAS_NO", "C1", "WKSHIFT", "1",
				"WKGROUP", "A", "EMP_ID", "E1", "ARRIV_WGT", "150", "CAS_TREAT_WGT", "149", "TREAT_BEF_O2_WGT", "3", "TREAT_AFT_O2_WGT", "2",
				"AR_GAS_USE_WGT", "10", "rowStuts3", "i", "MAINRAW_CD", "B07", "MAINRAW_WGT", "0.8");
	}

	@Test
	public void rhResultMakesTheSlabsOfANewCharge() {
		newChargeGetsItsSlab("JGS3500002", "PosSaveRhResult-service", "rowStutsFlag", "u", "XIN_DATE", "20310715", "RH_NO", "R1", "WKSHIFT", "1",
				"WKGROUP", "A", "EMP_ID", "E1", "ARRV_WGT", "150", "RH_TREAT_WGT", "148", "STEAM_USE_WGT", "5", "AR_WGT", "1", "O2_WGT", "2",
				"N2_WGT", "3", "RH_DEP_TEMP", "1580", "rowStuts4", "i", "MAINRAW_CD", "B09", "MAINRAW_WGT", "0.3");
	}

	@Test
	public void lfResultMakesTheSlabsOfANewCharge() {
		newChargeGetsItsSlab("JGS3500003", "PosSaveLfResult-service", lfForm("JGS3500003", "146"));
	}

	@Test
	public void vdResultMakesTheSlabsOfANewCharge() {
		newChargeGetsItsSlab("JGS3500004", "PosSaveVDResult-service", lfForm("JGS3500004", "146"));
	}

	@Test
	public void casterResultMakesTheSlabsOfANewCharge() {
		newChargeGetsItsSlab("JGS3500005", "PosSaveCCMResult-service", "status", "u", "CAST_END_YN", "Y", "XIN_DATE", "20310715", "CC_DEVNO", "J1",
				"WKSHIFT", "1", "WKGROUP", "A", "REG_ID", "E1", "STLMELT_WGT", "149", "CC_END_STLMELT_USE_WGT", "140", "REM_WGT_IN_TD", "2",
				"CC_YIELD", "97.5", "STLMELT_TEMP", "1545");
	}

	@Test
	public void casterResultCopiesEveryCutOfThePlanSlab() {
		plan("JGS3500006", "B", 1);
		// Adds a second cut 02 to the single plan slab by selecting its edit sequence, so the slab
		// has two cuts.
		sql("INSERT INTO TBF01_SPEC_SLAB_D (SLAB_EDT_SEQ, SLAB_CUT_SEQ, SLAB_THK, SLAB_WTH, SLAB_LEN, ORD_NO, ORD_SEQ, ORD_FL, STATUS_CD)"
				+ " SELECT SLAB_EDT_SEQ, '02', 230, 1500, 4000, 'ORDGS1', '02', '1', 'B' FROM TBF01_SPEC_SLAB WHERE SLAB_MANA_NO = 'JGS3500006010'");
		call("PosSaveCCMResult-service", "status", "u", "CHARGE_NO", "JGS3500006", "PLAN_CHARGE_NO", "JGS3500006", "CAST_END_YN", "Y",
				"XIN_DATE", "20310715", "CC_DEVNO", "J1", "WKSHIFT", "1", "WKGROUP", "A", "REG_ID", "E1", "STLMELT_WGT", "149",
				"CC_END_STLMELT_USE_WGT", "140", "REM_WGT_IN_TD", "2", "CC_YIELD", "97.5", "STLMELT_TEMP", "1545");
		// Both cuts become cut rows of the cast slab.
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG02_SLAB_COMM_D WHERE SLAB_NO = 'JGS3500006010'"));
	}

	/** a slab of a charge: <charge><seq>, plan slab 3... with the same characters */
	static void slab(String slabNo, String stat, String prog, String wgt) {
		// The charge is the first ten characters: JGS4100001010 gives charge JGS4100001 and plan
		// slab 3GS4100001010. SUB_SLAB_NO starts at 000.
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, PLAN_SLAB_NO, SUB_SLAB_NO, CHARGE_NO, STL_GRD, SLAB_STAT, CUR_PROG_CD, SLAB_WGT, SLAB_RT)"
				+ " VALUES ('" + slabNo + "', '3" + slabNo.substring(1) + "', '000', '" + slabNo.substring(0, 10) + "', 'GS-Q235', '" + stat
				+ "', '" + prog + "', " + wgt + ", 'H')");
	}



	@Test
	public void slabsAreCreatedFromThePlanOnce() {
		plan("3GS4000001", "B", 2);
		call("PosCreateSlab-service", "CHARGE_NO", "JGS4000001", "PLAN_CHARGE_NO", "3GS4000001");
		// A second identical call must not add slabs.
		call("PosCreateSlab-service", "CHARGE_NO", "JGS4000001", "PLAN_CHARGE_NO", "3GS4000001");
		List<Map<String, Object>> slabs = rows("SELECT * FROM TBG02_SLAB_COMM WHERE CHARGE_NO = 'JGS4000001' ORDER BY SLAB_NO");
		assertEquals(2, slabs.size());
		// Slab numbers keep the plan slab's suffix after the J charge number.
		assertEquals("JGS4000001010", slabs.get(0).get("SLAB_NO"));
		assertEquals("3GS4000001010", slabs.get(0).get("PLAN_SLAB_NO"));
		assertEquals("ORDGS1", slabs.get(0).get("ORD_NO"));
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG02_SLAB_COMM_D WHERE SLAB_NO LIKE 'JGS4000001%'"));
		// a finished charge gets no slabs
		plan("3GS4000002", "B", 1);
		// Status 3 marks the charge as finished, so slab creation is refused and writes no slab.
		charge("JGS4000002", "3", "JJB");
		PosContext ctx = call("PosCreateSlab-service", "CHARGE_NO", "JGS4000002", "PLAN_CHARGE_NO", "3GS4000002");
		assertEquals("炉次已经结束，不能操作", msg(ctx));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG02_SLAB_COMM WHERE CHARGE_NO = 'JGS4000002'"));
	}

	@Test
	public void recutRebuildsTheChargeFromThePlan() {
		plan("3GS4100001", "B", 2);
		// A finished charge with slabs 010 and 030, while the plan has slabs 010 and 020.
		charge("JGS4100001", "3", "JJB");
		slab("JGS4100001010", "1", "RAB", "24");
		slab("JGS4100001030", "1", "RAB", "24");
		PosContext ctx = call("PosSaveSlabRecut-service", "CHARGE_NO", "JGS4100001");
		assertEquals("操作成功！", msg(ctx));
		// The recut rebuilds the slabs from the plan, giving 010 and 020 in status 0; 030, which
		// is not in the plan, is gone.
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG02_SLAB_COMM WHERE CHARGE_NO = 'JGS4100001' AND SLAB_STAT = '0'"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'JGS4100001030'"));
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS4100001'").get(0);
		assertEquals("JJB", ch.get("CUR_PROG_CD"));
		// The charge returns to status 2 at the caster, with one charge detail row.
		assertEquals("2", ch.get("CHARGE_STAT"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_CHARGE_COMM_D WHERE CHARGE_NO = 'JGS4100001'"));
		// a slab already in a rolling plan blocks the recut
		charge("JGS4100002", "3", "JJB");
		// Progress RBB on the slab means it is in a rolling plan, which blocks the recut.
		slab("JGS4100002010", "1", "RBB", "24");
		ctx = call("PosSaveSlabRecut-service", "CHARGE_NO", "JGS4100002");
		assertTrue(msg(ctx).contains("订单材"));
		// The blocked slab keeps its progress.
		assertEquals("RBB", one("SELECT CUR_PROG_CD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'JGS4100002010'"));
	}

	@Test
	public void checkedStockSlabsAreEnteredOnce() {
		slab("JGS4150001010", "1", "RRC", "20");
		// Three rows are marked for insert, and CHK chooses which are taken. Only the first two
		// are checked, and the first already exists.
		PosContext ctx = call("saveSlabdata-service", "rowStuts", "i|i|i", "CHK", "Y|Y|N", "SLAB_NO", "JGS4150001010|JGS4150002010|JGS4150003010",
				"SLAB_LEN", "9000|9100|9200", "SLAB_THK", "230|230|230", "SLAB_WTH", "1500|1500|1500", "SLAB_WGT", "24|25|26",
				"STL_GRD", "GS-Q235|GS-Q235|GS-Q235", "SLAB_RT", "H|H|H");
		// Here rs holds the text SLAB_NO, not a row set.
		assertEquals("SLAB_NO", ctx.get("rs"));
		assertEquals(25, num(one("SELECT SLAB_WGT FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'JGS4150002010'")));
		// The unchecked third row is not entered.
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'JGS4150003010'"));
	}

	@Test
	public void slabsGoToTheScaleAndTheWeighingIsTakenOver() {
		String[] form = { "rowStuts", "i", "CHARGE_NO", "JGS4160001", "SLAB_NO", "JGS4160001010", "CC_DEVNO", "J1", "STL_GRD", "GS-Q235",
				"FLAG", "1", "PLY", "230", "WIDTH", "1500", "LEN", "9000", "QUANTITY", "1", "THEOR_WGT", "24.4", "HEATOVERFLAG", "N",
				"CUTTIME", "20310715120000" };
		// The first save queues the slab for the scale with state 0.
		call("PosSaveSlabCutting_1-service", form);
		assertEquals("0", one("SELECT STATE FROM TB_SLAB_WGT_SEND WHERE SLAB_NO = 'JGS4160001010'"));
		// A weighing record for the slab arrives with flag 0.
		sql("INSERT INTO TB_SLAB_WGT_REC (WGT_SEQ, CHARGE_NO, SLAB_NO, REAL_WGT, REVERT_TIME, FLAG) VALUES ('W1', 'JGS4160001', 'JGS4160001010', 24.8, '20310715123000', '0')");
		// The second identical save takes the weighing record over.
		call("PosSaveSlabCutting_1-service", form);
		Map<String, Object> sent = rows("SELECT * FROM TB_SLAB_WGT_SEND WHERE SLAB_NO = 'JGS4160001010'").get(0);
		assertEquals(0, new BigDecimal("24.8").compareTo((BigDecimal) sent.get("REAL_WGT")));
		assertEquals("W1", sent.get("WGT_SEQ"));
		// The taken-over record is flagged 1.
		assertEquals("1", one("SELECT FLAG FROM TB_SLAB_WGT_REC WHERE SLAB_NO = 'JGS4160001010'"));
	}

	@Test
	public void slabsMoveToTheNextCharge() {
		// Only the target charge has a plan.
		plan("3GS4200002", "B", 1);
		charge("JGS4200001", "2", "JJB");
		charge("JGS4200002", "2", "JJB");
		slab("JGS4200001010", "1", "RAB", "24");
		slab("JGS4200001020", "1", "RAB", "23");
		slab("JGS4200002010", "1", "RAB", "24");
		// MoveFl D moves slab 020 of JGS4200001 to JGS4200002. The service answers YY.
		PosContext ctx = call("PosUpdateCutSchedu-service", "rowStatus", "u", "CHK", "Y", "SLAB_NO", "JGS4200001020", "MoveFl", "D",
				"NxtChargeNo", "JGS4200002");
		assertEquals("YY", msg(ctx));
		// The moved slab is renumbered as JGS4200002020 and keeps its weight of 23.
		Map<String, Object> moved = rows("SELECT * FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'JGS4200002020'").get(0);
		assertEquals("JGS4200002", moved.get("CHARGE_NO"));
		assertEquals(23, num(moved.get("SLAB_WGT")));
		assertEquals(1, num(one("SELECT SLAB_CNT FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS4200002'")));
		// an unknown move kind is refused before anything is done
		ctx = call("PosUpdateCutSchedu-service", "rowStatus", "u", "CHK", "Y", "SLAB_NO", "JGS4200001010", "MoveFl", "X", "NxtChargeNo", "JGS4200002");
		// An unknown move kind is answered with ERRORS.
		assertEquals("ERRORS", msg(ctx));
	}

	@Test
	public void slabsMoveInFrontOfTheNextCharge() {
		plan("3GS4250001", "B", 1);
		charge("JGS4250001", "2", "JJB");
		charge("JGS4250002", "2", "JJB");
		slab("JGS4250001010", "1", "RAB", "24");
		slab("JGS4250002010", "1", "RAB", "24");
		PosContext ctx = call("PosUpdateCutSchedu-service", "rowStatus", "u", "CHK", "Y", "SLAB_NO", "JGS4250001010", "MoveFl", "I",
				"NxtChargeNo", "JGS4250002");
		assertEquals("YY", msg(ctx));
		assertEquals("JGS4250002", one("SELECT CHARGE_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'JGS4250002020'"));
	}

	@Test
	public void chargeIsSplitIntoASubCharge() {
		charge("JGS4300001", "2", "JJB");
		slab("JGS4300001010", "1", "RAB", "24");
		sql("INSERT INTO TBG02_CHARGE_COMM_D (CHARGE_NO, SUB_CHARGE_NO) VALUES ('JGS4300001', 'JGS4300001')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('GS01', '01', 'JGS4300001010')",
				"INSERT INTO TBG02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL) VALUES ('JGS4300001', 'JJ', 1, 'C', 0.18)");
		// DIVIDE_TYPE S with SUB_CHARGE_CODE A splits the slab off into a sub-charge named by the
		// first nine characters of the charge plus the code: JGS430000 + A gives JGS430000A.
		PosContext ctx = call("XinDivideCharge-service", "CHK", "Y", "DIVIDE_TYPE", "S", "CHARGE_NO", "JGS4300001", "SUB_CHARGE_NO",
				"JGS4300001", "SUB_SLAB_NO", "JGS4300001010", "SUB_CHARGE_CODE", "A", "REG_ID", "E1", "REG_SHIFT", "1", "REG_GROUP", "A",
				"CHEM_SEQ", "1", "CHARGE_WGT", "24", "SLAB_WGT", "24");
		assertEquals(" 操作成功! ", msg(ctx));
		assertEquals("Y", one("SELECT DIVIDE_YN FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS4300001'"));
		// The slab now belongs to the sub-charge.
		assertEquals("JGS430000A", one("SELECT CHARGE_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'JGS4300001010'"));
		assertEquals(24, num(one("SELECT CHARGE_WGT FROM TBG02_CHARGE_COMM_D WHERE CHARGE_NO = 'JGS430000A'")));
		// The charge detail row passes from the charge to the sub-charge, with weight 24.
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG02_CHARGE_COMM_D WHERE CHARGE_NO = 'JGS4300001'"));
		// The slab's place in yard GS01 is cleared.
		assertNull(one("SELECT SLAB_NO FROM TBG04_SLAB_YARD WHERE YARD_ADDR = 'GS01'"));
		// The caster analysis is copied to the sub-charge.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_CHARGE_CHEM WHERE CHARGE_NO = 'JGS430000A'"));
		// without a split kind nothing happens
		call("XinDivideCharge-service", "CHK", "Y", "CHARGE_NO", "JGS4300001");
		// A call without DIVIDE_TYPE changes nothing, so the sub-charge still has one detail row.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_CHARGE_COMM_D WHERE CHARGE_NO = 'JGS430000A'"));
		// two checked rows: each sub-charge takes the analysis
		charge("JGS4310001", "2", "JJB");
		slab("JGS4310001010", "1", "RAB", "24");
		slab("JGS4310001020", "1", "RAB", "24");
		sql("INSERT INTO TBG02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL) VALUES ('JGS4310001', 'JJ', 1, 'C', 0.18)");
		// Two checked rows with codes A and B give sub-charges JGS431000A and JGS431000B, and each
		// gets a copy of the analysis.
		call("XinDivideCharge-service", "CHK", "Y|Y", "DIVIDE_TYPE", "S|S", "CHARGE_NO", "JGS4310001|JGS4310001", "SUB_CHARGE_NO", "JGS4310001|JGS4310001",
				"SUB_SLAB_NO", "JGS4310001010|JGS4310001020", "SUB_CHARGE_CODE", "A|B", "REG_ID", "E1|E1", "REG_SHIFT", "1|1", "REG_GROUP", "A|A",
				"CHEM_SEQ", "1|1", "CHARGE_WGT", "48|48", "SLAB_WGT", "24|24");
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG02_CHARGE_CHEM WHERE CHARGE_NO IN ('JGS431000A', 'JGS431000B')"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void chemistryGridsShowLimitsAndAnalyses() {
		charge("JGS4400001", "2", "JJB");
		// The grade gets a C limit for caster internal control (0.2) and for release (0.21), and
		// the charge gets one caster analysis with C and MN.
		sql("UPDATE TBG02_CHARGE_COMM SET STL_GRD = 'GS-CHEM' WHERE CHARGE_NO = 'JGS4400001'",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_MAX) VALUES ('GS-CHEM', 'JJ', 'C', 0.2)",
				"INSERT INTO TBB01_TAFAC_INGR (TAFAC_STL_GRD, CHEM_CD, CHEM_MAX) VALUES ('GS-CHEM', 'C', 0.21)",
				"INSERT INTO TBG02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL) VALUES ('JGS4400001', 'JJ', 1, 'C', 0.18)",
				"INSERT INTO TBG02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL) VALUES ('JGS4400001', 'JJ', 1, 'MN', 1.2)");
		// one process (JJ: caster), then every process (1)
		for (String proc : new String[] { "JJ", "1" }) {
			// SUBPROC picks the process; 1 asks for every process.
			PosContext ctx = call("XinChemEdit-service", "CHARGE_NO", "JGS4400001", "SUBPROC", proc);
			assertNotNull(ctx.get("ChemNM"));
			// The grid's key depends on SUBPROC: CchmResult for every process, JJchmResult for the
			// caster alone.
			List<Map<String, String>> grid = (List<Map<String, String>>) ctx.get("1".equals(proc) ? "CchmResult" : "JJchmResult");
			// rows: internal control, steel release, product release, then the analyses
			assertEquals("炼钢内控", grid.get(0).get("xm"));
			// Row 0 holds the internal-control limit and row 1 the release limit, each read as
			// text and parsed.
			assertEquals(0, new BigDecimal("0.2").compareTo(new BigDecimal(grid.get(0).get("C"))));
			assertEquals(0, new BigDecimal("0.21").compareTo(new BigDecimal(grid.get(1).get("C"))));
			assertEquals(0, new BigDecimal("1.2").compareTo(new BigDecimal(grid.get(4).get("MN"))));
			// The MN value of the analysis sits in row 4, whose label is checked here.
			assertEquals("第2次", grid.get(4).get("xm"));
		}
	}

	@Test
	public void dailyProductionIsEnteredThenCorrected() {
		String[] form = { "PRD_YYYYMM", "203107", "PRD_DD", "15", "PRD_HOT_COIL_CH_CNT", "12", "PRD_HOT_COIL_CH_QTY", "1800",
				"PRD_PLAT_CH_CNT", "3", "PRD_PLAT_CH_QTY", "450", "PRD_COLD_COIL_CH_CNT", "0", "PRD_COLD_COIL_CH_QTY", "0",
				"PRD_OUT_SLAB_CH_CNT", "1", "PRD_OUT_SLAB_CH_QTY", "150", "PRD_HOT_COIL_SLAB_QTY", "1750", "PRD_PLAT_SLAB_QTY", "440",
				"PRD_COLD_COIL_SLAB_QTY", "0", "PRD_OUT_SLAB_SLAB_QTY", "148", "PRD_HOT_COIL_QTY", "1700", "PRD_COIL_COIL_QTY", "0" };
		// The first save for the day inserts the report row.
		call("SavePRD_QTY-service", form);
		// form[5] is the PRD_HOT_COIL_CH_CNT value, raised to 13.
		form[5] = "13";
		call("SavePRD_QTY-service", form);
		List<Map<String, Object>> rep = rows("SELECT * FROM TBG02_SMS_DAILY_REPORT WHERE REP_DATE = '20310715'");
		// Only one row exists, because the second save updated it.
		assertEquals(1, rep.size());
		assertEquals(13, num(rep.get(0).get("PRD_HOT_COIL_CH_CNT")));
		assertEquals(440, num(rep.get(0).get("PRD_PLAT_SLAB_QTY")));
		// both saves are in the site log
		assertEquals(1L, count("SELECT COUNT(*) FROM TBZ01_SITE_LOG WHERE QUERY_ID = 'UIG020200_01.insert' AND PARAMS LIKE '[203107, 15,%'"));
		// The site log holds the insert, whose parameters begin with the year-month and the day,
		// and the update, whose first parameter is the new count 13.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBZ01_SITE_LOG WHERE QUERY_ID = 'UIG020200_01.update' AND PARAMS LIKE '[13,%'"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void dailyReportCountsTheDayAndTheMonth() {
		// Three finished charges, each with one slab of weight 24 cut on the report day. Charge
		// 1's converter work date is the day before; charges 2 and 3 fall on the report day.
		// Charge 3's slab has ORD_FL 2.
		for (int i = 1; i <= 3; i++) {
			String c = "JGS450000" + i;
			charge(c, "3", "JJB");
			sql("UPDATE TBG02_CHARGE_COMM SET SLAB_RT = 'H' WHERE CHARGE_NO = '" + c + "'",
					"INSERT INTO TBG02_BOF_RESULT (CHARGE_NO, WORK_DATE, TAPPING_WGT) VALUES ('" + c + "', '2032031" + (i == 1 ? 0 : 1) + "', 150)");
			slab(c + "010", "1", "RRC", "24");
			sql("UPDATE TBG02_SLAB_COMM SET RST_SLAB_CUT_DTIME = '20320311080000', ORD_FL = '" + (i == 3 ? "2" : "1") + "' WHERE SLAB_NO = '" + c + "010'");
		}
		// The slab of charge 1 is marked with MISSNO_CLF 2 on the report day.
		sql("UPDATE TBG02_SLAB_COMM SET MISSNO_CLF = '2', MISSNO_DTIME = '20320311090000' WHERE SLAB_NO = 'JGS4500001010'");
		PosContext ctx = call("PosSMSReportEdit-service", "REP_DATE", "20320311");
		List<Map<String, String>> prod = (List<Map<String, String>>) ctx.get("ProdEdit");
		assertEquals(6, prod.size());
		assertEquals("热轧材", prod.get(0).get("REP_MTL_CLF"));
		// The day count is 2 (charges 2 and 3) and the period count is 3 (all three).
		assertEquals("2", prod.get(0).get("RST_CH_CNT"));
		assertEquals("3", prod.get(0).get("RST_CH_T_CNT"));
		assertEquals("3", prod.get(0).get("RST_SL_CNT"));
		// Row 5 carries the total: three charges of 150 give 450.
		assertEquals("450", prod.get(5).get("RST_CH_T_QTY"));
		List<Map<String, String>> nonOrd = (List<Map<String, String>>) ctx.get("NonOrdEdit");
		// The slab with ORD_FL 2 counts as one non-order slab.
		assertEquals("1", nonOrd.get(0).get("NONORD_CNT"));
		assertEquals("1", nonOrd.get(3).get("NONORD_T_CNT"));
		List<Map<String, String>> scrap = (List<Map<String, String>>) ctx.get("ScrapEdit");
		assertNull(scrap.get(0).get("SCRAP_QTY"));
		// The marked slab's 24 appears in row 1, while row 0 stays empty.
		assertEquals("24", scrap.get(1).get("SCRAP_QTY"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void rawMaterialsOfTheConverterChargesArePivoted() {
		charge("JGS4510001", "3", "JJB");
		charge("JGS4510002", "3", "JJB");
		sql("INSERT INTO TBG02_BOF_RESULT (CHARGE_NO, WORK_DATE) VALUES ('JGS4510001', '20320401')",
				"INSERT INTO TBG02_BOF_RESULT (CHARGE_NO, WORK_DATE) VALUES ('JGS4510002', '20320401')",
				"INSERT INTO TBG02_MTL_INPUT (CHARGE_NO, PROC_CD, MAT_CD, MAT_WGT) VALUES ('JGS4510001', 'JB', 'H01', 130)",
				"INSERT INTO TBG02_MTL_INPUT (CHARGE_NO, PROC_CD, MAT_CD, MAT_WGT) VALUES ('JGS4510001', 'JB', 'B03', 2)",
				"INSERT INTO TBG02_MTL_INPUT (CHARGE_NO, PROC_CD, MAT_CD, MAT_WGT) VALUES ('JGS4510001', 'JS', 'S02', 20)");
		// Selects the converter charges of one work date; both charges qualify.
		PosContext ctx = call("PosMatChargeNoEdit-service", "PROC_CD", "JB", "FROM_DATE", "20320401", "TO_DATE", "20320401");
		List<Map<String, Object>> charges = (List<Map<String, Object>>) ctx.get("EditCharge");
		assertEquals(2, charges.size());
		// the charge without materials is left out of the materials
		List<Map<String, Object>> raw = (List<Map<String, Object>>) ctx.get("MainRawResult");
		assertEquals(1, raw.size());
		assertEquals("JGS4510001", raw.get(0).get("CHARGE_NO"));
		// Materials become columns. With these inputs TOT_S is 130, the H01 weight alone rather
		// than the sum of the three.
		assertEquals(130, num(raw.get(0).get("S01")));
		assertEquals(2, num(raw.get(0).get("S23")));
		assertEquals(20, num(raw.get(0).get("S62")));
		assertEquals(130, num(raw.get(0).get("TOT_S")));
	}

	@Test
	public void returnedChargeGivesItsSteelToTheNextPlanCharge() {
		// Two plans of one cast, set just below: 3GS4600001 in status B and 3GS4600002 still in A.
		plan("3GS4600001", "B", 1);
		plan("3GS4600002", "A", 1);
		sql("UPDATE TBF01_SPEC_CHARGE SET CAST_MANA_NO = 'CAST-GS46' WHERE CHARGE_MANA_NO LIKE '3GS46%'");
		charge("JGS4600001", "2", "JBF");
		// its slab sent hot to the mill goes back to the plan (NIF024060, the mill plan control's service)
		slab("JGS4600001010", "1", "RBB", "24");
		sql("UPDATE TBG02_SLAB_COMM SET MILL_FL = 'Y' WHERE SLAB_NO = 'JGS4600001010'",
				"INSERT INTO TBF02_SPEC_MILL (SLAB_NO, SLAB_EDT_SEQ, ROLL_MANA_NO, ROLL_SLAB_SEQ, STATUS_CD) VALUES ('JGS4600001010', 94601, 'RGS46', 1, 'A')",
				"INSERT INTO TBF02_MILL_IDX (ROLL_MANA_NO, SLAB_EDT_SEQ, SLAB_NO, STATUS_CD) VALUES ('RGS46', 94601, 'JGS4600001010', 'A')");
		// The plan charge number is left empty, and the return happens at JB.
		PosContext ctx = call("G02-XinSaveReturnCharge-service", "CHARGE_NO", "JGS4600001", "PLAN_CHARGE_NO", "", "RTN_CHARGE_OCR_PROC",
				"JB", "RTN_CHARGE_OCR_DTIME", "20310715130000", "RTN_CHARGE_WGT", "148", "RTN_CHARGE_CAUSE_CD", "T1");
		assertEquals(" 操作成功! ", msg(ctx));
		Map<String, Object> ch = rows("SELECT * FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS4600001'").get(0);
		assertEquals(148, num(ch.get("RTN_CHARGE_WGT")));
		assertEquals("T1", ch.get("RTN_CHARGE_CAUSE_CD"));
		// The returned steel passes to the next plan charge of the same cast.
		assertEquals("3GS4600002", ch.get("NEW_PLAN_CHARGE_NO"));
		// The plan charge is closed with status C and takes the charge's progress JBF.
		assertEquals("C", one("SELECT STATUS_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '3GS4600001'"));
		assertEquals("JBF", one("SELECT CUR_PROG_CD FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '3GS4600001'"));
		// the plan slab was used by the charge's slab, so it stays as it was; the slab left the rolling plan
		assertEquals("B", one("SELECT STATUS_CD FROM TBF01_SPEC_SLAB WHERE CHARGE_MANA_NO = '3GS4600001'"));
		// Unit RGS46 loses its mill index row for the slab.
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_MILL_IDX WHERE ROLL_MANA_NO = 'RGS46'"));
		// an unknown charge is refused
		ctx = call("G02-XinSaveReturnCharge-service", "CHARGE_NO", "JGS4600009", "PLAN_CHARGE_NO", "", "RTN_CHARGE_OCR_PROC", "JB",
				"RTN_CHARGE_OCR_DTIME", "20310715130000", "RTN_CHARGE_WGT", "148", "RTN_CHARGE_CAUSE_CD", "T1");
		// A charge not in the master is answered with this message.
		assertEquals(" 无计划炉次号，操作失败! ", msg(ctx));
	}

	@Test
	public void combosAndShiftsOfTheSteelMakingScreens() {
		// Seeds material code H0G in common-code group G03001 and a shift row for the combos.
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('G03001', 'H0G', 'GS metal')",
				"INSERT INTO TEST_SHIFT (WK_DATE, WKSHIFT, WKGROUP) VALUES ('20310101', 'G', 'S')");
		PosContext ctx = call("SelectBuildCombo-service", "FLAG", "metal", "MAINRAW_CD", "H0G");
		// FLAG metal looks up the name of the given material code.
		assertEquals("GS metal", ((PosRowSet) ctx.get("CommResult")).next().getAttribute("MAINRAW_NM"));
		ctx = call("SelectBuildCombo-service", "FLAG", "wk");
		boolean metal = false;
		for (PosRowSet rs = (PosRowSet) ctx.get("WkMetalResult"); rs.hasNext();) {
			metal |= "H0G".equals(rs.next().getAttribute("SM_CD"));
		}
		assertTrue(metal);
		// FLAG wk fills WkMetalResult and leaves CommResult empty.
		assertEquals(0, ((PosRowSet) ctx.get("CommResult")).count());
		// an unknown flag answers nothing
		ctx = call("SelectBuildCombo-service", "FLAG", "other");
		// An unknown flag leaves CommResult unset.
		assertNull(ctx.get("CommResult"));

		// the shift of a day is inserted, then updated, then found
		call("RowStatusHandler-service", "rowStatus", "i", "WK_DATE", "20310802", "WKSHIFT", "1", "WKGROUP", "A");
		// A second insert for the same day acts as an update, which leaves one row with group B.
		call("RowStatusHandler-service", "rowStatus", "i", "WK_DATE", "20310802", "WKSHIFT", "1", "WKGROUP", "B");
		ctx = call("SearchSHIFT-service", "WK_DATE", "20310802");
		PosRowSet shift = (PosRowSet) ctx.get("ListResult_0");
		assertEquals(1, shift.count());
		assertEquals("B", shift.next().getAttribute("WKGROUP"));
	}

	static String[] cutForm(String slabNo, String planSlabNo, String strand1, String surplus) {
		// Splits slabNo into CHARGE_NO (the first ten characters) and SLAB_NO (the rest):
		// JGS4700001010 gives JGS4700001 and 010. strand1 fills STRAND_NO1 and surplus fills
		// SURPLMATL_YN.
		return new String[] { "rowStuts", "u", "CHK", "Y", "CUT_WKSHIFT", "1", "CUT_WKGROUP", "A", "CUT_EMP_ID", "E1", "CC_DEVNO", "J1",
				"CHARGE_NO", slabNo.substring(0, 10), "SLAB_NO", slabNo.substring(10), "PLAN_SLAB_NO", planSlabNo, "SUB_SLAB_NO", "010",
				"SLAB_THK", "230", "SLAB_WTH", "1500", "SLAB_LEN", "9000", "SLAB_WGT", "24", "ORD_FL", "1", "SLAB_SIZE_DEC_GRD", "",
				"LAST_SLAB_YN", "N", "SURPLMATL_YN", surplus, "STRAND_NO1", strand1, "STRAND_NO2", "N", "DIFF_STL_GRD_STA_END_YN", "N",
				"TW_SLAB_YN", "0" };
	}

	@Test
	public void slabCuttingRefusesIncompleteRows() {
		plan("3GS4700001", "B", 1);
		charge("JGS4700001", "2", "JJB");
		// A slab of the charge in status 0, not yet cut.
		slab("JGS4700001010", "0", "JJB", "24");
		// no row chosen
		PosContext ctx = call("PosSaveSlabCutting-service", "CHARGE_NO", "JGS4700001", "SLAB_NO", "010");
		// No CHK or rowStuts is sent, so no row is chosen.
		assertEquals(" 必须选择一行记录! ", msg(ctx));
		// a row without strand
		ctx = call("PosSaveSlabCutting-service", cutForm("JGS4700001010", "3GS4700001010", "N", ""));
		// With STRAND_NO1 N and STRAND_NO2 N the row has no strand; the message names slab 010.
		assertEquals("010 流号不能为空,操作失败! ", msg(ctx));
		// a slab without instruction
		ctx = call("PosSaveSlabCutting-service", cutForm("JGS4700001010", "3GS4700001090", "Y", ""));
		// Plan slab 3GS4700001090 does not exist, so the slab has no instruction.
		assertEquals(" 缺少板坯指示信息,操作失败! ", msg(ctx));
		// None of the refused saves cut the slab.
		assertEquals("0", one("SELECT SLAB_STAT FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'JGS4700001010'"));
	}

	@Test
	public void slabCuttingRecordsTheCutAndPlacesTheSlabInTheYard() {
		// the cut is reported to the order-status engine (NIE012070, NIE012080 of xin.glue.nui.E.E01)
		plan("3GS4800001", "B", 2);
		charge("JGS4800001", "2", "JJB");
		slab("JGS4800001010", "0", "JJB", "24");
		slab("JGS4800001020", "0", "JJB", "24");
		call("PosCreateSlab-service", "CHARGE_NO", "JGS4800001", "PLAN_CHARGE_NO", "3GS4800001");
		// Sets ORD_FL and SLAB_INGR_DEC_GRD to 1 and adds a cut. Yard column C0 gets layer 01
		// occupied and layer 02 empty, and a Level 2 device row starts with MSG_FLAG N.
		sql("UPDATE TBG02_SLAB_COMM SET ORD_FL = '1', SLAB_INGR_DEC_GRD = '1' WHERE CHARGE_NO = 'JGS4800001'",
				"INSERT INTO TBG02_SLAB_COMM_D (SLAB_NO, SLAB_CUT_SEQ, ORD_THK, ORD_WTH, COIL_INDIA) VALUES ('JGS4800001010', '01', 3, 1500, 760)",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('C0', '01', 'JGS4800009010')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('C0', '02', NULL)",
				"INSERT INTO TBG06_L2_CHARGE_DEVNO (CHARGE_NO, CC_DEVNO, MSG_FLAG) VALUES ('JGS4800001', '22', 'N')");
		String[] form = cutForm("JGS4800001010", "3GS4800001010", "Y", "");
		// form[11] is the CC_DEVNO value, changed to J2.
		form[11] = "J2";
		PosContext ctx = call("PosSaveSlabCutting-service", form);
		assertEquals("操作成功！", msg(ctx));
		Map<String, Object> slab = rows("SELECT * FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'JGS4800001010'").get(0);
		assertEquals("1", slab.get("SLAB_STAT"));
		// STRAND_NO1 Y gives strand 1, and the slab is placed at C0 with former progress JJB.
		assertEquals("1", slab.get("STRAND_NO"));
		assertEquals("C0", slab.get("CUR_LOAD_LOC"));
		assertEquals("JJB", slab.get("BEF_PROG_CD"));
		// The cutting device is written to the charge, and the Level 2 device row is flagged Y.
		assertEquals("J2", one("SELECT CC_DEVNO FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'JGS4800001'"));
		assertEquals("Y", one("SELECT MSG_FLAG FROM TBG06_L2_CHARGE_DEVNO WHERE CHARGE_NO = 'JGS4800001'"));
		// The plan slab is closed with status C.
		assertEquals("C", one("SELECT STATUS_CD FROM TBF01_SPEC_SLAB WHERE SLAB_MANA_NO = '3GS4800001010'"));
		// the slab lies on top of the C0 column, the one there moved up a layer
		assertEquals("JGS4800001010", one("SELECT SLAB_NO FROM TBG04_SLAB_YARD WHERE YARD_ADDR = 'C0' AND STORELAY = '01'"));
		// The new slab takes layer 01, and the slab that lay there moves to layer 02.
		assertEquals("JGS4800009010", one("SELECT SLAB_NO FROM TBG04_SLAB_YARD WHERE YARD_ADDR = 'C0' AND STORELAY = '02'"));
		// a hot-send slab of a plan without heat class is cut too
		plan("3GS4900001", "B", 1);
		charge("JGS4900001", "2", "JJB");
		slab("JGS4900001010", "0", "JJB", "24");
		call("PosCreateSlab-service", "CHARGE_NO", "JGS4900001", "PLAN_CHARGE_NO", "3GS4900001");
		// This plan slab has MILL_FL Y and no HCR_CLF, and the cut still succeeds.
		sql("UPDATE TBG02_SLAB_COMM SET ORD_FL = '1', SLAB_INGR_DEC_GRD = '1' WHERE CHARGE_NO = 'JGS4900001'",
				"UPDATE TBF01_SPEC_SLAB SET MILL_FL = 'Y', HCR_CLF = NULL WHERE CHARGE_MANA_NO = '3GS4900001'",
				"INSERT INTO TBG02_SLAB_COMM_D (SLAB_NO, SLAB_CUT_SEQ, ORD_THK, ORD_WTH, COIL_INDIA) VALUES ('JGS4900001010', '01', 3, 1500, 760)");
		assertEquals("操作成功！", msg(call("PosSaveSlabCutting-service", cutForm("JGS4900001010", "3GS4900001010", "Y", ""))));
	}
}
