package xin.glue.ui.tags;

import static org.junit.Assert.*;

import java.net.URLEncoder;

import org.junit.Test;

import xin.glue.WebTestSupport;

/**
 * The generic activities of 003_trustform through the services of services/trustform.xml, and the
 * example page of the tag libraries, over HTTP: the web application's Struts actions and JSP in
 * Jetty on this machine, as a user whose responsibilities hold the sample functions.
 */
public class ExamplePageTest extends WebTestSupport {

	/** A user whose responsibilities hold the sample functions. */
	private static final String LOGIN = "employeenumber=PD000002";

	/**
	 * CHK "TRUE" counts as checked and "false" does not, so only the first row is modified. The
	 * n-th CHK, CODE and NAME together make row n.
	 */
	@Test
	public void modifyUpdatesTheCheckedRows() throws Exception {
		sql("INSERT INTO TBZ01_UI_SAMPLE (CODE, NAME, USE_YN) VALUES ('UIT-M1', 'old', 'Y')",
			"INSERT INTO TBZ01_UI_SAMPLE (CODE, NAME, USE_YN) VALUES ('UIT-M2', 'old', 'Y')");
		String xml = post("service.do", "ServiceName", "UISAMPLE-modify-service", "CHK", "TRUE", "CHK", "false",
				"CODE", "UIT-M1", "CODE", "UIT-M2", "NAME", "new1", "NAME", "new2");
		assertTrue(xml, xml.contains("<modifyCount>1</modifyCount>"));
		assertEquals("new1", value("SELECT NAME FROM TBZ01_UI_SAMPLE WHERE CODE = 'UIT-M1'"));
		assertEquals("old", value("SELECT NAME FROM TBZ01_UI_SAMPLE WHERE CODE = 'UIT-M2'"));
	}

	@Test
	public void modifyFailingOnALaterRowRollsBackTheEarlierOnes() throws Exception {
		sql("INSERT INTO TBZ01_UI_SAMPLE (CODE, NAME, USE_YN) VALUES ('UIT-R1', 'old', 'Y')");
		// two checked rows but one NAME: the second row has no value
		String xml = post("service.do", "ServiceName", "UISAMPLE-modify-service", "CHK", "true", "CHK", "true",
				"CODE", "UIT-R1", "CODE", "UIT-R2", "NAME", "new");
		// The error comes back in a 200 answer, since ok() checks the status. The absent
		// modifyCount and the unchanged NAME show that nothing was saved.
		assertTrue(xml, xml.contains("<error>"));
		assertFalse(xml, xml.contains("<modifyCount>"));
		assertEquals("old", value("SELECT NAME FROM TBZ01_UI_SAMPLE WHERE CODE = 'UIT-R1'"));
		// without CHK the request's values are one row, and a missing one fails it too
		xml = post("service.do", "ServiceName", "UISAMPLE-modify-service", "CODE", "UIT-R1");
		assertTrue(xml, xml.contains("<error>"));
		assertEquals("old", value("SELECT NAME FROM TBZ01_UI_SAMPLE WHERE CODE = 'UIT-R1'"));
	}

	@Test
	public void deleteRemovesTheRowOfTheRequest() throws Exception {
		sql("INSERT INTO TBZ01_UI_SAMPLE (CODE, NAME, USE_YN) VALUES ('UIT-D1', 'gone', 'N')");
		String xml = post("service.do", "ServiceName", "UISAMPLE-delete-service", "CODE", "UIT-D1");
		assertTrue(xml, xml.contains("<deleteCount>1</deleteCount>"));
		assertEquals(0L, ((Number) value("SELECT COUNT(*) FROM TBZ01_UI_SAMPLE WHERE CODE = 'UIT-D1'")).longValue());
	}

