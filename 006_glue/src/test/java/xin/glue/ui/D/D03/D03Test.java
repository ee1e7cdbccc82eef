/*
 * Walks two plate slabs through the D03 services: taking them out of the plate stock, cancelling
 * one, designing the other into a cast, confirming the order's chemistry design, removing the slab
 * and designing it again, and taking the cast into production. Each step is checked through the
 * slab's SLAB_STAT and the working tables TBD01_SLABDN_RST2 and TBD01_MATDN_RST2, and each depends
 * on the one before.
 */
package xin.glue.ui.D.D03;

import static org.junit.Assert.*;

import org.junit.Test;

import xin.glue.MesTestSupport;
import xin.glue.ui.D.D02.D02Test;

/**
 * Cast design from plate slabs (D03, screens UID030010, UID030020), run from its services on slabs
 * of its own (keys D3...).
 */
public class D03Test extends MesTestSupport {

	/**
	 * 49 names: D02's first 48, through COIL_OUTDIA, followed by SPEC_REQ_DESC.
	 */
	static final String[] COLUMNS = ("MAT_SPEC_SEQ PMAT_SPEC_SEQ MAT_TP EXP_MAT_NO WITHIN_SUB_SEQ CMAT_CNT FAC_STL_GRD FAC_STL_GRP MAT_RT TREAT_RT_CD "
			+ "PATH_PROC_CD LINE_PROC_CD MAT_THK MAT_WTH MAT_LEN MAT_LEN_MIN MAT_LEN_MAX MAT_WGT CCM_TERM_TIME WID_CHG_FL HCR_YN EMGMTR_YN SMS_DUEDATE "
			+ "PRC_LINE CCM_PRC_LINE PROG_CD SLAB_CUT_SEQ DSG_RATE OVER_ROLL_YN SAMPLE_CUT ORD_FL ORD_NO ORD_SEQ DELV_REQ_DATE SPM_PROC_YN "
			+ "SCARPING_PROC_YN SEND_STS COMB_YN COIL_THK COIL_WTH COIL_LEN COIL_WGT DSN_SLAB_NO P_DSN_SLAB_NO GRAVITY AUTODSN_YN COIL_INDIA "
			+ "COIL_OUTDIA SPEC_REQ_DESC").split(" ");

	/**
	 * Reads a slab's status; in this test D3S1 goes 01, 02, 03, 02, 04 and D3S2 goes 01, 02, 01.
	 */
	private static String stat(String slab) {
		return (String) value("SELECT SLAB_STAT FROM TBD01_SLABDN WHERE DSN_SLAB_NO = ?", slab);
	}


	@Test
	public void plateSlabsAreDesignedIntoACast() {
		for (String s : new String[] { "D3S1", "D3S2" }) {
			sql("INSERT INTO TBD01_SLABDN (DSN_SLAB_NO, SLAB_STAT, ORD_NO, ORD_SEQ, FAC_STL_GRD, SLAB_THK, SLAB_WTH, SLAB_LEN, SLAB_WGT) "
					+ "VALUES ('" + s + "', '01', 'D3O1', '001', 'D3G', 230, 1250, 10000, 24000)");
		}
		// The order's design starts at CONFIRM_STAT W and is expected at C after the confirm call.
		sql("INSERT INTO TBB01_ORD_DSN (ORD_NO, ORD_SEQ, CONFIRM_STAT) VALUES ('D3O1', '001', 'W')");
		// Both slabs go to status 02 and get rows in TBD01_SLABDN_RST2.
		call("ExtractSlabFromPlate-service", "DSN_SLAB_NO", "D3S1|D3S2");
		assertEquals("02|02", stat("D3S1") + "|" + stat("D3S2"));
		assertEquals(2, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST2 WHERE DSN_SLAB_NO LIKE 'D3S%'"));
		// Cancelling D3S2 returns it to 01 and drops its working row; it stays out of the rest of
		// the test.
		call("CancelSlabFromPlate-service", "DSN_SLAB_NO", "D3S2");
		assertEquals("01", stat("D3S2"));
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST2 WHERE DSN_SLAB_NO = 'D3S2'"));

		// Only D3S1 goes into the cast, and the charge row names no order.
		String[] design = D02Test.grid(COLUMNS, "MAT_SPEC_SEQ=D3C;MAT_TP=C;CMAT_CNT=1", "MAT_SPEC_SEQ=D3H;PMAT_SPEC_SEQ=D3C;MAT_TP=H;WITHIN_SUB_SEQ=1",
				"MAT_SPEC_SEQ=D3X1;PMAT_SPEC_SEQ=D3H;MAT_TP=S;WITHIN_SUB_SEQ=1;DSN_SLAB_NO=D3S1;ORD_NO=D3O1;ORD_SEQ=001;SPEC_REQ_DESC=note");
		call("D03-CustomSaveMatDnRst-service", design);
		// the slab with an order is an ordered one; the plate slab is designed (03) and leaves the working table
		assertEquals("1|note", value("SELECT ORD_FL || '|' || SPEC_REQ_DESC FROM TBD01_MATDN_RST2 WHERE MAT_SPEC_SEQ = 'D3X1'"));
		// The charge, having no order, is expected with ORD_FL 2.
		assertEquals("2", value("SELECT ORD_FL FROM TBD01_MATDN_RST2 WHERE MAT_SPEC_SEQ = 'D3H'"));
		assertEquals("03", stat("D3S1"));
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST2 WHERE DSN_SLAB_NO = 'D3S1'"));

		// Called without parameters, it moves order D3O1 from W to C.
		call("IngrDesignConfirm-service");
		assertEquals("C", value("SELECT CONFIRM_STAT FROM TBB01_ORD_DSN WHERE ORD_NO = 'D3O1'"));
		// The first new empty cast of type C is numbered 01.
		call("D03-InsertNewCastRow-service", "MatTp", "C");
		assertEquals(1, count("SELECT COUNT(*) FROM TBD01_MATDN_RST2 WHERE MAT_SPEC_SEQ = '01' AND MAT_TP = 'C'"));
		call("D03-SaveCastInfoAfter-service", "MAT_SPEC_SEQ", "D3X1", "PMAT_SPEC_SEQ", "D3H", "WITHIN_SUB_SEQ", "3");
		assertEquals("3", value("SELECT TO_CHAR(WITHIN_SUB_SEQ) FROM TBD01_MATDN_RST2 WHERE MAT_SPEC_SEQ = 'D3X1'"));

		// the slab taken out of the design is a plate slab taken out (02) again
		call("D03-DeleteMatDnRst-service", "MAT_SPEC_SEQ", "D3X1", "PMAT_SPEC_SEQ", "D3H", "DSN_SLAB_NO", "D3S1");
		assertEquals("02", stat("D3S1"));
		assertEquals(1, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST2 WHERE DSN_SLAB_NO = 'D3S1'"));
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_MATDN_RST2 WHERE MAT_SPEC_SEQ = 'D3X1'"));

		// designed again and taken into production (04); the cast leaves the design
		call("D03-CustomSaveMatDnRst-service", design);
		// The cast D3C goes to production, which sets D3S1 to 04 and clears every D3 row of the
		// design.
		call("D03-SureCastInfoToPro-service", "CastNo", "D3C");
		assertEquals("04", stat("D3S1"));
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_MATDN_RST2 WHERE MAT_SPEC_SEQ LIKE 'D3%'"));
		// without a cast nothing happens
		call("D03-SureCastInfoToPro-service");
		// D3S2 is still at 01 after the call without a cast.
		assertEquals("01", stat("D3S2"));
	}
}
