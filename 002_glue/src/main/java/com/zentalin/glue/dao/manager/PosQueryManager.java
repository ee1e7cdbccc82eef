package com.zentalin.glue.dao.manager;

/**
 * Resolves query ids to their SQL text.
 */
public interface PosQueryManager {

	/**
	 * @return the definition, or null for an unknown id
	 */
	PosQueryDefinition getQueryDefinition(String queryId);
}
