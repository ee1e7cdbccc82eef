/*
 * Drives the D02 cast-design services: it finds designed slabs by deadline and grade, saves a
 * cast, a charge and two slabs built from them, adds empty casts, renumbers and removes slabs, and
 * finally moves the cast to the backup table. The public COLUMNS and grid build the design-grid
 * request that D03 and D04 reuse. The single test's steps build on each other and must keep their
 * order.
 */
package xin.glue.ui.D.D02;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Cast design from designed slabs (D02, screen UID020020), run from its services on a design of its
 * own (keys D2...).
 */
public class D02Test extends MesTestSupport {

	/**
	 * The 52 grid column names in request order; D04 takes the first 49, through KEEPWARM_YN.
	 */
	public static final String[] COLUMNS = ("MAT_SPEC_SEQ PMAT_SPEC_SEQ MAT_TP EXP_MAT_NO WITHIN_SUB_SEQ CMAT_CNT FAC_STL_GRD FAC_STL_GRP MAT_RT TREAT_RT_CD "
			+ "PATH_PROC_CD LINE_PROC_CD MAT_THK MAT_WTH MAT_LEN MAT_LEN_MIN MAT_LEN_MAX MAT_WGT CCM_TERM_TIME WID_CHG_FL HCR_YN EMGMTR_YN SMS_DUEDATE "
			+ "PRC_LINE CCM_PRC_LINE PROG_CD SLAB_CUT_SEQ DSG_RATE OVER_ROLL_YN SAMPLE_CUT ORD_FL ORD_NO ORD_SEQ DELV_REQ_DATE SPM_PROC_YN "
			+ "SCARPING_PROC_YN SEND_STS COMB_YN COIL_THK COIL_WTH COIL_LEN COIL_WGT DSN_SLAB_NO P_DSN_SLAB_NO GRAVITY AUTODSN_YN COIL_INDIA "
			+ "COIL_OUTDIA KEEPWARM_YN PROD_LINE C_COIL_THK C_COIL_WTH").split(" ");

	/** The request of a design grid: each row "NAME=value;..." gives some columns, the rest are empty. */
	public static String[] grid(String[] columns, String... rows) {
		// For columns A, B and rows "A=1;B=2" and "B=3" the result is A, "1|", B, "2|3": one value
		// per row for each column, empty where a row names none.
		List<String> params = new ArrayList<>();
		for (String c : columns) {
			StringBuilder values = new StringBuilder();
			for (int r = 0; r < rows.length; r++) {
				String v = "";
				for (String pair : rows[r].split(";")) {
					// Matching on the name plus = keeps MAT_LEN from taking MAT_LEN_MIN=...; when
					// a row names a column twice the last pair wins, and a value cannot contain a
					// semicolon.
					if (pair.startsWith(c + "=")) {
						v = pair.substring(c.length() + 1);
					}
				}
				// A bar goes before every row but the first, so n rows give n-1 bars even when all
				// values are empty, and zero rows give an empty value.
				values.append(r == 0 ? "" : "|").append(v);
			}
			params.add(c);
			params.add(values.toString());
		}
		return params.toArray(new String[0]);
	}


