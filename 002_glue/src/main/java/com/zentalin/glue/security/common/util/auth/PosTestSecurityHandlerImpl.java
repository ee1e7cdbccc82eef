/*
 * Reads the employee number straight from the request cookie named by SSO_EMP_NO; the factory
 * picks this handler when the SSO session is not valid. A missing cookie throws
 * PosAuthenticationUserCookieNotValidException. Otherwise the cookie is read a second time, and
 * that value is returned.
 */
package com.zentalin.glue.security.common.util.auth;

import com.zentalin.glue.security.PosAuthenticationException;
import com.zentalin.glue.security.PosAuthenticationUserCookieNotValidException;
import com.zentalin.glue.security.common.util.PosCookieUtil;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

public class PosTestSecurityHandlerImpl extends PosAbstractSecurityHandlerImpl {

	/** logging을 위한 변수 */
	private PosLog logger = PosLogFactory.getLogger(getClass());

	/**
	 * 등록된 쿠키정보에서 SSO_EMP_NO Value 를 return
	 * 
	 * @throws PosAuthenticationException
	 */
	public String getUserEmpNo() throws PosAuthenticationException {
		if (PosCookieUtil.getCookieValue(getRequest(), SSO_EMP_NO) == null) {
			if (logger.isErrorEnabled())
				logger.logError("PosCookieUtil.getCookieValue("
						+ SSO_EMP_NO + ") value is null");
			throw new PosAuthenticationUserCookieNotValidException(
					"User Cookie is not found");
		}

		return PosCookieUtil.getCookieValue(getRequest(), SSO_EMP_NO);
	}

}
