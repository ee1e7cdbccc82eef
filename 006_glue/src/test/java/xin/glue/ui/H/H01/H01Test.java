/*
 * Integration tests that drive named services through call() with flat name/value string arrays
 * and then read the resulting tables with value() and rows(), seeding any needed rows first with
 * sql(). The tests cover mill and thickness standards, energy and incident records, coil transfers
 * and returns, and production reports. Save, update and delete calls are chained so that each
 * later call works on the rows an earlier one wrote. Refusals are checked through the "rs" entry
 * of the returned PosContext.
 */
package xin.glue.ui.H.H01;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;

import xin.glue.MesTestSupport;

/**
 * Mill standards, energy use, sample transfers and returns, and the production reports.
 */
public class H01Test extends MesTestSupport {

	/**
	 * Saves one mill standard twice with row status "u". Between the two saves only the first
	 * temperature changes, so the stored row must show the second value.
	 */
	@Test
	public void millAndThicknessStandards() {
		String[] temps = { "EXTRACT_TGT_TEMP", "EXTRACT_MAX_TEMP", "EXTRACT_MIN_TEMP", "CHARGING_TGT_TEMP", "CHARGING_MAX_TEMP", "INFUR_MIN_HOUR",
				"INFUR_MAX_HOUR", "EQ_HT_MIN_HOUR", "EQ_HT_MAX_HOUR", "FERR_MODE", "FERR_CON_STA_TGT_TEMP", "FERR_CON_END_TGT_TEMP", "RM2_EXIT_TGT_TEMP",
				"RM2_EXIT_MIN_TEMP", "RM2_EXIT_MAX_TEMP", "STRIP_TGT_TEMP1", "STRIP_TGT_TEMP2", "STRIP_TGT_TEMP3", "STRIP_TGT_TEMP4", "STRIP_MIN_TEMP",
				"STRIP_MAX_TEMP", "FM_ENT_TGT_CROWN_40", "FM_ENT_MIN_CROWN_40", "FM_ENT_MAX_CROWN_40", "SYM_FLATNESS_DEV", "ASY_FLATNESS_DEV", "STRIP_WED_MIN",
				"STRIP_WED_MAX", "DUAL_PHASE_CLF", "DUAL_PHASE_TEMP", "DUAL_PHASE_TIME", "NON_COOL_LEN_HEAD", "NON_COOL_LEN_TAIL", "NON_COOL_LEN_NOR",
				"COOL_TOP_RATE", "COOL_BOT_RATE", "COILING_TGT_TEMP1", "COILING_TGT_TEMP2", "COILING_TGT_TEMP3", "COILING_TGT_TEMP4", "COILING_MAX_TEMP",
				"COILING_MIN_TEMP", "BINDING_WGT_CIR", "BINDING_WGT_RAD" };
		// Names sit in even slots and values in odd slots: 44 temperature fields give 88 slots,
		// plus 14 slots for the seven key pairs in keys, 102 in all.
		String[] kv = new String[2 * temps.length + 14];
		for (int i = 0; i < temps.length; i++) {
			kv[2 * i] = temps[i];
			kv[2 * i + 1] = "1200";
		}
		String[] keys = { "PRODNM_CD", "U1P", "SPEC_ABBSYM", "U1S", "STL_GRD", "U1G", "SEASON", "S", "THK_TGT", "2.5", "REG_ID", "U1E", "rowStuts1", "u" };
		System.arraycopy(keys, 0, kv, 2 * temps.length, keys.length);
		call("MillStd-service", kv);
		// Slot 1 is the value of EXTRACT_TGT_TEMP, the first name in temps, so the second save
		// differs from the first only in that field.
		kv[1] = "1180";
		call("MillStd-service", kv);
		assertEquals("1180|2.5", value("SELECT EXTRACT_TGT_TEMP || '|' || THK_TGT FROM TBH01_MILL_STD WHERE PRODNM_CD = 'U1P'"));
		// THK_TGT is sent blank, yet the row saved with 2.5 must be gone afterwards.
		call("DELETEMillStd-service", "PRODNM_CD", "U1P", "SPEC_ABBSYM", "U1S", "STL_GRD", "U1G", "THK_TGT", "");
		assertNull(value("SELECT THK_TGT FROM TBH01_MILL_STD WHERE PRODNM_CD = 'U1P'"));
		call("XINTHKStd-service", "rowStuts1", "i", "CHK", "Y", "THK_TGT", "2.5", "STL_GRD", "U1G", "THK_MIN", "2", "THK_MIN_LABEL", ">=", "THK_MAX", "3",
				"THK_MAX_LABEL", "<", "REG_ID", "U1E");
		// The target read back from the table is used as the key for the update and the delete
		// below, so both address the row by its stored text.
		String tgt = (String) value("SELECT THK_TGT FROM TBH01_THK_STD WHERE STL_GRD = 'U1G'");
		assertEquals("2.5", tgt);
		call("XINTHKStd-service", "rowStuts1", "u", "CHK", "Y", "THK_TGT", tgt, "STL_GRD", "U1G", "THK_MIN", "2", "THK_MIN_LABEL", ">=", "THK_MAX", "4",
				"THK_MAX_LABEL", "<", "REG_ID", "U1E");
		// The update raised THK_MAX from 3 to 4 on the same target.
		assertEquals("4", value("SELECT THK_MAX FROM TBH01_THK_STD WHERE THK_TGT = ?", tgt));
		call("XINTHKStdDelete-service", "rowStuts1", "d", "CHK", "Y", "THK_TGT", tgt);
		assertNull(value("SELECT THK_MAX FROM TBH01_THK_STD WHERE THK_TGT = ?", tgt));
	}

