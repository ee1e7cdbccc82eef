/*
 * Unchecked; PosJdbcDao wraps each SQLException in it, naming the query id or SQL.
 */
package com.zentalin.glue.dao;

import com.zentalin.glue.PosException;

/**
 * Failure of the data access.
 */
public class PosDaoException extends PosException {

	public PosDaoException(String message) {
		super(message);
	}

	public PosDaoException(String message, Throwable cause) {
		super(message, cause);
	}
}
