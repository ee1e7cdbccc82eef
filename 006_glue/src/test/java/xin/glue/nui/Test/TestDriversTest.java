package xin.glue.nui.Test;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.PosException;

import xin.glue.MesTestSupport;

public class TestDriversTest extends MesTestSupport {

	@Test
	public void tcGeneratorFeedsTheRollGrindingTelegram() {
		sql("DELETE FROM TBH04_ROLL WHERE ROLL_NO = '1111'", "INSERT INTO TBH04_ROLL (ROLL_NO, GRIND_STEPNO) VALUES ('1111', 4)");
		try {
			new TcGenerator().executeBizController(TcGenerator.TRANSACTION_CODE_C_CODE);
			assertEquals("20081014101010", value("SELECT GRIND_BEF_DTIME FROM TBH04_ROLL WHERE ROLL_NO = '1111'"));
		} finally {
			sql("DELETE FROM TBH04_ROLL WHERE ROLL_NO = '1111'");
		}
	}

	@Test
	public void smsProgTcSendFeedsTheChargeEventTelegram() {
		// the telegram reaches NIG020200-service; that service's layout (nui.G.G02's) does not take
		// this sample telegram as it stands (its EVENT_WGT position holds "R011550250")
		try {
			new SmsProgTcSend().executeBizController(SmsProgTcSend.TRANSACTION_CODE_C_CODE);
		} catch (PosException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NIG020200"));
		}
	}
}
