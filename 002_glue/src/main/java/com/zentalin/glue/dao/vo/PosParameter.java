/*
 * Collects bind values in two lists, each filled by index. getBindParameters joins them into one
 * list, with the value parameters before the where-clause parameters.
 */
package com.zentalin.glue.dao.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bind values of a statement: value parameters, then where-clause parameters, each by 0-based
 * index.
 */
public class PosParameter {

	private final List valueParameters = new ArrayList();

	private final List whereClauseParameters = new ArrayList();

	public void setValueParamter(int index, Object value) {
		set(valueParameters, index, value);
	}

	public void setWhereClauseParameter(int index, Object value) {
		set(whereClauseParameters, index, value);
	}

	public List getValueParameters() {
		return valueParameters;
	}

	public List getWhereClauseParamters() {
		return whereClauseParameters;
	}

	public Object[] whereClauseParamsToArray() {
		return whereClauseParameters.toArray();
	}

	/**
	 * @return the values in bind order
	 */
	public List getBindParameters() {
		// Builds a new list, so changing the result does not touch either field list; for example,
		// values [a, b] and where [c] give [a, b, c].
		List all = new ArrayList(valueParameters);
		all.addAll(whereClauseParameters);
		return all;
	}

	private static void set(List list, int index, Object value) {
		// Pads the list with nulls up to the index, so setting index 2 on an empty list gives
		// [null, null, v]; any gap binds as null.
		while (list.size() <= index) {
			list.add(null);
		}
		list.set(index, value);
	}
}
