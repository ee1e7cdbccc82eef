package xin.glue.nui.H.H04;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Roll grinding: the NIH040010 telegram and the roll diameter correction.
 */
public class H04Test extends MesTestSupport {

	@Test
	public void grindingTelegramOfTcGenerator() throws Exception {
		// Reflection with setAccessible reads the sample even where the field is not public from
		// this package.
		java.lang.reflect.Field f = Class.forName("xin.glue.nui.Test.TcGenerator").getDeclaredField("TRANSACTION_CODE_C_CODE");
		f.setAccessible(true);
		// the sample has no time after its id: read per the layout, its roll is 01010
		sql("INSERT INTO TBH04_ROLL (ROLL_NO, GRIND_STEPNO) VALUES ('01010', 2)");
		telegram((String) f.get(null));
		// One grinding telegram advances GRIND_STEPNO from 2 to 3 and sets the roll state to G.
		assertEquals("G|3", value("SELECT ROLL_STAT || '|' || GRIND_STEPNO FROM TBH04_ROLL WHERE ROLL_NO = '01010'"));
		assertEquals("11001111122222", value("SELECT GRIND_BEF_DTIME FROM TBH04_ROLL WHERE ROLL_NO = '01010'"));
	}

	@Test
	public void diameterCorrection() {
		sql("INSERT INTO TBH04_ROLL (ROLL_NO, CUR_DIA) VALUES ('H4R1', 800)");
		call("rollGSaveUpdate-service", "ROLL_NO", "H4R1", "CUR_DIA", "795.5", "REG_ID", "H4U");
		// The old diameter 800 moves to BEF_DIA, and REG_ID is stored as MOD_EMP_ID.
		assertEquals("795.5|800|H4U", value("SELECT CUR_DIA || '|' || BEF_DIA || '|' || MOD_EMP_ID FROM TBH04_ROLL WHERE ROLL_NO = 'H4R1'"));
		// an unknown roll is flagged to the screen
		PosContext ctx = call("rollGSaveUpdate-service", "ROLL_NO", "H4NONE", "CUR_DIA", "1", "REG_ID", "H4U");
		// For an unknown roll, "rs" holds the name of the field at fault.
		assertEquals("ROLL_NO", ctx.get("rs"));
	}
}
