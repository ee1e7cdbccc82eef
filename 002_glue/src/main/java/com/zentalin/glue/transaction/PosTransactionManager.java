package com.zentalin.glue.transaction;

/**
 * The transaction of the current thread on one data source.
 */
public interface PosTransactionManager {

	void commit();

	/**
	 * Inside a nested service, this undoes only that service's work.
	 */
	void rollback();
}
