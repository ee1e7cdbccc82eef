package com.zentalin.glue;

/**
 * Unchecked exception of the framework; activities throw it to fail their service.
 */
public class PosException extends RuntimeException {

	public PosException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause for getCause and for printed stack traces.
	 */
	public PosException(String message, Throwable cause) {
		super(message, cause);
	}
}
