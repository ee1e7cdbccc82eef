package com.zentalin.glue.dao.vo;

/**
 * A row set with its page; a page size of 0 means not paged.
 */
public interface PosPageSet extends PosRowSet {

	/**
	 * 0 means the set holds all of its rows at once.
	 */
	int getPageSize();

	int getCurrentPage();

	int getTotalRowCount();
}
