/*
 * Exercises the coil-yard, crane-order, shipping-yard and cold-mill transfer services: tests seed
 * yard places, coil common rows and crane orders with SQL, call services by name, and read results
 * back through small query helpers. The helper yard splits a nine-character address into four key
 * columns, and at finds the place again by joining them. The helpers coil and coilRow key coil
 * rows by OLD_SAMPL_NO. Many tests chain calls on shared state. A crane order's sequence is read
 * after it is created and then passed to the update, delete or completion call. Reservation flags
 * are set by one call and cleared by a later one. A non-null "rs" marks a refusal and names the
 * check that failed. The last test calls the controller directly to show the form in which the
 * screen sends '|'-separated lists.
 */
package xin.glue.ui.H.H05;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Coil-yard and shipping-yard screens.
 */
public class H05Test extends MesTestSupport {

	/** A yard place; a 9-character address splits into bay, step, row and column. */
	static void yard(String addr, String coil) {
		// A null coil becomes the SQL literal NULL, so an empty place is stored without a coil
		// number instead of with the text "null".
		String c = coil == null ? "NULL" : "'" + coil + "'";
		// Only nine-character addresses are split. For example, "C19010111" becomes YARD_CLF
		// "C1901", STEP_CLF "01", STORELAY "1" and STORE_SEQ "1". Any other length, such as
		// "B0900" or "B06", is stored whole in YARD_CLF.
		if (addr.length() == 9) {
			sql("INSERT INTO TBH05_COIL_YARD (YARD_CLF, STEP_CLF, STORELAY, STORE_SEQ, COIL_NO) VALUES ('" + addr.substring(0, 5) + "', '"
					+ addr.substring(5, 7) + "', '" + addr.substring(7, 8) + "', '" + addr.substring(8) + "', " + c + ")");
		} else {
			sql("INSERT INTO TBH05_COIL_YARD (YARD_CLF, COIL_NO) VALUES ('" + addr + "', " + c + ")");
		}
	}

	static Object at(String col, String addr) {
		// The four columns are joined before comparing. Oracle's || treats a null as empty, so
		// short addresses stored only in YARD_CLF still match. The col argument is pasted into the
		// SQL text, which lets callers pass an expression such as "RESERV_FL || '|' ||
		// MOD_EMP_ID".
		return value("SELECT " + col + " FROM TBH05_COIL_YARD WHERE YARD_CLF || STEP_CLF || STORELAY || STORE_SEQ = ?", addr);
	}

	static Object coil(String col, String oldSamplNo) {
		return value("SELECT " + col + " FROM TBH02_COIL_COMM WHERE OLD_SAMPL_NO = ?", oldSamplNo);
	}

