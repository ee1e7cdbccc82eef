/*
 * Covers Level-2 telegram search, yard-exit lists and reports, and the slab-yard check. The search
 * tests point the system property xml.parse.dir at a layout directory and clear it in finally, so
 * later tests see the default again. slab seeds a slab whose charge number is the first ten
 * characters of the slab number. check builds its context by hand and runs it through the
 * controller, passing slabNo and yardAddr as one-element string arrays.
 */
package xin.glue.ui.G.G07;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

/**
 * Level-2 data search, steel-making yard exits and the yard check (UIG070010, UIG070020).
 */
public class G07Test extends MesTestSupport {

	/**
	 * rt goes to SLAB_RT, the code the reports split on; the monthly report has separate H and P
	 * columns.
	 */
	private static void slab(String slabNo, String rt, String wgt, String extDtime) {
		sql("INSERT INTO TBG02_SLAB_COMM (SLAB_NO, CHARGE_NO, STL_GRD, SLAB_THK, SLAB_WTH, SLAB_LEN, SLAB_WGT, SLAB_RT, ORD_NO, EMP_ID, SLAB_STOCK_EXT_DTIME)"
				+ " VALUES ('" + slabNo + "', '" + slabNo.substring(0, 10) + "', 'GS-Q235', 230, 1500, 9000, " + wgt + ", '" + rt + "', 'ORDGS', 'E7', '"
				+ extDtime + "')");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void levelTwoTelegramsAreCutByTheirXmlLayout() throws Exception {
		// The layout file is named after the telegram id with -msg.xml. Its two fields of 10 and 4
		// characters split 'KGS7000001ST01' into a charge and a station.
		File dir = Files.createTempDirectory("xml_parse").toFile();
		Files.write(new File(dir, "NIGGS0001-msg.xml").toPath(), ("<msgs><msg id=\"NIGGS0001\">"
				+ "<attribute id=\"CHARGE_NO\" name=\"charge\" seq=\"1\" length=\"10\" datatype=\"string\"/>"
				+ "<attribute id=\"STATION\" name=\"station\" seq=\"2\" length=\"4\" datatype=\"string\"/></msg></msgs>").getBytes("UTF-8"));
		sql("INSERT INTO TBG06_L2_RECV_MSG (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, PROC_FL) VALUES (97001, 'NIGGS0001', '20310717080000', 'KGS7000001ST01', 'Y')",
				"INSERT INTO TBG06_L2_RECV_MSG (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, PROC_FL) VALUES (97002, 'NIGGS0001', '20310717090000', 'KGS7000002ST02', 'Y')");
		// The directory is set with a trailing separator.
		System.setProperty("xml.parse.dir", dir.getPath() + File.separator);
		try {
			// TRAN_DTIME gives only a day, and both telegrams of that day are found in order.
			PosContext ctx = call("SearchDataFromL2-service", "MSG_ID", "NIGGS0001", "TRAN_DTIME", "20310717");
			// MENU_ID is keyed by field id; here STATION maps to STATION.
			assertEquals("STATION", ((Map<String, String>) ctx.get("MENU_ID")).get("STATION"));
			List<Map<String, String>> data = (List<Map<String, String>>) ctx.get("L2_DATA_RESULT");
			assertEquals(2, data.size());
			assertEquals("KGS7000002", data.get(1).get("CHARGE_NO"));
			assertEquals("ST02", data.get(1).get("STATION"));
			// a telegram without layout shows no fields
			ctx = call("SearchDataFromL2-service", "MSG_ID", "NIGGS0009", "TRAN_DTIME", "20310717");
			assertTrue(((Map<?, ?>) ctx.get("MENU_ID")).isEmpty());
		} finally {
			System.clearProperty("xml.parse.dir");
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theShippedLayoutsCutStoredTelegrams() {
		sql("INSERT INTO TBG06_L2_RECV_MSG (SEQ_NO, MSG_ID, TRAN_DTIME, MSG_DATA, PROC_FL) VALUES (97003, 'NIG020110', '20310719080000', 'KGS700000320310719075500KR01LD0220310719075000', 'Y')");
		// the repository's data/XML_PARSE/, which the default setting names from the repository root
		System.setProperty("xml.parse.dir", "../data/XML_PARSE/");
		try {
			PosContext ctx = call("SearchDataFromL2-service", "MSG_ID", "NIG020110", "TRAN_DTIME", "20310719");
			Map<String, String> data = ((List<Map<String, String>>) ctx.get("L2_DATA_RESULT")).get(0);
			// Field positions come from the shipped layout; only the charge, KR and ladle fields
			// are checked.
			assertEquals("KGS7000003|KR01|LD02", data.get("KR_CHARGE_NO") + "|" + data.get("KR_NO") + "|" + data.get("LD_NO"));
		} finally {
			System.clearProperty("xml.parse.dir");
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void yardExitsOfADayByGroup() {
		slab("JGS7100001010", "H", "24", "20310718093000");
		slab("JGS7100001020", "H", "23", "20310718100000");
		// This shift row ties group C to process H on the exit day. WKSHIFT is left empty below.
		sql("INSERT INTO TBG02_SHIFT_GROUP (PROC_CD, GR_YYYYMM, GR_DD, GR_SHIFT, GR_GROUP) VALUES ('H', '203107', '18', '1', 'C')");
		PosContext ctx = call("SearchYardOutList-service", "REP_DATE", "20310718", "WKGROUP", "C", "WKSHIFT", "");
		List<Map<String, String>> list = (List<Map<String, String>>) ctx.get("dataEdit");
		assertEquals(2, list.size());
		assertEquals("JGS7100001010", list.get(0).get("SLAB_NO"));
		// SLAB_SIZE joins thickness, width and length with *.
		assertEquals("230*1500*9000", list.get(0).get("SLAB_SIZE"));
		// SEQ_NO numbers the list from 1, as text.
		assertEquals("2", list.get(1).get("SEQ_NO"));
		// another group worked none of them
		ctx = call("SearchYardOutList-service", "REP_DATE", "20310718", "WKGROUP", "D", "WKSHIFT", "");
		assertTrue(((List<?>) ctx.get("dataEdit")).isEmpty());
	}

	@Test
	public void monthlyYardExitReport() {
		// One H slab exits on day 05, and P slabs exit on days 10 and 11. The report is asked for
		// day 10.
		slab("JGS7200001010", "H", "24", "20310605080000");
		slab("JGS7200002010", "P", "20", "20310610080000");
		slab("JGS7200003010", "P", "21", "20310611080000");
		PosContext ctx = call("SearchDatabaobiao-service", "P_SMS_YARD_EXT_DTIME", "20310610");
		PosRow row = ((PosRowSet) ctx.get("rs1")).next();
		assertEquals(1, ((Number) row.getAttribute("H_D05_CNT")).intValue());
		assertEquals(24, ((Number) row.getAttribute("H_D05_WGT")).intValue());
		assertEquals(1, ((Number) row.getAttribute("P_D11_CNT")).intValue());
		assertEquals(1, ((Number) row.getAttribute("DAY_CNT")).intValue());
		// Totals run up to the report day: the H slab (24) and the day-10 P slab (20) give 2 slabs
		// and 44. The day-11 P slab (21) shows only in its own day column.
		assertEquals(2, ((Number) row.getAttribute("TOT_CNT")).intValue());
		assertEquals(44, ((Number) row.getAttribute("TOT_WGT")).intValue());
	}

	private static PosContext check(String slabNos, String yardAddrs) {
		PosContext ctx = new PosContext();
		ctx.put("ServiceName", "SyncSlabYard-service");
		ctx.put("slabNo", new String[] { slabNos });
		ctx.put("yardAddr", new String[] { yardAddrs });
		// doAction runs the service and leaves its results in the same context.
		PosBizProvider.getController().doAction(ctx);
		return ctx;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void slabListIsCheckedAgainstTheZYard() {
		sql("INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('Z9GS', '01', 'JGS7300001010')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('Z9GS', '02', 'JGS7300002010')",
				"INSERT INTO TBG04_SLAB_YARD (YARD_ADDR, STORELAY, SLAB_NO) VALUES ('Z9GS', '03', 'JGS7300001010')");
		// The spaces around the second number are trimmed, since it is reported as JGS7300009010.
		PosContext ctx = check("JGS7300001010| JGS7300009010 ", "Z9GS");
		Map<String, List<String>> result = (Map<String, List<String>>) ctx.get("syncSlabYard_vo");
		// NON_EXIT lists slabs that were given but are not in the yard, ERRO_DUP_SLAB lists slabs
		// found on two layers, and NON_SEARCH lists slabs in the yard that were not given, each
		// with its address. Every entry ends in a newline.
		assertEquals("[JGS7300009010\n]", result.get("NON_EXIT").toString());
		assertEquals("[JGS7300001010\n]", result.get("ERRO_DUP_SLAB").toString());
		assertTrue(result.get("NON_SEARCH").contains("JGS7300002010 --- Z9GS\n"));
		// addresses that do not match the slabs answer nothing
		ctx = check("JGS7300001010|JGS7300002010|JGS7300009010", "Z9GS|Z9GS");
		assertNull(ctx.get("syncSlabYard_vo"));
	}
}
