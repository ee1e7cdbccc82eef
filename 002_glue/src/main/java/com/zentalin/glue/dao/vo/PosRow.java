package com.zentalin.glue.dao.vo;

import java.util.Map;

/**
 * One row: column label to value.
 */
public interface PosRow {

	/**
	 * @return the value of the column, the label looked up without regard to case
	 */
	Object getAttribute(String name);

	/**
	 * Unlike getAttribute, lookups in this map match the label exactly.
	 */
	Map getAttributes();
}
