/*
 * Holds one service run's data. The map itself holds request parameters and activity results,
 * beside fields for the message, the failure, the message list and the web request objects.
 * setPosRequest copies parameters in, and the static helpers reach the bean registry and resource
 * bundles.
 */
package com.zentalin.glue.context;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.web.control.PosMultipartRequest;

/**
 * The data of one service run: request parameters (as String[]), results put by the activities,
 * the telegram message, the failure and the web request.
 */
public class PosContext extends HashMap {

	private PosMessage message;

	/**
	 * Set by the controller when a service fails and read back by it after the error handlers.
	 */
	private Throwable exception;

	private List messages = new ArrayList();

	private HttpServletRequest request;

	private HttpServletResponse response;

	private PosMultipartRequest multipartRequest;

	/**
	 * The first call may start the application context from the classpath.
	 */
	public static PosBeanFactory getBeanFactory() {
		return PosBeanFactory.getInstance();
	}

	public PosMessage getMessage() {
		return message;
	}

	public void setMessage(PosMessage message) {
		this.message = message;
	}

	public Throwable getException() {
		return exception;
	}

	public void setException(Throwable exception) {
		this.exception = exception;
	}

	public Object getMessages() {
		return messages;
	}

	public PosRowSet getRowSet(String key) {
		return (PosRowSet) get(key);
	}

	public Object getPosRequest() {
		return request;
	}

	public HttpServletResponse getPosResponse() {
		return response;
	}

	public PosMultipartRequest getMultiPartRequest() {
		return multipartRequest;
	}

	/**
	 * Takes the request: each parameter becomes a String[] value of this context.
	 */
	public void setPosRequest(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
		// Parsed first, so its parameters go in before the plain request's. A name in both ends
		// with the request's value, and both replace any context entry with the same key.
		multipartRequest = PosMultipartRequest.parse(request);
		if (multipartRequest != null) {
			putAll(multipartRequest.getParameterMap());
		}
		putAll(request.getParameterMap());
	}

	/**
	 * Same precedence as setPosRequest, in a new map on each call; it is empty when no request is
	 * set.
	 */
	public Map getAllRequestParameters() {
		Map params = new HashMap();
		if (multipartRequest != null) {
			params.putAll(multipartRequest.getParameterMap());
		}
		if (request != null) {
			params.putAll(request.getParameterMap());
		}
		return params;
	}

	public Map getAllRequestAttrs() {
		Map attrs = new HashMap();
		if (request != null) {
			for (Enumeration e = request.getAttributeNames(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				attrs.put(name, request.getAttribute(name));
			}
		}
		return attrs;
	}

	/**
	 * @return the message of the bundle, or null when the bundle or the key is missing
	 */
	public static String getResourceMessage(String bundle, String key, Object[] args, Locale locale) {
		if (bundle == null || key == null) {
			return null;
		}
		try {
			String text = ResourceBundle.getBundle(bundle, locale == null ? getSystemLocale() : locale).getString(key);
			// Without args the text comes back as written; with args, MessageFormat fills
			// {0}-style placeholders and treats single quotes as escapes.
			return args == null ? text : MessageFormat.format(text, args);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	public static Locale getDefaultUILocale() {
		// Always null; passed to getResourceMessage, it falls back to the system default.
		return null;
	}

	public static Locale getSystemLocale() {
		return Locale.getDefault();
	}
}
