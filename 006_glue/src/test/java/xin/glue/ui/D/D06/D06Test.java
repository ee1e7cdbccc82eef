/*
 * Saves planned and deadline dates on two orders and checks that only the checked row takes them.
 */
package xin.glue.ui.D.D06;

import static org.junit.Assert.*;

import org.junit.Test;

import xin.glue.MesTestSupport;

/**
 * Order dates (D06, screen UID060010).
 */
public class D06Test extends MesTestSupport {

	@Test
	public void checkedOrdersTakeTheirDates() {
		sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ) VALUES ('D6O1', '001')", "INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ) VALUES ('D6O2', '001')");
		// CHK Y|N checks only D6O1.
		call("SaveOrderForPlanDate-service", "ORD_NO", "D6O1|D6O2", "ORD_SEQ", "001|001", "ORD_PLAN_DATA", "20240110|20240111",
				"ORD_DEVLMT_DATE", "20240120|20240121", "H_ORD_DEVLMT_DATE", "20240125|20240126", "CHK", "Y|N");
		// DEL_TO_DATE is expected to take the ORD_DEVLMT_DATE value 20240120, and SHIP_PLAN_DATE
		// the ORD_PLAN_DATA value 20240110.
		assertEquals("20240110|20240120|20240120|20240125", value("SELECT SHIP_PLAN_DATE || '|' || ORD_DEVLMT_DATE || '|' || DEL_TO_DATE || '|' || H_ORD_DEVLMT_DATE FROM TBE02_ORD_PRC WHERE ORD_NO = 'D6O1'"));
		// the row not checked keeps its dates
		assertNull(value("SELECT SHIP_PLAN_DATE FROM TBE02_ORD_PRC WHERE ORD_NO = 'D6O2'"));
	}
}
