package com.zentalin.glue.security.common.util.auth;

import com.valtavik.sso.session.SSOSession;

import javax.servlet.http.HttpServletRequest;

/**
 * security Framework에서 smart 자원사용을 위해 제작된 factory 클래스이다.
 * 
 * @see PosSecurityHandlerIF
 * 
 */
public class PosAuthFactory {

	/** web console type */
    public static final String DISPLAY_TYPE_JSP = "DISPLAY_TYPE_JSP";

    /** java application type */
    public static final String DISPLAY_TYPE_JAVA_APP = "DISPLAY_TYPE_JAVA_APP";

    /**
     * factory 클래스에서 각 security handler 를 얻기 위한 method
     * 
     * @param secHandlerType 사용하고자 하는 security handler type
     * @param secParams security handler 가 사용하는 security parameter
     * @return 사용하고자 하는 security handler인터페이스
     */
	public static PosSecurityHandlerIF getSecurityHandler(String secHandlerType,
			Object[] secParams) {
		
		// Only the JSP type yields a handler. DISPLAY_TYPE_JAVA_APP, unknown types and null all
		// return null, so callers must check the result.
		if (DISPLAY_TYPE_JSP.equals(secHandlerType)) {
			PosSecureParams secureParam = new PosSecureParams();
			// secParams[0] must be the HttpServletRequest, since it is cast when the SSO cookie is
			// checked.
			secureParam.addParams("WebRequest", secParams[0]);
			PosAbstractSecurityHandlerImpl handler = null;
			// Check SSO Cookie
			if (SSOSession.isSSOValid((HttpServletRequest) secureParam.getParam("WebRequest")))
				handler = new PosSSOSecurityHandlerImpl();
			else 
				handler = new PosTestSecurityHandlerImpl();
			if (handler != null)
				handler.setAuthParams(secureParam);
			return handler;
		} else if (DISPLAY_TYPE_JAVA_APP.equals(secHandlerType)) {
			// java application 용 security handler 는 제공하지 않는다
			return null;
		} else {
			return null;
		}
				
	}

}
