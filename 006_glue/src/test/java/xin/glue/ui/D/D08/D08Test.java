/*
 * Checks two D08 services: one changes order fields, and its new delivery date also reaches the
 * mill slab and the coil of the order; the other puts a new slab in the place of a waiting slab of
 * the mill plan.
 */
package xin.glue.ui.D.D08;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Order fields and roll-work slabs (D08, screens UID087777, UID080010).
 */
public class D08Test extends MesTestSupport {

	@Test
	public void orderFieldsGivenAreChanged() {
		// The order exists in the order, mill-detail, mill and coil tables, all linked by D8O1 and
		// 001.
		sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, ORD_PROG_CD, ORD_WGT_MAX) VALUES ('D8O1', '001', 'D', 30)",
				"INSERT INTO TBF02_SPEC_MILL_D (ORD_NO, ORD_SEQ) VALUES ('D8O1', '001')",
				"INSERT INTO TBF02_SPEC_MILL (SLAB_NO, ORD_NO, ORD_SEQ, STATUS_CD) VALUES ('JD8S1', 'D8O1', '001', 'A')",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, ORD_NO, ORD_SEQ, DELV_REQ_DATE) VALUES ('RD8C1', 'D8O1', '001', '20240101')");
		call("UpdateOrderMessage-service", "ORD_NO", "D8O1", "ORD_SEQ", "001", "ORD_PROG_CD", "E", "ORD_WGT_MIN", "10", "ORD_WGT_MAX", "",
				"DEL_TO_DATE", "20240301");
		// the empty maximum is left as it was
		assertEquals("E|10|30|20240301", value("SELECT ORD_PROG_CD || '|' || ORD_WGT_MIN || '|' || ORD_WGT_MAX || '|' || DEL_TO_DATE FROM TBE02_ORD_PRC WHERE ORD_NO = 'D8O1'"));
		// The mill detail row takes the new minimum weight too.
		assertEquals("10", value("SELECT TO_CHAR(ORD_WGT_MIN) FROM TBF02_SPEC_MILL_D WHERE ORD_NO = 'D8O1'"));
		// Both the slab and the coil of the order are expected with DEL_TO_DATE 20240301.
		assertEquals("20240301|20240301", value("SELECT M.DELV_REQ_DATE || '|' || C.DELV_REQ_DATE FROM TBF02_SPEC_MILL M, TBH02_COIL_COMM C WHERE M.SLAB_NO = 'JD8S1' AND C.COIL_NO = 'RD8C1'"));
	}

	@Test
	public void slabTakesThePlaceOfAWaitingSlab() {
		sql("INSERT INTO TBF02_SPEC_MILL (SLAB_NO, STATUS_CD) VALUES ('JD8S2', 'A')", "INSERT INTO TBF02_SPEC_MILL (SLAB_NO, STATUS_CD) VALUES ('JD8S3', 'B')");
		// JD8S4 is to take the place of JD8S2, which waits with status A.
		PosContext ctx = call("UpdateRollWorkSlabByTianShi-service", "slabNo1", "JD8S2", "slabNo2", "JD8S4", "REG_ID", "D8U");
		assertEquals("Y", ctx.get("AYY"));
		assertArrayEquals(new String[] { "AYY" }, (String[]) ctx.get("ResultKeyList"));
		// The new slab is expected in the plan with status A.
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM TBF02_SPEC_MILL WHERE SLAB_NO = 'JD8S4' AND STATUS_CD = 'A'")).longValue());
		// a slab already in the plan does not take it
		ctx = call("UpdateRollWorkSlabByTianShi-service", "slabNo1", "JD8S4", "slabNo2", "JD8S3");
		// The refusal comes back as the AYY text, not as an exception.
		assertEquals("slab JD8S3 is already in the mill plan", ctx.get("AYY"));
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM TBF02_SPEC_MILL WHERE SLAB_NO = 'JD8S4'")).longValue());
	}
}
