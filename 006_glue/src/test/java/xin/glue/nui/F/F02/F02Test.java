/*
 * Drives the hot-mill plan services with telegrams and checks the rows they leave in the plan
 * tables and in the level-2 send tables. Each test builds its rolling units with unit, which
 * writes one TBF02_SPEC_ROLL row and, for each slab, one TBF02_SPEC_MILL row and one
 * TBF02_MILL_IDX row. It then sends a telegram and reads the results back through slabs, value and
 * count. Refusals are checked with fails, which expects a PosException. Since the @Before step
 * runs before every test, each test starts from the same empty plan.
 */
package xin.glue.nui.F.F02;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.zentalin.glue.PosException;

import xin.glue.MesTestSupport;
import xin.glue.ui.K.K01.K01Test;

/**
 * Hot-mill plan control (nui F02): each telegram into its "<TCID>-service", on a mill plan of
 * rolling units P0001... of its own (the plan is emptied before each test).
 */
public class F02Test extends MesTestSupport {


	/** Empties the mill plan of the units of these tests (numbers of a letter and 4 digits). */
	@Before
	public void emptyPlan() {
		// The pattern matches only management numbers of one capital letter and four digits, such
		// as P0001, so index, mill and level-2 mill rows of other units are kept. The other tables
		// in the list are emptied whole.
		String mine = "REGEXP_LIKE(ROLL_MANA_NO, '^[A-Z][0-9]{4}$')";
		// Leftover send rows would shift the totals that the tests count without a unit filter,
		// such as the four unit send rows of the level-send test and the coil-number rows of the
		// single-resend test.
		sql("DELETE FROM TBF02_SPEC_ROLL", "DELETE FROM TBF02_CHG_ROLL", "DELETE FROM TBF02_MILL_IDX WHERE " + mine,
				"DELETE FROM TBF02_SPEC_MILL WHERE " + mine, "DELETE FROM TBH06_L2_ROLL_UNIT_INS", "DELETE FROM TBH06_L2_RHT_INS",
				"DELETE FROM TBH06_L2_COIL_NO_INS", "DELETE FROM TBH06_L2_MILL_INS WHERE " + mine);
	}

	/**
	 * A planned rolling unit with slabs "F2<unit><place>" (13 characters) at places 1..n, the
	 * slab of place i rolled in 3 minutes after 120 in the furnace, i hundred mm wide.
	 */
	public static void unit(String roll, int edt, int slabs) {
		// The unit weight is 20000 per slab, so a unit of 2 slabs gets 40000. The join test relies
		// on this when it expects 80000 after two such units are merged.
		sql("INSERT INTO TBF02_SPEC_ROLL (ROLL_EDT_SEQ, ROLL_MANA_NO, ROLL_SLAB_CNT, ROLL_SLAB_WGT, HCR_CLF, MILL_LEN, SPM_CNT, STATUS_CD) VALUES ("
				+ edt + ", '" + roll + "', " + slabs + ", " + (slabs * 20000) + ", 'C', 0, 0, 'A')");
		for (int i = 1; i <= slabs; i++) {
			String slab = slab(roll, i);
			// The edit sequence is the unit's edit number times 100 plus the place, so unit 1
			// place 2 gets 102. This keeps slabs ordered across units and unique while a unit has
			// fewer than 100 slabs. The single-resend test sends 102 to pick exactly that slab.
			int seq = edt * 100 + i;
			// The index row starts with L2_SEND 'N', so a send shows up as the flag turning to
			// 'Y'. The slab number is also used as the coil number.
			sql("INSERT INTO TBF02_SPEC_MILL (SLAB_NO, COIL_NO, SLAB_EDT_SEQ, ROLL_MANA_NO, ROLL_SLAB_SEQ, ROLL_EDT_SEQ, STATUS_CD, HCR_CLF, SLAB_WGT, ORD_WTH, MILL_TME, FUR_TME, ORD_NO) VALUES ('"
					+ slab + "', '" + slab + "', " + seq + ", '" + roll + "', " + i + ", " + edt + ", 'A', 'C', 20000, " + (i * 100) + ", 3, 120, 'F2ORD')",
					"INSERT INTO TBF02_MILL_IDX (SLAB_EDT_SEQ, SLAB_NO, ROLL_MANA_NO, ROLL_EDT_SEQ, STATUS_CD, L2_SEND) VALUES (" + seq + ", '" + slab + "', '" + roll + "', " + edt + ", 'A', 'N')");
		}
	}

