/*
 * Runs services through the real controller on fake requests, for services that read the request
 * itself. Each public method builds a parameter map or a multipart body, request wraps it in a
 * dynamic HttpServletRequest proxy, and run fills a new PosContext from it before dispatching. The
 * proxy keeps request attributes in its own map and serves the body from one stream.
 */
package xin.glue.ui.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.context.PosContext;

/**
 * Test requests for services whose activities read the web request itself (request parameters,
 * cookies, uploaded files): the context is taken from the request as the Struts action takes it.
 */
public class Requests {

	/**
	 * Runs the service on a POST request with these parameters ("a|b" gives several values).
	 */
	public static PosContext post(String service, String... namesAndValues) {
		// Each value is a String array as getParameterMap gives it. The -1 limit keeps trailing
		// empty values, so "a|" gives two values, "a" and "".
		Map params = new HashMap();
		params.put("ServiceName", new String[] { service });
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i], namesAndValues[i + 1].split("\\|", -1));
		}
		return run(request(params, null, null, null));
	}

	/**
	 * Runs the service on a multipart POST request of form fields and one file.
	 */
	public static PosContext upload(String service, String field, String fileName, byte[] content, String... namesAndValues) {
		// The body has one form-data part for ServiceName, one per field, and the file part last,
		// each opened by the boundary line.
		String boundary = "----mes-test-boundary";
		StringBuilder body = new StringBuilder();
		body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"ServiceName\"\r\n\r\n")
				.append(service).append("\r\n");
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
					.append(namesAndValues[i]).append("\"\r\n\r\n").append(namesAndValues[i + 1]).append("\r\n");
		}
		body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field)
				.append("\"; filename=\"").append(fileName).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		// The head and tail are encoded with the platform default charset, while the file bytes
		// are copied in unchanged between them.
		byte[] head = body.toString().getBytes();
		byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes();
		byte[] all = new byte[head.length + content.length + tail.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(content, 0, all, head.length, content.length);
		System.arraycopy(tail, 0, all, head.length + content.length, tail.length);
		// The parameter map is empty here, so the service must read the fields from the body
		// through getInputStream.
		return run(request(new HashMap(), null, "multipart/form-data; boundary=" + boundary, all));
	}

	/**
	 * Runs the service on a POST request that carries cookies.
	 */
	public static PosContext postWithCookie(String service, Cookie cookie, String... namesAndValues) {
		Map params = new HashMap();
		params.put("ServiceName", new String[] { service });
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i], namesAndValues[i + 1].split("\\|", -1));
		}
		return run(request(params, new Cookie[] { cookie }, null, null));
	}

	private static PosContext run(HttpServletRequest request) {
		PosContext ctx = new PosContext();
		ctx.setPosRequest(request, null);
		PosBizProvider.getController().doAction(ctx);
		return ctx;
	}

	/**
	 * The proxy answers only the methods listed and returns null for any other. A method with a
	 * primitive return type must be added here, since a null answer for it throws
	 * NullPointerException.
	 */
	private static HttpServletRequest request(final Map params, final Cookie[] cookies, final String contentType, final byte[] body) {
		final Map attributes = new HashMap();
		// One stream serves the whole request, so the body can be read only once.
		final ByteArrayInputStream in = new ByteArrayInputStream(body == null ? new byte[0] : body);
		return (HttpServletRequest) Proxy.newProxyInstance(Requests.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws IOException {
						String name = method.getName();
						if ("getParameterMap".equals(name)) {
							return params;
						} else if ("getParameter".equals(name)) {
							// Gives the first value, or null for a name that is absent.
							String[] values = (String[]) params.get(args[0]);
							return values == null ? null : values[0];
						} else if ("getAttributeNames".equals(name)) {
							return Collections.enumeration(attributes.keySet());
						} else if ("getAttribute".equals(name)) {
							return attributes.get(args[0]);
						} else if ("setAttribute".equals(name)) {
							return attributes.put(args[0], args[1]);
						} else if ("getMethod".equals(name)) {
							return "POST";
						} else if ("getContentType".equals(name)) {
							return contentType;
						} else if ("getHeader".equals(name)) {
							// Only the content-type header is answered, matched without regard to
							// case.
							return "Content-type".equalsIgnoreCase((String) args[0]) ? contentType : null;
						} else if ("getContentLength".equals(name)) {
							// -1 stands for a request without a body.
							return Integer.valueOf(body == null ? -1 : body.length);
						} else if ("getCharacterEncoding".equals(name)) {
							return "UTF-8";
						} else if ("getCookies".equals(name)) {
							return cookies;
						} else if ("getRemoteAddr".equals(name)) {
							return "127.0.0.1";
						} else if ("getContextPath".equals(name)) {
							return "/mes";
						} else if ("getInputStream".equals(name)) {
							return new ServletInputStream() {
								public int read() {
									return in.read();
								}
							};
						} else if ("hashCode".equals(name)) {
							// The Object methods are answered too, with identity equality and
							// hashing of the proxy.
							return Integer.valueOf(System.identityHashCode(proxy));
						} else if ("equals".equals(name)) {
							return Boolean.valueOf(proxy == args[0]);
						} else if ("toString".equals(name)) {
							return "test request";
						}
						return null;
					}
				});
	}
}