	@Test
	public void resultKeyListPicksTheRowSetOfTheAnswer() throws Exception {
		sql("INSERT INTO TBZ01_UI_SAMPLE (CODE, NAME, USE_YN) VALUES ('UIT-L1', 'listed', 'Y')");
		String xml = post("service.do", "ServiceName", "UISAMPLE-page-service");
		// The answer's element is named after the result key of the row set.
		assertTrue(xml, xml.contains("<ListResult_0>"));
		assertTrue(xml, xml.contains("<CODE>UIT-L1</CODE>"));
		assertTrue(xml, xml.contains("<NAME>listed</NAME>"));
	}

	@Test
	public void examplePageRendersTheServiceRows() throws Exception {
		sql("INSERT INTO TBZ01_UI_SAMPLE (CODE, NAME, USE_YN) VALUES ('UIT-P1', 'Slab yard', 'Y')");
		// get() appends "&NS_FKEY=...", so every path passed to it must already hold a query
		// string.
		String html = get("example.do?ServiceName=UISAMPLE-page-service");
		// the menu tree from the tree manager's entries, the sample under the root folder
		assertTrue(html, html.contains("a0 = new Folder(menu,\"Sample codes\""));
		assertTrue(html, html.contains("a0.add(new Item(menu, \"\", \"Slab yard\", \"example.do?ServiceName=UISAMPLE-page-service&CODE=UIT-P1\", \"UIT-P1\"));"));
		// the select list and the table over ListResult_0, the texts from ui/messages.properties
		assertTrue(html, html.contains("<b>Sample&nbsp;:&nbsp;</b>"));
		assertTrue(html, html.contains("<option value=\"%\">(all)</option>"));
		assertTrue(html, html.contains("<option value=\"UIT-P1\">Slab yard</option>"));
		assertTrue(html, html.contains(">Code</td>"));
		assertTrue(html, html.contains(">Slab yard</td>"));
		// calendars, date and buttons
		assertTrue(html, html.contains("name=\"TO_DATE\""));
		// TO_DATE is shown with this value as its default.
		assertTrue(html, html.contains("value=\"2099-12-31\""));
		assertTrue(html, html.contains("<font color=\"228827\">Date</font>"));
		assertTrue(html, html.contains("src=\"/img/btn_search.gif\""));
		assertTrue(html, html.contains("onClick=\"javascript:deleteChecked()\""));
		assertFalse(html, html.contains("showErrorPopup"));
		// a service that fails is shown by the message tag
		html = get("example.do?ServiceName=UISAMPLE-nothing-service");
		assertTrue(html, html.contains("showErrorPopup"));
		assertTrue(html, html.contains("Service UISAMPLE-nothing-service is not defined"));
	}

	@Test
	public void messageWithABackslashKeepsItInTheScript() throws Exception {
		// The backslash is URL-encoded to reach the service name. The message is placed in a
		// script string, so the page must hold it doubled.
		String html = get("example.do?ServiceName=" + URLEncoder.encode("UISAMPLE\\nothing-service", "UTF-8"));
		assertTrue(html, html.contains("Service UISAMPLE\\\\nothing-service is not defined"));
	}

	private static String get(String path) throws Exception {
		// Every GET runs under the page's function key with the login of the sample user.
		return ok(request("GET", "/mes/" + path + "&NS_FKEY=F_UISAMPLE_PAGE", LOGIN, null));
	}

	private static String post(String path, String... namesAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		}
		// The service name is read from the second argument, so callers must pass ServiceName
		// first. Modify and delete each need their own function key.
		String service = namesAndValues[1];
		String function = service.startsWith("UISAMPLE-modify") ? "F_UISAMPLE_MODIFY"
				: service.startsWith("UISAMPLE-delete") ? "F_UISAMPLE_DELETE" : "F_UISAMPLE_PAGE";
		return ok(request("POST", "/mes/" + path, LOGIN, body + "&NS_FKEY=" + function));
	}

	private static String ok(Answer answer) {
		// The body is the assertion message, so a failing page shows its text.
		assertEquals(answer.body, 200, answer.status);
		return answer.body;
	}
}
