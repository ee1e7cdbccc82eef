/*
 * Tests machinery shared by the UI services. This covers the UIZ050010 grid save with per-row
 * statements, user logging and rollback, and the UIZ020020 single save. It also covers the
 * PosExcelCommon template filler and the JSON exports of OutExcelCommon and XmlOutput. Service
 * tests go through call or through Requests when a cookie must reach the service. The Excel tests
 * build their template or read their output with jxl and check cells by column and row.
 */
package xin.glue.ui.common;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.servlet.http.Cookie;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;
import xin.glue.ui.common.blob.PosExcelCommon;

public class CommonTest extends MesTestSupport {

	@Test
	public void gridSaveRunsEachRowAndLogsTheUser() {
		Requests.postWithCookie("UIZ050010-save-service", new Cookie("employeenumber", "CT-ADMIN"), "rowStatus", "i|i",
				"EMP_NO", "CT01|CT02", "EMP_NM", "first|second", "PASSWD", "p1|p2", "DEPT_CD", "D1|D1", "USE_YN", "Y|Y");
		// u renames CT01 and deactivates it, and d removes CT02; SEARCH_EMP_NO CT0 lists the
		// matching users after the save, leaving one.
		PosContext ctx = call("UIZ050010-save-service", "rowStatus", "u|d", "EMP_NO", "CT01|CT02", "EMP_NM", "renamed|second",
				"DEPT_CD", "D2|D1", "USE_YN", "N|Y", "SEARCH_EMP_NO", "CT0");
		PosRowSet users = (PosRowSet) ctx.get("ListResult_0");
		assertEquals(1, users.count());
		assertEquals("renamed", users.next().getAttribute("EMP_NM"));
		// The update passed no PASSWD and the stored password stays p1.
		assertEquals("p1", value("SELECT PASSWD FROM TBZ01_USER WHERE EMP_NO = 'CT01'"));
		// The two insert rows give two log rows for CT-ADMIN.
		assertEquals(2, ((Number) value("SELECT COUNT(*) FROM TBZ01_SITE_LOG WHERE EMP_NO = 'CT-ADMIN'"
				+ " AND QUERY_ID = 'UIZ050010.User.insert' AND CLIENT_IP = '127.0.0.1'")).intValue());
		assertEquals(1, ((PosRowSet) call("UIZ050010-search-service", "EMP_NO", "CT01").get("ListResult_0")).count());
	}

	@Test
	public void failingStatementRollsBackItsService() {
		try {
			// Both rows use key CT11, so the second insert fails and the service throws its
			// database error message.
			call("UIZ050010-save-service", "rowStatus", "i|i", "EMP_NO", "CT11|CT11", "EMP_NM", "a|b", "PASSWD", "p|p",
					"DEPT_CD", "D|D", "USE_YN", "Y|Y");
			fail("the second row breaks the key");
		} catch (PosException e) {
			assertEquals("DB\u5904\u7406\u4e2d\u53d1\u751f\u4e86\u9519\u8bef\uff0c\u8bf7\u54a8\u8be2\u7ba1\u7406\u8005", e.getMessage());
		}
		// The first row's insert was rolled back with the second.
		assertEquals(0, ((Number) value("SELECT COUNT(*) FROM TBZ01_USER WHERE EMP_NO = 'CT11'")).intValue());
		// a save without rows runs nothing
		call("UIZ050010-save-service", "EMP_NO", "CT12");
		assertEquals(0, ((Number) value("SELECT COUNT(*) FROM TBZ01_USER WHERE EMP_NO = 'CT12'")).intValue());
	}

	@Test
	public void singleSaveReplacesTheFunctionsOfTheScreen() {
		sql("INSERT INTO TBZ01_SCRFN (MNSCR_ID, EMP_NO, FN_CD) VALUES ('CTSCR', 'CT21', 'S')",
				"INSERT INTO TBZ01_SCRFN (MNSCR_ID, EMP_NO, FN_CD) VALUES ('CTSCR', 'CT21', 'U')");
		// The single save replaces both S and U of CT21 on CTSCR with D alone.
		call("UIZ020020-save-service", "MNSCR_ID", "CTSCR", "EMP_NO", "CT21", "FN_CD", "D");
		assertEquals("D", value("SELECT LISTAGG(FN_CD, ',') FROM TBZ01_SCRFN WHERE EMP_NO = 'CT21'"));
	}