	@Test
	public void energyImportantInfoAndRegistration() {
		String[] items = { "MQ", "DIAN", "SHUI", "KQ", "GH", "JIXIE", "DQ", "ZG", "HG", "JIANXIU", "WB", "YC", "RL", "TZ" };
		// Fourteen items give 28 slots, plus three extra pairs; item i gets the value i + 1, so MQ
		// starts at "1" and TZ at "14".
		String[] kv = new String[2 * items.length + 6];
		for (int i = 0; i < items.length; i++) {
			kv[2 * i] = items[i];
			kv[2 * i + 1] = String.valueOf(i + 1);
		}
		System.arraycopy(new String[] { "searchTime", "19990105", "searchGroup", "A", "REG_ID", "U1E" }, 0, kv, 2 * items.length, 6);
		call("saveNH-service", kv);
		// Slot 1 holds MQ's value, so the resave replaces "1" with "7.5". The query expects item
		// code '1' to hold that value and code '14' to keep 14.
		kv[1] = "7.5";
		call("saveNH-service", kv);
		assertEquals("7.5|14", value("SELECT MAX(CASE WHEN ITEM_CD = '1' THEN ITEM_VAL END) || '|' || MAX(CASE WHEN ITEM_CD = '14' THEN ITEM_VAL END) "
				+ "FROM TBH01_ENERGY_USE WHERE SEARCH_TIME = '19990105'"));
		call("SaveImportInfo-service", "MARK", "1", "SECTION", "U1SEC", "CRASH", "c", "EFFECTIVE", "e", "TIME", "t", "INFO", "i", "REG_ID", "U1E",
				"rowStuts1", "i", "SEQ_NO_U", "", "FB_TIME_U", "");
		// The first save generates SEQ_NO and FB_TIME; the update passes them back as SEQ_NO_U and
		// FB_TIME_U to pick the row.
		Map<String, Object> row = rows("SELECT SEQ_NO, FB_TIME FROM TBH09_IMPORT_INFO WHERE SECTION = 'U1SEC'").get(0);
		call("SaveImportInfo-service", "MARK", "2", "SECTION", "U1SEC", "CRASH", "c2", "EFFECTIVE", "e", "TIME", "t", "INFO", "i", "REG_ID", "U1E",
				"rowStuts1", "u", "SEQ_NO_U", row.get("SEQ_NO").toString(), "FB_TIME_U", (String) row.get("FB_TIME"));
		assertEquals("N", value("SELECT USE_YN FROM TBH09_IMPORT_INFO WHERE SECTION = 'U1SEC'"));
		// Each field carries two rows split by '|'. Only the first row is checked, so only U1SL
		// should be stored and the LIKE count must be 1.
		call("RegSave-service", "CHK", "Y|N", "SLAB_NO", "U1SL|U1SX", "REASON", "r|r", "LOCALTION", "l|l", "CUR_LOAD_LOC", "|", "COUNT", "1|1",
				"MILL_DTIME", "|", "REG_SHIFT", "1|1", "REG_GROUP", "A|A", "SPEC_STL_GRD", "|", "THK_AIM", "|", "WTH_AIM", "|", "ROLL_MANA_NO", "|",
				"ACT_WGT", "|", "REG_NM", "U1E");
		assertEquals(1L, ((Number) value("SELECT COUNT(*) FROM TBH09_MILL_REG WHERE SLAB_NO LIKE 'U1S%'")).longValue());
		// No arguments and no assertion: the test fails only if the call throws.
		call("saveCRreturn-service");
	}

