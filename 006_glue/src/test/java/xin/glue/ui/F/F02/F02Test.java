/*
 * Runs the hot-mill plan services end to end. Each test seeds rows through SQL or the shared nui
 * helpers, calls one or more services by name, then checks the tables or the returned context.
 * Every test starts from the plan emptied by emptyPlan, so unit numbers such as P0001 and schedule
 * sequences starting at 1 are predictable. The private helpers wrap the nui test's builders and
 * add two checks: fails, for services that must throw PosException, and has, for scanning a row
 * set.
 */
package xin.glue.ui.F.F02;

import static org.junit.Assert.*;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;
import xin.glue.ui.K.K01.K01Test;

/**
 * Hot-mill plan screens (F02), each run from its service; the mill plan is that of the nui F02
 * tests (units P0001...), emptied before each test.
 */
public class F02Test extends MesTestSupport {

	/**
	 * Runs before each test. It clears the plan through the nui test's own cleanup, then empties
	 * the three schedule tables, so schedule sequences restart and CCR edits from an earlier test
	 * do not carry over.
	 */
	@Before
	public void emptyPlan() {
		new xin.glue.nui.F.F02.F02Test().emptyPlan();
		sql("DELETE FROM TBF02_SCH_ROLL", "DELETE FROM TBF02_SCH_MILL", "DELETE FROM TBF02_SCH_MILL_D");
	}

	private static void unit(String roll, int edt, int slabs) {
		xin.glue.nui.F.F02.F02Test.unit(roll, edt, slabs);
	}

	private static String slab(String roll, int place) {
		return xin.glue.nui.F.F02.F02Test.slab(roll, place);
	}


	/**
	 * Passes only when the call throws PosException. fail() throws an AssertionError, which this
	 * catch does not swallow, so a call that succeeds makes the test fail.
	 */
	private static void fails(String service, String... params) {
		try {
			call(service, params);
			fail();
		} catch (PosException expected) {
		}
	}

	/**
	 * Reads the row set to its end instead of stopping at the first match, so the set is exhausted
	 * afterwards. An empty set gives false.
	 */
	private static boolean has(PosRowSet rows, String column, String value) {
		boolean found = false;
		while (rows.hasNext()) {
			found |= value.equals(rows.next().getAttribute(column));
		}
		return found;
	}

	@Test
	public void widthAndThicknessGroups() {
		// Each column holds one pipe-separated entry per row, and rowStuts gives each row's
		// action; here both width groups are inserted.
		call("SaveRollWthThkGrp-service", "rowStuts", "i|i", "WF", "W", "PLT", "F2", "WTH_GRP_CD", "F2W1|F2W2", "MINI", "900|1200",
				"MAXI", "1200|1600", "UNIT_SLAB_WGT", "20|25", "SLAB_CNT", "40|30", "USER_NAME", "F2U", "MOD_ID", "F2M");
		// Updates F2W1 and deletes F2W2. The values given for the deleted row only fill its place
		// in the column lists.
		call("SaveRollWthThkGrp-service", "rowStuts", "u|d", "WF", "W", "PLT", "F2", "WTH_GRP_CD", "F2W1|F2W2", "MINI", "950|1",
				"MAXI", "1250|1", "UNIT_SLAB_WGT", "21|1", "SLAB_CNT", "41|1", "USER_NAME", "F2U", "MOD_ID", "F2M");
		// replace drops any .00, so a width rendered as 950.00 still compares equal to 950 in
		// 950|1250|F2M.
		assertEquals("950|1250|F2M", value("SELECT WTH_MIN || '|' || WTH_MAX || '|' || MOD_ID FROM TBF02_ROLL_WTH_GRP WHERE PLT = 'F2' AND WTH_GRP_CD = 'F2W1'").toString().replace(".00", ""));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBF02_ROLL_WTH_GRP WHERE PLT = 'F2'"));
		// WF picks the kind of group: W stores width groups under WTH_GRP_CD, T stores thickness
		// groups under THK_GRP_CD.
		call("SaveRollWthThkGrp-service", "rowStuts", "i", "WF", "T", "PLT", "F2", "THK_GRP_CD", "F2T1", "MINI", "1.2", "MAXI", "2.0", "USER_NAME", "F2U");
		PosContext ctx = call("FindRollWthThkGrp-service", "WF", "T");
		assertTrue(has((PosRowSet) ctx.get("rs"), "THK_GRP_CD", "F2T1"));
		assertArrayEquals(new String[] { "rs" }, (String[]) ctx.get("ResultKeyList"));
		assertTrue(has((PosRowSet) call("FindRollWthThkGrp-service", "WF", "W").get("rs"), "WTH_GRP_CD", "F2W1"));
		// a width that is no number is refused
		fails("SaveRollWthThkGrp-service", "rowStuts", "i", "WF", "W", "PLT", "F2", "WTH_GRP_CD", "F2W9", "MINI", "wide", "MAXI", "1",
				"UNIT_SLAB_WGT", "1", "SLAB_CNT", "1", "USER_NAME", "F2U", "MOD_ID", "F2M");
		// The refused insert leaves no F2W9 row behind, so the failure is not a partial save.
		assertNull(value("SELECT WTH_GRP_CD FROM TBF02_ROLL_WTH_GRP WHERE WTH_GRP_CD = 'F2W9'"));
	}

