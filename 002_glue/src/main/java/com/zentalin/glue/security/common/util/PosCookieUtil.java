package com.zentalin.glue.security.common.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Cookies of a request.
 */
public class PosCookieUtil {

	/**
	 * @return the value of the cookie, or null when the request has none of that name
	 */
	public static String getCookieValue(HttpServletRequest request, String cookieName) {
		Cookie[] cookies = request.getCookies();
		// getCookies returns null when the request has no cookies. The first cookie with a
		// matching name wins.
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			if (cookies[i].getName().equals(cookieName)) {
				return cookies[i].getValue();
			}
		}
		return null;
	}
}