	@Test
	public void transferToPlateMillAndReturn() {
		// Seeds a coil whose old sample number sits in yard slot 01, next to an empty slot 02 in
		// the same yard.
		sql("INSERT INTO TBH02_COIL_COMM (COIL_NO, OLD_SAMPL_NO, CUR_PROG_CD) VALUES ('U1C1', 'U1L000001', 'SFA')",
				"INSERT INTO TBH05_COIL_YARD (YARD_CLF, STEP_CLF, STORELAY, STORE_SEQ, COIL_NO) VALUES ('C1801', '01', '1', '1', 'U1L000001')",
				"INSERT INTO TBH05_COIL_YARD (YARD_CLF, STEP_CLF, STORELAY, STORE_SEQ) VALUES ('C1801', '02', '1', '1')");
		String[] row = { "rowStatus", "u", "CHK", "Y", "OLD_SAMPL_NO", "U1L000001", "SLAB_NO", "U1S000001", "ROUTE", "B", "ACT_WGT", "20000",
				"TRANS_CAR_NO", "CAR9", "COIL_NO", "U1C1", "ORD_NO", "U1ORD", "ORD_SEQ", "01", "REG_ID", "U1E", "MOVE_SHIFT", "1", "MOVE_GROUP", "A",
				"ENTRY_REG", "U1E", "ENTRY_DTIME", "20240105" };
		String[] blanks = { "SPEC_STL_GRD", "COIL_THK", "COIL_WTH", "COIL_LEN", "COIL_INDIA", "COIL_OUTDIA", "DEVLMT_DTIME", "ORDCUST_CD", "DEST_PCD",
				"PRODNM_CD", "SPEC_ABBSYM", "MILL_DTIME", "INSTR_COIL_THK", "INSTR_COIL_WTH", "INSTR_COIL_LEN", "INSTR_COIL_WGT", "INSTR_COIL_INDIA",
				"INSTR_COIL_OUTDIA", "EXTSHAPE_DEC_GRD", "INGR_DEC_GRD", "MATLQLTY_DEC_GRD", "SIZE_DEC_RST", "WGT_DEC_RST", "TOT_DEC_GRD", "CRK_CD1",
				"CRK_CD2", "CRK_CD3", "CRK_CD4", "CRK_CD5" };
		// The fixed fields come first, then every blank name is paired with an empty string.
		String[] kv = new String[row.length + 2 * blanks.length];
		System.arraycopy(row, 0, kv, 0, row.length);
		for (int i = 0; i < blanks.length; i++) {
			kv[row.length + 2 * i] = blanks[i];
			kv[row.length + 2 * i + 1] = "";
		}
		// the transfer itself sends NIE012070/NIE012080 (the order-status engine, not part of H); only
		// the checks in front of it are run here
		sql("UPDATE TBH02_COIL_COMM SET CUR_PROG_CD = 'SFF' WHERE COIL_NO = 'U1C1'");
		// With the coil moved to SFF the service answers with the name of the refusing field, and
		// no transfer row may exist.
		assertEquals("CUR_PROG_CD", call("saveBJTransf-service", kv).get("rs"));
		assertNull(value("SELECT SHIP_INVNO FROM TBH07_COIL_TRANSF WHERE OLD_SAMPL_NO = 'U1L000001'"));
		// Inserts a transfer in state '2' for the return services to act on, since the refused
		// transfer wrote none.
		sql("INSERT INTO TBH07_COIL_TRANSF (OLD_SAMPL_NO, SHIP_INVNO, MOVE_ST) VALUES ('U1L000001', 'BJU1', '2')");
		String[] ret = { "rowStatus", "u", "CHK", "Y", "OLD_SAMPL_NO", "U1L000001", "RTN_CUR_STORE_LOC", "C18010211", "SHIP_INVNO", "BJU1", "MOVE_ST", "3",
				"REG_ID", "U1E", "ORD_NO", "U1ORD", "ORD_SEQ", "01", "COIL_NO", "U1C1", "ACT_WGT", "20000", "SHIP_INVNO_CR", "" };
		// the screen says returned, the transfer is not: refused
		assertEquals("MOVE_ST_TMP", call("saveBJreturn-service", ret).get("rs"));
		// the yard return (YS) takes only transfers marked "0" on the screen
		assertEquals("MOVE_ST", call("saveYSreturn-service", ret).get("rs"));
	}

	@Test
	public void productionReports() {
		// Seeds two shift time codes, group A on shift 1 for 1998-01-05, one coil of 21000 milled
		// by group A, and one energy value for that day.
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_EFNM, SM_ESNM) VALUES ('H07001', '1', '0800', '1600')",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_EFNM, SM_ESNM) VALUES ('H07001', '3', '0000', '0800')",
				"INSERT INTO TBG02_SHIFT_GROUP (PROC_CD, GR_YYYYMM, GR_DD, GR_SHIFT, GR_GROUP) VALUES ('H', '199801', '05', '1', 'A')",
				"INSERT INTO TBH02_MILL_RESULT (COIL_NO, MILL_GROUP, DC_OFF_DTIME, COIL_WGT) VALUES ('U1R1', 'A', '19980105100000', 21000)",
				"INSERT INTO TBH01_ENERGY_USE (SEARCH_TIME, ITEM_CD, GR_GROUP, ITEM_VAL) VALUES ('19980105', '2', 'A', 55)");
		PosContext ctx = call("UIH090060Report-service", "searchTime", "19980105");
		List<Map<String, Object>> prod = (List<Map<String, Object>>) ctx.get("ProdEdit");
		// The report yields 35 rows, and the seeded coil weight must appear in them.
		assertEquals(35, prod.size());
		assertTrue(prod.toString(), prod.toString().contains("21000"));
		// SF and ST span the whole day, so the coil's 10:00:00 finish time falls inside.
		ctx = call("UIH090066Report-service", "SF", "19980105000000", "ST", "19980105235959");
		assertTrue(ctx.get("ProdEdit").toString(), ctx.get("ProdEdit").toString().contains("21000"));
		// ProdEdit must be the only result key.
		assertArrayEquals(new String[] { "ProdEdit" }, (String[]) ctx.get("ResultKeyList"));
	}
}
