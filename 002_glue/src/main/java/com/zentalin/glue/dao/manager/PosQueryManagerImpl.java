/*
 * Maps query ids to SQL text read from every XML file that matches a classpath pattern. The first
 * lookup runs load inside the synchronized getQueries. load keys each "query" element by its id
 * attribute, with the element's trimmed text as the statement. Later lookups reuse the cached map,
 * so setQueryLocations must be called before the first lookup to take effect.
 */
package com.zentalin.glue.dao.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;

import com.zentalin.glue.PosException;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;
import com.zentalin.glue.util.xml.PosXMLUtil;

/**
 * Query map read from XML files on the classpath, one file per part or folder:
 * &lt;queries&gt;&lt;query id="..."&gt;SQL&lt;/query&gt;&lt;/queries&gt;.
 */
public class PosQueryManagerImpl implements PosQueryManager {

	private static final PosLog logger = PosLogFactory.getLogger(PosQueryManagerImpl.class);

	/**
	 * The "classpath*:" prefix makes the pattern match files under every classpath root, not only
	 * the first one.
	 */
	private String queryLocations = "classpath*:queries/*.xml";

	private Map queries;

	public void setQueryLocations(String queryLocations) {
		this.queryLocations = queryLocations;
	}

	public PosQueryDefinition getQueryDefinition(String queryId) {
		return (PosQueryDefinition) getQueries().get(queryId);
	}

	private synchronized Map getQueries() {
		if (queries == null) {
			// If load throws, queries stays null, so the next lookup tries to read the files
			// again.
			queries = load();
		}
		return queries;
	}

	private Map load() {
		Map map = new HashMap();
		try {
			for (Iterator it = PosXMLUtil.loadElements(queryLocations, "query").iterator(); it.hasNext();) {
				Element query = (Element) it.next();
				String id = query.getAttribute("id");
				// A repeated id only logs a warning; the put below replaces the earlier entry, so
				// the last definition in file order wins.
				if (map.containsKey(id)) {
					logger.logWarn("Query id [" + id + "] is defined again in " + query.getOwnerDocument().getDocumentURI());
				}
				map.put(id, new PosQueryDefinition(id, query.getTextContent().trim()));
			}
		} catch (Exception e) {
			throw new PosException("Query map can not be read from " + queryLocations, e);
		}
		return map;
	}
}
