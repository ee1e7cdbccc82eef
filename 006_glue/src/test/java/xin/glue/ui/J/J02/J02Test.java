/*
 * Covers the J02 dispatch-return, loading, weighing and yard-move services. Helpers seed ship
 * directions with their deliveries and coils, each test using keys of its own (J2...). Services
 * get "|"-separated row lists in which CHK decides which rows act. Progress codes show the flow on
 * both the coil and the ship direction: a return moves 04 to 03, and a completed load moves 04 to
 * 05. Refusals come back in the context's "rs" entry rather than as exceptions.
 */
package xin.glue.ui.J.J02;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Dispatch and return, loading and coil weighing (J02), each run from its service on ship
 * directions, delivery directions and coils of its own (keys J2...).
 */
public class J02Test extends MesTestSupport {

	/** A coil: COIL_NO is the old sample number followed by "C". */
	static void coil(String oldSamplNo, String cols, String vals) {
		// COIL_NO is the sample plus "C", e.g. "J2K1" gives "J2K1C". cols and vals are raw SQL
		// fragments, so string values carry their own quotes, as in "'J2S1', 'J2D1'".
		sql("INSERT INTO TBH02_COIL_COMM (OLD_SAMPL_NO, COIL_NO, " + cols + ") VALUES ('" + oldSamplNo + "', '" + oldSamplNo + "C', " + vals + ")");
	}

	static Object coilCol(String col, String oldSamplNo) {
		return value("SELECT " + col + " FROM TBH02_COIL_COMM WHERE OLD_SAMPL_NO = ?", oldSamplNo);
	}

	/** A ship direction with its delivery directions. */
	static void ship(String shipDirNo, String prog, String... dlivDirNos) {
		// Writes one TBJ01_SHIP_DIR row per delivery, so two deliveries give two rows that share
		// SHIP_DIRNO. Each delivery gets allocation 1, the same car number and lane A.
		for (String d : dlivDirNos) {
			sql("INSERT INTO TBJ01_SHIP_DIR (SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD) VALUES ('" + shipDirNo + "', '" + d + "', '" + prog + "')",
					"INSERT INTO TBJ01_DLIV_DIR (DLIV_DIRNO, SHIP_DIRNO, ALLOC_SEQ, TRANS_CAR_NO, LANE_TP) VALUES ('" + d + "', '" + shipDirNo
							+ "', '1', '赣K200', 'A')");
		}
	}

	static Object shipProg(String shipDirNo) {
		// MAX reduces the per-delivery rows to one code. In allocationIsReturned it must read 03
		// although only J2D1 was returned, so the return moves every row of the ship direction.
		return value("SELECT MAX(SHIP_PROG_CD) FROM TBJ01_SHIP_DIR WHERE SHIP_DIRNO = ?", shipDirNo);
	}