	@Test
	public void lengthLimitsOfSteelGroups() {
		call("SaveRollWthThk-service", "rowStuts", "i|i", "WF", "W", "PLT", "F2", "STL_GRP_CD", "F2S1|F2S2", "WTH_GRP_CD", "F2W1|F2W1",
				"LEN_MINI", "100|200", "LEN_MAXI", "900|800", "USER_NAME", "F2U");
		call("SaveRollWthThk-service", "rowStuts", "u|d", "WF", "W", "PLT", "F2", "STL_GRP_CD", "F2S1|F2S2", "WTH_GRP_CD", "F2W1|F2W1",
				"LEN_MINI", "150|0", "LEN_MAXI", "950|0", "USER_NAME", "F2V");
		// The update carried USER_NAME F2V, which becomes MOD_ID of the only remaining row.
		assertEquals("F2S1|F2V", value("SELECT LISTAGG(STL_GRP_CD || '|' || MOD_ID, ',') FROM TBF02_ROLL_WTH_LEN WHERE PLT = 'F2'"));
		call("SaveRollWthThk-service", "rowStuts", "i", "WF", "T", "PLT", "F2", "STL_GRP_CD", "F2S1", "THK_GRP_CD", "F2T1",
				"LEN_MINI", "100", "LEN_MAXI", "500", "USER_NAME", "F2U");
		assertTrue(has((PosRowSet) call("FindRollWthThk-service", "WF", "T").get("rs"), "THK_GRP_CD", "F2T1"));
		assertTrue(has((PosRowSet) call("FindRollWthThk-service", "WF", "W").get("rs"), "STL_GRP_CD", "F2S1"));
		// rows not marked are not saved
		call("SaveRollWthThk-service", "rowStuts", "", "WF", "T", "PLT", "F2", "STL_GRP_CD", "F2S9", "THK_GRP_CD", "F2T1",
				"LEN_MINI", "1", "LEN_MAXI", "2", "USER_NAME", "F2U");
		// Only the F2T1 row saved earlier exists; the F2S9 row with an empty rowStuts was skipped.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBF02_ROLL_THK_LEN WHERE PLT = 'F2'"));
	}

