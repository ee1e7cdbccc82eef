/*
 * Thrown by PosAuthenticationProvider when reading the employee number through the security
 * handler fails, with the underlying exception kept as cause.
 */
package com.zentalin.glue.security;

public class PosAuthenticationUserCookieNotValidException extends PosAuthenticationException {
	
    public PosAuthenticationUserCookieNotValidException(
	        String msg) {
		    super(msg);
	    }
	 
	    public PosAuthenticationUserCookieNotValidException(
	    		String msg, 
	            Throwable t) {
	        super(msg, t);
	    }
}
