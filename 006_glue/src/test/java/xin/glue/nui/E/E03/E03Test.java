package xin.glue.nui.E.E03;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Result report of materials to orders (E03), each screen activity run from its service on orders
 * and materials of its own (keys E3...).
 */
public class E03Test extends MesTestSupport {

	private static void order(String ordNo, String grd, long wgt) {
		sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, STL_GRD, ORD_WGT, WGT_ACVAL_MAX, ORD_PROG_CD) VALUES ('" + ordNo + "', '001', '" + grd + "', " + wgt + ", 0, 'D')");
	}

	/**
	 * Each slab weighs 24000 and is at progress RAB, coming from JJB.
	 */
	private static void slab(String slabNo, String ordNo, String grd) {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, ORD_FL, STL_GRD, CUR_PROG_CD, BEF_PROG_CD) VALUES ('" + slabNo + "', 24000, '" + ordNo + "', '001', '1', '" + grd + "', 'RAB', 'JJB')");
	}

	/** The job NIE031000 of plant R and its steps 1 to 3. */
	private static void job(String job, String df, String dp, String qp) {
		// The values are positional: plant, main program, job status, then 'E3'. MERGE overwrites
		// the row, so each call sets a new state of the same job.
		sql("MERGE INTO TBE05_JOB KEY (PLT, MAIN_PGMID) VALUES ('R', 'NIE031000', '" + job + "', 'E3', NULL)");
		String[] st = { df, dp, qp };
		for (int i = 0; i < 3; i++) {
			// Steps 1 to 3 take df, dp and qp in that order.
			sql("MERGE INTO TBE05_JOB_DET KEY (PLT, MAIN_PGMID, SEQ) VALUES ('R', 'NIE031000', " + (i + 1) + ", NULL, '" + st[i] + "', NULL)");
		}
	}

	private static String slabOrd(String slabNo) {
		// A null BF_ORD_NO shows as nothing after the bar, as in "E3O5|".
		return (String) value("SELECT ORD_NO || '|' || BF_ORD_NO FROM TBG02_SLAB_COMM WHERE SLAB_NO = ?", slabNo);
	}

	@Test
	public void orderReplacementMovesTheSlabAndItsCoil() {
		order("E3O1", "Q235", 24000);
		order("E3O2", "Q235", 24000);
		slab("E3S01", "E3O1", "Q235");
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO, COIL_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD) VALUES ('E3C01', 'E3S01', 23000, 'E3O1', '001', 'RCB')",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO, COIL_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD) VALUES ('E3C02', 'E3S01', 1000, 'E3O1', '001', 'RCB')");
		// COIL_CNT 2 makes the coil cuts 01 and 02.
		call("E03-OrdRepSave-service", "MAT_NO", "E3S01", "ORD_NO", "E3O2", "ORD_SEQ", "001", "COIL_CNT", "2", "REG_ID", "E3U");
		assertEquals("E3O2|E3O1", slabOrd("E3S01"));
		assertEquals("E3O2|E3O1|E3U", value("SELECT ORD_NO || '|' || BF_ORD_NO || '|' || MOD_EMP_ID FROM TBH02_COIL_COMM WHERE COIL_NO = 'E3C01'"));
		assertEquals("01|02", value("SELECT LISTAGG(COIL_CUT_SEQ, '|') WITHIN GROUP (ORDER BY COIL_CUT_SEQ) FROM TBH02_COIL_COMM_D WHERE COIL_NO = 'E3C01'"));
		// each cut once, in the new order: two of the slab, two of each coil
		assertEquals("2|E3O2,E3O2,E3O2,E3O2", value("SELECT (SELECT COUNT(*) FROM TBG02_SLAB_COMM_D WHERE SLAB_NO = 'E3S01') || '|' || LISTAGG(ORD_NO, ',') FROM TBH02_COIL_COMM_D WHERE COIL_NO LIKE 'E3C0_'"));
		assertEquals("R|E3O2|E3O1|AR", value("SELECT HIS_KIND || '|' || ORD_NO || '|' || BEF_ORD_NO || '|' || MAT_TYPE FROM TBE02_ORD_HIS WHERE MAT_NO = 'E3C01'"));
		// the coil was reported to the order-status engine and posted to its new order
		assertEquals("AR|E3O1|E3O2|Y", value("SELECT MAT_TYPE || '|' || BEF_ORD_NO || '|' || ORD_NO || '|' || PRC_YN FROM TBE02_ORDSTS WHERE MAT_NO = 'E3C01'"));
		// The new order's RC work weight is 23000 + 1000 = 24000, the two coils of the slab.
		assertEquals(24000L, ((Number) value("SELECT WRK_WGT FROM TBE02_ORD_PRC_DET WHERE ORD_NO = 'E3O2' AND PROC_CD = 'RC'")).longValue());
		// an unknown slab changes nothing
		call("E03-OrdRepSave-service", "MAT_NO", "E3S99", "ORD_NO", "E3O1", "ORD_SEQ", "001", "COIL_CNT", "", "REG_ID", "E3U");
		// The unknown slab left the earlier replacement as it was.
		assertEquals("E3O2|E3O1", slabOrd("E3S01"));

		// the variant without the order-status report writes a report line per material
		order("E3O3", "Q235", 24000);
		slab("E3S02", "E3O1", "Q235");
		call("OrdRepSave2-service", "MAT_NO", "E3S02", "ORD_NO", "E3O3", "ORD_SEQ", "001", "REG_ID", "E3U");
		assertEquals("E3O3|E3O1", slabOrd("E3S02"));
		assertEquals("E3O3|R|E3U", value("SELECT ORD_NO || '|' || DSP_STAT || '|' || REG_ID FROM TBE03_REP_DSP WHERE MAT_NO = 'E3S02'"));
		// This variant writes no order-status row.
		assertNull(value("SELECT OCC_SEQ FROM TBE02_ORDSTS WHERE MAT_NO = 'E3S02'"));
	}

	@Test
	public void materialServesAnOrderUnlessGradeOrWeightForbid() {
		order("E3O4", "Q235", 30000);
		order("E3O5", "Q235", 30000);
		slab("JE3S04", "E3O5", "Q235");
		call("OrdRepSaveZD-service", "R_MAT_NO", "JE3S04", "R_ORD_NO", "E3O4", "R_ORD_SEQ", "001", "SIGN_STL", "N", "SIGN_CHEN_FEN", "N",
				"SING_CAIZHI", "N", "SIGN_QIANGZHI", "N", "P_REG_ID", "E3U");
		assertEquals("E3O4|E3O5", slabOrd("JE3S04"));
		// The 24000 of the slab is counted in TOT_WGT and WRK_WGT of the RA step only.
		assertEquals("24000/0/24000/0/0", value("SELECT TOT_WGT || '/' || INS_WGT || '/' || WRK_WGT || '/' || EST_WGT || '/' || END_WGT FROM TBE02_ORD_PRC_DET WHERE ORD_NO = 'E3O4' AND PROC_CD = 'RA'"));

		// another steel grade without its sign is refused
		slab("JE3S05", "E3O5", "Q345");
		try {
			call("OrdRepSaveZD-service", "R_MAT_NO", "JE3S05", "R_ORD_NO", "E3O4", "R_ORD_SEQ", "001", "SIGN_STL", "N", "SIGN_CHEN_FEN", "N",
					"SING_CAIZHI", "N", "SIGN_QIANGZHI", "N", "P_REG_ID", "E3U");
			fail();
		} catch (PosException expected) {
		}
		// The refused save left the slab on its old order, with no BF_ORD_NO.
		assertEquals("E3O5|", slabOrd("JE3S05"));
		// with the sign it serves, but the order is then over its weight: all is taken back
		try {
			call("OrdRepSaveZD-service", "R_MAT_NO", "JE3S05", "R_ORD_NO", "E3O4", "R_ORD_SEQ", "001", "SIGN_STL", "Y", "SIGN_CHEN_FEN", "N",
					"SING_CAIZHI", "N", "SIGN_QIANGZHI", "N", "P_REG_ID", "E3U");
			fail();
		} catch (PosException e) {
			// The weight refusal names the order that would be over its weight.
			assertTrue(e.getMessage(), e.getMessage().contains("E3O4"));
		}
		// The grade passed but the weight did not, and nothing of the save remains.
		assertEquals("E3O5|", slabOrd("JE3S05"));
	}

	@Test
	public void severalMaterialsServeAnOrder() {
		order("E3O6", "Q235", 60000);
		order("E3O7", "Q235", 60000);
		slab("JE3S06", "E3O7", "Q235");
		slab("JE3S07", "E3O7", "Q235");
		call("RepSaveQZ-service", "rowStatus", "u|u", "DSP_NO", "JE3S06|JE3S07", "R_ORD_NO", "E3O6", "R_ORD_SEQ", "001", "SIGN_STL", "N",
				"SIGN_CHEN_FEN", "N", "SING_CAIZHI", "N", "SIGN_QIANGZHI", "N", "P_REG_ID", "");
		assertEquals("E3O6|E3O7", slabOrd("JE3S06"));
		assertEquals("E3O6|E3O7", slabOrd("JE3S07"));
		// An empty P_REG_ID is stored as " no user ", spaces included.
		assertEquals(" no user ", value("SELECT REG_ID FROM TBE02_ORDSTS WHERE MAT_NO = 'JE3S07'"));
		// an unknown material stops the save with the procedure's message
		try {
			call("RepSaveQZ-service", "rowStatus", "u", "DSP_NO", "JE3S98", "R_ORD_NO", "E3O6", "R_ORD_SEQ", "001", "SIGN_STL", "N",
					"SIGN_CHEN_FEN", "N", "SING_CAIZHI", "N", "SIGN_QIANGZHI", "N", "P_REG_ID", "E3U");
			fail();
		} catch (PosException e) {
			// The procedure's message is passed through unchanged.
			assertEquals("material JE3S98 not found", e.getMessage());
		}
	}

	@Test
	public void reportRunsThroughItsSteps() {
		for (String c : new String[] { "E3C11", "E3C12", "E3C13" }) {
			// Three coils of 6000 each, against an order that still needs 10000.
			sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, COIL_WGT, ORD_NO, ORD_SEQ) VALUES ('" + c + "', 6000, 'E3O11', '001')");
		}
		sql("INSERT INTO TBE03_REP_ORD (ORD_NO, ORD_SEQ, REP_REM_WGT, REP_SEQ) VALUES ('E3O11', '001', 10000, 0)");

		// step 1 (job ended): materials are selected, each once
		job("C", "A", "A", "A");
		// E3C11 is selected twice but gets only one row.
		for (String c : new String[] { "E3C11", "E3C12", "E3C13", "E3C11" }) {
			call("RepSelectSave-service", "MAT_NO", c, "REG_ID", "E3U");
		}
		assertEquals(3L, ((Number) value("SELECT COUNT(*) FROM TBE03_REP_MAT WHERE ORD_NO = 'E3O11'")).longValue());

		// step 2 is refused while the job is not running
		PosContext ctx = call("RepMatSave-service", "REP_ORD_NO", "E3O11", "REG_ID", "E3U");
		// The refusal comes back as the only result, with Allowed "False", and writes no line.
		assertEquals("False", ((Map<?, ?>) ctx.get("ListResult_0")).get("Allowed"));
		assertArrayEquals(new String[] { "ListResult_0" }, (String[]) ctx.get("ResultKeyList"));
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBE03_REP_DSP WHERE ORD_NO = 'E3O11'")).longValue());
		// running, DF ended: the order takes materials until its 10000 are covered
		job("B", "C", "A", "A");
		call("RepMatSave-service", "REP_ORD_NO", "E3O11", "REG_ID", "E3U");
		// E3C11 brings the remainder to 4000 and E3C12 brings it to -2000. Each line takes one
		// whole coil, and the order stops once covered.
		assertEquals("1:E3C11,2:E3C12", value("SELECT LISTAGG(DSP_SEQ || ':' || MAT_NO, ',') WITHIN GROUP (ORDER BY DSP_SEQ) FROM TBE03_REP_DSP WHERE ORD_NO = 'E3O11' AND DSP_STAT = 'R'"));
		// The coil not taken stays among the selected materials.
		assertEquals("E3C13", value("SELECT LISTAGG(MAT_NO, ',') FROM TBE03_REP_MAT WHERE ORD_NO = 'E3O11'"));
		// The remainder is 10000 - 6000 - 6000 = -2000, and REP_SEQ counts the two lines.
		assertEquals("-2000|2", value("SELECT REP_REM_WGT || '|' || REP_SEQ FROM TBE03_REP_ORD WHERE ORD_NO = 'E3O11'"));

		// step 3 (DP ended): the pieces entered at the HMI
		job("B", "C", "C", "A");
		// "|" separates the rows and "," the pieces of a row: E3C11 is 3000 and 3000, E3C12 is
		// 6000.
		call("HMIRepSave-service", "ORD_NO", "E3O11|E3O11", "ORD_SEQ", "001|001", "MAT_NO", "E3C11|E3C12", "CUT_CNT", "3000,3000|6000", "REG_ID", "E3U");
		assertEquals("01:E3C11:3000,02:E3C11:3000,03:E3C12:6000", value("SELECT LISTAGG(CUT_SEQ || ':' || MAT_NO || ':' || UNIT_WGT, ',') WITHIN GROUP (ORDER BY CUT_SEQ) FROM TBE03_REP_DSP WHERE ORD_NO = 'E3O11' AND DSP_STAT = 'H'"));
		// The reported weight is 3000 + 3000 + 6000 = 12000.
		assertEquals(12000L, ((Number) value("SELECT REP_WGT FROM TBE03_REP_ORD WHERE ORD_NO = 'E3O11'")).longValue());
		// After the entry, step 3 stands at B.
		assertEquals("B", value("SELECT PRC_STS FROM TBE05_JOB_DET WHERE PLT = 'R' AND MAIN_PGMID = 'NIE031000' AND SEQ = 3"));
		// no rows: nothing entered
		call("HMIRepSave-service", "REG_ID", "E3U");

		// a material is taken back: its line and pieces go, its weights return, it waits again
		call("HMIRepDelete-service", "rowStatus", "d", "MAT_NO", "E3C11", "REG_ID", "E3U");
		assertEquals("E3C12", value("SELECT LISTAGG(DISTINCT MAT_NO, ',') FROM TBE03_REP_DSP WHERE ORD_NO = 'E3O11'"));
		// Taking back E3C11's 6000 gives a remainder of -2000 + 6000 = 4000 and a reported weight
		// of 12000 - 6000 = 6000.
		assertEquals("4000|6000", value("SELECT REP_REM_WGT || '|' || REP_WGT FROM TBE03_REP_ORD WHERE ORD_NO = 'E3O11'"));
		// E3C11 waits again next to the coil that was never taken.
		assertEquals("E3C11,E3C13", value("SELECT LISTAGG(MAT_NO, ',') WITHIN GROUP (ORDER BY MAT_NO) FROM TBE03_REP_MAT WHERE ORD_NO = 'E3O11'"));
		// while DP waits, nothing is taken back
		job("B", "C", "A", "A");
		call("HMIRepDelete-service", "rowStatus", "d", "MAT_NO", "E3C12", "REG_ID", "E3U");
		// E3C12 keeps its line and its one piece.
		assertEquals(2L, ((Number) value("SELECT COUNT(*) FROM TBE03_REP_DSP WHERE MAT_NO = 'E3C12'")).longValue());
	}
}
