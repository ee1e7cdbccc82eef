/*
 * Runs the slab-yard services against the database and checks what they write and return. Each
 * test seeds its own rows with the yard, slab and order helpers. It then runs one or more services
 * through call, passing alternating field names and values, and reads the results back with at,
 * col, value and count. In requests that carry several rows, each field is a pipe-separated list
 * with one entry per row, matched by position. Where a CHK list is sent, only rows marked Y are
 * processed. The tests share only the database, so later steps in a test depend on the rows that
 * earlier steps left.
 */
package xin.glue.ui.G.G04;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.trustform.PosTrustConstantsIF;
import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Slab-yard screens: each test runs the screen's service on rows it made and reads back what the
 * service wrote or answered. Yard addresses, slabs and orders of these tests start with G4.
 */
public class G04Test extends MesTestSupport {

	/** Makes a yard address with its layers 01..n holding the given slabs from the bottom. */
	static void yard(String addr, int layers, String... slabs) {
		// The address row in TBG04_ST_SLAB_YARD comes first. Then one TBG04_SLAB_YARD row is
		// written per layer, so an address with n layers always has exactly n place rows,
		// including empty ones.
		sql("INSERT INTO TBG04_ST_SLAB_YARD (YARD_ADDR) VALUES ('" + addr + "')");
		for (int i = 1; i <= layers; i++) {
			// A missing or null entry gives a NULL slab, which is an empty layer. For example,
			// yard("LG4E", 2, null, "Y4E0000009001") leaves layer 01 empty and puts the slab on
			// 02. Slabs beyond the layer count are ignored.
			String slab = i <= slabs.length && slabs[i - 1] != null ? "'" + slabs[i - 1] + "'" : "NULL";
			// The layer number is padded to two digits, so 3 becomes '03' and 12 stays '12'. This
			// matches the "01"-style STORELAY strings that at() and the services use.
			sql("INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('" + addr + "', '" + (i < 10 ? "0" : "") + i + "', " + slab + ")");
		}
	}

	/** Makes a slab with the given column values ("COL=value" pairs, values as SQL). */
	static void slab(String slabNo, String... colValues) {
		// Column names and values are built as two parallel lists that always start with SLAB_NO.
		StringBuilder cols = new StringBuilder("SLAB_NO");
		StringBuilder vals = new StringBuilder("'" + slabNo + "'");
		for (String cv : colValues) {
			// The split is at the first '=', so a value containing '=' stays whole. A pair without
			// '=' makes indexOf return -1, and substring(0, -1) then throws
			// StringIndexOutOfBoundsException.
			int eq = cv.indexOf('=');
			cols.append(", ").append(cv.substring(0, eq));
			// Values are raw SQL text. Strings must carry their own quotes, as in MILL_FL='N', and
			// numbers go bare, as in SLAB_WGT=20.
			vals.append(", ").append(cv.substring(eq + 1));
		}
		sql("INSERT INTO TBG02_SLAB_COMM (" + cols + ") VALUES (" + vals + ")");
	}

	/**
	 * Reads the slab number on one layer of one address, with both bound as parameters. The tests
	 * read null as an empty layer.
	 */
	static Object at(String addr, String layer) {
		return value("SELECT SLAB_NO FROM TBG04_SLAB_YARD WHERE YARD_ADDR = ? AND STORELAY = ?", addr, layer);
	}

	/**
	 * Only the slab number is bound; the column name is pasted into the query. Numeric columns are
	 * cast to BigDecimal by the callers.
	 */
	static Object col(String column, String slabNo) {
		return value("SELECT " + column + " FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", slabNo);
	}


	/** The order G4ORD-01 of these tests, for the order-status engine the slab changes report to. */
	static void order() {
		// MERGE keyed on ORD_NO and ORD_SEQ keeps a single row with weight 1000, however many
		// tests call order().
		sql("MERGE INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, ORD_WGT) KEY (ORD_NO, ORD_SEQ) VALUES ('G4ORD', '01', 1000)");
	}

	static void assertKeys(PosContext ctx, String... keys) {
		// RESULT_KEY_LIST names the context keys the service answers with. assertArrayEquals
		// checks both the exact set and its order. The cast fails with ClassCastException if the
		// entry is not a String[].
		assertArrayEquals(keys, (String[]) ctx.get(PosTrustConstantsIF.RESULT_KEY_LIST));
	}