	@Test
	public void excelEngineFillsTheTemplateFromTheRowSets() throws Exception {
		sql("INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM, CD_SEQ) VALUES ('CTX', 'a', 'one', 1)",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM, CD_SEQ) VALUES ('CTX', 'b', 'two', 2)",
				"INSERT INTO TBZ00_COMMCD (LG_CD, SM_CD, SM_CFNM, CD_SEQ) VALUES ('CTX', 'c', NULL, 3)");
		PosRowSet codes = (PosRowSet) call("UIZ010010-search-service", "SEARCH_TP", "S", "LG_CD", "CTX").get("ListResult_1");

		// The template has a header row, a row of [_NO_] and [column] markers, and a closing row.
		ByteArrayOutputStream template = new ByteArrayOutputStream();
		WritableWorkbook book = Workbook.createWorkbook(template);
		WritableSheet sheet = book.createSheet("codes", 0);
		sheet.addCell(new Label(0, 0, "No"));
		sheet.addCell(new Label(1, 0, "Code"));
		sheet.addCell(new Label(2, 0, "Name"));
		sheet.addCell(new Label(0, 1, "[_NO_]"));
		sheet.addCell(new Label(1, 1, "[SM_CD]"));
		sheet.addCell(new Label(2, 1, "[SM_CFNM]"));
		sheet.addCell(new Label(0, 2, "end"));
		book.write();
		book.close();

		List list = new ArrayList();
		list.add(codes);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PosExcelCommon repeats the marker row for each row of the row set, numbers [_NO_] from
		// 1, and pushes the rows below it down.
		new PosExcelCommon().setData(list, new ByteArrayInputStream(template.toByteArray()), out, 1, 25);

		Workbook filled = Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray()));
		Sheet first = filled.getSheet(0);
		assertEquals("No", first.getCell(0, 0).getContents());
		assertEquals("1", first.getCell(0, 1).getContents());
		assertEquals("a", first.getCell(1, 1).getContents());
		assertEquals("two", first.getCell(2, 2).getContents());
		assertEquals("3", first.getCell(0, 3).getContents());
		// The third code has a NULL name, and its cell shows the bare column name SM_CFNM instead.
		assertEquals("SM_CFNM", first.getCell(2, 3).getContents());
		// Three data rows in rows 1 to 3 push "end" from row 2 to row 4.
		assertEquals("end", first.getCell(0, 4).getContents());
	}

	@Test
	public void exportsWriteTheJsonListAsExcelWithMergedHeadersAndAsZippedXml() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "mes-eng-export-" + System.nanoTime() + "/");
		String json = "[{\"COIL_NO\":\"C1\",\"WGT\":12.5},{\"COIL_NO\":\"C2\"}]";
		// The header spec splits rows on | and columns on ^, giving two header rows, so data
		// starts at row 2. The last JSON merges 2 cells from column 0 of row 0. The sheet takes
		// the file name plus an index.
		OutExcelCommon.outExcel(json, dir.getPath() + "/", "coils", new String[] { "Coil^Weight|no^t" },
				new String[] { "COIL_NO^WGT" }, "[{\"name\":\"x\",\"x\":0,\"y\":0,\"cnt\":2}]");
		Sheet sheet = Workbook.getWorkbook(new File(dir, "coils.xls")).getSheet(0);
		assertEquals("coils0", sheet.getName());
		assertEquals(1, sheet.getMergedCells().length);
		assertEquals(1, sheet.getMergedCells()[0].getBottomRight().getColumn());
		assertEquals("C1", sheet.getCell(0, 2).getContents());
		assertEquals("12.5", sheet.getCell(1, 2).getContents());
		// C2 has no WGT, which gives an empty cell.
		assertEquals("", sheet.getCell(1, 3).getContents());

		String xml = new File(dir, "coils.xml").getPath();
		XmlOutput.createXml(xml, json, new String[] { "COIL_NO^WGT" }, new String[] { "Coil^Weight" });
		XmlOutput.compress(xml);
		// compress writes the file with .zip appended, holding an entry under the XML file's own
		// name.
		ZipFile zip = new ZipFile(xml + ".zip");
		String text = new String(zip.getInputStream(zip.getEntry("coils.xml")).readAllBytes(), "UTF-8");
		zip.close();
		assertTrue(text.contains("<col name=\"COIL_NO\">C2</col>"));
		// The header names are written as a row too, so Weight appears as the value of WGT.
		assertTrue(text.contains("<col name=\"WGT\">Weight</col>"));
	}
}
