/*
 * Runs the test drivers TcGenerator and SmsProgTcSend on their built-in sample telegrams and
 * checks the rows they lead to.
 */
package xin.glue.nui.Test;

import static org.junit.Assert.*;

import org.junit.Test;

import xin.glue.MesTestSupport;

public class TestDriversTest extends MesTestSupport {

	@Test
	public void tcGeneratorFeedsTheRollGrindingTelegram() {
		// the sample has no time after its id: read per the layout, its roll is 01010
		sql("DELETE FROM TBH04_ROLL WHERE ROLL_NO = '01010'", "INSERT INTO TBH04_ROLL (ROLL_NO, GRIND_STEPNO) VALUES ('01010', 4)");
		// The roll key 01010 is fixed by the sample, so the row is deleted afterwards even when
		// the assert fails.
		try {
			new TcGenerator().executeBizController(TcGenerator.TRANSACTION_CODE_C_CODE);
			assertEquals("11001111122222", value("SELECT GRIND_BEF_DTIME FROM TBH04_ROLL WHERE ROLL_NO = '01010'"));
		} finally {
			sql("DELETE FROM TBH04_ROLL WHERE ROLL_NO = '01010'");
		}
	}

	@Test
	public void smsProgTcSendFeedsTheChargeEventTelegram() {
		sql("INSERT INTO TBF01_SPEC_CHARGE (CHARGE_MANA_NO, STL_GRD) VALUES ('381-00001A', 'Q235')",
				"INSERT INTO TBG02_CHARGE_COMM (CHARGE_NO, PLAN_CHARGE_NO, CHARGE_STAT) VALUES ('J81-00001A', '381-00001A', '2')",
				"INSERT INTO TBG06_L2_CHARGE_INS (CHARGE_NO) VALUES ('381-00001A')");
		// The sample's charge maps through TBG02_CHARGE_COMM to plan charge 381-00001A, which has
		// spec and Level-2 rows here.
		new SmsProgTcSend().executeBizController(SmsProgTcSend.TRANSACTION_CODE_C_CODE);
		// the RH event R01 of treatment R2 at 2008-01-10 10:10:10, 1550250 kg
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG02_STLMAKE_PROG WHERE CHARGE_NO = 'J81-00001A' AND EVENT_CD = 'R01'"));
	}
}
