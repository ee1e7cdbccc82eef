/*
 * Checks how service.do answers three requests sent to the embedded server of WebTestSupport: an
 * undefined service, a GET, and a multipart post with no login cookie. The first two tests expect
 * status 200 and find the error inside the XML body, not in the HTTP status.
 */
package xin.glue;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The screens' way into the web application: service.do answers in XML, failures included.
 */
public class WebApplicationTest extends WebTestSupport {

	/**
	 * Cookie that the first two tests send as their login; the multipart test sends no cookie at
	 * all.
	 */
	private static final String LOGIN = "employeenumber=PD000001";

	@Test
	public void unknownServiceAnswersItsErrorInTheXml() throws Exception {
		Answer answer = post(LOGIN, "ServiceName=NoSuch-service&NS_FKEY=F_UISAMPLE_PAGE");
		assertEquals(200, answer.status);
		assertTrue(answer.body, answer.body.contains("<vo service=\"NoSuch-service\"></vo><error>Service NoSuch-service is not defined</error>"));
	}

	@Test
	public void getIsRefusedWithoutRunningTheService() throws Exception {
		Answer answer = request("GET", "/mes/service.do?ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE", LOGIN, null);
		assertEquals(200, answer.status);
		assertTrue(answer.body, answer.body.contains("<error>GET request is not allowed</error>"));
		// ListResult_0 would only appear if the page service had run, so its absence shows that
		// the GET was refused before the service ran.
		assertFalse(answer.body, answer.body.contains("ListResult_0"));
	}

	@Test
	public void multipartRequestWithoutLoginRunsOnlyTheLogin() throws Exception {
		// Built by hand because request() always sends a url-encoded form. getInputStream below
		// throws on an error status, so an error answer also fails this test.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + "/mes/service.do").openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"ServiceName\"\r\n\r\nUISAMPLE-page-service\r\n"
					+ "--XyZ--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			in.transferTo(body);
		}
		assertTrue(body.toString("UTF-8"), body.toString("UTF-8").contains("<vo service=\"PosUserLogin-service\">"));
	}
}
