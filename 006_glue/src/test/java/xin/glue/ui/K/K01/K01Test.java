/*
 * Runs the K01 inspection services on samples of its own (K1...) and checks the appointment,
 * inspection, coil and order tables they write. Multi-row inputs are "|"-separated and paired by
 * position with CHK. An application's INSP_STAT is stepped through 1, 2, 3 and 0 before its
 * deletion. The order-replacement test runs only where the order-status services are defined.
 */
package xin.glue.ui.K.K01;

import static org.junit.Assert.*;

import org.junit.Assume;
import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Inspection screens (K01), each run from its service on coils of its own (samples K1...).
 */
public class K01Test extends MesTestSupport {


	private static void coil(String sample) {
		// COIL_NO and SLAB_NO are derived from the sample: "K1B1" gives CK1B1 and SK1B1, with
		// weight 20000.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO, OLD_SAMPL_NO, COIL_WGT) VALUES ('C" + sample + "', 'S" + sample + "', '" + sample + "', 20000)");
	}

	private static String stat(String sample) {
		return (String) value("SELECT INSP_STAT FROM TBK01_COIL_INSP WHERE OLD_SAMPL_NO = ?", sample);
	}

	@Test
	public void appointmentsAreNumberedAndCancelled() {
		// The third row is unchecked, so K1A3 gets no appointment from this call.
		call("SaveAPPOINT-service", "CHK", "Y|Y|N", "OLD_SAMPL_NO", "K1A1|K1A2|K1A3", "EXIST_YN", "N|N|N",
				"APPOINT_NOTE", "first|second|skipped", "REG_ID", "K1U");
		// With EXIST_YN Y a second appointment is added for K1A1 as sequence 2 instead of
		// replacing the first; LISTAGG by sequence gives "1:first|2:again".
		call("SaveAPPOINT-service", "CHK", "Y", "OLD_SAMPL_NO", "K1A1", "EXIST_YN", "Y", "APPOINT_NOTE", "again", "REG_ID", "K1U");
		assertEquals("1:first|2:again", value("SELECT LISTAGG(APPOINT_SEQ || ':' || APPOINT_NOTE, '|') WITHIN GROUP (ORDER BY APPOINT_SEQ) FROM TBK01_APPOINT WHERE OLD_SAMPL_NO = 'K1A1'"));
		// a row not checked is left alone
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBK01_APPOINT WHERE OLD_SAMPL_NO = 'K1A3'")).longValue());
		// CancelBJ registers one too, as its statement does
		call("CancelBJ-service", "CHK", "Y", "OLD_SAMPL_NO", "K1A3", "APPOINT_NOTE", "by cancel", "REG_ID", "K1U");
		assertEquals("by cancel", value("SELECT APPOINT_NOTE FROM TBK01_APPOINT WHERE OLD_SAMPL_NO = 'K1A3'"));

		// CHK "Y|N": both appointments of K1A1 go to N, and K1A2 stays Y.
		call("CancelZD-service", "CHK", "Y|N", "OLD_SAMPL_NO", "K1A1|K1A2", "REG_ID", "K1V");
		assertEquals("N|N", value("SELECT LISTAGG(APPOINT_YN, '|') FROM TBK01_APPOINT WHERE OLD_SAMPL_NO = 'K1A1'"));
		assertEquals("Y", value("SELECT APPOINT_YN FROM TBK01_APPOINT WHERE OLD_SAMPL_NO = 'K1A2'"));

		// the opening lists the appointments in force
		PosContext ctx = call("UIK010010-init-service", "success", "Y", "INSP_STAT", "1");
		// The list is scanned for K1A2 rather than read by position, so its order and any further
		// rows do not matter.
		PosRowSet list = (PosRowSet) ctx.get("AppointList");
		boolean found = false;
		while (list.hasNext()) {
			found |= "K1A2".equals(list.next().getAttribute("OLD_SAMPL_NO"));
		}
		assertTrue(found);
		// The opening fills two result keys, in this order.
		assertArrayEquals(new String[] { "InspList", "AppointList" }, (String[]) ctx.get("ResultKeyList"));
		// without the success flag the opening finds nothing
		assertNull(call("UIK010010-init-service", "INSP_STAT", "1").get("InspList"));
	}

