/*
 * Runs the steel-making standard and ladle save services through call, then reads the stored rows
 * back with rows and value. Most tests call a service twice on one key, so the second call's
 * values must replace the first's. form builds the flat name/value argument list these services
 * take. num reads the numeric columns, which come back as BigDecimal.
 */
package xin.glue.ui.G.G01;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.PosException;

import xin.glue.MesTestSupport;

/**
 * Steel-making standards and ladles (UIG0100xx), each run through its service.
 */
public class G01Test extends MesTestSupport {

	/** name/value pairs: every name of the list gets the value, then the extra pairs */
	private static String[] form(String[] names, String value, String... extra) {
		// Order is kept: names {A, B}, value "10" and extras "YIELD", "91.5" give A, 10, B, 10,
		// YIELD, 91.5.
		List<String> pairs = new ArrayList<String>();
		for (String n : names) {
			pairs.add(n);
			pairs.add(value);
		}
		for (String e : extra) {
			pairs.add(e);
		}
		return pairs.toArray(new String[0]);
	}

	/**
	 * The cast throws ClassCastException if a column ever comes back as another type, and that
	 * fails the test.
	 */
	private static int num(Object v) {
		return ((BigDecimal) v).intValue();
	}

	@Test
	public void chargeStandardIsInsertedThenUpdated() {
		String[] names = { "IRON_TGT_TEMP", "BOF_TGT_TEMP", "CAS_TGT_TEMP", "RH_TGT_TEMP", "LF_TGT_TEMP", "KR_WK_HOUR_MIN",
				"KR_WK_HOUR_MAX", "BOF_WK_HOUR_MIN", "BOF_WK_HOUR_MAX", "CAS_WK_HOUR_MIN", "CAS_WK_HOUR_MAX", "RH_WK_HOUR_MIN",
				"RH_WK_HOUR_MAX", "LF_WK_HOUR_MIN", "LF_WK_HOUR_MAX", "TON_PER_CHARGE", "TON_PER_HOUR" };
		// Both saves use grade GS-CHG1, so the checks below can only see 20 and 92 if the second
		// call replaced the first call's 10 and 91.5.
		call("XinSavechargeStandard-service", form(names, "10", "YIELD", "91.5", "STL_GRD", "GS-CHG1"));
		call("XinSavechargeStandard-service", form(names, "20", "YIELD", "92", "STL_GRD", "GS-CHG1"));
		Map<String, Object> row = rows("SELECT * FROM TBG01_CHARGE_STANDARD WHERE STL_GRD = 'GS-CHG1'").get(0);
		assertEquals(20, num(row.get("IRON_TGT_TEMP")));
		assertEquals(20, num(row.get("TON_PER_HOUR")));
		// compareTo is used instead of equals, because BigDecimal.equals also compares scale and
		// the stored YIELD may carry a scale other than "92".
		assertEquals(0, new BigDecimal("92").compareTo((BigDecimal) row.get("YIELD")));
		// a value that is no number fails the save and leaves the row as it was
		try {
			// Every numeric field gets "x". fail() throws AssertionError, which the PosException
			// catch does not take, so a save that succeeds still fails the test.
			call("XinSavechargeStandard-service", form(names, "x", "YIELD", "93", "STL_GRD", "GS-CHG1"));
			fail();
		} catch (PosException e) {
			// YIELD still holding 92 shows that the failed save did not change the row, not even
			// the numeric YIELD field it was given.
			assertEquals(0, new BigDecimal("92").compareTo((BigDecimal) value("SELECT YIELD FROM TBG01_CHARGE_STANDARD WHERE STL_GRD = 'GS-CHG1'")));
		}
	}

	@Test
	public void operatingStandardTakesLimitsAndCasterValues() {
		String[] limits = { "IRON_TEMP_MIN", "IRON_TEMP_MAX", "BOF_STA_TEMP_MIN", "BOF_STA_TEMP_MAX", "CAS_ARRV_TEMP_MIN",
				"CAS_ARRV_TEMP_MAX", "CAS_DEP_TEMP_MIN", "CAS_DEP_TEMP_MAX", "RH_ARRV_TEMP_MIN", "RH_ARRV_TEMP_MAX", "RH_DEP_TEMP_MIN",
				"RH_DEP_TEMP_MAX", "LF_ARRV_TEMP_MIN", "LF_ARRV_TEMP_MAX", "LF_DEP_TEMP_MIN", "LF_DEP_TEMP_MAX", "KR_WK_HOUR_MIN",
				"KR_WK_HOUR_MAX", "BOF_WK_HOUR_MIN", "BOF_WK_HOUR_MAX", "CAS_WK_HOUR_MIN", "CAS_WK_HOUR_MAX", "RH_WK_HOUR_MIN",
				"RH_WK_HOUR_MAX", "LF_WK_HOUR_MIN", "LF_WK_HOUR_MAX", "TON_PER_CHARGE", "TON_PER_HOUR", "YIELD" };
		String[] caster = { "CCM_SPEED_MIN", "CCM_SPEED_MAX", "CCM_SPEED_AVG", "SOLIDE_TEMP", "TD_TEMP_MIN", "TD_TEMP_MAX",
				"TD_TEMP_AVG", "MD_WTH_MIN", "MD_WTH_MAX" };
		// the caster screen inserts the grade, the limits screen then updates the same row
		call("PosSaveStlGrdList-service", form(caster, "1", "STL_GRD", "GS-OPR1"));
		// The caster save has already run for GS-OPR1, so this save with status "u" finds the row
		// it must update.
		call("PosSaveChargeStandard-service", form(limits, "1500", "status", "u", "STL_GRD", "GS-OPR1"));
		// This repeats the caster save with 2, which must overwrite the 1 written first while
		// keeping the limit values.
		call("PosSaveStlGrdList-service", form(caster, "2", "STL_GRD", "GS-OPR1"));
		// without a grade the caster screen writes nothing
		call("PosSaveStlGrdList-service", form(caster, "3"));
		Map<String, Object> row = rows("SELECT * FROM TBG01_OPRN_STD WHERE STL_GRD = 'GS-OPR1'").get(0);
		assertEquals(1500, num(row.get("LF_DEP_TEMP_MAX")));
		// YIELD is part of the limits list, so it also gets 1500.
		assertEquals(1500, num(row.get("YIELD")));
		assertEquals(2, num(row.get("MD_WTH_MAX")));
		// The count covers the whole table: no row anywhere may carry the 3 sent by the grade-less
		// call.
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBG01_OPRN_STD WHERE MD_WTH_MAX = 3")).longValue());
	}

