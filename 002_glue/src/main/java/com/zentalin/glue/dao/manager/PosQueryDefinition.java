package com.zentalin.glue.dao.manager;

/**
 * SQL text of a query id, with "?" bind positions.
 */
public class PosQueryDefinition {

	private final String queryId;

	private final String queryStatement;

	/**
	 * Holds both values as given; PosQueryManagerImpl passes the id attribute and the trimmed SQL
	 * text.
	 */
	public PosQueryDefinition(String queryId, String queryStatement) {
		this.queryId = queryId;
		this.queryStatement = queryStatement;
	}

	public String getQueryId() {
		return queryId;
	}

	public String getQueryStatement() {
		return queryStatement;
	}
}