	@Test
	public void inspectionApplicationRunsItsCourse() {
		coil("K1B1");
		coil("K1B2");
		// The application sets INSP_STAT 1 and copies each coil's location into TBK01_COIL_INSP.
		call("SaveHotToBJ-service", "CHK", "Y|Y", "OLD_SAMPL_NO", "K1B1|K1B2", "CUR_LOAD_LOC", "A01|A02", "REG_ID", "K1U");
		assertEquals("1", stat("K1B1"));
		assertEquals("A02", value("SELECT CUR_LOAD_LOC FROM TBK01_COIL_INSP WHERE OLD_SAMPL_NO = 'K1B2'"));
		// applying again while the application is open adds nothing
		call("SaveHotToBJ-service", "CHK", "Y", "OLD_SAMPL_NO", "K1B1", "CUR_LOAD_LOC", "A09", "REG_ID", "K1U");
		// Still one row, so the re-application with A09 was ignored.
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM TBK01_COIL_INSP WHERE OLD_SAMPL_NO = 'K1B1'")).longValue());

		call("UpdateHotCoil-service", "CHK", "Y", "OLD_SAMPL_NO", "K1B1", "APPOINT_NOTE", "urgent", "REG_ID", "K1V");
		// APPOINT_NOTE lands in INSP_NOTE and REG_ID in MOD_ID.
		assertEquals("urgent|K1V", value("SELECT INSP_NOTE || '|' || MOD_ID FROM TBK01_COIL_INSP WHERE OLD_SAMPL_NO = 'K1B1'"));

		// BJBack moves 1 to 2 and UpdateHotCoil2 moves 2 back to 1. After a second BJBack,
		// SaveBJBack gives 3 with the new location B07.
		call("BJBack-service", "CHK", "Y", "OLD_SAMPL_NO", "K1B1");
		assertEquals("2", stat("K1B1"));
		call("UpdateHotCoil2-service", "CHK", "Y", "OLD_SAMPL_NO", "K1B1", "REG_ID", "K1V");
		assertEquals("1", stat("K1B1"));
		call("BJBack-service", "CHK", "Y", "OLD_SAMPL_NO", "K1B1");
		call("SaveBJBack-service", "CHK", "Y", "OLD_SAMPL_NO", "K1B1", "CUR_LOAD_LOC", "B07", "REG_ID", "K1V");
		assertEquals("3|B07", value("SELECT INSP_STAT || '|' || CUR_LOAD_LOC FROM TBK01_COIL_INSP WHERE OLD_SAMPL_NO = 'K1B1'"));

		// DeleteBJ2 sets status 0 and keeps the row; DeleteBJ then removes it.
		call("DeleteBJ2-service", "CHK", "Y", "OLD_SAMPL_NO", "K1B2", "REG_ID", "K1V");
		assertEquals("0", stat("K1B2"));
		call("DeleteBJ-service", "CHK", "Y", "OLD_SAMPL_NO", "K1B2");
		assertNull(stat("K1B2"));
		// an empty CHK entry leaves its row untouched
		call("DeleteBJ-service", "CHK", "", "OLD_SAMPL_NO", "K1B1");
		assertEquals("3", stat("K1B1"));
	}

	@Test
	public void specChangeRewritesTheCoil() {
		coil("K1C1");
		// DCS_WTH 1248 is stored apart from COIL_WTH 1250. Empty crack codes are sent as "", and
		// CRK_CD1 and CRK_CD5 keep their values.
		call("SaveSpec-service", "CHK", "Y", "OLD_SAMPL_NO", "K1C1", "COIL_THK", "2.75", "COIL_WTH", "1250", "COIL_LEN", "300",
				"COIL_INDIA", "762", "COIL_OUTDIA", "1800", "DCS_THK", "2.7", "DCS_WTH", "1248", "ACT_WGT", "21000",
				"CUR_LOAD_LOC", "C11", "CRK_CD1", "E1", "CRK_CD2", "", "CRK_CD3", "", "CRK_CD4", "", "CRK_CD5", "E5",
				"REG_ID", "K1U", "SPEC_STL_GRD", "SPHC");
		assertEquals("2.75|1248|21000|C11|E1|E5|SPHC", value("SELECT COIL_THK || '|' || DCS_WTH || '|' || ACT_WGT || '|' || CUR_LOAD_LOC"
				+ " || '|' || CRK_CD1 || '|' || CRK_CD5 || '|' || SPEC_STL_GRD FROM TBH02_COIL_COMM WHERE OLD_SAMPL_NO = 'K1C1'"));
		// a thickness that is no number fails the save, and the coil keeps its values
		try {
			call("SaveSpec-service", "CHK", "Y", "OLD_SAMPL_NO", "K1C1", "COIL_THK", "thick", "COIL_WTH", "1", "COIL_LEN", "1",
					"COIL_INDIA", "1", "COIL_OUTDIA", "1", "DCS_THK", "1", "DCS_WTH", "1", "ACT_WGT", "1", "CUR_LOAD_LOC", "X",
					"CRK_CD1", "", "CRK_CD2", "", "CRK_CD3", "", "CRK_CD4", "", "CRK_CD5", "", "REG_ID", "K1U", "SPEC_STL_GRD", "X");
			fail();
		} catch (PosException expected) {
		}
		// Location C11 is unchanged, so "X" was not written before the failure.
		assertEquals("C11", value("SELECT CUR_LOAD_LOC FROM TBH02_COIL_COMM WHERE OLD_SAMPL_NO = 'K1C1'"));
	}

