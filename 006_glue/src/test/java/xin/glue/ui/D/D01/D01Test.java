/*
 * Drives the D01 slab-design services with requests of alternating names and values, where a
 * pipe-separated value carries one entry per grid row, and checks the tables by SQL. The master
 * test saves and removes steel grades, cast grades, grade groups and weight standards, and the
 * settings test stores selection criteria and reads them back. The order test follows one design
 * from order search through designed slabs, confirmation, undoing and result edits, so its steps
 * must run in the written order. The last test assembles two slabs into one and takes the assembly
 * apart again.
 */
package xin.glue.ui.D.D01;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Slab design of the orders (D01), each screen activity run from its service on rows of its own
 * (keys D1...).
 */
public class D01Test extends MesTestSupport {


	@Test
	public void mastersAreSavedAndListed() {
		// rowStatus1 gives each grid row its action by position: i to insert both rows here, and
		// on the next call u to change the first row and d to remove the second.
		call("SaveFacStlGrade-service", "rowStatus1", "i|i", "FAC_STL_GRD", "D1G1|D1G2", "FAC_STL_GRDNM", "x|x", "REG_ID", "D1U|D1U",
				"MOD_ID", "D1U|D1U", "FAC_STL_GRP", "D1P|D1P", "CAST_SEQ", "1|2");
		// MOD_ID moves to D1V while REG_ID stays D1U, so the check can tell the changing user
		// apart from the registering one.
		call("SaveFacStlGrade-service", "rowStatus1", "u|d", "FAC_STL_GRD", "D1G1|D1G2", "FAC_STL_GRDNM", "|", "REG_ID", "D1U|D1U",
				"MOD_ID", "D1V|D1V", "FAC_STL_GRP", "D1Q|D1P", "CAST_SEQ", "5|2");
		// the name is the grade itself, the group and sequence change; the second is gone
		assertEquals("D1G1|D1Q|5|D1V", value("SELECT FAC_STL_GRDNM || '|' || FAC_STL_GRP || '|' || CAST_SEQ || '|' || MOD_ID FROM TBD00_FAC_STL_GRD WHERE FAC_STL_GRD = 'D1G1'"));
		assertEquals(0, count("SELECT COUNT(*) FROM TBD00_FAC_STL_GRD WHERE FAC_STL_GRD = 'D1G2'"));

		call("SaveCastStlGrade-service", "rowStatus1", "i|i", "FAC_STL_GRP", "D1P|D1P", "FAC_STL_GRD", "D1G1|D1G3", "CAST_SEQ", "1|2",
				"USE_YN", "Y|Y", "REG_ID", "D1U|D1U", "MOD_ID", "D1U|D1U");
		call("SaveCastStlGrade-service", "rowStatus1", "u|d", "FAC_STL_GRP", "D1P|D1P", "FAC_STL_GRD", "D1G1|D1G3", "CAST_SEQ", "3|2",
				"USE_YN", "N|Y", "REG_ID", "D1U|D1U", "MOD_ID", "D1V|D1V");
		// LISTAGG over the whole group yields one entry, which shows D1G3 is gone and D1G1 now has
		// sequence 3 and USE_YN N from the update.
		assertEquals("D1G1:3:N", value("SELECT LISTAGG(FAC_STL_GRD || ':' || CAST_SEQ || ':' || USE_YN, ',') FROM TBD00_CAST_STL_GRD WHERE FAC_STL_GRP = 'D1P'"));

		// A single-row request with no register id; the same array is reused for the second save
		// below.
		String[] grp = { "CHK", "Y", "FAC_STL_GRP", "D1P", "FAC_STL_GRPNM", "group", "CHGCNT_MIN", "1", "CHGCNT_MAX", "5", "CHGCNT_CHK_YN", "Y",
				"CHGCNT_CHK_TP", "A", "USE_YN", "Y" };
		call("SaveTbStlGrdGrp-service", grp);
		// Index 5 is the value after FAC_STL_GRPNM, so the second save differs only in the group
		// name and the appended regId.
		grp[5] = "group two";
		call("SaveTbStlGrdGrp-service", concat(grp, "regId", "D1V"));
		// REG_ID is expected as admin and MOD_ID as the regId D1V, so on this save regId does not
		// reach the register column.
		assertEquals("group two|admin|D1V", value("SELECT FAC_STL_GRPNM || '|' || REG_ID || '|' || MOD_ID FROM TBD00_STLGRD_GRP WHERE FAC_STL_GRP = 'D1P'"));
		// SQLKEY chooses the dropdown's query; its rows come back under DropDownRes with CODE
		// attributes.
		PosContext ctx = call("FindDropDownInfo-service", "SQLKEY", "UID010000.FacStlGrp.DropDown");
		PosRowSet list = (PosRowSet) ctx.get("DropDownRes");
		// The list may also hold groups saved by other rows, so the loop scans all of it and |=
		// keeps found true once D1P has been seen.
		boolean found = false;
		while (list.hasNext()) {
			found |= "D1P".equals(list.next().getAttribute("CODE"));
		}
		assertTrue(found);
		assertArrayEquals(new String[] { "DropDownRes" }, (String[]) ctx.get("ResultKeyList"));
		// without a query id the list is empty
		assertNull(call("FindDropDownInfo-service").get("DropDownRes"));
		call("DeleteTbStlGrdGrp-service", "CHK", "Y", "FAC_STL_GRP", "D1P");
		assertEquals(0, count("SELECT COUNT(*) FROM TBD00_STLGRD_GRP WHERE FAC_STL_GRP = 'D1P'"));

		// Both saves share thickness 231 and width 1251 and differ only in SLAB_LEN_SMIN, 4500
		// then 4600.
		call("SaveSlabdnWgtstd-service", "CHK", "Y", "SLAB_THK", "231", "SLAB_WTH", "1251", "SLAB_LEN_SMIN", "4500", "SLAB_LEN_SMAX", "5300",
				"SLAB_LEN_LMIN", "8000", "SLAB_LEN_LMAX", "11000", "SLAB_WGT_SMIN", "10", "SLAB_WGT_SMAX", "12", "SLAB_WGT_LMIN", "18", "SLAB_WGT_LMAX", "25");
		call("SaveSlabdnWgtstd-service", "CHK", "Y", "SLAB_THK", "231", "SLAB_WTH", "1251", "SLAB_LEN_SMIN", "4600", "SLAB_LEN_SMAX", "5300",
				"SLAB_LEN_LMIN", "8000", "SLAB_LEN_LMAX", "11000", "SLAB_WGT_SMIN", "10", "SLAB_WGT_SMAX", "12", "SLAB_WGT_LMIN", "18", "SLAB_WGT_LMAX", "25");
		// One row holding 4600 means the second save replaced the first instead of adding a row.
		assertEquals("1|4600", value("SELECT COUNT(*) || '|' || MAX(SLAB_LEN_SMIN) FROM TBD00_SLABDN_WGTSTD WHERE SLAB_THK = 231 AND SLAB_WTH = 1251"));
	}

