/*
 * Error type for the security cache; a function node throws it when given a child.
 */
package com.zentalin.glue.security.cache;

import com.zentalin.glue.PosException;

public class PosSecurityCacheException extends PosException{


	public PosSecurityCacheException(String msg,Exception ex) {
		super(msg,ex);
	}
	public PosSecurityCacheException(String msg) {
		super(msg);
	}

}
