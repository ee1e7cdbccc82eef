package xin.glue.nui.D.D02;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import xin.glue.nui.D.CastDesignTestSupport;

/**
 * The cast design of UID020020 taken into the production specs (NID020010), on a design of its own (keys N2...).
 */
public class D02Test extends CastDesignTestSupport {


	@Test
	public void castDesignBecomesPlanCastChargesAndSlabs() {
		// The order's PRODNM_CD HR is expected back on the charges.
		sql("INSERT INTO TBE02_ORD_PRC (ORD_NO, ORD_SEQ, STL_GRD, ORD_WGT, WGT_ACVAL_MAX, ORD_PROG_CD, PRODNM_CD) VALUES ('N2O1', '001', 'Q235', 60000, 0, 'D', 'HR')");
		mat("TBD01_MATDN_RST", "N2C1", null, "C", 1, "1", null, "2", 0);
		mat("TBD01_MATDN_RST", "N2H1", "N2C1", "H", 1, "1", null, "2", 40000);
		mat("TBD01_MATDN_RST", "N2H2", "N2C1", "H", 2, "2", null, "2", 20000);
		mat("TBD01_MATDN_RST", "N2S1", "N2H1", "S", 1, "1", "N2O1", "1", 20000);
		mat("TBD01_MATDN_RST", "N2S2", "N2H1", "S", 2, "1", "N2O1", "1", 20000);
		mat("TBD01_MATDN_RST", "N2S3", "N2H2", "S", 1, "2", null, "2", 20000);
		// This line also takes the charge start and end times.
		call("NID020010-service", "CastNo", "N2C1", "insChargeStrDtime", "20240101080000", "insChargeEndDtime", "20240101120000", "RegId", "N2U");

		String cast = (String) value("SELECT CAST_MANA_NO FROM TBF01_SPEC_CAST WHERE REG_ID = 'N2U'");
		assertNotNull(cast);
		// the charges (numbered again by the schedule NIF012180 that runs after them) on lanes 1 and 2
		List<Map<String, Object>> charges = rows("SELECT CHARGE_MANA_NO, PRC_LINE, CUR_PROG_CD, STATUS_CD, SLAB_CNT, PREV_CHARGE_WGT, PRODNM_CD FROM TBF01_SPEC_CHARGE WHERE CAST_MANA_NO = ? ORDER BY CHARGE_EDT_SEQ", cast);
		assertEquals(2, charges.size());
		String ch1 = (String) charges.get(0).get("CHARGE_MANA_NO");
		assertEquals("1|JBA|A|2|40000|HR", charges.get(0).get("PRC_LINE") + "|" + charges.get(0).get("CUR_PROG_CD") + "|" + charges.get(0).get("STATUS_CD")
				+ "|" + charges.get(0).get("SLAB_CNT") + "|" + ((Number) charges.get(0).get("PREV_CHARGE_WGT")).longValue() + "|" + charges.get(0).get("PRODNM_CD"));
		assertEquals("2", charges.get(1).get("PRC_LINE"));
		assertEquals(2L, ((Number) value("SELECT COUNT(*) FROM TBF01_CHARGE_IDX WHERE CAST_MANA_NO = ?", cast)).longValue());
		// the slabs of the first charge with their cuts for the order, the third one without order
		assertEquals("N2O1,N2O1", value("SELECT LISTAGG(D.ORD_NO, ',') FROM TBF01_SPEC_SLAB S JOIN TBF01_SPEC_SLAB_D D ON D.SLAB_EDT_SEQ = S.SLAB_EDT_SEQ WHERE S.CHARGE_MANA_NO = ?", ch1));
		assertEquals(3L, ((Number) value("SELECT COUNT(DISTINCT SLAB_MANA_NO) FROM TBF01_SPEC_SLAB WHERE CAST_MANA_NO = ?", cast)).longValue());
		// each charge went to the order-status engine: the order's slabs are ordered in at JBA
		assertEquals("CH|JBA|Y,CH|JBA|Y", value("SELECT LISTAGG(MAT_TYPE || '|' || PROG_CD || '|' || PRC_YN, ',') FROM TBE02_ORDSTS WHERE PGMID = 'NID020010' AND REG_ID = 'N2U'"));
		// INS_WGT 40000 comes from the two ordered slabs of 20000.
		assertEquals(40000L, ((Number) value("SELECT INS_WGT FROM TBE02_ORD_PRC_DET WHERE ORD_NO = 'N2O1' AND PROC_CD = 'JB'")).longValue());

		// a cast that is not in the design makes nothing
		call("NID020010-service", "CastNo", "N2C9", "insChargeStrDtime", "20240101080000", "insChargeEndDtime", "20240101120000", "RegId", "N2V");
		assertNull(value("SELECT CAST_MANA_NO FROM TBF01_SPEC_CAST WHERE REG_ID = 'N2V'"));
	}
}
