package com.zentalin.glue.ui.global.tags;

import javax.servlet.ServletRequest;

/**
 * The related select lists of the global tags: those of com.zentalin.glue.ui.tags, whose static
 * names, values and default selections come as arrays already resolved through the page's
 * resource bundle (ResourceHandler).
 */
public class ShowRelatedSelectLists extends com.zentalin.glue.ui.tags.ShowRelatedSelectLists {

	public ShowRelatedSelectLists(ServletRequest request) {
		super(request);
	}

	/**
	 * The array is stored as given, neither copied nor split again, so its texts must already be
	 * resolved through the bundle.
	 */
	public void setStaticNameArray(String[] staticNames) {
		this.staticNameArray = staticNames;
	}

	public void setStaticValueArray(String[] staticValues) {
		this.staticValueArray = staticValues;
	}

	public void setDefaultSelectionValueArray(String[] defaultSelectionValues) {
		this.defaultSelectionValueArray = defaultSelectionValues;
	}
}