	@Test
	public void millThicknessParametersOfAGrade() {
		sql("INSERT INTO TBB01_SPEC_PROD (SPEC_STL_GRD) VALUES ('F2SPHC')");
		PosContext ctx = call("F02-FindComboData-service");
		assertTrue(has((PosRowSet) ctx.get("SpecStlGrd"), "SPEC_STL_GRD", "F2SPHC"));
		assertArrayEquals(new String[] { "SpecStlGrd" }, (String[]) ctx.get("ResultKeyList"));

		// Inserts two order-thickness ranges for the grade: 1.0 to 2.0 and 2.0 to 3.0.
		call("SaveMillThkParameter-service", "rowStatus2", "i|i", "SPEC_STL_GRD", "F2SPHC", "ORD_THK_MIN", "1.0|2.0", "ORD_THK_MAX", "2.0|3.0",
				"THK_MIN", "1.1|2.1", "THK_MAX", "1.9|2.9", "SEQ_NO", "F2U|");
		assertEquals(2L, count("SELECT COUNT(*) FROM TBF02_MILL_THK_PARA WHERE SPEC_STL_GRD = 'F2SPHC'"));
		// an overlapping range is answered, not saved
		ctx = call("SaveMillThkParameter-service", "rowStatus2", "i", "SPEC_STL_GRD", "F2SPHC", "ORD_THK_MIN", "1.5", "ORD_THK_MAX", "2.5",
				"THK_MIN", "1", "THK_MAX", "1", "SEQ_NO", "F2U");
		// The range 1.5 to 2.5 overlaps both stored ranges, so the service returns this text in
		// returnInfoMsg instead of saving; the count stays 2.
		assertEquals("区间重复！请重新输入订单厚度规格", ctx.get("returnInfoMsg"));
		assertEquals(2L, count("SELECT COUNT(*) FROM TBF02_MILL_THK_PARA WHERE SPEC_STL_GRD = 'F2SPHC'"));
		// MAX(SEQ_NO) picks one of the two rows. That row is updated and then deleted below by its
		// number.
		String seq = value("SELECT MAX(SEQ_NO) FROM TBF02_MILL_THK_PARA WHERE SPEC_STL_GRD = 'F2SPHC'").toString();
		call("SaveMillThkParameter-service", "rowStatus2", "u", "SPEC_STL_GRD", "F2SPHC", "ORD_THK_MIN", "3.0", "ORD_THK_MAX", "4.0",
				"THK_MIN", "3.1", "THK_MAX", "3.9", "SEQ_NO", seq);
		// compareTo ignores scale, so a stored 4.0 matches 4.
		assertEquals(0, new java.math.BigDecimal("4").compareTo((java.math.BigDecimal) value("SELECT ORD_THK_MAX FROM TBF02_MILL_THK_PARA WHERE SEQ_NO = " + seq)));
		// The modify history under UIF026010 holds at least the two inserts and the update.
		assertTrue(count("SELECT COUNT(*) FROM TBB00_MODIFY_HIS WHERE INF_ID = 'UIF026010'") >= 3);
		call("SaveMillThkParameter-service", "rowStatus2", "d", "SPEC_STL_GRD", "F2SPHC", "ORD_THK_MIN", "", "ORD_THK_MAX", "",
				"THK_MIN", "", "THK_MAX", "", "SEQ_NO", seq);
		assertEquals(1L, count("SELECT COUNT(*) FROM TBF02_MILL_THK_PARA WHERE SPEC_STL_GRD = 'F2SPHC'"));
		// rowStatus0 with d removes every remaining range of the grade, here the last one.
		call("SaveMillThkParameter-service", "rowStatus0", "d", "SPEC_STL_GRD", "F2SPHC");
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_MILL_THK_PARA WHERE SPEC_STL_GRD = 'F2SPHC'"));
	}

	@Test
	public void rollingScheduleIsRebuiltAndOrderedByWidth() {
		// Builds two units: P0001 with three slabs at edit sequence 1 and P0002 with one slab at
		// sequence 2.
		unit("P0001", 1, 3);
		unit("P0002", 2, 1);
		call("UpdateSchRoll-service");
		assertEquals("1:P0001,2:P0002", value("SELECT LISTAGG(SCH_SEQ || ':' || ROLL_MANA_NO, ',') WITHIN GROUP (ORDER BY SCH_SEQ) FROM TBF02_SCH_ROLL"));
		// without isYH the slabs keep their places
		assertEquals(slab("P0001", 1), value("SELECT SLAB_NO FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = 'P0001' AND ROLL_SLAB_SEQ = 1"));
		// With isYH set, the slabs of the unit are reordered; the slab built third now stands at
		// place 1.
		call("UpdateSchRoll-service", "isYH", "Y");
		assertEquals(slab("P0001", 3), value("SELECT SLAB_NO FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = 'P0001' AND ROLL_SLAB_SEQ = 1"));

		// UIF023020: the second unit goes before the first
		call("SaveMIllSch-service", "OPERATE", "M", "FIRSTPOSITION", "2", "LASTPOSITION", "2", "AIMPOSITION", "1", "POSITION", "B");
		// FIRSTPOSITION to LASTPOSITION is the range being moved (place 2 only), AIMPOSITION is
		// the target place, and B puts the range before the target, so the two units swap.
		assertEquals("1:P0002,2:P0001", value("SELECT LISTAGG(SCH_SEQ || ':' || ROLL_MANA_NO, ',') WITHIN GROUP (ORDER BY SCH_SEQ) FROM TBF02_SCH_ROLL"));
		// an aim inside the moved places is answered by the procedure
		fails("SaveMIllSch-service", "OPERATE", "M", "FIRSTPOSITION", "1", "LASTPOSITION", "2", "AIMPOSITION", "2", "POSITION", "A");
	}

