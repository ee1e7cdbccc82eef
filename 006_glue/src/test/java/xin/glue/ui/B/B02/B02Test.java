/*
 * Integration tests that run quality-results services by name through call, passing alternating
 * key and value strings, then check the database rows or PosContext entries those services leave.
 * Each test seeds its own rows with sql or the coil, sample, qltyValue and chem helpers, using
 * B2-prefixed keys so tests do not touch each other's data; referenceData seeds shared item codes
 * once before any test. Several rows go in one call as pipe-joined values whose positions line up
 * across keys, e.g. CHK "Y|N" paired with two sample numbers. Pivoted results are read by finding
 * a code's column number with indexOf, and numbers are compared with assertNum so that scale and
 * padding do not matter.
 */
package xin.glue.ui.B.B02;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Quality results and judgement (B02), each job run from its service on rows of its own (keys
 * B2...).
 */
public class B02Test extends MesTestSupport {

	/**
	 * Runs once, before any test of the class. It seeds the quality codes YS and TS and the
	 * chemistry codes C and SI that later tests look up, e.g. indexOf on Grid1QltyNM for YS.
	 */
	@BeforeClass
	public static void referenceData() {
		// Each pair is inserted only when its first code is missing, so a database that already
		// holds the rows gets no duplicates. If YS exists but TS does not, TS is not added either.
		if (count("TBB01_QLTY_ITEM", "QLTY_CD = 'YS'") == 0) {
			sql("INSERT INTO TBB01_QLTY_ITEM (QLTY_CD, QLTY_CD_CFNM, DISPLAY_SEQ) VALUES ('YS', 'yield', 11)",
					"INSERT INTO TBB01_QLTY_ITEM (QLTY_CD, QLTY_CD_CFNM, DISPLAY_SEQ) VALUES ('TS', 'tensile', 12)");
		}
		// The same guard for chemistry items: whether C is present alone decides whether both C
		// and SI are inserted.
		if (count("TBB01_CHEM_ITEM", "CHEM_CD = 'C'") == 0) {
			sql("INSERT INTO TBB01_CHEM_ITEM (CHEM_CD, DISPLAY_SEQ, COMP_YN) VALUES ('C', 1, 'Y')",
					"INSERT INTO TBB01_CHEM_ITEM (CHEM_CD, DISPLAY_SEQ, COMP_YN) VALUES ('SI', 2, 'Y')");
		}
	}

	/**
	 * Table and condition are pasted into the SQL text and only params are bound. The cast to
	 * Number accepts whatever numeric type value returns. Returning long makes assertEquals(2,
	 * count(...)) use the long overload. Example: count("TBB02_SMP", "SMP_NO = 'X'") gives 0 when
	 * no such row exists.
	 */
	static long count(String table, String where, Object... params) {
		return ((Number) value("SELECT COUNT(*) FROM " + table + " WHERE " + where, params)).longValue();
	}

