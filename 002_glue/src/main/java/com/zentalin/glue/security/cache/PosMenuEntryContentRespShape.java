/*
 * Top node for one responsibility; like a menu node it takes any child and gathers function
 * records from direct function children and, recursively, from menu children.
 */
package com.zentalin.glue.security.cache;

import java.util.HashMap;
import java.util.Map;

public class PosMenuEntryContentRespShape  extends PosMenuEntryContent{

	/**
	 * Null is ignored; the child's content record must be set, since its id is the map key.
	 */
	public void addMenuEntry(PosMenuEntryContent menuEntry) throws Exception {
		if(menuEntry == null) return;

		menuEntryMap.put(menuEntry.getApplicableMenuEntryForType().getId(), menuEntry);
		menuEntryList.add(menuEntry);
	}

	/**
	 * Ids found later in list order overwrite earlier ones in the result; responsibility-type
	 * children add nothing.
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
