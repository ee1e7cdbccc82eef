package com.zentalin.glue.dao.vo;

/**
 * Rows walked with a cursor.
 */
public interface PosRowSet {

	boolean hasNext();

	/**
	 * Returns the row at the cursor and moves past it; check hasNext first.
	 */
	PosRow next();

	void reset();

	int count();

	PosRow[] getAllRow();
}