	/**
	 * Compares as numbers, so expected "0.12" matches a column value of 0.120 or a padded "0.12 ":
	 * compareTo ignores scale and trim drops the spaces, whereas BigDecimal.equals would reject
	 * 0.12 against 0.120. actual must be non-null and must read as a number, or the call throws
	 * instead of failing the assertion.
	 */
	private static void assertNum(String expected, Object actual) {
		assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString().trim())));
	}

	/**
	 * A null entry passes through the cast, so rs on an absent key returns null and a following
	 * count() throws. Tests that expect an absent result therefore use ctx.get directly. The type
	 * depends on the service: ErrorCharge is a List of Maps from FindErrorCharge but a PosRowSet
	 * from FindUnqualifiedCharge.
	 */
	private static PosRowSet rs(PosContext ctx, String key) {
		return (PosRowSet) ctx.get(key);
	}

	/** A coil with its sample number base and a slab; more columns as name=value SQL pairs. */
	private static void coil(String coilNo, String columns, String values) {
		// OLD_SAMPL_NO is derived as coilNo + "001": coil("B2C0000271", "", "") stores
		// 'B2C0000271001', the number later passed as OLD_SAMPL_NO to SaveSmpQltyDcsTp and
		// SaveTechDcsResult. Extra columns and values must be matching comma lists with the values
		// already SQL-quoted, e.g. "SPEC_STL_GRD", "'G19'". Empty strings add nothing.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, OLD_SAMPL_NO" + (columns.isEmpty() ? "" : ", " + columns) + ") VALUES ('" + coilNo + "', '"
				+ coilNo + "001'" + (values.isEmpty() ? "" : ", " + values) + ")");
	}

	/**
	 * Inserts only the sample row, keyed by number and cut location and pointing at a coil number.
	 * Tests that need the coil row too call coil first. Extra columns follow the same rule as in
	 * coil.
	 */
	private static void sample(String smpNo, String loc, String coilNo, String columns, String values) {
		sql("INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, COIL_NO" + (columns.isEmpty() ? "" : ", " + columns) + ") VALUES ('" + smpNo + "', '"
				+ loc + "', '" + coilNo + "'" + (values.isEmpty() ? "" : ", " + values) + ")");
	}

	/**
	 * A null value writes SQL NULL, so the quality row exists with no value, ready for a save
	 * service to fill in. Any other value is stored quoted as text, e.g. "300" is read back as the
	 * string "300", which is why some tests compare with assertEquals instead of assertNum.
	 */
	private static void qltyValue(String smpNo, String loc, String qltyCd, String val) {
		sql("INSERT INTO TBB02_SMP_QLTY (SMP_NO, SMP_CUT_LOC, QLTY_CD, QLTY_VAL_WK) VALUES ('" + smpNo + "', '" + loc + "', '" + qltyCd + "', "
				+ (val == null ? "NULL" : "'" + val + "'") + ")");
	}

	/**
	 * CHEM_SEQ is always '1'. val is pasted unquoted, so it must be a numeric literal such as
	 * "0.16". Calls that share charge and process but differ in code build one analysis with
	 * several codes. A different process (JJ and LF) gives a second analysis, which
	 * FindUnqualifiedCharge returns as a second row.
	 */
	private static void chem(String chargeNo, String proc, String chemCd, String val) {
		sql("INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, PROC_CD, CHEM_SEQ, CHEM_CD, CHEM_VAL) VALUES ('" + chargeNo + "', '" + proc + "', '1', '"
				+ chemCd + "', " + val + ")");
	}

	/** Whether a services/*.xml file of the application defines the service. */
	static boolean serviceDefined(String name) {
		// classpath*: searches every classpath root. Each file is read as UTF-8 text and checked
		// for the name inside double quotes, so any quoted occurrence of, e.g.,
		// "NIE012080-service" counts. An IOException is rethrown unchecked so the test errors
		// instead of guessing.
		try {
			for (Resource r : new PathMatchingResourcePatternResolver().getResources("classpath*:services/*.xml")) {
				if (new String(r.getInputStream().readAllBytes(), "UTF-8").contains("\"" + name + "\"")) {
					return true;
				}
			}
			return false;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The column of a pivot whose code column (CHEM_CDn, QLTY_CDn ...) names the code. */
	private static int indexOf(PosRowSet codes, String column, String code) {
		// Returns a 1-based position because the pivot columns are numbered from 1. If the code
		// set lists C then SI, indexOf(codes, "CHEM_CD", "SI") returns 2 and the caller reads
		// CHEM2. The order is whatever the service returned. A missing code throws AssertionError
		// naming the set, which fails the test.
		PosRow[] rows = codes.getAllRow();
		for (int i = 0; i < rows.length; i++) {
			if (code.equals(rows[i].getAttribute(column))) {
				return i + 1;
			}
		}
		throw new AssertionError(code + " not in " + codes);
	}

	// ---- slabs: special types, confirmations, defects

	@Test
	public void applyMarksTheSpecialTypeOfSlabs() {
		sql("INSERT INTO TBB02_SLAB_QLTY (SLAB_NO) VALUES ('B2SA01')");
		// Arguments after the service name alternate between key and value. The expected XLH and
		// TSLX are copied straight from these inputs, while APPLY_YN becomes Y through the
		// service.
		call("Apply-service", "SLAB_NO", "B2SA01", "REG_NM", "B2USER", "SLH", "B2H1", "XLH", "B2H3", "TSLX", "T1");
		Map<String, Object> row = rows("SELECT APPLY_YN, APPLY_NM, SLH, XLH, TSLX FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B2SA01'").get(0);
		assertEquals("Y", row.get("APPLY_YN"));
		assertEquals("B2H3", row.get("XLH"));
		assertEquals("T1", row.get("TSLX"));
	}

	@Test
	public void cancleApplyWithdrawsTheApplication() {
		// APPLY_YN is seeded as 'Y' so that the expected 'N' shows a real change made by the
		// service.
		sql("INSERT INTO TBB02_SLAB_QLTY (SLAB_NO, APPLY_YN) VALUES ('B2SA02', 'Y')");
		call("CancleApply-service", "SLAB_NO", "B2SA02");
		assertEquals("N", value("SELECT APPLY_YN FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B2SA02'"));
	}

	@Test
	public void shenBaoDeclaresTheSlabs() {
		sql("INSERT INTO TBB02_SLAB_QLTY (SLAB_NO) VALUES ('B2SA03')", "INSERT INTO TBB02_SLAB_QLTY (SLAB_NO) VALUES ('B2SA04')");
		// Both slab numbers travel in one pipe-joined value, and both rows are expected to be
		// flagged, so each piped item is handled.
		call("ShenBao-service", "SLAB_NO", "B2SA03|B2SA04");
		assertEquals(2, count("TBB02_SLAB_QLTY", "SLAB_NO IN ('B2SA03', 'B2SA04') AND SHENBAO_YN = 'Y'"));
	}

	@Test
	public void returnSelectResultGivesThePreviousAndNextCharge() {
		// Three charges of one cast with sequence 1 to 3. Asking for the middle one (sequence 2)
		// should give sequence 1 as SLH and sequence 3 as XLH.
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CAST_MANA_NO, CAST_CHARGE_SEQ) VALUES ('B2H0000311', 'B2CAST', 1)",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CAST_MANA_NO, CAST_CHARGE_SEQ) VALUES ('B2H0000312', 'B2CAST', 2)",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CAST_MANA_NO, CAST_CHARGE_SEQ) VALUES ('B2H0000313', 'B2CAST', 3)");
		// LHResult comes back as a List of Maps, not a PosRowSet, so it is read with casts instead
		// of rs.
		Map lh = (Map) ((List) call("ReturnSelectResult-service", "CHNO", "B2H0000312").get("LHResult")).get(0);
		assertEquals("B2H0000311", lh.get("SLH"));
		assertEquals("B2H0000313", lh.get("XLH"));
	}

	@Test
	public void saveSlabDefectMeasureKeepsDefectsFinishingAndHistory() {
		sql("INSERT INTO TBB02_SLAB_QLTY (SLAB_NO, STL_GRD) VALUES ('B2SD01', 'G1')",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('B02008', 'AB', 'crack')",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('B02009', 'D', 'grind')");
		// Builds ten key pairs CRK1 to CRK10 in 20 slots. Only CRK1 carries a value, "AB1", which
		// the assertions expect to end up as code AB in CRK_CD1 with '1' in CRK_T1. An empty CRK2
		// leaves CRK_CD2 null.
		String[] crk = new String[20];
		// Trace: i = 1 fills crk[0] = "CRK1" and crk[1] = "AB1"; i = 10 fills crk[18] = "CRK10"
		// and crk[19] = "".
		for (int i = 1; i <= 10; i++) {
			crk[2 * i - 2] = "CRK" + i;
			crk[2 * i - 1] = i == 1 ? "AB1" : "";
		}
		// the slab of an order, whose shape grade goes from 1 to 2
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, ORD_NO, ORD_SEQ, SLAB_WGT) VALUES ('B2SD01', 'B2O01', '01', 20000)");
		// The suffixed EXTSHAPE_GRD1 and SF_METHOD1 carry the earlier shape grade and finishing
		// method beside the new ones, giving the grade change from 1 to 2 described above.
		String[] keys = concat(crk, "SLAB_NO", "B2SD01", "REG_NM", "B2USER", "EXTSHAPE_GRD", "2", "SF_METHOD", "D", "rowStatus", "u",
				"rowStatus2", "Y", "rowStatus3", "Y", "EXTSHAPE_GRD1", "1", "SF_METHOD1", "D");
		call("SaveSlabDefectMeasure-service", keys);
		// the change is reported to the order-status engine
		assertEquals(1, count("TBE02_ORDSTS", "MAT_NO = 'B2SD01' AND PGMID = 'UIB020220'"));
		Map<String, Object> row = rows("SELECT EXTSHAPE_GRD, CRK_CD1, CRK_T1, CRK_CD2, SF_METHOD, SF_YN FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B2SD01'")
				.get(0);
		assertEquals("AB", row.get("CRK_CD1"));
		assertEquals("1", row.get("CRK_T1"));
		assertNull(row.get("CRK_CD2"));
		assertEquals("D", row.get("SF_METHOD"));
		// The history text is built from the names seeded in TBZ00_COMMCD: method D finds 'grind'
		// under B02009, and defect AB finds 'crack' under B02008, followed by its tail '1'. The
		// Chinese labels are part of the exact expected text.
		assertEquals("精整:grind；缺陷1:crack1；", value("SELECT CHG_DESC FROM TBB02_SLAB_QLTY_HIS WHERE SLAB_NO = 'B2SD01'"));

		// with SlabDec the rows are not edited: the steel grade is changed
		call("SaveSlabDefectMeasure-service", concat(keys, "SlabDec", "Y", "STL_GRD", "G2", "BEF_STL_GRD", "G1", "ORD_FL", "1",
				"EXTSHAPE_GRD", "3"));
		// The later EXTSHAPE_GRD "3" is expected to override the one in keys, yet the stored grade
		// stays 2 while the steel grade moves from G1 to G2. The history count stays 1, so this
		// path writes no further history row.
		row = rows("SELECT EXTSHAPE_GRD, STL_GRD, BEF_STL_GRD FROM TBB02_SLAB_QLTY WHERE SLAB_NO = 'B2SD01'").get(0);
		assertEquals("2", row.get("EXTSHAPE_GRD"));
		assertEquals("G2", row.get("STL_GRD"));
		assertEquals(1, count("TBB02_SLAB_QLTY_HIS", "SLAB_NO = 'B2SD01'"));
	}

	@Test
	public void saveLgJiaoJieBanAddsThenEditsTheNote() {
		// rowStatus A adds the note with an empty REG_DTIME, and the service assigns the time.
		// That time is read back on the next line and used to find the row in the later edits.
		call("SaveLgJiaoJieBan-service", "rowStatus", "A", "WK_CTX", "B2 note", "REG_NM", "B2USER", "REG_DTIME", "");
		String dtime = (String) value("SELECT REG_DTIME FROM TBB02_SHIFT_HANDOVER WHERE WK_CTX = 'B2 note'");
		// B edits the row found by REG_DTIME and REG_NM. The following X call is expected to
		// change nothing, because the final text is still 'B2 note 2'.
		call("SaveLgJiaoJieBan-service", "rowStatus", "B", "WK_CTX", "B2 note 2", "REG_NM", "B2USER", "REG_DTIME", dtime);
		call("SaveLgJiaoJieBan-service", "rowStatus", "X", "WK_CTX", "B2 note 3", "REG_NM", "B2USER", "REG_DTIME", dtime);
		assertEquals("B2 note 2", value("SELECT WK_CTX FROM TBB02_SHIFT_HANDOVER WHERE REG_DTIME = ? AND REG_NM = 'B2USER'", dtime));
	}

	// ---- charges: chemistry and grade

	@Test
	public void findChargeIngrAimShowsValuesWithAims() {
		// The aim 0.15 is defined for grade B2G6 at facility code 'H'.
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, STL_GRD) VALUES ('B2H0000061', 'B2G6')",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_AIM) VALUES ('B2G6', 'H', 'C', 0.15)");
		chem("B2H0000061", "JJ", "C", "0.16");
		// The % makes CHARGENO a pattern, so 'B2H000006%' matches B2H0000061. Empty strings leave
		// the other filters off.
		PosContext ctx = call("FindChargeIngrAim-service", "CHARGENO", "B2H000006%", "SEQ", "", "StartTime", "", "EndTime", "", "SQL", "");
		// One code (C) has values, so ChemNM holds one row, and both the value and the aim sit in
		// the columns numbered 1.
		assertEquals(1, rs(ctx, "ChemNM").count());
		PosRow row = rs(ctx, "ChargeIngr").next();
		assertNum("0.16", row.getAttribute("CHEM1"));
		assertNum("0.15", row.getAttribute("AIM1"));

		// When nothing matches, ChemNM is an empty set but ChargeIngr is absent altogether, so an
		// empty result and a missing key differ by key.
		ctx = call("FindChargeIngrAim-service", "CHARGENO", "B2NONE%", "SEQ", "", "StartTime", "", "EndTime", "", "SQL", "");
		assertEquals(0, rs(ctx, "ChemNM").count());
		assertNull(ctx.get("ChargeIngr"));
	}

	@Test
	public void findChargeIngredientFiltersTheCharges() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, STL_GRD) VALUES ('B2H0000071', 'B2G7')");
		chem("B2H0000071", "JJ", "C", "0.17");
		// The range B2H0000070 to B2H0000079 covers the seeded charge, and STLGRD 'B2G' is
		// expected to match grade B2G7 as a prefix.
		String[] keys = { "CHARGENO", "B2H0000070", "CHARGENO2", "B2H0000079", "SEQ", "1", "StartTime", "", "EndTime", "", "SQL", "",
				"STLGRD", "B2G" };
		PosContext ctx = call("FindChargeIngredient-service", keys);
		PosRowSet rows = rs(ctx, "ChargeIngr");
		assertEquals(1, rows.count());
		// The column number is looked up instead of fixed, because the position of C depends on
		// which codes ChemNM returns.
		assertNum("0.17", rows.next().getAttribute("CHEM" + indexOf(rs(ctx, "ChemNM"), "CHEM_CD", "C")));

		// The later STLGRD pair replaces 'B2G'. Since 'B2X' does not begin grade B2G7, no charge
		// is returned.
		ctx = call("FindChargeIngredient-service", concat(keys, "STLGRD", "B2X"));
		assertEquals(0, rs(ctx, "ChargeIngr").count());
	}

	@Test
	public void saveChargeAchievementSavesAndRemovesAnAnalysis() {
		// CHEM_CD and CHEM_VAL pair by position: C takes 0.1 and SI takes 0.2.
		String[] keys = { "CHARGE_NO", "B2H0000081", "PROC_CD", "JJ", "CHEM_SEQ", "2", "CHEM_L2_PROC_CD", "JJ", "REG_NM", "B2USER", "MOD_RMK",
				"by hand", "CHEM_CD", "C|SI", "CHEM_VAL", "0.1|0.2" };
		// rowStuts2 'u|u' saves both codes. The next call sends only C with 0.12, and the count of
		// 2 shows that SI is kept.
		call("SaveChargeAchievement-service", concat(keys, "rowStuts2", "u|u"));
		call("SaveChargeAchievement-service", concat(keys, "rowStuts2", "u", "CHEM_VAL", "0.12"));
		assertNum("0.12", value("SELECT CHEM_VAL FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'B2H0000081' AND CHEM_CD = 'C'"));
		assertEquals(2, count("TBB02_CHARGE_CHEM", "CHARGE_NO = 'B2H0000081'"));
		// a value that is no number fails the save, and the row before it is not kept
		try {
			// The second value 'x' is not a number, so the call throws PosException. C still reads
			// 0.12, not 0.13, so the earlier row of the same call is rolled back along with it.
			call("SaveChargeAchievement-service", concat(keys, "rowStuts2", "u|u", "CHEM_VAL", "0.13|x"));
			fail();
		} catch (PosException e) {
			assertNum("0.12", value("SELECT CHEM_VAL FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'B2H0000081' AND CHEM_CD = 'C'"));
		}
		// rowStatusD 'd' removes the whole analysis, and no row of the charge remains.
		call("SaveChargeAchievement-service", concat(keys, "rowStatusD", "d"));
		assertEquals(0, count("TBB02_CHARGE_CHEM", "CHARGE_NO = 'B2H0000081'"));
	}

	@Test
	public void findErrorChargePivotsTheChemistryOfACharge() {
		chem("B2H0000091", "JJ", "C", "0.19");
		chem("B2H0000091", "JJ", "SI", "0.29");
		// Equal bounds select one charge. The values are numbered CHEM_VAL1 and CHEM_VAL2, with C
		// first and SI second as the assertions expect.
		PosContext ctx = call("FindErrorCharge-service", "CHARGENO", "B2H0000091", "CHARGENO2", "B2H0000091");
		Map charge = (Map) ((List) ctx.get("ErrorCharge")).get(0);
		assertNum("0.19", charge.get("CHEM_VAL1"));
		assertNum("0.29", charge.get("CHEM_VAL2"));
	}

	@Test
	public void findErrorChargeGivesOneMapPerCharge() {
		chem("B2H0000092", "JJ", "C", "0.11");
		chem("B2H0000092", "JJ", "SI", "0.21");
		chem("B2H0000093", "JJ", "C", "0.12");
		chem("B2H0000093", "JJ", "SI", "0.22");
		// Two charges give two maps. The second map, with SI 0.22, belongs to B2H0000093, so the
		// list is expected in charge order.
		List charges = (List) call("FindErrorCharge-service", "CHARGENO", "B2H0000092", "CHARGENO2", "B2H0000093").get("ErrorCharge");
		assertEquals(2, charges.size());
		assertNum("0.22", ((Map) charges.get(1)).get("CHEM_VAL2"));
	}

	@Test
	public void findUnqualifiedChargePivotsEachAnalysis() {
		chem("B2H0000101", "JJ", "C", "0.2");
		// The same code under processes JJ and LF forms two analyses. ChemNM still lists one code,
		// while ErrorCharge has two rows, the first holding the JJ value 0.2.
		chem("B2H0000101", "LF", "C", "0.21");
		PosContext ctx = call("FindUnqualifiedCharge-service", "CHARGENO", "B2H0000101");
		assertEquals(1, rs(ctx, "ChemNM").count());
		PosRowSet rows = rs(ctx, "ErrorCharge");
		assertEquals(2, rows.count());
		assertNum("0.2", rows.next().getAttribute("CHEM1"));
	}

	@Test
	public void findUnqualifiedSlabListsTheSlabsOfTheCharge() {
		// The slab points at the charge, so the result row joins the slab number with that
		// charge's chemistry.
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD) VALUES ('B2S0000111', 'B2H0000111', 'B2G11')");
		chem("B2H0000111", "JJ", "C", "0.22");
		PosContext ctx = call("FindUnqualifiedSlab-service", "CHARGENO", "B2H0000111");
		PosRow row = rs(ctx, "ErrorCharge").next();
		assertEquals("B2S0000111", row.getAttribute("SLAB_NO"));
		assertNum("0.22", row.getAttribute("CHEM1"));
	}

	@Test
	public void findJudgeChargeSingleChecksTheLastAnalysisAgainstTheGrade() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, STL_GRD) VALUES ('B2H0000121', 'B2G12')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, STL_GRD) VALUES ('B2H0000122', 'B2G12')",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B2G12', 'H', 'C', 0.1, 0.2)");
		chem("B2H0000121", "JJ", "C", "0.25");
		PosContext ctx = call("FindJudgeChargeSingle-service", "QQ", "B2H0000121");
		PosRow row = rs(ctx, "CHEMINFO").next();
		assertNum("0.2", row.getAttribute("CHEM_MAX"));
		assertNum("0.25", row.getAttribute("CHEM_VAL"));

		// a charge without analysis has nothing to check
		ctx = call("FindJudgeChargeSingle-service", "QQ", "B2H0000122");
		// B2H0000122 has no chemistry rows, so CHEMINFO is absent rather than empty.
		assertNull(ctx.get("CHEMINFO"));
	}

	@Test
	public void findJudgeSlabSingleChecksAgainstTheOrder() {
		// The order limits (0.05 to 0.3, design kind '1') are the ones expected here, not grade
		// limits, since CHEM_MAX reads 0.3.
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD, ORD_NO, ORD_SEQ) VALUES ('B2S0000131', 'B2H0000131', 'B2G13', 'B2O131', '01')",
				"INSERT INTO TBB01_ORD_INGR (ORD_NO, ORD_SEQ, DSN_KIND, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B2O131', '01', '1', 'C', 0.05, 0.3)");
		chem("B2H0000131", "JJ", "C", "0.23");
		PosContext ctx = call("FindJudgeSlabSingle-service", "QQ", "B2H0000131");
		PosRow row = rs(ctx, "CHEMINFO").next();
		assertNum("0.3", row.getAttribute("CHEM_MAX"));
		assertNum("0.23", row.getAttribute("CHEM_VAL"));

		// a slab without an order has nothing to check
		sql("UPDATE TBG02_SLAB_COMM SET ORD_NO = NULL WHERE SLAB_NO = 'B2S0000131'");
		assertNull(call("FindJudgeSlabSingle-service", "QQ", "B2H0000131").get("CHEMINFO"));
	}

	@Test
	public void findJudgeSlabSingleAnswersASlabWithoutAnalysis() {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD) VALUES ('B2S0000132', 'B2H0000132', 'B2G13')");
		// The slab has an order-less row and its charge has no analysis, so nothing comes back.
		assertNull(call("FindJudgeSlabSingle-service", "QQ", "B2H0000132").get("CHEMINFO"));
	}

	@Test
	public void findModFacSteelShowsTheLimitsOfTheTypes() {
		// B2MF maps to the modified grade B2MG1. The expected MIN1 of 0.1 comes from B2MG1, not
		// from B2MF's 0.05.
		sql("INSERT INTO TBB01_MOD_STL (FAC_STL_GRD, MOD_SEQ, MOD_STL_GRD) VALUES ('B2MF', 1, 'B2MG1')",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B2MF', 'H', 'C', 0.05, 0.25)",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B2MG1', 'H', 'C', 0.1, 0.2)");
		// The lower-case input 'b2mf' is still expected to find B2MF.
		PosContext ctx = call("FindModFacSteel-service", "STL_GRD", "b2mf");
		PosRow row = rs(ctx, "ListResult_1").next();
		assertEquals("B2MG1", row.getAttribute("MOD_STL_GRD"));
		assertNum("0.1", row.getAttribute("MIN1"));
		// An empty grade gives no ListResult_1 entry at all.
		assertNull(call("FindModFacSteel-service", "STL_GRD", "").get("ListResult_1"));
	}

	@Test
	public void findModGrdChemShowsTheLimitsOfTheTypes() {
		// The base grade row for C has no limits. The limits shown come from the modified grade
		// B2MH1, e.g. MAX1 0.21.
		sql("INSERT INTO TBB01_MOD_STL (FAC_STL_GRD, MOD_SEQ, MOD_STL_GRD) VALUES ('B2MH', 1, 'B2MH1')",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD) VALUES ('B2MH', 'H', 'C')",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B2MH1', 'H', 'C', 0.11, 0.21)");
		PosContext ctx = call("FindModGrdChem-service", "BEFSTLGRD", "B2MH");
		PosRow row = rs(ctx, "ModGrid").next();
		assertNum("0.21", row.getAttribute("MAX1"));
	}

	@Test
	public void saveChangeStlGrdChangesTheGradeAndJudgesAgain() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, STL_GRD) VALUES ('B2H0000141', 'B2OLD')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD) VALUES ('B2S0000141', 'B2H0000141', 'B2OLD')",
				"INSERT INTO TBB01_FAC_INGR (FAC_STL_GRD, FAC_CODE, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('B2NEW', 'H', 'C', 0.1, 0.2)");
		chem("B2H0000141", "JJ", "C", "0.15");
		// INFO 'C' changes the grade by charge: the slab follows to B2NEW, and CHEM_DEC_CD becomes
		// '1' because 0.15 lies inside B2NEW's limits of 0.1 to 0.2.
		call("SaveChangeStlGrd-service", "rowStatus", "u", "INFO", "C", "CHARGE_NO", "B2H0000141", "STL_GRD", "B2NEW", "BEF_STL_GRD", "B2OLD");
		assertEquals("B2NEW", value("SELECT STL_GRD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'B2S0000141'"));
		assertEquals("1", value("SELECT CHEM_DEC_CD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'B2H0000141'"));
		// without rows nothing changes
		call("SaveChangeStlGrd-service", "INFO", "C", "CHARGE_NO", "B2H0000141", "STL_GRD", "B2X", "BEF_STL_GRD", "B2NEW");
		assertEquals("B2NEW", value("SELECT STL_GRD FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'B2H0000141'"));
	}

	@Test
	public void saveChangeStlGrdOfSlabsChangesTheSlabsGrade() {
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, STL_GRD) VALUES ('B2H0000142', 'B2OLD')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD) VALUES ('B2S0000142', 'B2H0000142', 'B2OLD')");
		// INFO 'S' takes the slab path, and the slab's grade is expected to change as well.
		call("SaveChangeStlGrd-service", "rowStatus", "u", "INFO", "S", "CHARGE_NO", "B2H0000142", "STL_GRD", "B2NEW", "BEF_STL_GRD", "B2OLD");
		assertEquals("B2NEW", value("SELECT STL_GRD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'B2S0000142'"));
	}

	@Test
	public void findOldSampNoChemShowsTheChemistryOfTheCoils() {
		// Links coil to slab through SLAB_NO, and the next line links slab to charge. The service
		// follows that chain to the charge's chemistry.
		coil("B2C0000151", "SLAB_NO", "'B2S0000151'");
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO) VALUES ('B2S0000151', 'B2H0000151')");
		chem("B2H0000151", "JJ", "C", "0.18");
		// The coil range B2C0000150 to B2C0000159 includes B2C0000151.
		PosContext ctx = call("FindOldSampNoChem-service", "COILNO1", "B2C0000150", "COILNO2", "B2C0000159");
		PosRow row = rs(ctx, "ChargeAchievement").next();
		assertEquals("B2H0000151", row.getAttribute("CHARGE_NO"));
		assertNum("0.18", row.getAttribute("CHEM" + indexOf(rs(ctx, "ChemNM"), "CHEM_CD", "C")));
	}

	// ---- slab and coil chemistry

	@Test
	public void saveSlabAchievementSavesChemistryAndTransfers() {
		String[] keys = { "REG_ID", "B2USER", "SLAB_NO", "B2S0000161", "SLABNO", "B2S0000161", "SEQ", "1", "CHEM_SEQ", "1", "CHEM_CD", "C",
				"rowStuts2", "u" };
		// The first call saves with EX Y. The second, with EX N, is expected to leave a single
		// value of 0.11 for the slab.
		call("SaveSlabAchievement-service", concat(keys, "EX", "Y", "CHEM_VAL", "0.1"));
		// The transfer grid pairs X_SLABNO with CHECKED by position, so only B2S0000162, checked
		// Y, gets a transfer row.
		call("SaveSlabAchievement-service", concat(keys, "EX", "N", "CHEM_VAL", "0.11", "rowStuts3", "u|u", "X_SLABNO", "B2S0000162|B2S0000163",
				"CHECKED", "Y|N"));
		assertNum("0.11", value("SELECT CHEM_VAL FROM TBB02_SLAB_CHEM WHERE SLAB_NO = 'B2S0000161'"));
		assertEquals("B2S0000161", value("SELECT SLAB_NO FROM TBB02_SLAB_TRANSF WHERE X_SLAB_NO = 'B2S0000162'"));
		assertEquals(0, count("TBB02_SLAB_TRANSF", "X_SLAB_NO = 'B2S0000163'"));
	}

	@Test
	public void saveCoilChemAchievementInsertsOrUpdatesByTheExistsFlag() {
		String[] keys = { "REG_ID", "B2USER", "COILNO", "B2C0000171", "SEQ", "1", "CHEM_CD", "C|SI", "rowStuts2", "u|u" };
		// EX pairs with each code: Y|Y in the first call, then N|N in the second, which changes C
		// from 0.1 to 0.12.
		call("SaveCoilChemAchievement-service", concat(keys, "EX", "Y|Y", "CHEM_VAL", "0.1|0.2"));
		call("SaveCoilChemAchievement-service", concat(keys, "EX", "N|N", "CHEM_VAL", "0.12|0.2"));
		assertNum("0.12", value("SELECT CHEM_VAL FROM TBB02_COIL_CHEM WHERE COIL_NO = 'B2C0000171' AND CHEM_CD = 'C'"));
		// rowStuts1 'i' with CHEM_SEQ 2 adds a second sequence, giving one row per code (C and SI)
		// under sequence '2'.
		call("SaveCoilChemAchievement-service", concat(keys, "rowStuts1", "i", "COIL_NO", "B2C0000171", "CHEM_SEQ", "2", "CHEM_VAL", "1|2"));
		assertEquals(2, count("TBB02_COIL_CHEM", "COIL_NO = 'B2C0000171' AND CHEM_SEQ = '2'"));
	}

	// ---- samples

	@Test
	public void changeLotActualityRecordsCheckedSamples() {
		coil("B2C0000181", "", "");
		sample("B2M0000181", "1", "B2C0000181", "SMP_PROG_CD", "'C'");
		sample("B2M0000182", "1", "B2C0000181", "SMP_PROG_CD", "'C'");
		// Positions line up: the first sample, checked Y, moves from progress C to D and records
		// the user as worker, while the second, checked N, stays at C.
		call("ChangeLotActuality-service", "rowStatus", "u|u", "CHK", "Y|N", "REG_NM", "B2USER", "SMP_NO", "B2M0000181|B2M0000182",
				"SMP_CUT_LOC", "1|1");
		assertEquals("D", value("SELECT SMP_PROG_CD FROM TBB02_SMP WHERE SMP_NO = 'B2M0000181'"));
		assertEquals("B2USER", value("SELECT SMP_WORK_NM FROM TBB02_SMP WHERE SMP_NO = 'B2M0000181'"));
		assertEquals("C", value("SELECT SMP_PROG_CD FROM TBB02_SMP WHERE SMP_NO = 'B2M0000182'"));
	}

	@Test
	public void findLotActualityFiltersByProgressAndRolls() {
		coil("B2C0000191", "SPEC_STL_GRD", "'G19'");
		sample("B2M0000191", "1", "B2C0000191", "SMP_PROG_CD", "'C'");
		// The ROLLNO range bounds the coil, and empty keys leave their filters off.
		String[] keys = { "SMP", "", "SEQ", "", "STARTTIME", "", "ENDTIME", "", "ROLLNO_1", "B2C0000190", "ROLLNO_2", "B2C0000199" };
		// Only the progress code differs between the two calls, so 1 row for C and 0 for D show it
		// is applied as a filter.
		assertEquals(1, rs(call("FindLotActuality-service", concat(keys, "SMP_PROG_CD", "C")), "LotActualityResult").count());
		assertEquals(0, rs(call("FindLotActuality-service", concat(keys, "SMP_PROG_CD", "D")), "LotActualityResult").count());
	}

	@Test
	public void saveLotDscTimeKeepsTheLoadingTime() {
		sample("B2M0000201", "1", "B2C0000201", "", "");
		// The time string passed as DTime is stored unchanged in SMP_DSC_DTIME.
		call("SaveLotDscTime-service", "DTime", "20240101080000", "SMP_NO", "B2M0000201", "SMP_CUT_LOC", "1");
		assertEquals("20240101080000", value("SELECT SMP_DSC_DTIME FROM TBB02_SMP WHERE SMP_NO = 'B2M0000201'"));
	}

	@Test
	public void findLotQltyAchievementPivotsTheValuesOfTheSamples() {
		coil("B2C0000211", "SPEC_STL_GRD", "'B2G21'");
		sample("B2M0000211", "1", "B2C0000211", "SMP_PROG_CD, SMP_WORK_DTIME", "'C', '20240101120000'");
		qltyValue("B2M0000211", "1", "YS", "300");
		// STLGRD 'B2G2' is expected to match B2G21 as a prefix, and the text bounds '0000' and
		// '9999' are expected to admit the sample's work time.
		String[] keys = { "SMP", "", "startTime", "0000", "endTime", "9999", "PORGCD", "", "COILNO1", "B2C0000211", "COILNO2", "B2C0000211",
				"STLGRD", "B2G2" };
		PosContext ctx = call("FindLotQltyAchievement-service", keys);
		PosRow row = rs(ctx, "LotAchievementResult").next();
		// The value column is numbered by the position of YS in Grid1QltyNM. "300" is compared as
		// stored text.
		assertEquals("300", row.getAttribute("VAL" + indexOf(rs(ctx, "Grid1QltyNM"), "QLTY_CD", "YS")));

		// With no matching coil, LotAchievementResult is absent, not empty.
		ctx = call("FindLotQltyAchievement-service", concat(keys, "COILNO1", "B2NONE", "COILNO2", "B2NONE"));
		assertNull(ctx.get("LotAchievementResult"));
	}

	@Test
	public void findRELotQltyAchievementPivotsTheValuesOfReSamples() {
		coil("B2C0000221", "", "");
		sample("B2M0000221", "1", "B2C0000221", "SMP_PROG_CD", "'E'");
		qltyValue("B2M0000221", "1", "TS", "450");
		// SMP 'B2M000022' is a prefix of the re-sample B2M0000221, and PORGCD E matches its
		// progress code.
		PosContext ctx = call("FindRELotQltyAchievement-service", "SMP", "B2M000022", "startTime", "0000", "endTime", "9999", "PORGCD", "E");
		// The expected "450 " includes a trailing space, so padding of the returned value is part
		// of the exact check.
		assertEquals("450 ", rs(ctx, "RELotAchievementResult").next().getAttribute("VAL1"));
		ctx = call("FindRELotQltyAchievement-service", "SMP", "B2NONE", "startTime", "0000", "endTime", "9999", "PORGCD", "");
		assertNull(ctx.get("RELotAchievementResult"));
	}

	@Test
	public void findConvSmpAchievementListsTheSamplesToEnter() {
		coil("B2C0000231", "", "");
		sample("B2M0000231", "1", "B2C0000231", "SMP_PROG_CD", "'D'");
		String[] keys = { "COIL1", "B2C0000230", "COIL2", "B2C0000239" };
		// An empty PROCCD lists the sample at progress D, while 'E' excludes it.
		assertEquals(1, rs(call("FindConvSmpAchievement-service", concat(keys, "PROCCD", "")), "MapSmpResult").count());
		assertEquals(0, rs(call("FindConvSmpAchievement-service", concat(keys, "PROCCD", "E")), "MapSmpResult").count());
	}

	@Test
	public void saveSmpQltyAchievementSavesTheSampleAndItsAuxiliaries() {
		sample("B2M0000241A1", "1", "B2C0000241", "", "");
		sample("B2M0000241A2", "1", "B2C0000241", "", "");
		qltyValue("B2M0000241A1", "1", "YS", null);
		qltyValue("B2M0000241A2", "1", "YS", null);
		// Builds eleven pairs SMP1 to SMP11 in 22 slots. Only SMP1 has a value, "A2". Trace: m = 0
		// fills aux[0] = "SMP1" and aux[1] = "A2"; m = 10 fills aux[20] = "SMP11" and aux[21] =
		// "".
		String[] aux = new String[22];
		for (int m = 0; m < 11; m++) {
			aux[2 * m] = "SMP" + (m + 1);
			aux[2 * m + 1] = m == 0 ? "A2" : "";
		}
		call("SaveSmpQltyAchievement-service", concat(aux, "rowStatus2", "u", "SMPNO", "B2M0000241A1", "SMPCUTLOC", "1", "QLTYCD", "YS",
				"QLTY_SEQ", "", "QLTY_VAL_WK1", "310", "QLTY_UNIT_WK1", "MPa", "QLTY_VAL_WK2", "", "QLTY_UNIT_WK2", ""));
		// Saving on B2M0000241A1 with SMP1 "A2" is expected to write 310 to both A1 and A2 and to
		// mark both samples declared.
		assertEquals(2, count("TBB02_SMP_QLTY", "SMP_NO LIKE 'B2M0000241%' AND QLTY_VAL_WK = '310'"));
		assertEquals(2, count("TBB02_SMP", "SMP_NO LIKE 'B2M0000241%' AND SMP_DCL_YN = 'Y'"));
	}

	@Test
	public void findSmpGradeShowsTheValuesOfEachAuxiliarySample() {
		sample("B2M0000251A1", "T", "B2C0000251", "", "");
		sample("B2M0000251A2", "T", "B2C0000251", "", "");
		qltyValue("B2M0000251A1", "T", "YS", "301");
		qltyValue("B2M0000251A2", "T", "YS", "302");
		PosContext ctx = call("FindSmpGrade-service", "SMPNO", "B2M0000251A1", "SMPCUTLOC", "T");
		PosRow row = null;
		// GradeResult holds several kinds of rows. The loop keeps the last one whose ROW_TP is
		// VAL, and row stays null if none exists, which makes the next line throw.
		for (PosRow r : rs(ctx, "GradeResult").getAllRow()) {
			row = "VAL".equals(r.getAttribute("ROW_TP")) ? r : row;
		}
		// The columns SMP1 and SMP2 hold the values of the first and second auxiliary sample.
		assertEquals("301", row.getAttribute("SMP1"));
		assertEquals("302", row.getAttribute("SMP2"));
	}

	@Test
	public void posInitParamRunsOnlyWhenAsked() {
		sample("B2M0000261", "1", "B2C0000261", "", "");
		qltyValue("B2M0000261", "1", "YS", null);
		// With success Y the init service returns the open quality rows, e.g. QLTY_CD YS. Without
		// that key SmpQltyOpen_0 is absent.
		PosContext ctx = call("UIB020132-init-service", "success", "Y", "SMP_NO", "B2M0000261");
		assertEquals("YS", rs(ctx, "SmpQltyOpen_0").next().getAttribute("QLTY_CD"));
		assertNull(call("UIB020132-init-service", "SMP_NO", "B2M0000261").get("SmpQltyOpen_0"));
	}

	@Test
	public void saveSmpQltyDcsTpAsksForTheDecision() {
		coil("B2C0000271", "", "");
		sample("B2M0000271", "1", "B2C0000271", "", "");
		// OLD_SAMPL_NO matches the number coil derived, which lets the service find the coil and
		// store REG_ID as its modifier.
		call("SaveSmpQltyDcsTp-service", "rowStatus", "u", "SMP_NO", "B2M0000271", "SMP_CUT_LOC", "1", "REG_NM", "B2USER", "REG_ID", "B2USER",
				"OLD_SAMPL_NO", "B2C0000271001");
		assertEquals("Y", value("SELECT QLTY_DCS_TP FROM TBB02_SMP WHERE SMP_NO = 'B2M0000271'"));
		assertEquals("B2USER", value("SELECT MOD_EMP_ID FROM TBH02_COIL_COMM WHERE COIL_NO = 'B2C0000271'"));
	}

	@Test
	public void findCoilQltyResultFiltersTheDecidedSamples() {
		coil("B2C0000281", "", "");
		// The sample carries a decision flag and a decision time. The first window below contains
		// that time and the second lies after it.
		sample("B2M0000281", "1", "B2C0000281", "QLTY_DCS_YN, QLTY_DCS_DTIME", "'Y', '20240102100000'");
		String[] keys = { "SMP_NO", "B2M0000281", "COILNO_1", "", "COILNO_2", "" };
		assertEquals(1, rs(call("FindCoilQltyResult-service", concat(keys, "startTime", "20240101", "endTime", "20240103")), "LotInfoResult")
				.count());
		assertEquals(0, rs(call("FindCoilQltyResult-service", concat(keys, "startTime", "20240201", "endTime", "20240203")), "LotInfoResult")
				.count());
	}

	@Test
	public void cancelQltyDcsResultCancelsTheChosenSamples() {
		sample("B2M0000291", "1", "B2C0000291", "QLTY_DCS_YN", "'Y'");
		sample("B2M0000292", "1", "B2C0000292", "QLTY_DCS_YN", "'Y'");
		sql("INSERT INTO TBB02_COIL_QLTY_DCS (COIL_NO, QLTY_CD, QLTY_DCS_RST) VALUES ('B2C0000291', 'YS', '1')");
		// OVER_DCS pairs by position: the first sample is cancelled and its coil decision result
		// cleared to NULL, while the second keeps 'Y'.
		call("CancelQltyDcsResult-service", "rowStatus", "u|u", "SMP_NO", "B2M0000291|B2M0000292", "OVER_DCS", "Y|N");
		assertEquals("N", value("SELECT QLTY_DCS_YN FROM TBB02_SMP WHERE SMP_NO = 'B2M0000291'"));
		assertNull(value("SELECT QLTY_DCS_RST FROM TBB02_COIL_QLTY_DCS WHERE COIL_NO = 'B2C0000291'"));
		assertEquals("Y", value("SELECT QLTY_DCS_YN FROM TBB02_SMP WHERE SMP_NO = 'B2M0000292'"));
	}

	@Test
	public void mutilConditionFindAddsOnlyTheGivenConditions() {
		coil("B2C0000301", "", "");
		sample("B2M0000301", "1", "B2C0000301", "", "");
		sample("B2M0000302", "1", "B2C0000301", "", "");
		// An empty SMP_NO adds no condition, so both samples of the coil come back. A given number
		// narrows the result to one.
		assertEquals(2, rs(call("UIB020140-search-service", "COIL_NO", "B2C0000301", "SMP_NO", ""), "ListResult").count());
		assertEquals(1, rs(call("UIB020140-search-service", "COIL_NO", "B2C0000301", "SMP_NO", "B2M0000302"), "ListResult").count());
	}

	@Test
	public void saveRESampMarksTheSample() {
		sample("B2M0000321", "1", "B2C0000321", "", "");
		sample("B2M0000322", "1", "B2C0000322", "", "");
		// CHK N|Y marks only the second sample. The first keeps NULL rather than receiving 'N'.
		call("SaveRESamp-service", "rowStatus", "u|u", "CHK", "N|Y", "SMP_NO", "B2M0000321|B2M0000322");
		assertEquals("Y", value("SELECT RE_SMP_YN FROM TBB02_SMP WHERE SMP_NO = 'B2M0000322'"));
		assertNull(value("SELECT RE_SMP_YN FROM TBB02_SMP WHERE SMP_NO = 'B2M0000321'"));
	}

	@Test
	public void saveRESamplingMarksTheCoilsAndTheOrder() {
		sample("B2M0000331", "1", "B2C0000331", "", "");
		sample("B2M0000332", "1", "B2C0000332", "", "");
		// The first grid pairs QUYANGJUAN with coils: Y marks B2C0000331's sample for re-sampling.
		// The second grid (rowStatus1) sets sample B2M0000332 to progress E.
		call("SaveRESampling-service", "rowStatus", "u|u", "CHK", "|", "COIL_NO", "B2C0000331|B2C0000332", "REASON", "|", "QUYANGJUAN", "Y|N",
				"NOResamp", "|", "rowStatus1", "u", "SMP_NO", "B2M0000332");
		assertEquals("Y", value("SELECT RE_SMP_YN FROM TBB02_SMP WHERE SMP_NO = 'B2M0000331'"));
		assertNull(value("SELECT RE_SMP_YN FROM TBB02_SMP WHERE SMP_NO = 'B2M0000332'"));
		assertEquals("E", value("SELECT SMP_PROG_CD FROM TBB02_SMP WHERE SMP_NO = 'B2M0000332'"));
	}

	@Test
	public void findReSmpGradeListsTheReSamples() {
		coil("B2C0000341", "", "");
		sample("B2M0000341", "1", "B2C0000341", "SMP_PROG_CD", "'D'");
		String[] keys = { "COILNO_1", "B2C0000341", "COILNO_2", "B2C0000341" };
		// An empty SMP_PROG_CD lists the progress-D sample, while 'E' excludes it.
		assertEquals(1, rs(call("FindReSmpGrade-service", concat(keys, "SMP_PROG_CD", "")), "RESmpResult").count());
		assertEquals(0, rs(call("FindReSmpGrade-service", concat(keys, "SMP_PROG_CD", "E")), "RESmpResult").count());
	}

	@Test
	public void saveReSMPValueSavesGradesValuesAndDecisions() {
		coil("B2C0000351", "", "");
		sample("B2M0000351", "W", "B2C0000351", "", "");
		// The sample is keyed by cut location W, but its quality rows sit at locations 1 and 2.
		// The assertions expect QLTY_VAL_WK2 (452) to land at location 2.
		sql("INSERT INTO TBB02_SMP_QLTY (SMP_NO, SMP_CUT_LOC, QLTY_CD) VALUES ('B2M0000351', '1', 'TS')",
				"INSERT INTO TBB02_SMP_QLTY (SMP_NO, SMP_CUT_LOC, QLTY_CD) VALUES ('B2M0000351', '2', 'TS')",
				"INSERT INTO TBB02_COIL_QLTY_DCS (COIL_NO, QLTY_CD) VALUES ('B2C0000351', 'TS')");
		// One call carries three grids: rowstatus1 for the coil grade, rowstatus2 for the values,
		// and the decision result for TBB02_COIL_QLTY_DCS.
		call("SaveReSMPValue-service", "rowstatus1", "u", "COIL_NO", "B2C0000351", "MATLQLTY_DEC_GRD", "2", "rowstatus2", "u", "SMPNO",
				"B2M0000351", "COILNO", "B2C0000351", "SMPCUTLOC", "W", "QLTY_CD", "TS", "QLTY_VAL_WK1", "451", "QLTY_TYPE_WK1", "A",
				"QLTY_VAL_WK2", "452", "QLTY_TYPE_WK2", "A", "QLTY_DCS_RST", "1");
		assertEquals("2", value("SELECT MATLQLTY_DEC_GRD FROM TBH02_COIL_COMM WHERE COIL_NO = 'B2C0000351'"));
		assertEquals("452", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B2M0000351' AND SMP_CUT_LOC = '2'"));
		assertEquals("1", value("SELECT QLTY_DCS_RST FROM TBB02_COIL_QLTY_DCS WHERE COIL_NO = 'B2C0000351'"));
	}

	@Test
	public void saveRESampAchievementSavesValuesAndTheDecision() {
		sample("B2M0000361", "1", "B2C0000361", "", "");
		qltyValue("B2M0000361", "1", "YS", null);
		sql("INSERT INTO TBB02_COIL_QLTY_DCS (COIL_NO, QLTY_CD) VALUES ('B2C0000361', 'YS')");
		// rowStatus2 'u' saves value 320 through QLTY_VAL_WK1 and decision 2 for the coil.
		call("SaveRESampAchievement-service", "rowStatus2", "u", "QLTY_CD", "YS", "QLTY_SEQ", "", "SMPNO", "B2M0000361", "SMPCUTLOC", "1",
				"QLTY_VAL_WK1", "320", "QLTY_UNIT_WK1", "MPa", "QLTY_VAL_WK2", "", "QLTY_UNIT_WK2", "", "COILNO", "B2C0000361", "QLTY_DCS_RST",
				"2");
		assertEquals("320", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B2M0000361'"));
		assertEquals("2", value("SELECT QLTY_DCS_RST FROM TBB02_COIL_QLTY_DCS WHERE COIL_NO = 'B2C0000361'"));
		// without the second grid nothing is saved
		call("SaveRESampAchievement-service", "QLTY_CD", "YS", "SMPNO", "B2M0000361", "QLTY_VAL_WK1", "999");
		assertEquals("320", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B2M0000361'"));
	}

	@Test
	public void saveRESampAchievementSavesTheValueOfItsSequence() {
		sql("INSERT INTO TBB02_SMP_QLTY (SMP_NO, SMP_CUT_LOC, QLTY_CD, QLTY_SEQ) VALUES ('B2M0000362', '1', 'YS', '1')",
				"INSERT INTO TBB02_SMP_QLTY (SMP_NO, SMP_CUT_LOC, QLTY_CD, QLTY_SEQ) VALUES ('B2M0000362', '1', 'YS', '2')");
		// QLTY_SEQ '2' selects only the second of the two rows, and the row at sequence 1 keeps
		// its NULL value.
		call("SaveRESampAchievement-service", "rowStatus2", "u", "QLTY_CD", "YS", "QLTY_SEQ", "2", "SMPNO", "B2M0000362", "SMPCUTLOC", "1",
				"QLTY_VAL_WK1", "321", "QLTY_UNIT_WK1", "MPa", "COILNO", "B2C0000362", "QLTY_DCS_RST", "1");
		assertEquals("321", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B2M0000362' AND QLTY_SEQ = '2'"));
		assertNull(value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B2M0000362' AND QLTY_SEQ = '1'"));
	}

	@Test
	public void saveMoreTimeQltyExpSavesDecisionsAndValueRows() {
		coil("B2C0000371", "", "");
		sample("B2M0000371", "1", "B2C0000371", "", "");
		// head names the sample and coil, and row holds one quality line. They are joined first,
		// and each call appends its own grid keys.
		String[] head = { "REG_ID", "B2USER", "SMP_NO1", "B2M0000371", "SMP_CUT_LOC1", "1", "COIL_NO1", "B2C0000371" };
		String[] row = { "QLTY_CD", "YS", "QLTY_SEQ", "1", "QLTY_VAL_WK1", "330", "QLTY_UNIT_WK1", "MPa", "QLTY_VAL_WK2", "", "QLTY_UNIT_WK2", "",
				"QLTY_DCS_RST", "1" };
		// rowStatus1 'u' sets the coil's manual grade to 2, and rowStatus2 'i' with an empty EX
		// inserts the value row and decision row at sequence 1.
		call("SaveMoreTimeQltyExp-service", concat(concat(head, row), "rowStatus1", "u", "COIL_NO", "B2C0000371", "QLTY_MAN_DEC_GRD", "2",
				"QLTY_MAN_INS_TP", "Y", "SMP_NO", "B2M0000371", "SMP_CUT_LOC", "1", "rowStatus2", "i", "EX", ""));
		assertEquals("2", value("SELECT QLTY_MAN_DEC_GRD FROM TBH02_COIL_COMM WHERE COIL_NO = 'B2C0000371'"));
		assertEquals("330", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B2M0000371' AND QLTY_SEQ = '1'"));
		assertEquals("1", value("SELECT QLTY_DCS_RST FROM TBB02_COIL_QLTY_DCS WHERE COIL_NO = 'B2C0000371' AND QLTY_SEQ = '1'"));

		// 'u' with EX N updates the same sequence: 330 becomes 335 and the decision 1 becomes 2.
		call("SaveMoreTimeQltyExp-service", concat(concat(head, row), "rowStatus2", "u", "EX", "N", "QLTY_VAL_WK1", "335", "QLTY_DCS_RST", "2"));
		assertEquals("335", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B2M0000371' AND QLTY_SEQ = '1'"));
		assertEquals("2", value("SELECT QLTY_DCS_RST FROM TBB02_COIL_QLTY_DCS WHERE COIL_NO = 'B2C0000371' AND QLTY_SEQ = '1'"));

		// 'd' deletes both the value and decision rows, and REG_ID is recorded as MOD_NM on the
		// sample.
		call("SaveMoreTimeQltyExp-service", concat(concat(head, row), "rowStatus2", "d", "EX", "", "QLTY_DCS_RST", "2"));
		assertEquals(0, count("TBB02_SMP_QLTY", "SMP_NO = 'B2M0000371'"));
		assertEquals(0, count("TBB02_COIL_QLTY_DCS", "COIL_NO = 'B2C0000371'"));
		assertEquals("B2USER", value("SELECT MOD_NM FROM TBB02_SMP WHERE SMP_NO = 'B2M0000371'"));
	}

	@Test
	public void findUnqualifiedCoilFindsManualOrSecondGradeSamples() {
		coil("B2C0000381", "MATLQLTY_DEC_GRD", "'2'");
		sample("B2M0000381", "1", "B2C0000381", "QLTY_MAN_INS_TP", "'N'");
		// No row is found for 'B2M0000381'. After the rename to 'B2M0000381ABCDE', one row is
		// found, so the searched sample number is SMP followed by SEQ. PROG '2' matches the coil
		// grade '2', and '1' does not.
		PosContext ctx = call("FindUnqualifiedCoil-service", "SMP", "B2M0000381", "SEQ", "ABCDE", "PROG", "2");
		assertEquals(0, rs(ctx, "LotInfoResult").count());
		sql("UPDATE TBB02_SMP SET SMP_NO = 'B2M0000381ABCDE' WHERE SMP_NO = 'B2M0000381'");
		assertEquals(1, rs(call("FindUnqualifiedCoil-service", "SMP", "B2M0000381", "SEQ", "ABCDE", "PROG", "2"), "LotInfoResult").count());
		assertEquals(0, rs(call("FindUnqualifiedCoil-service", "SMP", "B2M0000381", "SEQ", "ABCDE", "PROG", "1"), "LotInfoResult").count());
	}

	@Test
	public void findSMPStatusCountsTheSamplesOfTheDay() {
		sample("B2M0000391", "T", "B2C0000391", "SMP_PROG_CD, SMP_WORK_DTIME, SMP_SEND_DTIME", "'B9', '19990102080000', '19990102090000'");
		qltyValue("B2M0000391", "T", "YS", "300");
		// The sample has progress B9, with work and send times on the queried day.
		PosContext ctx = call("FindSMPStatus-service", "date", "19990102");
		boolean found = false;
		// SMPRESULT may hold rows for other progress codes, so the loop checks only the B9 row,
		// and found proves that row exists.
		for (PosRow row : rs(ctx, "SMPRESULT").getAllRow()) {
			if ("B9".equals(row.getAttribute("SMP_PROG_CD"))) {
				found = true;
				assertEquals("1", row.getAttribute("CNT1"));
				assertEquals("1", row.getAttribute("CNT2"));
			}
		}
		assertTrue(found);
		// QLTYRESULT is a List of Maps with at least two entries. For the sample at cut location
		// T, the first entry counts 0 and the second counts 1, with CNT3_1 giving the code and
		// count as 'YS 1'.
		Map twoEnds = (Map) ((List) ctx.get("QLTYRESULT")).get(0);
		Map others = (Map) ((List) ctx.get("QLTYRESULT")).get(1);
		assertEquals("0", twoEnds.get("CNT1"));
		assertEquals("1", others.get("CNT1"));
		assertEquals("YS 1", others.get("CNT3_1"));
	}

	// ---- coils: defects, decisions, reports

	@Test
	public void saveCoilDefectMeasureSavesTheFlaggedParts() {
		coil("B2C0000401", "", "");
		sample("B2M0000401", "1", "B2C0000401", "", "");
		String[] keys = { "rowStatus", "u", "COIL_NO", "B2C0000401", "CRK_CD1", "K1", "CRK_CD2", "", "CRK_CD3", "", "CRK_CD4", "", "CRK_CD5",
				"", "SPM_YN", "N", "DCS_THK", "2.5", "DCS_WTH", "1250", "SMP_NO", "B2M0000401", "SMP_CUT_LOC", "1", "SAMPL_PICK_YN", "Y",
				"EXTSHAPE_DEC_GRD", "2", "SIZE_DEC_RST", "1", "REG_NM", "B2USER", "SMPSELECTED", "1" };
		// Each flag chooses which part is saved: SMP_FLAG Y saves SAMPL_PICK_YN and moves the
		// sample to status B, EXT_FLAG N leaves EXTSHAPE_DEC_GRD NULL despite the input of 2, and
		// SIZE_FLAG Y saves SIZE_DEC_RST.
		call("SaveCoilDefectMeasure-service", concat(keys, "SMP_FLAG", "Y", "EXT_FLAG", "N", "SIZE_FLAG", "Y"));
		Map<String, Object> coil = rows("SELECT CRK_CD1, DCS_THK, SAMPL_PICK_YN, EXTSHAPE_DEC_GRD, SIZE_DEC_RST FROM TBH02_COIL_COMM WHERE COIL_NO = 'B2C0000401'")
				.get(0);
		assertEquals("K1", coil.get("CRK_CD1"));
		assertNum("2.5", coil.get("DCS_THK"));
		assertEquals("Y", coil.get("SAMPL_PICK_YN"));
		assertNull(coil.get("EXTSHAPE_DEC_GRD"));
		assertEquals("1", coil.get("SIZE_DEC_RST"));
		assertEquals("B", value("SELECT SMP_STAT FROM TBB02_SMP WHERE SMP_NO = 'B2M0000401'"));
	}

	@Test
	public void saveSynthesisSelectResultSavesTheCoilAndSlabDecisions() {
		coil("B2C0000411", "", "");
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, ORD_NO) VALUES ('B2S0000411', 'B2O411')");
		// Data6 to Data10 are 1 and Data11 and Data12 are 2. The expected result is a coil total
		// grade of 2 and a slab grade of 1 on the slab of order B2O411.
		call("SaveSynthesisSelectResult-service", "COIL_NO", "B2C0000411", "SLAB_NO", "B2S0000411", "ORD", "B2O411", "Data6", "1", "Data7", "1",
				"Data8", "1", "Data9", "1", "Data10", "1", "Data11", "2", "Data12", "2", "detail", "weld");
		assertEquals("2", value("SELECT TOT_DEC_GRD FROM TBH02_COIL_COMM WHERE COIL_NO = 'B2C0000411'"));
		assertEquals("1", value("SELECT SLAB_INGR_DEC_GRD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'B2S0000411'"));
	}

	@Test
	public void saveTestOnlyLooksUp() {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, ORD_NO, SLAB_INGR_DEC_GRD) VALUES ('B2S0000421', 'B2O421', '1')");
		// DD names an order whose slab already has grade 1, and the grade is expected unchanged
		// afterwards.
		call("SaveTest-service", "DD", "B2O421");
		assertEquals("1", value("SELECT SLAB_INGR_DEC_GRD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'B2S0000421'"));
	}

	@Test
	public void findCoilDecSelectsTheKindOfDecision() {
		// The coil has a total and an ingredient decision time inside the window below.
		coil("B2C0000431", "COIL_STAT, TOT_DEC_GRD, INGR_DEC_GRD, TOT_DEC_DTIME", "'2', '2', '1', '19980105120000'");
		String[] keys = { "startTime", "19980104", "endTime", "19980106" };
		PosRowSet rows = rs(call("FindCoilDec-service", concat(keys, "dec", "ALL")), "CoilDecResult");
		assertEquals(1, rows.count());
		assertEquals("B2C0000431", rows.next().getAttribute("COIL_NO"));
		// dec ALL returns the coil, while INGR returns nothing for it.
		assertEquals(0, rs(call("FindCoilDec-service", concat(keys, "dec", "INGR")), "CoilDecResult").count());
	}

	@Test
	public void findCoilReportCountsTheDecisionsOfTheDayAndMonth() {
		// Two coils of product AR: one decided on the queried day with grade 1 and crack K1, the
		// other a day later in the same month with grade 3.
		coil("B2C0000441", "PRODNM_CD, TOT_DEC_GRD, TOT_DEC_DTIME, CRK_CD1", "'AR', '1', '19990107120000', 'K1'");
		coil("B2C0000442", "PRODNM_CD, TOT_DEC_GRD, TOT_DEC_DTIME", "'AR', '3', '19990108120000'");
		PosContext ctx = call("FindCoilReport-service", "date", "19990107");
		Map lg = (Map) ((List) ctx.get("LGResult")).get(0);
		// The counts follow from the seed: 1 for the day, 2 for the month, and 1 of grade 3 for
		// the month. DAY_CRK_CD1 counts the one crack of the day.
		assertEquals("1", lg.get("AR_DAY_CNT"));
		assertEquals("2", lg.get("AR_MON_CNT"));
		assertEquals("1", lg.get("AR_MON_CNT_3"));
		assertEquals("1", ((Map) ((List) ctx.get("EXTResult")).get(0)).get("DAY_CRK_CD1"));
		assertEquals("1", ((Map) ((List) ctx.get("CPResult")).get(0)).get("MON_CNT_3"));
	}

	@Test
	public void saveTechDcsResultJudgesTheProductionStandards() {
		coil("B2C0000451", "PRODNM_CD, SPEC_ABBSYM, SPEC_STL_GRD", "'AR', 'B2A45', 'B2G45'");
		// The standard for FT compares with '≥' against 850. An actual value of 840 misses it.
		sql("INSERT INTO TBB01_SPEC_PROD (PRDNM_CD, SPEC_ABBSYM, SPEC_STL_GRD, PROD_CD, PROD_TYPE, DCS_SYM, PROD_VAL) VALUES ('AR', 'B2A45', 'B2G45', 'FT', 'T', '≥', '850')",
				"INSERT INTO TBB02_COIL_PROD_ACT (COIL_NO, PROD_CD, ACT_VAL) VALUES ('B2C0000451', 'FT', 840)");
		PosContext ctx = call("SaveTechDcsResult-service", "REG_ID", "B2USER", "OLD_SAMPL_NO", "B2C0000451001");
		// The failing comparison gives DCS_FLAG '2' and a message containing the text asserted
		// here. After raising the actual value to 860, the same call gives '1'.
		assertTrue(ctx.get("returnInfoMsg").toString().contains("不合格"));
		assertEquals("2", value("SELECT DCS_FLAG FROM TBB02_TECH_DCS WHERE OLD_SAMPL_NO = 'B2C0000451001' AND PROD_CD = 'FT'"));
		sql("UPDATE TBB02_COIL_PROD_ACT SET ACT_VAL = 860 WHERE COIL_NO = 'B2C0000451'");
		call("SaveTechDcsResult-service", "REG_ID", "B2USER", "OLD_SAMPL_NO", "B2C0000451001");
		assertEquals("1", value("SELECT DCS_FLAG FROM TBB02_TECH_DCS WHERE OLD_SAMPL_NO = 'B2C0000451001' AND PROD_CD = 'FT'"));

		ctx = call("SaveTechDcsResult-service", "REG_ID", "B2USER", "OLD_SAMPL_NO", "B2NONE");
		// An unknown sample number finds no standard, and the service answers with this exact
		// message.
		assertEquals("无对应的生产规范标准信息！", ctx.get("returnInfoMsg"));
	}

	@Test
	public void findCretGivesEachCoilWithChemistryAndQuality() {
		coil("B2C0000461", "SLAB_NO", "'B2S0000461'");
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO) VALUES ('B2S0000461', 'B2H0000461')",
				"INSERT INTO TBB02_CRET (CRET_NO, ORD_NO, CUST_CD) VALUES ('B2CRET46', 'B2O46', 'B2K46')",
				"INSERT INTO TBB02_CRET_COIL (CRET_NO, COIL_NO) VALUES ('B2CRET46', 'B2C0000461')");
		chem("B2H0000461", "JJ", "C", "0.16");
		sample("B2M0000461", "1", "B2C0000461", "", "");
		qltyValue("B2M0000461", "1", "TS", "460");
		// DetailsResult keys chemistry by code name, e.g. 'C', and quality by code plus VAL and a
		// number, e.g. TSVAL1.
		Map coil = (Map) ((List) call("FindCret-service", "cret", "B2CRET46").get("DetailsResult")).get(0);
		assertNum("0.16", coil.get("C"));
		assertEquals("460", coil.get("TSVAL1"));
	}

	@Test
	public void findCretListFiltersTheCertificates() {
		coil("B2C0000471", "SPEC_STL_GRD", "'B2G47'");
		sql("INSERT INTO TBZ00_CUSTOMER (CUST_CD, CUST_NM) VALUES ('B2K47', 'B2 customer')",
				"INSERT INTO TBB02_CRET (CRET_NO, ORD_NO, CUST_CD) VALUES ('B2CRET47', 'B2O47', 'B2K47')",
				"INSERT INTO TBB02_CRET_COIL (CRET_NO, COIL_NO) VALUES ('B2CRET47', 'B2C0000471')");
		// The order number 'B2O4', grade 'B2G' and customer text 'B2 cust' are expected to match
		// as partial values. Adding cretUI 'B2CRET99' excludes the certificate.
		String[] keys = { "cretUI", "", "no", "B2O4", "stlGrd", "B2G", "custId", "B2 cust" };
		assertEquals(1, rs(call("FindCretList-service", keys), "CretResult").count());
		assertEquals(0, rs(call("FindCretList-service", concat(keys, "cretUI", "B2CRET99")), "CretResult").count());
	}

	@Test
	public void noOpActivitiesRunFromTheirServices() {
		// Called without arguments, both services are expected to return a context.
		assertNotNull(call("ChangeOrdsts-service"));
		assertNotNull(call("SaveCoilCommute-service"));
	}

	@Test
	public void xTotChangeOrdstsSendsTheOrderStatusTelegrams() {
		coil("B2C0000481", "ORD_FL, ORD_NO, ORD_SEQ, CUR_PROG_CD, ACT_WGT", "'1', 'B2O48', '01', 'H', 12000");
		// NIE012070 (orders) errors are not checked by the code; NIE012080 (orders) ends the job
		if (serviceDefined("NIE012080-service")) {
			call("XTotChangeOrdsts-service", "rowStatus", "u", "COIL_NO", "B2C0000481", "REG_ID", "B2USER");
		} else {
			try {
				// fail() sits inside the try, but its AssertionError is not a PosException, so the
				// catch does not hide it.
				call("XTotChangeOrdsts-service", "rowStatus", "u", "COIL_NO", "B2C0000481", "REG_ID", "B2USER");
				fail();
			} catch (PosException e) {
				assertNotNull(e.getMessage());
			}
		}
		// no rows: nothing is sent
		call("XTotChangeOrdsts-service", "COIL_NO", "B2C0000481", "REG_ID", "B2USER");
	}

}
