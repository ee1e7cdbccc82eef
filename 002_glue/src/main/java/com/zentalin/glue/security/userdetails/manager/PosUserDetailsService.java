package com.zentalin.glue.security.userdetails.manager;

import com.zentalin.glue.security.PosUserImpl;

/**
 * JCS(cache) SECURITY_REGION을 참조하여 PosUserImpl인스턴스를 구성하도록 한다.
 * @TODO: JCS의 cache 컨텐츠만 보도록 되어 있는데 이를 추상화하여서, ArrayList, HashMap, HashSet을 지원하도록 추상 클래스를 만드는게 좋을 듯
 */
public interface PosUserDetailsService {

	/**
	 * Locates the user based on the employee number.
	 * JCS(cache) SECURITY_REGION을 참조하여 PosUserImpl인스턴스를 구성하도록 한다.
	 * 
	 * @param userEmpNo employee number identifying the user whose data is required.
	 * @param plantFlag
	 * @return a fully populated user record (never <code>null</code>)
	 * @throws PosAuthenticationUserNotFoundException if the user could not be found in JCS
	 * @throws PosAuthenticationUserExpiredException if the user is expired
	 */
	public PosUserImpl getUserDetails(String userEmpNo, String plantFlag);
	
	/**
	 * Just Test
	 * */
	public PosUserImpl getDefaultUserDetails();

}
