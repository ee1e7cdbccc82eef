/*
 * Runs the jobs of the order-status engine through their services against the database. Each test
 * seeds its own orders and materials, keyed with the prefix E1, or with a fixed order number that
 * it deletes first. An NIE012070 change is recorded in TBE02_ORDSTS with PRC_YN set to N, and the
 * NIE012080 run then posts pending changes to their orders, setting PRC_YN to Y, or to E when
 * posting fails. Results are read back from TBE02_ORD_PRC and from the per-process rows in
 * TBE02_ORD_PRC_DET, which det formats as five weights. The process row is keyed by the first two
 * letters of the progress code, so JBA is counted under JB and RAB under RA.
 */
package xin.glue.nui.E.E01;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.component.PosComponentFactory;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.MesTestSupport;

/**
 * The order-status engine (E01), each job run from its service on orders and materials of its own
 * (keys E1...).
 */
public class E01Test extends MesTestSupport {

	/** An NIE012070 message as its senders fill it. */
	private static PosMessage change(String befOrdNo, String befOrdSeq, String ordNo, String ordSeq, String befProg, String prog,
			String matType, String matNo, long wgt) {
		// Fields a change does not concern are set to empty strings, not left out. REG_ID E1U is
		// what the tests later read back from the recorded row.
		PosMessage m = new PosMESMessageImpl();
		m.setTCID("NIE012070");
		m.setObject("MSG_ID", "NIE012070");
		m.setObject("BEF_ORD_NO", befOrdNo);
		m.setObject("BEF_ORD_SEQ", befOrdSeq);
		m.setObject("ORD_NO", ordNo);
		m.setObject("ORD_SEQ", ordSeq);
		m.setObject("BEF_PROG_CD", befProg);
		m.setObject("PROG_CD", prog);
		m.setObject("MAT_TYPE", matType);
		m.setObject("MAT_NO", matNo);
		// new BigDecimal(long) is exact, with scale 0.
		m.setObject("WGT", new BigDecimal(wgt));
		m.setObject("PGMID", "E01Test");
		m.setObject("REG_ID", "E1U");
		return m;
	}

	/** Sends the message as the senders do: the TC built by component 1, then the sub-controller. */
	private static PosContext send(PosMessage m) {
		PosContext ctx = new PosContext();
		ctx.setMessage(m);
		PosComponentFactory.getInstance().getComponent(1).processComponent(ctx);
		// The service name is derived from the TC id, so NIE012070 goes to "NIE012070-service".
		ctx.put("ServiceName", m.getTCID() + "-service");
		PosBizProvider.getController().doAction(ctx);
		return ctx;
	}

