/*
 * Checks that pending charge instructions reach the Level-2 table TBT02_L2_CHARGE_INS, once
 * through the Quartz job TestCCMTranAction and once through the NIT060990 telegram, and that the
 * message service rebuilds that telegram from the stored row.
 */
package xin.glue.nui.T.T02;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;

import xin.glue.MesTestSupport;

public class T02Test extends MesTestSupport {

	private static void pending(int seqNo, String chargeNo) {
		sql("INSERT INTO TBT02_CHARGE_INS (SEQ_NO, MSG_FLAG, TRANS_DTIME, PLAN_CHARGE_NO, CAST_NO, CAST_CHARGE_SEQ, PLAN_CHARGE_WGT, BOF_TEMP_TGT)"
				+ " VALUES (" + seqNo + ", 'I', '20240101120000', '" + chargeNo + "', 'C01', 1, 210.5, 1650)");
	}

	@Test
	public void quartzJobCopiesThePendingChargeInstructionsOnce() {
		pending(9101, "T02J1");
		pending(9102, "T02J2");
		// the Level-2 row that holds the next sequence number is replaced
		long next = ((Number) value("SELECT TBG06_L2_CHARGE_INS_SEQ.NEXTVAL FROM DUAL")).longValue() + 1;
		sql("INSERT INTO TBT02_L2_CHARGE_INS (SEQ_NO, PLAN_CHARGE_NO) VALUES ('" + next + "', 'T02OLD')");
		new TestCCMTranAction().executeJob(null);
		// The second run finds nothing pending, so still only two rows exist.
		new TestCCMTranAction().executeJob(null);
		List<Map<String, Object>> l2 = rows("SELECT SEQ_NO, PLAN_CHARGE_NO, PLAN_CHARGE_WGT FROM TBT02_L2_CHARGE_INS"
				+ " WHERE PLAN_CHARGE_NO LIKE 'T02%' ORDER BY PLAN_CHARGE_NO");
		assertEquals(2, l2.size());
		assertEquals(String.valueOf(next), l2.get(0).get("SEQ_NO"));
		assertEquals(0, new java.math.BigDecimal("210.5").compareTo((java.math.BigDecimal) l2.get(1).get("PLAN_CHARGE_WGT")));
		assertEquals(2, ((Number) value("SELECT COUNT(*) FROM TBT02_CHARGE_INS WHERE SEQ_NO IN (9101, 9102) AND L2_SEND_YN = 'Y'")).intValue());
	}

	@Test
	public void telegramRunsTheCopyAndMessageServiceBuildsTheTelegram() {
		pending(9201, "T02T1");
		telegram("NIT06099020240101120000T02T1");
		assertEquals("Y", value("SELECT L2_SEND_YN FROM TBT02_CHARGE_INS WHERE SEQ_NO = 9201"));

		PosContext ctx = call("NIT060990-message-service", "PLAN_CHARGE_NO", "T02T1", "MSG_ID", "NIT060990");
		PosMessage message = ctx.getMessage();
		assertEquals("T02T1", message.get("PLAN_CHARGE_NO"));
		assertEquals("20240101120000", message.get("TRANS_DTIME"));
		assertEquals("NIT060990", message.getTCID());
		// The telegram is id, timestamp and charge number, the number filled out with five NUL
		// characters after T02T1.
		assertEquals("NIT06099020240101120000T02T1\0\0\0\0\0", message.getTC());

		// HandlerMILLFailure-service is only called; the test passes if it does not throw.
		call("HandlerMILLFailure-service");
	}
}
