package com.zentalin.glue.biz.activity;

import java.util.HashMap;
import java.util.Map;

import com.zentalin.glue.component.PosComponentFactory;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.PosGenericDao;
import com.zentalin.glue.transaction.PosTransactionManager;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

/**
 * One step of a service. The controller creates the activity for each run, gives it the
 * properties of its service definition and calls runActivity; the returned key picks the
 * transition.
 */
public abstract class PosActivity {

	/**
	 * Named after the concrete subclass, because getClass runs on the instance.
	 */
	protected PosLog logger = PosLogFactory.getLogger(getClass());

	/**
	 * Replaced by setProperties; until then getProperty gives null for every name.
	 */
	private Map properties = new HashMap();

	/**
	 * @return a String key for action transition
	 */
	public abstract String runActivity(PosContext ctx);

	/**
	 * @return the property of the service definition, or null when it is not set
	 */
	public String getProperty(String name) {
		return (String) properties.get(name);
	}

	public void setProperties(Map properties) {
		// The map is kept, not copied: each activity of a Step gets the Step's own map.
		this.properties = properties;
	}

	protected PosGenericDao getDao(String name) {
		return (PosGenericDao) PosContext.getBeanFactory().getBeanObject(name);
	}

	protected void processComponent(int componentId, PosContext ctx) {
		// Only ids 1 and 2 exist; any other id throws PosException.
		PosComponentFactory.getInstance().getComponent(componentId).processComponent(ctx);
	}

	/**
	 * Rolls back the current transaction of the named transaction manager bean.
	 */
	protected void rollbackTransaction(String txName) {
		((PosTransactionManager) PosContext.getBeanFactory().getBeanObject(txName)).rollback();
	}
}
