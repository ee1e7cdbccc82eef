/*
 * Checks how SSOSession reads requests that carry only cookies. A sign-in needs an SMSESSION
 * cookie longer than ten characters, and the employee number comes back only when its cookie
 * decrypts with the SSO key. Each test builds its request with request(...) and its cookie values
 * with encrypt(...).
 */
package com.valtavik.sso.session;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Base64;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

/**
 * The SSO cookies: SMSESSION marks a sign-in, and employeenumber carries the employee number
 * SEED-encrypted (ECB, PKCS#7) with the SSO key, Base64- and URL-encoded.
 */
public class SSOSessionTest {

	/**
	 * Sixteen ASCII characters, so getBytes gives the 128-bit key that SEED takes.
	 */
	private static final String KEY = "REPLACE-SSO-KEY!";

	@Test
	public void employeeNumberIsDecryptedBesideSmsession() throws Exception {
		HttpServletRequest request = request(new Cookie("SMSESSION", "sso-session-1"),
				new Cookie("employeenumber", encrypt("PD000001", KEY)));
		assertTrue(SSOSession.isSSOValid(request));
		assertEquals("PD000001", SSOSession.getMesCookieInfo(request, "employeenumber"));
	}

	@Test
	public void shortOrMissingSmsessionIsNoSignIn() {
		// Ten characters is rejected and eleven is accepted, which pins the length boundary.
		assertFalse(SSOSession.isSSOValid(request(new Cookie("SMSESSION", "0123456789"))));
		assertTrue(SSOSession.isSSOValid(request(new Cookie("SMSESSION", "01234567890"))));
		assertFalse(SSOSession.isSSOValid(request(new Cookie("employeenumber", "PD000001"))));
		assertFalse(SSOSession.isSSOValid(request()));
	}

	@Test
	public void cookieOfAnotherKeyOrInPlainTextGivesNoEmployeeNumber() throws Exception {
		// Each case expects an empty string, not null or an exception: a foreign key, a plain
		// value that is not cipher text, and a missing cookie.
		assertEquals("", SSOSession.getMesCookieInfo(request(new Cookie("employeenumber", encrypt("PD000001", "ANOTHER-SSO-KEY!"))), "employeenumber"));
		assertEquals("", SSOSession.getMesCookieInfo(request(new Cookie("employeenumber", "PD000001")), "employeenumber"));
		assertEquals("", SSOSession.getMesCookieInfo(request(new Cookie("SMSESSION", "sso-session-1")), "employeenumber"));
	}

	/** The cookie value as the SSO server writes it. */
	private static String encrypt(String text, String key) throws Exception {
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
		cipher.init(true, new KeyParameter(key.getBytes()));
		byte[] in = text.getBytes();
		byte[] out = new byte[cipher.getOutputSize(in.length)];
		int length = cipher.processBytes(in, 0, in.length, out, 0);
		length += cipher.doFinal(out, length);
		// The eight bytes of PD000001 pad to one 16-byte block, whose Base64 is 24 characters
		// ending in "==", and that URL-encodes to %3D%3D.
		return URLEncoder.encode(Base64.getEncoder().encodeToString(Arrays.copyOf(out, length)), "UTF-8");
	}

	private static HttpServletRequest request(Cookie... cookies) {
		return (HttpServletRequest) Proxy.newProxyInstance(SSOSessionTest.class.getClassLoader(),
				new Class[] {HttpServletRequest.class}, (proxy, method, args) -> {
					if ("getCookies".equals(method.getName())) {
						// Like the servlet API, this gives null rather than an empty array when
						// there are no cookies; any other request method fails the test.
						return cookies.length == 0 ? null : cookies;
					}
					throw new UnsupportedOperationException(method.getName());
				});
	}
}
