package xin.glue.nui.D;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import xin.glue.MesTestSupport;

/**
 * The cast design of a design line taken into the production specs by its NID0<line>0010 service,
 * on a design of its own (keys N<line>...).
 */
public abstract class CastDesignTestSupport extends MesTestSupport {

	/** One material of the design table: cast C, charge H or slab S. */
	protected static void mat(String table, String seq, String parent, String tp, int within, String lane, String ordNo, String ordFl, long wgt) {
		// Arguments go into the SQL text as they are, so none may contain a single quote. A null
		// parent gives NULL; a null ordNo leaves ORD_NO and ORD_SEQ NULL, otherwise ORD_SEQ is
		// '001'. Size, grade and CMAT_CNT 2 are fixed.
		sql("INSERT INTO " + table + " (MAT_SPEC_SEQ, PMAT_SPEC_SEQ, MAT_TP, WITHIN_SUB_SEQ, CMAT_CNT, FAC_STL_GRD, FAC_STL_GRP, MAT_RT, PRC_LINE, "
				+ "MAT_THK, MAT_WTH, MAT_LEN, MAT_WGT, ORD_FL, ORD_NO, ORD_SEQ, HCR_YN) VALUES ('" + seq + "', " + (parent == null ? "NULL" : "'" + parent + "'")
				+ ", '" + tp + "', " + within + ", 2, 'Q235', 'G1', 'A', '" + lane + "', 230, 1250, 10000, " + wgt + ", '" + ordFl + "', "
				+ (ordNo == null ? "NULL, NULL" : "'" + ordNo + "', '001'") + ", 'N')");
	}

	/**
	 * A cast of two charges (lanes 1 and 2) and three slabs becomes a plan cast with its charges and
	 * slabs, without a report to the order-status engine; a cast that is not in the design makes
	 * nothing.
	 */
	protected static void castDesignBecomesPlanWithoutReport(String line, String table) {
		// The code row is inserted only when it is missing, so repeated runs and other tests add
		// no duplicate.
		sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, STL_GRD, ORD_WGT, WGT_ACVAL_MAX, ORD_PROG_CD, PRODNM_CD) VALUES ('N" + line + "O1', '001', 'Q235', 60000, 0, 'D', 'HR')",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) SELECT 'E01001', 'JBA', 'JBA' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TBZ00_COMMCD WHERE LG_CD = 'E01001' AND SM_CD = 'JBA')");
		// The cast weighs 0. Charge H1 (lane 1, 40000) has ordered slabs S1 and S2; H2 (lane 2,
		// 20000) has S3 without an order.
		mat(table, "N" + line + "C1", null, "C", 1, "1", null, "2", 0);
		mat(table, "N" + line + "H1", "N" + line + "C1", "H", 1, "1", null, "2", 40000);
		mat(table, "N" + line + "H2", "N" + line + "C1", "H", 2, "2", null, "2", 20000);
		mat(table, "N" + line + "S1", "N" + line + "H1", "S", 1, "1", "N" + line + "O1", "1", 20000);
		mat(table, "N" + line + "S2", "N" + line + "H1", "S", 2, "1", "N" + line + "O1", "1", 20000);
		mat(table, "N" + line + "S3", "N" + line + "H2", "S", 1, "2", null, "2", 20000);
		call("NID0" + line + "0010-service", "CastNo", "N" + line + "C1", "RegId", "N" + line + "U");

		String cast = (String) value("SELECT CAST_MANA_NO FROM TBF01_SPEC_CAST WHERE REG_ID = 'N" + line + "U'");
		assertNotNull(cast);
		// the charges (numbered again by the schedule NIF012180 that runs after them) on lanes 1 and 2
		List<Map<String, Object>> charges = rows("SELECT CHARGE_MANA_NO, PRC_LINE, CUR_PROG_CD, STATUS_CD, SLAB_CNT, PREV_CHARGE_WGT, PRODNM_CD FROM TBF01_SPEC_CHARGE WHERE CAST_MANA_NO = ? ORDER BY CHARGE_EDT_SEQ", cast);
		assertEquals(2, charges.size());
		String ch1 = (String) charges.get(0).get("CHARGE_MANA_NO");
		// Expected: lane 1, progress JBA, status A, 2 slabs, H1's weight 40000, and HR from the
		// order's PRODNM_CD.
		assertEquals("1|JBA|A|2|40000|HR", charges.get(0).get("PRC_LINE") + "|" + charges.get(0).get("CUR_PROG_CD") + "|" + charges.get(0).get("STATUS_CD")
				+ "|" + charges.get(0).get("SLAB_CNT") + "|" + ((Number) charges.get(0).get("PREV_CHARGE_WGT")).longValue() + "|" + charges.get(0).get("PRODNM_CD"));
		assertEquals("2", charges.get(1).get("PRC_LINE"));
		// One index row per charge.
		assertEquals(2L, count("SELECT COUNT(*) FROM TBF01_CHARGE_IDX WHERE CAST_MANA_NO = ?", cast));
		// the slabs of the first charge with their cuts for the order, the third one without order
		assertEquals("N" + line + "O1,N" + line + "O1", value("SELECT LISTAGG(D.ORD_NO, ',') FROM TBF01_SPEC_SLAB S JOIN TBF01_SPEC_SLAB_D D ON D.SLAB_EDT_SEQ = S.SLAB_EDT_SEQ WHERE S.CHARGE_MANA_NO = ?", ch1));
		assertEquals(3L, count("SELECT COUNT(DISTINCT SLAB_MANA_NO) FROM TBF01_SPEC_SLAB WHERE CAST_MANA_NO = ?", cast));
		// this line does not report its charges to the order-status engine (its NIE012070_CALL is not called)
		assertNull(value("SELECT MAX(OCC_SEQ) FROM TBE02_ORDSTS WHERE PGMID = 'NID0" + line + "0010' AND REG_ID = 'N" + line + "U'"));

		// a cast that is not in the design makes nothing
		call("NID0" + line + "0010-service", "CastNo", "N" + line + "C9", "RegId", "N" + line + "V");
		assertNull(value("SELECT CAST_MANA_NO FROM TBF01_SPEC_CAST WHERE REG_ID = 'N" + line + "V'"));
	}
}
