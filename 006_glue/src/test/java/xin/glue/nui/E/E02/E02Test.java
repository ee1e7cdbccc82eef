/*
 * Checks that NIE021020-service takes pipe-separated parameters, one entry per row, and detaches
 * each slab or coil from the order its row names, writing order history. A material whose current
 * order differs from the row's order is left alone. A call with no rows must simply not fail.
 */
package xin.glue.nui.E.E02;

import static org.junit.Assert.*;

import org.junit.Test;

import xin.glue.MesTestSupport;

/**
 * Instruction cancel (E02) with the cancel of each row, NIE031050 (keys E2...).
 */
public class E02Test extends MesTestSupport {

	@Test
	public void cancelledRowsLeaveTheirOrder() {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, ORD_FL) VALUES ('E2S01', 20000, 'E2O1', '001', '1')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, ORD_FL) VALUES ('E2S02', 20000, 'E2O9', '001', '1')",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, COIL_WGT, ORD_NO, ORD_SEQ, ORD_FL) VALUES ('E2C01', 19000, 'E2O1', '002', '1')");
		// the second row names a slab of another order: it stays
		call("NIE021020-service", "rowStatus", "u|u|u", "ORD_NO", "E2O1|E2O1|E2O1", "ORD_SEQ", "001|001|002",
				"MAT_NO", "E2S01|E2S02|E2C01", "NONORD_CAUSE_CD", "N3", "REG_ID", "E2U");
		// The cancelled slab loses ORD_NO, keeps the old order in BF_ORD_NO, gets ORD_FL 2, and
		// records the cause and REG_ID (in EMP_ID).
		assertEquals("null|E2O1|2|N3|E2U", value("SELECT NVL(ORD_NO, 'null') || '|' || BF_ORD_NO || '|' || ORD_FL || '|' || NONORD_CAUSE_CD || '|' || EMP_ID FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'E2S01'"));
		assertEquals("E2O9|1", value("SELECT ORD_NO || '|' || ORD_FL FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'E2S02'"));
		assertEquals("null|E2O1|002|N3", value("SELECT NVL(ORD_NO, 'null') || '|' || BF_ORD_NO || '|' || BF_ORD_SEQ || '|' || NONORD_CAUSE_CD FROM TBH02_COIL_COMM WHERE COIL_NO = 'E2C01'"));
		// Only two history rows are expected, none for E2S02. Sorted by MAT_NO descending, E2S01
		// precedes E2C01: the slab as TM, the coil as AR.
		assertEquals("C|E2O1|TM,C|E2O1|AR", value("SELECT LISTAGG(HIS_KIND || '|' || BEF_ORD_NO || '|' || MAT_TYPE, ',') WITHIN GROUP (ORDER BY MAT_NO DESC) FROM TBE02_ORD_HIS WHERE MAT_NO IN ('E2S01', 'E2S02', 'E2C01')"));
		// no rows: nothing to cancel
		call("NIE021020-service", "NONORD_CAUSE_CD", "N3", "REG_ID", "E2U");
	}
}
