/*
 * Drives the hot-mill services through the shared test support: each test seeds slab, coil, plan
 * and furnace rows with SQL, invokes a service by name with key/value input, then reads back the
 * context's "rs" entry or the rows the service wrote. A null "rs" means the input was accepted. A
 * non-null "rs" names the check that refused it, such as a column name or the service's own name.
 * Several tests chain calls or reuse state from an earlier step in the same method, so the order
 * of steps inside a test matters.
 */
package xin.glue.ui.H.H02;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Hot-mill screens, each through its service.
 */
public class H02Test extends MesTestSupport {

	/** A cut slab planned for a coil; the coil common row carries the L2 number. */
	static void slabAndCoil(String slab, String coil, String status) {
		// Writes three linked rows. The coil common row uses the slab number as OLD_SAMPL_NO. The
		// plan row has a fixed SLAB_EDT_SEQ of 9200, the given status, and an order number made of
		// "O" plus the slab, so slabAndCoil("U2S01", "U2C01", "A") gives ORD_NO "OU2S01". The slab
		// row has weight 20000, SLAB_STAT '2' and progress 'RAA', and the charge test later
		// expects that progress to change.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO, OLD_SAMPL_NO) VALUES ('" + coil + "', '" + slab + "', '" + slab + "')",
				"INSERT INTO TBF02_SPEC_MILL (SLAB_NO, COIL_NO, SLAB_EDT_SEQ, STATUS_CD, ORD_NO, ORD_SEQ) VALUES ('" + slab + "', '" + coil + "', 9200, '" + status + "', 'O" + slab + "', '01')",
				"INSERT INTO TBG02_SLAB_COMM (SLAB_NO, SLAB_WGT, SLAB_STAT, CUR_PROG_CD, SLAB_RT) VALUES ('" + slab + "', 20000, '2', 'RAA', 'H')");
	}

	@Test
	public void chargeByHand() {
		slabAndCoil("U2S01", "U2C01", "A");
		PosContext ctx = call("PosSaveInHeatFurnace-service", "SLAB_NO", "U2S01", "COIL_NO", "U2C01", "DEVNO", "1", "CHARING_DTIME", "20240105080000",
				"WK_SHIFT1", "1", "WK_GROUP1", "A", "WK_EMP_NO1", "U2E", "CHRGING_BEF_WGT", "20", "CHRGING_BEF_TEMP", "25", "ROW_NUM", "");
		assertNull(ctx.get("rs"));
		assertEquals("1|U2E|1", value("SELECT RHF_STAT || '|' || CHG_EMP_ID || '|' || ROW_NUM FROM TBH02_REHEATFUR WHERE SLAB_NO = 'U2S01'"));
		// The slab's progress code moves from the seeded 'RAA' to 'RBB' once it is charged.
		assertEquals("RBB", value("SELECT CUR_PROG_CD FROM TBG02_SLAB_COMM WHERE SLAB_NO = 'U2S01'"));
		// a coil without an L2 number is refused
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO) VALUES ('U2C02', 'U2S02')");
		// Only the two keys are sent, because the missing OLD_SAMPL_NO is rejected before any
		// other field is read; "rs" then names that column.
		ctx = call("PosSaveInHeatFurnace-service", "SLAB_NO", "U2S02", "COIL_NO", "U2C02");
		assertEquals("OLD_SAMPL_NO", ctx.get("rs"));
		// a slab out of stock is refused and its plan row stays as it was
		slabAndCoil("U2S04", "U2C04", "A");
		// Raising SLAB_STAT from the seeded '2' to '3' is what makes the next charge fail the
		// stock check.
		sql("UPDATE TBG02_SLAB_COMM SET SLAB_STAT = '3' WHERE SLAB_NO = 'U2S04'");
		ctx = call("PosSaveInHeatFurnace-service", "SLAB_NO", "U2S04", "COIL_NO", "U2C04", "ROW_NUM", "");
		assertEquals("PosSaveInHeatFurnace", ctx.get("rs"));
		assertEquals("A", value("SELECT STATUS_CD FROM TBF02_SPEC_MILL WHERE SLAB_NO = 'U2S04'"));
	}

	@Test
	public void extractAgainByHand() {
		slabAndCoil("U2S03", "U2C03", "B");
		// The furnace row already has RHF_STAT '2', which makes this a second extraction. Compare
		// firstExtractionReportsProgress, which starts from '1'.
		sql("INSERT INTO TBH02_REHEATFUR (SLAB_NO, COIL_NO, RHF_STAT) VALUES ('U2S03', 'U2C03', '2')");
		PosContext ctx = call("PosSaveOutHeatFurnace-service", "SLAB_NO", "U2S03", "COIL_NO", "U2C03", "DEVNO", "1", "EXTRACT_DTIME", "20240105100000",
				"INFUR_HOUR", "120", "EXTRACT_AVG_TEMP", "1200", "EQ_HT_INFUR_HOUR", "30", "EQ_HT_TEMP", "1210", "WK_SHIFT2", "1", "WK_GROUP2", "A", "WK_EMP_NO2", "U2E");
		assertNull(ctx.get("rs"));
		assertEquals("20240105100000|U2E", value("SELECT EXTRACT_DTIME || '|' || EXT_EMP_ID FROM TBH02_REHEATFUR WHERE SLAB_NO = 'U2S03'"));
		// Extraction also sets the coil's COIL_STAT to '1'.
		assertEquals("1", value("SELECT COIL_STAT FROM TBH02_COIL_COMM WHERE COIL_NO = 'U2C03'"));
		// a coil that is not the slab's planned coil is refused
		ctx = call("PosSaveOutHeatFurnace-service", "SLAB_NO", "U2S03", "COIL_NO", "U2X");
		// U2X is not the coil planned for U2S03, so the call is refused under the service name.
		assertEquals("PosSaveOutHeatFurnace", ctx.get("rs"));
	}

	@Test
	public void missionNoCorrected() {
		slabAndCoil("U2S04", "U2C04", "B");
		sql("INSERT INTO TBH02_RHF_MISSNO (SLAB_NO, COIL_NO, MISSNO_CLF) VALUES ('U2S04', 'U2C04', '1')",
				"INSERT INTO TBF02_ROLLER (YARD_ADDR, SLAB_NO) VALUES ('U2Y', 'U2S04')");
		PosContext ctx = call("PosSaveMissionNo-service", "SLAB_NO", "U2S04", "COIL_NO", "U2C04", "MISSNO_DTIME", "20240105110000", "MISSNO_CLF", "2",
				"MISSNO_CAUSE_CD", "07", "WK_SHIFT3", "1", "WK_GROUP3", "A", "WK_EMP_NO3", "U2E", "MISSNO_WTH", "", "MISSNO_THK", "", "MISSNO_YARD", "U2Y",
				"MISSNO_SLAB", "", "REG_ID", "U2R");
		assertNull(ctx.get("rs"));
		assertEquals("2|07|U2E", value("SELECT MISSNO_CLF || '|' || MISSNO_CAUSE_CD || '|' || MISSNO_EMP_ID FROM TBH02_RHF_MISSNO WHERE SLAB_NO = 'U2S04'"));
		// Correcting the mission number also marks the coil common row with MISSNO_CLF_CD 'S'.
		assertEquals("S", value("SELECT MISSNO_CLF_CD FROM TBH02_COIL_COMM WHERE COIL_NO = 'U2C04'"));
		assertNull(value("SELECT SLAB_NO FROM TBF02_ROLLER WHERE YARD_ADDR = 'U2Y'"));
	}

	@Test
	public void firstExtractionReportsProgress() {
		slabAndCoil("U2S10", "U2C10", "B");
		// Starting from RHF_STAT '1', a first extraction advances the furnace row to '2'.
		sql("INSERT INTO TBH02_REHEATFUR (SLAB_NO, COIL_NO, RHF_STAT) VALUES ('U2S10', 'U2C10', '1')");
		call("PosSaveOutHeatFurnace-service", "SLAB_NO", "U2S10", "COIL_NO", "U2C10", "DEVNO", "1", "EXTRACT_DTIME", "20240105100000",
				"INFUR_HOUR", "120", "EXTRACT_AVG_TEMP", "1200", "EQ_HT_INFUR_HOUR", "30", "EQ_HT_TEMP", "1210", "WK_SHIFT2", "1", "WK_GROUP2", "A", "WK_EMP_NO2", "U2E");
		assertEquals("2", value("SELECT RHF_STAT FROM TBH02_REHEATFUR WHERE SLAB_NO = 'U2S10'"));
	}

	@Test
	public void firstExtractionWithoutAFurnaceRowIsRecorded() {
		slabAndCoil("U2S12", "U2C12", "B");
		call("PosSaveOutHeatFurnace-service", "SLAB_NO", "U2S12", "COIL_NO", "U2C12", "DEVNO", "1", "EXTRACT_DTIME", "20240105100000",
				"INFUR_HOUR", "120", "EXTRACT_AVG_TEMP", "1200", "EQ_HT_INFUR_HOUR", "30", "EQ_HT_TEMP", "1210", "WK_SHIFT2", "1", "WK_GROUP2", "A", "WK_EMP_NO2", "U2E");
		assertEquals("2|U2E", value("SELECT RHF_STAT || '|' || EXT_EMP_ID FROM TBH02_REHEATFUR WHERE SLAB_NO = 'U2S12'"));
	}

	@Test
	public void millResultByHand() {
		slabAndCoil("U2S11", "U2C11", "B");
		sql("INSERT INTO TBH02_REHEATFUR (SLAB_NO, COIL_NO, RHF_STAT) VALUES ('U2S11', 'U2C11', '2')");
		call("PosSaveMillResult-service", "SLAB_NO", "U2S11", "COIL_NO", "U2C11", "XIN_DATE", "20240105", "WKSHIFT", "1", "WKGROUP", "A",
				"WK_EMP_NO", "U2E", "COIL_THK", "2.5", "COIL_WTH", "1250", "COIL_LEN", "300", "ACT_WGT", "20000", "COIL_OUTDIA", "1800", "COIL_INDIA", "762",
				"DC_NO", "1", "DC_ON_DTIME", "20240105100000", "DC_OFF_DTIME", "20240105101000", "MISSNO_CLF_CD", "", "MISSNO_CAUSE_CD", "", "MISSNO_CAUSE_QY", "",
				"MISSNO_DTIME", "", "MISSNO_BAR_THK", "", "MISSNO_BAR_WTH", "", "MISSNO_BAR_WGT", "", "REG_ID", "U2E");
		// A successful mill result sets the coil to status '2' and progress 'SED', and moves the
		// furnace row from '2' to '4'.
		assertEquals("2.5|U2E", value("SELECT COIL_THK || '|' || REG_EMP_ID FROM TBH02_MILL_RESULT WHERE COIL_NO = 'U2C11'"));
		assertEquals("2|SED", value("SELECT COIL_STAT || '|' || CUR_PROG_CD FROM TBH02_COIL_COMM WHERE COIL_NO = 'U2C11'"));
		assertEquals("4", value("SELECT RHF_STAT FROM TBH02_REHEATFUR WHERE SLAB_NO = 'U2S11'"));
		// without its weight the result fails, and nothing of it is kept
		slabAndCoil("U2S12", "U2C12", "B");
		sql("INSERT INTO TBH02_REHEATFUR (SLAB_NO, COIL_NO, RHF_STAT) VALUES ('U2S12', 'U2C12', '2')");
		// ACT_WGT is empty, so the service throws PosException. The catch block checks that the
		// furnace row still reads '2' and that no mill result row exists, which means the whole
		// call was undone, not just its last step.
		try {
			call("PosSaveMillResult-service", "SLAB_NO", "U2S12", "COIL_NO", "U2C12", "XIN_DATE", "20240105", "WKSHIFT", "1", "WKGROUP", "A",
					"WK_EMP_NO", "U2E", "COIL_THK", "2.5", "COIL_WTH", "1250", "COIL_LEN", "300", "ACT_WGT", "", "COIL_OUTDIA", "1800", "COIL_INDIA", "762",
					"DC_NO", "1", "DC_ON_DTIME", "20240105100000", "DC_OFF_DTIME", "20240105101000", "MISSNO_CLF_CD", "", "MISSNO_CAUSE_CD", "", "MISSNO_CAUSE_QY", "",
					"MISSNO_DTIME", "", "MISSNO_BAR_THK", "", "MISSNO_BAR_WTH", "", "MISSNO_BAR_WGT", "", "REG_ID", "U2E");
			fail();
		} catch (PosException e) {
			assertEquals("2", value("SELECT RHF_STAT FROM TBH02_REHEATFUR WHERE SLAB_NO = 'U2S12'"));
			assertNull(value("SELECT COIL_NO FROM TBH02_MILL_RESULT WHERE COIL_NO = 'U2C12'"));
		}
	}

	@Test
	public void millResultRefusedBeforeExtraction() {
		slabAndCoil("U2S05", "U2C05", "B");
		// RHF_STAT '1' means the slab is charged but not extracted. The mill result is refused
		// with "rs" set to "RHF_STAT", and no result row is written.
		sql("INSERT INTO TBH02_REHEATFUR (SLAB_NO, COIL_NO, RHF_STAT) VALUES ('U2S05', 'U2C05', '1')");
		PosContext ctx = call("PosSaveMillResult-service", "SLAB_NO", "U2S05", "COIL_NO", "U2C05");
		assertEquals("RHF_STAT", ctx.get("rs"));
		assertNull(value("SELECT COIL_NO FROM TBH02_MILL_RESULT WHERE COIL_NO = 'U2C05'"));
	}

	@Test
	public void subResultEntersACoil() {
		// Only a plan row and one cut-detail row exist; there is no coil common row yet. The
		// sub-result creates it.
		sql("INSERT INTO TBF02_SPEC_MILL (SLAB_NO, COIL_NO, SLAB_EDT_SEQ, ORD_NO, ORD_SEQ, PRODNM_CD) VALUES ('U2S06', 'U2C06', 9206, 'U2ORD', '02', 'HR')",
				"INSERT INTO TBF02_SPEC_MILL_D (SLAB_EDT_SEQ, COIL_CUT_SEQ, ORD_NO) VALUES (9206, '1', 'U2ORD')");
		call("PosSaveMillSubResult-service", "OLD_SAMPL_NO", "U2S06", "COIL_NO", "U2C06", "COIL_LEN", "300", "ACT_WGT", "21000", "COIL_INDIA", "762",
				"COIL_OUTDIA", "1800", "UPD_REG", "U2E", "UPD_DTIME", "20240105120000");
		// The new coil row takes ORD_NO and PRODNM_CD from the plan, ORD_FL '1', COIL_STAT '2',
		// and the modifier from UPD_REG.
		assertEquals("1|U2ORD|2|HR|U2E", value("SELECT ORD_FL || '|' || ORD_NO || '|' || COIL_STAT || '|' || PRODNM_CD || '|' || MOD_EMP_ID FROM TBH02_COIL_COMM WHERE COIL_NO = 'U2C06'"));
		// One cut-detail row yields exactly one cut-spec row for the coil.
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM TBH02_COIL_CUT_SPEC WHERE COIL_NO = 'U2C06'")).longValue());
	}

	@Test
	public void coilReturnBeforeTheFurnace() {
		// The coil is at status '3' with mission flag 'S', and has a mission row and a furnace row
		// at '3', so the return has state to undo.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, SLAB_NO, OLD_SAMPL_NO, COIL_STAT, MISSNO_CLF_CD) VALUES ('U2C07', 'U2S07', 'U2L07', '3', 'S')",
				"INSERT INTO TBH02_RHF_MISSNO (SLAB_NO, COIL_NO, MISSNO_CLF) VALUES ('U2S07', 'U2C07', '1')",
				"INSERT INTO TBH02_REHEATFUR (SLAB_NO, COIL_NO, RHF_STAT) VALUES ('U2S07', 'U2C07', '3')");
		// The return is keyed only by OLD_SAMPL_NO. It removes the mission row, resets the furnace
		// row to '1', and sets the coil to status '0' with the caller as modifier.
		call("PosCoilReturn-service", "OLD_SAMPL_NO", "U2L07", "REG_ID", "U2E");
		assertNull(value("SELECT SLAB_NO FROM TBH02_RHF_MISSNO WHERE SLAB_NO = 'U2S07'"));
		assertEquals("1", value("SELECT RHF_STAT FROM TBH02_REHEATFUR WHERE SLAB_NO = 'U2S07'"));
		assertEquals("0|U2E", value("SELECT COIL_STAT || '|' || MOD_EMP_ID FROM TBH02_COIL_COMM WHERE COIL_NO = 'U2C07'"));
		// An unknown sample number is refused with "rs" set to "OLD_SAMPL_NO".
		assertEquals("OLD_SAMPL_NO", call("PosCoilReturn-service", "OLD_SAMPL_NO", "U2NONE", "REG_ID", "U2E").get("rs"));
	}

	@Test
	public void millLedgerReport() {
		slabAndCoil("U2S08", "U2C08", "C");
		// The extraction time and the coil's DC-off time fall in the month named by PRD_YYYYMM, so
		// both rows feed the report.
		sql("INSERT INTO TBH02_REHEATFUR (SLAB_NO, COIL_NO, RHF_STAT, EXTRACT_DTIME) VALUES ('U2S08', 'U2C08', '2', '20230307100000')",
				"INSERT INTO TBH02_MILL_RESULT (COIL_NO, SLAB_NO, ACT_WGT, DC_OFF_DTIME) VALUES ('U2C08', 'U2S08', '21500', '20230307110000')");
		PosContext ctx = call("PosMillReportEdit-service", "PRD_YYYYMM", "20230307");
		List prod = (List) ctx.get("ProdEdit");
		// The production list must carry the mill weight 21500 as RST_COIL_WGT and, somewhere, the
		// seeded slab weight 20000.
		assertTrue(prod.toString(), prod.toString().contains("RST_COIL_WGT=21500"));
		assertTrue(prod.toString(), prod.toString().contains("20000"));
		assertNotNull(ctx.get("YardEdit"));
		// The service lists its four result keys in this fixed order.
		assertArrayEquals(new String[] { "ProdEdit", "ShipEdit", "YCEdit", "YardEdit" }, (String[]) ctx.get("ResultKeyList"));
	}

	@Test
	public void coilSplitScrapAndShifts() {
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, OLD_SAMPL_NO) VALUES ('U2C090', 'U2L090')");
		// Updating U2C090 with rowStuts2 "u" also creates a split coil. Here it is U2C091 with
		// sample number U2L091, placed at CUR_LOAD_LOC, while the source keeps its weight of
		// 10000.
		call("SaveCoilNo-service", "rowStuts2", "u", "COIL_NO", "U2C090", "OLD_SAMPL_NO", "U2L090", "COIL_THK", "2.5", "COIL_WTH", "1250",
				"COIL_OUTDIA", "1800", "ACT_WGT", "10000", "SAMPL_PICK_YN", "N", "CRK_CD1", "", "CRK_CD2", "", "CRK_CD3", "", "CRK_CD4", "", "ORD_FL", "1",
				"SPM_SHIFT", "1", "SPM_GROUP", "A", "SPM_EMP_ID", "U2E", "CUR_LOAD_LOC", "C1101");
		assertEquals("U2L091|C1101", value("SELECT OLD_SAMPL_NO || '|' || CUR_LOAD_LOC FROM TBH02_COIL_COMM WHERE COIL_NO = 'U2C091'"));
		assertEquals("10000", value("SELECT TO_CHAR(ACT_WGT) FROM TBH02_COIL_COMM WHERE COIL_NO = 'U2C090'"));
		call("saveDisuseCoilNo-service", "COIL_NO", "U2L090", "SCRAP_WGT", "300", "SCRAP_CAUSE_CD", "S1", "SCRAP_TREATE_DTIME", "20240105",
				"SCRAP_WKSHIFT", "1", "SCRAP_WKGROUP", "A", "SCRAP_EMP_NO", "U2E");
		assertEquals("S1|U2E", value("SELECT SCRAP_CAUSE_CD || '|' || SCRAP_EMP_NO FROM TBH02_COIL_COMM WHERE COIL_NO = 'U2C090'"));
		// An unknown coil is refused with a lowercase "error".
		assertEquals("error", call("saveDisuseCoilNo-service", "COIL_NO", "U2NONE", "SCRAP_WGT", "1", "SCRAP_CAUSE_CD", "", "SCRAP_TREATE_DTIME", "",
				"SCRAP_WKSHIFT", "", "SCRAP_WKGROUP", "", "SCRAP_EMP_NO", "").get("rs"));
		// The input holds two '|'-separated rows: day 05 with group A and day 06 with group B.
		call("H02-XinSaveShiftData-service", "PROC_CD", "U2|U2", "GR_YYYYMM", "202401|202401", "GR_DD", "05|06", "GR_SHIFT", "1|1", "GR_GROUP", "A|B");
		call("H02-XinSaveShiftData-service", "PROC_CD", "U2", "GR_YYYYMM", "202401", "GR_DD", "05", "GR_SHIFT", "1", "GR_GROUP", "C");
		// Saving day 05 again with group C replaces that row instead of adding one, so the list
		// ordered by day reads "C|B".
		assertEquals("C|B", value("SELECT LISTAGG(GR_GROUP, '|') WITHIN GROUP (ORDER BY GR_DD) FROM TBG02_SHIFT_GROUP WHERE PROC_CD = 'U2'"));
	}
}
