/*
 * Adds no state or behavior to PosAuthenticationException; both constructors delegate, keeping the
 * fixed Authentication Error heading.
 */
package com.zentalin.glue.security;

public class PosAuthenticationUserExpiredException extends PosAuthenticationException {
	
    public PosAuthenticationUserExpiredException(
	        String msg) {
		    super(msg);
	    }
	 
	    public PosAuthenticationUserExpiredException(
	    		String msg, 
	            Throwable t) {
	        super(msg, t);
	    }
}
