package xin.glue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of src/main/webapp with its web.xml, in an embedded Jetty on this machine
 * (started once per test run), and requests to it as its clients make them.
 */
public abstract class WebTestSupport extends MesTestSupport {

	/**
	 * Zero until the server has started; it is read and set only under the class lock in port().
	 */
	private static int port;

	/**
	 * Synchronized so that concurrent callers cannot start two servers.
	 */
	protected static synchronized int port() throws Exception {
		if (port == 0) {
			// Set before server.start() so it is already in place while the web application starts
			// up.
			System.setProperty("CONFIG_PATH", new File("src/main/webapp/WEB-INF/config").getAbsolutePath() + File.separator);
			Server server = new Server();
			// No port is set on the connector, so the system picks a free one at start; it can
			// only be read after start().
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			server.addConnector(connector);
			WebAppContext webapp = new WebAppContext("src/main/webapp", "/mes");
			// Loads classes from the test classpath first, so the webapp and the tests share the
			// same classes.
			webapp.setParentLoaderPriority(true);
			// JSP support: the Jasper initializer and the instance manager run through the
			// initializers starter when the webapp starts.
			webapp.setAttribute("org.eclipse.jetty.containerInitializers",
					Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
			webapp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			webapp.addBean(new ServletContainerInitializersStarter(webapp), true);
			// Makes start() throw if the webapp fails to deploy, so the test fails at once instead
			// of getting error answers later.
			webapp.setThrowUnavailableOnStartupException(true);
			server.setHandler(webapp);
			server.start();
			port = connector.getLocalPort();
		}
		return port;
	}

	/**
	 * A screen's request: POST of the form to service.do.
	 */
	protected static Answer post(String cookies, String form) throws Exception {
		return request("POST", "/mes/service.do", cookies, form);
	}

	protected static Answer request(String method, String path, String cookies, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + path).openConnection();
		conn.setRequestMethod(method);
		conn.setReadTimeout(60000);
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
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// HttpURLConnection throws from getInputStream for status 400 and above, so the error
		// stream is read instead. That stream may be null, which leaves the body empty.
		try (InputStream in = answer.status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
			if (in != null) {
				in.transferTo(body);
			}
		}
		answer.body = body.toString("UTF-8");
		return answer;
	}

	protected static class Answer {
		public int status;
		public String body;
		HttpURLConnection conn;

		/** @return "name=value" of the cookie the answer sets, or null */
		public String cookie(String name) {
			// split(";")[0] drops the cookie attributes. For example, "a=1; Path=/mes" gives
			// "a=1".
			for (String header : conn.getHeaderFields().getOrDefault("Set-Cookie", Collections.emptyList())) {
				if (header.startsWith(name + "=")) {
					return header.split(";")[0];
				}
			}
			return null;
		}
	}
}
