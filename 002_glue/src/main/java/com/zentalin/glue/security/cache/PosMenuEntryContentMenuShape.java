/*
 * Menu node whose children may be functions or nested menus; getFunctionList flattens the subtree
 * into one map of function records keyed by id.
 */
package com.zentalin.glue.security.cache;

import java.util.HashMap;
import java.util.Map;

public class PosMenuEntryContentMenuShape extends PosMenuEntryContent {

	/**
	 * A null entry is ignored; a second child with the same content id replaces the map entry but
	 * still appears twice in the list.
	 */
	public void addMenuEntry(PosMenuEntryContent menuEntry) throws Exception {
		if (menuEntry == null)
			return;

		menuEntryMap.put(menuEntry.getApplicableMenuEntryForType().getId(), menuEntry);
		menuEntryList.add(menuEntry);
	}

	/**
	 * Children of other types are skipped; when ids repeat, the later record wins.
	 */
	public Map getFunctionList() {
		Map functionMap = new HashMap(10);

		PosMenuEntryContent posMenuEntryContent = null;
		for(int i=0; i<menuEntryList.size(); i++) {
			posMenuEntryContent = (PosMenuEntryContent)menuEntryList.get(i);
			if(ENTRY_TYPE_FUNCTION.equals(posMenuEntryContent.getEntryType())) {
				functionMap.put(posMenuEntryContent.getApplicableMenuEntryForType().getId(), posMenuEntryContent.getApplicableMenuEntryForType());
			}
			else if(ENTRY_TYPE_MENU.equals(posMenuEntryContent.getEntryType())) {
				functionMap.putAll(posMenuEntryContent.getFunctionList());
			}
		}

		return functionMap;
	}

}
