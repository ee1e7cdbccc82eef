/*
 * Takes two skin-pass plan rows through each state-changing service and checks PLAN_STAT by coil
 * sequence after every step. Multi-row inputs are "|"-separated and paired by position with CHK.
 * The expected path is A after adding, F after affirming, S after sending and F again after
 * unsending. A cancel gives N and a delete removes the row.
 */
package xin.glue.ui.H.H06;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.PosException;

import xin.glue.MesTestSupport;

/**
 * Skin-pass plan screens: add, affirm, send, unsend, cancel and delete, each through its
 * procedure.
 */
public class H06Test extends MesTestSupport {

	private static Object stat(String coilSeq) {
		return value("SELECT PLAN_STAT FROM TBH06_SPM_PLAN WHERE COIL_EDT_SEQ = ?", coilSeq);
	}

	@Test
	public void planLifeCycle() {
		sql("INSERT INTO TBH06_SPM_PLAN (SPM_PLAN_SEQ, COIL_EDT_SEQ, OLD_SAMPL_NO) VALUES ('U6P1', 'U6C1', 'U6L1')",
				"INSERT INTO TBH06_SPM_PLAN (SPM_PLAN_SEQ, COIL_EDT_SEQ, OLD_SAMPL_NO) VALUES ('U6P2', 'U6C2', 'U6L2')");
		call("UIH060030_AddSPMPlan-service", "OLD_SAMPL_NO", "U6L1|U6L2", "SPM_PLAN_SEQ", "U6P1|U6P2", "CHK", "Y|Y", "USER", "U6E");
		// Adding assigns an SPMNO. It is read back here because the affirm service selects plans
		// by that number, not by sequence.
		String spmNo = (String) value("SELECT SPMNO FROM TBH06_SPM_PLAN WHERE SPM_PLAN_SEQ = 'U6P1'");
		assertEquals("A", stat("U6C2"));
		call("UIH060030_AFMSPMPlan-service", "SPMNO", spmNo, "USER", "U6E");
		assertEquals("F", stat("U6C1"));
		// only affirmed coils are sent: the answer tells of the one that was not
		call("UIH060030_CanSPMPlan-service", "SPM_PLAN_SEQ", "U6P2", "CHK", "Y", "USER", "U6E");
		assertEquals("N", stat("U6C2"));
		String msg = (String) call("UIH060050_SendSPMPlan-service", "COIL_EDT_SEQ", "U6C1|U6C2", "CHK", "Y|Y", "USER", "U6E").get("ERROR_MSG");
		assertEquals("1 of 2 coils not in the right state", msg);
		assertEquals("S", stat("U6C1"));
		call("UIH060050_USendSPMPlan-service", "COIL_EDT_SEQ", "U6C1", "CHK", "Y", "USER", "U6E");
		assertEquals("F", stat("U6C1"));
		// CHK "N|Y" deletes only U6C2; U6C1 keeps F.
		call("UIH060030_DelSPMPlan-service", "COIL_EDT_SEQ", "U6C1|U6C2", "CHK", "N|Y", "USER", "U6E");
		assertNull(stat("U6C2"));
		assertEquals("F", stat("U6C1"));
		// no user on the screen: the send fails
		try {
			// The USER pair is missing: the test expects a PosException and U6C1 left at F.
			call("UIH060050_SendSPMPlan-service", "COIL_EDT_SEQ", "U6C1", "CHK", "Y");
			fail();
		} catch (PosException e) {
			assertEquals("F", stat("U6C1"));
		}
	}
}
