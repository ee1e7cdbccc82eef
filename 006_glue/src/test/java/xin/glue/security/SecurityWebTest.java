/*
 * Posts requests to the web application with chosen cookies and checks the status and body.
 * Without a login the request is answered by the login service; a login sets the employeenumber
 * cookie, which then grants the functions of that user's responsibilities and a 403 for others.
 * Beside an SMSESSION cookie the employee number counts only when SEED-encrypted as ssoEncrypt
 * builds it. The menu page and a session whose user changes are checked the same way.
 */
package xin.glue.security;

import static org.junit.Assert.*;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Base64;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

import xin.glue.WebTestSupport;

/**
 * Login and access control in the running web application (web.xml, glue-security.xml and the
 * security data of WEB-INF/config), on an embedded Jetty.
 */
public class SecurityWebTest extends WebTestSupport {

	@Test
	public void withoutLoginTheRequestGoesToTheLoginServiceWhichSetsTheCookie() throws Exception {
		// No cookie: the page service is answered by PosUserLogin-service with a login error,
		// still with HTTP 200.
		Answer answer = post(null, "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE");
		assertEquals(200, answer.status);
		assertTrue(answer.body, answer.body.contains("<vo service=\"PosUserLogin-service\">"));
		assertTrue(answer.body, answer.body.contains("<error>Login failed"));

		sql("INSERT INTO TBZ01_USER (EMP_NO, EMP_NM, PASSWD, DEPT_CD, USE_YN) VALUES ('PD000002', 'Lee', 'sec-pw', 'MES00', 'Y')");
		// The user inserted above logs in with its password; the reply sets the cookie
		// employeenumber=PD000002.
		answer = post(null, "ServiceName=PosUserLogin-service&USER_ID=PD000002&PASSWORD=sec-pw");
		assertEquals("employeenumber=PD000002", answer.cookie("employeenumber"));
		// A modifyCount in the reply, rather than a 403, shows that PD000002 may call the modify
		// function.
		answer = post(answer.cookie("employeenumber"), "ServiceName=UISAMPLE-modify-service&NS_FKEY=F_UISAMPLE_MODIFY&CODE=none&NAME=none");
		assertTrue(answer.body, answer.body.contains("<modifyCount>0</modifyCount>"));
	}

	@Test
	public void employeeNumberCookieReachesTheFunctionsOfTheUsersResponsibilitiesOnly() throws Exception {
		Answer allowed = post("employeenumber=PD000001", "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE");
		assertEquals(200, allowed.status);
		assertTrue(allowed.body, allowed.body.contains("<vo service=\"UISAMPLE-page-service\"><ListResult_0>"));
		assertFalse(allowed.body, allowed.body.contains("<error>"));

		// PD000001 lacks F_UISAMPLE_MODIFY, and a request without NS_FKEY is refused as well.
		assertEquals(403, post("employeenumber=PD000001", "ServiceName=UISAMPLE-modify-service&NS_FKEY=F_UISAMPLE_MODIFY").status);
		assertEquals(403, post("employeenumber=PD000001", "ServiceName=UISAMPLE-page-service").status);
	}

	@Test
	public void ssoCookieBesideSmsessionIsDecrypted() throws Exception {
		// The cookie value is the encrypted employee number next to an SMSESSION cookie.
		String cookies = "SMSESSION=sso-session-0001; employeenumber=" + ssoEncrypt("PD000001");
		Answer allowed = post(cookies, "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE");
		assertTrue(allowed.body, allowed.body.contains("<vo service=\"UISAMPLE-page-service\"><ListResult_0>"));
		assertEquals(403, post(cookies, "ServiceName=UISAMPLE-modify-service&NS_FKEY=F_UISAMPLE_MODIFY").status);

		// beside SMSESSION, a plain employee number is no login
		Answer plain = post("SMSESSION=sso-session-0001; employeenumber=PD000001", "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE");
		assertTrue(plain.body, plain.body.contains("<vo service=\"PosUserLogin-service\">"));
	}

	@Test
	public void menuTreeAndBreadcrumbsComeFromTheSecurityCache() throws Exception {
		Answer menu = request("GET", "/mes/menu.jsp?NS_FKEY=F_MENU&NS_RKEY=R_OPERATOR&NS_MKEY=M_COMMON", "employeenumber=PD000001", null);
		assertEquals(menu.body, 200, menu.status);
		// The breadcrumb is written with &gt without semicolons, exactly as the page emits it.
		assertTrue(menu.body, menu.body.contains(">Operator&gt&gtCommon&gtMain menu</a>"));
		assertTrue(menu.body, menu.body.contains("a0 = new Folder(menu_R_OPERATOR,\"Operator\",\"\",\"R_OPERATOR\");"));
		assertTrue(menu.body, menu.body.contains("a01 = a0.add(new Folder(menu_R_OPERATOR,\"Samples\", \"\", \"M_SAMPLE\"));"));
		assertTrue(menu.body, menu.body.contains("a01.add(new Item(menu_R_OPERATOR, \"\", \"Sample codes\", "
				+ "\"/mes/example.do?ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE&NS_RKEY=R_OPERATOR&NS_MKEY=M_SAMPLE\", \"F_UISAMPLE_PAGE\"));"));
		// The modify function is left out of the tree because PD000001 may not use it.
		assertFalse(menu.body, menu.body.contains("F_UISAMPLE_MODIFY"));
	}

	@Test
	public void sessionGoesOnWhenItsUserChanges() throws Exception {
		Answer first = post("employeenumber=PD000001", "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE");
		// The server's session cookie is reused below so that one session sees two users.
		String session = first.cookie("JSESSIONID");
		assertNotNull(session);
		assertEquals(200, post(session + "; employeenumber=PD000001", "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE").status);
		// In the same session the cookie now names PD000002, whose rights allow the modify
		// function.
		Answer other = post(session + "; employeenumber=PD000002", "ServiceName=UISAMPLE-modify-service&NS_FKEY=F_UISAMPLE_MODIFY&CODE=none&NAME=none");
		assertTrue(other.body, other.body.contains("<modifyCount>0</modifyCount>"));
		// Back on PD000001 the modify function is refused again, so rights follow the current
		// cookie user and not the session's first one.
		assertEquals(403, post(session + "; employeenumber=PD000001", "ServiceName=UISAMPLE-modify-service&NS_FKEY=F_UISAMPLE_MODIFY").status);
	}

	/** The employee number as the SSO server writes it: SEED (ECB, PKCS#7), Base64, URL-encoded. */
	private static String ssoEncrypt(String empNo) throws Exception {
		// Without a mode wrapper the SEED engine runs block by block (ECB), and the buffered
		// cipher pads with PKCS#7 by default.
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
		cipher.init(true, new KeyParameter("REPLACE-SSO-KEY!".getBytes()));
		byte[] in = empNo.getBytes();
		// getOutputSize gives room for the padded result; for the eight bytes of PD000001 that is
		// one 16-byte block.
		byte[] out = new byte[cipher.getOutputSize(in.length)];
		int length = cipher.processBytes(in, 0, in.length, out, 0);
		// doFinal writes the padded last block after the bytes processBytes already wrote, so the
		// two lengths add up to the real output length.
		length += cipher.doFinal(out, length);
		// The array is trimmed to that length before Base64, giving 24 characters for one block,
		// and URL-encoded because Base64 may contain +, / and =.
		return URLEncoder.encode(Base64.getEncoder().encodeToString(Arrays.copyOf(out, length)), "UTF-8");
	}
}
