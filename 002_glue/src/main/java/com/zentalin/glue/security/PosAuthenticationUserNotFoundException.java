/*
 * Thrown by PosAuthenticationProvider when the cookie yields no employee number or the held user
 * lacks one.
 */
package com.zentalin.glue.security;

public class PosAuthenticationUserNotFoundException extends PosAuthenticationException {
	
    public PosAuthenticationUserNotFoundException(
	        String msg) {
		    super(msg);
	    }
	 
	    public PosAuthenticationUserNotFoundException(
	    		String msg, 
	            Throwable t) {
	        super(msg, t);
	    }
}
