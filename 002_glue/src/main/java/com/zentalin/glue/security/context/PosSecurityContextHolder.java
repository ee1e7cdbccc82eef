/*
 * Static helpers that read the logged-in user's details and secure cache from the Acegi
 * SecurityContextHolder. Both return null when there is no context or no authentication in it.
 * Otherwise they cast, so the authentication must be a PosAuthenticationToken whose details are a
 * PosUserImpl.
 */
package com.zentalin.glue.security.context;

import com.zentalin.glue.security.PosUserImpl;
import com.zentalin.glue.security.authentication.providers.PosAuthenticationToken;
import com.zentalin.glue.security.common.util.PosSecureCacheUtil;

import org.acegisecurity.context.SecurityContextHolder;

/*
 * security context 참조 패턴 구현
 */
public class PosSecurityContextHolder extends SecurityContextHolder {

	/**
	 * Throwing from the constructor leaves the class usable only through its static methods.
	 */
	public PosSecurityContextHolder() throws Exception {
		throw new Exception("not allowed Constructor");
	}

	/**
	 * 로그인이 성공한 사용자 정보를 조회하는 메소드
	 * 
	 * @see org.acegisecurity.context.SecurityContextHolder#getContext()
	 * @see com.zentalin.glue.security.PosUserImpl
	 */
	public static PosUserImpl getUserInfo() {
		// Checking both the context and its authentication avoids a NullPointerException for a
		// request that has not logged in.
		if (SecurityContextHolder.getContext() == null
				|| SecurityContextHolder.getContext().getAuthentication() == null)
			return null;
		else
			return (PosUserImpl) SecurityContextHolder.getContext()
					.getAuthentication().getDetails();
	}

	/**
	 * 로그인한 사용자의 secure cache util을 조회하는 메소드
	 * 
	 * @see org.acegisecurity.context.SecurityContextHolder#getContext()
	 * @see com.zentalin.glue.security.common.util.PosSecureCacheUtil
	 */
	public static PosSecureCacheUtil getPosSecureCaheUtil() {
		if (SecurityContextHolder.getContext() == null
				|| SecurityContextHolder.getContext().getAuthentication() == null)
			return null;
		else
			return ((PosAuthenticationToken) (SecurityContextHolder
					.getContext().getAuthentication())).getPosSecureCaheUtil();
	}

}