	@Test
	public void ccrSlabsAreEditedAndCancelled() {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, SLAB_WTH) VALUES ('F2CCR01', 20000, 1000)",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, SLAB_WTH) VALUES ('F2CCR02', 21000, 1500)");
		// Adds both slabs to the edited CCR schedule in one call.
		call("SaveEditedCCR-service", "SLAB_NO", "F2CCR01|F2CCR02");
		// The wider slab F2CCR02 (width 1500) is scheduled before F2CCR01 (width 1000).
		assertEquals("F2CCR02,F2CCR01", value("SELECT LISTAGG(SLAB_NO, ',') WITHIN GROUP (ORDER BY SCH_SEQ) FROM TBF02_SCH_MILL_D"));
		call("CancelEditedCCR-service", "SLAB_NO", "F2CCR02");
		assertEquals("F2CCR01", value("SELECT LISTAGG(SLAB_NO, ',') FROM TBF02_SCH_MILL_D"));
		assertEquals("F2CCR01", value("SELECT LISTAGG(SLAB_NO, ',') FROM TBF02_SCH_MILL"));
		// with nothing edited, the indication is refused by the procedure
		call("CancelEditedCCR-service", "SLAB_NO", "F2CCR01");
		// After the last edited slab is cancelled there is nothing to indicate, and no rolling
		// unit is written.
		fails("CCRIndicationsave-service", "USER_NAME", "F2U");
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_SPEC_ROLL"));
	}

	@Test
	public void ccrIndicationMakesAUnitAndSendsIt() throws Exception {
		// Skips the test rather than failing it when the order-status services are not registered,
		// because the indication calls them.
		Assume.assumeTrue("needs the order-status services NIE012070/NIE012080 of nui.E", defined("NIE012070-service") && defined("NIE012080-service"));
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, SLAB_WTH, ORD_NO, ORD_SEQ, CUR_PROG_CD) VALUES ('F2CCR11', 20000, 1000, 'F2ORD', '01', 'RBA')");
		call("SaveEditedCCR-service", "SLAB_NO", "F2CCR11");
		call("CCRIndicationsave-service", "USER_NAME", "F2U");
		// The indication makes unit A0001 for the slab, marks it sent to Level 2 and empties the
		// CCR schedule.
		assertEquals("A0001", value("SELECT ROLL_MANA_NO FROM TBF02_SPEC_MILL WHERE SLAB_NO = 'F2CCR11'"));
		assertEquals("Y", value("SELECT L2_SEND FROM TBF02_MILL_IDX WHERE SLAB_NO = 'F2CCR11'"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBF02_SCH_MILL"));
		// Only checks that the replacement returns without throwing once the unit exists.
		call("AutoRepSlabCurLoadLoc-service", "USER_NAME", "F2U");
	}

	@Test
	public void autoReplacementNeedsAUser() {
		fails("AutoRepSlabCurLoadLoc-service", "USER_NAME", "");
	}

	@Test
	public void hotChargeOfAPlanChargeIntoAUnit() {
		unit("P0001", 1, 2);
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_EDT_SEQ, CHARGE_MANA_NO) VALUES (920101, '3F2-00101A')",
				"INSERT INTO TBF01_SPEC_SLAB (SLAB_EDT_SEQ, CHARGE_EDT_SEQ, CHARGE_MANA_NO, SLAB_MANA_NO, SLAB_WGT) VALUES (920101, 920101, '3F2-00101A', '3F2-00101A001', 19000)");
		// POSITION 1 puts the plan charge's slab directly after the first slab of P0001.
		call("HCREdit-service", "CHARGE_MANA_NO", "3F2-00101A", "CHARGE_EDT_SEQ", "920101", "ROLL_MANA_NO", "P0001", "POSITION", "1", "USER_NAME", "F2U");
		assertEquals(String.join(",", slab("P0001", 1), "3F2-00101A001", slab("P0001", 2)),
				value("SELECT LISTAGG(SLAB_NO, ',') WITHIN GROUP (ORDER BY ROLL_SLAB_SEQ) FROM TBF02_SPEC_MILL WHERE ROLL_MANA_NO = 'P0001'"));
		assertEquals("H", value("SELECT HCR_CLF FROM TBF01_SPEC_CHARGE WHERE CHARGE_MANA_NO = '3F2-00101A'"));
		// the unit went to the Level 2 (NIF024050)
		assertEquals(3L, count("SELECT COUNT(*) FROM TBF02_MILL_IDX WHERE ROLL_MANA_NO = 'P0001' AND L2_SEND = 'Y'"));
		// Three rows were sent (the unit's two slabs plus the inserted one), and the unit's Level
		// 2 row carries SEND_CLF 1.
		assertEquals("1", value("SELECT SEND_CLF FROM TBH06_L2_ROLL_UNIT_INS WHERE ROLL_MANA_NO = 'P0001'"));
		// an unknown unit is answered by the procedure
		fails("HCREdit-service", "CHARGE_MANA_NO", "3F2-00101A", "CHARGE_EDT_SEQ", "920101", "ROLL_MANA_NO", "P0009", "POSITION", "1", "USER_NAME", "F2U");
	}

	@Test
	public void levelTwoResendOfMillAndFurnaceInstructions() {
		unit("P0001", 1, 2);
		unit("P0002", 2, 1);
		// Builds the Level 2 mill and reheat instructions for units P0001 to P0002 through the
		// telegram. They are then all marked sent, so the resends below are the only rows left
		// unsent.
		telegram(tc("NIF024050", "TYPE", "R", "FROM", "P0001", "TO", "P0002"));
		sql("UPDATE TBH06_L2_MILL_INS SET SEND_YN = 'Y'", "UPDATE TBH06_L2_RHT_INS SET SEND_YN = 'Y'");
		// Resending the range P0002 to P0002 marks only that unit's mill instruction as unsent
		// again.
		call("MILLL2Resend-service", "TYPE", "R", "FROM", "P0002", "TO", "P0002");
		assertEquals("P0002", value("SELECT LISTAGG(ROLL_MANA_NO, ',') FROM TBH06_L2_MILL_INS WHERE SEND_YN = 'N'"));
		// With TYPE S, FROM and TO are slab numbers; here the range is the single slab at place 2
		// of P0001.
		call("RHTL2Resend-service", "TYPE", "S", "FROM", slab("P0001", 2), "TO", slab("P0001", 2));
		assertEquals(slab("P0001", 2), value("SELECT LISTAGG(SLAB_NO, ',') FROM TBH06_L2_RHT_INS WHERE SEND_YN = 'N'"));
		// a range in the wrong order is refused
		fails("RHTL2Resend-service", "TYPE", "S", "FROM", slab("P0001", 2), "TO", slab("P0001", 1));
		// An empty range is refused as well.
		fails("MILLL2Resend-service", "TYPE", "R", "FROM", "", "TO", "");
		// nor one that spans the slab the mill has taken
		unit("P0003", 3, 3);
		// Status B on the middle slab marks it as taken by the mill, so the range from place 1 to
		// place 3 spans it.
		sql("UPDATE TBF02_SPEC_MILL SET STATUS_CD = 'B' WHERE SLAB_NO = '" + slab("P0003", 2) + "'");
		fails("MILLL2Resend-service", "TYPE", "S", "FROM", slab("P0003", 1), "TO", slab("P0003", 3));
	}
}
