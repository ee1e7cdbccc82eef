package xin.glue.security;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import xin.glue.MesTestSupport;

/**
 * Login and access control in the running web application (web.xml, glue-security.xml and the
 * security data of WEB-INF/config), on an embedded Jetty.
 */
public class SecurityWebTest extends MesTestSupport {

	private static final int PORT = 18506;

	private static Class web;

	/**
	 * Jetty 9.4 needs the Servlet 3.1 and JSP 2.3 APIs, which the module's servlet-api 2.5 and
	 * jsp-api 2.1 hide on the test classpath: the web application runs in a loader of the test
	 * classpath without those two jars, sharing H2 (so the in-memory database) with the test.
	 */
	@BeforeClass
	public static void startWebApplication() throws Exception {
		System.setProperty("CONFIG_PATH", new File("src/main/webapp/WEB-INF/config").getAbsolutePath() + File.separator);
		List<URL> urls = new ArrayList<>();
		for (String entry : System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")).split(File.pathSeparator)) {
			if (!entry.contains("servlet-api-2.5") && !entry.contains("jsp-api-2.1")) {
				urls.add(new File(entry).toURI().toURL());
			}
		}
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				return name.startsWith("org.h2.") ? SecurityWebTest.class.getClassLoader().loadClass(name)
						: super.loadClass(name, resolve);
			}
		};
		web = loader.loadClass(Web.class.getName());
		inLoaderOfWeb("start");
	}

	@AfterClass
	public static void stopWebApplication() throws Exception {
		if (web != null) {
			inLoaderOfWeb("stop");
		}
	}

	private static void inLoaderOfWeb(String method) throws Exception {
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(web.getClassLoader());
		try {
			web.getMethod(method, int.class).invoke(null, PORT);
		} finally {
			thread.setContextClassLoader(previous);
		}
	}

	/** The web application of src/main/webapp, with its web.xml, in Jetty. */
	public static class Web {

		private static Server server;

		public static void start(int port) throws Exception {
			server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			connector.setPort(port);
			server.addConnector(connector);
			WebAppContext webapp = new WebAppContext("src/main/webapp", "/mes");
			webapp.setParentLoaderPriority(true);
			webapp.setAttribute("org.eclipse.jetty.containerInitializers",
					Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
			webapp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			webapp.addBean(new ServletContainerInitializersStarter(webapp), true);
			webapp.setThrowUnavailableOnStartupException(true);
			server.setHandler(webapp);
			server.start();
		}

		public static void stop(int port) throws Exception {
			server.stop();
		}
	}

	@Test
	public void withoutLoginTheRequestGoesToTheLoginServiceWhichSetsTheCookie() throws Exception {
		Answer answer = post(null, "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE");
		assertEquals(200, answer.status);
		assertTrue(answer.body, answer.body.contains("<vo service=\"PosUserLogin-service\">"));
		assertTrue(answer.body, answer.body.contains("<error>Login failed"));

		sql("INSERT INTO TBZ01_USER (EMP_NO, EMP_NM, PASSWD, DEPT_CD, USE_YN) VALUES ('PD000002', 'Lee', 'sec-pw', 'MES00', 'Y')");
		answer = post(null, "ServiceName=PosUserLogin-service&USER_ID=PD000002&PASSWORD=sec-pw");
		assertEquals("employeenumber=PD000002", answer.cookie("employeenumber"));
		answer = post(answer.cookie("employeenumber"), "ServiceName=UISAMPLE-modify-service&NS_FKEY=F_UISAMPLE_MODIFY&CODE=none&NAME=none");
		assertTrue(answer.body, answer.body.contains("<modifyCount>0</modifyCount>"));
	}

	@Test
	public void employeeNumberCookieReachesTheFunctionsOfTheUsersResponsibilitiesOnly() throws Exception {
		Answer allowed = post("employeenumber=PD000001", "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE");
		assertEquals(200, allowed.status);
		assertTrue(allowed.body, allowed.body.contains("<vo service=\"UISAMPLE-page-service\"><ListResult_0>"));
		assertFalse(allowed.body, allowed.body.contains("<error>"));

		assertEquals(403, post("employeenumber=PD000001", "ServiceName=UISAMPLE-modify-service&NS_FKEY=F_UISAMPLE_MODIFY").status);
		assertEquals(403, post("employeenumber=PD000001", "ServiceName=UISAMPLE-page-service").status);
	}

	@Test
	public void ssoCookieBesideSmsessionIsDecrypted() throws Exception {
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
		assertTrue(menu.body, menu.body.contains(">Operator&gt&gtCommon&gtMain menu</a>"));
		assertTrue(menu.body, menu.body.contains("a0 = new Folder(menu_R_OPERATOR,\"Operator\",\"\",\"R_OPERATOR\");"));
		assertTrue(menu.body, menu.body.contains("a01 = a0.add(new Folder(menu_R_OPERATOR,\"Samples\", \"\", \"M_SAMPLE\"));"));
		assertTrue(menu.body, menu.body.contains("a01.add(new Item(menu_R_OPERATOR, \"\", \"Sample codes\", "
				+ "\"/mes/example.do?ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE&NS_RKEY=R_OPERATOR&NS_MKEY=M_SAMPLE\", \"F_UISAMPLE_PAGE\"));"));
		assertFalse(menu.body, menu.body.contains("F_UISAMPLE_MODIFY"));
	}

	@Test
	public void sessionGoesOnWhenItsUserChanges() throws Exception {
		Answer first = post("employeenumber=PD000001", "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE");
		String session = first.cookie("JSESSIONID");
		assertNotNull(session);
		assertEquals(200, post(session + "; employeenumber=PD000001", "ServiceName=UISAMPLE-page-service&NS_FKEY=F_UISAMPLE_PAGE").status);
		Answer other = post(session + "; employeenumber=PD000002", "ServiceName=UISAMPLE-modify-service&NS_FKEY=F_UISAMPLE_MODIFY&CODE=none&NAME=none");
		assertTrue(other.body, other.body.contains("<modifyCount>0</modifyCount>"));
		assertEquals(403, post(session + "; employeenumber=PD000001", "ServiceName=UISAMPLE-modify-service&NS_FKEY=F_UISAMPLE_MODIFY").status);
	}

	/** The employee number as the SSO server writes it: SEED (ECB, PKCS#7), Base64, URL-encoded. */
	private static String ssoEncrypt(String empNo) throws Exception {
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
		cipher.init(true, new KeyParameter("REPLACE-SSO-KEY!".getBytes()));
		byte[] in = empNo.getBytes();
		byte[] out = new byte[cipher.getOutputSize(in.length)];
		int length = cipher.processBytes(in, 0, in.length, out, 0);
		length += cipher.doFinal(out, length);
		return URLEncoder.encode(Base64.getEncoder().encodeToString(Arrays.copyOf(out, length)), "UTF-8");
	}

	private static Answer post(String cookies, String form) throws Exception {
		return request("POST", "/mes/service.do", cookies, form);
	}

	private static Answer request(String method, String path, String cookies, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
		conn.setRequestMethod(method);
		if (cookies != null) {
			conn.setRequestProperty("Cookie", cookies);
		}
		if (form != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		Answer answer = new Answer();
		answer.status = conn.getResponseCode();
		answer.conn = conn;
		InputStream in = answer.status < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			in.transferTo(body);
			in.close();
		}
		answer.body = body.toString("UTF-8");
		return answer;
	}

	private static class Answer {
		int status;
		String body;
		HttpURLConnection conn;

		/** @return "name=value" of the cookie the answer sets, or null */
		String cookie(String name) {
			for (String header : conn.getHeaderFields().getOrDefault("Set-Cookie", java.util.Collections.emptyList())) {
				if (header.startsWith(name + "=")) {
					return header.split(";")[0];
				}
			}
			return null;
		}
	}
}
