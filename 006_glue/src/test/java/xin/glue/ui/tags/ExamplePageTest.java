package xin.glue.ui.tags;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.ActionServlet;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import xin.glue.MesTestSupport;

/**
 * The generic activities of 003_trustform through the services of services/trustform.xml, and the
 * example page of the tag libraries, over HTTP: the web application's Struts actions and JSP in
 * Jetty on this machine.
 */
public class ExamplePageTest extends MesTestSupport {

	private static final int PORT = 19461;

	private static Class web;

	/**
	 * Jetty 9.4 needs the Servlet 3.1 and JSP 2.3 APIs, which the module's servlet-api 2.5 and
	 * jsp-api 2.1 hide on the test classpath: the web application runs in a loader of the test
	 * classpath without those two jars, sharing H2 (so the in-memory database) with the test.
	 */
	@BeforeClass
	public static void start() throws Exception {
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		List<URL> urls = new ArrayList<>();
		for (String entry : classPath.split(File.pathSeparator)) {
			if (!entry.contains("servlet-api-2.5") && !entry.contains("jsp-api-2.1")) {
				urls.add(new File(entry).toURI().toURL());
			}
		}
		ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				return name.startsWith("org.h2.") ? ExamplePageTest.class.getClassLoader().loadClass(name)
						: super.loadClass(name, resolve);
			}
		};
		web = loader.loadClass(Web.class.getName());
		inLoaderOfWeb("start");
	}

	@AfterClass
	public static void stop() throws Exception {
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

	/**
	 * The servlets of web.xml, without its login filter and listeners (SecurityWebTest runs those):
	 * the services run in the application context that PosContext.getBeanFactory() starts from the
	 * classpath.
	 */
	public static class Web {

		private static Server server;

		public static void start(int port) throws Exception {
			server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			connector.setPort(port);
			server.addConnector(connector);
			ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
			context.setContextPath("/mes");
			context.setResourceBase("src/main/webapp");
			context.setClassLoader(Web.class.getClassLoader());
			context.setAttribute("javax.servlet.context.tempdir", Files.createTempDirectory("jsp").toFile());
			context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			context.addBean(new ServletContextHandler.Initializer(context, new JettyJasperInitializer()));
			ServletHolder jsp = context.addServlet(JettyJspServlet.class, "*.jsp");
			jsp.setInitOrder(0);
			ServletHolder action = context.addServlet(ActionServlet.class, "*.do");
			action.setInitParameter("config", "/WEB-INF/struts-config.xml");
			action.setInitOrder(1);
			server.setHandler(context);
			server.start();
		}

		public static void stop(int port) throws Exception {
			server.stop();
		}
	}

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
		assertTrue(xml, xml.contains("<ListResult_0>"));
		assertTrue(xml, xml.contains("<CODE>UIT-L1</CODE>"));
		assertTrue(xml, xml.contains("<NAME>listed</NAME>"));
	}

	@Test
	public void examplePageRendersTheServiceRows() throws Exception {
		sql("INSERT INTO TBZ01_UI_SAMPLE (CODE, NAME, USE_YN) VALUES ('UIT-P1', 'Slab yard', 'Y')");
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

	private static String get(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/mes/" + path).openConnection();
		return read(conn);
	}

	private static String post(String path, String... namesAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/mes/" + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		return read(conn);
	}

	private static String read(HttpURLConnection conn) throws Exception {
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(30000);
		int status = conn.getResponseCode();
		try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			String text = bytes.toString("UTF-8");
			assertEquals(text, 200, status);
			return text;
		}
	}
}