	@Test
	public void yardAddressesAreAddedWithTheirLayersAndDeletedWhenEmpty() {
		// STORELAY here is a count of layers, not a layer number, so "3" yields three place rows
		// for LG4A.
		call("XinAddYardAddr-service", "YARD_ADDR", "LG4A", "STORELAY", "3", "ADDR_SERVICE", "1");
		assertEquals(3L, count("SELECT COUNT(*) FROM TBG04_SLAB_YARD WHERE YARD_ADDR = 'LG4A'"));
		assertEquals("1", value("SELECT ADDR_SERVICE FROM TBG04_ST_SLAB_YARD WHERE YARD_ADDR = 'LG4A'"));
		yard("LG4B", 2, "Y4B0000001001");
		// Two addresses go in one request, with YARD_COUNT 2 and CHK Y|Y. The empty LG4A loses its
		// header and layer rows, while LG4B, which holds a slab on 01, keeps both of its layers.
		call("XinDeleteYardAddr-service", "YARD_ADDR", "LG4A|LG4B", "YARD_COUNT", "2", "CHK", "Y|Y");
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG04_SLAB_YARD WHERE YARD_ADDR = 'LG4A'"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG04_ST_SLAB_YARD WHERE YARD_ADDR = 'LG4A'"));
		// an address with a slab on it stays
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG04_SLAB_YARD WHERE YARD_ADDR = 'LG4B'"));
	}

	@Test
	public void slabsAreTakenOffAndPutOnPlaces() {
		slab("Y4C0000001001", "MILL_FL='N'");
		yard("LG4C", 2, "Y4C0000001001");
		yard("LG4D", 2);
		// rowStuts1 "U" marks the single row for update. Taking the slab off empties layer 01 and
		// records its old place as address plus layer: "LG4C" + "01" gives LG4C01.
		PosContext from = call("PosSaveFromSlabYard-service", "rowStuts1", "U", "FROM_SLAB_NO", "Y4C0000001001", "FROM_YARD_ADDR", "LG4C", "FROM_STORELAY", "01");
		assertNull(at("LG4C", "01"));
		assertEquals("LG4C01", col("BEF_LOAD_LOC", "Y4C0000001001"));
		// The service answers a count of handled rows as the string "1", and that is its only
		// result key.
		assertEquals("1", from.get("saveFromSlabYardResult"));
		assertKeys(from, "saveFromSlabYardResult");
		// FROM_SLAB_NO is sent blank, so only the TO_ fields place the slab, on LG4D layer 01.
		PosContext to = call("PosSaveToSlabYard-service", "rowStuts2", "U", "TO_SLAB_NO", "Y4C0000001001", "FROM_SLAB_NO", "", "TO_YARD_ADDR", "LG4D",
				"FROM_YARD_ADDR", "LG4C", "TO_STORELAY", "01");
		assertEquals("Y4C0000001001", at("LG4D", "01"));
		// CUR_LOAD_LOC follows the same address-plus-layer form as BEF_LOAD_LOC: LG4D + 01.
		assertEquals("LG4D01", col("CUR_LOAD_LOC", "Y4C0000001001"));
		assertEquals("1", to.get("saveToSlabYardResult"));
		// no rows sent: nothing done and no count answered
		assertNull(call("PosSaveToSlabYard-service").get("saveToSlabYardResult"));
	}

	@Test
	public void slabMoveAndAuthorisedMove() {
		slab("Y4E0000001001");
		yard("LG4E", 2, null, "Y4E0000009001");
		// Layer 01 of LG4E is empty and 02 holds another slab, so the first move goes to the free
		// layer.
		PosContext ctx = call("XinSaveSlabMove-service", "YARD_ADDR", "LG4E", "STORELAY", "01", "SLAB_NO", "Y4E0000001001");
		// An empty ConfMsg map is the service's success answer. A refusal fills it with ERROR_MSG,
		// as the next call shows.
		assertTrue(((Map) ctx.get("ConfMsg")).isEmpty());
		assertEquals("Y4E0000001001", at("LG4E", "01"));
		assertEquals("LG4E01", col("CUR_LOAD_LOC", "Y4E0000001001"));
		// a taken place is refused with the procedure's message
		ctx = call("XinSaveSlabMove-service", "YARD_ADDR", "LG4E", "STORELAY", "02", "SLAB_NO", "Y4E0000001001");
		assertNotNull(((Map) ctx.get("ConfMsg")).get("ERROR_MSG"));
		// The refused move leaves the occupying slab on layer 02 untouched.
		assertEquals("Y4E0000009001", at("LG4E", "02"));
		// authorised move of the two slabs to another address
		yard("LG4F", 2);
		// SLAB_CNT 2 with pipe lists pairs rows by position. Slab 1001 goes from layer 01 to 01,
		// and slab 9001 goes from 02 to 02, onto the new address LG4F.
		call("PosSaveAuthRemovedSlab-service", "SLAB_CNT", "2", "FROM_ADDR", "LG4E", "TO_ADDR", "LG4F", "SLAB_NO", "Y4E0000001001|Y4E0000009001",
				"SrcLAY", "01|02", "DescLAY", "01|02");
		assertNull(at("LG4E", "02"));
		assertEquals("Y4E0000009001", at("LG4F", "02"));
		// SLAB_CNT 0 sends no rows. The next assertion shows that the earlier move of slab 1001 to
		// LG4F 01 still stands.
		call("PosSaveAuthRemovedSlab-service", "SLAB_CNT", "0");
		assertEquals("Y4E0000001001", at("LG4F", "01"));
	}

	@Test
	public void craneOrderOfTheTopSlabOfAStack() {
		slab("Y4H0000001001");
		slab("Y4H0000001002");
		// Three layers with slabs on 01 and 02 leave 1002 on top and 01 buried beneath it, while
		// 03 stays empty.
		yard("LG4H", 3, "Y4H0000001001", "Y4H0000001002");
		// a slab under another is not taken
		PosContext ctx = call("SaveCrCommand-service", "FROM_ADDR", "LG4H", "TO_ADDR", "LG4I", "CR_NO", "1-2", "SLAB_NO", "Y4H0000001001");
		// MSG_CON carries the service's verdict. Here the verdicts are C for a slab under another,
		// A for a new order, B for a slab already ordered, and E for a blank crane number.
		assertEquals("C", ((Map) ctx.get("MESSAGES")).get("MSG_CON"));
		ctx = call("SaveCrCommand-service", "FROM_ADDR", "LG4H", "TO_ADDR", "LG4I", "CR_NO", "1-2", "SLAB_NO", "Y4H0000001002");
		assertEquals("A", ((Map) ctx.get("MESSAGES")).get("MSG_CON"));
		// On success MESSAGES is the only result key.
		assertKeys(ctx, "MESSAGES");
		// Ordering marks the slab with YARD_STAT CRD. Deleting the order clears that mark again,
		// as the last assertion shows.
		assertEquals("CRD", col("YARD_STAT", "Y4H0000001002"));
		// The SEQ_NO of the new order is kept, because the delete service takes it as its key.
		Object seq = value("SELECT SEQ_NO FROM TBG04_SLAB_CRANE_ORDER WHERE ORD_SLAB_NO1 = 'Y4H0000001002' AND TO_ADDR = 'LG4I'");
		assertNotNull(seq);
		// ordered already; a blank crane number is refused
		assertEquals("B", ((Map) call("SaveCrCommand-service", "FROM_ADDR", "LG4H", "TO_ADDR", "LG4I", "CR_NO", "1-2", "SLAB_NO", "Y4H0000001002").get("MESSAGES")).get("MSG_CON"));
		// The blank-crane check answers E even though the slab already has an order, so that check
		// comes before the already-ordered check.
		assertEquals("E", ((Map) call("SaveCrCommand-service", "FROM_ADDR", "LG4H", "TO_ADDR", "LG4I", "CR_NO", "", "SLAB_NO", "Y4H0000001002").get("MESSAGES")).get("MSG_CON"));
		// the open order whose slab still lies at its source is not flagged by the check
		List result = (List) call("XinCraneOrderCheck-service").get("CHECK_RESULT");
		assertFalse(result.toString().contains("Y4H0000001002"));
		// value() returns the numeric SEQ_NO, and toString turns it into the string form the
		// request fields use.
		call("DeleteCrCommand-service", "SEQ_NO", seq.toString());
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG04_SLAB_CRANE_ORDER WHERE SEQ_NO = ?", seq));
		assertNull(col("YARD_STAT", "Y4H0000001002"));
	}

	@Test
	public void craneTransportReservesBothAddressesUnlessAnOrderChanged() {
		slab("Y4J0000001001");
		slab("Y4J0000001002");
		// Only this slab has ORD_CHG_YN 'Y'. It is put on LG4L to drive the refusal case.
		slab("Y4J0000002001", "ORD_CHG_YN='Y'");
		yard("LG4J", 3, "Y4J0000001001", "Y4J0000001002");
		yard("LG4K", 3);
		yard("LG4L", 2, "Y4J0000002001");
		// SLAB_CNT 2 takes the top two slabs of LG4J and sends them to the empty LG4K.
		PosContext ctx = call("XinSaveCraneOrder-service", "FROM_ADDR", "LG4J", "SLAB_CNT", "2", "CRANE_NO", "1-4", "TO_ADDR", "LG4K");
		assertTrue(((Map) ctx.get("ConfMsg")).isEmpty());
		// The slabs are listed top first. 1002, on layer 02, becomes ORD_SLAB_NO1, and 1001, under
		// it, becomes ORD_SLAB_NO2.
		assertEquals("Y4J0000001002", value("SELECT ORD_SLAB_NO1 FROM TBG04_SLAB_CRANE_ORDER WHERE FROM_ADDR = 'LG4J' AND TO_ADDR = 'LG4K'"));
		assertEquals("Y4J0000001001", value("SELECT ORD_SLAB_NO2 FROM TBG04_SLAB_CRANE_ORDER WHERE FROM_ADDR = 'LG4J' AND TO_ADDR = 'LG4K'"));
		// Both source layers are marked ORD_FLAG 1 and two target layers are marked 4. LG4K has
		// three layers but only SLAB_CNT of them are reserved.
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG04_SLAB_YARD WHERE YARD_ADDR = 'LG4J' AND ORD_FLAG = '1'"));
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG04_SLAB_YARD WHERE YARD_ADDR = 'LG4K' AND ORD_FLAG = '4'"));
		// Deleting the transport with the same FROM_ADDR, TO_ADDR and SLAB_CNT clears every flag
		// on both addresses.
		call("G04-XinDeleteCraneOrder-service", "FROM_ADDR", "LG4J", "SLAB_CNT", "2", "TO_ADDR", "LG4K");
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG04_SLAB_YARD WHERE YARD_ADDR IN ('LG4J', 'LG4K') AND ORD_FLAG IS NOT NULL"));
		// a slab whose order changed stops the transport
		ctx = call("XinSaveCraneOrder-service", "FROM_ADDR", "LG4L", "SLAB_CNT", "1", "CRANE_NO", "1-4", "TO_ADDR", "LG4K");
		// The changed order answers MSG_CON "1", and no crane order row is written for LG4L.
		assertEquals("1", ((Map) ctx.get("ConfMsg")).get("MSG_CON"));
		assertEquals(0L, count("SELECT COUNT(*) FROM TBG04_SLAB_CRANE_ORDER WHERE FROM_ADDR = 'LG4L'"));
	}

	@Test
	public void craneOrdersAreCancelledExecutedAndChecked() {
		slab("Y4M0000001001");
		slab("Y4M0000001002");
		// Slab 1003 is given no yard place, so order 940403 names a slab that lies nowhere in a
		// stack.
		slab("Y4M0000001003", "MILL_FL='N'");
		yard("LG4M", 3, "Y4M0000001001", "Y4M0000001002");
		// sql takes several statements. Order 940401 matches the slab on top of LG4M. Order 940402
		// claims source LG4X for slab 1001, which really lies on LG4M. Order 940403 is for the
		// slab without a place.
		sql("INSERT INTO TBG04_SLAB_CRANE_ORDER (SEQ_NO, FROM_ADDR, TO_ADDR, ORD_SLAB_NO1, ORD_STAT) VALUES (940401, 'LG4M', 'LG4N', 'Y4M0000001002', '1')",
				"INSERT INTO TBG04_SLAB_CRANE_ORDER (SEQ_NO, FROM_ADDR, TO_ADDR, ORD_SLAB_NO1, ORD_STAT) VALUES (940402, 'LG4X', 'LG4N', 'Y4M0000001001', '1')",
				"INSERT INTO TBG04_SLAB_CRANE_ORDER (SEQ_NO, FROM_ADDR, TO_ADDR, ORD_SLAB_NO1, ORD_STAT) VALUES (940403, 'LG4M', 'LG4N', 'Y4M0000001003', '1')");
		// the order whose slab is not at its source is flagged
		List result = (List) call("XinCraneOrderCheck-service").get("CHECK_RESULT");
		// Only the order whose slab is missing from its stated source is flagged. 940401, whose
		// slab lies at LG4M, is not.
		assertTrue(result.toString().contains("Y4M0000001001"));
		assertFalse(result.toString().contains("Y4M0000001002"));
		// execution (A) closes an order, blank loading (B) takes the slab off to A7 with a new order
		call("PosSaveFromToYard-service", "rowStatus", "U|U", "FROM_ADDR", "LG4M|LG4M", "TO_ADDR", "LG4N|LG4N", "SLAB_CNT", "01|02",
				"SLAB_NO", "Y4M0000001003|Y4M0000001002", "SEQ_NO", "940403|940401", "LOC_CR_NO", "1-2", "CHK", "Y|Y", "ORD_TYPE", "A|B");
		// Rows pair by position. The row with ORD_TYPE A executes order 940403 and sets its
		// ORD_STAT to 2.
		assertEquals("2", value("SELECT ORD_STAT FROM TBG04_SLAB_CRANE_ORDER WHERE SEQ_NO = 940403"));
		// The row with ORD_TYPE B takes slab 1002 off LG4M layer 02, records it at A7 and marks it
		// CRD.
		assertNull(at("LG4M", "02"));
		assertEquals("A7", col("CUR_LOAD_LOC", "Y4M0000001002"));
		assertEquals("CRD", col("YARD_STAT", "Y4M0000001002"));
		// Two orders for slab 1002 means the original 940401 plus the new order that blank loading
		// wrote.
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG04_SLAB_CRANE_ORDER WHERE ORD_SLAB_NO1 = 'Y4M0000001002'"));
		// cancelling: an executed order stops the batch after the rows before it
		PosContext ctx = call("XinCraneOrderDel-service", "SEQ_NO", "940402|940403", "CHK", "Y|Y", "ORD_STAT", "1|2");
		assertEquals("3", value("SELECT ORD_STAT FROM TBG04_SLAB_CRANE_ORDER WHERE SEQ_NO = 940402"));
		assertEquals("2", value("SELECT ORD_STAT FROM TBG04_SLAB_CRANE_ORDER WHERE SEQ_NO = 940403"));
		assertNotNull(ctx.get("MESSAGES"));
	}

	@Test
	public void transportCarOrder() {
		slab("Y4T0000001001");
		slab("Y4T0000001002");
		yard("LG4T", 2, "Y4T0000001001", "Y4T0000001002");
		// This service uses lowercase keys. The third slab is blank, so the order carries two
		// slabs, with fstSlab 1002 as ORD_SLAB_NO1.
		PosContext ctx = call("XinSaveTransCar-service", "crainNo", "CAR1", "toAddr", "T01", "slabCnt", "2", "fstSlab", "Y4T0000001002", "scdSlab", "Y4T0000001001", "thdSlab", "");
		assertEquals("2", value("SELECT TO_CHAR(SLAB_CNT) FROM TBG04_SLAB_CRANE_ORDER WHERE CR_NO = 'CAR1' AND ORD_SLAB_NO1 = 'Y4T0000001002'"));
		// On the place rows the transport writes the destination T01 into ORD_FLAG and the car
		// into CR_NO.
		assertEquals("T01", value("SELECT ORD_FLAG FROM TBG04_SLAB_YARD WHERE SLAB_NO = 'Y4T0000001001'"));
		assertEquals("CAR1", value("SELECT CR_NO FROM TBG04_SLAB_YARD WHERE SLAB_NO = 'Y4T0000001002'"));
		assertNotNull(ctx.get("MESSAGES"));
		// MESSAGES is the only result key even when the order succeeds.
		assertKeys(ctx, "MESSAGES");
	}

	@Test
	public void rollerTableOrdersAndLoadPlaces() {
		// a hot-route slab on roller table A0: the order, then a load place among the L06-L08 stacks
		slab("Y4R0000001001", "SLAB_WAY='P'", "SLAB_WTH=1250", "SLAB_LEN=9000", "STL_GRD='G4GRD'", "ORD_NO='G4ORD'");
		// The standard-yard row ties stack L06G4 to grade G4GRD, the grade of the slab on the
		// roller table.
		sql("INSERT INTO TBG04_STD_YARD (YARD_ADDR, STL_GRD1) VALUES ('L06G4', 'G4GRD')");
		yard("L06G4", 3);
		// A blank ORD_SEQ makes a new order from A0.
		call("PosSaveRollerTable-service", "rowStatus", "U", "YARD_ADDR", "A0", "SLAB_NO", "Y4R0000001001", "TO_ADDR", "L06G4", "CR_NO", "1-2", "ORD_SEQ", "");
		// The service writes two orders: one to the stack L06G4 and one to its place L06G401,
		// which is the address plus layer 01.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG04_SLAB_CRANE_ORDER WHERE ORD_SLAB_NO1 = 'Y4R0000001001' AND TO_ADDR = 'L06G4' AND FROM_ADDR = 'A0'"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG04_SLAB_CRANE_ORDER WHERE ORD_SLAB_NO1 = 'Y4R0000001001' AND TO_ADDR = 'L06G401' AND FROM_ADDR = 'A0'"));
		Object seq = value("SELECT SEQ_NO FROM TBG04_SLAB_CRANE_ORDER WHERE ORD_SLAB_NO1 = 'Y4R0000001001' AND TO_ADDR = 'L06G4'");
		// an existing order is re-aimed
		call("PosSaveRollerTable-service", "rowStatus", "U", "YARD_ADDR", "C0", "SLAB_NO", "Y4R0000001001", "TO_ADDR", "L07G4", "CR_NO", "1-4", "ORD_SEQ", seq.toString());
		assertEquals("L07G4", value("SELECT TO_ADDR FROM TBG04_SLAB_CRANE_ORDER WHERE SEQ_NO = ?", seq));
		// cancelling: rows without an order are passed over
		call("PosCmdRollerDelete-service", "rowStatus", "D|D", "YARD_ADDR", "C0|C0", "SLAB_NO", "Y4R0000001001|Y4R0000009001", "ORD_SEQ", seq + "|");
		assertEquals("3", value("SELECT ORD_STAT FROM TBG04_SLAB_CRANE_ORDER WHERE SEQ_NO = ?", seq));
	}

	@Test
	public void forcedMoveToTheTargetAddress() {
		slab("Y4P0000001001", "MILL_FL='N'");
		yard("LG4P", 2, "Y4P0000001001");
		yard("LG4Q", 2);
		// The second row names a slab that was never made and a target, LG4Z9, that has no place
		// rows. The assertions check only the first row's move.
		call("PosComplusMove-service", "rowStatus", "U|U", "YARD_ADDR", "LG4P|LG4P", "SLAB_NO", "Y4P0000001001|Y4P0000009001", "FROM_ADDR", "LG4P|LG4P", "TO_ADDR", "LG4Q|LG4Z9");
		assertEquals("Y4P0000001001", at("LG4Q", "01"));
		assertNull(at("LG4P", "01"));
		// The moved slab's location follows the address-plus-layer form: LG4Q + 01.
		assertEquals("LG4Q01", col("CUR_LOAD_LOC", "Y4P0000001001"));
	}

	@Test
	public void stockInAndOutChecksTheSlab() {
		// Slabs 1001 and 1003 get the same state, grade and leave-type values. 1002 differs only
		// in SLAB_STAT 3.
		slab("Y4S0000001001", "SLAB_STAT='2'", "LST_INGR_CD='1'", "SLAB_INGR_DEC_GRD='1'", "SLAB_OUT_TP='Y'");
		slab("Y4S0000001002", "SLAB_STAT='3'");
		slab("Y4S0000001003", "SLAB_STAT='2'", "LST_INGR_CD='1'", "SLAB_INGR_DEC_GRD='1'", "SLAB_OUT_TP='Y'");
		yard("LG4S", 2, "Y4S0000001001");
		yard("ZG4S", 3);
		yard("LG4U", 2);
		// into the hot-charge stock Z: the next layer, the relayed source and target
		PosContext ctx = call("XINComplusMove-service", "rowStatus", "U", "CHK", "Y", "SLAB_NO", "Y4S0000001001", "YARD_ADDR", "LG4S", "CUR_LOAD_LOC", "LG4S",
				"TO_YARD", "ZG4S", "MILL_SCH_STAT", "", "CUR_PROG_CD", "RRC", "SLAB_STAT", "2");
		// ZG4S is empty, so the slab goes on layer 01 and is recorded there as ZG4S01.
		assertEquals("Y4S0000001001", at("ZG4S", "01"));
		assertNull(at("LG4S", "01"));
		assertEquals("ZG4S01", col("CUR_LOAD_LOC", "Y4S0000001001"));
		// This move into the stock sets SLAB_STOCK_TYPE 1. The hand move below sets 2.
		assertEquals("1", col("SLAB_STOCK_TYPE", "Y4S0000001001"));
		assertKeys(ctx, "MESSAGES");
		// an ended slab is refused
		ctx = call("XINComplusMove-service", "rowStatus", "U", "CHK", "Y", "SLAB_NO", "Y4S0000001002", "YARD_ADDR", "", "CUR_LOAD_LOC", "",
				"TO_YARD", "ZG4S", "MILL_SCH_STAT", "", "CUR_PROG_CD", "RRC", "SLAB_STAT", "3");
		// The refusal text is compared exactly, including its leading and trailing spaces, so any
		// change to the service's message breaks this assertion.
		assertEquals(" 板坯状态已经结束! ", ctx.get("MESSAGES"));
		// another slab moved into the stock by hand, then both taken out to LG4U
		ctx = call("XinForceMoveSalb-service", "fromAddr", "LG4X", "toAddr", "ZG4S", "fstSlab", "Y4S0000001003");
		assertEquals(" 移送成功! ", ctx.get("MESSAGES"));
		assertEquals("Y4S0000001003", at("ZG4S", "02"));
		assertEquals("2", col("SLAB_STOCK_TYPE", "Y4S0000001003"));
		// TO_STORELAY is sent unpadded as "1", and the slab is found at layer "01" afterwards.
		ctx = call("XinSaveSlabYd-service", "TO_BEF_STORE_LOC", "ZG4S02", "TO_SLAB_NO", "Y4S0000001003", "TO_YARD_ADDR", "LG4U", "TO_STORELAY", "1",
				"FROM_YARD_ADDR", "ZG4S", "FROM_STORELAY", "02");
		assertEquals(" 操作成功! ", ctx.get("MESSAGES"));
		assertEquals("Y4S0000001003", at("LG4U", "01"));
		assertNull(at("ZG4S", "02"));
		assertEquals("LG4U01", col("CUR_LOAD_LOC", "Y4S0000001003"));
		// a slab not released for leaving stays
		ctx = call("XinSaveSlabYd-service", "TO_SLAB_NO", "Y4S0000001002", "TO_YARD_ADDR", "LG4U", "TO_STORELAY", "02", "FROM_YARD_ADDR", "ZG4S", "FROM_STORELAY", "03");
		assertEquals(" 板坯状态已经结束! ", ctx.get("MESSAGES"));
		assertNull(at("LG4U", "02"));
		// CHK Y|N means only the first row's remark is written; the second slab's REMARKS stays
		// null.
		ctx = call("XINSaveRemarks-service", "rowStatus", "U|U", "CHK", "Y|N", "SLAB_NO", "Y4S0000001001|Y4S0000001003", "REMARKS", "G4 crack|x");
		assertEquals("G4 crack", col("REMARKS", "Y4S0000001001"));
		assertNull(col("REMARKS", "Y4S0000001003"));
	}

	@Test
	public void sizeCorrectionScrapAndAllScrap() {
		// The slab starts at length 9000, weight 20 and progress RBA, with an order on both the
		// slab and its detail row.
		slab("Y4Z0000001001", "ORD_NO='G4ORD'", "ORD_SEQ='01'", "ORD_FL='1'", "CUR_PROG_CD='RBA'", "SLAB_RT='H'", "SLAB_WGT=20", "SLAB_LEN=9000");
		sql("INSERT INTO TBG02_SLAB_COMM_D (SLAB_NO, SLAB_CUT_SEQ, ORD_FL) VALUES ('Y4Z0000001001', '01', '1')");
		// The new length 8900 and scrap weight 0.2 are sent together with the corrected size.
		PosContext ctx = call("XinSaveCorrectSlab-service", "SLAB_THK", "230", "SLAB_WTH", "1250", "SLAB_LEN", "8900", "SLAB_WGT", "19.8", "SLAB_SIZE_DEC_GRD", "1",
				"REG_SHIP", "1", "REG_GROUP", "A", "REG_ID", "G4USER", "SCRAP_WGT", "0.2", "SLAB_NO", "Y4Z0000001001");
		assertEquals(" 修改成功! ", ctx.get("MESSAGES"));
		// compareTo is used instead of equals because BigDecimal.equals is scale-sensitive. 8900
		// and 8900.0 compare equal but are not equals.
		assertEquals(0, new BigDecimal("8900").compareTo((BigDecimal) col("SLAB_LEN", "Y4Z0000001001")));
		// The size before the correction, 9000, is kept in SIZE_UPDT_BEF_LEN.
		assertEquals(0, new BigDecimal("9000").compareTo((BigDecimal) col("SIZE_UPDT_BEF_LEN", "Y4Z0000001001")));
		assertEquals("01", col("SIZE_UPDT_CAUSE_CD", "Y4Z0000001001"));
		assertEquals("3A", col("NONORD_CAUSE_CD", "Y4Z0000001001"));
		// The correction also moves the slab from RBA to RRC and detaches its order with cause 3A.
		// The detail row's ORD_FL changes from 1 to 2.
		assertEquals("RRC", col("CUR_PROG_CD", "Y4Z0000001001"));
		assertEquals("2", value("SELECT ORD_FL FROM TBG02_SLAB_COMM_D WHERE SLAB_NO = 'Y4Z0000001001'"));
		// a slab in a rolling plan is refused
		slab("Y4Z0000001002", "CUR_PROG_CD='RBB'", "ORD_FL='1'");
		ctx = call("XinSaveCorrectSlab-service", "SLAB_THK", "230", "SLAB_WTH", "1250", "SLAB_LEN", "8000", "SLAB_WGT", "18", "SLAB_SIZE_DEC_GRD", "1",
				"REG_SHIP", "1", "REG_GROUP", "A", "REG_ID", "G4USER", "SCRAP_WGT", "0", "SLAB_NO", "Y4Z0000001002");
		// SLAB_LEN was never set by slab(), so null shows that the refused correction wrote
		// nothing.
		assertNull(col("SLAB_LEN", "Y4Z0000001002"));
		// scrap correction keeps before and after sizes
		slab("Y4Z0000001003", "ORD_FL='2'", "CUR_PROG_CD='RRC'", "SLAB_RT='Z'");
		// The scrap service takes the before sizes from the request rather than from the slab row.
		call("XinSaveScrapSlab-service", "SLAB_THK", "230", "SLAB_WTH", "1250", "SLAB_LEN", "7000", "SLAB_WGT", "15", "SIZE_UPDT_BEF_THK", "230", "SIZE_UPDT_BEF_WTH", "1250",
				"SIZE_UPDT_BEF_LEN", "9000", "SIZE_UPDT_BEF_WGT", "20", "WKSHIFT", "2", "GROUP", "B", "REG_ID", "G4USER", "SIZE_DEC_FL", "1", "SLAB_NO", "Y4Z0000001003", "SCRAP_WGT", "5");
		assertEquals("05", col("SIZE_UPDT_CAUSE_CD", "Y4Z0000001003"));
		assertEquals(0, new BigDecimal("9000").compareTo((BigDecimal) col("SIZE_UPDT_BEF_LEN", "Y4Z0000001003")));
		// The scrap correction uses cause 05 and moves the slab from RRC to RGB.
		assertEquals("RGB", col("CUR_PROG_CD", "Y4Z0000001003"));
		// the whole slab scrapped leaves its place and its order
		yard("LG4Z", 1, "Y4Z0000001003");
		// SCRAP_WGT 15 equals the weight given to the slab by the scrap correction above.
		call("XinSaveAllScrapSlab-service", "SCRAP_WGT", "15", "SLAB_NO", "Y4Z0000001003");
		assertEquals("3", col("SLAB_STAT", "Y4Z0000001003"));
		assertEquals("2", col("MATRL_END_CAUSE_CD", "Y4Z0000001003"));
		// Scrapping the whole slab ends it with SLAB_STAT 3 and end cause 2, and empties its yard
		// place.
		assertNull(at("LG4Z", "01"));
	}

	@Test
	public void cutPiecesInheritTheParentAndTheStackIsRelaid() {
		// The parent carries grade, order, progress and charge, and the two cut pieces are checked
		// for these.
		slab("Y4Y0000001001", "ORD_NO='G4ORD'", "ORD_SEQ='01'", "ORD_FL='1'", "CUR_PROG_CD='RRC'", "SLAB_RT='H'", "STL_GRD='G4GRD'", "CHARGE_NO='Y4Y0000001'");
		sql("INSERT INTO TBG02_SLAB_COMM_D (SLAB_NO, SLAB_CUT_SEQ, ORD_NO, ORD_WTH) VALUES ('Y4Y0000001001', '01', 'G4ORD', 1200)");
		yard("LG4Y", 3, "Y4Y0000001001");
		// Both rows name the parent in UPDT_BEF_SLABNO and its place LG4Y01 in ORL_LOAD_LOC.
		PosContext ctx = call("XinInsertNewCutSlab-service", "SLAB_NO", "Y4Y0000001101|Y4Y0000001102", "SIZE_DEC_FL", "1|1", "MODIFY_CD", "02|02",
				"SIZE_UPDT_BEF_THK", "230|230", "SIZE_UPDT_BEF_WTH", "1250|1250", "SIZE_UPDT_BEF_LEN", "9000|9000", "SIZE_UPDT_BEF_WGT", "20|20",
				"SLAB_THK", "230|230", "SLAB_WTH", "1250|1250", "SLAB_LEN", "4500|4400", "SLAB_WGT", "10|9.8", "SIZE_UPDT_WKSHIFT", "1|1",
				"SIZE_UPDT_WKGROUP", "A|A", "SIZE_UPDT_EMP_NO", "G4USER|G4USER", "UPDT_BEF_SLABNO", "Y4Y0000001001|Y4Y0000001001", "CUR_LOAD_LOC", "LG4Y|LG4Y",
				"ORL_LOAD_LOC", "LG4Y01");
		assertEquals(" 操作成功! ", ctx.get("MESSAGES"));
		// The pieces inherit grade, original slab number, progress code and a detail row with the
		// parent's order. The parent itself ends with SLAB_STAT 3.
		assertEquals("G4GRD", col("STL_GRD", "Y4Y0000001102"));
		assertEquals("Y4Y0000001001", col("ORG_SLAB_NO", "Y4Y0000001101"));
		assertEquals("RRC", col("CUR_PROG_CD", "Y4Y0000001101"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_SLAB_COMM_D WHERE SLAB_NO = 'Y4Y0000001102' AND ORD_NO = 'G4ORD'"));
		assertEquals("3", col("SLAB_STAT", "Y4Y0000001001"));
		// the ended parent left the stack, the pieces lie from layer 01
		assertEquals("Y4Y0000001101", at("LG4Y", "01"));
		assertEquals("Y4Y0000001102", at("LG4Y", "02"));
		assertNull(at("LG4Y", "03"));
		// a slab in a rolling plan can't be cut
		slab("Y4Y0000002001", "CUR_PROG_CD='RBB'");
		// A parent in progress RBB is refused before any piece is written.
		ctx = call("XinInsertNewCutSlab-service", "SLAB_NO", "Y4Y0000002101", "UPDT_BEF_SLABNO", "Y4Y0000002001", "ORL_LOAD_LOC", "LG4Y01");
		assertEquals(" 坯料状态错误，不能操作! ", ctx.get("MESSAGES"));
		// a piece without a yard place is recorded too
		slab("Y4Y0000003001", "ORD_FL='2'", "CUR_PROG_CD='RRC'", "SLAB_RT='H'");
		yard("LG4G", 1, "Y4Y0000003001");
		// Most fields are sent as "|", which gives two blank entries. The second row's
		// CUR_LOAD_LOC is blank, so that piece has no yard place.
		call("XinInsertNewCutSlab-service", "SLAB_NO", "Y4Y0000003101|Y4Y0000003102", "SIZE_DEC_FL", "1|1", "MODIFY_CD", "02|02", "SIZE_UPDT_BEF_THK", "|",
				"SIZE_UPDT_BEF_WTH", "|", "SIZE_UPDT_BEF_LEN", "|", "SIZE_UPDT_BEF_WGT", "|", "SLAB_THK", "|", "SLAB_WTH", "|", "SLAB_LEN", "|", "SLAB_WGT", "10|10",
				"SIZE_UPDT_WKSHIFT", "|", "SIZE_UPDT_WKGROUP", "|", "SIZE_UPDT_EMP_NO", "|", "UPDT_BEF_SLABNO", "Y4Y0000003001|Y4Y0000003001", "CUR_LOAD_LOC",
				"LG4G|", "ORL_LOAD_LOC", "LG4G01");
		assertEquals("Y4Y0000003001", col("ORG_SLAB_NO", "Y4Y0000003102"));
	}

	@Test
	public void recutByInstructionJudgesTheSizeOfEachPiece() {
		order();
		slab("Y4W0000001001", "ORD_NO='G4ORD'", "ORD_SEQ='01'", "ORD_FL='1'", "CUR_PROG_CD='RBA'", "SLAB_RT='H'", "STL_GRD='G4GRD'");
		// The detail row sets order width 1200 and product weight range 5 to 25, against which
		// each piece is judged.
		sql("INSERT INTO TBG02_SLAB_COMM_D (SLAB_NO, SLAB_CUT_SEQ, ORD_NO, ORD_WTH, PROD_WGT_MIN, PROD_WGT_MAX) VALUES ('Y4W0000001001', '01', 'G4ORD', 1200, 5, 25)");
		yard("LG4W", 3, "Y4W0000001001");
		// Piece 1101 is 1250 wide and 10 heavy. Piece 1102 is 1500 wide and 9.8 heavy.
		PosContext ctx = call("XinSaveSlabRecut-service", "REG_ID", "G4USER", "ORL_SLAB_NO", "Y4W0000001001", "REG_SHIP", "1", "REG_GROUP", "A", "CUT_CNT", "2",
				"CHARGE_NO", "Y4W0000001", "MODIFY_CODE", "03", "SLAB_NO", "Y4W0000001101|Y4W0000001102", "SLAB_THK", "230|230", "SLAB_WTH", "1250|1500",
				"SLAB_LEN", "4500|4400", "SLAB_WGT", "10|9.8", "SLAB_SIZE_DEC_GRD", "|", "CUR_LOAD_LOC", "LG4W|LG4W", "ORL_LOAD_LOC", "LG4W01",
				"DSN_SLAB_NO", "G4DSN1|G4DSN2", "SUB_DSN_SLAB_NO", "1|2", "SLAB_CUT_SEQ", "01|02");
		assertEquals(" 操作成功! ", ctx.get("MESSAGES"));
		// the first piece fits its order (back to RBA), the second is too wide and loses it
		assertEquals("RBA", col("CUR_PROG_CD", "Y4W0000001101"));
		assertEquals("G4ORD", col("ORD_NO", "Y4W0000001101"));
		assertEquals("3B", col("NONORD_CAUSE_CD", "Y4W0000001102"));
		assertNull(col("ORD_NO", "Y4W0000001102"));
		assertEquals("G4DSN2", value("SELECT DSN_SLAB_NO FROM TBG02_SLAB_COMM_D WHERE SLAB_NO = 'Y4W0000001102'"));
		assertEquals("3", col("SLAB_STAT", "Y4W0000001001"));
		// The parent ends with SLAB_STAT 3, and the first piece takes its place on LG4W layer 01.
		assertEquals("Y4W0000001101", at("LG4W", "01"));
		// a source that is not in a stock is refused
		ctx = call("XinSaveSlabRecut-service", "ORL_SLAB_NO", "Y4W0000001101", "MODIFY_CODE", "02", "ORL_LOAD_LOC", "A7T01");
		assertEquals(" 错误,坯料不在库! ", ctx.get("MESSAGES"));
	}

	@Test
	public void aRecutPieceOutOfRangeDetachesOnlyItself() {
		order();
		slab("Y4W1000001001", "ORD_NO='G4ORD'", "ORD_SEQ='01'", "ORD_FL='1'", "CUR_PROG_CD='RBA'", "SLAB_RT='H'", "STL_GRD='G4GRD'");
		sql("INSERT INTO TBG02_SLAB_COMM_D (SLAB_NO, SLAB_CUT_SEQ, ORD_NO, ORD_WTH, PROD_WGT_MIN, PROD_WGT_MAX) VALUES ('Y4W1000001001', '01', 'G4ORD', 1200, 5, 25)");
		yard("LG4W1", 3, "Y4W1000001001");
		// The widths are swapped compared with the previous test: the first piece is 1500 wide and
		// the second 1250.
		call("XinSaveSlabRecut-service", "REG_ID", "G4USER", "ORL_SLAB_NO", "Y4W1000001001", "REG_SHIP", "1", "REG_GROUP", "A", "CUT_CNT", "2",
				"CHARGE_NO", "Y4W1000001", "MODIFY_CODE", "03", "SLAB_NO", "Y4W1000001101|Y4W1000001102", "SLAB_THK", "230|230", "SLAB_WTH", "1500|1250",
				"SLAB_LEN", "4400|4500", "SLAB_WGT", "9.8|10", "SLAB_SIZE_DEC_GRD", "|", "CUR_LOAD_LOC", "LG4W1|LG4W1", "ORL_LOAD_LOC", "LG4W101",
				"DSN_SLAB_NO", "G4DSN1|G4DSN2", "SUB_DSN_SLAB_NO", "1|2", "SLAB_CUT_SEQ", "01|02");
		assertEquals("3B", col("NONORD_CAUSE_CD", "Y4W1000001101"));
		// the fitting piece after it keeps the order
		assertEquals("G4ORD", col("ORD_NO", "Y4W1000001102"));
		assertEquals("RBA", col("CUR_PROG_CD", "Y4W1000001102"));
	}

	@Test
	public void addedBackAndRolledBackSlabsGoIntoTheStock() {
		order();
		slab("Y4V0000001001", "SLAB_WGT=20", "CUR_PROG_CD='RRC'");
		slab("Y4V0000001002", "SLAB_WGT=20", "CUR_PROG_CD='RRC'");
		// Two explicitly empty layers let the two added-back slabs fill the stack.
		yard("LG4V", 2, null, null);
		// BACK_TP JH with the stack address LG4V puts the slab on the lowest free layer, 01.
		PosContext ctx = call("XINSaveJiahui-service", "SLAB_NO", "Y4V0000001001", "CUR_LOAD_LOC", "LG4V", "SLAB_THK", "230", "SLAB_WTH", "1250", "SLAB_LEN", "9000",
				"SLAB_WGT", "20", "SCRAP_WGT", "0", "BACK_TP", "JH", "SHIFT", "1", "GROUP", "A", "REGID", "G4USER", "ORD_NO", "G4ORD", "ORD_SEQ", "01",
				"ORG_ORD_NO", "", "ORG_ORD_SEQ", "", "CUR_PROG_CD", "RRC", "BEF_PROG_CD", "RRC");
		assertEquals(" 操作成功! ", ctx.get("MESSAGES"));
		assertEquals("Y4V0000001001", at("LG4V", "01"));
		assertEquals("LG4V01", col("CUR_LOAD_LOC", "Y4V0000001001"));
		assertEquals("JH", col("BACK_TP", "Y4V0000001001"));
		// The second slab, BACK_TP ZH with length 8800 and scrap 0.5, goes on the next free layer,
		// 02, and its corrected length is stored.
		ctx = call("XINSaveJiahui-service", "SLAB_NO", "Y4V0000001002", "CUR_LOAD_LOC", "LG4V", "SLAB_THK", "230", "SLAB_WTH", "1250", "SLAB_LEN", "8800",
				"SLAB_WGT", "19.5", "SCRAP_WGT", "0.5", "BACK_TP", "ZH", "SHIFT", "1", "GROUP", "A", "REGID", "G4USER", "ORD_NO", "G4ORD", "ORD_SEQ", "01",
				"ORG_ORD_NO", "", "ORG_ORD_SEQ", "", "CUR_PROG_CD", "RRC", "BEF_PROG_CD", "RRC");
		assertEquals("Y4V0000001002", at("LG4V", "02"));
		assertEquals(0, new BigDecimal("8800").compareTo((BigDecimal) col("SLAB_LEN", "Y4V0000001002")));
		// an address that is no yard place fails, and the slab keeps its place
		try {
			// LG4NONE has no place rows. The service throws PosException instead of answering a
			// message.
			call("XINSaveJiahui-service", "SLAB_NO", "Y4V0000001001", "CUR_LOAD_LOC", "LG4NONE", "BACK_TP", "JH", "SHIFT", "1", "GROUP", "A", "REGID", "G4USER");
			fail();
		} catch (PosException e) {
			assertEquals(" 保存零条记录，操作失败!", e.getMessage());
		}
		// Slab 1001 keeps layer 01 and its location after the failure, so nothing was removed
		// before the error.
		assertEquals("Y4V0000001001", at("LG4V", "01"));
		assertEquals("LG4V01", col("CUR_LOAD_LOC", "Y4V0000001001"));
		// a full stack takes nothing
		slab("Y4V0000001003");
		// Both layers of LG4V are taken, so the service answers with a message and leaves the new
		// slab without a location.
		ctx = call("XINSaveJiahui-service", "SLAB_NO", "Y4V0000001003", "CUR_LOAD_LOC", "LG4V", "BACK_TP", "JH");
		assertEquals(" 跺位已经满，不能放置!", ctx.get("MESSAGES"));
		assertNull(col("CUR_LOAD_LOC", "Y4V0000001003"));
	}

	@Test
	public void severalAddedBackSlabsAreStackedOneAboveTheOther() {
		order();
		slab("Y4V1000001001", "SLAB_WGT=20", "CUR_PROG_CD='RRC'");
		slab("Y4V1000001002", "SLAB_WGT=20", "CUR_PROG_CD='RRC'");
		yard("LG4V1", 2);
		// Two slabs in one request are placed in row order on the empty stack, 1001 on 01 and 1002
		// on 02.
		PosContext ctx = call("XINSaveJiahui-service", "SLAB_NO", "Y4V1000001001|Y4V1000001002", "CUR_LOAD_LOC", "LG4V1", "SLAB_WGT", "20|20", "BACK_TP", "JH",
				"SHIFT", "1", "GROUP", "A", "REGID", "G4USER", "ORD_NO", "G4ORD|G4ORD", "ORD_SEQ", "01|01", "ORG_ORD_NO", "|", "ORG_ORD_SEQ", "|",
				"CUR_PROG_CD", "RRC|RRC", "BEF_PROG_CD", "RRC|RRC");
		assertEquals(" 操作成功! ", ctx.get("MESSAGES"));
		assertEquals("Y4V1000001001", at("LG4V1", "01"));
		assertEquals("Y4V1000001002", at("LG4V1", "02"));
		// The location is address plus layer: LG4V1 + 02 gives LG4V102.
		assertEquals("LG4V102", col("CUR_LOAD_LOC", "Y4V1000001002"));
	}

	@Test
	public void receivedSlabsBringTheirChargeAndChemistry() {
		// There are 53 chemistry codes, each sent as its own request field.
		String[] codes = { "AL", "ALS", "ALT", "A_S", "B", "C", "CE1", "CE2", "CE3", "CEV", "CA", "CD", "CR", "CS", "CU", "FE", "H", "I", "LA", "MG", "MN", "MO", "N",
				"NB", "NI", "O", "P", "PB", "PCM", "PSR", "QA1", "QA2", "QA3", "QA4", "QA5", "QA6", "QA7", "QA8", "QA9", "QB1", "QB2", "QB3", "S", "SB", "SE", "SI", "SN",
				"TI", "V", "W", "XTZ", "ZN", "ZR" };
		// The array holds 53 chemistry pairs plus the 11 field pairs below: (53 + 11) * 2 = 128
		// entries.
		String[] request = new String[(codes.length + 11) * 2];
		int n = 0;
		for (String code : codes) {
			request[n++] = code;
			// Carbon is 0.16 for both rows and every other element is 0.
			request[n++] = code.equals("C") ? "0.16|0.16" : "0|0";
		}
		// The entries alternate names and values. Counting from 0, the SLAB_LEN value sits at
		// index 13.
		String[] fields = { "CHARGE_NO", "Y4X0000001|Y4X0000001", "SLAB_NO", "Y4X0000001001|Y4X0000001002", "STL_GRD", "G4GRD|G4GRD", "CUR_LOAD_LOC", "LG4X|LG4X",
				"SLAB_THK", "230|230", "SLAB_WTH", "1250|1250", "SLAB_LEN", "9000|9000", "SLAB_WGT", "10.5|10.5", "TRS_DTIME", "20990101|20990101", "TRS_CD", "T|T",
				"CHK", "Y|Y" };
		// The fields are copied in after the 106 chemistry entries, so n still marks where they
		// start.
		System.arraycopy(fields, 0, request, n, fields.length);
		yard("LG4X", 3);
		call("XinReceiveSlab-service", request);
		// The charge total counts both slabs, and their weight is 10.5 + 10.5 = 21.
		assertEquals(0, new BigDecimal("2").compareTo((BigDecimal) value("SELECT SLAB_CNT FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'Y4X0000001'")));
		assertEquals(0, new BigDecimal("21").compareTo((BigDecimal) value("SELECT SLAB_WGT FROM TBG02_CHARGE_COMM WHERE CHARGE_NO = 'Y4X0000001'")));
		assertEquals("Y4X0000001001", at("LG4X", "01"));
		assertEquals("Y4X0000001002", at("LG4X", "02"));
		assertEquals(0, new BigDecimal("0.16").compareTo((BigDecimal) value("SELECT CHEM_VAL FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'Y4X0000001' AND CHEM_CD = 'C'")));
		// One chemistry row per code gives 53 rows for the charge.
		assertEquals(53L, count("SELECT COUNT(*) FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'Y4X0000001'"));
		// a slab received again only gets its sizes
		request[n + 13] = "8000|8000";
		call("XinReceiveSlab-service", request);
		assertEquals(0, new BigDecimal("8000").compareTo((BigDecimal) col("SLAB_LEN", "Y4X0000001001")));
		// The slab keeps a single place row, so receiving it again does not stack it a second
		// time.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG04_SLAB_YARD WHERE SLAB_NO = 'Y4X0000001001'"));
	}

	@Test
	public void slabsSentToThePlateMillAndBack() {
		order();
		slab("Y4L0000001001", "DSN_SLAB_NO='G4DSN'", "SLAB_WGT=20", "CUR_PROG_CD='RGB'");
		// The charge's caster J1 and its C and AS values are what the transfer record copies.
		sql("INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, CC_DEVNO) VALUES ('Y4L0000001', 'J1')",
				"INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, CHEM_CD, CHEM_VAL) VALUES ('Y4L0000001', 'C', 0.17)",
				"INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, CHEM_CD, CHEM_VAL) VALUES ('Y4L0000001', 'AS', 0.01)");
		yard("LG4PM", 1, "Y4L0000001001");
		// HCR_CLF N and the invoice fields describe the shipment. The row array is reused below to
		// send the same invoice twice.
		String[] row = { "rowStuts", "U", "HCR_CLF", "N", "PLT_TRS_CAR_NO", "CAR9", "PLT_TRS_INVOICE_NO", "G4INV", "PLT_TRS_INVOICE_NO_MANUAL", "01",
				"PLT_PLANT_ARRV_LOC", "ZHB", "PLT_TRS_WKSHIFT", "1", "PLT_TRS_WKGROUP", "A", "PLT_TRS_EMP_ID", "G4USER", "SLAB_NO", "Y4L0000001001",
				"PLT_TRS_DTIME", "20990101", "CHK", "Y", "CUR_LOAD_LOC", "LG4PM01", "CHARGE_NO", "Y4L0000001", "EXTSHAPE_GRD", "1", "SLAB_INGR_DEC_GRD", "1",
				"CRK_CD1", "AB12", "CRK_CD2", "", "CRK_CD3", "", "CRK_CD4", "", "L2_SCH_NO", "G4SCH", "STL_GRD", "G4GRD", "SLAB_THK", "230", "SLAB_WTH", "1250",
				"SLAB_LEN", "9000", "SLAB_WGT", "20", "WEIGHT_WGT", "20.1" };
		call("SavePltBlabNo-service", row);
		// The stored invoice number joins PLT_TRS_INVOICE_NO and its manual suffix: G4INV + 01
		// gives G4INV01.
		assertEquals("G4DSN", value("SELECT DSN_SLAB_NO FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = 'Y4L0000001001' AND TRS_INVOICE_NO = 'G4INV01'"));
		assertEquals("J1", value("SELECT CC_DEVNO FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = 'Y4L0000001001'"));
		// The crack location 12 comes from the crack code AB12 sent in CRK_CD1.
		assertEquals("12", value("SELECT CRK_LOC1 FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = 'Y4L0000001001'"));
		assertEquals(0, new BigDecimal("0.01").compareTo((BigDecimal) value("SELECT AS_VAL FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = 'Y4L0000001001'")));
		assertEquals("CAR9", col("PLT_TRS_CAR_NO", "Y4L0000001001"));
		// Shipping empties the slab's yard place. A second send of the same row is refused with
		// the service's message.
		assertNull(at("LG4PM", "01"));
		// the same invoice again is refused
		assertEquals(" 移送货单号已经存在! ", call("SavePltBlabNo-service", row).get("MESSAGES"));
		// the plate mill's receipt comes back from its Level 2
		sql("INSERT INTO TBG04_ZHB_SLAB_RECV (SLAB_NO, RECEV_FLAG, RECEV_DTIME, RECEV_REG_ID) VALUES ('Y4L0000001001', '1', '20990102080000', 'ZHB1')");
		// The receipt row, with RECEV_FLAG 1, is copied into the transfer record: status 1 and the
		// receiver ID. The slab moves from RGB to RGF.
		call("SyncTransfWithL2-service", "HCR_CLF", "N");
		assertEquals("1", value("SELECT STAT_CD FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = 'Y4L0000001001'"));
		assertEquals("ZHB1", value("SELECT RECEV_REG_ID FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = 'Y4L0000001001'"));
		assertEquals("RGF", col("CUR_PROG_CD", "Y4L0000001001"));
		call("SaveZhbPrintNO-service", "SLABNOX", "Y4L0000001001");
		assertEquals("Y", value("SELECT PRINT_YN FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = 'Y4L0000001001'"));
		// the slab returned to a place
		yard("LG4O", 2, "Y4L0000009001");
		// LG4O has a slab on layer 01, so the returned slab goes to 02 and is recorded as LG4O02.
		call("SaveReturnSlabLoc-service", "RTN_CUR_STORE_LOC", "LG4O", "SLAB_NO", "Y4L0000001001");
		assertEquals("Y4L0000001001", at("LG4O", "02"));
		assertEquals("LG4O02", col("CUR_LOAD_LOC", "Y4L0000001001"));
	}

	@Test
	public void plateMillDesignSlabsAndSchedule() {
		slab("Y4D0000001001");
		slab("Y4D0000001002", "SLAB_STAT='3'");
		// The single-letter flags CF to GD are passed as Y or N.
		call("SaveZHBslabRep-service", "DSN_SLAB_NO", "G4DSN1", "SLAB_NO", "Y4D0000001001", "SUB_DSN_SLAB_NO", "1", "USER", "G4USER",
				"CF", "Y", "CC", "N", "DZ", "N", "PH", "N", "CD", "N", "GD", "Y");
		assertEquals("G4DSN1", col("DSN_SLAB_NO", "Y4D0000001001"));
		// the procedure's message fails the request
		try {
			call("SaveZHBslabRep-service", "DSN_SLAB_NO", "G4DSN2", "SLAB_NO", "Y4D0000001002", "SUB_DSN_SLAB_NO", "1", "USER", "G4USER",
					"CF", "Y", "CC", "N", "DZ", "N", "PH", "N", "CD", "N", "GD", "Y");
			fail();
		} catch (PosException e) {
			// The procedure's refusal for the ended slab reaches the caller as a PosException
			// whose message names the slab.
			assertTrue(e.getMessage(), e.getMessage().contains("Y4D0000001002"));
		}
		// CHK Y|N means only the first slab loses its design slab number.
		call("SaveZHBslabDisrep-service", "SLAB_NO", "Y4D0000001001|Y4D0000001002", "USER", "G4USER", "CHK", "Y|N");
		assertNull(col("DSN_SLAB_NO", "Y4D0000001001"));
		// Both schedule rows are recorded with PROC_STAT 1.
		call("SaveZhbSCHProcStat-service", "L2_SCH_NO", "G4SCH|G4SCH", "DSN_SLAB_NO", "G4DSN1|G4DSN2", "REG_NM", "G4USER", "rowStuts", "U|U");
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG04_ZHB_SCH_STAT WHERE L2_SCH_NO = 'G4SCH' AND PROC_STAT = '1'"));
	}

	@Test
	public void inconsistentSlabsAreEndedOrReturned() {
		slab("Y4E1000001001", "SLAB_STAT='2'");
		slab("Y4E1000001002", "SLAB_STAT='2'");
		slab("Y4E1000001003", "SLAB_STAT='2'");
		yard("LG4E1", 2, "Y4E1000001001", "Y4E1000001003");
		// The END operation ends only checked slabs, setting SLAB_STAT to 5 and clearing their
		// place. Slab 1002, marked N, stays at 2.
		PosContext ctx = call("ErrorSalbChek-service", "OPER_TYPE", "END", "SLAB_RTURN", "", "SLAB_NO", "Y4E1000001001|Y4E1000001002", "CUR_PROG_CD", "RRC", "CHK", "Y|N");
		assertEquals("5", col("SLAB_STAT", "Y4E1000001001"));
		assertEquals("2", col("SLAB_STAT", "Y4E1000001002"));
		assertNull(at("LG4E1", "01"));
		assertKeys(ctx, "MESSAGES");
		// The CHF operation records the return code R1 on the slab and clears its place on layer
		// 02.
		call("ErrorSalbChek-service", "OPER_TYPE", "CHF", "SLAB_RTURN", "R1", "SLAB_NO", "Y4E1000001003", "CUR_PROG_CD", "RRC", "CHK", "Y");
		assertEquals("R1", col("SLAB_RTURN", "Y4E1000001003"));
		assertNull(at("LG4E1", "02"));
		// a slab in a rolling plan is not ended
		ctx = call("ErrorSalbChek-service", "OPER_TYPE", "END", "SLAB_NO", "Y4E1000001002", "CUR_PROG_CD", "RBB", "CHK", "Y");
		assertEquals("2", col("SLAB_STAT", "Y4E1000001002"));
		// A slab in progress RBB is refused, and the message starts with its slab number.
		assertTrue(((String) ctx.get("MESSAGES")).startsWith("Y4E1000001002"));
	}

	@Test
	public void forceEndJudgesEachSlabByItsOwnProgressCode() {
		slab("Y4E2000001001", "SLAB_STAT='2'");
		slab("Y4E2000001002", "SLAB_STAT='2'");
		// CUR_PROG_CD is sent per row, so RRC ends the first slab while RBB protects the second in
		// the same request.
		PosContext ctx = call("ErrorSalbChek-service", "OPER_TYPE", "END", "SLAB_NO", "Y4E2000001001|Y4E2000001002", "CUR_PROG_CD", "RRC|RBB", "CHK", "Y|Y");
		assertEquals("5", col("SLAB_STAT", "Y4E2000001001"));
		// the slab in a rolling plan is not ended
		assertEquals("2", col("SLAB_STAT", "Y4E2000001002"));
		assertTrue(((String) ctx.get("MESSAGES")).startsWith("Y4E2000001002"));
	}

	@Test
	public void slabWeights() {
		// Only the checked batch 1 is written. The second call updates that batch to 155 rather
		// than adding a row.
		call("SaveRollBatchWgt-service", "ROLL_MANA_NO", "G4RU1|G4RU1", "ROLL_BATCH_NO", "1|2", "ROLL_BATCH_WGT", "150|160", "CHK", "Y|N");
		call("SaveRollBatchWgt-service", "ROLL_MANA_NO", "G4RU1", "ROLL_BATCH_NO", "1", "ROLL_BATCH_WGT", "155", "CHK", "Y");
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG05_ROLL_BATCH WHERE ROLL_MANA_NO = 'G4RU1'"));
		assertEquals(0, new BigDecimal("155").compareTo((BigDecimal) value("SELECT ROLL_BATCH_WGT FROM TBG05_ROLL_BATCH WHERE ROLL_MANA_NO = 'G4RU1'")));
		slab("Y4K1000001001", "SLAB_WGT=20");
		slab("Y4K1000001002", "SLAB_WGT=20");
		// An unprocessed L2 weighing row has PROC_FL N.
		sql("INSERT INTO TBG05_L2_SLAB_WGT (SEQ_NO, SLAB_NO, WEIGHT_WGT, PROC_FL) VALUES (940501, 'Y4K1000001001', 20.3, 'N')");
		call("GetL2Wgt-service");
		assertEquals(0, new BigDecimal("20.3").compareTo((BigDecimal) col("WEIGHT_WGT", "Y4K1000001001")));
		// Copying the weight 20.3 to the slab marks the L2 row as processed with Y.
		assertEquals("Y", value("SELECT PROC_FL FROM TBG05_L2_SLAB_WGT WHERE SEQ_NO = 940501"));
		// The result of this call is not checked.
		call("GetL2Wgt_new-service");
		call("SaveL2Wgt-service", "SLAB_NO", "Y4K1000001001|Y4K1000001002", "USER", "G4USER", "WEIGHT_WGT", "20.4|19.9", "SAMPLINGID", "S1|S2", "CHK", "Y|N", "TYPE", "1");
		assertEquals(0, new BigDecimal("20.4").compareTo((BigDecimal) col("WEIGHT_WGT", "Y4K1000001001")));
		assertEquals("S1", col("SAMPLINGID", "Y4K1000001001"));
		// CHK N leaves the second slab without a weighed weight.
		assertNull(col("WEIGHT_WGT", "Y4K1000001002"));
		call("SaveL2Wgt_new-service", "SLAB_NO", "Y4K1000001002", "USER", "G4USER", "WEIGHT_WGT", "19.9", "SAMPLINGID", "S2", "CHK", "Y", "TYPE", "1", "WIGHT_UPDATE", "Y");
		// With WIGHT_UPDATE Y, the weighed 19.9 is also written into SLAB_WGT.
		assertEquals(0, new BigDecimal("19.9").compareTo((BigDecimal) col("SLAB_WGT", "Y4K1000001002")));
		// the weighing exceptions
		call("saveSlabweightex-service", "rowStuts", "U", "SEQ_NO", "940501", "BILLETNO", "Y4K1000001001", "LENGTH", "9000", "WIDTH", "230", "THICKNESS", "1250",
				"WIGHT", "20.2", "CHK", "Y");
		// The exception edit rewrites the weight of L2 row 940501 to 20.2 and marks it with
		// EX_CHK_YN Y.
		assertEquals(0, new BigDecimal("20.2").compareTo((BigDecimal) value("SELECT WEIGHT_WGT FROM TBG05_L2_SLAB_WGT WHERE SEQ_NO = 940501")));
		assertEquals("Y", value("SELECT EX_CHK_YN FROM TBG05_L2_SLAB_WGT WHERE SEQ_NO = 940501"));
	}

	@Test
	public void newSlabsGetAPlaceNextToTheirLikes() {
		// The new slab and the slab already on LG4N1 share a grade and differ by 2 in width and 3
		// in length. Their orders differ.
		slab("Y4N1000001001", "SLAB_WTH=1250", "SLAB_LEN=9000", "ORD_NO='G4ORD'", "STL_GRD='G4NGRD'");
		slab("Y4N1000002001", "SLAB_WTH=1252", "SLAB_LEN=9003", "ORD_NO='G4OTHER'", "STL_GRD='G4NGRD'");
		sql("INSERT INTO TBG04_STD_YARD (YARD_ADDR, STL_GRD1) VALUES ('LG4N1', 'G4NGRD')",
				"INSERT INTO TBG04_ST_SLAB_YARD (YARD_ADDR, YARD_COND_CLF) VALUES ('LG4N1', 'C1')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('LG4N1', '01', 'Y4N1000002001')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('LG4N1', '02', NULL)");
		// a like slab on top of a stack of the grade: a command for that stack (the screen keys are
		// only written for candidates passed over)
		call("CreateCrCommand-service", "FROM_ADDR", "A0", "SLAB_NO", "Y4N1000001001");
		// The command targets the stack holding the like slab, with its condition class C1 and
		// crane 1-1.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG04_YARD_COMMAND WHERE YARD_ADDR = 'LG4N1' AND STORELAY = '01' AND YARD_COND_CLF = 'C1' AND CR_NO = '1-1'"));
		// no like slab: the empty stack of the grade, layer 01
		slab("Y4N1000003001", "SLAB_WTH=1500", "SLAB_LEN=9000", "ORD_NO='G4ORD'", "STL_GRD='G4NGR2'");
		sql("INSERT INTO TBG04_STD_YARD (YARD_ADDR, STL_GRD1) VALUES ('LG1N2', 'G4NGR2')",
				"INSERT INTO TBG04_ST_SLAB_YARD (YARD_ADDR, YARD_COND_CLF) VALUES ('LG1N2', 'C2')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('LG1N2', '01', NULL)");
		// No stack holds a like slab of grade G4NGR2, so the command goes to the empty stack of
		// that grade at layer 01.
		PosContext ctx = call("CreateCrCommand-service", "FROM_ADDR", "A0", "SLAB_NO", "Y4N1000003001");
		// Results are answered under keys with an index suffix, and YARD_ADDR0 is the first entry
		// of the result key list.
		assertEquals("LG1N2", ctx.get("YARD_ADDR0"));
		assertEquals("1-2", ctx.get("CR_NO0"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG04_YARD_COMMAND WHERE YARD_ADDR = 'LG1N2' AND STORELAY = '01'"));
		assertEquals("YARD_ADDR0", ((String[]) ctx.get(PosTrustConstantsIF.RESULT_KEY_LIST))[0]);
		// a slab without a record gets nothing
		ctx = call("CreateCrCommand-service", "FROM_ADDR", "A0", "SLAB_NO", "Y4N1000009001");
		// A slab number with no slab row yields no YARD_ADDR0 key.
		assertNull(ctx.get("YARD_ADDR0"));
	}

	@Test
	public void everyNewSlabGetsACraneCommand() {
		slab("Y4N1000004001", "SLAB_WTH=1250", "SLAB_LEN=9000", "STL_GRD='G4NGR3'");
		slab("Y4N1000005001", "SLAB_WTH=1500", "SLAB_LEN=9000", "STL_GRD='G4NGR3'");
		sql("INSERT INTO TBG04_STD_YARD (YARD_ADDR, STL_GRD1) VALUES ('LG4N3', 'G4NGR3')",
				"INSERT INTO TBG04_ST_SLAB_YARD (YARD_ADDR, YARD_COND_CLF) VALUES ('LG4N3', 'C3')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('LG4N3', '01', NULL)");
		// The two slabs share a grade but differ in width, and each still gets its own command on
		// LG4N3.
		call("CreateCrCommand-service", "FROM_ADDR", "A0", "SLAB_NO", "Y4N1000004001|Y4N1000005001");
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG04_YARD_COMMAND WHERE YARD_ADDR = 'LG4N3'"));
	}

	@Test
	public void slabTakenOntoTheRollingLine() {
		slab("Y4A1000001001", "HCR_CLF='H'", "STL_GRD='G4GRD'");
		// The rolling schedule row gives the coil number and order. The chemistry rows feed the
		// instruction tables.
		sql("INSERT INTO TBF02_SPEC_MILL (SLAB_NO, COIL_NO, STL_GRD, ORD_NO, ORD_SEQ) VALUES ('Y4A1000001001', 'G4COIL0001', 'G4GRD', 'G4ORD', '01')",
				"INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, CHEM_CD, CHEM_VAL) VALUES ('Y4A1000001', 'C', 0.18)",
				"INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, CHEM_CD, CHEM_VAL) VALUES ('Y4A1000001', 'AS', 0.02)");
		yard("LG4A1", 2, "Y4A1000001001");
		PosContext ctx = call("SendAlineSlab-service", "FROM_ADDR", "LG4A1", "A_SLAB_NO", "Y4A1000001001", "A_LINE", "A1", "ROLL_SEQ", "1");
		// MsgFlag OK is the only result key.
		assertEquals("OK", ctx.get("MsgFlag"));
		assertKeys(ctx, "MsgFlag");
		assertNull(at("LG4A1", "01"));
		// Taking the slab in writes telegram FML010 for L1 and HMFU30 for L2, plus a coil record
		// joining coil and slab.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBH06_L1_SEND_SLAB_TAKEIN WHERE SLAB_NO = 'Y4A1000001001' AND TC_ID = 'FML010'"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBH06_L2_SEND_SLAB_TAKEIN WHERE SLAB_NO = 'Y4A1000001001' AND TC_ID = 'HMFU30'"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBH02_COIL_COMM WHERE COIL_NO = 'G4COIL0001' AND SLAB_NO = 'Y4A1000001001'"));
		// The instruction columns hold the chemistry as text without the leading zero, so 0.18
		// reads as ".18". A slab outside the schedule answers SLABTH.
		assertEquals(".18", value("SELECT CHEM_C FROM TBH06_L2_MILL_INS WHERE SLAB_NO = 'Y4A1000001001'"));
		assertEquals(".02", value("SELECT CHEM_AS_T FROM TBH06_L2_RHT_INS WHERE SLAB_NO = 'Y4A1000001001'"));
		// a slab outside the rolling plan
		assertEquals("SLABTH", call("SendAlineSlab-service", "FROM_ADDR", "LG4A1", "A_SLAB_NO", "Y4A1000009001", "A_LINE", "A1").get("MsgFlag"));
	}

	@Test
	public void rollerTablePositionUnlockedAndStoreRecords() {
		// The position starts locked with LOCK_FLAG 1.
		sql("INSERT INTO TBG04_ST_SLAB_YARD (YARD_ADDR, LOCK_FLAG) VALUES ('G4POS1', '1')");
		// Unlocking sets LOCK_FLAG to 0 and writes a pending FML030 telegram with MSG_FLAG N.
		call("PosSaveLockFlag-service", "LINE_POSITION", "G4POS1");
		assertEquals("0", value("SELECT LOCK_FLAG FROM TBG04_ST_SLAB_YARD WHERE YARD_ADDR = 'G4POS1'"));
		assertEquals("N", value("SELECT MSG_FLAG FROM TBH06_L1_SEND_SLAB_LOCK WHERE LINE_POSITION = 'G4POS1' AND TC_ID = 'FML030'"));
		// a second unlock of the pending telegram updates it
		call("PosSaveLockFlag-service", "LINE_POSITION", "G4POS1");
		// The second unlock leaves a single telegram row for the position.
		assertEquals(1L, count("SELECT COUNT(*) FROM TBH06_L1_SEND_SLAB_LOCK WHERE LINE_POSITION = 'G4POS1'"));
		// Only a non-null answer is checked for the store-records service.
		assertNotNull(call("XinSaveStoreRecords-service"));
	}
}
