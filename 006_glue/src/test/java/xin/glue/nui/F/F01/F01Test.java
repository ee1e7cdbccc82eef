/*
 * Drives the steel-making plan telegrams and services against plan charges that charge() writes
 * straight into the spec, index and slab tables. Each test builds its charges, sends telegrams,
 * then reads rows back through order() and charge(edt, column). The edit sequence returned by
 * charge() is the stable key, because several services renumber CHARGE_MANA_NO. Tests that need
 * the order-status services check engine() with Assume and are skipped without them, but only
 * after any refusal checks that do not need them.
 */
package xin.glue.nui.F.F01;

import static org.junit.Assert.*;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.zentalin.glue.PosException;

import xin.glue.MesTestSupport;
import xin.glue.nui.F.F02.F02Test;
import xin.glue.scheduling.XinParseTask;
import xin.glue.ui.K.K01.K01Test;

/**
 * Steel-making plan control (nui F01): each telegram into its "<TCID>-service", on plan charges of
 * BOF lines 1 and 2 of its own (edit sequences 93xxxx; the lines are emptied before each test).
 */
public class F01Test extends MesTestSupport {

	/**
	 * Runs before each test because charge() inserts fixed edit sequences and places, and
	 * left-over rows would duplicate those keys or change the order lists. The slab range is ten
	 * times the charge range because slab sequences are edt*10+i. Both time tables are cleared
	 * whole, so the schedule test sees only its own times.
	 */
	@Before
	public void emptyLines() {
		sql("DELETE FROM TBF01_CHARGE_IDX WHERE PRC_LINE IN ('1', '2')",
				"DELETE FROM TBF01_SPEC_SLAB_D WHERE SLAB_EDT_SEQ BETWEEN 9300000 AND 9399999",
				"DELETE FROM TBF01_SPEC_SLAB WHERE CHARGE_EDT_SEQ BETWEEN 930000 AND 939999",
				"DELETE FROM TBF01_SPEC_CHARGE WHERE CHARGE_EDT_SEQ BETWEEN 930000 AND 939999",
				"DELETE FROM TBF01_LADLE_MV_TME", "DELETE FROM TBF01_PROC_NEED_TME");
	}

