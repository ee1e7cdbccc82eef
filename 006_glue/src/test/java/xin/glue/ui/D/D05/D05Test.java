/*
 * Saves the ten plan-roll factors with a user and checks that a request without them adds nothing.
 */
package xin.glue.ui.D.D05;

import static org.junit.Assert.*;

import org.junit.Test;

import xin.glue.MesTestSupport;

/**
 * Plan roll (D05, screen UID050010).
 */
public class D05Test extends MesTestSupport {

	@Test
	public void planRollFactorsAreSaved() {
		// Twenty-two slots: ELMT_FACTOR_00 to ELMT_FACTOR_09 with values F0 to F9 at indexes 0 to
		// 19, then REG_ID and D5U.
		String[] req = new String[22];
		for (int i = 0; i < 10; i++) {
			req[2 * i] = "ELMT_FACTOR_0" + i;
			req[2 * i + 1] = "F" + i;
		}
		req[20] = "REG_ID";
		req[21] = "D5U";
		call("PlanRollSave-service", req);
		assertEquals("F0|F9|D5U|D5U", value("SELECT ELMT_FACTOR_00 || '|' || ELMT_FACTOR_09 || '|' || REG_ID || '|' || MOD_ID FROM TBD05_PLAN_ROLL WHERE REG_ID = 'D5U'"));
		// without the factors nothing is saved
		call("PlanRollSave-service", "REG_ID", "D5U");
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM TBD05_PLAN_ROLL WHERE REG_ID = 'D5U'")).longValue());
	}
}
