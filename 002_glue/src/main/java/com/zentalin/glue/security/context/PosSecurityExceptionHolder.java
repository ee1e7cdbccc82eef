/*
 * Turns whichever security exception is stored on the request into one message, checking the
 * authentication exception first and the access-denied one second. Both methods read the same two
 * request attributes and differ only in returning the main or the detail message. With neither
 * attribute set, they return the text "no message".
 */
package com.zentalin.glue.security.context;

import com.zentalin.glue.security.PosAccessDeniedException;
import com.zentalin.glue.security.PosAuthenticationException;

import javax.servlet.http.HttpServletRequest;

/*
 * security exception context 참조 pattern 구현
 * <ul>
 * <li>PosAuthenticationException</li>
 * <li>PosAccessDeniedException</li>
 * </ul>
 * 두개의 custom Exception 을 통일되게 사용하고, exception 내용을 분석하기 위함이다
 * 
 * @see PosAuthenticationException
 * @see PosAccessDeniedException
 */
public class PosSecurityExceptionHolder {

	public static String getMainErrorMessage(HttpServletRequest request) {

		// Each attribute is cast to the Pos exception type, so any other exception type stored
		// under these names throws ClassCastException here.
		PosAuthenticationException authenticationException = (PosAuthenticationException) request
				.getAttribute("ACEGI_SECURITY_LAST_EXCEPTION");

		PosAccessDeniedException accessDeniedException = (PosAccessDeniedException) request
				.getAttribute("ACEGI_SECURITY_403_EXCEPTION");

		// When both attributes are set, the authentication exception wins and the access-denied
		// one is ignored.
		if (authenticationException != null)
			return authenticationException.getMainMessage();

		else if (accessDeniedException != null)
			return accessDeniedException.getMainMessage();
		else
			return "no message";
	}

	public static String getDetailErrorMessage(HttpServletRequest request) {

		PosAuthenticationException authenticationException = (PosAuthenticationException) request
				.getAttribute("ACEGI_SECURITY_LAST_EXCEPTION");

		PosAccessDeniedException accessDeniedException = (PosAccessDeniedException) request
				.getAttribute("ACEGI_SECURITY_403_EXCEPTION");

		if (authenticationException != null)
			return authenticationException.getDetailMessage();

		else if (accessDeniedException != null)
			return accessDeniedException.getDetailMessage();
		else
			return "no message";
	}

}
