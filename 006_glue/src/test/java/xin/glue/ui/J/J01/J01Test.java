/*
 * Drives the shipping services through their public service names and checks what they write. Most
 * tests seed rows with the coil, ship and order helpers, run a service through call with
 * pipe-separated values (one value per screen row), then read columns back with value, rows and
 * coilCol. The tables are shared across tests, so each test uses its own J1 keys. The cargocn
 * server is fetched once before the class and is shared. The UIJ030060 saves are run directly and
 * committed by hand.
 */
package xin.glue.ui.J.J01;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.transaction.PosTransactionManager;

import standin.cargocn.CargocnForwardServer;
import xin.glue.MesTestSupport;
import xin.glue.cargocnHttpClient.CargocnServer;

/**
 * Shipping screens (J01), each run from its service on ship directions, delivery directions and
 * coils of its own (keys J1...).
 */
public class J01Test extends MesTestSupport {

	/**
	 * Runs before any test so the cargocn server is in place for the services that post waybills;
	 * waybillsAreSentToCargocn calls get() again to read what that server received.
	 */
	@BeforeClass
	public static void cargocn() throws Exception {
		CargocnServer.get();
	}


	/** A coil: COIL_NO is the old sample number followed by "C". */
	static void coil(String oldSamplNo, String cols, String vals) {
		// An empty cols or vals adds nothing, so coil("X", "", "") inserts only OLD_SAMPL_NO and
		// COIL_NO; otherwise vals must be SQL literals quoted by the caller, e.g. coil("J1K8",
		// "SHIP_PROG_CD", "'05'") inserts ('J1K8', 'J1K8C', '05').
		sql("INSERT INTO TBH02_COIL_COMM (OLD_SAMPL_NO, COIL_NO" + (cols.isEmpty() ? "" : ", " + cols) + ") VALUES ('" + oldSamplNo + "', '"
				+ oldSamplNo + "C'" + (vals.isEmpty() ? "" : ", " + vals) + ")");
	}

	/**
	 * col is spliced into the SELECT, so it may be a concatenated expression such as "SHIP_PROG_CD
	 * || '|' || CAR_NO"; only the sample number is bound.
	 */
	static Object coilCol(String col, String oldSamplNo) {
		return value("SELECT " + col + " FROM TBH02_COIL_COMM WHERE OLD_SAMPL_NO = ?", oldSamplNo);
	}

	/** A ship direction with its delivery directions. */
	static void ship(String shipDirNo, String prog, String... dlivDirNos) {
		// Writes one TBJ01_SHIP_DIR row per delivery, so a ship direction with two deliveries has
		// two rows; with no delivery numbers nothing is inserted.
		for (String d : dlivDirNos) {
			sql("INSERT INTO TBJ01_SHIP_DIR (SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD) VALUES ('" + shipDirNo + "', '" + d + "', '" + prog + "')",
					"INSERT INTO TBJ01_DLIV_DIR (DLIV_DIRNO, SHIP_DIRNO) VALUES ('" + d + "', '" + shipDirNo + "')");
		}
	}

	/**
	 * MAX folds the several rows of one ship direction into one value: with rows at 03 and 04 it
	 * returns 04.
	 */
	static Object shipProg(String shipDirNo) {
		return value("SELECT MAX(SHIP_PROG_CD) FROM TBJ01_SHIP_DIR WHERE SHIP_DIRNO = ?", shipDirNo);
	}

