/*
 * Exercises the T01 services that rebuild level-2 coil rows in TBT01_L2_COIL_COMM from
 * TBH02_COIL_COMM by coil-number prefix, delete level-2 coils by prefix, and run the whole
 * synchronisation from the screen service. Each test seeds rows with sql, runs a service through
 * call, then checks the row sets in the returned context or reads the tables back with value and
 * rows.
 */
package xin.glue.ui.T.T01;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

public class T01Test extends MesTestSupport {

	@Test
	public void synchronizeMakesTheLevel2CoilsOfThePrefixAgain() {
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO) VALUES ('T01A1', 'T01S1')",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO) VALUES ('T01A2', NULL)",
				"INSERT INTO TBT01_L2_COIL_COMM (COIL_NO, SLAB_NO) VALUES ('T01A9', 'old')",
				"INSERT INTO TBT01_L2_COIL_COMM (COIL_NO, SLAB_NO) VALUES ('T01B1', 'other')");
		// The prefix T01A matches T01A1 and T01A2 in the source table and T01A9 in the target
		// table, but not T01B1.
		PosContext ctx = call("SynchronizeL2WithL3-service", "CoilNo", "T01A");
		assertEquals(2, ((PosRowSet) ctx.get("ListResult_1")).count());
		assertEquals(2, ((PosRowSet) ctx.get("ListResult_0")).count());
		List<Map<String, Object>> l2 = rows("SELECT COIL_NO, SLAB_NO FROM TBT01_L2_COIL_COMM WHERE COIL_NO LIKE 'T01%' ORDER BY COIL_NO");
		// Three rows remain: T01A1 and T01A2 rebuilt from the source, and T01B1, which is outside
		// the prefix and untouched; T01A9 is gone because it has no source row.
		assertEquals(3, l2.size());
		assertEquals("T01S1", l2.get(0).get("SLAB_NO"));
		assertEquals("T01A2", l2.get(1).get("COIL_NO"));
		assertEquals("T01B1", l2.get(2).get("COIL_NO"));
	}

	@Test
	public void deleteTakesThePrefixOnly() {
		sql("INSERT INTO TBT01_L2_COIL_COMM (COIL_NO) VALUES ('T01D1')", "INSERT INTO TBT01_L2_COIL_COMM (COIL_NO) VALUES ('T01E1')");
		call("DeleteL2CoilComm-service", "CoilNo", "T01D");
		assertEquals(0, ((Number) value("SELECT COUNT(*) FROM TBT01_L2_COIL_COMM WHERE COIL_NO = 'T01D1'")).intValue());
		assertEquals(1, ((Number) value("SELECT COUNT(*) FROM TBT01_L2_COIL_COMM WHERE COIL_NO = 'T01E1'")).intValue());
	}

	@Test
	public void syncScreenRunsTheWholeSynchronisationInTheBackground() throws InterruptedException {
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO) VALUES ('T01T1', 'T01S7')");
		long start = System.currentTimeMillis();
		call("UIT010010-sync-service");
		// The call must come back within four seconds, so the copy itself has to run after the
		// service has answered.
		assertTrue("answers at once", System.currentTimeMillis() - start < 4000);
		// Polls at most 40 times at 500 ms, about 20 seconds, until the background work has
		// written the slab number.
		for (int i = 0; i < 40 && value("SELECT SLAB_NO FROM TBT01_L2_COIL_COMM WHERE COIL_NO = 'T01T1'") == null; i++) {
			Thread.sleep(500);
		}
		assertEquals("T01S7", value("SELECT SLAB_NO FROM TBT01_L2_COIL_COMM WHERE COIL_NO = 'T01T1'"));
	}
}