	/**
	 * A plan charge "3X<line>-0000<n>A" at place n of its line (edit sequence 93<line>00<n>) in cast
	 * F1C<line>, with two plan slabs (20 caster minutes each) that have a cut each.
	 */
	static long charge(String line, int n, String sent, String status) {
		long edt = 930000 + Integer.parseInt(line) * 100 + n;
		String no = "3X" + line + "-0000" + n + "A";
		// LINE_PROC_CD follows the line (B1C1J1 or B2C2J1), while CCM_PRC_LINE is 1 on both lines.
		// STL_GRP_CD F1GRP is the group the schedule test supplies process times for.
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_EDT_SEQ, CHARGE_MANA_NO, STL_GRD, STL_GRP_CD, LINE_PROC_CD, PATH_PROC_CD, TREAT_RT_CD, CAST_MANA_NO,"
				+ " CAST_CHARGE_SEQ, PREV_CHARGE_WGT, CCM_PRC_LINE, PRC_LINE, RH_TEMP_TGT, LF_TEMP_TGT, VD_TEMP_TGT) VALUES (" + edt + ", '" + no
				+ "', 'F1G', 'F1GRP', 'B" + line + "C" + line + "J1', 'BCJ', 'CJ', 'F1C" + line + "', " + n + ", 150000, '1', '" + line + "', 1600, 1580, 1570)",
				"INSERT INTO TBF01_CHARGE_IDX (CHARGE_EDT_SEQ, ORG_SEQ, CHARGE_MANA_NO, CAST_MANA_NO, PRC_LINE, CHG_SEQ, L2_SEND, STATUS_CD, CCM_PRC_LINE) VALUES ("
						+ edt + ", " + edt + ", '" + no + "', 'F1C" + line + "', '" + line + "', " + n + ", '" + sent + "', '" + status + "', '1')");
		// Slab i gets SLAB_EDT_SEQ edt*10+i (930201 gives 9302011 and 9302012) and the charge
		// number plus 00i, each slab with one cut row.
		for (int i = 1; i <= 2; i++) {
			sql("INSERT INTO TBF01_SPEC_SLAB (SLAB_EDT_SEQ, CHARGE_EDT_SEQ, CHARGE_MANA_NO, SLAB_MANA_NO, SLAB_WGT, CCM_CUT_TME) VALUES ("
					+ (edt * 10 + i) + ", " + edt + ", '" + no + "', '" + no + "00" + i + "', 25000, 20)",
					"INSERT INTO TBF01_SPEC_SLAB_D (SLAB_EDT_SEQ, SLAB_CUT_SEQ) VALUES (" + (edt * 10 + i) + ", '1')");
		}
		return edt;
	}

	/**
	 * The number as charge() first wrote it; once a charge has been renumbered, read its current
	 * number with charge(edt, "CHARGE_MANA_NO").
	 */
	static String no(String line, int n) {
		return "3X" + line + "-0000" + n + "A";
	}

	/** The edit sequences of a line in the order of their places. */
	static String order(String line) {
		// Comma list of edit sequences in CHG_SEQ order; LISTAGG over no rows yields null.
		return (String) value("SELECT LISTAGG(CHARGE_EDT_SEQ, ',') WITHIN GROUP (ORDER BY CHG_SEQ) FROM TBF01_CHARGE_IDX WHERE PRC_LINE = ?", line);
	}

	static Object charge(long edt, String column) {
		return value("SELECT " + column + " FROM TBF01_SPEC_CHARGE WHERE CHARGE_EDT_SEQ = " + edt);
	}

	/**
	 * Passes only when telegram throws PosException; a successful telegram fails the test, and any
	 * other exception propagates.
	 */
	static void fails(String tc) {
		try {
			telegram(tc);
			fail();
		} catch (PosException expected) {
		}
	}

	/**
	 * True only when both order-status services are defined.
	 */
	static boolean engine() throws Exception {
		return defined("NIE012070-service") && defined("NIE012080-service");
	}

	@Test
	public void scheduleTimesAndNumbersTheUnsentCharges() {
		// Ladle moves take 10 minutes (JB to JC) and 15 minutes (JC to JJ); group F1GRP needs 40
		// minutes at JB and 25 at JC. The timings asserted below come from these.
		sql("INSERT INTO TBF01_LADLE_MV_TME VALUES ('JB', 'JC', 10)", "INSERT INTO TBF01_LADLE_MV_TME VALUES ('JC', 'JJ', 15)",
				"INSERT INTO TBF01_PROC_NEED_TME VALUES ('F1GRP', 'JB', 40)", "INSERT INTO TBF01_PROC_NEED_TME VALUES ('F1GRP', 'JC', 25)");
		long e1 = charge("1", 1, "N", "A");
		long e2 = charge("1", 2, "N", "A");
		long l2 = charge("2", 1, "N", "A");
		// both lines: line 2 starts its own series
		telegram(tc("NIF012180", "PRC_LINE", "3", "L2_SEND", "N", "REG_ID", "F1U"));
		// Last digit of the current year, which replaces the X of the written number: 3, that
		// digit, the line, then the place in five digits.
		String year = String.valueOf(LocalDateTime.now().getYear()).substring(3);
		assertEquals("3" + year + "1-00001A", value("SELECT CHARGE_MANA_NO FROM TBF01_CHARGE_IDX WHERE CHARGE_EDT_SEQ = " + e1));
		assertEquals("3" + year + "2-00001A|1", value("SELECT CHARGE_MANA_NO || '|' || CHG_SEQ FROM TBF01_CHARGE_IDX WHERE CHARGE_EDT_SEQ = " + l2));
		assertEquals("3" + year + "1-00002A", charge(e2, "CHARGE_MANA_NO"));
		assertEquals("3" + year + "1-00002A002", value("SELECT SLAB_MANA_NO FROM TBF01_SPEC_SLAB WHERE SLAB_EDT_SEQ = " + (e2 * 10 + 2)));
		assertEquals(no("1", 2), value("SELECT BEF_CHARGE_MANA_NO FROM TBF01_CHARGE_IDX WHERE CHARGE_EDT_SEQ = " + e2));
		// the caster takes half of the cut minutes of two slabs, CAS goes 15 minutes before it, the
		// BOF 10 before CAS and blows 5 minutes after its start
		assertEquals(20, minutes(charge(e1, "CCM_STR"), charge(e1, "CCM_END")));
		// Counting back from CCM_STR: CAS ends 15 minutes earlier (JC to JJ) and lasts 25 (JC
		// need). BOF ends 10 minutes before CAS_STR (JB to JC) and lasts 40 (JB need), so BOF_STR
		// lies 90 minutes before CCM_STR.
		assertEquals(15, minutes(charge(e1, "CAS_END"), charge(e1, "CCM_STR")));
		assertEquals(25, minutes(charge(e1, "CAS_STR"), charge(e1, "CAS_END")));
		assertEquals(10, minutes(charge(e1, "BOF_END"), charge(e1, "CAS_STR")));
		assertEquals(40, minutes(charge(e1, "BOF_STR"), charge(e1, "BOF_END")));
		assertEquals(5, minutes(charge(e1, "BOF_STR"), charge(e1, "BLOW_STR")));
		// the second charge follows the first on the caster
		assertTrue(minutes(charge(e1, "CCM_END"), charge(e2, "CCM_END")) > 0);
		// a charge without plan slabs stops the schedule
		sql("DELETE FROM TBF01_SPEC_SLAB WHERE CHARGE_EDT_SEQ = " + e2);
		fails(tc("NIF012180", "PRC_LINE", "1", "L2_SEND", "N", "REG_ID", "F1U"));
	}

	/**
	 * Whole minutes between two 14-digit yyyyMMddHHmmss strings; negative when to is earlier, and
	 * a non-String or null value throws.
	 */
	private static long minutes(Object from, Object to) {
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
		return ChronoUnit.MINUTES.between(LocalDateTime.parse((String) from, f), LocalDateTime.parse((String) to, f));
	}

	@Test
	public void chargesMoveWithinTheirLine() {
		long e1 = charge("1", 1, "N", "A");
		long e2 = charge("1", 2, "N", "A");
		long e3 = charge("1", 3, "N", "A");
		long e4 = charge("1", 4, "N", "A");
		// Moves the range ST..EN (place 3 only) to just after TG (place 1), so 1,2,3,4 becomes
		// 1,3,2,4.
		telegram(tc("NIF012120", "CHARGE_MANA_NO_ST", no("1", 3), "CHARGE_MANA_NO_EN", no("1", 3), "CHARGE_MANA_NO_TG", no("1", 1), "REG_ID", "F1U"));
		assertEquals(e1 + "," + e3 + "," + e2 + "," + e4, order("1"));
		// numbered again in the new order, also within the cast
		assertEquals("00002", ((String) charge(e3, "CHARGE_MANA_NO")).substring(4, 9));
		assertEquals(2, ((Number) charge(e3, "CAST_CHARGE_SEQ")).intValue());
		assertEquals(3, ((Number) charge(e2, "CAST_CHARGE_SEQ")).intValue());
		// a target inside the moved charges is refused
		String st = (String) charge(e1, "CHARGE_MANA_NO");
		String en = (String) charge(e2, "CHARGE_MANA_NO");
		fails(tc("NIF012120", "CHARGE_MANA_NO_ST", st, "CHARGE_MANA_NO_EN", en, "CHARGE_MANA_NO_TG", charge(e3, "CHARGE_MANA_NO").toString()));
		assertEquals(e1 + "," + e3 + "," + e2 + "," + e4, order("1"));
	}

	@Test
	public void chargesMoveToTheOtherLine() {
		long e1 = charge("1", 1, "N", "A");
		long e2 = charge("1", 2, "N", "A");
		long f1 = charge("2", 1, "Y", "A");
		telegram(tc("NIF012150", "CHARGE_MANA_NO_ST", no("1", 2), "CHARGE_MANA_NO_EN", no("1", 2), "REG_ID", "F1U"));
		assertEquals(String.valueOf(e1), order("1"));
		assertEquals(f1 + "," + e2, order("2"));
		assertEquals("B2C2J1|2", charge(e2, "LINE_PROC_CD") + "|" + charge(e2, "PRC_LINE"));
		assertEquals("2", ((String) charge(e2, "CHARGE_MANA_NO")).substring(2, 3));
		// the sent charge of line 2 can not move
		fails(tc("NIF012150", "CHARGE_MANA_NO_ST", no("2", 1), "CHARGE_MANA_NO_EN", no("2", 1), "REG_ID", "F1U"));
	}

	@Test
	public void casterLineOfACharge() {
		// Common code F01001 maps route code F1J2 to B1C1J2.
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('F01001', 'F1J2', 'B1C1J2')");
		long e1 = charge("1", 1, "N", "A");
		telegram(tc("NIF012160", "CHARGE_EDT_SEQ", String.valueOf(e1), "REG_ID", "F1U"));
		assertEquals("B1C1J2|F1J2|2", charge(e1, "LINE_PROC_CD") + "|" + charge(e1, "TREAT_RT_CD") + "|" + charge(e1, "CCM_PRC_LINE"));
		assertEquals("2", value("SELECT CCM_PRC_LINE FROM TBF01_CHARGE_IDX WHERE CHARGE_EDT_SEQ = " + e1));
		// back to line 1: B1C1J1 has no route
		fails(tc("NIF012160", "CHARGE_EDT_SEQ", String.valueOf(e1), "REG_ID", "F1U"));
		assertEquals("2", charge(e1, "CCM_PRC_LINE"));
	}

	@Test
	public void casterLineChangeArrivesThroughTheReceiveTable() {
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('F01001', 'F1J2', 'B1C1J2')");
		long e1 = charge("1", 1, "N", "A");
		// the poller hands over the id, the time and the data
		sql("INSERT INTO G_RECV_DATA (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, L2_KIND) VALUES (-2160, 'NIF012160', '20240105120000', '" + e1 + "', '1')");
		// Runs one pass of the receive task in this thread; the outcome expected matches the
		// direct NIF012160 telegram.
		new XinParseTask("XinG2RecvDataL2").run();
		assertEquals("B1C1J2|2", charge(e1, "LINE_PROC_CD") + "|" + charge(e1, "CCM_PRC_LINE"));
	}

	@Test
	public void rhAndLfOfACharge() {
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('F01001', 'F1RJ', 'B1C1R1J1')",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('F01001', 'F1LJ', 'B1C1L1J1')");
		long e1 = charge("1", 1, "N", "A");
		// RH checked, LF and CCM not: the expected path is BCRJ, with route B1C1R1J1 and code F1RJ
		// from the common codes above.
		telegram(tc("NIF012170", "CHARGE_MANA_NO", no("1", 1), "CHK_RH", "Y", "CHK_LF", "N", "CHK_CCM", "N", "REG_ID", "F1U"));
		assertEquals("BCRJ|B1C1R1J1|F1RJ", charge(e1, "PATH_PROC_CD") + "|" + charge(e1, "LINE_PROC_CD") + "|" + charge(e1, "TREAT_RT_CD"));
		// the VD target is kept; the schedule ran (NIF012180): the charge has its times
		assertEquals(0, new java.math.BigDecimal("1570").compareTo((java.math.BigDecimal) charge(e1, "VD_TEMP_TGT")));
		assertNotNull(charge(e1, "CCM_END"));
		// a sent charge goes to the Level 2 again: RH off, LF on
		String e1no = (String) charge(e1, "CHARGE_MANA_NO");
		sql("UPDATE TBF01_CHARGE_IDX SET L2_SEND = 'Y' WHERE CHARGE_EDT_SEQ = " + e1);
		telegram(tc("NIF012170", "CHARGE_MANA_NO", e1no, "CHK_RH", "N", "CHK_LF", "Y", "CHK_CCM", "N", "REG_ID", "F1U"));
		// RH off sets the RH target to 0; LF on gives BCLJ and B1C1L1J1.
		assertEquals("BCLJ|B1C1L1J1|0", charge(e1, "PATH_PROC_CD") + "|" + charge(e1, "LINE_PROC_CD") + "|" + ((Number) charge(e1, "RH_TEMP_TGT")).intValue());
		assertEquals("U", value("SELECT MSG_FLAG FROM TBG06_L2_CHARGE_INS WHERE CHARGE_EDT_SEQ = " + e1));
		// an unknown charge
		fails(tc("NIF012170", "CHARGE_MANA_NO", "3X1-09999A", "CHK_RH", "Y", "CHK_LF", "N", "CHK_CCM", "N", "REG_ID", "F1U"));
	}

	@Test
	public void treatmentPathOfCheckedCharges() {
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('F01001', 'F1VJ', 'B1C1V1J1')");
		long e1 = charge("1", 1, "N", "A");
		long e2 = charge("1", 2, "N", "A");
		// CHK and CHARGE_MANA_NO are parallel pipe lists, so only the checked e1 takes the new
		// path. It gets RH target 0 and keeps VD 1570.
		call("SMSRhLfVdChange-service", "CHK", "true|false", "CHARGE_MANA_NO", no("1", 1) + "|" + no("1", 2), "PRC_PATH", "B1C1V1J1", "REG_ID", "F1U");
		assertEquals("B1C1V1J1|F1VJ|0|1570", charge(e1, "PATH_PROC_CD") + "|" + charge(e1, "TREAT_RT_CD") + "|"
				+ ((Number) charge(e1, "RH_TEMP_TGT")).intValue() + "|" + ((Number) charge(e1, "VD_TEMP_TGT")).intValue());
		assertEquals("BCJ", charge(e2, "PATH_PROC_CD"));
		// a path without route is refused
		try {
			// B9C9J9 has no common code row; the refusal leaves e2 on BCJ.
			call("SMSRhLfVdChange-service", "CHK", "true", "CHARGE_MANA_NO", no("1", 2), "PRC_PATH", "B9C9J9", "REG_ID", "F1U");
			fail();
		} catch (PosException expected) {
		}
		assertEquals("BCJ", charge(e2, "PATH_PROC_CD"));
	}

	@Test
	public void smsOrdMainDispatchesByMode() {
		long e1 = charge("1", 1, "N", "A");
		long e2 = charge("1", 2, "N", "A");
		long e3 = charge("1", 3, "N", "A");
		// the screens: M moves charges after the target (NIF012120)
		call("SMSOrdMain-service", "P_MODE", "M", "CHARGE_MANA_NO_ST", no("1", 3), "CHARGE_MANA_NO_EN", no("1", 3), "CHARGE_MANA_NO_TG", no("1", 1), "REG_ID", "F1U");
		assertEquals(e1 + "," + e3 + "," + e2, order("1"));
		// T schedules both lines (NIF012180)
		sql("UPDATE TBF01_SPEC_CHARGE SET CCM_END = NULL WHERE CHARGE_EDT_SEQ = " + e1);
		// CCM_END was cleared just before, so a value afterwards shows that mode T ran the
		// schedule.
		telegram(tc("NIF012100", "P_MODE", "T", "REG_ID", "F1U"));
		assertNotNull(charge(e1, "CCM_END"));
		// an unknown mode, and M without target, are refused
		fails(tc("NIF012100", "P_MODE", "X"));
		fails(tc("NIF012100", "P_MODE", "M", "CHARGE_MANA_NO_ST", no("1", 1), "CHARGE_MANA_NO_EN", no("1", 1)));
	}

	@Test
	public void tcGeneratorMainRunsItsSampleTelegram() {
		// The count must not change, and main must return without throwing for the test to pass.
		long before = ((Number) value("SELECT COUNT(*) FROM TBF01_CHARGE_IDX")).longValue();
		// "NIF012100 " carries no mode: SMSOrdMain refuses it; the main only prints the failure
		TcGenerator.main(new String[0]);
		assertEquals(before, ((Number) value("SELECT COUNT(*) FROM TBF01_CHARGE_IDX")).longValue());
	}

	@Test
	public void levelSendNeedsASendableCharge() {
		charge("2", 1, "N", "A");
		fails(tc("NIF012110", "CHARGE_MANA_NO_EN", "3X2-09999A", "REG_ID", "F1U"));
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBF01_CHARGE_IDX WHERE PRC_LINE = '2' AND L2_SEND = 'Y'")).longValue());
	}

	@Test
	public void levelSendSendsTheChargesUpToTheEndCharge() throws Exception {
		Assume.assumeTrue("needs the order-status services NIE012070/NIE012080 of nui.E", engine());
		long e1 = charge("2", 1, "N", "A");
		long e2 = charge("2", 2, "N", "A");
		// Sends up to place 1 only: the first index row turns Y and the second stays N.
		telegram(tc("NIF012110", "CHARGE_MANA_NO_EN", no("2", 1), "REG_ID", "F1U"));
		assertEquals("Y|N", value("SELECT LISTAGG(L2_SEND, '|') WITHIN GROUP (ORDER BY CHG_SEQ) FROM TBF01_CHARGE_IDX WHERE PRC_LINE = '2'"));
		assertEquals("JBB", charge(e1, "CUR_PROG_CD"));
		assertEquals(4L, ((Number) value("SELECT COUNT(*) FROM TBG06_L2_SLAB_CUT_INS WHERE CHARGE_EDT_SEQ = " + e1)).longValue());
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBG06_L2_CHARGE_INS WHERE CHARGE_EDT_SEQ = " + e2)).longValue());
	}

	@Test
	public void levelCancelTakesTheChargesBack() throws Exception {
		long e1 = charge("2", 1, "Y", "B");
		long e2 = charge("2", 2, "Y", "A");
		// a charge in work from the start charge on: refused
		fails(tc("NIF012140", "CHARGE_MANA_NO_ST", no("2", 1), "REG_ID", "F1U"));
		// The refusal above runs even without the services; only the successful cancel needs them.
		Assume.assumeTrue("needs the order-status services NIE012070/NIE012080 of nui.E", engine());
		// Cancels from place 2. e2 goes back to unsent, with delete flag D and progress JBA. e1,
		// in work with status B, keeps no progress code.
		telegram(tc("NIF012140", "CHARGE_MANA_NO_ST", no("2", 2), "REG_ID", "F1U"));
		assertEquals("Y|N", value("SELECT LISTAGG(L2_SEND, '|') WITHIN GROUP (ORDER BY CHG_SEQ) FROM TBF01_CHARGE_IDX WHERE PRC_LINE = '2'"));
		assertEquals("D", value("SELECT MSG_FLAG FROM TBG06_L2_CCM_INS WHERE CHARGE_EDT_SEQ = " + e2));
		assertEquals("JBA", charge(e2, "CUR_PROG_CD"));
		assertNull(charge(e1, "CUR_PROG_CD"));
	}

	@Test
	public void deletionRemovesTheChargesOfARange() throws Exception {
		long e1 = charge("1", 1, "N", "A");
		charge("1", 2, "N", "A");
		long e3 = charge("1", 3, "N", "A");
		// the end before the start is refused
		fails(tc("NIF012130", "CHARGE_MANA_NO_ST", no("1", 2), "CHARGE_MANA_NO_EN", no("1", 1), "REG_ID", "F1U"));
		Assume.assumeTrue("needs the order-status services NIE012070/NIE012080 of nui.E", engine());
		// A cast with no charges, which the deletion is expected to remove as well.
		sql("INSERT INTO TBF01_SPEC_CAST (CAST_MANA_NO) VALUES ('F1C9')");
		telegram(tc("NIF012130", "CHARGE_MANA_NO_ST", no("1", 2), "CHARGE_MANA_NO_EN", no("1", 2), "REG_ID", "F1U"));
		assertEquals(e1 + "," + e3, order("1"));
		// The deleted charge is kept in the backup table, with the deleting user in DEL_ID.
		assertEquals("F1U", value("SELECT DEL_ID FROM TBF01_SPEC_CHARGE_BK WHERE CHARGE_MANA_NO = ?", no("1", 2)));
		assertEquals(2, ((Number) charge(e1, "CAST_EDT_CHARGE_CNT")).intValue());
		assertNull(value("SELECT CAST_MANA_NO FROM TBF01_SPEC_CAST WHERE CAST_MANA_NO = 'F1C9'"));
	}
}
