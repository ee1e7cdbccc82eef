/*
 * Reads single sign-on data from request cookies. Two lookups find a cookie by name, URL-decode
 * its value, then Base64-decode and SEED-decrypt it with the class key. A third lookup returns the
 * raw SMSESSION value, and the validity check looks only at that value's length.
 */
package com.valtavik.sso.session;

import com.valtavik.security.Base64;
import com.valtavik.security.ExSEED;

import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class SSOSession {
	/**
	 * Key used by both named-cookie lookups.
	 */
	private static byte[] userkey = "REPLACE-SSO-KEY!".getBytes();

	public SSOSession() {

	}

	/**
	 * Returns the decrypted value of the first cookie named s, or an empty string if none matches
	 * or any step throws.
	 */
	public static String getMesCookieInfo(HttpServletRequest httpservletrequest, String s) {
		String s1 = "";
		try {
			Cookie cookies[] = httpservletrequest.getCookies();
			if (cookies != null) {
				for (int i = 0; i < cookies.length; i++)
					if (s.equals(cookies[i].getName())) {
						return ssoDecrypt(URLDecoder.decode(cookies[i].getValue()), userkey);
					}

				s1 = "";
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return s1;
	}

	/**
	 * Same lookup and decryption as getMesCookieInfo.
	 */
	public static String getEPCookieInfo(HttpServletRequest httpservletrequest, String s) {
		String s1 = "";
		try {
			Cookie cookies[] = httpservletrequest.getCookies();
			if (cookies != null) {
				for (int i = 0; i < cookies.length; i++)
					if (s.equals(cookies[i].getName())) {
						return ssoDecrypt(URLDecoder.decode(cookies[i].getValue()), userkey);
					}

				s1 = "";
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return s1;
	}

	/**
	 * Nothing is caught here, and the value is returned undecoded.
	 */
	public static String getSMCookieInfo(HttpServletRequest httpservletrequest) {
		String s = "";
		Cookie cookies[] = httpservletrequest.getCookies();
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++)
				if ("SMSESSION".equals(cookies[i].getName())) {
					s = cookies[i].getValue();
					return s;
				}

			s = "";
		}
		return s;
	}

	// Base64-decodes the value and decrypts it with SEED using the given key
	public static String ssoDecrypt(String encStr, byte[] key) {
		if (encStr == null)
			return "";

		byte[] bKeyData = Base64.decode(encStr.getBytes());
		ExSEED eseed = new ExSEED(key);
		// Decrypted bytes become text in the platform default charset.
		String sDecStr = new String(eseed.Decrypt(bKeyData));
		return sDecStr;
	}

	public static boolean isSSOValid(HttpServletRequest request) {
		String ssoCookieInfo = getSMCookieInfo(request);
		// Valid means more than ten characters; a missing cookie gives an empty string and so
		// false.
		return (ssoCookieInfo != null)&(ssoCookieInfo.length() > 10)?true:false;
	}
}