	@Test
	public void selectedSteelGradeSettingsAreSavedAndFound() {
		// CHK, SLTED_STL_GRP and RN carry two rows while the other fields are single values,
		// giving one header of criteria with the two selected groups D1A and D1B.
		call("SaveSltedStlGrd-service", "CHK", "Y|Y", "COIL_WTH_GAP", "50", "DEVLMT_FR", "20240101", "DEVLMT_TO", "20240131", "PLAN_WGT_FR", "100",
				"PLAN_WGT_TO", "900", "DEVLMT_ALL_YN", "N", "PLAN_WGT_ALL_YN", "Y", "REGED_BY_CD", "D1U", "CHGED_BY_CD", "D1V", "SLTED_STL_GRP", "D1A|D1B", "RN", "1|2");
		// Called with no parameters, it returns the header number as ETSTDH_SEQ and the groups
		// under EmpListResult1.
		PosContext ctx = call("FindCondition-service");
		assertEquals("1", ctx.get("ETSTDH_SEQ"));
		PosRowSet groups = (PosRowSet) ctx.get("EmpListResult1");
		assertEquals(2, groups.count());
		assertEquals("D1A", groups.next().getAttribute("SLTED_STL_GRP"));
		// The header row with sequence 1 keeps the end of the date range and the changing user
		// D1V.
		assertEquals("20240131|D1V", value("SELECT DEVLMT_TO || '|' || CHGED_BY_CD FROM TBD00_SLABDN_ETSTDH WHERE ETSTDH_SEQ = 1"));
	}

