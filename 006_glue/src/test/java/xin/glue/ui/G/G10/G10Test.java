/*
 * Checks how pot weighings are taken over and found, and how the report is exported. Four raw
 * weighings over two days are seeded. InsertData copies one day's rows into a table per pot kind
 * (FYL, QLZ), and FindWgtDetail reads them back by day or by month. The export test swaps the
 * thread's context class loader for a Jetty web-app loader only while the export runs, so the
 * service writes under the classes folder's tmp directory.
 */
package xin.glue.ui.G.G10;

import static org.junit.Assert.*;

import java.io.File;

import org.eclipse.jetty.webapp.WebAppClassLoader;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Pot weighings and the report export (UIG100000, UIG100001).
 */
public class G10Test extends MesTestSupport {

	/**
	 * POT_NO is derived as "POT" plus the weighing point, e.g. point "8" gives "POT8". Values are
	 * spliced into the SQL text, so net and dtime must already be valid SQL literals once quoted
	 * as shown.
	 */
	private static void weighing(String no, String kind, String point, String net, String dtime) {
		sql("INSERT INTO TBG10_POT_WGT_RAW (WGT_NO, POT_KIND, WGT_POINT, POT_NO, NET_WGT, TRNF_DTIME) VALUES ('" + no + "', '" + kind + "', '"
				+ point + "', 'POT" + point + "', " + net + ", '" + dtime + "')");
	}


	@Test
	public void potWeighingsOfADayAreTakenOverOnceAndFound() {
		weighing("GS10001", "FYL", "1", "30", "20310719080000");
		weighing("GS10002", "FYL", "8", "31", "20310719090000");
		weighing("GS10003", "QLZ", "10", "90", "20310719100000");
		weighing("GS10004", "FYL", "1", "32", "20310720080000");
		// Run twice for the same day. The count of 2 FYL rows (GS10001 and GS10002; GS10004 lies
		// on the 20th) shows that the second run adds no copies.
		call("InsertData-service", "time", "20310719");
		call("InsertData-service", "time", "20310719");
		assertEquals(2L, count("SELECT COUNT(*) FROM TBG10_FYL_WGT WHERE WGT_NO LIKE 'GS1000%'"));
		assertEquals(1L, count("SELECT COUNT(*) FROM TBG10_QLZ_WGT WHERE WGT_NO = 'GS10003'"));

		PosContext ctx = call("FindWgtDetail-service", "QueryContent", "FYL_DETAIL", "QueryCol", "DAY", "startTime", "20310719", "endTime", "20310719");
		PosRowSet rs = (PosRowSet) ctx.get("detailsResult");
		assertEquals(2, rs.count());
		// The test expects the 08:00 weighing GS10001 to come back before the 09:00 one.
		assertEquals("GS10001", rs.next().getAttribute("WGT_NO"));
		// the month runs to day 31 of the end day's month
		call("InsertData-service", "time", "20310720");
		// After the 20th is also taken over, a MONTH query ending in July counts all three FYL
		// weighings: two on the 19th and one on the 20th.
		ctx = call("FindWgtDetail-service", "QueryContent", "FYL_DETAIL", "QueryCol", "MONTH", "startTime", "20310701", "endTime", "20310705");
		assertEquals(3, ((PosRowSet) ctx.get("detailsResult")).count());
		ctx = call("FindWgtDetail-service", "QueryContent", "QLZ_DETAIL", "QueryCol", "DAY", "startTime", "20310719", "endTime", "20310719");
		assertEquals(90, ((Number) ((PosRowSet) ctx.get("detailsResult")).next().getAttribute("NET_WGT")).intValue());
	}

	/**
	 * Runs the export as in the web application, whose class loader (Jetty's) resolves "/" as the
	 * classes folder: the files go to its tmp folder.
	 */
	@Test
	public void reportIsExportedAsExcelAndAsZippedXml() throws Exception {
		// Finds the folder of the compiled classes from OutExcelReport's code source. Its "tmp"
		// subfolder is where the assertions look for the exported files.
		File classes = new File(OutExcelReport.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		WebAppClassLoader webapp = new WebAppClassLoader(new WebAppContext());
		webapp.addClassPath(classes.getPath());
		Thread thread = Thread.currentThread();
		// The previous loader is kept so that the finally block restores it even when an assertion
		// fails; the web-app loader is then closed.
		ClassLoader before = thread.getContextClassLoader();
		thread.setContextClassLoader(webapp);
		try {
			export(new File(classes, "tmp"));
		} finally {
			thread.setContextClassLoader(before);
			webapp.close();
		}
	}

	private void export(File tmp) {
		String list = "[{\"SLAB_NO\":\"JGS1\",\"SLAB_WGT\":\"24\"},{\"SLAB_NO\":\"JGS2\",\"SLAB_WGT\":\"25\"}]";
		// Titles and column keys are "^"-separated and paired by position, so "slab" heads SLAB_NO
		// and "weight" heads SLAB_WGT.
		call("OutExcelReport-service", "oType", "xls", "sheetName", "GSREP", "title", "slab^weight", "colRef", "SLAB_NO^SLAB_WGT", "list", list);
		call("OutExcelReport-service", "oType", "xml", "sheetName", "GSREPX", "title", "slab^weight", "colRef", "SLAB_NO^SLAB_WGT", "list", list);
		assertTrue(new File(tmp, "GSREP.xls").length() > 0);
		// Expected names are the sheet name plus ".xls" for xls, and the sheet name plus
		// ".xml.zip" for xml.
		assertTrue(new File(tmp, "GSREPX.xml.zip").length() > 0);
		// a sheet name leading out of the folder is refused
		try {
			// "../GSREPY" would resolve to tmp's parent. The test requires a PosException and no
			// GSREPY.xml in that parent.
			call("OutExcelReport-service", "oType", "xml", "sheetName", "../GSREPY", "title", "slab", "colRef", "SLAB_NO", "list", list);
			fail();
		} catch (PosException e) {
			assertFalse(new File(tmp.getParentFile(), "GSREPY.xml").exists());
		}
	}
}
