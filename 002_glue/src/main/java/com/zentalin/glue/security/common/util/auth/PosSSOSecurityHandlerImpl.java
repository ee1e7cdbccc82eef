/*
 * Gets the employee number from the SSO session, using the servlet request held in the inherited
 * params; the factory picks this handler when that session is valid. An invalid session, or any
 * exception while reading the value named by SSO_EMP_NO, becomes
 * PosAuthenticationUserCookieNotValidException. Callers therefore handle one failure type, and the
 * original exception is kept as the cause.
 */
package com.zentalin.glue.security.common.util.auth;

import com.valtavik.sso.session.SSOSession;
import com.zentalin.glue.security.PosAuthenticationException;
import com.zentalin.glue.security.PosAuthenticationUserCookieNotValidException;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class PosSSOSecurityHandlerImpl extends PosAbstractSecurityHandlerImpl {

	/** logging을 위한 변수 */
	private PosLog logger = PosLogFactory.getLogger(getClass());
	
	// SSO 세션이 유효한 경우 user emp no 반환
	public String getUserEmpNo() throws PosAuthenticationException {
		if (!SSOSession.isSSOValid(getRequest())) {
			if (logger.isErrorEnabled())
				logger.logError("SSOSession.isSSOValid : false");
			throw new PosAuthenticationUserCookieNotValidException(
					"User Cookie is not valid");
		}

		try {
			return SSOSession.getMesCookieInfo(getRequest(), SSO_EMP_NO);
		} catch (Exception ex) {
			if (logger.isErrorEnabled())
				logger.logError("SSOSession.getMesCookieInfo Exception : ", ex);
			throw new PosAuthenticationUserCookieNotValidException(
					"unexpected Exception occurs during searching UserEmpno from cookies", ex);
		}
	}

}