	@Test
	public void castIsDesignedFromSlabsAndTakenIntoProduction() {
		// The order's deadline 20240115 lies inside the January search range, and its two
		// chemistry rows C and MN feed the CHEM text checked below.
		sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, ORD_WGT, ORD_DEVLMT_DATE) VALUES ('D2O1', '001', 50000, '20240115')",
				"INSERT INTO TBB01_ORD_INGR (ORD_NO, ORD_SEQ, DSN_KIND, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('D2O1', '001', '1', 'C', 0.1, 0.2)",
				"INSERT INTO TBB01_ORD_INGR (ORD_NO, ORD_SEQ, DSN_KIND, CHEM_CD, CHEM_MIN, CHEM_MAX) VALUES ('D2O1', '001', '1', 'MN', 0.3, 0.6)");
		for (String s : new String[] { "D2S1", "D2S2" }) {
			sql("INSERT INTO TBD01_SLABDN_RST (DSN_SLAB_NO, ORD_NO, ORD_SEQ, FAC_STL_GRD, FAC_STL_GRP, SLAB_THK, SLAB_WTH, SLAB_LEN, SLAB_WGT, COIL_THK, COMB_YN) "
					+ "VALUES ('" + s + "', 'D2O1', '001', 'D2G', 'D2P', 230, 1250, 10000, 24000, 3, 'N')");
		}
		String[] search = { "FrDevlmtDate", "20240101", "ToDevlmtDate", "20240131", "FACSTLGEP", "D2P", "FACSTLGED", "D2G", "SALABWTH", "",
				"FrCoilThk", "", "ToCoilThk", "", "SlabThk_1", "", "SlabThk_2", "" };
		PosContext ctx = call("SearchSrcSlabDnRst-service", search);
		List<?> found = (List<?>) ctx.get("ListResult_0");
		assertEquals(2, found.size());
		Map<?, ?> first = (Map<?, ?>) found.get(0);
		assertEquals("D2S1", first.get("DSN_SLAB_NO"));
		// CHEM is expected as C with its min~max, a colon, then MN with its min~max; the assertion
		// message shows the actual text on failure.
		assertTrue((String) first.get("CHEM"), ((String) first.get("CHEM")).matches("C .*~.*:MN .*~.*"));
		// outside the deadlines nothing is found
		search[1] = "20240201";
		search[3] = "20240229";
		assertEquals(0, ((List<?>) call("SearchSrcSlabDnRst-service", search).get("ListResult_0")).size());

		// the design: a cast, a charge, two slabs made of the designed slabs
		call("D02-CustomSaveMatDnRst-service", grid(COLUMNS, "MAT_SPEC_SEQ=D2C;MAT_TP=C;CMAT_CNT=1", "MAT_SPEC_SEQ=D2H;PMAT_SPEC_SEQ=D2C;MAT_TP=H;WITHIN_SUB_SEQ=1;CMAT_CNT=2;PRC_LINE=1",
				"MAT_SPEC_SEQ=D2X1;PMAT_SPEC_SEQ=D2H;MAT_TP=S;WITHIN_SUB_SEQ=1;DSN_SLAB_NO=D2S1;ORD_NO=D2O1;ORD_SEQ=001;ORD_FL=1;MAT_WGT=24000",
				"MAT_SPEC_SEQ=D2X2;PMAT_SPEC_SEQ=D2H;MAT_TP=S;WITHIN_SUB_SEQ=2;DSN_SLAB_NO=D2S2;ORD_NO=D2O1;ORD_SEQ=001;ORD_FL=1;MAT_WGT=24000;KEEPWARM_YN=Y"));
		// Four rows: the cast, the charge and the two slabs.
		assertEquals(4, count("SELECT COUNT(*) FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ LIKE 'D2%'"));
		assertEquals("Y", value("SELECT KEEPWARM_YN FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ = 'D2X2'"));
		// The two designed slabs no longer appear in TBD01_SLABDN_RST once they are in the cast.
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO IN ('D2S1', 'D2S2')"));

		// new empty casts are numbered after the highest number of their type
		call("D02-InsertNewCastRow-service", "MatTp", "C");
		call("D02-InsertNewCastRow-service", "MatTp", "C");
		// The two new casts are 01 and 02, with WITHIN_SUB_SEQ 1 and 2 and MAT_RT H.
		assertEquals("01:1:H,02:2:H", value("SELECT LISTAGG(MAT_SPEC_SEQ || ':' || WITHIN_SUB_SEQ || ':' || MAT_RT, ',') WITHIN GROUP (ORDER BY MAT_SPEC_SEQ) FROM TBD01_MATDN_RST WHERE MAT_TP = 'C' AND MAT_SPEC_SEQ IN ('01', '02')"));

		// Sets D2X2's place within charge D2H to 5.
		call("D02-SaveCastInfoAfter-service", "MAT_SPEC_SEQ", "D2X2", "PMAT_SPEC_SEQ", "D2H", "WITHIN_SUB_SEQ", "5");
		assertEquals("5", value("SELECT TO_CHAR(WITHIN_SUB_SEQ) FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ = 'D2X2'"));

		// a slab taken out of the design: its designed slab may be designed again, the other is numbered 1
		call("D02-DeleteMatDnRst-service", "MAT_SPEC_SEQ", "D2X1", "PMAT_SPEC_SEQ", "D2H", "DSN_SLAB_NO", "D2S1");
		assertEquals(1, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO = 'D2S1'"));
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ = 'D2X1'"));
		assertEquals("1", value("SELECT TO_CHAR(WITHIN_SUB_SEQ) FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ = 'D2X2'"));
		// no rows: nothing taken out
		call("D02-DeleteMatDnRst-service");
		// Three D2 rows are left: D2C, D2H and D2X2.
		assertEquals(3, count("SELECT COUNT(*) FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ LIKE 'D2%'"));

		// the cast taken into production is kept and leaves the design
		call("D02-SureCastInfoToPro-service", "CastNo", "D2C", "RegId", "D2U", "ModId", "D2V");
		// The cast, its charge and its remaining slab are kept in TBD01_MATDN_RST_BAK under the
		// RegId D2U.
		assertEquals("D2C,D2H,D2X2", value("SELECT LISTAGG(MAT_SPEC_SEQ, ',') WITHIN GROUP (ORDER BY MAT_SPEC_SEQ) FROM TBD01_MATDN_RST_BAK WHERE REG_ID = 'D2U'"));
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ LIKE 'D2%'"));
		// without a cast nothing happens
		call("D02-SureCastInfoToPro-service", "RegId", "D2U", "ModId", "D2V");
		// The empty casts 01 and 02 are still there after the call without CastNo.
		assertEquals(2, count("SELECT COUNT(*) FROM TBD01_MATDN_RST WHERE MAT_SPEC_SEQ IN ('01', '02')"));
	}
}
