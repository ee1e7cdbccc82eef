/*
 * Adds no state or behavior to PosAuthenticationException; both constructors delegate to it, so
 * the fixed Authentication Error heading is kept.
 */
package com.zentalin.glue.security;

public class PosAuthenticationConfigurationNotValidException extends PosAuthenticationException {
	
    public PosAuthenticationConfigurationNotValidException(
	        String msg) {
		    super(msg);
	    }
	 
	    public PosAuthenticationConfigurationNotValidException(
	    		String msg, 
	            Throwable t) {
	        super(msg, t);
	    }
}
