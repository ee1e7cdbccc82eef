package com.zentalin.glue.dao.manager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.zentalin.glue.PosException;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/**
 * Query map read from XML files on the classpath, one file per part or folder:
 * &lt;queries&gt;&lt;query id="..."&gt;SQL&lt;/query&gt;&lt;/queries&gt;.
 */
public class PosQueryManagerImpl implements PosQueryManager {

	private static final PosLog logger = PosLogFactory.getLogger(PosQueryManagerImpl.class);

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
			queries = load();
		}
		return queries;
	}

	private Map load() {
		Map map = new HashMap();
		try {
			Resource[] files = new PathMatchingResourcePatternResolver().getResources(queryLocations);
			for (int i = 0; i < files.length; i++) {
				InputStream in = files[i].getInputStream();
				try {
					NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
							.getElementsByTagName("query");
					for (int j = 0; j < nodes.getLength(); j++) {
						Element query = (Element) nodes.item(j);
						String id = query.getAttribute("id");
						if (map.containsKey(id)) {
							logger.logWarn("Query id [" + id + "] is defined again in " + files[i].getDescription());
						}
						map.put(id, new PosQueryDefinition(id, query.getTextContent().trim()));
					}
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			throw new PosException("Query map can not be read from " + queryLocations, e);
		}
		return map;
	}
}
