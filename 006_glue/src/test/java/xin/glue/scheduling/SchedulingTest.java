/*
 * Runs XinParseTask with the three task names of TASKS over the G_RECV_DATA, H_RECV_DATA and
 * C_RECV_DATA receive tables and checks each row's PROC_STS afterwards. C marks a row that was
 * handled, E one without a telegram id and U a lab result set aside. The NIT060990 rows show their
 * effect through L2_SEND_YN of TBT02_CHARGE_INS.
 */
package xin.glue.scheduling;

import static org.junit.Assert.*;

import org.junit.Test;

import xin.glue.MesTestSupport;

public class SchedulingTest extends MesTestSupport {

	/**
	 * All three tasks are named in one comma-separated string, so each test runs every reader in
	 * one pass.
	 */
	private static final String TASKS = "XinMSRecvDataL2, XinG2RecvDataL2, XinHMRecvDataL2";

	@Test
	public void steelMakingTelegramsGoToTheirServices() {
		// Row -302 has no MSG_ID and L2 kind 9, beside a good NIT060990 row -301 for charge SCG1.
		sql("INSERT INTO TBT02_CHARGE_INS (SEQ_NO, TRANS_DTIME, PLAN_CHARGE_NO) VALUES (9301, '20240102000000', 'SCG1')",
				"INSERT INTO G_RECV_DATA (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, L2_KIND, PROC_STS) VALUES (-301, 'NIT060990', '20240102000000', 'SCG1', '1', NULL)",
				"INSERT INTO G_RECV_DATA (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, L2_KIND, PROC_STS) VALUES (-302, NULL, '20240102000000', 'keep alive', '9', NULL)");
		new XinParseTask(TASKS).run();
		assertEquals("C", value("SELECT PROC_STS FROM G_RECV_DATA WHERE SEQ_NO = -301"));
		assertEquals("Y", value("SELECT L2_SEND_YN FROM TBT02_CHARGE_INS WHERE SEQ_NO = 9301"));
		// a row without a telegram id is not sent
		assertEquals("E", value("SELECT PROC_STS FROM G_RECV_DATA WHERE SEQ_NO = -302"));
	}

	/**
	 * The timeout ends the test as a failure after 60 seconds if the run keeps going, for instance
	 * by retrying the refused row.
	 */
	@Test(timeout = 60000)
	public void aFailingTelegramUndoesOnlyItsOwnWorkAndIsHandledOnce() {
		// Row -304 is an NIE012070 telegram whose data is a single blank, which its service
		// refuses.
		sql("INSERT INTO TBT02_CHARGE_INS (SEQ_NO, TRANS_DTIME, PLAN_CHARGE_NO) VALUES (9302, '20240102000000', 'SCG2')",
				"INSERT INTO G_RECV_DATA (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, L2_KIND, PROC_STS) VALUES (-303, 'NIT060990', '20240102000000', 'SCG2', '1', NULL)",
				"INSERT INTO G_RECV_DATA (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, L2_KIND, PROC_STS) VALUES (-304, 'NIE012070', '20240102000000', ' ', '1', NULL)");
		new XinParseTask(TASKS).run();
		// the refused telegram stays marked, and the good one before it is applied once
		assertEquals("C", value("SELECT PROC_STS FROM G_RECV_DATA WHERE SEQ_NO = -304"));
		assertEquals("C", value("SELECT PROC_STS FROM G_RECV_DATA WHERE SEQ_NO = -303"));
		assertEquals("Y", value("SELECT L2_SEND_YN FROM TBT02_CHARGE_INS WHERE SEQ_NO = 9302"));
		// One SCG2 row in TBT02_L2_CHARGE_INS shows the good telegram's work was kept and not
		// repeated after the failure.
		assertEquals(1, count("SELECT COUNT(*) FROM TBT02_L2_CHARGE_INS WHERE PLAN_CHARGE_NO = 'SCG2'"));
	}

	@Test
	public void hotMillTelegramsGoToTheirServices() {
		sql("INSERT INTO TBT02_CHARGE_INS (SEQ_NO, TRANS_DTIME, PLAN_CHARGE_NO) VALUES (9311, '20240103000000', 'SCH1')",
				"INSERT INTO H_RECV_DATA (SEQ_NO, TC_ID, TRANS_DTIME, TC_MSG, L2_KIND) VALUES (-311, 'NIT060990', '20240103000000', 'SCH1', '1')",
				"INSERT INTO H_RECV_DATA (SEQ_NO, TC_ID, TRANS_DTIME, TC_MSG, L2_KIND) VALUES (-312, NULL, '20240103000000', 'no id', '1')");
		new XinParseTask(TASKS).run();
		assertEquals("C", value("SELECT PROC_STS FROM H_RECV_DATA WHERE SEQ_NO = -311"));
		assertEquals("Y", value("SELECT L2_SEND_YN FROM TBT02_CHARGE_INS WHERE SEQ_NO = 9311"));
		assertEquals("E", value("SELECT PROC_STS FROM H_RECV_DATA WHERE SEQ_NO = -312"));
	}

	@Test
	public void labResultsOfTheSteelMakingAreSentTheOthersSetAside() {
		// Row -321 is plan charge J2401001 with RT_CD LD1 and element values; -322 differs by its
		// K prefix and -323 by RT_CD XX, and only the first is expected to be sent.
		sql("INSERT INTO C_RECV_DATA (SEQ_NO, PLAN_CHARGE_NO, RT_CD, TRAN_DTIME, EXAMINE_SEQ, ELE_CD_1, ELE_1, ELE_CD_2)"
				+ " VALUES (-321, 'J2401001', 'LD1', '20240104000000', 1, 'C', '0.17', 'Si')",
				"INSERT INTO C_RECV_DATA (SEQ_NO, PLAN_CHARGE_NO, RT_CD, TRAN_DTIME, EXAMINE_SEQ) VALUES (-322, 'K2401001', 'LD1', '20240104000000', 1)",
				"INSERT INTO C_RECV_DATA (SEQ_NO, PLAN_CHARGE_NO, RT_CD, TRAN_DTIME, EXAMINE_SEQ) VALUES (-323, 'J2401002', 'XX', '20240104000000', 1)");
		new XinParseTask(TASKS).run();
		assertEquals("C", value("SELECT PROC_STS FROM C_RECV_DATA WHERE SEQ_NO = -321"));
		assertEquals("U", value("SELECT PROC_STS FROM C_RECV_DATA WHERE SEQ_NO = -322"));
		assertEquals("U", value("SELECT PROC_STS FROM C_RECV_DATA WHERE SEQ_NO = -323"));
	}
}
