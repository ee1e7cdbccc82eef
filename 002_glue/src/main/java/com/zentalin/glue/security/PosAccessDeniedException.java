/*
 * An Acegi access-denied exception with two texts: a fixed heading from getMainMessage and the
 * constructor's message from getDetailMessage.
 */
package com.zentalin.glue.security;

import org.acegisecurity.AccessDeniedException;

/**
 * <code>AccessDeniedException</code>.
 *
 */
public class PosAccessDeniedException extends AccessDeniedException {
	/**
	 * The heading is the same for every instance; only the detail message varies.
	 */
	private final String mainMessage = "You can't Access this page";
    
    public String getMainMessage() {
        return mainMessage;
    }

    public String getDetailMessage() {
        return getMessage();
    }
    
	public PosAccessDeniedException(
	    String msg) {
		super(msg);
	}    
	
	public PosAccessDeniedException(
	    String msg, 
	    Throwable t) {
		super(msg, t);
	}
}