	@Test
	public void orderReplacementMovesSlabAndCoilToTheNewOrder() throws Exception {
		// Skips the test instead of failing when either order-status service is undefined.
		Assume.assumeTrue("needs the order-status services NIE012070/NIE012080 of nui.E", defined("NIE012070-service") && defined("NIE012080-service"));
		// Slab K1S1 with two coils (23000 and 1000) on K1OLD/01, plus one order line for each of
		// the old and new orders.
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD, SLAB_THK, SLAB_WTH, SLAB_LEN) VALUES ('K1S1', 24000, 'K1OLD', '01', 'RBA', 230, 1250, 10000)",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO, COIL_WGT, ORD_NO, ORD_SEQ) VALUES ('K1C9', 'K1S1', 23000, 'K1OLD', '01')",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO, COIL_WGT, ORD_NO, ORD_SEQ) VALUES ('K1C8', 'K1S1', 1000, 'K1OLD', '01')",
				// the order lines the order-status engine keeps
				"INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, ORD_WGT, WGT_ACVAL_MAX, ORD_PROG_CD, ORD_LINE_STS) VALUES ('K1OLD', '01', 50000, 55000, 'D', '4')",
				"INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, ORD_WGT, WGT_ACVAL_MAX, ORD_PROG_CD, ORD_LINE_STS) VALUES ('K1NEW', '02', 50000, 55000, 'D', '4')");
		// COIL_CNT 2 gives cut rows 01 and 02 for K1C9 and two slab detail rows. It also writes AR
		// order-status rows for both coils and a history row from K1OLD to K1NEW.
		call("K01-OrdRepSave-service", "MAT_NO", "K1S1", "ORD_NO", "K1NEW", "ORD_SEQ", "02", "COIL_CNT", "2", "REG_ID", "K1U");
		assertEquals("K1NEW|02|K1OLD", value("SELECT ORD_NO || '|' || ORD_SEQ || '|' || BF_ORD_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'K1S1'"));
		assertEquals("K1NEW", value("SELECT ORD_NO FROM TBH02_COIL_COMM WHERE COIL_NO = 'K1C9'"));
		assertEquals("01|02", value("SELECT LISTAGG(COIL_CUT_SEQ, '|') WITHIN GROUP (ORDER BY COIL_CUT_SEQ) FROM TBH02_COIL_COMM_D WHERE COIL_NO = 'K1C9'"));
		assertEquals(2L, ((Number) value("SELECT COUNT(*) FROM TBG02_SLAB_COMM_D WHERE SLAB_NO = 'K1S1'")).longValue());
		assertEquals("K1C8,K1C9", value("SELECT LISTAGG(MAT_NO, ',') WITHIN GROUP (ORDER BY MAT_NO) FROM TBE02_ORDSTS WHERE MAT_NO LIKE 'K1%' AND MAT_TYPE = 'AR'"));
		assertEquals("K1NEW|K1OLD", value("SELECT LISTAGG(ORD_NO || '|' || BEF_ORD_NO, ',') FROM TBE02_ORD_HIS WHERE MAT_NO = 'K1S1'"));
		// no coil count: the cut rows go
		call("K01-OrdRepSave-service", "MAT_NO", "K1S1", "ORD_NO", "K1NEW", "ORD_SEQ", "02", "COIL_CNT", "", "REG_ID", "K1U");
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBH02_COIL_COMM_D WHERE COIL_NO = 'K1C9'")).longValue());
	}
}
