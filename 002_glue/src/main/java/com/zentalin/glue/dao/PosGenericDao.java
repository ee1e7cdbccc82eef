package com.zentalin.glue.dao;

import java.sql.CallableStatement;
import java.sql.Connection;

import com.zentalin.glue.dao.sequence.PosSequence;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRowSet;

/**
 * Data access by query id. The first argument of find, insert, update, delete and
 * getCallableStatement is a query id; the ...ByQueryStatement methods take SQL text.
 */
public interface PosGenericDao {

	/**
	 * Without a parameter nothing is bound.
	 */
	PosRowSet find(String queryId);

	PosRowSet find(String queryId, PosParameter param);

	PosRowSet findByQueryStatement(String sql);

	PosRowSet findByQueryStatement(String sql, PosParameter param);

	int insert(String queryId);

	int insert(String queryId, PosParameter param);

	int update(String queryId);

	int update(String queryId, PosParameter param);

	int delete(String queryId);

	int delete(String queryId, PosParameter param);

	/**
	 * Takes SQL text, not a query id.
	 */
	int deleteByQueryStatement(String sql);

	/**
	 * Prepares the query's text on the connection of the current transaction; the caller closes
	 * the statement.
	 */
	CallableStatement getCallableStatement(String queryId);

	/**
	 * In PosJdbcDao this is the transaction's connection, whose close does nothing.
	 */
	Connection getDBConnection();

	PosSequence getSequence();
}
