package com.zentalin.glue.security.common.util.auth;

import com.zentalin.glue.security.PosAccessDeniedException;
import com.zentalin.glue.security.PosAuthenticationException;

/**
 * run-time Authentication 및 Authorization에 필요한 정보들을 처리하기위한
 * Security framework의 Facade Interface이다.
 * <ul>
 * <li>custom security handler 는 이 class를 구현하여 customization 할 수 있다</li>
 * </ul>
 * 
 * @see PosAbstractSecurityHandlerImpl
 * @see PosAuthFactory
 * 
 */
public interface PosSecurityHandlerIF {

	/**
	 * 사용자가 요청한 function 에 대해 접속을 허용하는지에 대한 여부를 조사한다<br/>
	 * params 는 다음 순서로 구성된다.
	 * <ul>
	 * <li>접근하고자 하는 function의 code</li>
	 * <li>해당 function 에서 사용하는 비지니스 로직 명</li>
	 * <li>사용자의 function 정보</li>
	 * <li>사용자가 요청한 parameter 정보(Event)</li>
	 * <li>사용자가 요청한 URL</li>
	 * </ul>
	 * 
	 * @param params 
	 *            function 검증에 필요한 parameter 배열
     * @return 검증 결과 true / false
	 * @throws PosAccessDeniedException
	 *             authorization exception
	 */
	public boolean checkValidFunction(Object[] params)
			throws PosAccessDeniedException;

	/**
	 * 로그인된 사용자의 EMPNO(SSO 에서는 SSO_EMP_NO cookie의 value)를 return 한다<br/>
	 * 
	 * @return 사용자 employee 번호
	 * @throws PosAuthenticationException
	 *             authentication Error exception
	 */
	public String getUserEmpNo() throws PosAuthenticationException;
	
}
