package xin.glue.ui.E;

import static org.junit.Assert.*;

import org.junit.Test;

import xin.glue.MesTestSupport;

/**
 * Order lines in the plan (screen UIE021010), run from its service on orders of its own (keys EU...).
 */
public class ETest extends MesTestSupport {

	@Test
	public void gridRowsTakeTheirGroupAndLeaveOrEnterThePlan() {
		// Three orders of weight 9000 in progress D, with no line status.
		for (String o : new String[] { "EUO1", "EUO2", "EUO3" }) {
			sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, STL_GRD, ORD_WGT, WGT_ACVAL_MAX, ORD_PROG_CD) VALUES ('" + o + "', '001', 'Q235', 9000, 0, 'D')");
		}
		// One slab of 5000 on EUO1, so the recalculated ORD_PRC_WGT of EUO1 is 5000.
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD) VALUES ('JEUS01', 5000, 'EUO1', '001', 'RBB')");
		// CHK N takes a row out of the plan (status 0, progress E). CHK Y with group 4 sets status
		// 4. CHK Y with group 1 leaves the status empty.
		call("E-PosGridSave-service", "rowStatus", "u|u|u", "ORD_NO", "EUO1|EUO2|EUO3", "ORD_SEQ", "001|001|001",
				"CHK", "N|Y|Y", "PROD_END_GP", "|4|1", "REG_ID", "EUU");
		// out of the plan, recalculated by NIE021010
		assertEquals("0|E|5000|UIE021010|EUU", value("SELECT ORD_LINE_STS || '|' || ORD_PROG_CD || '|' || ORD_PRC_WGT || '|' || MOD_PGM_ID || '|' || MOD_ID FROM TBE02_ORD_PRC WHERE ORD_NO = 'EUO1'"));
		assertEquals("4|4|EUU", value("SELECT ORD_LINE_STS || '|' || PROD_END_GP || '|' || MOD_ID FROM TBE02_ORD_PRC WHERE ORD_NO = 'EUO2'"));
		assertEquals("x|1", value("SELECT NVL(ORD_LINE_STS, 'x') || '|' || PROD_END_GP FROM TBE02_ORD_PRC WHERE ORD_NO = 'EUO3'"));
		// no rows: nothing saved
		call("E-PosGridSave-service", "CHK", "N", "ORD_NO", "EUO3", "ORD_SEQ", "001", "REG_ID", "EUU");
		assertEquals("x", value("SELECT NVL(ORD_LINE_STS, 'x') FROM TBE02_ORD_PRC WHERE ORD_NO = 'EUO3'"));
	}
}