	@Test
	public void ordersAreDesignedConfirmedAndUndone() {
		// The request carries no user field, yet REG_ID is expected as LoginID below.
		call("SaveOrderDNObj-service", "clear_YN", "yes", "CHK2", "Y", "F_VAL", "A", "T_VAL", "Z", "F_DATE", "20240101", "T_DATE", "20240131",
				"MIN_WGT", "10", "MAX_WGT", "30");
		assertEquals("A|Z|LoginID", value("SELECT F_VAL || '|' || T_VAL || '|' || REG_ID FROM TBD01_SLABDN_ORD"));
		// design objects (rowStatus1) and a hand-made slab (rowStatus2)
		call("SaveSlabDnObj-service", "rowStatus1", "i|i", "ORD_NO", "D1O1|D1O2", "ORD_SEQ", "001|001", "NEED_WGT", "48000|20000",
				"DSN_PROC_STAT", "1|1", "DSN_PROC_YN", "N|N", "DSN_ERR_DESC", "|", "HCR_CLF", "N|N", "rowStatus2", "i",
				"DSN_SLAB_NO2", "D1M1", "P_DSN_SLAB_NO2", "", "ORD_NO2", "D1O2", "ORD_SEQ2", "001", "SLAB_THK2", "230", "SLAB_WTH2", "1250",
				"SLAB_LEN2", "5000", "SLAB_WGT2", "11000", "SLAB_TRMTH_TP2", "N", "GRAVITY2", "7.85", "AUTODSN_YN2", "N", "COIL_PACK_WGT_MIN2", "9",
				"COIL_PACK_WGT_MAX2", "12", "FAC_STL_GRD2", "D1G1", "COIL_THK2", "3", "COIL_WTH2", "1250", "COIL_LEN2", "", "COIL_WGT2", "11000",
				"PROC_PATH2", "HSM", "HCR_YN2", "N", "EMGMTR_YN2", "N", "FAC_STL_GRP2", "D1P", "COMB_YN2", "N", "COIL_INDIA2", "760",
				"COIL_OUTDIA2", "1800", "KEEPWARM_YN2", "Y");
		// Objects saved by this service are expected with REG_ID Login-ID, spelled with a hyphen
		// unlike LoginID above.
		assertEquals("Login-ID", value("SELECT REG_ID FROM TBD01_SLABDN_OBJ WHERE ORD_NO = 'D1O1'"));
		// The fields ending in 2 belong to the rowStatus2 grid; they become slab D1M1 of order
		// D1O2 with its KEEPWARM_YN kept.
		assertEquals("D1O2|Y", value("SELECT ORD_NO || '|' || KEEPWARM_YN FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO = 'D1M1'"));

		// the checked object to design gets its two slabs; the unchecked one gets none
		String[] design = { "rowStatus1", "u|u", "CHK_FG1", "1|0", "ORD_NO", "D1O1|D1O2", "ORD_SEQ", "001|001", "SLAB_THK", "230|230",
				"SLAB_WTH", "1250|1250", "SLAB_LEN", "10000|10000", "SLAB_WGT", "24000|24000", "GRAVITY", "7.85|7.85", "PROD_WGT_MIN", "10|10",
				"PROD_WGT_MAX", "25|25", "FAC_STL_GRD", "D1G1|D1G1", "COIL_THK", "3|3", "COIL_WTH", "1250|1250", "COIL_LEN", "|", "COIL_WGT", "24000|24000",
				"PROC_PATH", "HSM|HSM", "HCR_CLF", "N|N", "EMGMTR_YN", "N|N", "FAC_STL_GRP", "D1P|D1P", "ORD_INDIA", "760|760", "ORD_OUTDIA", "1800|1800",
				"DSN_PROC_STAT", "1|1", "DSN_PROC_YN", "N|N", "SLAB_CNT", "2|2", "KEEPWARM_YN", "N|N", "PROD_LINE", "1|1", "C_COIL_THK", "3|3", "C_COIL_WTH", "1250|1250" };
		// CHK_FG1 1|0 marks only D1O1 for design even though both rows carry rowStatus1 u.
		call("DesignSlabDnRst-service", design);
		// Two slabs for D1O1, in line with its SLAB_CNT of 2 and with 48000 needed at 24000 per
		// slab; they are counted only when numbered D... and marked automatic.
		assertEquals(2, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST WHERE ORD_NO = 'D1O1' AND DSN_SLAB_NO LIKE 'D%' AND AUTODSN_YN = 'Y'"));
		assertEquals("Y|1", value("SELECT DSN_PROC_YN || '|' || DSN_PROC_STAT FROM TBD01_SLABDN_OBJ WHERE ORD_NO = 'D1O1'"));
		assertEquals("N", value("SELECT DSN_PROC_YN FROM TBD01_SLABDN_OBJ WHERE ORD_NO = 'D1O2'"));
		// At least two, as D1O1 and D1O2 both stand at stat 1 and rows from elsewhere may too.
		PosContext opened = call("UID010031-init-service", "DSN_PROC_STAT", "1");
		assertTrue(((PosRowSet) opened.get("ListResult_0")).count() >= 2);

		// confirmed objects keep their slabs when the design is undone
		call("ConfirmSlabDesignRst-service", "rowStatus1", "u", "CHK_FG1", "1", "ORD_NO", "D1O1", "ORD_SEQ", "001");
		assertEquals("N|3", value("SELECT DSN_PROC_YN || '|' || DSN_PROC_STAT FROM TBD01_SLABDN_OBJ WHERE ORD_NO = 'D1O1'"));
		// Both rows are checked, D1O1 at stat 3 and D1O2 at stat 1; only the stat-1 order loses
		// its slabs, the hand-made D1M1 included.
		call("DeleteSlabDesignRst-service", "rowStatus1", "u|u", "CHK_FG1", "1|1", "ORD_NO", "D1O1|D1O2", "ORD_SEQ", "001|001", "DSN_PROC_STAT", "3|1");
		assertEquals(2, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST WHERE ORD_NO = 'D1O1'"));
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST WHERE ORD_NO = 'D1O2'"));

		// the other grid of the result screen: objects and slabs saved, changed and removed
		String[] finish = { "rowStatus1", "u", "CHK_FG1", "1", "ORD_NO", "D1O2", "ORD_SEQ", "001", "NEED_WGT", "21000", "DSN_PROC_STAT", "1",
				"DSN_PROC_YN", "Y", "DSN_ERR_DESC", "", "HCR_CLF", "Y", "rowStatus2", "i", "DSN_SLAB_NO", "D1M2", "P_DSN_SLAB_NO", "",
				"SLAB_THK", "230", "SLAB_WTH", "1250", "SLAB_LEN", "5000", "SLAB_WGT", "11000", "SLAB_TRMTH_TP", "N", "GRAVITY", "7.85", "AUTODSN_YN", "N",
				"COIL_PACK_WGT_MIN", "9", "COIL_PACK_WGT_MAX", "12", "FAC_STL_GRD", "D1G1", "COIL_THK", "3", "COIL_WTH", "1250", "COIL_LEN", "",
				"COIL_WGT", "11000", "PROC_PATH", "HSM", "HCR_YN", "N", "EMGMTR_YN", "N", "FAC_STL_GRP", "D1P", "COMB_YN", "N", "COIL_INDIA", "760", "COIL_OUTDIA", "1800" };
		call("FinishSlabDesignRst-service", finish);
		// a checked row goes back to undone (2, not designed)
		assertEquals("21000|2|N", value("SELECT NEED_WGT || '|' || DSN_PROC_STAT || '|' || DSN_PROC_YN FROM TBD01_SLABDN_OBJ WHERE ORD_NO = 'D1O2'"));
		// concat appends pairs whose names are already in finish; the expected length 5100 shows
		// the appended values are the ones used, with rowStatus2 u changing D1M2.
		call("FinishSlabDesignRst-service", concat(finish, "rowStatus1", "", "rowStatus2", "u", "SLAB_LEN", "5100"));
		assertEquals("5100", value("SELECT TO_CHAR(SLAB_LEN) FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO = 'D1M2'"));
		call("FinishSlabDesignRst-service", concat(finish, "rowStatus1", "", "rowStatus2", "d"));
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO = 'D1M2'"));

		// slab results of the CHK rows: the known one is changed, the new one added
		String[] res = { "CHK", "Y|Y", "DSN_SLAB_NO", "D1M1|D1M3", "ORD_NO", "D1O2|D1O2", "ORD_SEQ", "001|001", "SLAB_WTH", "1300|1300",
				"SLAB_THK", "230|230", "SLAB_LEN", "5000|5000", "SLAB_WGT", "12000|12000", "SLAB_TRMTH_TP", "N|N", "AUTODSN_YN", "N|N", "EMGMTR_YN", "N|N",
				"COIL_PACK_WGT_MIN", "9|9", "COIL_PACK_WGT_MAX", "12|12", "HCR_YN", "N|N", "GRAVITY", "7.85|7.85", "FAC_STL_GRD", "D1G1|D1G1",
				"COIL_THK", "3|3", "COIL_WTH", "1300|1300", "COIL_LEN", "|", "COIL_WGT", "12000|12000", "PROC_PATH", "HSM|HSM", "FAC_STL_GRP", "D1P|D1P", "COMB_YN", "N|N" };
		call("SaveSlabResInfo-service", res);
		assertEquals("1300,1300", value("SELECT LISTAGG(TO_CHAR(SLAB_WTH), ',') FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO IN ('D1M1', 'D1M3')"));
		// The width range 1299 to 1300 takes in the 1300 set above, and ListResult_1 is expected
		// to hold both slabs.
		PosContext found = call("FindSlabDnResult-service", "FAC_STL_GRD", "D1G1", "PROC_PATH", "HSM", "SLAB_WTH_MIN", "1299", "SLAB_WTH_MAX", "1300",
				"ARRAY_NORM", "", "DESC", "");
		assertEquals(2, ((PosRowSet) found.get("ListResult_1")).count());
	}

	@Test
	public void slabsAreAssembledAndTakenApart() {
		// Three loose slabs of one order, each 5000 long and 11000 heavy, with COMB_YN N.
		for (String no : new String[] { "D1A1", "D1A2", "D1A3" }) {
			sql("INSERT INTO TBD01_SLABDN_RST (DSN_SLAB_NO, ORD_NO, ORD_SEQ, SLAB_THK, SLAB_WTH, SLAB_LEN, SLAB_WGT, FAC_STL_GRD, COMB_YN) VALUES ('" + no + "', 'D1O9', '001', 230, 1250, 5000, 11000, 'D1G1', 'N')");
		}
		// CHK true|true|false assembles only D1A1 and D1A2; the new slab is named by an A before
		// the first part's number, giving AD1A1.
		call("SaveAssembleSlabResInfo-service", "CHK", "true|true|false", "DSN_SLAB_NO", "D1A1|D1A2|D1A3", "ASSEMBLE_CNT", "2");
		Map<String, Object> assembled = rows("SELECT * FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO = 'AD1A1'").get(0);
		// COMB_YN Y, length 2 × 5000 = 10000 and weight 2 × 11000 = 22000 show the two parts are
		// summed into the assembly.
		assertEquals("Y|10000|22000", assembled.get("COMB_YN") + "|" + ((Number) assembled.get("SLAB_LEN")).intValue() + "|" + ((Number) assembled.get("SLAB_WGT")).intValue());
		assertEquals("AD1A1,AD1A1", value("SELECT LISTAGG(P_DSN_SLAB_NO, ',') FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO IN ('D1A1', 'D1A2')"));
		// assembling slabs already assembled is refused with the procedure's message
		try {
			call("SaveAssembleSlabResInfo-service", "CHK", "true|true", "DSN_SLAB_NO", "D1A1|D1A3", "ASSEMBLE_CNT", "2");
			fail();
		} catch (PosException e) {
			assertEquals("slab D1A1 is unknown or already assembled", e.getMessage());
		}
		// AD1A1 is sent with COMB_YN Y and D1A3 with N; the assembly is removed while D1A3 stays.
		call("DeleteSumSlabDnRes-service", "CHK", "Y|Y", "COMB_YN", "Y|N", "DSN_SLAB_NO", "AD1A1|D1A3");
		assertEquals(0, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO = 'AD1A1'"));
		// All three slabs numbered D1A plus one character have no parent again: D1A1 and D1A2 are
		// freed and D1A3 never had one, while AD1A1 does not match the pattern.
		assertEquals(3, count("SELECT COUNT(*) FROM TBD01_SLABDN_RST WHERE DSN_SLAB_NO LIKE 'D1A_' AND P_DSN_SLAB_NO IS NULL"));
	}

}