	@Test
	public void allocationIsReturned() {
		ship("J2S1", "04", "J2D1", "J2D2");
		coil("J2K1", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD, CAR_NO", "'J2S1', 'J2D1', '04', '赣K200'");
		coil("J2K2", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD, CAR_NO", "'J2S1', 'J2D2', '04', '赣K200'");
		// only the checked delivery is returned
		call("returnSHIPDIR-service", "rowStuts1", "u|u", "CHK", "Y|N", "SHIP_DIRNO", "J2S1|J2S1", "DLIV_DIRNO", "J2D1|J2D2");
		assertNull(value("SELECT TRANS_CAR_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J2D1'"));
		assertEquals("03", coilCol("SHIP_PROG_CD", "J2K1"));
		assertNull(coilCol("CAR_NO", "J2K1"));
		assertEquals("03", shipProg("J2S1"));
		assertEquals("赣K200", value("SELECT TRANS_CAR_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J2D2'"));
		assertEquals("04", coilCol("SHIP_PROG_CD", "J2K2"));
	}

	@Test
	public void carAllocationIsReturned() {
		ship("J2S2", "04", "J2D3");
		coil("J2K3", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD, CAR_NO", "'J2S2', 'J2D3', '04', '赣K200'");
		// The car return also clears the delivery's ALLOC_SEQ, and moves the coil and the ship
		// direction to 03.
		call("returnSHIPDIRCAR-service", "rowStuts1", "u", "CHK", "Y", "SHIP_DIRNO", "J2S2", "DLIV_DIRNO", "J2D3");
		assertNull(value("SELECT ALLOC_SEQ FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J2D3'"));
		assertEquals("03", coilCol("SHIP_PROG_CD", "J2K3"));
		assertEquals("03", shipProg("J2S2"));
	}

	/** Loads one coil of a delivery: the screen's row of the coil. */
	private static PosContext load(String service, String chk, String shipDirNo, String dlivDirNo, String oldSamplNo) {
		// Sends ALLOC_SEQ 2, a second car number and ACT_WGT 23500; the assertions then look for
		// these on the delivery and detail rows. COIL_NO follows the "C" rule of coil().
		return call(service, "rowStuts2", "u", "CHK", chk, "ALLOC_SEQ", "2", "TRANS_CAR_NO", "赣K201", "DLIV_DIRNO", dlivDirNo, "SHIP_DIRNO", shipDirNo,
				"OLD_SAMPL_NO", oldSamplNo, "COIL_NO", oldSamplNo + "C", "REG_ID", "J2E", "ACT_WGT", "23500");
	}

	@Test
	public void loadingClosesTheShipDirection() {
		ship("J2S4", "04", "J2D4");
		coil("J2K4", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J2S4', 'J2D4', '04'");
		// The TBJ02 detail row is seeded beforehand; the load fills in its weight and invoice
		// number.
		sql("INSERT INTO TBJ02_COIL_COMM (OLD_SAMPL_NO, DLIV_DIRNO) VALUES ('J2K4', 'J2D4')");
		PosContext ctx = load("saveDLIVDIR-service", "Y", "J2S4", "J2D4", "J2K4");
		assertNull(ctx.get("rs"));
		Map<String, Object> detail = rows("SELECT * FROM TBJ02_COIL_COMM WHERE OLD_SAMPL_NO = 'J2K4'").get(0);
		assertNotNull(detail.get("INV_NO"));
		// The detail's invoice number must equal the delivery's.
		assertEquals(value("SELECT INV_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J2D4'"), detail.get("INV_NO"));
		assertEquals(0, new BigDecimal("23500").compareTo((BigDecimal) detail.get("ACT_WGT")));
		assertEquals("2|赣K201", value("SELECT ALLOC_SEQ || '|' || TRANS_CAR_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J2D4'"));
		assertEquals("05", coilCol("SHIP_PROG_CD", "J2K4"));
		assertEquals("05", shipProg("J2S4"));
		// The certificate row is keyed "Q" plus the ship direction number: J2S4 gives QJ2S4.
		assertEquals("J2K4C", value("SELECT COIL_NO FROM TBB02_CRET_COIL WHERE CRET_NO = 'QJ2S4'"));
		// another coil of the ship direction still waits: no certificate, the save is undone
		ship("J2S5", "04", "J2D5");
		coil("J2K5", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J2S5', 'J2D5', '04'");
		coil("J2K6", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J2S5', 'J2D5', '04'");
		sql("INSERT INTO TBJ02_COIL_COMM (OLD_SAMPL_NO, DLIV_DIRNO) VALUES ('J2K5', 'J2D5')");
		// J2K6 of J2S5 is not loaded, so the ship direction cannot close. rs is "sRETURN_CD", the
		// coil stays at 04 and the detail's ACT_WGT is still null, so nothing of the save remains.
		assertEquals("sRETURN_CD", load("saveDLIVDIR-service", "Y", "J2S5", "J2D5", "J2K5").get("rs"));
		assertEquals("04", coilCol("SHIP_PROG_CD", "J2K5"));
		assertNull(value("SELECT ACT_WGT FROM TBJ02_COIL_COMM WHERE OLD_SAMPL_NO = 'J2K5'"));
	}

	@Test
	public void carLoadingClosesTheShipDirection() {
		ship("J2S7", "04", "J2D7");
		coil("J2K7", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J2S7', 'J2D7', '04'");
		sql("INSERT INTO TBJ02_COIL_COMM (OLD_SAMPL_NO, DLIV_DIRNO) VALUES ('J2K7', 'J2D7')");
		// the row is not checked: nothing loaded, nothing closed
		assertEquals("sRETURN_CD", load("J02-saveDLIVDIRCAR-service", "N", "J2S7", "J2D7", "J2K7").get("rs"));
		assertEquals("04", coilCol("SHIP_PROG_CD", "J2K7"));
		PosContext ctx = load("J02-saveDLIVDIRCAR-service", "Y", "J2S7", "J2D7", "J2K7");
		assertNull(ctx.get("rs"));
		// ResultKeyList names only "rs", which is null on success.
		assertArrayEquals(new String[] { "rs" }, (String[]) ctx.get("ResultKeyList"));
		assertEquals("赣K201|2", value("SELECT TRANS_CAR_NO || '|' || ALLOC_SEQ FROM TBJ02_COIL_COMM WHERE OLD_SAMPL_NO = 'J2K7'"));
		assertNotNull(value("SELECT INV_NO FROM TBJ02_COIL_COMM WHERE OLD_SAMPL_NO = 'J2K7'"));
		assertEquals("05", coilCol("SHIP_PROG_CD", "J2K7"));
		assertEquals("05", shipProg("J2S7"));
	}

	private static PosContext weigh(String oldSamplNo, String dlivDirNo, String actWgt) {
		// One checked row; only the sample, the delivery and the weight vary between calls.
		return call("J02-saveCoilResult-service", "rowStuts", "u", "CHK", "Y", "OLD_SAMPL_NO", oldSamplNo, "COIL_NO", oldSamplNo + "C", "CHARE_NO",
				"J2H01", "SPEC_STL_GRD", "Q235B", "ORD_NO", "J2O8", "ACT_WGT", actWgt, "THK_WTH", "2.5*1250", "MILL_DTIME", "20240301080000",
				"SPEC_ABBSYM", "SPHC", "CHECKER_ID", "J2C", "LICENSE_NO", "L01", "LICENSE_MARK", "M", "COIL_MARK_RESVER", "", "REG_ID", "J2E",
				"DLIV_DIRNO", dlivDirNo, "COIL_PAGES", "1", "CHANGE_SPEC_STL_GRD", "");
	}

	@Test
	public void weighingUpdatesTheCoilAndPrintsItsLabel() {
		// J2D8 is by train (T), J2D9 by car (C), and J2D10 has no DLIV_TP.
		sql("INSERT INTO TBJ01_DLIV_DIR (DLIV_DIRNO, DLIV_TP) VALUES ('J2D8', 'T')", "INSERT INTO TBJ01_DLIV_DIR (DLIV_DIRNO, DLIV_TP) VALUES ('J2D9', 'C')",
				"INSERT INTO TBJ01_DLIV_DIR (DLIV_DIRNO) VALUES ('J2D10')");
		coil("J2K8000001", "ACT_WGT", "24000");
		coil("J2K9000001", "ACT_WGT", "22000");
		// Only J2K8000001 gets a TBJ02 detail row. J2K9000001 therefore counts as not in the
		// shipping list when weighed on the train delivery J2D8.
		sql("INSERT INTO TBJ02_COIL_COMM (OLD_SAMPL_NO, DLIV_DIRNO, ACT_WGT) VALUES ('J2K8000001', 'J2D8', 24000)");
		// by train (T): the new weight is stored with a note of the change
		assertNull(weigh("J2K8000001", "J2D8", "24100").get("rs"));
		assertEquals(0, new BigDecimal("24100").compareTo((BigDecimal) coilCol("ACT_WGT", "J2K8000001")));
		assertTrue((String) coilCol("WGT_CHG_REM", "J2K8000001"), ((String) coilCol("WGT_CHG_REM", "J2K8000001")).contains("24100"));
		// The label's HEAT_NO equals the old sample number, not the CHARE_NO "J2H01" that was
		// sent.
		assertEquals("J2K8000001|24100|Q235B", value("SELECT HEAT_NO || '|' || ACT_WGT || '|' || SPEC_STL_GRD FROM TBH05_COIL_LABEL WHERE OLD_SAMPL_NO = 'J2K8000001'"));
		// by car (C): the label takes the stored weight
		assertNull(weigh("J2K9000001", "J2D9", "99999").get("rs"));
		assertEquals(0, new BigDecimal("22000").compareTo((BigDecimal) coilCol("ACT_WGT", "J2K9000001")));
		// The label's ACT_WGT comes back as a string, hence the BigDecimal parse before comparing
		// with 22000.
		assertEquals(0, new BigDecimal("22000").compareTo(new BigDecimal((String) value("SELECT ACT_WGT FROM TBH05_COIL_LABEL WHERE OLD_SAMPL_NO = 'J2K9000001'"))));
		assertEquals("J2C", coilCol("CHECKER_ID", "J2K9000001"));
		// a delivery without its kind, and a train coil not in the shipping list, are told to the screen
		assertEquals("DLIV_TP", weigh("J2K9000001", "J2D10", "1").get("rs"));
		assertEquals("ERRORT", weigh("J2K9000001", "J2D8", "1").get("rs"));
	}

	@Test
	public void coilGoesToTheLoadingPlace() {
		// Two coils at C1901 and C1902; only J2K11 also holds a yard slot.
		coil("J2K11", "CUR_LOAD_LOC", "'C1901'");
		coil("J2K12", "CUR_LOAD_LOC", "'C1902'");
		sql("INSERT INTO TBH05_COIL_YARD (YARD_CLF, STEP_CLF, STORELAY, STORE_SEQ, COIL_NO) VALUES ('J2Y01', '01', '1', '1', 'J2K11')");
		call("saveYZCoil-service", "rowStatus", "u|u", "CHK", "Y|N", "OLD_SAMPL_NO", "J2K11|J2K12", "CUR_LOAD_LOC", "C1901|C1902", "REG_ID", "J2E");
		assertEquals("YZ", coilCol("CUR_LOAD_LOC", "J2K11"));
		assertNull(value("SELECT COIL_NO FROM TBH05_COIL_YARD WHERE YARD_CLF = 'J2Y01'"));
		// The checked coil moves to "YZ": its location is overwritten, its yard slot is emptied,
		// and a history row records C1901 to YZ with the REG_ID.
		assertEquals("C1901|YZ|J2E", value("SELECT FROM_YARD || '|' || TO_YARD || '|' || REG_ID FROM TBH05_COIL_MOVE_HIS WHERE COIL_NO = 'J2K11'"));
		// the unchecked coil stays
		assertEquals("C1902", coilCol("CUR_LOAD_LOC", "J2K12"));
		assertNull(value("SELECT TO_YARD FROM TBH05_COIL_MOVE_HIS WHERE COIL_NO = 'J2K12'"));
	}
}
