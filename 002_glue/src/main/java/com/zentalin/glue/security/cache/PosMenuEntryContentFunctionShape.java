/*
 * Leaf node for a single function: it accepts no children, and its function list holds only its
 * own content record.
 */
package com.zentalin.glue.security.cache;

import java.util.HashMap;
import java.util.Map;

public class PosMenuEntryContentFunctionShape extends PosMenuEntryContent {

	public void addMenuEntry(PosMenuEntryContent menuEntry) throws Exception {
		throw new PosSecurityCacheException("should not add menuEntry in FunctionContent");
	}

	/**
	 * Throws NullPointerException if no content record has been set.
	 */
	public Map getFunctionList() {
		Map functionMap = new HashMap(10);
		functionMap.put(getApplicableMenuEntryForType().getId(), getApplicableMenuEntryForType());

		return functionMap;
	}

}
