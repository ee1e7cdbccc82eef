/*
 * Calls the delivery-term save and search services with pipe-separated grid columns and checks
 * TBA02_DLVT_ELEMENT and TBA02_DLVT_DETAIL. The element grid is inserted, then updated and deleted
 * in a second call. The detail grid saves a new group together with checked and unchecked element
 * rows, and a repeated check updates the existing detail.
 */
package xin.glue.ui.A.A02;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import xin.glue.MesTestSupport;

public class A02Test extends MesTestSupport {

	@Test
	public void elementGridInsertsUpdatesAndDeletes() {
		// Each parameter holds one value per grid row, split at |; rowStatus1 i|i inserts both
		// elements.
		call("SaveDlvtElementList-service", "rowStatus1", "i|i", "ELMT_SEQ", "A02E1|A02E2", "ELMT_DESC", "mill|ship",
				"DEFAULT_SEQ", "1|2", "TERM_DAYS", "5|7", "TERM_DAYS_DESC", "5d|7d", "REG_ID", "T1", "MOD_ID", "T1");
		// u|d updates A02E1 and deletes A02E2 in one call; REG_ID is not passed, so the insert's
		// T1 must survive.
		PosContext ctx = call("SaveDlvtElementList-service", "rowStatus1", "u|d", "ELMT_SEQ", "A02E1|A02E2",
				"ELMT_DESC", "rolling|ship", "DEFAULT_SEQ", "1|2", "TERM_DAYS", "6|7", "TERM_DAYS_DESC", "6d|7d", "MOD_ID", "T2");
		List<Map<String, Object>> rows = rows("SELECT ELMT_DESC, TERM_DAYS, REG_ID, MOD_ID FROM TBA02_DLVT_ELEMENT WHERE ELMT_SEQ LIKE 'A02E%'");
		assertEquals(1, rows.size());
		assertEquals("rolling", rows.get(0).get("ELMT_DESC"));
		assertEquals(0, new BigDecimal(6).compareTo((BigDecimal) rows.get(0).get("TERM_DAYS")));
		assertEquals("T1", rows.get(0).get("REG_ID"));
		assertEquals("T2", rows.get(0).get("MOD_ID"));
		// The save answers with the refreshed element list in ListResult_0.
		assertTrue(((PosRowSet) ctx.get("ListResult_0")).count() >= 1);

		PosRowSet found = (PosRowSet) call("UIA020010-search-service").get("ListResult_0");
		boolean seen = false;
		// The search result is walked row by row because other elements may be listed beside the
		// test's own.
		while (found.hasNext()) {
			seen |= "A02E1".equals(found.next().getAttribute("ELMT_SEQ"));
		}
		assertTrue(seen);
	}

	@Test
	public void detailGridKeepsTheCheckedElementsOfTheGroup() {
		// A02D2 already has a detail in the group, so its unchecked row must delete it.
		sql("INSERT INTO TBA02_DLVT_ELEMENT (ELMT_SEQ, ELMT_DESC, TERM_DAYS) VALUES ('A02D1', 'cut', 3)",
				"INSERT INTO TBA02_DLVT_ELEMENT (ELMT_SEQ, ELMT_DESC, TERM_DAYS) VALUES ('A02D2', 'pack', 4)",
				"INSERT INTO TBA02_DLVT_DETAIL (SPEC_STL_GRD, DLVT_GRP_TP, ELMT_SEQ, TERM_DAYS) VALUES ('A02-GRD', 'G1', 'A02D2', 9)");
		// the group is new; element A02D1 is checked (inserted), A02D2 unchecked (deleted)
		PosContext ctx = call("SaveDlvtDetailList-service", "rowStatus1", "i", "SPEC_STL_GRD", "A02-GRD", "DLVT_GRP_TP", "G1",
				"DSP_SEQ", "1", "REMARKS", "first", "rowStatus2", "u|u", "CHK2", "Y|N", "SPEC_STL_GRD2", "A02-GRD|A02-GRD",
				"DLVT_GRP_TP2", "G1|G1", "ELMT_SEQ2", "A02D1|A02D2", "TERM_DAYS2", "8|4", "TERM_DAYS_DESC2", "8d|4d",
				"REG_ID", "T1", "MOD_ID", "T1");
		// ListResult_0 carries the one saved group header.
		assertEquals(1, ((PosRowSet) ctx.get("ListResult_0")).count());
		List<Map<String, Object>> details = rows("SELECT ELMT_SEQ, TERM_DAYS FROM TBA02_DLVT_DETAIL WHERE SPEC_STL_GRD = 'A02-GRD'");
		assertEquals(1, details.size());
		assertEquals("A02D1", details.get(0).get("ELMT_SEQ"));

		// checked again: the existing detail is updated, not inserted twice
		call("SaveDlvtDetailList-service", "rowStatus2", "u", "CHK2", "Y", "SPEC_STL_GRD2", "A02-GRD", "DLVT_GRP_TP2", "G1",
				"ELMT_SEQ2", "A02D1", "TERM_DAYS2", "10", "TERM_DAYS_DESC2", "10d", "REG_ID", "T1", "MOD_ID", "T3");
		assertEquals(0, new BigDecimal(10).compareTo((BigDecimal) value("SELECT TERM_DAYS FROM TBA02_DLVT_DETAIL WHERE SPEC_STL_GRD = 'A02-GRD'")));

		// The detail search lists elements in ListResult_1 with CHK2 Y for those in the group;
		// only A02D1 should be checked.
		PosRowSet elements = (PosRowSet) call("UIA020020-search-service", "SPEC_STL_GRD", "A02-GRD", "DLVT_GRP_TP", "G1").get("ListResult_1");
		int checked = 0;
		while (elements.hasNext()) {
			PosRow row = elements.next();
			if ("Y".equals(row.getAttribute("CHK2"))) {
				checked++;
				assertEquals("A02D1", row.getAttribute("ELMT_SEQ2"));
			}
		}
		assertEquals(1, checked);
	}
}
