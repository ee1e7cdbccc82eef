/*
 * Runs the common quality services through the call helper of the shared test support against a
 * test database, on rows each test inserts with a B5 key prefix, and then checks tables and
 * context results. Most tests run CallProcedure-service, whose branch is picked by a screen code
 * in the request. That activity logs its errors instead of throwing them, so callProcedure
 * captures its log4j output for the run and most tests require that log to be empty. Multi-row
 * requests give pipe-separated values, one per row, and CHK or a row status chooses which rows
 * act. Failure cases check that a thrown PosException leaves the earlier changes in the tables
 * unchanged.
 */
package xin.glue.ui.B.common;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * The common quality activities (B.common), on rows of their own (keys B5...).
 */
public class CommonTest extends MesTestSupport {

	/**
	 * Table and condition are concatenated into the SQL as given, and the count is read through
	 * Number because the driver's numeric type is not fixed.
	 */
	private static long count(String table, String where) {
		return ((Number) value("SELECT COUNT(*) FROM " + table + " WHERE " + where)).longValue();
	}

	/** Runs a CallProcedure branch and returns what CallProcedure logged (it swallows its errors). */
	private static String callProcedure(PosContext[] out, String... namesAndValues) {
		// Each line holds the level and the message, so any logged line at any level makes the
		// returned text non-empty.
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), log);
		Logger.getLogger(CallProcedure.class).addAppender(appender);
		try {
			// The context comes back through out[0], because the return value is already the log
			// text.
			out[0] = call("CallProcedure-service", namesAndValues);
		} finally {
			// The appender is removed in finally so that a failing call does not leave it
			// capturing later tests.
			Logger.getLogger(CallProcedure.class).removeAppender(appender);
		}
		return log.toString();
	}

	@Test
	public void callProcedureLocksListsAndConfirmsOrders() {
		sql("INSERT INTO TBB01_ORD_DSN (ORD_NO, ORD_SEQ, CONFIRM_STAT) VALUES ('B5O0001', '01', 'W')");
		PosContext[] ctx = new PosContext[1];
		// The first branch reports the lock as LOCK_YN Y for a fresh order whose CONFIRM_STAT is
		// W.
		assertEquals("", callProcedure(ctx, "XX", "UIB015100_1"));
		assertEquals("Y", ((PosRowSet) ctx[0].get("OrdConfirmResult")).next().getAttribute("LOCK_YN"));

		// The row-status key is spelled rowStuts here, and the request confirms order B5O0001/01
		// as B5USER.
		assertEquals("", callProcedure(ctx, "XX", "UIB015100_3", "rowStuts", "u", "ORD_NO", "B5O0001", "ORD_SEQ", "01", "ID", "B5USER"));
		assertEquals("B5USER", value("SELECT CONFIRM_ID FROM TBB01_ORD_DSN WHERE ORD_NO = 'B5O0001'"));
		assertTrue(((PosRowSet) ctx[0].get("OrdConfirmResult")).count() >= 1);
		// After the confirmation, the lock of type M reads N.
		assertEquals("N", value("SELECT LOCK_YN FROM TBB01_ORD_CFM_LOCK WHERE LOCK_TP = 'M'"));

		assertEquals("", callProcedure(ctx, "XX", "UIB015100_2"));
		// The list branch now shows the order confirmed with status C.
		assertEquals("C", ((PosRowSet) ctx[0].get("OrdConfirmResult")).next().getAttribute("CONFIRM_STAT"));
	}

	@Test
	public void callProcedureFindsASubstituteGrade() {
		// Grade B5G has two substitutes, with carbon ranges 0.1–0.2 for B5G1 and 0.2–0.3 for B5G2,
		// and the charge's JJ carbon is 0.25.
		sql("INSERT INTO TBB01_MOD_STL (FAC_STL_GRD, MOD_SEQ, MOD_STL_GRD) VALUES ('B5G', 1, 'B5G1')",
				"INSERT INTO TBB01_MOD_STL (FAC_STL_GRD, MOD_SEQ, MOD_STL_GRD) VALUES ('B5G', 2, 'B5G2')",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B5G1', 'H', 'C', 0.1, 0.2)",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B5G2', 'H', 'C', 0.2, 0.3)",
				"INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL) VALUES ('B5H0000002', 'JJ', '1', 'C', 0.25)");
		PosContext[] ctx = new PosContext[1];
		assertEquals("", callProcedure(ctx, "XX", "UIB020050", "BEFSTLGRD", "B5G", "CHARGE_NO", "B5H0000002", "LST_INGR_CD", "JJ"));
		// 0.25 falls only in B5G2's range, so that grade is reported under AN_STL.
		assertEquals("B5G2", ((Map) ctx[0].get("TiDaiResult")).get("AN_STL"));
	}

	@Test
	public void callProcedureJudgesCoilsSamplesAndSlabs() {
		// Coil 3 carries ingredient grade 1 and material grade 2; coil 4 carries no grades.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, OLD_SAMPL_NO, INGR_DEC_GRD, MATLQLTY_DEC_GRD) VALUES ('B5C0000003', 'B5C0000003001', '1', '2')",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, OLD_SAMPL_NO) VALUES ('B5C0000004', 'B5C0000004001')",
				"INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, COIL_NO, QLTY_DCS_TP) VALUES ('B5M0000003', 'T', 'B5C0000003', 'Y')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO) VALUES ('B5S0000003')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO) VALUES ('B5H0000003')");
		PosContext[] ctx = new PosContext[1];
		// The logs of all the calls are gathered and checked together at the end.
		StringBuilder log = new StringBuilder();
		// CHK Y|N judges only coil 3, whose grades 1 and 2 give total grade 2; coil 4 is left
		// null.
		log.append(callProcedure(ctx, "XX", "UIB020250_01", "COIL_NO", "B5C0000003|B5C0000004", "status", "1|1", "CHK", "Y|N"));
		assertEquals("2", value("SELECT TOT_DEC_GRD FROM TBH02_COIL_COMM WHERE COIL_NO = 'B5C0000003'"));
		assertNull(value("SELECT TOT_DEC_GRD FROM TBH02_COIL_COMM WHERE COIL_NO = 'B5C0000004'"));
		// Coil 4 takes QLTY_CD 3 as its total grade.
		log.append(callProcedure(ctx, "XX", "UIB020250_03", "COIL_NO", "B5C0000004", "QLTY_CD", "3", "ORG_QLTY_CD", "1", "SMP_NO", "B5M0000003"));
		assertEquals("3", value("SELECT TOT_DEC_GRD FROM TBH02_COIL_COMM WHERE COIL_NO = 'B5C0000004'"));
		log.append(callProcedure(ctx, "XX", "UIB020133", "REG_NM", "B5USER"));
		assertEquals("Y", value("SELECT QLTY_DCS_YN FROM TBB02_SMP WHERE SMP_NO = 'B5M0000003'"));
		// Sending sample B5M0000003 stamps its send time.
		log.append(callProcedure(ctx, "XX", "UIB020160", "rowStatus1", "u", "SMP_NO", "B5M0000003", "SMP_CUT_LOC", "T"));
		assertNotNull(value("SELECT SMP_SEND_DTIME FROM TBB02_SMP WHERE SMP_NO = 'B5M0000003'"));
		// Coil 4's sample is created under the coil's OLD_SAMPL_NO, and the coil records who
		// changed it.
		log.append(callProcedure(ctx, "XX", "UIB020235", "rowStatus", "u", "COIL_NO", "B5C0000004", "REG_NM", "B5USER"));
		assertEquals(1, count("TBB02_SMP", "COIL_NO = 'B5C0000004' AND SMP_NO = 'B5C0000004001'"));
		assertEquals("B5USER", value("SELECT MOD_EMP_ID FROM TBH02_COIL_COMM WHERE COIL_NO = 'B5C0000004'"));
		// The second slab, B5S0000009, has no row and is unchecked; only B5S0000003 is expected to
		// change.
		log.append(callProcedure(ctx, "XX", "UIB020221", "rowStatus", "u|u", "CHK", "Y|N", "SLAB_NO", "B5S0000003|B5S0000009",
				"SLAB_INGR_DEC_GRD", "2|2", "SLAB_INGR_DEC_GRD_EXT", "|", "EXTSHAPE_GRD", "1|1", "EXTSHAPE_GRD_EXT", "|", "SLAB_TOT_DEC_GRD", "2|2",
				"REG_NM", "B5USER", "POPORD_YN", "N|N", "SLAB_OUT_TP", "|"));
		// Total grade and shape grade are read together as one text, "2|1".
		assertEquals("2|1", value("SELECT SLAB_TOT_DEC_GRD || '|' || EXTSHAPE_GRD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'B5S0000003'"));
		log.append(callProcedure(ctx, "XX", "UIB030202_DCS", "CHARGE_NO", "B5H0000003", "CHEM_SEQ", "1", "REG_NM", "B5USER", "XIUYUE", "0"));
		assertEquals("JJ", value("SELECT CHEM_DEC_PROC_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'B5H0000003'"));
		log.append(callProcedure(ctx, "XX", "UIB030202", "CHARGENO", "B5H0000003", "STLGRD", "G", "CHEM_SEQ", "1"));
		// The AYY list holds one entry for the charge.
		assertEquals(1, ((List) ctx[0].get("AYY")).size());
		assertEquals("", log.toString());
	}

	@Test
	public void callProcedureRunsTheInterfaceCalls() {
		PosContext[] ctx = new PosContext[1];
		// Every branch runs with minimal parameters, as do an unknown screen and a call with no
		// parameters, and none of them may log anything.
		String log = callProcedure(ctx, "XX", "NIB020251") + callProcedure(ctx, "XX", "UIB020250_02")
				+ callProcedure(ctx, "XX", "UIB020230", "COIL", "B5C0000005")
				+ callProcedure(ctx, "XX", "UIB010030", "CUST_CD", "B5K", "PRDNM_CD", "P", "SEQ", "01", "PROD_LINE", "H", "NF_TP", "N", "COPY_TP",
						"A", "REG_NM", "B5USER")
				+ callProcedure(ctx, "XX", "UIB010052", "FAC_STL_GRD", "B5G", "L2Flag", "N")
				+ callProcedure(ctx, "XX", "UIB020235_1", "CHARGENO", "B5H0000005")
				+ callProcedure(ctx, "XX", "UIB020035", "SLABNO", "B5S0000005")
				+ callProcedure(ctx, "XX", "UIB020237", "rowStatus", "u", "COIL_NO", "B5C0000005")
				+ callProcedure(ctx, "XX", "UIB020236", "rowStatus", "u", "COIL_NO", "B5C0000005", "REG_NM", "B5USER", "TOT_OVER", "Y")
				+ callProcedure(ctx, "XX", "UIB020236_02")
				+ callProcedure(ctx, "XX", "UIB020172", "rowStatus2", "u", "COILNO", "B5C0000005", "SMPNO", "B5M0000005", "REG_NM", "B5USER")
				+ callProcedure(ctx, "XX", "NO_SUCH_SCREEN") + callProcedure(ctx);
		assertEquals("", log);
		// the special package branch casts the request text to a list, which fails: it is only logged
		assertTrue(callProcedure(ctx, "XX", "UIB020230_SPM", "COIL_NO", "B5C0000005", "SMP_TP", "A", "REG_NM", "B5USER", "ZZ", "x")
				.contains("ClassCastException"));
	}

	@Test
	public void findSlabLibaryInfoSplitsTheSlabsByYard() {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, STL_GRD, CUR_LOAD_LOC) VALUES ('B5S0000061A', 'B5G6', 'L101')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, STL_GRD, CUR_LOAD_LOC) VALUES ('B5S0000061B', 'B5G6', 'A101')");
		// Two slabs share the charge prefix, one loaded at L101 and one at A101.
		PosContext ctx = call("FindSlabLibaryInfo-service", "CHARGENO", "B5S0000061", "CHARGENO1", "B5S0000061", "SHEN_SDTIME", "0000",
				"SHEN_EDTIME", "9999", "STLGRD", "B5G6");
		// ListResult_1 holds both slabs, while ListResult_2 and ListResult_3 each hold one, the
		// L101 slab and the A101 slab respectively.
		assertEquals(2, ((PosRowSet) ctx.get("ListResult_1")).count());
		assertEquals("B5S0000061A", ((PosRowSet) ctx.get("ListResult_2")).next().getAttribute("SLAB_NO"));
		assertEquals("B5S0000061B", ((PosRowSet) ctx.get("ListResult_3")).next().getAttribute("SLAB_NO"));
	}

	@Test
	public void saveChargeChangeStlgrdDecidesTheChargeAndTellsTheMill() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, STL_GRD) VALUES ('B5H0000007', 'B5OLD')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD, MILL_FL) VALUES ('B5S0000007', 'B5H0000007', 'B5OLD', 'N')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, STL_GRD) VALUES ('B5H0000008', 'B5OLD')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD, MILL_FL) VALUES ('B5S0000008', 'B5H0000008', 'B5OLD', 'Y')");
		// The two calls share these keys, and with appends the charge number that differs between
		// them.
		String[] keys = { "STLGRD", "B5NEW", "REG_ID", "B5USER", "DCS_DETAIL", "decided", "FAC_CODE", "H" };
		call("SaveChargeChangeStlgrd-service", with(keys, "CHARGENO", "B5H0000007"));
		assertEquals("B5NEW", value("SELECT STL_GRD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'B5S0000007'"));
		// SLAB_RT takes the FAC_CODE H for a charge whose slab has MILL_FL N.
		assertEquals("H", value("SELECT SLAB_RT FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'B5H0000007'"));

		// a slab going to the mill is handed to NIF024060 (plans), which refuses a slab without
		// a rolling plan: the change is undone
		try {
			call("SaveChargeChangeStlgrd-service", with(keys, "CHARGENO", "B5H0000008"));
			fail();
		} catch (PosException e) {
			// The charge keeps B5OLD, so the change made before the refusal is not kept.
			assertEquals("B5OLD", value("SELECT STL_GRD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'B5H0000008'"));
		}
	}

	@Test
	public void saveDcsSlabInfoDecidesTheCheckedSlabs() {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, STL_GRD) VALUES ('B5S0000091', 'B5OLD')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, STL_GRD) VALUES ('B5S0000092', 'B5OLD')");
		// CHK Y|N applies the new grade only to B5S0000091.
		call("SaveDcsSlabInfo-service", "rowStatus", "u|u", "CHK", "Y|N", "SLAB_NO", "B5S0000091|B5S0000092", "STL_GRD", "B5NEW|B5NEW",
				"SLAB_RT", "H|H", "DCS_DETAIL", "ok", "REG_NM", "B5USER");
		assertEquals("B5NEW", value("SELECT STL_GRD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'B5S0000091'"));
		assertEquals("B5OLD", value("SELECT STL_GRD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'B5S0000092'"));
	}

	@Test
	public void saveShiftGroupKeepsTheOperatorsShift() {
		// Before any save, the operator's shift reads null.
		PosContext ctx = call("SaveShiftGroup-service", "REG_ID", "B5OPE");
		assertNull(((PosRowSet) ctx.get("ShiftGroup")).next().getAttribute("GR_SHIFT"));
		ctx = call("SaveShiftGroup-service", "REG_ID", "B5OPE", "OPE_ID", "B5OPE", "GR_GROUP", "A", "GR_SHIFT", "2", "GR_TEL", "", "XX", "1");
		assertEquals("2", ((PosRowSet) ctx.get("ShiftGroup")).next().getAttribute("GR_SHIFT"));
		// Saving a second time for the same operator still leaves one row.
		assertEquals(1, count("TBB02_SHIFT_GROUP", "OPE_ID = 'B5OPE'"));
	}

	@Test
	public void saveSlabPersonDcsDecidesEachSlab() {
		call("SaveSlabPersonDcs-service", "rowStatus", "u|u", "SLAB_NO", "B5S0000101|B5S0000102", "REG_NM", "B5USER", "DCS_FLAG", "Y",
				"DCS_DETAIL", "looked at");
		// The single-character wildcard covers both B5S0000101 and B5S0000102.
		assertEquals(2, count("TBB02_SLAB_QLTY", "SLAB_NO LIKE 'B5S000010_' AND PERSON_DCS_YN = 'Y'"));
	}

	@Test
	public void testCallRunsOnTheLaboratoryDatabaseSetting() {
		assertNotNull(call("TestCall-service", "COIL_NO", "B5C0000011"));
	}

	@Test
	public void xgSimpleInitRunsOnlyWhenAskedAndListsItsResults() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, STL_GRD) VALUES ('B5H0000012', 'B5G12')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO) VALUES ('B5S0000012', 'B5H0000012')");
		// success Y is what makes the service list its result keys; without it ResultKeyList stays
		// null.
		PosContext ctx = call("UIB030202-init-service", "success", "Y", "CHARGENO", "B5H0000012");
		assertArrayEquals(new String[] { "ChargeInfo", "SlabList" }, (String[]) ctx.get("ResultKeyList"));
		assertEquals("B5S0000012", ((PosRowSet) ctx.get("SlabList")).next().getAttribute("SLAB_NO"));
		assertNull(call("UIB030202-init-service", "CHARGENO", "B5H0000012").get("ResultKeyList"));
	}

	@Test
	public void xgSimpleModifyRunsItsStatementPerRow() {
		call("UIB030203-save-service", "RowStatus", "i", "OPE_ID", "B5OPE2", "GR_TEL", "1234");
		call("UIB030203-save-service", "RowStatus", "u", "OPE_ID", "B5OPE2", "GR_TEL", "5678");
		// Status x writes nothing, so the update's 5678 remains.
		call("UIB030203-save-service", "RowStatus", "x", "OPE_ID", "B5OPE2", "GR_TEL", "0000");
		assertEquals("5678", value("SELECT GR_TEL FROM TBB02_SHIFT_GROUP WHERE OPE_ID = 'B5OPE2'"));
	}

	@Test
	public void xgSimpleModifyBindsEachRowAfresh() {
		call("UIB030203-save-service", "RowStatus", "i|i", "OPE_ID", "B5OPE3|B5OPE4", "GR_TEL", "1|2");
		// The second row gets its own value 2, not the first row's 1.
		assertEquals("2", value("SELECT GR_TEL FROM TBB02_SHIFT_GROUP WHERE OPE_ID = 'B5OPE4'"));
	}

	@Test
	public void xgSimpleProcCallsOncePerRow() {
		// DCS_FLAG and DCS_DETAIL are given per row, so each slab gets its own flag and detail.
		call("UIB030202-proc-service", "procStat", "u|u", "SLAB_NO", "B5S0000141|B5S0000142", "REG_NM", "B5USER|B5USER", "DCS_FLAG", "N|Y",
				"DCS_DETAIL", "a|b");
		assertEquals("Y", value("SELECT PERSON_DCS_YN FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B5S0000142'"));
		assertEquals("a", value("SELECT DCS_DETAIL FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B5S0000141'"));
		// a row without its detail fails the request, and the row before it is not kept
		try {
			// DCS_DETAIL has a single value for two rows, so the second row has no detail.
			call("UIB030202-proc-service", "procStat", "u|u", "SLAB_NO", "B5S0000141|B5S0000142", "REG_NM", "B5USER|B5USER", "DCS_FLAG", "Y|Y",
					"DCS_DETAIL", "c");
			fail();
		} catch (PosException e) {
			assertEquals("a", value("SELECT DCS_DETAIL FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B5S0000141'"));
		}
	}

	/**
	 * Returns base followed by more, in a new array of the combined length.
	 */
	private static String[] with(String[] base, String... more) {
		String[] out = new String[base.length + more.length];
		System.arraycopy(base, 0, out, 0, base.length);
		System.arraycopy(more, 0, out, base.length, more.length);
		return out;
	}
}