	/**
	 * Pads the place to five digits after a dash, so slab("P0001", 2) gives F2P0001-00002, which
	 * is 13 characters.
	 */
	public static String slab(String roll, int place) {
		return "F2" + roll + "-" + String.format("%05d", place);
	}

	/** The slabs of a unit in their order. */
	static String slabs(String roll) {
		// LISTAGG orders by ROLL_SLAB_SEQ, so the string shows the slabs in their planned places
		// rather than in insert order. A unit with no slabs gives null.
		return (String) value("SELECT LISTAGG(SLAB_NO, ',') WITHIN GROUP (ORDER BY ROLL_SLAB_SEQ) FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = ?", roll);
	}


	/**
	 * Passes only when the telegram throws PosException. A normal return reaches fail, and the
	 * AssertionError it throws is not caught here.
	 */
	static void fails(String tc) {
		try {
			telegram(tc);
			fail();
		} catch (PosException expected) {
		}
	}

	@Test
	public void levelSendQueuesTheUnitsAndSendsLaterOnesAgain() {
		unit("P0001", 1, 2);
		unit("P0002", 2, 1);
		// Sending unit P0002 first makes it a unit that was already sent, so the later request for
		// P0001 can show that units after it are sent again.
		telegram(tc("NIF024050", "TYPE", "R", "FROM", "P0002", "TO", "P0002"));
		telegram(tc("NIF024050", "TYPE", "S", "FROM", slab("P0001", 1), "TO", slab("P0001", 2)));
		// The slab range covers both slabs of P0001, yet the unit gets a single send row with
		// class 1.
		assertEquals("1", value("SELECT LISTAGG(SEND_CLF, ',') FROM TBH06_L2_ROLL_UNIT_INS WHERE ROLL_MANA_NO = 'P0001'"));
		assertEquals(2L, count("SELECT COUNT(*) FROM TBH06_L2_MILL_INS WHERE ROLL_MANA_NO = 'P0001' AND SEND_CLF = '1'"));
		// Two telegrams have been sent so far, and their coil-number rows fall into two distinct
		// sets.
		assertEquals(2L, count("SELECT COUNT(DISTINCT SET_SEQ) FROM TBH06_L2_COIL_NO_INS"));
		// Three flagged index rows: the two slabs of P0001 and the one slab of P0002.
		assertEquals(3L, count("SELECT COUNT(*) FROM TBF02_MILL_IDX WHERE ROLL_MANA_NO IN ('P0001', 'P0002') AND L2_SEND = 'Y'"));
		// by unit, the units after it that were sent go again
		telegram(tc("NIF024050", "TYPE", "R", "FROM", "P0001", "TO", "P0001"));
		// Ordered by SEQ_NO, P0002 now has its first row with class 1 followed by a second with
		// class 2.
		assertEquals("1,2", value("SELECT LISTAGG(SEND_CLF, ',') WITHIN GROUP (ORDER BY SEQ_NO) FROM TBH06_L2_ROLL_UNIT_INS WHERE ROLL_MANA_NO = 'P0002'"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBH06_L2_RHT_INS WHERE ROLL_MANA_NO = 'P0002' AND SEND_CLF = '2'"));
		// a slab number that is not one writes nothing
		fails(tc("NIF024050", "TYPE", "S", "FROM", "P0001", "TO", "P0001"));
		// Four unit rows remain: two for P0001 (slab request, unit request) and two for P0002 (its
		// own send, the resend), so the refused request added none.
		assertEquals(4L, count("SELECT COUNT(*) FROM TBH06_L2_ROLL_UNIT_INS"));
	}

	@Test
	public void cancelTakesHotChargeSlabsOutOfThePlan() {
		unit("P0001", 1, 2);
		unit("P0002", 2, 2);
		// The charge row starts as 'H', so the test can see the cancel set that charge back to
		// 'C'.
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_EDT_SEQ, CHARGE_MANA_NO, HCR_CLF) VALUES (920001, '3F2-00001A', 'H')",
				"UPDATE TBF02_SPEC_MILL SET HCR_CLF = 'H', CHARGE_MANA_NO = '3F2-00001A' WHERE ROLL_MANA_NO = 'P0001'");
		// the hot-charge slabs are not cast yet: no order-status report
		telegram(tc("NIF024060", "TYPE", "R", "FROM", "P0001", "TO", "P0001", "REG_ID", "F2U"));
		// Cancelling the unit removes its slabs, index rows and plan row. It sends class 3 for
		// both slabs and for the unit, and since the slabs are not in TBG02_SLAB_COMM no
		// order-status report is involved.
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = 'P0001'"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_MILL_IDX WHERE ROLL_MANA_NO = 'P0001'"));
		assertEquals("C", value("SELECT HCR_CLF FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '3F2-00001A'"));
		assertEquals(2L, count("SELECT COUNT(*) FROM TBH06_L2_MILL_INS WHERE ROLL_MANA_NO = 'P0001' AND SEND_CLF = '3'"));
		assertEquals("3", value("SELECT SEND_CLF FROM TBH06_L2_ROLL_UNIT_INS WHERE ROLL_MANA_NO = 'P0001'"));
		assertNull(value("SELECT ROLL_MANA_NO FROM TBF02_SPEC_ROLL WHERE ROLL_MANA_NO = 'P0001'"));
		// one slab moved away by the slab yard (type M): the slab only
		telegram(tc("NIF024060", "TYPE", "M", "FROM", slab("P0002", 2), "TO", slab("P0002", 2), "REG_ID", "F2U"));
		// Only place 1 remains in P0002. The moved slab gets a coil-number row with class 3, and
		// the rest of the unit stays planned.
		assertEquals(slab("P0002", 1), slabs("P0002"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBH06_L2_COIL_NO_INS WHERE SLAB_NO = ? AND SEND_CLF = '3'", slab("P0002", 2)));
		// slabs of two units are refused
		fails(tc("NIF024060", "TYPE", "S", "FROM", slab("P0002", 1), "TO", "F2P0009-00001"));
		// The plan of P0002 is the same after the refusal as before it.
		assertEquals(slab("P0002", 1), slabs("P0002"));
	}

	@Test
	public void cancelReportsCastSlabsToTheOrderEngine() throws Exception {
		// The test is skipped, not failed, when either order-status service is not defined.
		Assume.assumeTrue("needs the order-status services NIE012070/NIE012080 of nui.E", defined("NIE012070-service") && defined("NIE012080-service"));
		unit("P0001", 1, 1);
		// A slab common row with order data marks the slab as cast, so the cancel takes the
		// order-status path. Its MOD_PGM_ID is checked afterwards.
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD) VALUES ('" + slab("P0001", 1) + "', 21000, 'F2ORD', '01', 'RBB')");
		telegram(tc("NIF024060", "TYPE", "S", "FROM", slab("P0001", 1), "TO", slab("P0001", 1), "REG_ID", "F2U"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = 'P0001'"));
		assertEquals("MILLLvlCan", value("SELECT MOD_PGM_ID FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", slab("P0001", 1)));
		assertEquals("3", value("SELECT SEND_CLF FROM TBH06_L2_ROLL_UNIT_INS WHERE ROLL_MANA_NO = 'P0001'"));
	}

	@Test
	public void slabsMoveWithinTheirUnit() {
		unit("P0001", 1, 5);
		// Moving places 4 and 5 before place 2 gives the order 1,4,5,2,3. All five slabs of the
		// unit are sent again with class 2, not only the moved ones.
		telegram(tc("NIF024040", "FROM", slab("P0001", 4), "TO", slab("P0001", 5), "TARGET", slab("P0001", 2), "POS", "B", "REG_ID", "F2U"));
		assertEquals(String.join(",", slab("P0001", 1), slab("P0001", 4), slab("P0001", 5), slab("P0001", 2), slab("P0001", 3)), slabs("P0001"));
		assertEquals(5L, count("SELECT COUNT(*) FROM TBH06_L2_RHT_INS WHERE ROLL_MANA_NO = 'P0001' AND SEND_CLF = '2'"));
		// and back after the last one
		telegram(tc("NIF024040", "FROM", slab("P0001", 4), "TO", slab("P0001", 5), "TARGET", slab("P0001", 3), "POS", "A", "REG_ID", "F2U"));
		// After the first move, slab(3) is last, at place 5. Putting slabs 4 and 5 after it
		// restores the order 1..5.
		assertEquals(String.join(",", slab("P0001", 1), slab("P0001", 2), slab("P0001", 3), slab("P0001", 4), slab("P0001", 5)), slabs("P0001"));
		// a target inside the moved slabs is refused
		fails(tc("NIF024040", "FROM", slab("P0001", 2), "TO", slab("P0001", 4), "TARGET", slab("P0001", 3), "POS", "B"));
		// and so is a target before a slab in the furnace
		sql("UPDATE TBF02_SPEC_MILL SET STATUS_CD = 'B' WHERE SLAB_NO = ?".replace("?", "'" + slab("P0001", 1) + "'"));
		// Status B on place 1 puts that slab in the furnace.
		fails(tc("NIF024040", "FROM", slab("P0001", 4), "TO", slab("P0001", 5), "TARGET", slab("P0001", 1), "POS", "B"));
		// Place 4 still holds its own slab, so neither refused move changed the order.
		assertEquals(slab("P0001", 4), value("SELECT SLAB_NO FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = 'P0001' AND ROLL_SLAB_SEQ = 4"));
	}

	@Test
	public void slabsMovedBeforeTheirOwnFirstSlabStayInPlace() {
		unit("P0001", 1, 3);
		telegram(tc("NIF024040", "FROM", slab("P0001", 2), "TO", slab("P0001", 3), "TARGET", slab("P0001", 2), "POS", "B", "REG_ID", "F2U"));
		// Ordered by slab number, the places stay 1,2,3. A range moved before its own first slab
		// leaves every slab where it was.
		assertEquals("1,2,3", value("SELECT LISTAGG(ROLL_SLAB_SEQ, ',') WITHIN GROUP (ORDER BY SLAB_NO) FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = 'P0001'"));
	}

	@Test
	public void unitsAreJoined() {
		unit("P0001", 1, 2);
		unit("P0002", 2, 2);
		unit("P0003", 3, 1);
		telegram(tc("NIF024070", "FROM", "P0001", "TO", "P0002"));
		// Joining appends the slabs of P0002 after those of P0001 and sums counts and weights (2+2
		// slabs, 40000+40000). It deletes the P0002 plan row, points its index rows to P0001,
		// sends class 3 for the gone unit and class 2 for all four slabs of P0001.
		assertEquals(String.join(",", slab("P0001", 1), slab("P0001", 2), slab("P0002", 1), slab("P0002", 2)), slabs("P0001"));
		assertEquals("4|80000", value("SELECT ROLL_SLAB_CNT || '|' || ROLL_SLAB_WGT FROM TBF02_SPEC_ROLL WHERE ROLL_MANA_NO = 'P0001'"));
		// P0003 is untouched by the join.
		assertEquals("P0001,P0003", value("SELECT LISTAGG(ROLL_MANA_NO, ',') WITHIN GROUP (ORDER BY ROLL_MANA_NO) FROM TBF02_SPEC_ROLL"));
		assertEquals("P0001", value("SELECT ROLL_MANA_NO FROM TBF02_MILL_IDX WHERE SLAB_NO = ?", slab("P0002", 2)));
		assertEquals("3", value("SELECT SEND_CLF FROM TBH06_L2_ROLL_UNIT_INS WHERE ROLL_MANA_NO = 'P0002'"));
		assertEquals(4L, count("SELECT COUNT(*) FROM TBH06_L2_MILL_INS WHERE ROLL_MANA_NO = 'P0001' AND SEND_CLF = '2'"));
		// units that are not there
		fails(tc("NIF024070", "FROM", "P0007", "TO", "P0008"));
	}

	@Test
	public void aUnitIsSplitIntoTheNextNumber() {
		unit("P0001", 1, 3);
		telegram(tc("NIF024080", "ROLL_MANA_NO", "P0001", "SLAB_NO", slab("P0001", 2), "REG_ID", "F2U"));
		// Splitting at place 2 moves places 2 and 3 into the next number, P0002, with edit number
		// 2 and the REG_ID of the telegram. This leaves counts of 1 and 2.
		assertEquals(slab("P0001", 1), slabs("P0001"));
		assertEquals(slab("P0001", 2) + "," + slab("P0001", 3), slabs("P0002"));
		assertEquals("1|2", value("SELECT MIN(ROLL_SLAB_CNT) || '|' || MAX(ROLL_SLAB_CNT) FROM TBF02_SPEC_ROLL"));
		assertEquals("2|F2U", value("SELECT ROLL_EDT_SEQ || '|' || REG_ID FROM TBF02_SPEC_ROLL WHERE ROLL_MANA_NO = 'P0002'"));
		assertEquals("P0002", value("SELECT ROLL_MANA_NO FROM TBF02_MILL_IDX WHERE SLAB_NO = ?", slab("P0001", 3)));
		// No slab is left flagged as changed, and the slabs of the new unit go out with class 1.
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO IN ('P0001', 'P0002') AND CHG_FL = 'Y'"));
		assertEquals("1", value("SELECT MIN(SEND_CLF) FROM TBH06_L2_MILL_INS WHERE ROLL_MANA_NO = 'P0002'"));
		// a slab of another unit
		fails(tc("NIF024080", "ROLL_MANA_NO", "P0001", "SLAB_NO", slab("P0001", 3), "REG_ID", "F2U"));
	}

	@Test
	public void unitsMoveBeforeATarget() {
		for (int i = 1; i <= 5; i++) {
			// Five units of one slab each, whose edit numbers equal their last digit.
			unit("P000" + i, i, 1);
		}
		// Moving P0004..P0005 before P0002 reorders the units to 1,4,5,2,3, and each unit then
		// takes the management number of the place it lands in.
		telegram(tc("NIF024030", "MODE", "M", "FROM", "P0004", "TO", "P0005", "TARGET", "P0002", "POS", "B", "REG_ID", "F2U"));
		// the units take the numbers of their new places
		assertEquals(slab("P0004", 1), slabs("P0002"));
		assertEquals(slab("P0005", 1), slabs("P0003"));
		assertEquals(slab("P0002", 1), slabs("P0004"));
		assertEquals(slab("P0003", 1), slabs("P0005"));
		assertEquals(slab("P0001", 1), slabs("P0001"));
		// Four units changed place, so four unit rows with class 2. P0001 kept its place and
		// number. No change flags or change rows are left.
		assertEquals(4L, count("SELECT COUNT(*) FROM TBH06_L2_ROLL_UNIT_INS WHERE SEND_CLF = '2'"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_SPEC_ROLL WHERE CHG_FL = 'Y'"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_CHG_ROLL"));
		// a target inside the moved units
		fails(tc("NIF024030", "MODE", "M", "FROM", "P0002", "TO", "P0004", "TARGET", "P0003", "POS", "B"));
	}

	@Test
	public void oneSlabIsSentAgain() {
		unit("P0001", 1, 2);
		// 102 is unit 1 times 100 plus place 2, so only the second slab of P0001 is sent again,
		// with a single coil-number row.
		telegram(tc("NIF024090", "SLAB_EDT_SEQ", "102"));
		assertEquals(slab("P0001", 2), value("SELECT SLAB_NO FROM TBH06_L2_MILL_INS WHERE ROLL_MANA_NO = 'P0001'"));
		assertEquals("2", value("SELECT SEND_CLF FROM TBH06_L2_ROLL_UNIT_INS WHERE ROLL_MANA_NO = 'P0001'"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBH06_L2_COIL_NO_INS"));
		// No slab has edit sequence 0.
		fails(tc("NIF024090", "SLAB_EDT_SEQ", "0"));
	}

	@Test
	public void millTimesArePredictedFromAPlace() {
		unit("P0001", 1, 2);
		// Predicting from place 1 fills furnace and mill times for every slab of the unit.
		telegram(tc("NIF023040", "ROLL_MANA_NO", "P0001", "ROLL_SLAB_SEQ", "1"));
		List<Map<String, Object>> rows = rows("SELECT FUR_PRE_TME, MILL_PRE_TME FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = 'P0001' ORDER BY ROLL_SLAB_SEQ");
		// Times are compared as minute counts, so the check holds whatever start time the service
		// takes.
		long first = minutes((String) rows.get(0).get("MILL_PRE_TME"));
		// each slab of the unit: 3 mill minutes after the one before (the 30 change minutes come
		// only before the unit's first slab); furnace 120 after
		assertEquals(3, minutes((String) rows.get(1).get("MILL_PRE_TME")) - first);
		assertEquals(120, minutes((String) rows.get(0).get("FUR_PRE_TME")) - first);
		// from the second slab on, the first one's time is the start
		sql("UPDATE TBF02_SPEC_MILL SET MILL_PRE_TME = '20300101080000' WHERE SLAB_NO = ?".replace("?", "'" + slab("P0001", 1) + "'"));
		// With the first slab's mill time set by hand, predicting from place 2 gives that time
		// plus the slab's 3 mill minutes.
		telegram(tc("NIF023040", "ROLL_MANA_NO", "P0001", "ROLL_SLAB_SEQ", "2"));
		assertEquals("20300101080300", value("SELECT MILL_PRE_TME FROM TBF02_SPEC_MILL WHERE SLAB_NO = ?", slab("P0001", 2)));
		// A unit of 2 slabs has no place 9.
		fails(tc("NIF023040", "ROLL_MANA_NO", "P0001", "ROLL_SLAB_SEQ", "9"));
	}

	/**
	 * Parses the 14-digit yyyyMMddHHmmss text and counts whole minutes since the epoch. The zone
	 * is fixed at UTC, and since only differences are used it does not matter.
	 */
	private static long minutes(String time) {
		return java.time.LocalDateTime.parse(time, java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
				.toEpochSecond(java.time.ZoneOffset.UTC) / 60;
	}

	@Test
	public void millOrdMainDispatchesByTypeAndMode() {
		unit("P0001", 1, 2);
		unit("P0002", 2, 1);
		// the screens: the request makes the message
		call("MILLOrdMain-service", "TYPE", "R", "MODE", "U", "FROM", "P0001", "TO", "P0002", "REG_ID", "F2U");
		assertEquals(3L, count("SELECT ROLL_SLAB_CNT FROM TBF02_SPEC_ROLL WHERE ROLL_MANA_NO = 'P0001'"));
		// a telegram: split (R, S) after the first slab
		telegram(tc("NIF024000", "TYPE", "R", "MODE", "S", "FROM", "P0001", "TO", "P0001", "TARGET", slab("P0001", 2), "REG_ID", "F2U"));
		// The join freed the number P0002, so splitting after the first slab puts the other two
		// slabs into it.
		assertEquals(slab("P0001", 2) + "," + slab("P0002", 1), slabs("P0002"));
		// an unknown mode is refused
		fails(tc("NIF024000", "TYPE", "R", "MODE", "X", "FROM", "P0001", "TO", "P0002"));
		// split needs one unit
		fails(tc("NIF024000", "TYPE", "R", "MODE", "S", "FROM", "P0001", "TO", "P0002", "TARGET", slab("P0001", 1)));
	}

	@Test
	public void tcGeneratorMainRunsItsSampleTelegram() {
		// The count is taken before and after the sample run, so the refused telegram must leave
		// no charge index row.
		long before = count("SELECT COUNT(*) FROM TBF01_CHARGE_IDX");
		// "NIF012100 " carries no mode: SMSOrdMain refuses it; the main only prints the failure
		TcGenerator.main(new String[0]);
		assertEquals(before, count("SELECT COUNT(*) FROM TBF01_CHARGE_IDX"));
	}
}
