/*
 * Checks the two laboratory telegrams: NIB027080 for charge chemistry and NIB027070 for sample
 * quality values. Each test first seeds the rows its telegram needs through sql. It then reads the
 * TBB02 tables back with value, and later asserts depend on what earlier telegrams in the same
 * test wrote, so the steps must stay in order.
 */
package xin.glue.nui.B.B02;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;


import xin.glue.MesTestSupport;

/**
 * The laboratory telegrams of the quality (nui.B.B02): each is built with its layout, sent into
 * its service and what the handler wrote is read back (keys B7...).
 */
public class B02Test extends MesTestSupport {


	/**
	 * Compares numerically with BigDecimal.compareTo, so scale does not matter: an expected 0.17
	 * matches 0.170 read back, where equals would not. A null actual throws on toString instead of
	 * failing the assert.
	 */
	private static void assertNum(String expected, Object actual) {
		assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString())));
	}

	@Test
	public void nib027080SavesTheChemistryOfTheCharge() {
		// Slots 1 and 2 of the numbered CHEM_CDn/CHEM_VAL_WKn pairs are filled, and the count
		// below expects exactly one row per filled slot.
		telegram(tc("NIB027080", "DATE", "19990401010101", "CHARGE_NO", "B7H0000001", "PROC_CD", "JJ", "CHEM_SEQ", "1", "CHEM_CD1", "C",
				"CHEM_VAL_WK1", "0.158", "CHEM_CD2", "AlS", "CHEM_VAL_WK2", "0.031"));
		assertNum("0.158", value("SELECT CHEM_VAL FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'B7H0000001' AND CHEM_CD = 'C'"));
		assertNum("0.031", value("SELECT CHEM_VAL FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'B7H0000001' AND CHEM_CD = 'Als'"));
		assertEquals(2L, ((Number) value("SELECT COUNT(*) FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'B7H0000001'")).longValue());

		// a YC analysis of the laboratory belongs to the sub-charge of its sequence
		sql("INSERT INTO C_RECV_DATA (SEQ_NO, PLAN_CHARGE_NO, RT_CD, TRAN_DTIME, EXAMINE_SEQ) VALUES (990401, 'B7H0000002', 'YC', '19990401020202', 5)");
		// The C_RECV_DATA row matches this telegram by time and EXAMINE_SEQ 5 (CHEM_SEQ). The
		// value is therefore expected under the charge number followed by the sequence in three
		// digits, B7H0000002005, with PROC_CD SL instead of the JJ sent.
		telegram(tc("NIB027080", "DATE", "19990401020202", "CHARGE_NO", "B7H0000002", "PROC_CD", "JJ", "CHEM_SEQ", "5", "CHEM_CD1", "C",
				"CHEM_VAL_WK1", "0.16"));
		assertEquals("SL", value("SELECT PROC_CD FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'B7H0000002005'"));
	}

	@Test
	public void nib027080SavesTheChemistryWhenTheLaboratoryRowHasNoKind() {
		// A receive row with the telegram's time but no RT_CD: the chemistry is then expected
		// under the charge number exactly as sent.
		sql("INSERT INTO C_RECV_DATA (SEQ_NO, TRAN_DTIME) VALUES (990402, '19990401030303')");
		telegram(tc("NIB027080", "DATE", "19990401030303", "CHARGE_NO", "B7H0000003", "PROC_CD", "JJ", "CHEM_SEQ", "1", "CHEM_CD1", "C",
				"CHEM_VAL_WK1", "0.17"));
		assertNum("0.17", value("SELECT CHEM_VAL FROM TBB02_CHARGE_CHEM WHERE CHARGE_NO = 'B7H0000003' AND CHEM_CD = 'C'"));
	}

	@Test
	public void nib027070SavesTheValuesOfTheSample() {
		sql("INSERT INTO TBB02_SMP (SMP_NO, SMP_CUT_LOC, COIL_NO) VALUES ('B7M0000001', 'T', 'B7C0000001')");
		telegram(tc("NIB027070", "QLTY_SEND_DTIME", "19990401030303", "SMP_NO", "B7M0000001", "SMP_CUT_LOC", "T", "COIL_NO", "B7C0000001",
				"QLTY_CD1", "YS", "QLTY_VAL_WK1", new BigDecimal("310"), "QLTY_UNIT_WK1", "MPa", "QLTY_TYPE_WK1", "A", "QLTY_CD3", "TS",
				"QLTY_UNIT_WK3", "MPa"));
		assertEquals("310", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B7M0000001' AND QLTY_CD = 'YS'"));
		// After this first telegram only YS has a value (slot 3 names TS with a unit but no
		// value), and the sample's declaration flag is still unset.
		assertNull(value("SELECT SMP_DCL_YN FROM TBB02_SMP WHERE SMP_NO = 'B7M0000001'"));

		telegram(tc("NIB027070", "QLTY_SEND_DTIME", "19990401040404", "SMP_NO", "B7M0000001", "SMP_CUT_LOC", "T", "COIL_NO", "B7C0000001",
				"QLTY_CD1", "TS", "QLTY_VAL_WK1", new BigDecimal("455"), "QLTY_UNIT_WK1", "MPa"));
		assertEquals("455", value("SELECT QLTY_VAL_WK FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B7M0000001' AND QLTY_CD = 'TS'"));
		assertEquals(2L, ((Number) value("SELECT COUNT(*) FROM TBB02_SMP_QLTY WHERE SMP_NO = 'B7M0000001'")).longValue());
		// With TS now valued as well, the flag reads Y.
		assertEquals("Y", value("SELECT SMP_DCL_YN FROM TBB02_SMP WHERE SMP_NO = 'B7M0000001'"));
	}
}