	@Test
	public void casterStandardIsInsertedThenUpdated() {
		String[] names = { "CCM_SPEED_MIN", "CCM_SPEED_MAX", "CCM_SPEED_AVG", "LT_ARRV_TEMP", "SOLIDE_TEMP1", "SOLIDE_TEMP2",
				"TD_TEMP_MIN", "TD_TEMP_MAX", "TD_TEMP_AVG", "MD1_WTH_MIN", "MD1_WTH_MAX", "MD2_WTH_MIN", "MD2_WTH_MAX", "COOL_WATER",
				"MD1_OSCILL_CNT", "MD1_OSCILL_WTH", "MD2_OSCILL_CNT" };
		// MD2_OSCILL_WTH is given on its own so that it can differ from the shared value (6, then
		// 8), which shows that this last field is mapped too.
		call("XinSaveCCMSt-service", form(names, "5", "MD2_OSCILL_WTH", "6", "STL_GRD", "GS-CCM1"));
		call("XinSaveCCMSt-service", form(names, "7", "MD2_OSCILL_WTH", "8", "STL_GRD", "GS-CCM1"));
		Map<String, Object> row = rows("SELECT * FROM TBG01_CCM_STANDARD WHERE STL_GRD = 'GS-CCM1'").get(0);
		assertEquals(7, num(row.get("CCM_SPEED_MIN")));
		assertEquals(8, num(row.get("MD2_OSCILL_WTH")));
	}

	@Test
	public void ladleIsSetUpThenRepaired() {
		call("PosSaveLadleinit-service", "LD_NO", "GS01", "LD_EMP_WGT", "80", "LD_CYC_CNT_LIMIT", "100", "LD_GRADE", "A");
		// The second setup of ladle GS01 must overwrite the empty weight and grade of the first:
		// 80 becomes 82 and A becomes B.
		call("PosSaveLadleinit-service", "LD_NO", "GS01", "LD_EMP_WGT", "82", "LD_CYC_CNT_LIMIT", "110", "LD_GRADE", "B");
		assertEquals(82, num(value("SELECT LD_EMP_WGT FROM TBG03_LADLE_PROG WHERE LD_NO = 'GS01'")));
		assertEquals("B", value("SELECT LD_GRADE FROM TBG03_LADLE_PROG WHERE LD_NO = 'GS01'"));

		// This is the repair form without LD_REP_CD; each call below appends its own code.
		String[] repair = { "LD_NO", "GS01", "LD_REP_STA_DTIME", "20240101080000", "LD_REP_END_DTIME", "20240101120000",
				"LD_REP_TYPE", "M", "LD_REP_WORKER", "W1", "LD_MID_BEF_CYC_CNT", "30", "LD_MID_AFT_CYC_CNT", "0", "LD_CYCLIC_CNT",
				"55", "LD_JG_CYCLIC_CNT", "12" };
		// a first repair code "F" (full repair) resets the JG cycle count
		call("PosSaveLadleNo-service", concat(repair, "LD_REP_CD", "F W2"));
		// The form sends 12 for the JG count, but the F code makes the stored value 0.
		assertEquals(0, num(value("SELECT LD_JG_CYCLIC_CNT FROM TBG03_LADLE_PROG WHERE LD_NO = 'GS01'")));
		// Code W2 has no leading F, so the given JG count of 12 is kept.
		call("PosSaveLadleNo-service", concat(repair, "LD_REP_CD", "W2"));
		// Sorting by JG count puts the F repair (0) before the W2 repair (12). Two history rows
		// show that each repair call adds one.
		List<Map<String, Object>> history = rows("SELECT * FROM TBG03_LADLE_REP WHERE LD_NO = 'GS01' ORDER BY LD_JG_CYCLIC_CNT");
		assertEquals(2, history.size());
		assertEquals(0, num(history.get(0).get("LD_JG_CYCLIC_CNT")));
		assertEquals(12, num(history.get(1).get("LD_JG_CYCLIC_CNT")));
		// The cycle count of 55 from the repair form reaches the ladle row.
		assertEquals(55, num(value("SELECT LD_CYCLIC_CNT FROM TBG03_LADLE_PROG WHERE LD_NO = 'GS01'")));
	}

}