	@Test
	public void carsAreAllocatedToTheCheckedDeliveries() {
		// Two deliveries under one ship direction, each with one coil at progress 03.
		ship("J1S1", "03", "J1D1", "J1D2");
		coil("J1K1", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J1S1', 'J1D1', '03'");
		coil("J1K2", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J1S1', 'J1D2', '03'");
		// only the first row is checked: its coils get the car, the ship direction still waits
		call("saveSHIPDIR-service", "rowStuts1", "u|u", "CHK", "Y|N", "SHIP_DIRNO", "J1S1|J1S1", "DLIV_DIRNO", "J1D1|J1D2", "ALLOC_SEQ", "1|2",
				"TRANS_CAR_NO", "赣K001|赣K002", "LANE_TP", "A|B", "ENTERANCE_SEQ", "3|4");
		// The car, lane and entrance sequence of the checked row land on its delivery joined as
		// "赣K001|A|3".
		assertEquals("赣K001|A|3", value("SELECT TRANS_CAR_NO || '|' || LANE_TP || '|' || ENTERANCE_SEQ FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J1D1'"));
		assertNull(value("SELECT TRANS_CAR_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J1D2'"));
		assertEquals("04", coilCol("SHIP_PROG_CD", "J1K1"));
		assertEquals("赣K001", coilCol("CAR_NO", "J1K1"));
		assertEquals("03", coilCol("SHIP_PROG_CD", "J1K2"));
		assertEquals("03", shipProg("J1S1"));
		// Checking the remaining row moves J1K2 to 04, and with no delivery left waiting the ship
		// direction follows to 04.
		call("saveSHIPDIR-service", "rowStuts1", "u", "CHK", "Y", "SHIP_DIRNO", "J1S1", "DLIV_DIRNO", "J1D2", "ALLOC_SEQ", "2", "TRANS_CAR_NO",
				"赣K002", "LANE_TP", "B", "ENTERANCE_SEQ", "4");
		assertEquals("04", coilCol("SHIP_PROG_CD", "J1K2"));
		assertEquals("04", shipProg("J1S1"));
	}

	@Test
	public void carsAreAllocatedWithoutLane() {
		ship("J1S2", "03", "J1D3");
		coil("J1K3", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J1S2', 'J1D3', '03'");
		// The unchecked first row names a ship direction and delivery that do not exist, so the
		// service must skip it rather than fail; empty lanes and entrance sequences are accepted.
		call("saveSHIPDIRCAR-service", "rowStuts1", "u|u", "CHK", "N|Y", "SHIP_DIRNO", "J1SX|J1S2", "DLIV_DIRNO", "J1DX|J1D3", "ALLOC_SEQ", "9|5",
				"TRANS_CAR_NO", "赣K009|赣K003", "LANE_TP", "|", "ENTERANCE_SEQ", "|");
		assertEquals("5|赣K003", value("SELECT ALLOC_SEQ || '|' || TRANS_CAR_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J1D3'"));
		assertEquals("04", coilCol("SHIP_PROG_CD", "J1K3"));
		assertEquals("04", shipProg("J1S2"));
	}

	@Test
	public void loadingClosesTheShipDirectionWithItsCertificate() {
		ship("J1S4", "04", "J1D4");
		coil("J1K4", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J1S4', 'J1D4', '04'");
		// The loading detail row that the save fills in with invoice, car, weight and sequence.
		sql("INSERT INTO TBJ02_COIL_COMM (OLD_SAMPL_NO, DLIV_DIRNO) VALUES ('J1K4', 'J1D4')");
		PosContext ctx = call("J01-saveDLIVDIRCAR-service", "rowStuts2", "u", "CHK", "Y", "ALLOC_SEQ", "1", "TRANS_CAR_NO", "赣K004", "DLIV_DIRNO",
				"J1D4", "SHIP_DIRNO", "J1S4", "OLD_SAMPL_NO", "J1K4", "COIL_NO", "J1K4C", "REG_ID", "J1E", "ACT_WGT", "24500");
		// On success rs stays null but is still the one key listed in ResultKeyList.
		assertNull(ctx.get("rs"));
		assertArrayEquals(new String[] { "rs" }, (String[]) ctx.get("ResultKeyList"));
		Map<String, Object> detail = rows("SELECT * FROM TBJ02_COIL_COMM WHERE OLD_SAMPL_NO = 'J1K4'").get(0);
		assertEquals(value("SELECT INV_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J1D4'"), detail.get("INV_NO"));
		assertNotNull(detail.get("INV_NO"));
		assertEquals("赣K004", detail.get("TRANS_CAR_NO"));
		// compareTo rather than equals, since BigDecimal.equals also compares scale (24500 and
		// 24500.00 differ).
		assertEquals(0, new BigDecimal("24500").compareTo((BigDecimal) detail.get("ACT_WGT")));
		// SHIP_SEQ of the first loaded coil is 1.
		assertEquals(0, BigDecimal.ONE.compareTo((BigDecimal) detail.get("SHIP_SEQ")));
		assertEquals("05", coilCol("SHIP_PROG_CD", "J1K4"));
		assertEquals("05", shipProg("J1S4"));
		// The certificate is expected under CRET_NO "QJ1S4", that is "Q" followed by the ship
		// direction number.
		assertEquals("J1K4C", value("SELECT COIL_NO FROM TBB02_CRET_COIL WHERE CRET_NO = 'QJ1S4'"));
		// a coil of the ship direction is still waiting: no certificate, so the whole save is undone
		ship("J1S5", "04", "J1D5");
		coil("J1K5", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J1S5', 'J1D5', '04'");
		coil("J1K6", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD", "'J1S5', 'J1D5', '04'");
		sql("INSERT INTO TBJ02_COIL_COMM (OLD_SAMPL_NO, DLIV_DIRNO) VALUES ('J1K5', 'J1D5')");
		// Only J1K5 is checked; J1K6 stays at 04 and keeps the ship direction open, which is why
		// the save is refused.
		ctx = call("J01-saveDLIVDIRCAR-service", "rowStuts2", "u|u", "CHK", "Y|N", "ALLOC_SEQ", "1|1", "TRANS_CAR_NO", "赣K005|赣K005", "DLIV_DIRNO",
				"J1D5|J1D5", "SHIP_DIRNO", "J1S5|J1S5", "OLD_SAMPL_NO", "J1K5|J1K6", "COIL_NO", "J1K5C|J1K6C", "REG_ID", "J1E", "ACT_WGT", "1|2");
		// The refusal is reported through rs as the text "sRETURN_CD"; the checks after it show
		// that the car, progress and invoice were not kept.
		assertEquals("sRETURN_CD", ctx.get("rs"));
		assertEquals("04", coilCol("SHIP_PROG_CD", "J1K5"));
		assertNull(value("SELECT TRANS_CAR_NO FROM TBJ02_COIL_COMM WHERE OLD_SAMPL_NO = 'J1K5'"));
		assertNull(value("SELECT INV_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J1D5'"));
	}

	@Test
	public void shipDirectionIsMarked() {
		ship("J1S7", "03", "J1D7");
		// The second row names an unknown delivery and is passed over; J1D7 gets status H and the
		// registering employee.
		call("HT_SHIPDIR-service", "rowStatus", "u|u", "DLIV_DIRNO", "J1D7|J1DX", "REG_ID", "J1E");
		assertEquals("H|J1E", value("SELECT DLIV_STAT || '|' || MOD_EMP_ID FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J1D7'"));
	}

	@Test
	public void shippedCoilsTakeProgressCarAndWeight() {
		coil("J1K8", "SHIP_PROG_CD", "'05'");
		// The service copies TRANS_CAR_NO into CAR_NO and COIL_WGT into ACT_WGT as well as setting
		// the progress.
		call("ModifyShipProgStatusOfCoils-service", "SHIP_PROG_CD", "08", "COIL_NO", "J1K8C", "TRANS_CAR_NO", "赣K008", "COIL_WGT", "24600", "CZD", "CZ01");
		assertEquals("08|赣K008|CZ01", coilCol("SHIP_PROG_CD || '|' || CAR_NO || '|' || CZD", "J1K8"));
		assertEquals(0, new BigDecimal("24600").compareTo((BigDecimal) coilCol("ACT_WGT", "J1K8")));
		// no coils given: nothing to do
		call("ModifyShipProgStatusOfCoils-service", "SHIP_PROG_CD", "09", "CZD", "CZ02");
		assertEquals("08", coilCol("SHIP_PROG_CD", "J1K8"));
	}

	@Test
	public void shippedCoilsTakeTheirProgress() {
		coil("J1K9", "CUR_PROG_CD", "'SED'");
		sql("INSERT INTO TBJ01_DLIV_DIR (DLIV_DIRNO) VALUES ('J1D9')");
		// TRNF_REG and TRNF_DTIME are taken from ENTRY_REG and ENTRY_DTIME; CUR_PROG_CD_DTIME is
		// not passed and is set by the service.
		call("ModifyCoilProgStatusOfCoils-service", "COIL_STAT", "3", "CUR_PROG_CD", "SFF", "CUR_PROG_CD_PGM", "UIJ010060", "BEF_PROG_CD", "SED",
				"BEF_PROG_CD_DTIME", "20240301080000", "BEF_PROG_CD_PGM", "UIH050600", "COIL_NO", "J1K9C", "TRANS_CAR_NO", "赣K009", "DLIV_DIRNO", "J1D9",
				"COIL_WGT", "23000", "ENTRY_SHIFT", "1", "ENTRY_GROUP", "A", "ENTRY_REG", "J1E", "ENTRY_DTIME", "20240301090000");
		assertEquals("3|SFF|SED|赣K009|J1E|20240301090000",
				coilCol("COIL_STAT || '|' || CUR_PROG_CD || '|' || BEF_PROG_CD || '|' || CAR_NO || '|' || TRNF_REG || '|' || TRNF_DTIME", "J1K9"));
		assertNotNull(coilCol("CUR_PROG_CD_DTIME", "J1K9"));
		// The delivery named in the call takes the car number too.
		assertEquals("赣K009", value("SELECT TRANS_CAR_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J1D9'"));
	}

	@Test
	public void invoiceCarIsSetOncePerDelivery() {
		// Two bare deliveries; the coils named in the call need not exist.
		sql("INSERT INTO TBJ01_DLIV_DIR (DLIV_DIRNO) VALUES ('J1D10')", "INSERT INTO TBJ01_DLIV_DIR (DLIV_DIRNO) VALUES ('J1D11')");
		// rows come grouped by delivery: the first row of each group gives the car
		call("ModifyInvoiceInfoOfDelivery-service", "COIL_NO", "a|b|c", "SHIP_INVNO", "|", "DLIV_DIRNO", "J1D10|J1D10|J1D11", "TRANS_CAR_NO",
				"赣K010|赣K0XX|赣K011");
		// J1D10 has two rows, 赣K010 then 赣K0XX, and keeps the first.
		assertEquals("赣K010", value("SELECT TRANS_CAR_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J1D10'"));
		assertEquals("赣K011", value("SELECT TRANS_CAR_NO FROM TBJ01_DLIV_DIR WHERE DLIV_DIRNO = 'J1D11'"));
	}

	@Test
	public void shipDirectionIsShippedWhenNoCoilIsOpen() {
		// Two coils of one ship direction, one already at 08 and one at 06.
		ship("J1S12", "05", "J1D12");
		coil("J1K12", "SHIP_DIRNO, SHIP_PROG_CD", "'J1S12', '08'");
		coil("J1K13", "SHIP_DIRNO, SHIP_PROG_CD", "'J1S12', '06'");
		call("ModifyShipProgStatusOfShip-service", "SHIP_PROG_CD", "08", "SHIP_DIRNO", "J1S12");
		// The coil at 06 keeps the ship direction at 05.
		assertEquals("05", shipProg("J1S12"));
		sql("UPDATE TBH02_COIL_COMM SET SHIP_PROG_CD = '07' WHERE OLD_SAMPL_NO = 'J1K13'");
		call("ModifyShipProgStatusOfShip-service", "SHIP_PROG_CD", "08", "SHIP_DIRNO", "J1S12");
		// Once that coil is at 07 no coil counts as open and the ship direction reaches 08.
		assertEquals("08", shipProg("J1S12"));
	}

	@Test
	public void printedShipDirectionWaitsForPrintedCoils() {
		// Unlike the plain shipping status, the print variant waits for coils at 08.
		ship("J1S14", "05", "J1D14");
		coil("J1K14", "SHIP_DIRNO, SHIP_PROG_CD", "'J1S14', '07'");
		call("ModifyShipProgStatusOfShipPrint-service", "SHIP_PROG_CD", "08", "SHIP_DIRNO", "J1S14");
		// A coil at 07, which the plain variant accepts, still holds the ship direction at 05.
		assertEquals("05", shipProg("J1S14"));
		sql("UPDATE TBH02_COIL_COMM SET SHIP_PROG_CD = '08' WHERE OLD_SAMPL_NO = 'J1K14'");
		call("ModifyShipProgStatusOfShipPrint-service", "SHIP_PROG_CD", "08", "SHIP_DIRNO", "J1S14");
		assertEquals("08", shipProg("J1S14"));
	}

	/** The request of SENG_BC for one coil: its own values, every other field empty. */
	private static String[] bjParams(String oldSamplNo, String slabNo) {
		// LinkedHashMap keeps insertion order, so the flattened array lists the 38 empty fields
		// first and then the 11 set ones.
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (String name : new String[] { "ORD_SEQ", "DEVLMT_DTIME", "INSTR_COIL_THK", "INSTR_COIL_WTH", "INSTR_COIL_LEN", "INSTR_COIL_INDIA",
				"INSTR_COIL_OUTDIA", "INSTR_COIL_WGT", "SM_CD", "ORD_CD", "COIL_LEN", "COIL_INDIA", "COIL_OUTDIA", "COIL_WTH", "PRODNM_CD", "ORD_USE_CD",
				"INGR_DEC_GRD", "EXTSHAPE_DEC_GRD", "SIZE_DEC_RST", "WGT_DEC_RST", "MATLQLTY_DEC_GRD", "TOT_DEC_GRD", "MILL_DTIME", "INGR_DEC_DTIME",
				"MATLQLTY_DEC_DTIME", "EXTSHAPE_DEC_DTIME", "TOT_DEC_DTIME", "CRK_CD1", "CRK_CD2", "CRK_CD3", "CRK_CD4", "CRK_CD5", "CRET_NO", "ENTRY_SHIFT",
				"ENTRY_GROUP", "ENTRY_REG", "ENTRY_DTIME", "ROUTE" }) {
			p.put(name, "");
		}
		p.put("SHIP_INVNO", "INV01");
		p.put("OLD_SAMPL_NO", oldSamplNo);
		p.put("COIL_NO", oldSamplNo + "C");
		p.put("SLAB_NO", slabNo);
		p.put("ORD_NO", "J1O15");
		p.put("COIL_THK", "2.5");
		p.put("COIL_WGT", "24500");
		p.put("SPEC_ABBSYM", "SPHC");
		p.put("SPEC_STL_GRD", "Q235B");
		p.put("TRANS_CAR_NO", "赣K015");
		p.put("ShipProgCd", "08");
		// Flattens to name, value, name, value: 49 entries give 98 strings, the form call takes
		// for its parameters.
		String[] a = new String[p.size() * 2];
		int i = 0;
		for (Map.Entry<String, String> e : p.entrySet()) {
			a[i++] = e.getKey();
			a[i++] = e.getValue();
		}
		return a;
	}

	@Test
	public void coilsAreHandedToTheReceivingPlant() {
		coil("J1K15000001", "SHIP_PROG_CD", "'05'");
		// The slab number is twelve characters, so its first ten give the charge number.
		call("SENG_BC-service", bjParams("J1K15000001", "J1H1500001S1"));
		Map<String, Object> bj = rows("SELECT * FROM TBJ01_BJ_COIL_COMM WHERE OLD_SAMPL_NO = 'J1K15000001'").get(0);
		// CHARGE_NO is the first ten characters of the slab (J1H1500001) and LOT_NO the first ten
		// of the sample number (J1K1500000); ORD_SPEC_ABBSYM repeats SPEC_ABBSYM and RECV_FL
		// starts at 0.
		assertEquals("INV01|J1H1500001|J1K1500000|SPHC|SPHC|0|赣K015", bj.get("SHIP_INVNO") + "|" + bj.get("CHARGE_NO") + "|" + bj.get("LOT_NO") + "|"
				+ bj.get("SPEC_ABBSYM") + "|" + bj.get("ORD_SPEC_ABBSYM") + "|" + bj.get("RECV_FL") + "|" + bj.get("TRANS_CAR_NO"));
		assertEquals(0, new BigDecimal("2.5").compareTo((BigDecimal) bj.get("COIL_THK")));
		// The coil takes the ShipProgCd passed in, 08.
		assertEquals("08", coilCol("SHIP_PROG_CD", "J1K15000001"));
		// a slab number shorter than 10 characters fails the save: nothing is handed over
		coil("J1K16000001", "SHIP_PROG_CD", "'05'");
		try {
			// "J1H16" has five characters, so the save fails and throws PosException.
			call("SENG_BC-service", bjParams("J1K16000001", "J1H16"));
			fail();
		} catch (PosException expected) {
		}
		// No handover row and the progress left at 05 show the save was rolled back.
		assertEquals(0, rows("SELECT * FROM TBJ01_BJ_COIL_COMM WHERE OLD_SAMPL_NO = 'J1K16000001'").size());
		assertEquals("05", coilCol("SHIP_PROG_CD", "J1K16000001"));
	}

	@Test
	public void waybillLinesAndInterfacesAreWritten() {
		// The unload dock row, found by destination description, supplies city, contact and phone
		// for the waybill.
		sql("INSERT INTO TBJ01_UNLOAD_DOCK (DEST_PCD_DESC, UNLOADDOCK, SHR, SHRDH) VALUES ('J1 南昌仓库', '南昌市', '张三', '0791-000')");
		coil("J1K17", "SPEC_STL_GRD, ACT_WGT", "'Q235B', 24500");
		// J1K17 has TRNF_DTIME "-" and an empty company name; J1K18 has both.
		String[] p = { "OLD_SAMPL_NO", "J1K17|J1K18", "DLIV_DIRNO", "J1D17|J1D17", "SPEC_STL_GRD", "Q235B|Q345B", "COIL_THK", "2.5|3.0", "TRANS_CAR_NO",
				"赣K017|赣K017", "COIL_WGT", "24500|23000", "TRNF_DTIME", "-|2024-03-01 10:00:00", "ORD_NM", "|", "DEST_PCD_DESC", "J1 南昌仓库|J1 南昌仓库",
				"CUST_NM", "示例客户|示例客户", "SHIP_COMP_CD", "WL01|WL01", "SHIP_COMP_NM", "|示例物流", "SM_CFNM", "热轧卷|热轧卷", "ORD_CD", "224902|100000",
				"REG_ID", "J1E" };
		call("SendOtherTableOfCoils-service", p);
		// The same rows are sent twice so the checks below can show how the repeat is handled.
		call("SendOtherTableOfCoils-service", p);
		Map<String, Object> line = rows("SELECT * FROM TBJ01_CARGOCN_WAYBILL WHERE COIL_NO = 'J1K17'").get(0);
		// Two calls still leave one waybill line per coil.
		assertEquals(1, rows("SELECT * FROM TBJ01_CARGOCN_WAYBILL WHERE COIL_NO = 'J1K17'").size());
		// With its company name empty, J1K17's SHIP_COMP_NM falls back to the company code WL01;
		// the line starts unsent with SEND_FL 0.
		assertEquals("J1D17|WL01|南昌市|张三|0791-000|6|0", line.get("DLIV_DIRNO") + "|" + line.get("SHIP_COMP_NM") + "|" + line.get("RECEIVECITY") + "|"
				+ line.get("RECEIVECONTACTNAME") + "|" + line.get("RECEIVECONTACTPHONE") + "|" + line.get("SHIPPERCOMPANYID") + "|" + line.get("SEND_FL"));
		// The "-" time is replaced by a real timestamp in yyyy-MM-dd HH:mm:ss form.
		assertTrue(((String) line.get("TRNF_DTIME")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("示例物流", value("SELECT SHIP_COMP_NM FROM TBJ01_CARGOCN_WAYBILL WHERE COIL_NO = 'J1K18'"));
		// the vehicle database gets the weight in tonnes, the contractor's table only coils of order 224902
		assertEquals("24.5|赣K017|4001RZ1", value("SELECT MAX(WGT || '|' || CAR_NO || '|' || LINE_CD) FROM XGCX_SHIP_DETAIL WHERE DLIV_DIRNO = 'J1D17' AND STL_GRD = 'Q235B'"));
		// Order 224902 puts J1K17 into the contractor's table once per call, two rows after two
		// calls; J1K18, order 100000, gets none.
		assertEquals(2, rows("SELECT * FROM ZY_COIL_IF WHERE OLD_SAMPL_NO = 'J1K17'").size());
		assertEquals(0, rows("SELECT * FROM ZY_COIL_IF WHERE OLD_SAMPL_NO = 'J1K18'").size());
	}

	@Test
	public void waybillsAreSentToCargocn() throws Exception {
		// The same server instance obtained before the class.
		CargocnForwardServer server = CargocnServer.get();
		sql("INSERT INTO TBJ01_UNLOAD_DOCK (DEST_PCD_DESC, UNLOADDOCK, SHR, SHRDH) VALUES ('J1 九江仓库', '九江市', '李四', '0792-000')");
		// Each entry splits on "|" into a coil number and a delivery number: two lines for J1D19,
		// one for J1D20.
		for (String k : new String[] { "J1K19|J1D19", "J1K20|J1D19", "J1K21|J1D20" }) {
			sql("INSERT INTO TBJ01_CARGOCN_WAYBILL (COIL_NO, DLIV_DIRNO) VALUES ('" + k.split("\\|")[0] + "', '" + k.split("\\|")[1] + "')");
		}
		// The server is shared, so only bills received after this count are checked.
		int before = server.received().size();
		// J1D20 has no car number: cargocn refuses it with 1010 and its lines stay unsent
		PosContext ctx = call("SendCargocnOfCoils-service", "DLIV_DIRNO", "J1D19|J1D19|J1D20", "TRNF_DTIME", "2024-03-01 10:00:00|-|-", "ORD_NM",
				"|示例订货|", "DEST_PCD_DESC", "J1 九江仓库|J1 九江仓库|J1 九江仓库", "COIL_WGT", "24500|23000|20000", "CUST_NM", "示例客户|示例客户|示例客户",
				"SHIP_COMP_CD", "WL01|WL01|WL01", "TRANS_CAR_NO", "赣K019|赣K019|", "OLD_SAMPL_NO", "J1K19|J1K20|J1K21", "SPEC_STL_GRD", "Q235B|Q235B|Q235B",
				"SM_CFNM", "热轧卷|热轧卷|热轧卷", "SHIP_COMP_NM", "示例物流||");
		String info = (String) ctx.get("returnInfoMsg");
		assertArrayEquals(new String[] { "returnInfoMsg" }, (String[]) ctx.get("ResultKeyList"));
		// The reply counts 2 deliveries and gives each delivery's cargocn result code.
		assertTrue(info, info.startsWith("共: [2]条"));
		assertTrue(info, info.contains("J1D19：0；"));
		assertTrue(info, info.contains("J1D20：1010；"));
		// "11" means both J1D19 lines now have SEND_FL 1; "00" below means J1D20's line stayed at
		// 0.
		assertEquals("11", value("SELECT MIN(SEND_FL) || MAX(SEND_FL) FROM TBJ01_CARGOCN_WAYBILL WHERE DLIV_DIRNO = 'J1D19'"));
		assertEquals("00", value("SELECT MIN(SEND_FL) || MAX(SEND_FL) FROM TBJ01_CARGOCN_WAYBILL WHERE DLIV_DIRNO = 'J1D20'"));
		// one waybill of two coils: 2 pieces, 47.5 t, the receiver of the destination
		assertEquals(before + 1, server.received().size());
		String bill = server.received().get(before);
		assertTrue(bill, bill.contains("\"orderNo\":\"J1D19\"") && bill.contains("\"loadTotalNums\":2") && bill.contains("\"loadTotalWeight\":47.5")
				&& bill.contains("\"receiveContactPhone\":\"0792-000\""));
	}

	@Test
	public void coilProgressIsReportedToTheOrderEngine() throws Exception {
		// a weight that is not a whole number stops the report before anything is sent
		try {
			// COIL_WGT 24.5 is not whole, so PosException is thrown.
			call("SyncCoilProgCdStatusWithE-service", "COIL_NO", "J1K22C", "CUR_PROG_CD", "SFF", "CUR_PROG_CD_PGM", "UIJ010060", "BEF_PROG_CD", "SED",
					"ORD_NO", "J1O22", "ORD_SEQ", "01", "COIL_WGT", "24.5", "REG_ID", "J1E");
			fail();
		} catch (PosException expected) {
		}
		// Without the order engine services the rest of the test is skipped, not failed.
		assumeTrue("NIE012070-service (nui.E) is not there yet", defined("NIE012070-service") && defined("NIE012080-service"));
		// The order line must exist before the coil's progress is reported against it.
		order("J1O22", "001");
		coil("J1K22", "ORD_NO, ORD_SEQ, CUR_PROG_CD, COIL_WGT", "'J1O22', '001', 'SFF', 24500");
		call("SyncCoilProgCdStatusWithE-service", "COIL_NO", "J1K22C", "CUR_PROG_CD", "SFF", "CUR_PROG_CD_PGM", "UIJ010060", "BEF_PROG_CD", "SED",
				"ORD_NO", "J1O22", "ORD_SEQ", "001", "COIL_WGT", "24500", "REG_ID", "J1E");
		// the order engine recorded the change and took it up
		assertEquals("SFF|AR|Y|J1E", value("SELECT PROG_CD || '|' || MAT_TYPE || '|' || PRC_YN || '|' || REG_ID FROM TBE02_ORDSTS WHERE MAT_NO = 'J1K22C'"));
	}

	/** An order line of the order engine (nui.E). */
	static void order(String ordNo, String ordSeq) {
		// Each order line gets grade Q235, ordered weight 50000, maximum actual weight 0 and
		// progress D.
		sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, STL_GRD, ORD_WGT, WGT_ACVAL_MAX, ORD_PROG_CD) VALUES ('" + ordNo + "', '" + ordSeq + "', 'Q235', 50000, 0, 'D')");
	}

	@Test
	public void initialParameters() {
		// Ship progress 05 yields coil progress 06, while 07 is passed through unchanged.
		assertEquals("06", call("UIJ010060InitParameters-service", "ShipProgCd", "05").get("CoilShipProgCd"));
		PosContext ctx = call("UIJ010060InitParameters-service", "ShipProgCd", "07");
		assertEquals("07", ctx.get("CoilShipProgCd"));
		assertArrayEquals(new String[] { "CoilShipProgCd" }, (String[]) ctx.get("ResultKeyList"));
		// The second screen's start-up parameters load without setting SERVICE_ERR_MSG.
		assertNull(call("UIJ010005InitParameters-service").get("SERVICE_ERR_MSG"));
	}

	@Test
	public void coilIsReplacedOneWay() {
		// J1K23 carries all the shipping data; J1K24 is the coil that replaces it.
		coil("J1K23", "SHIP_PROG_CD, SHIP_DIRNO, DLIV_DIRNO, DEST_CD, ISUSED, SHIP_DIR_DTIME, CUR_PROG_CD, CAR_NO, TRAIN_STEP_NO, DLIV_TP, HCOLOUR_REM",
				"'04', 'J1S23', 'J1D23', 'JX01', 'Y', '20240301080000', 'SFF', '赣K023', 'T1', 'C', '红'");
		coil("J1K24", "MK_COIL, CUR_PROG_CD", "'蓝', 'SED'");
		// bool1 false and bool2 true choose the one-way replacement; T_W and BACK_T_W are the
		// sizes written into the change remark.
		PosContext ctx = call("F_T_coilNo-service", "ord_no", "J1O23", "ord_seq", "01", "coil_no", "J1K23C", "coil_back", "J1K24C", "reg_id", "J1E", "T_W",
				"2.5*1250", "BACK_T_W", "2.5*1260", "bool1", "false", "bool2", "true");
		assertNull(ctx.get("rs"));
		// J1K24 takes J1K23's shipping fields, keeps its own mark 蓝 as colour remark and records
		// reg_id as modifier.
		assertEquals("04|J1S23|J1D23|JX01|SFF|赣K023|C|蓝|J1E", coilCol(
				"SHIP_PROG_CD || '|' || SHIP_DIRNO || '|' || DLIV_DIRNO || '|' || DEST_CD || '|' || CUR_PROG_CD || '|' || CAR_NO || '|' || DLIV_TP || '|' || HCOLOUR_REM || '|' || MOD_EMP_ID",
				"J1K24"));
		// The remark reads the size from T_W to BACK_T_W and the colour from the old coil's remark
		// to the new coil's mark.
		assertEquals("规格从2.5*1250到2.5*1260合同备注颜色从：红到蓝", coilCol("CHG_REM", "J1K24"));
		// The replaced coil gives up its ship and delivery directions.
		assertNull(coilCol("SHIP_DIRNO", "J1K23"));
		assertNull(coilCol("DLIV_DIRNO", "J1K23"));
		// neither way chosen: the screen is told, nothing changes
		assertEquals("ERROR", call("F_T_coilNo-service", "coil_no", "J1K24C", "coil_back", "J1K23C", "reg_id", "J1E", "T_W", "", "BACK_T_W", "",
				"bool1", "false", "bool2", "false").get("rs"));
		assertEquals("J1S23", coilCol("SHIP_DIRNO", "J1K24"));
	}

	@Test
	public void coilsAreExchanged() {
		coil("J1K25", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD, MK_COIL, DLIV_TP", "'J1S25', 'J1D25', '04', '红', 'C'");
		coil("J1K26", "SHIP_DIRNO, DLIV_DIRNO, SHIP_PROG_CD, MK_COIL, DLIV_TP", "'J1S26', 'J1D26', '03', '蓝', 'T'");
		// bool1 true chooses the two-way exchange.
		call("F_T_coilNo-service", "coil_no", "J1K25C", "coil_back", "J1K26C", "reg_id", "J1E", "T_W", "A", "BACK_T_W", "B", "bool1", "true", "bool2",
				"false");
		// each coil takes the other's shipping data and keeps its own colour mark
		assertEquals("J1S25|J1D25|04|蓝", coilCol("SHIP_DIRNO || '|' || DLIV_DIRNO || '|' || SHIP_PROG_CD || '|' || HCOLOUR_REM", "J1K26"));
		assertEquals("J1S26|J1D26|03|红", coilCol("SHIP_DIRNO || '|' || DLIV_DIRNO || '|' || SHIP_PROG_CD || '|' || HCOLOUR_REM", "J1K25"));
		// J1K25's remark runs from BACK_T_W to T_W and from J1K26's mark to its own.
		assertEquals("规格从B到A合同备注从蓝到红", coilCol("CHG_REM", "J1K25"));
		// The delivery type is exchanged too: J1K25 takes J1K26's T.
		assertEquals("T", coilCol("DLIV_TP", "J1K25"));
		// an unknown outgoing coil changes nothing
		call("F_T_coilNo-service", "coil_no", "J1K99C", "coil_back", "J1K26C", "reg_id", "J1E", "T_W", "A", "BACK_T_W", "B", "bool1", "true", "bool2",
				"false");
		assertEquals("J1S25", coilCol("SHIP_DIRNO", "J1K26"));
	}

	@Test
	public void coilsSwapTheirOrders() throws Exception {
		coil("J1K27", "ORD_NO, ORD_SEQ, SPEC_STL_GRD, COIL_WGT, CUR_PROG_CD", "'J1O27', '001', 'Q235B', 24500, 'SFF'");
		coil("J1K28", "ORD_NO, ORD_SEQ, SPEC_STL_GRD, COIL_WGT, CUR_PROG_CD", "'J1O28', '002', 'Q345B', 23000, 'SFF'");
		// Flat name/value pairs: index 6 is SIGN_STL, so p[7] holds the grade check flag.
		String[] p = { "R_MAT_NO", "J1K28C", "coil_no", "J1K27C", "P_REG_ID", "J1E", "SIGN_STL", "Y", "SIGN_CHEN_FEN", "N", "SIGN_WGT", "N", "SING_CAIZHI",
				"N", "SIGN_QIANGZHI", "N" };
		// the steel grades differ and the grade is to be checked: the swap is refused
		try {
			call("saveOrdNoHH-service", p);
			fail();
		} catch (PosException expected) {
		}
		// After the refusal J1K27 still has its own order.
		assertEquals("J1O27", coilCol("ORD_NO", "J1K27"));
		assumeTrue("NIE012070-service (nui.E) is not there yet", defined("NIE012070-service") && defined("NIE012080-service"));
		order("J1O27", "001");
		order("J1O28", "002");
		// Turns the steel grade check off so Q235B and Q345B may swap.
		p[7] = "N";
		call("saveOrdNoHH-service", p);
		// BF_ORD_NO keeps each coil's previous order number.
		assertEquals("J1O28|002|J1O27", coilCol("ORD_NO || '|' || ORD_SEQ || '|' || BF_ORD_NO", "J1K27"));
		assertEquals("J1O27|001|J1O28", coilCol("ORD_NO || '|' || ORD_SEQ || '|' || BF_ORD_NO", "J1K28"));
		// both coils were reported to the order engine under their new orders
		assertEquals("J1O28|J1O27|Y", value("SELECT ORD_NO || '|' || BEF_ORD_NO || '|' || PRC_YN FROM TBE02_ORDSTS WHERE MAT_NO = 'J1K27C'"));
		assertEquals("J1O27|J1O28|Y", value("SELECT ORD_NO || '|' || BEF_ORD_NO || '|' || PRC_YN FROM TBE02_ORDSTS WHERE MAT_NO = 'J1K28C'"));
	}

	/**
	 * Runs a save of UIJ030060 (no code of the project calls them) and commits the local database's
	 * work, as the service around it would.
	 */
	private static void save(ArrayList<String[]> coils, boolean middle) {
		// true runs the saveYouTeTblData store, false the saveYouTeTbcData store.
		if (middle) {
			new UIJ030060().saveYouTeTblData(coils);
		} else {
			new UIJ030060().saveYouTeTbcData(coils);
		}
		((PosTransactionManager) PosContext.getBeanFactory().getBeanObject("tx1")).commit();
	}

	@Test
	public void youteGetsMasterChemistryAndQuality() {
		// The slab's first ten characters, J1H2900001, are the charge the chemistry rows are keyed
		// on; SAMPL_NO J1P29 keys the quality row.
		coil("J1K29", "SLAB_NO, SAMPL_NO, SPEC_STL_GRD, ACT_WGT, CUST_NM", "'J1H2900001S1', 'J1P29', 'Q235B', 24500, '示例客户'");
		sql("INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, CHEM_SEQ, CHEM_CD, CHEM_VAL, REG_NM) VALUES ('J1H2900001', '1', 'C', 0.17, 'J1E')",
				"INSERT INTO TBB02_CHARGE_CHEM (CHARGE_NO, CHEM_SEQ, CHEM_CD, CHEM_VAL, REG_NM) VALUES ('J1H2900001', '1', 'MN', 1.2, 'J1E')",
				"INSERT INTO TBB02_SMP_QLTY (SMP_NO, QLTY_CD, QLTY_SEQ, QLTY_VAL_WK, QLTY_UNIT_WK, REG_NM) VALUES ('J1P29', 'YS', '1', '345', 'MPa', 'J1E')");
		ArrayList<String[]> coils = new ArrayList<String[]>();
		coils.add(new String[] { "J1K29" });
		// The same coil is saved to both stores in turn.
		save(coils, true);
		save(coils, false);
		// nothing given: nothing saved
		save(new ArrayList<String[]>(), true);
		// MAX, since the master now has two rows for this coil.
		assertEquals("J1H2900001|J1P29|Q235B|示例客户", value("SELECT MAX(CHARGE || '|' || SMP_NO || '|' || STEEL_CODE || '|' || CUST_NM) FROM IF_RAW_MTR_COIL_M WHERE OLD_SAMPL_NO = 'J1K29'"));
		// the master goes to both stores; chemistry and quality only once
		assertEquals(2, rows("SELECT * FROM IF_RAW_MTR_COIL_M WHERE OLD_SAMPL_NO = 'J1K29'").size());
		// Both elements, C and MN, of the one charge, written once though two saves ran.
		assertEquals(2, rows("SELECT * FROM IF_RAW_MTR_COIL_CHEM WHERE HEATNO = 'J1H2900001'").size());
		// The quality value is carried over as 345.
		assertEquals(0, new BigDecimal("345").compareTo((BigDecimal) value("SELECT QLTY_VAL_WK FROM IF_RAW_MTR_COIL_QLTY WHERE SMP_NO = 'J1P29'")));
		assertEquals(1, rows("SELECT * FROM IF_RAW_MTR_COIL_QLTY WHERE SMP_NO = 'J1P29'").size());
		// the record of what was sent stays in the local database
		assertFalse(rows("SELECT * FROM TBJ03_YOUTE_JILU WHERE OLD_SAMPL_NO = 'J1K29'").isEmpty());
	}
}
