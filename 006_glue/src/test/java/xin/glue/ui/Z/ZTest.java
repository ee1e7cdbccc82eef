/*
 * Tests the Z administration services through the shared test support. These cover the common-code
 * search and grid save with its site logging, the code-name check, and menu and function saves
 * with the privilege search. They also cover registering deployed screen files on debug sites and
 * reading the glue log. Most tests seed rows with sql, call one service, and check the returned
 * context or the tables. The file-manager test changes a static PosSiteConfig flag by reflection
 * and restores it in finally.
 */
package xin.glue.ui.Z;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;
import xin.glue.ui.common.component.PosSiteConfig;

public class ZTest extends MesTestSupport {

	@Test
	public void codeSearchBranchesOnSearchType() {
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, LG_NM, SM_CFNM, CD_SEQ) VALUES ('ZT001', '01', 'grade', 'Q235', 1)",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, LG_NM, SM_CFNM, CD_SEQ) VALUES ('ZT001', '02', 'grade', 'Q345', 2)");
		// Without SEARCH_TP the service lists groups: ListResult_0 has a row per group with its
		// code count in SM_CNT, here 2, and ListResult_1 stays unset.
		PosContext groups = call("UIZ010010-search-service", "LG_CD", "ZT001");
		assertEquals(0, new java.math.BigDecimal(2).compareTo((java.math.BigDecimal) ((PosRowSet) groups.get("ListResult_0")).next().getAttribute("SM_CNT")));
		assertNull(groups.get("ListResult_1"));

		// SEARCH_TP S switches to the codes of the group, returned in ListResult_1, and
		// ListResult_0 is not set.
		PosContext codes = call("UIZ010010-search-service", "SEARCH_TP", "S", "LG_CD", "ZT001");
		assertNull(codes.get("ListResult_0"));
		PosRowSet rs = (PosRowSet) codes.get("ListResult_1");
		assertEquals(2, rs.count());
		assertEquals("Q235", rs.next().getAttribute("SM_CFNM"));
	}

	@Test
	public void codeSaveSkipsUnknownRowsKeepsTheGroupNameAndLogsTheStatements() {
		// a row of an unknown status (x) runs nothing
		PosContext ctx = call("UIZ010010-save-service", "rowStatus", "i|i|x", "LG_CD", "ZT002|ZT002|ZT002", "SM_CD", "A|C|B",
				"LG_NM", "colour", "SM_CFNM", "red|blue|green", "SM_CSNM", "r|b|g", "SM_EFNM", "Red|Blue|Green",
				"SM_ESNM", "R|B|G", "CD_SEQ", "1|3|2", "USED_YN", "Y|Y|Y", "CD_DESC", "-|-|-", "CD_LEN", "1|1|1",
				"REG_ID", "T1", "success", "Y");
		// Only rows A and C were inserted; B, with status x, was skipped.
		List<Map<String, Object>> rows = rows("SELECT SM_CD, SM_CFNM, LG_NM FROM TBZ00_COMMCD WHERE LG_CD = 'ZT002' ORDER BY SM_CD");
		assertEquals(2, rows.size());
		assertEquals("C", rows.get(1).get("SM_CD"));
		assertEquals("blue", rows.get(1).get("SM_CFNM"));
		// Passing success=Y makes the save list the group's codes afterwards, here the two
		// inserted ones.
		assertEquals(2, ((PosRowSet) ctx.get("ListResult_0")).count());

		// a new group name goes to every code of the group; without "success" nothing is listed
		ctx = call("UIZ010010-save-service", "rowStatus", "u|d", "LG_CD", "ZT002|ZT002", "SM_CD", "A|C", "LG_NM", "colours",
				"SM_CFNM", "crimson|blue", "SM_CSNM", "c|b", "SM_EFNM", "Crimson|Blue", "SM_ESNM", "C|B", "CD_SEQ", "1|3",
				"USED_YN", "Y|Y", "CD_DESC", "-|-", "CD_LEN", "1|1", "MOD_ID", "T2");
		assertNull(ctx.get("ListResult_0"));
		rows = rows("SELECT SM_CD, SM_CFNM, LG_NM, MOD_ID FROM TBZ00_COMMCD WHERE LG_CD = 'ZT002' ORDER BY SM_CD");
		// The d row removed C, and the u row rewrote A with the new name, the new LG_NM and MOD_ID
		// T2.
		assertEquals(1, rows.size());
		assertEquals("crimson", rows.get(0).get("SM_CFNM"));
		assertEquals("colours", rows.get(0).get("LG_NM"));
		assertEquals("T2", rows.get(0).get("MOD_ID"));

		// every statement of the saves is in the site log, which UIZ040010 lists
		PosContext log = call("UIZ040010-search-service", "SERVICE_NAME", "UIZ010010-save-service", "PGM_ID", "none");
		// ListResult_0 is a list of row sets rather than a row set; here it has one entry, holding
		// at least five logged statements of the two saves.
		List list = (List) log.get("ListResult_0");
		assertEquals(1, list.size());
		assertTrue(((PosRowSet) list.get(0)).count() >= 5);
		assertEquals(1, ((Number) value("SELECT COUNT(*) FROM TBZ01_SITE_LOG WHERE SERVICE_NAME = 'UIZ010010-save-service'"
				+ " AND QUERY_ID = 'UIZ010010.CommCd.delete' AND PARAMS LIKE '%ZT002%'")).intValue());
	}

	@Test
	public void codeNameCheckTellsATakenName() {
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM) VALUES ('ZT003', 'K1', 'ZT-unique-name')");
		// returnInfoMsg is 2 when another code, here K1, already uses the name, and 0 when the
		// only holder is the code itself or the name is free.
		assertEquals("2", call("PosGetCDNM-service", "lmcd", "K2", "lmnm", "ZT-unique-name").get("returnInfoMsg"));
		assertEquals("0", call("PosGetCDNM-service", "lmcd", "K1", "lmnm", "ZT-unique-name").get("returnInfoMsg"));
		assertEquals("0", call("PosGetCDNM-service", "lmcd", "K2", "lmnm", "ZT-free-name").get("returnInfoMsg"));
	}

	@Test
	public void menuSaveAndPrivilegeSearch() {
		// In one request, rowStatus_0 and its columns drive the menu rows, while rowStatus_1 with
		// the FN_ columns drives the function rows.
		call("UIZ020010-save-service", "rowStatus_0", "i|i", "MNSCR_ID", "ZT|ZTX010010", "MNSCR_NM", "test|test screen",
				"UP_MNSCR_ID", "*|ZT", "MNSCR_TP", "M|S", "DSP_SEQ", "1|2",
				"rowStatus_1", "i|i|i", "FN_MNSCR_ID", "ZTX010010|ZTX010010|ZT", "EMP_NO", "ZT01|ZT01|ZT02", "FN_CD", "S|U|S");
		assertEquals(2, ((Number) value("SELECT COUNT(*) FROM TBZ01_MNSCR WHERE MNSCR_ID LIKE 'ZT%'")).intValue());
		assertEquals(3, ((Number) value("SELECT COUNT(*) FROM TBZ01_SCRFN WHERE EMP_NO LIKE 'ZT0%'")).intValue());

		// For a user with ROOT_AMN_YN N both sets are filled: the 2 menus from ZT down and the 2
		// functions ZT01 holds on ZTX010010.
		PosContext user = call("PosPrivSearch-service", "MNSCR_ID", "ZT", "EMP_NO", "ZT01", "ROOT_AMN_YN", "N");
		assertEquals(2, ((PosRowSet) user.get("ListResult_0")).count());
		assertEquals(2, ((PosRowSet) user.get("ListResult_1")).count());
		// An administrator gets the menus but no function list.
		PosContext admin = call("PosPrivSearch-service", "MNSCR_ID", "ZT", "EMP_NO", "ZT01", "ROOT_AMN_YN", "Y");
		assertEquals(2, ((PosRowSet) admin.get("ListResult_0")).count());
		assertNull(admin.get("ListResult_1"));

		// The d row deletes ZT01's U function, so 2 of the 3 function rows remain.
		call("UIZ020010-save-service", "rowStatus_0", "u", "MNSCR_ID", "ZTX010010", "MNSCR_NM", "renamed", "UP_MNSCR_ID", "ZT",
				"MNSCR_TP", "S", "DSP_SEQ", "2", "rowStatus_1", "d", "FN_MNSCR_ID", "ZTX010010", "EMP_NO", "ZT01", "FN_CD", "U");
		assertEquals("renamed", value("SELECT MNSCR_NM FROM TBZ01_MNSCR WHERE MNSCR_ID = 'ZTX010010'"));
		assertEquals(2, ((Number) value("SELECT COUNT(*) FROM TBZ01_SCRFN WHERE EMP_NO LIKE 'ZT0%'")).intValue());
	}

	@Test
	public void fileManagerRegistersTheDeployedScreensOnDebugSites() throws Exception {
		// An empty file under xrw/ of the class-path root stands as a deployed screen for the file
		// manager to find.
		URL root = Thread.currentThread().getContextClassLoader().getResource("");
		File screen = new File(new File(root.toURI()), "xrw/UIZ099010.xrw");
		screen.getParentFile().mkdirs();
		screen.createNewFile();
		// config is the static PosSiteConfig instance whose private debug flag is switched by
		// reflection. The finally block sets it back to false and deletes the file, so later tests
		// see a non-debug site.
		Field config = PosSiteConfig.class.getDeclaredField("config");
		config.setAccessible(true);
		Field debug = PosSiteConfig.class.getDeclaredField("debug");
		debug.setAccessible(true);
		try {
			call("PosUIFileManager-service");
			assertNull("not a debug site: nothing registered", value("SELECT MNSCR_ID FROM TBZ01_MNSCR WHERE MNSCR_ID = 'UIZ099010'"));

			debug.setBoolean(config.get(null), true);
			// Running twice checks that the second pass adds no duplicates: the query below still
			// finds three rows.
			call("PosUIFileManager-service");
			call("PosUIFileManager-service");
			List<Map<String, Object>> rows = rows("SELECT MNSCR_ID, UP_MNSCR_ID, MNSCR_TP, DSP_SEQ FROM TBZ01_MNSCR"
					+ " WHERE MNSCR_ID IN ('UIZ099010', 'Z09', 'Z') ORDER BY MNSCR_ID");
			// Registering UIZ099010 also created its parents, Z09 under Z and Z under the root *.
			// Its DSP_SEQ is 9010, the last four characters of the id.
			assertEquals(3, rows.size());
			assertEquals("UIZ099010", rows.get(0).get("MNSCR_ID"));
			assertEquals("Z09", rows.get(0).get("UP_MNSCR_ID"));
			assertEquals("S", rows.get(0).get("MNSCR_TP"));
			assertEquals("9010", rows.get(0).get("DSP_SEQ"));
			assertEquals("Z", rows.get(1).get("MNSCR_ID"));
			assertEquals("*", rows.get(1).get("UP_MNSCR_ID"));
			assertEquals("Z", rows.get(2).get("UP_MNSCR_ID"));
		} finally {
			debug.setBoolean(config.get(null), false);
			screen.delete();
		}
	}

	@Test
	public void glueLogShowsTheLoggedStatements() {
		// Runs a search first so that today's log has a statement in it.
		call("UIZ010010-search-service", "SEARCH_TP", "S", "LG_CD", "ZT-LOG");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// DATE, JVM and LOG pick the log file, and ListResult_0 is a single Map of one entry with
		// sqlQuery and a dateTime of the form yyyy-MM-dd HH:mm:ss,SSS.
		PosContext ctx = call("PosGlueLog-service", "DATE", today, "JVM", "logs", "LOG", "");
		Map map = (Map) ctx.get("ListResult_0");
		assertNotNull(map.get("sqlQuery"));
		assertTrue(((String) map.get("dateTime")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3}"));
		// NEXT 1 asks for a further entry, which must also carry a statement.
		ctx = call("PosGlueLog-service", "DATE", today, "JVM", "logs", "LOG", "", "NEXT", "1");
		assertNotNull(((Map) ctx.get("ListResult_0")).get("sqlQuery"));

		try {
			// A JVM value of ../.. would reach outside the log directory, so the service throws a
			// PosException with its fixed error text.
			call("PosGlueLog-service", "DATE", today, "JVM", "../..", "LOG", "");
			fail("a log outside the log directory is refused");
		} catch (PosException e) {
			assertEquals("\u7cfb\u7edf\u53d1\u751f\u4e86\u9519\u8bef\uff0c\u8bf7\u54a8\u8be2\u7ba1\u7406\u8005", e.getMessage());
		}
	}
}