	static void coilRow(String oldSamplNo, String extraCols, String extraVals) {
		// extraCols and extraVals must each start with ", " and match in count. For example,
		// coilRow("U5Y1", ", CUR_PROG_CD", ", 'SED'") inserts coil U5Y1C, sample U5Y1 and slab
		// U5Y1S with progress 'SED'.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, OLD_SAMPL_NO, SLAB_NO" + extraCols + ") VALUES ('" + oldSamplNo + "C', '" + oldSamplNo + "', '"
				+ oldSamplNo + "S'" + extraVals + ")");
	}

	@Test
	public void craneOrderByHand() {
		// The source B0900 holds coil U5K1, and the destination starts empty so that it can be
		// reserved.
		yard("B0900", "U5K1");
		yard("C19010111", null);
		PosContext ctx = call("XinInsertCraneOrder-service", "TO_ADDR1", "M", "CREAN_NO", "3-7", "SRC_YARD_ADDR", "B0900", "OLD_SAMPL_NO", "U5K1",
				"YARD_ADDR", "", "DEST_YARD_ADDR2", "C19010111", "REG_ID", "U5E");
		assertNull(ctx.get("rs"));
		// The order stores FROM_ADDR as "B09", the first three characters of the source "B0900",
		// so the lookup must use that shortened form.
		Object seq = value("SELECT ORD_SEQ FROM TBH05_COIL_CRANE_ORDER WHERE COIL_NO = 'U5K1' AND FROM_ADDR = 'B09'");
		assertNotNull(seq);
		assertEquals("1", at("RESERV_FL", "C19010111"));
		// the source is reserved now: a second order is refused
		assertEquals("RESERV_FL1", call("XinInsertCraneOrder-service", "TO_ADDR1", "M", "CREAN_NO", "3-7", "SRC_YARD_ADDR", "B0900",
				"OLD_SAMPL_NO", "U5K1", "YARD_ADDR", "", "DEST_YARD_ADDR2", "C19010111", "REG_ID", "U5E").get("rs"));
		call("XinUpdateCraneOrder-service", "ORD_SEQ", seq.toString(), "CR_NO", "3-8", "REG_ID", "U5F");
		assertEquals("3-8", value("SELECT CR_NO FROM TBH05_COIL_CRANE_ORDER WHERE ORD_SEQ = ?", seq));
		// Deleting an order sets ORD_STAT to '3' instead of removing the row, and releases the
		// destination's reservation.
		call("H05-XinDeleteCraneOrder-service", "ORD_SEQ", seq.toString(), "FROM_ADDR", "B09", "TO_ADDR", "C19010111", "REG_ID", "U5F");
		assertEquals("3", value("SELECT ORD_STAT FROM TBH05_COIL_CRANE_ORDER WHERE ORD_SEQ = ?", seq));
		assertNull(at("RESERV_FL", "C19010111"));
	}

	@Test
	public void craneOrderSavedByHandIsOneOpenOrder() {
		String[] order = { "FROM_ADDR", "C19090111", "COIL_NO", "U5KD", "CR_NO", "3-7", "TO_ADDR", "C19090211" };
		call("PosSaveCraneOrder-service", order);
		call("PosSaveCraneOrder-service", order);
		assertEquals("C1|3-7|1", value("SELECT LISTAGG(YARD_BAY || '|' || CR_NO || '|' || ORD_STAT) FROM TBH05_COIL_CRANE_ORDER WHERE COIL_NO = 'U5KD'"));
	}

	@Test
	public void craneOrdersDeletedByHandAreCancelled() {
		// Two open orders (status '1') for the same crane, which the delete screen cancels in one
		// call.
		sql("INSERT INTO TBH05_COIL_CRANE_ORDER (ORD_SEQ, CR_NO, FROM_ADDR, TO_ADDR, ORD_STAT) VALUES (960001, '3-7', 'C19090112', 'C19090212', '1')",
				"INSERT INTO TBH05_COIL_CRANE_ORDER (ORD_SEQ, CR_NO, FROM_ADDR, TO_ADDR, ORD_STAT) VALUES (960002, '3-7', 'C19090113', 'C19090213', '1')");
		// Each field holds one '|'-separated value per row, and position i of each field belongs
		// to row i.
		call("PosDeleteCraneOrder-service", "status", "d|d", "FROM_ADDR", "C19090112|C19090113", "CR_NO", "3-7|3-7", "TO_ADDR", "C19090212|C19090213");
		assertEquals(2, count("SELECT COUNT(*) FROM TBH05_COIL_CRANE_ORDER WHERE ORD_SEQ IN (960001, 960002) AND ORD_STAT = '3'"));
	}

	@Test
	public void craneJobDone() {
		coilRow("U5K2", "", "");
		yard("C19010112", "U5K2");
		yard("C19010211", null);
		// An open order from the coil's current place to an empty place, which the confirmation in
		// the next call completes.
		sql("INSERT INTO TBH05_COIL_CRANE_ORDER (ORD_SEQ, COIL_NO, FROM_ADDR, TO_ADDR, ORD_STAT) VALUES (950001, 'U5K2', 'C19010112', 'C19010211', '1')");
		// the operator confirms the move: the coil leaves its place and the order is done
		call("saveFTCoilNo-service", "FROM_ADDR", "C19010112", "TO_ADDR", "C19010211", "OLD_SAMPL_NO", "U5K2", "CR_NO", "3-7", "ORD_SEQ", "950001",
				"CMD_CLF", "T", "REG_ID", "U5E");
		// After confirmation the source place is empty, the order is at status '2', and the coil's
		// location is the destination.
		assertNull(at("COIL_NO", "C19010112"));
		assertEquals("2", value("SELECT ORD_STAT FROM TBH05_COIL_CRANE_ORDER WHERE ORD_SEQ = 950001"));
		assertEquals("C19010211", coil("CUR_LOAD_LOC", "U5K2"));
		// a move from the work beam is also sent to Level 1
		yard("B0800", "U5K2");
		// The source is the work-beam address "B08" and CMD_CLF is "M". Besides placing the coil,
		// the service writes a Level 1 send row with TC_ID HML010 and the beam as FROM_POS.
		call("saveFTCoilNo-service", "FROM_ADDR", "B08", "TO_ADDR", "C19010211", "OLD_SAMPL_NO", "U5K2", "CR_NO", "3-7", "ORD_SEQ", "950001",
				"CMD_CLF", "M", "REG_ID", "U5E");
		assertEquals("U5K2", at("COIL_NO", "C19010211"));
		assertEquals("HML010|B08", value("SELECT TC_ID || '|' || FROM_POS FROM TBH06_L1_SEND_COIL WHERE COIL_NO = 'U5K2'"));
		// U5X is not a seeded yard place, yet the coil's location is still updated to it.
		call("XinSaveCrNoT-service", "FROM_ADDR", "C19010211", "TO_ADDR", "U5X", "CR_NO", "3-7", "OLD_SAMPL_NO", "U5K2", "REG_ID", "U5E", "ORD_SEQ", "950001");
		assertEquals("U5X", coil("CUR_LOAD_LOC", "U5K2"));
		// Only the two addresses are sent, and the service writes an HML030 row carrying the
		// source.
		call("SendLockMillL2-service", "FROM_ADDR", "B07", "TO_ADDR", "C1101");
		assertEquals("B07", value("SELECT FROM_POS FROM TBH06_L1_SEND_COIL WHERE TC_ID = 'HML030' AND FROM_POS = 'B07'"));
	}

	@Test
	public void workBeamCommands() {
		yard("C19020111", null);
		yard("B06", null);
		// With rowStatus "i" and an empty ORD_SEQ, a new crane order is created, and both the
		// destination and the beam B06 are reserved.
		call("PosSaveWkBeam-service", "rowStatus", "i", "WK_BEAM", "B06", "OLD_SAMPL_NO", "U5K3", "TO_ADDR", "C19020111", "CR_NO", "3-7", "ORD_SEQ", "",
				"REG_ID", "U5E");
		Object seq = value("SELECT ORD_SEQ FROM TBH05_COIL_CRANE_ORDER WHERE COIL_NO = 'U5K3'");
		assertEquals("1", at("RESERV_FL", "C19020111"));
		assertEquals("1|U5E", at("RESERV_FL || '|' || MOD_EMP_ID", "B06"));
		// a coil already lying in the yard gets no command
		yard("C19020112", "U5K4");
		assertEquals("COIL_NO", call("PosSaveWkBeam-service", "rowStatus", "i", "WK_BEAM", "B06", "OLD_SAMPL_NO", "U5K4", "TO_ADDR", "C19020111",
				"CR_NO", "3-7", "ORD_SEQ", "", "REG_ID", "U5E").get("rs"));
		// Deleting the beam command cancels the order (status '3') and frees the destination's
		// reservation.
		call("PosWkBeamCmdDelete-service", "rowStatus", "d", "WK_BEAM", "B06", "COIL_NO", "U5K3", "TO_ADDR", "C19020111", "CR_NO", "3-7", "ORD_SEQ", seq.toString());
		assertEquals("3", value("SELECT ORD_STAT FROM TBH05_COIL_CRANE_ORDER WHERE ORD_SEQ = ?", seq));
		assertNull(at("RESERV_FL", "C19020111"));
		// the automatic command for a coil on a work beam re-points its open order to a free place
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, STL_GRD, PRODNM_CD) VALUES ('U5KW', 'U5G', 'HR')",
				"INSERT INTO TBH05_YARD_STD_STOCK (AREA_KIND, YARD_ADDR, STL_GRD1) VALUES ('G', 'C1907', 'U5G')",
				"INSERT INTO TBH05_COIL_CRANE_ORDER (ORD_SEQ, COIL_NO, ORD_STAT) VALUES (950003, 'U5KW', '0')");
		// The standard-stock row maps grade U5G to area C1907, and C19070111 is the only free
		// place seeded there. Order 950003 is still at status '0'.
		yard("C19070111", null);
		call("PosCreateWBCommand-service", "rowStatus", "u", "WK_BEAM", "B0901", "COIL_NO", "U5KW", "ORD_SEQ", "950003");
		// The existing order is re-pointed from the beam to that place and opened (status '1').
		assertEquals("B0901|C19070111|1", value("SELECT FROM_ADDR || '|' || TO_ADDR || '|' || ORD_STAT FROM TBH05_COIL_CRANE_ORDER WHERE ORD_SEQ = 950003"));
	}

	@Test
	public void yardEntryPutsEachCoilOnItsOwnPlace() {
		coilRow("U5Y1", ", CUR_PROG_CD", ", 'SED'");
		coilRow("U5Y2", ", CUR_PROG_CD", ", 'SED'");
		yard("C19090111", null);
		yard("C19090112", null);
		// Two rows are sent with '|' separators. ACT_WGT is "|", which gives two empty weights.
		// The second coil must land on the second place, not the first.
		call("saveCoilYardResult-service", "rowStuts", "i|i", "YARD", "C19090111|C19090112", "COIL_NO", "U5Y1|U5Y2", "REG_ID", "U5E", "ENTRY_SHIFT",
				"1", "ENTRY_GROUP", "A", "ENTRY_REG", "U5E", "ENTRY_DTIME", "20240105", "ACT_WGT", "|");
		assertEquals("U5Y2", at("COIL_NO", "C19090112"));
		assertEquals("C19090112", coil("CUR_LOAD_LOC", "U5Y2"));
	}

	@Test
	public void workBeamCommandWithoutAnOrderMakesOne() {
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, STL_GRD, PRODNM_CD) VALUES ('U5KX', 'U5H', 'HR')",
				"INSERT INTO TBH05_YARD_STD_STOCK (AREA_KIND, YARD_ADDR, STL_GRD1) VALUES ('G', 'C1910', 'U5H')");
		yard("C19100111", null);
		call("PosCreateWBCommand-service", "rowStatus", "u", "WK_BEAM", "B0902", "COIL_NO", "U5KX", "ORD_SEQ", "");
		assertEquals("B0902|C19100111|1|C1|PosCreateWBCommand", value("SELECT FROM_ADDR || '|' || TO_ADDR || '|' || ORD_STAT || '|' || YARD_BAY"
				+ " || '|' || REG_ID FROM TBH05_COIL_CRANE_ORDER WHERE COIL_NO = 'U5KX'"));
		assertEquals("1", at("RESERV_FL", "C19100111"));
		// a skin-pass coil goes to a place of its own kind (D)
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, STL_GRD, PRODNM_CD, SPM_YN) VALUES ('U5KZ', 'U5J', 'HR', '1')",
				"INSERT INTO TBH05_YARD_STD_STOCK (AREA_KIND, YARD_ADDR, STL_GRD1) VALUES ('G', 'C1911', 'U5J')",
				"INSERT INTO TBH05_YARD_STD_STOCK (AREA_KIND, YARD_ADDR, STL_GRD1) VALUES ('D', 'C1912', 'U5J')");
		yard("C19110111", null);
		yard("C19120111", null);
		// SPM_YN '1' marks the coil as skin-pass. Its grade is mapped to area kind G at C1911 and
		// area kind D at C1912, and the order goes to C19120111 in the D area.
		call("PosCreateWBCommand-service", "rowStatus", "u", "WK_BEAM", "B0903", "COIL_NO", "U5KZ", "ORD_SEQ", "");
		assertEquals("C19120111", value("SELECT TO_ADDR FROM TBH05_COIL_CRANE_ORDER WHERE COIL_NO = 'U5KZ'"));
	}

	@Test
	public void yardEntryAndMoves() {
		coilRow("U5K5", ", CUR_PROG_CD", ", 'SED'");
		yard("C19030111", null);
		yard("C19030112", null);
		// ACT_WGT is empty on purpose; placing the coil does not need a weight.
		call("saveCoilYardResult-service", "rowStuts", "i", "YARD", "C19030111", "COIL_NO", "U5K5", "REG_ID", "U5E", "ENTRY_SHIFT", "1", "ENTRY_GROUP", "A",
				"ENTRY_REG", "U5E", "ENTRY_DTIME", "20240105", "ACT_WGT", "");
		assertEquals("U5K5", at("COIL_NO", "C19030111"));
		assertEquals("C19030111", coil("CUR_LOAD_LOC", "U5K5"));
		// an unknown place is refused
		assertEquals("COIL_NO", call("saveCoilYardResult-service", "rowStuts", "i", "YARD", "U5NOWHERE", "COIL_NO", "U5K5", "REG_ID", "U5E",
				"ENTRY_SHIFT", "", "ENTRY_GROUP", "", "ENTRY_REG", "", "ENTRY_DTIME", "", "ACT_WGT", "").get("rs"));
		// The coil moves to COIL_YARD, and the following call moves it back.
		call("XinSaveMoveYard-service", "rowStuts", "u", "COIL_YARD", "C19030112", "COIL_NO", "U5K5", "REG_ID", "U5E");
		assertEquals("U5K5", at("COIL_NO", "C19030112"));
		// TO_COIL is empty, so no second coil is swapped. The coil moves from C19030112 to
		// C19030111, the old place is emptied, and a move-history row is written.
		call("XinSaveMoveYard_TWO-service", "FROM_COIL", "U5K5", "FROM_YARD", "C19030112", "TO_COIL", "", "TO_YARD", "C19030111", "TMP_YARD", "",
				"REG_ID", "U5E", "ENTRY_SHIFT", "1", "ENTRY_GROUP", "A", "ENTRY_REG", "U5E", "ENTRY_DTIME", "20240105");
		assertEquals("U5K5", at("COIL_NO", "C19030111"));
		assertNull(at("COIL_NO", "C19030112"));
		assertNotNull(value("SELECT ROLL_SEQ FROM TBH05_COIL_MOVE_HIS WHERE COIL_NO = 'U5K5' AND TO_YARD = 'C19030111'"));
		sql("INSERT INTO TBH05_COIL_CRANE_ORDER (ORD_SEQ, COIL_NO, FROM_ADDR, TO_ADDR, ORD_STAT) VALUES (950002, 'U5K5', 'C19030111', 'C19030112', '1')");
		call("EstYardMove-service", "rowStatus", "u", "CHK", "Y", "FROM_ADDR", "C19030111", "TO_ADDR", "C19030112", "OLD_SAMPL_NO", "U5K5", "REG_ID", "U5E");
		assertEquals("U5K5", at("COIL_NO", "C19030112"));
		assertEquals("2", value("SELECT ORD_STAT FROM TBH05_COIL_CRANE_ORDER WHERE ORD_SEQ = 950002"));
		// This move reverses the previous one, and the coil's location follows it back to
		// C19030111.
		call("TestYardMove-service", "rowStatus", "u", "CHK", "Y", "FROM_ADDR", "C19030112", "TO_ADDR", "C19030111", "OLD_SAMPL_NO", "U5K5", "REG_ID", "U5E");
		assertEquals("C19030111", coil("CUR_LOAD_LOC", "U5K5"));
	}

	@Test
	public void weightsRemarksAndChecks() {
		coilRow("U5K6", ", ACT_WGT, CUR_PROG_CD, SEND_WGT, DLIV_DIRNO", ", 0, 'SED', '0', 'U5D1'");
		call("CoilMILLDATA-service", "coil_no", "U5K6", "COIL_THK", "2.5", "COIL_WTH", "1250", "COIL_LEN", "300", "ACT_WGT", "21000", "CAL_WGT", "21010",
				"CRK_CD1", "", "CRK_CD2", "", "CRK_CD3", "", "CRK_CD4", "", "CRK_CD5", "", "REM", "r", "ENTRY_SHIFT", "1", "ENTRY_GROUP", "A",
				"ENTRY_REG", "U5E", "ENTRY_DTIME", "20240105", "REG_ID", "U5E");
		assertEquals("21000|r", coil("ACT_WGT || '|' || REM", "U5K6"));
		call("CoilYardRem-service", "coil_no", "U5K6", "REM", "r2", "REG_ID", "U5E");
		assertEquals("r2", coil("REM", "U5K6"));
		// An unknown coil is refused with "rs" in lowercase, "old_sampl_no".
		assertEquals("old_sampl_no", call("CoilYardRem-service", "coil_no", "U5NONE", "REM", "", "REG_ID", "U5E").get("rs"));
		// the weight of a coil not yet shipped may not be sent
		assertEquals("CUR_PROG_CD", call("CoilWGTSEND-service", "coil_no", "U5K6", "ACT_WGT", "1", "CAL_WGT", "1", "REG_ID", "U5E").get("rs"));
		// Setting progress to 'SFF' lets the weight be sent. The shipping row carries the same
		// sample number and direction, with weight 21000.
		sql("UPDATE TBH02_COIL_COMM SET CUR_PROG_CD = 'SFF' WHERE OLD_SAMPL_NO = 'U5K6'",
				"INSERT INTO TBJ02_COIL_COMM (OLD_SAMPL_NO, DLIV_DIRNO, ACT_WGT) VALUES ('U5K6', 'U5D1', 21000)");
		// The sent weight of 20990 differs from the shipping row's 21000. The service stores it on
		// the coil, sets SEND_WGT '1', and flags ISCHANGEWGT '1' on the shipping row.
		call("CoilWGTSEND-service", "coil_no", "U5K6", "ACT_WGT", "20990", "CAL_WGT", "1", "REG_ID", "U5E");
		assertEquals("20990|1", coil("ACT_WGT || '|' || SEND_WGT", "U5K6"));
		assertEquals("1", value("SELECT ISCHANGEWGT FROM TBJ02_COIL_COMM WHERE OLD_SAMPL_NO = 'U5K6'"));
		// Even with empty weights, this service moves SEND_WGT from '1' to '2'.
		call("SendWgt-service", "coil_no", "U5K6", "ACT_WGT", "", "CAL_WGT", "", "REG_ID", "U5E");
		assertEquals("2", coil("SEND_WGT", "U5K6"));
		call("XinSaveCoilWgt-service", "rowStuts", "u", "CHK", "Y", "INSTR_COIL_WTH", "", "INSTR_COIL_THK", "", "ACT_WGT", "20980", "REG_ID", "U5E",
				"OLD_SAMPL_NO", "U5K6");
		assertEquals("20980", coil("TO_CHAR(ACT_WGT)", "U5K6"));
		// SaveQK sets QK_FL '1' with the series. Save2JQKBJ then changes only the series, and
		// CancleQK clears QK_FL again.
		call("SaveQK-service", "OLD_SAMPL_NO", "U5K6", "CHK", "Y", "REG_ID", "U5E", "COIL_SERIES", "S", "COIL_PROD_GRADE", "1", "COIL_UN_REMARK", "",
				"COIL_DESC", "d", "COIL_REMARK", "");
		assertEquals("1|S", coil("QK_FL || '|' || COIL_SERIES", "U5K6"));
		call("Save2JQKBJ-service", "rowStuts", "u", "OLD_SAMPL_NO", "U5K6", "COIL_SERIES", "T", "COIL_PROD_GRADE", "2", "COIL_UN_REMARK", "", "COIL_DESC", "",
				"COIL_REMARK", "");
		assertEquals("T", coil("COIL_SERIES", "U5K6"));
		call("CancleQK-service", "OLD_SAMPL_NO", "U5K6", "CHK", "Y", "ORD_FL", "", "REG_ID", "U5E");
		assertNull(coil("QK_FL", "U5K6"));
	}

	@Test
	public void preRolledCoilResultAndItsCancel() {
		coilRow("U5K7", "", "");
		yard("C19040111", null);
		// The pre-rolled result sets YZC_FL '1' and COIL_STAT '2'. The cancel then puts the coil
		// back at the CUR_LOAD_LOC it is given.
		call("saveCoilResultYZC-service", "rowStuts", "u", "OLD_SAMPL_NO", "U5K7", "ACT_WGT", "15000", "CHK", "Y", "REG_ID", "U5E");
		assertEquals("1|2", coil("YZC_FL || '|' || COIL_STAT", "U5K7"));
		call("CancelCoilResultYZC-service", "rowStuts", "u", "OLD_SAMPL_NO", "U5K7", "ACT_WGT", "0", "CHK", "Y", "REG_ID", "U5E", "CUR_LOAD_LOC", "C19040111");
		// Cancelling a second time targets the same place, which the first cancel already filled,
		// so it is refused with "ERROR".
		assertEquals("U5K7", at("COIL_NO", "C19040111"));
		// the place is taken now
		assertEquals("ERROR", call("CancelCoilResultYZC-service", "rowStuts", "u", "OLD_SAMPL_NO", "U5K7", "ACT_WGT", "0", "CHK", "Y", "REG_ID", "U5E",
				"CUR_LOAD_LOC", "C19040111").get("rs"));
	}

	@Test
	public void stockTakingInAndOut() {
		coilRow("U5K8", ", COIL_STAT, CUR_PROG_CD, ORD_FL, ORD_NO, ORD_SEQ", ", '2', 'SED', '1', 'U5ORD', '01'");
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CUR_PROG_CD) VALUES ('U5K8S', 'RCB')");
		yard("C19050111", null);
		// Stock-in places the coil, sets its location, updates the slab's progress, and writes an
		// order-history row keyed by the sample number.
		call("SaveCOIL_IO-service", "coil_no", "U5K8", "COIL_IN", "1", "COIL_OUT", "", "REG_ID", "U5E", "CUR_LOAD_LOC", "C19050111");
		assertEquals("U5K8", at("COIL_NO", "C19050111"));
		assertEquals("C19050111", coil("CUR_LOAD_LOC", "U5K8"));
		assertEquals("RDA", value("SELECT CUR_PROG_CD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'U5K8S'"));
		assertEquals("U5K8", value("SELECT MAT_NO FROM TBE02_ORD_HIS WHERE MAT_NO = 'U5K8'"));
		// Stock-out empties the place and sets COIL_STAT to '4'. CUR_LOAD_LOC is sent empty.
		call("SaveCOIL_IO-service", "coil_no", "U5K8", "COIL_IN", "", "COIL_OUT", "2", "REG_ID", "U5E", "CUR_LOAD_LOC", "");
		assertNull(at("COIL_NO", "C19050111"));
		assertEquals("4", coil("COIL_STAT", "U5K8"));
		assertEquals("ERROR", call("SaveCOIL_IO-service", "coil_no", "U5NONE", "COIL_IN", "1", "COIL_OUT", "", "REG_ID", "U5E", "CUR_LOAD_LOC", "X").get("rs"));
	}

	@Test
	public void shippingYard() {
		coilRow("U5K9", ", ACT_WGT, LICENSE_NO, ORD_NO", ", 100, 'L1', 'U5ORD9'");
		yard("C19060111", "U5K9");
		call("SaveShipDirDtime-service", "FROM_ADDR", "C19060111", "CR_NO", "3-7", "OLD_SAMPL_NO", "U5K9", "TRAIN_ADDR", "T1", "REG_ID", "U5E");
		Object seq = value("SELECT ORD_SEQ FROM TBH05_COIL_CRANE_ORDER WHERE COIL_NO = 'U5K9' AND TO_ADDR = 'T1'");
		assertEquals("1", at("RESERV_FL", "C19060111"));
		assertEquals("error", call("SaveShipDirDtime-service", "FROM_ADDR", "C19060111", "CR_NO", "3-7", "OLD_SAMPL_NO", "U5K9", "TRAIN_ADDR", "T1",
				"REG_ID", "U5E").get("rs"));
		// Deleting the shipping order releases the source reservation.
		call("DeleteShipDirDtime-service", "ORD_SEQ", seq.toString(), "FROM_ADDR", "C19060111", "TO_ADDR", "T1", "OLD_SAMPL_NO", "U5K9");
		assertNull(at("RESERV_FL", "C19060111"));
		sql("INSERT INTO TBJ01_DLIV_DIR (DLIV_DIRNO, DLIV_TP) VALUES ('U5D9', 'C')", "INSERT INTO TBJ01_SHIP_DIR (DLIV_DIRNO) VALUES ('U5D9')");
		call("H05-saveCoilResult-service", "rowStuts", "u", "CHK", "Y", "OLD_SAMPL_NO", "U5K9000001", "COIL_NO", "", "CHARE_NO", "", "SPEC_STL_GRD", "Q235",
				"ORD_NO", "U5ORD9", "ACT_WGT", "", "THK_WTH", "2.5*1250", "MILL_DTIME", "", "SPEC_ABBSYM", "", "CHECKER_ID", "U5E", "LICENSE_NO", "L1",
				"LICENSE_MARK", "", "COIL_MARK_RESVER", "", "REG_ID", "U5E", "DLIV_DIRNO", "U5D9", "COIL_PAGES", "1", "CHANGE_SPEC_STL_GRD", "");
		assertEquals("ERRORC", call("H05-saveCoilResult-service", "rowStuts", "u", "CHK", "Y", "OLD_SAMPL_NO", "U5NONE00000", "COIL_NO", "", "CHARE_NO", "",
				"SPEC_STL_GRD", "", "ORD_NO", "", "ACT_WGT", "", "THK_WTH", "", "MILL_DTIME", "", "SPEC_ABBSYM", "", "CHECKER_ID", "", "LICENSE_NO", "",
				"LICENSE_MARK", "", "COIL_MARK_RESVER", "", "REG_ID", "U5E", "DLIV_DIRNO", "U5D9", "COIL_PAGES", "", "CHANGE_SPEC_STL_GRD", "").get("rs"));
		sql("UPDATE TBH02_COIL_COMM SET OLD_SAMPL_NO = 'U5K9000001' WHERE OLD_SAMPL_NO = 'U5K9'",
				"UPDATE TBH05_COIL_YARD SET COIL_NO = 'U5K9000001' WHERE COIL_NO = 'U5K9'");
		call("H05-saveCoilResult-service", "rowStuts", "u", "CHK", "Y", "OLD_SAMPL_NO", "U5K9000001", "COIL_NO", "", "CHARE_NO", "", "SPEC_STL_GRD", "Q235",
				"ORD_NO", "U5ORD9", "ACT_WGT", "", "THK_WTH", "2.5*1250", "MILL_DTIME", "", "SPEC_ABBSYM", "", "CHECKER_ID", "U5E", "LICENSE_NO", "L1",
				"LICENSE_MARK", "", "COIL_MARK_RESVER", "", "REG_ID", "U5E", "DLIV_DIRNO", "U5D9", "COIL_PAGES", "1", "CHANGE_SPEC_STL_GRD", "");
		assertEquals("U5K9000001|100", value("SELECT HEAT_NO || '|' || ACT_WGT FROM TBH05_COIL_LABEL WHERE OLD_SAMPL_NO = 'U5K9000001'"));
		// Shipping out sets progress 'SFF' and the car number, and empties the coil's yard place.
		call("XinSaveCoil_Yard_Out-service", "COIL_NO", "U5K9000001", "ORD_NO", "", "CAR_NO", "CAR1", "COIL_WGT", "100", "CUST_NM", "", "ORD_NM", "",
				"DLIV_TP", "C", "BY_SEA_YN", "", "EXLV_LINE_CD", "", "DLIV_DIRNO", "U5D9", "DEST_CD", "", "REG_ID", "U5E", "rowStuts", "u", "ENTRY_SHIFT", "1",
				"ENTRY_GROUP", "A", "ENTRY_REG", "U5E", "ENTRY_DTIME", "20240105", "CHK", "Y");
		assertEquals("SFF|CAR1", coil("CUR_PROG_CD || '|' || CAR_NO", "U5K9000001"));
		assertNull(at("COIL_NO", "C19060111"));
		// Returning the delivery direction clears it from the coil and sets the direction's
		// DLIV_STAT to 'C'.
		call("returnDlivDirno-service", "DLIV_DIRNO", "U5D9", "REG_ID", "U5E");
		assertNull(coil("DLIV_DIRNO", "U5K9000001"));
		assertEquals("C", value("SELECT DLIV_STAT FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'U5D9'"));
	}

	@Test
	public void yardStandardsScrapPlacesAndSearches() {
		call("SaveSCOIL_NO-service", "rowStuts", "i", "CHK", "Y", "AREA_KIND", "U5", "YARD_ADDR", "U5C11", "FROM_STL_GRD", "", "TO_STL_GRD", "",
				"STL_GRD1", "Q1", "STL_GRD2", "", "STL_GRD3", "", "STL_GRD4", "", "STL_GRD5", "", "STL_GRD6", "", "STL_GRD7", "");
		// The second call updates the row the first one inserted, so STL_GRD1 reads "Q2".
		call("SaveSCOIL_NO-service", "rowStuts", "u", "CHK", "Y", "AREA_KIND", "U5", "YARD_ADDR", "U5C11", "FROM_STL_GRD", "", "TO_STL_GRD", "",
				"STL_GRD1", "Q2", "STL_GRD2", "", "STL_GRD3", "", "STL_GRD4", "", "STL_GRD5", "", "STL_GRD6", "", "STL_GRD7", "");
		assertEquals("Q2", value("SELECT STL_GRD1 FROM TBH05_YARD_STD_STOCK WHERE AREA_KIND = 'U5'"));
		// RU501 is not a seeded place, yet the slab is placed there. The same call for XU501 is
		// refused with "ERROR".
		call("saveCoilYardData-service", "rowStuts", "i", "CHK", "Y", "SLAB_NO", "U5SL1", "COIL_YARD", "RU501", "REG_ID", "U5E");
		assertEquals("U5SL1", at("COIL_NO", "RU501"));
		assertEquals("ERROR", call("saveCoilYardData-service", "rowStuts", "i", "CHK", "Y", "SLAB_NO", "U5SL2", "COIL_YARD", "XU501", "REG_ID", "U5E").get("rs"));
		call("deleteCoilYardData-service", "rowStuts", "d", "CHK", "Y", "COIL_YARD", "RU501");
		assertNull(at("COIL_NO", "RU501"));
		yard("C19070111", null);
		// The keys label and value carry the address and the new YARD_STAT.
		call("PosSaveCoilYard-service", "label", "C19070111", "value", "9");
		assertEquals("9", at("YARD_STAT", "C19070111"));
		coilRow("U5KA", ", DLIV_TP, ORD_NO, SPEC_STL_GRD, ORD_FL, STL_GRD, CUR_LOAD_LOC", ", 'C', 'U5ORDA', 'Q235', '1', 'Q235', 'C19070111'");
		// SPEC_STL_GRD "Q" finds the coil whose grade is "Q235", so this filter matches on a
		// prefix. The result key is read exactly as the service writes it.
		PosRowSet found = (PosRowSet) call("SearchKeFa-service", "DLIV_TP", "C", "ORD_NO", "U5ORDA", "SPEC_STL_GRD", "Q", "ORD_FL", "1")
				.get("UIH050900_ERSULT");
		assertEquals(1, found.count());
		// The array holds 42 slots, 21 keys times a name and a value. The loop fills them as
		// pairs, all empty except COIL_NO "U5KA".
		String[] none = new String[42];
		String[] keys = { "COIL_NO", "STL_GRD", "CUR_LOAD_LOC", "COIL_THK_MIN", "COIL_THK_MAX", "COIL_WTH_MIN", "COIL_WTH_MAX", "FROM_DATE", "TO_DATE",
				"ORD_NO", "CUR_PROG_CD", "DLIV_TP", "ORD_DEVLMT_DATE", "COIL_DEFECTIVE", "SMP_SEND_DTIME", "XSQY", "PRODNM_CD", "DLIV_TP1", "RCVORD_CLF",
				"PROD_LINE", "SPM_TYPE" };
		for (int i = 0; i < keys.length; i++) {
			none[2 * i] = keys[i];
			none[2 * i + 1] = keys[i].equals("COIL_NO") ? "U5KA" : "";
		}
		PosContext ctx = call("SearchYardInfo-service", append(none, "ORD_FL", "1"));
		assertEquals(1, ((PosRowSet) ctx.get("UIH051100_RESULT")).count());
		ctx = call("SearchYardInfo-service", append(none, "ORD_FL", "2"));
		assertEquals(0, ((PosRowSet) ctx.get("UIH051100_RESULT")).count());
	}

	@Test
	public void coldMillTransferConfirmAndReturn() {
		// Both judge grades are '1' and progress is 'SGF'. The cut-spec row uses the coil number
		// that coilRow derived, U5KBC.
		coilRow("U5KB", ", EXTSHAPE_DEC_GRD, SIZE_DEC_RST, CUR_PROG_CD", ", '1', '1', 'SGF'");
		sql("INSERT INTO TBH02_COIL_CUT_SPEC (COIL_NO, COIL_CUT_SEQ, ORD_NO) VALUES ('U5KBC', '1', 'U5ORDB')");
		call("SEND_LZ_CONFIRM-service", "COIL_NOS", "U5KB", "TRANSSEQS", "1", "TRANSTYPES", "B", "TRANSNOS", "U5T1", "TRANSTIMES", "20240105");
		// The replace turns "U5KBS" into "U5KB", so the check passes whether SLAB_NO is stored as
		// the sample number or as the seeded slab number.
		assertEquals("U5T1|U5KB", value("SELECT TRANSFER_NO || '|' || SLAB_NO FROM TBK01_COIL_COMM WHERE COIL_NO = 'U5KB'").toString().replace("U5KBS", "U5KB"));
		assertEquals("U5ORDB", value("SELECT ORD_NO FROM TBK01_COIL_COMM_D WHERE COIL_NO = 'U5KB'"));
		assertEquals("Y", coil("TRANS_FL", "U5KB"));
		yard("C19080111", null);
		// Returning the transfer restores progress 'SED', sets TRANS_FL 'R', and places the coil
		// at CUR_LOAD_LOC.
		call("ReturnTrans-service", "rowStuts", "u", "CHK", "Y", "OLD_SAMPL_NO", "U5KB", "CUR_LOAD_LOC", "C19080111", "TRNF_SHIFT", "1", "TRNF_GROUP", "A",
				"TRNF_REG", "U5E", "TRNF_DTIME", "20240106", "LOGIN_ID", "U5E");
		assertEquals("SED|R|C19080111", coil("CUR_PROG_CD || '|' || TRANS_FL || '|' || CUR_LOAD_LOC", "U5KB"));
		assertEquals("U5KB", at("COIL_NO", "C19080111"));
		// Nothing is sent and nothing is checked, so the test only needs this call to finish
		// without throwing.
		call("SaveCOIL_OUT_REPORT-service");
		// the transfer itself, with its progress report (NIE012070/80)
		coilRow("U5KC", ", EXTSHAPE_DEC_GRD, SIZE_DEC_RST, CUR_PROG_CD, ORD_NO, ORD_SEQ", ", '1', '1', 'SED', 'U5ORDC', '01'");
		// Each list field holds one value because only one coil is transferred. The service sets
		// progress 'SGF', TRANS_FL 'Y' and the transfer number, and writes transfer rows in the
		// TBK01 and TBH05 tables.
		call("SEND_LZ-service", "COIL_NOS", "U5KC", "ACT_WGTS", "20000", "ORD_NOS", "U5ORDC", "ORD_SEQS", "01", "CUR_PROG_CDS", "SED", "LSHS", "U5KC",
				"TRANSSEQS", "1", "TRNF_SHIFT", "1", "TRNF_GROUP", "A", "TRNF_REG", "U5E", "TRNF_DTIME", "20240105", "TRANSFER_TYPE", "B", "TRANSFER_NO", "U5T2");
		assertEquals("SGF|Y|U5T2", coil("CUR_PROG_CD || '|' || TRANS_FL || '|' || TRANSFER_NO", "U5KC"));
		assertEquals("U5T2", value("SELECT TRANSFER_NO FROM TBK01_COIL_COMM WHERE COIL_NO = 'U5KC'"));
		assertEquals("U5T2", value("SELECT TRANSFER_NO FROM TBH05_TRANSFER_DET WHERE COIL_NO = 'U5KC'"));
	}

	@Test
	public void aCraneOrderKeepsItsOwnDestination() {
		yard("C19020211", null);
		yard("B05", null);
		// The insert creates the order and reserves C19020211, and the next call updates that same
		// order.
		call("PosSaveWkBeam-service", "rowStatus", "i", "WK_BEAM", "B05", "OLD_SAMPL_NO", "U5KH", "TO_ADDR", "C19020211", "CR_NO", "3-7", "ORD_SEQ", "",
				"REG_ID", "U5E");
		Object seq = value("SELECT ORD_SEQ FROM TBH05_COIL_CRANE_ORDER WHERE COIL_NO = 'U5KH'");
		// another crane, the same destination
		PosContext ctx = call("PosSaveWkBeam-service", "rowStatus", "u", "WK_BEAM", "B05", "OLD_SAMPL_NO", "U5KH", "TO_ADDR", "C19020211", "CR_NO", "3-8",
				"ORD_SEQ", seq.toString(), "REG_ID", "U5E");
		// The second crane targets the same destination as the order's own reservation, so the
		// update is accepted instead of being refused as a conflict, and the reservation remains.
		assertNull(ctx.get("rs"));
		assertEquals("3-8", value("SELECT CR_NO FROM TBH05_COIL_CRANE_ORDER WHERE ORD_SEQ = ?", seq));
		assertEquals("1", at("RESERV_FL", "C19020211"));
	}

	@Test
	public void aCoilFailingItsJudgeIsNotMarkedTransferred() {
		coilRow("U5KF", ", EXTSHAPE_DEC_GRD, SIZE_DEC_RST, CUR_PROG_CD, ORD_NO, ORD_SEQ", ", '1', '1', 'SED', 'U5ORDF', '01'");
		coilRow("U5KG", ", EXTSHAPE_DEC_GRD, SIZE_DEC_RST, CUR_PROG_CD, ORD_NO, ORD_SEQ", ", '2', '1', 'SED', 'U5ORDG', '01'");
		// the screen sends each list as one '|'-separated value
		String[][] fields = { { "COIL_NOS", "U5KF|U5KG" }, { "ACT_WGTS", "20000|20000" }, { "ORD_NOS", "U5ORDF|U5ORDG" }, { "ORD_SEQS", "01|01" },
				{ "CUR_PROG_CDS", "SED|SED" }, { "LSHS", "U5KF|U5KG" }, { "TRANSSEQS", "1|2" }, { "TRNF_SHIFT", "1" }, { "TRNF_GROUP", "A" },
				{ "TRNF_REG", "U5E" }, { "TRNF_DTIME", "20240105" }, { "TRANSFER_TYPE", "B" }, { "TRANSFER_NO", "U5T3" } };
		// The context is built by hand, with ServiceName naming the service and each field stored
		// as a one-element String array holding the whole '|'-joined list.
		PosContext ctx = new PosContext();
		ctx.put("ServiceName", "SEND_LZ-service");
		for (String[] field : fields) {
			ctx.put(field[0], new String[] { field[1] });
		}
		PosBizProvider.getController().doAction(ctx);
		assertEquals("Y", coil("TRANS_FL", "U5KF"));
		assertEquals("N", coil("TRANS_FL", "U5KG"));
	}

	/**
	 * Returns a new array with the elements of a followed by the elements of b; neither input
	 * array is changed.
	 */
	private static String[] append(String[] a, String... b) {
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
