/*
 * Checks the B02.O1 services on rows whose keys start with B4. FindSendSMPNO-service filters
 * samples by sent state and by coil or time range, and SaveSendSMPNOTime-service records who sent
 * a sample. SaveCoilThkChanged-service copies the coil's decided thickness into the sample quality
 * and laboratory tables, and SaveCretNoTOZB-service flags a certificate as sent.
 */
package xin.glue.ui.B.B02.O1;

import static org.junit.Assert.*;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Sample sending, coil thickness and certificate sending (B02.O1), on rows of its own (keys
 * B4...).
 */
public class O1Test extends MesTestSupport {

	/**
	 * Counts the rows of table matching the where clause; COUNT(*) is read through Number and
	 * widened to long.
	 */
	private static long count(String table, String where) {
		return ((Number) value("SELECT COUNT(*) FROM " + table + " WHERE " + where)).longValue();
	}

	@Test
	public void findSendSMPNOFindsBySentStateAndRange() {
		// Coil B4C0000011 has two samples, B4M0000011 with a send time and B4M0000012 without.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, OLD_SAMPL_NO) VALUES ('B4C0000011', 'B4C0000011001')",
				"INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, COIL_NO, SMP_SEND_DTIME) VALUES ('B4M0000011', 'T', 'B4C0000011', '19990301100000')",
				"INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, COIL_NO) VALUES ('B4M0000012', 'T', 'B4C0000011')");
		String[] rolls = { "ROLLNO_1", "B4C0000011", "ROLLNO_2", "B4C0000011", "S_TIME", "", "E_TIME", "" };
		// With SFLAG 1 and the coil range B4C0000011 to B4C0000011, both samples are found, sent
		// or not.
		assertEquals(2, ((PosRowSet) call("FindSendSMPNO-service", with(rolls, "SFLAG", "1")).get("LotActualityResult")).count());
		// With SFLAG 2 and the same seven-character time prefix at both ends, only the sample sent
		// in that range, B4M0000011, is found.
		PosContext ctx = call("FindSendSMPNO-service", "SFLAG", "2", "ROLLNO_1", "", "ROLLNO_2", "", "S_TIME", "1999030", "E_TIME", "1999030");
		PosRowSet rs = (PosRowSet) ctx.get("LotActualityResult");
		assertEquals(1, rs.count());
		assertEquals("B4M0000011", rs.next().getAttribute("SMP_NO"));

		// neither range given: only a message
		ctx = call("FindSendSMPNO-service", "SFLAG", "1", "ROLLNO_1", "", "ROLLNO_2", "", "S_TIME", "", "E_TIME", "");
		// With no range the service returns no list and only fills returnInfoMsg.
		assertNull(ctx.get("LotActualityResult"));
		assertNotNull(ctx.get("returnInfoMsg"));
	}

	@Test
	public void saveSendSMPNOTimeRecordsTheSending() {
		sql("INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, COIL_NO) VALUES ('B4M0000021', 'T', 'B4C0000021')");
		// An update row status records the sender from REG_NM and a send time.
		call("SaveSendSMPNOTime-service", "rowStatus", "u", "SMP_NO", "B4M0000021", "REG_NM", "B4USER");
		assertEquals("B4USER", value("SELECT SMP_SEND_NM FROM TBB02_SMP WHERE SMP_NO = 'B4M0000021'"));
		assertNotNull(value("SELECT SMP_SEND_DTIME FROM TBB02_SMP WHERE SMP_NO = 'B4M0000021'"));
	}

	@Test
	public void saveCoilThkChangedWritesTheThicknessHereAndInTheLaboratory() {
		// Coil B4C0000031 has a decided thickness of 2.5 against a measured 2.47; coil B4C0000032
		// has none.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, DCS_THK) VALUES ('B4C0000031', 2.5)",
				"INSERT INTO TBH02_COIL_COMM (COIL_NO) VALUES ('B4C0000032')",
				"INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, COIL_NO) VALUES ('B4M0000031', 'T', 'B4C0000031')",
				"INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, COIL_NO) VALUES ('B4M0000032', 'T', 'B4C0000032')",
				"INSERT INTO TBB02_SMP_QLTY (SMP_NO, SMP_CUT_LOC, QLTY_CD, QLTY_VAL_WK) VALUES ('B4M0000031', 'T', 'THK', '2.47')",
				"INSERT INTO TBB02_SMP_QLTY (SMP_NO, SMP_CUT_LOC, QLTY_CD, QLTY_VAL_WK) VALUES ('B4M0000032', 'T', 'THK', '2.47')",
				"INSERT INTO JHY_SAMPLE (SAMPLE_NO, THICKNESS) VALUES ('B4M0000031', '2.47')",
				"INSERT INTO JHY_SAMPLE_ITEM (SAMPLE_NO, ITEM_CD, ITEM_VAL) VALUES ('B4M0000031', 'THK', '2.47')");
		call("SaveCoilThkChanged-service", "SMP_NO", "B4M0000031");
		// 2.5 replaces 2.47 in the sample quality row and in both JHY_SAMPLE tables.
		assertEquals("2.5", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B4M0000031'"));
		assertEquals("2.5", value("SELECT THICKNESS FROM JHY_SAMPLE WHERE SAMPLE_NO = 'B4M0000031'"));
		assertEquals("2.5", value("SELECT ITEM_VAL FROM JHY_SAMPLE_ITEM WHERE SAMPLE_NO = 'B4M0000031'"));

		// a coil without decided thickness keeps the measured one
		call("SaveCoilThkChanged-service", "SMP_NO", "B4M0000032");
		// Without DCS_THK the measured 2.47 stays.
		assertEquals("2.47", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B4M0000032'"));
	}

	@Test
	public void saveCretNoTOZBSendsTheCertificate() {
		sql("INSERT INTO TBB02_CRET (CRET_NO) VALUES ('B4CRET01')");
		call("SaveCretNoTOZB-service", "CRET_NO", "B4CRET01");
		// ZB_SEND_YN Y marks the certificate sent.
		assertEquals(1, count("TBB02_CRET", "CRET_NO = 'B4CRET01' AND ZB_SEND_YN = 'Y'"));
	}

	/**
	 * Returns a new array with base followed by more, so the shared rolls array is left unchanged
	 * for other calls.
	 */
	private static String[] with(String[] base, String... more) {
		String[] out = new String[base.length + more.length];
		System.arraycopy(base, 0, out, 0, base.length);
		System.arraycopy(more, 0, out, base.length, more.length);
		return out;
	}
}
