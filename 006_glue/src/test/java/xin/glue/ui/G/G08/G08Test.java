/*
 * Runs the slab-transport services end to end against the test database. One known slab is seeded
 * first. A send over three pipe-separated rows is issued, and its answers are read from the "BK"
 * list in the returned context and from TBG04_SLAB_TRANSF. The take-back is then run twice: it
 * succeeds once, then reports nothing waiting.
 */
package xin.glue.ui.G.G08;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Slab transport to the plate mill and its take-back (UIG080010).
 */
public class G08Test extends MesTestSupport {

	@Test
	@SuppressWarnings("unchecked")
	public void slabsAreSentAndTakenBack() {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT) VALUES ('JGS8000001010', 24)");
		// Rows are "|"-separated and matched by position. CHK "Y|N|Y" selects only the first and
		// third slab, so 1020 is skipped and BK holds two entries, one per checked row.
		PosContext ctx = call("Sendmove-service", "CHK", "Y|N|Y", "SLAB_NO", "JGS8000001010|JGS8000001020|JGS8000009010", "NUMBER", "2",
				"PLAN_ID", "P1", "PLT_TRS_CAR_NO", "CAR9", "PLT_TRS_WKSHIFT", "1", "PLT_TRS_WKGROUP", "A", "PLT_TRS_EMP_ID", "E8");
		List<String> bk = (List<String>) ctx.get("BK");
		assertEquals(2, bk.size());
		assertEquals("<SLAB_NO>JGS8000001010</SLAB_NO><TISHI>slab JGS8000001010 sent</TISHI>", bk.get(0));
		// an unknown slab is answered with its message
		assertEquals("<SLAB_NO>JGS8000009010</SLAB_NO><TISHI>slab JGS8000009010 not found</TISHI>", bk.get(1));
		// The transfer row carries the weight of the seeded TBG02 row (24), the car from the
		// request and status "0".
		Map<String, Object> trs = rows("SELECT * FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = 'JGS8000001010'").get(0);
		assertEquals("0", trs.get("STAT_CD"));
		assertEquals("CAR9", trs.get("CAR_NO"));
		assertEquals(24, ((Number) trs.get("SLAB_WGT")).intValue());

		ctx = call("SendBack-service", "CHK", "Y", "SERIALNUMBER", "JGS8000001010");
		assertEquals("<SLAB_NO>JGS8000001010</SLAB_NO><TISHI>slab JGS8000001010 taken back</TISHI>", ((List<String>) ctx.get("BK")).get(0));
		assertNull(value("SELECT SLAB_NO FROM TBG04_SLAB_TRANSF WHERE SLAB_NO = 'JGS8000001010'"));
		// The row was deleted by the first take-back, so this call gets the no-waiting-transfer
		// answer.
		ctx = call("SendBack-service", "CHK", "Y", "SERIALNUMBER", "JGS8000001010");
		assertEquals("<SLAB_NO>JGS8000001010</SLAB_NO><TISHI>slab JGS8000001010 has no waiting transfer</TISHI>", ((List<String>) ctx.get("BK")).get(0));
	}
}
