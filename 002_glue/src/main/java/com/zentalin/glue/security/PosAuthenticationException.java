/*
 * Base of this package's authentication failures: an Acegi AuthenticationException whose
 * getMainMessage returns a fixed heading while getDetailMessage returns the constructor message.
 */
package com.zentalin.glue.security;

import org.acegisecurity.AuthenticationException;

/**
 * <code>AuthenticationException</code>.
 *
 */
public class PosAuthenticationException extends AuthenticationException {
	/**
	 * The four subclasses shown inherit this heading and none override it.
	 */
	private final String mainMessage = "Authentication Error";
    
    public String getMainMessage() {
        return mainMessage;
    }

    public String getDetailMessage() {
        return getMessage();
    }
    
	public PosAuthenticationException(
	    String msg) {
		super(msg);
	}    
	
	public PosAuthenticationException(
	    String msg, 
	    Throwable t) {
		super(msg, t);
	}
}