	private static void order(String ordNo, long wgt) {
		// Each seeded order has sequence 001, progress code D and a zero maximum actual weight.
		// The values are pasted into the SQL text, so order numbers must not contain quotes.
		sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, STL_GRD, ORD_WGT, WGT_ACVAL_MAX, ORD_PROG_CD) VALUES ('" + ordNo + "', '001', 'Q235', " + wgt + ", 0, 'D')");
	}

	private static Map<String, Object> orderRow(String ordNo) {
		// Throws IndexOutOfBoundsException when the order has no row.
		return rows("SELECT * FROM TBE02_ORD_PRC WHERE ORD_NO = ? AND ORD_SEQ = '001'", ordNo).get(0);
	}

	/** "TOT/INS/WRK/EST/END" of a process row, or null. */
	private static Object det(String ordNo, String proc) {
		// The weights are joined with Oracle's || operator. For example, "30000/30000/0/0/0" is a
		// total of 30000, all of it ordered in.
		return value("SELECT TOT_WGT || '/' || INS_WGT || '/' || WRK_WGT || '/' || EST_WGT || '/' || END_WGT FROM TBE02_ORD_PRC_DET WHERE ORD_NO = ? AND ORD_SEQ = '001' AND PROC_CD = ?", ordNo, proc);
	}

	private static String today() {
		// Today's date is used because the job stamps MILL_PROD_END_DATE with the current day.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	@Test
	public void chargeChangeIsRecordedThenPostedToItsOrders() {
		order("E1O0000001", 50000);
		// The three progress codes are inserted only when missing, so repeated runs against the
		// same database do not create duplicates.
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) SELECT 'E01001', C, C FROM (SELECT 'JBA' C FROM DUAL UNION ALL SELECT 'JBB' FROM DUAL UNION ALL SELECT 'JBF' FROM DUAL) X "
				+ "WHERE NOT EXISTS (SELECT 1 FROM TBZ00_COMMCD WHERE LG_CD = 'E01001' AND SM_CD = X.C)",
				"INSERT INTO TBF01_SPEC_CHARGE (CHARGE_MANA_NO, CUR_PROG_CD) VALUES ('E1CH01', 'JBA')",
				"INSERT INTO TBF01_SPEC_SLAB (CHARGE_MANA_NO, SLAB_MANA_NO, SLAB_WGT, ORD_NO, ORD_SEQ) VALUES ('E1CH01', 'E1CH01010', 20000, 'E1O0000001', '001')",
				"INSERT INTO TBF01_SPEC_SLAB (CHARGE_MANA_NO, SLAB_MANA_NO, SLAB_WGT, ORD_NO, ORD_SEQ) VALUES ('E1CH01', 'E1CH01020', 10000, 'E1O0000001', '001')");
		// the change arrives as a telegram: its TC is parsed by the layout
		PosContext msg = new PosContext();
		msg.setMessage(change("", "", "", "", "", "JBA", "CH", "E1CH01", 30000));
		// The TC is built by component 1 and then sent as raw text, so the layout has to parse it
		// back into fields.
		PosComponentFactory.getInstance().getComponent(1).processComponent(msg);
		telegram(msg.getMessage().getTC());
		Map<String, Object> sts = rows("SELECT * FROM TBE02_ORDSTS WHERE MAT_NO = 'E1CH01'").get(0);
		assertEquals("JBA|CH|N|E1U", sts.get("PROG_CD") + "|" + sts.get("MAT_TYPE") + "|" + sts.get("PRC_YN") + "|" + sts.get("REG_ID"));
		// compareTo ignores scale, so 30000 and 30000.00 are equal.
		assertEquals(0, new BigDecimal(30000).compareTo((BigDecimal) sts.get("WGT")));

		telegram("NIE012080 ");
		assertEquals("Y", value("SELECT PRC_YN FROM TBE02_ORDSTS WHERE MAT_NO = 'E1CH01'"));
		// the charge's slabs of the order are at JBA: ordered in (INS)
		assertEquals("30000/30000/0/0/0", det("E1O0000001", "JB"));
		Map<String, Object> ord = orderRow("E1O0000001");
		// Remaining weight is the order weight minus the posted weight: 50000 - 30000 = 20000.
		assertEquals("E|30000|20000", ord.get("ORD_PROG_CD") + "|" + ord.get("ORD_PRC_WGT") + "|" + ord.get("ORD_REM_WGT"));

		// a change without material type is refused and leaves nothing
		PosMessage bad = change("", "", "", "", "", "JBA", "", "E1CH02", 1);
		try {
			// The missing MAT_TYPE makes the service throw PosException, and no row is recorded
			// for E1CH02.
			send(bad);
			fail();
		} catch (PosException expected) {
		}
		assertNull(value("SELECT OCC_SEQ FROM TBE02_ORDSTS WHERE MAT_NO = 'E1CH02'"));
	}

	@Test
	public void slabChangeIsPostedAndAReturnedSlabIsNotRecorded() {
		order("E1O0000002", 24000);
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD, BEF_PROG_CD) VALUES ('E1S0000201', 24000, 'E1O0000002', '001', 'RAB', 'JJB')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD, SLAB_RT) VALUES ('E1S0000202', 9000, 'E1O0000002', '001', 'RAB', 'Z')");
		send(change("", "", "E1O0000002", "001", "JJB", "RAB", "TM", "E1S0000201", 24000));
		// a returned slab (route Z) is not recorded
		send(change("", "", "E1O0000002", "001", "JJB", "RAB", "TM", "E1S0000202", 9000));
		assertNull(value("SELECT OCC_SEQ FROM TBE02_ORDSTS WHERE MAT_NO = 'E1S0000202'"));

		PosMessage run = new PosMESMessageImpl();
		run.setTCID("NIE012080");
		run.setObject("MSG_ID", "NIE012080");
		// The run message is built directly, without component 1.
		run.setObject("AA", null);
		send(run);
		// both slabs of the order are in work at RAB (the returned one too, as a material of the order)
		assertEquals("33000/0/33000/0/0", det("E1O0000002", "RA"));
		assertEquals("E", orderRow("E1O0000002").get("ORD_PROG_CD"));
		assertEquals("Y", value("SELECT PRC_YN FROM TBE02_ORDSTS WHERE MAT_NO = 'E1S0000201'"));
	}

	@Test
	public void coilMovedToAnotherOrderRecalculatesTheOldOrder() {
		order("E1O0000003", 12000);
		order("E1O0000004", 12000);
		// The old order starts with 12000 ended at SF, and that row must go once the coil moves.
		sql("INSERT INTO TBE02_ORD_PRC_DET (ORD_NO, ORD_SEQ, PROC_CD, TOT_WGT, INS_WGT, WRK_WGT, EST_WGT, END_WGT) VALUES ('E1O0000003', '001', 'SF', 12000, 0, 0, 0, 12000)",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, COIL_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD, TRNF_DTIME) VALUES ('E1C0000401', 12000, 'E1O0000004', '001', 'SFF', '20240105083000')",
				"INSERT INTO TBH02_COIL_COMM_D (COIL_NO, COIL_CUT_SEQ, COIL_WGT, ORD_NO, ORD_SEQ) VALUES ('E1C0000401', '01', 7000, 'E1O0000004', '001')",
				"INSERT INTO TBH02_COIL_COMM_D (COIL_NO, COIL_CUT_SEQ, COIL_WGT, ORD_NO, ORD_SEQ) VALUES ('E1C0000401', '02', 5000, 'E1O0000003', '001')");
		send(change("E1O0000003", "001", "E1O0000004", "001", "SFF", "SFF", "AR", "E1C0000401", 12000));
		telegram("NIE012080 ");
		// the old order is recalculated from its materials: it has none left
		assertNull(det("E1O0000003", "SF"));
		Map<String, Object> old = orderRow("E1O0000003");
		// Nothing is shipped any more, so the remaining weight is back to the full order weight of
		// 12000.
		assertEquals("D|0|12000", old.get("ORD_PROG_CD") + "|" + old.get("SHIP_END_WGT") + "|" + old.get("ORD_REM_WGT"));
		// the new order counts the coil by its pieces at the packing code SFF
		assertEquals("7000/0/0/0/7000", det("E1O0000004", "SF"));
		assertEquals("E", orderRow("E1O0000004").get("ORD_PROG_CD"));
	}

	@Test
	public void tcGeneratorRecalculatesItsOrderAndAnUnknownOrderFails() {
		// The order number is fixed, so rows from an earlier run are deleted first.
		sql("DELETE FROM TBE02_ORD_PRC_DET WHERE ORD_NO = '990000000001'", "DELETE FROM TBE02_ORD_PRC WHERE ORD_NO = '990000000001'",
				"DELETE FROM TBH02_COIL_COMM WHERE ORD_NO = '990000000001'");
		sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, STL_GRD, ORD_WGT, WGT_ACVAL_MAX, ORD_PROG_CD) VALUES ('990000000001', '001', 'Q235', 20000, 0, 'D')",
				"INSERT INTO TBE02_ORD_PRC_DET (ORD_NO, ORD_SEQ, PROC_CD, TOT_WGT, INS_WGT, WRK_WGT, EST_WGT, END_WGT) VALUES ('990000000001', '001', 'RA', 9, 9, 0, 0, 0)",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, COIL_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD, TRNF_DTIME) VALUES ('E1C0000901', 20000, '990000000001', '001', 'SGF', '20240210120000')");
		TcGenerator.main(new String[0]);
		// the stale RA row goes, the shipped coil counts as hot-rolled and shipped by the mill
		assertNull(det("990000000001", "RA"));
		assertEquals("20000/0/0/0/20000", det("990000000001", "SG"));
		Map<String, Object> ord = orderRow("990000000001");
		// The generator stamps its own fixed program id and user id, together with today's date.
		assertEquals("12345678901234567890|1234567890|20000|" + today(), ord.get("MOD_PGM_ID") + "|" + ord.get("MOD_ID") + "|" + ord.get("HOT_ROLL_END_WGT") + "|" + ord.get("MILL_PROD_END_DATE"));

		try {
			// An NIE012100 recalculation of an order that has no row throws PosException.
			telegram("NIE012100E1O0000009001E01Test              E1U       ");
			fail();
		} catch (PosException expected) {
		}
		// a coil change whose order can't be recalculated (a coil without an order) is marked as failed
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, COIL_WGT, CUR_PROG_CD) VALUES ('E1C0000909', 1000, 'SFF')");
		// The coil has no order, so posting its change fails and marks the row E instead of Y.
		send(change("", "", "", "", "", "SFF", "AR", "E1C0000909", 1000));
		telegram("NIE012080 ");
		assertEquals("E", value("SELECT PRC_YN FROM TBE02_ORDSTS WHERE MAT_NO = 'E1C0000909'"));
	}

	@Test
	public void screenRecalculatesTheListedAndTheCheckedOrders() {
		order("E1O0000005", 8000);
		order("E1O0000006", 8000);
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD) VALUES ('E1S0000501', 8000, 'E1O0000005', '001', 'RBB')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, ORD_NO, ORD_SEQ, CUR_PROG_CD) VALUES ('E1S0000601', 8000, 'E1O0000006', '001', 'RBB')");
		call("NIE012010-service", "ORD_NO", "E1O0000005", "REG_ID", "E1V");
		assertEquals("8000/0/8000/0/0", det("E1O0000005", "RB"));
		// MOD_ID comes from the REG_ID passed in, and MOD_PGM_ID is the screen id.
		assertEquals("E1V|UIE012010", orderRow("E1O0000005").get("MOD_ID") + "|" + orderRow("E1O0000005").get("MOD_PGM_ID"));
		// a list that finds nothing recalculates nothing
		call("NIE012010-service", "ORD_NO", "E1O0000099", "REG_ID", "E1V");

		// only the checked line
		call("NIE012020-service", "ORD_NO", "E1O0000006|E1O0000005", "ORD_SEQ", "001|001", "CHK", "Y|N", "REG_ID", "E1W");
		assertEquals("8000/0/8000/0/0", det("E1O0000006", "RB"));
		assertEquals("E1W", orderRow("E1O0000006").get("MOD_ID"));
		// The unchecked order keeps the modifier from the earlier list call.
		assertEquals("E1V", orderRow("E1O0000005").get("MOD_ID"));
	}
}
