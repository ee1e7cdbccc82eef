/*
 * Runs named services from XML definitions, which are read once. Each run walks a service's
 * activities and follows each returned key through its transitions; on failure it runs the error
 * handlers and throws. doAction wraps a run in its own transaction by suspending any outer one,
 * then commits or rolls back through PosDataSourceTransactionManager. doSubController either does
 * the same or, inside a running unit of work, brackets the run with savepoints. A per-thread
 * counter tells it whether a doAction is active.
 */
package com.zentalin.glue.biz.control;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.component.PosComponentFactory;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.transaction.PosDataSourceTransactionManager;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;
import com.zentalin.glue.util.xml.PosXMLUtil;

/**
 * The controller: runs services defined in XML files on the classpath (services/*.xml, one file
 * per part or folder, see PosServiceDefinition).
 */
public class PosBizController implements PosBizControlIF {

	private static final PosLog logger = PosLogFactory.getLogger(PosBizController.class);

	public static final String SERVICE_ERR_MSG = "SERVICE_ERR_MSG";

	private String serviceLocations = "classpath*:services/*.xml";

	/**
	 * Null until the first run; after that the loaded map is kept, so setServiceLocations only
	 * matters before then.
	 */
	private Map services;

	/** The number of doAction runs of the thread. */
	private final ThreadLocal unitsOfWork = new ThreadLocal() {
		protected Object initialValue() {
			return new int[1];
		}
	};

	public void setServiceLocations(String serviceLocations) {
		this.serviceLocations = serviceLocations;
	}

	public void doAction(PosContext ctx) {
		// The outer transaction is set aside here and handed back in finally, so this run commits
		// or rolls back only its own work.
		Object[] outer = PosDataSourceTransactionManager.suspend();
		Object name = ctx.get("ServiceName");
		int[] units = (int[]) unitsOfWork.get();
		// Raised before the run and lowered in finally, so the count drops back even when the
		// service throws.
		units[0]++;
		try {
			run(ctx);
			PosDataSourceTransactionManager.endAll(true);
		} catch (RuntimeException e) {
			PosDataSourceTransactionManager.endAll(false);
			throw e;
		} finally {
			ctx.put("ServiceName", name);
			units[0]--;
			PosDataSourceTransactionManager.resume(outer);
		}
	}

	/**
	 * Outside any unit of work of the thread (no service running, no statement run), a nested
	 * service is a unit of work of its own. One that joins its caller's transaction and fails
	 * undoes only its own work. The failure is reported in SERVICE_ERR_MSG; the caller's own
	 * outcome stays in the context.
	 */
	public void doSubController(PosContext ctx, boolean ownTransaction) {
		ctx.remove(SERVICE_ERR_MSG);
		Throwable outcome = ctx.getException();
		Map points = null;
		try {
			// Reads as ownTransaction, or no doAction active and no transaction bound. For
			// example, when called from an activity inside doAction the counter is 1, so without
			// ownTransaction it takes the savepoint path.
			if (ownTransaction || ((int[]) unitsOfWork.get())[0] == 0 && !PosDataSourceTransactionManager.isBound()) {
				doAction(ctx);
			} else {
				points = PosDataSourceTransactionManager.savepoint();
				run(ctx);
				// false keeps the work done since the savepoints and true rolls it back. points
				// stays null when doAction failed, and doAction has already rolled back its own
				// transaction.
				PosDataSourceTransactionManager.release(points, false);
			}
		} catch (RuntimeException e) {
			if (points != null) {
				PosDataSourceTransactionManager.release(points, true);
			}
			// Exceptions without a message fall back to toString. The failure is not thrown
			// further, so callers must read SERVICE_ERR_MSG.
			ctx.put(SERVICE_ERR_MSG, e.getMessage() == null ? e.toString() : e.getMessage());
			PosMessage message = ctx.getMessage();
			logger.logError("Nested service " + ctx.get("ServiceName") + " failed: " + ctx.get(SERVICE_ERR_MSG)
					+ (message == null || message.getTC() == null ? "" : "\nTelegram: " + message.getTC()));
		} finally {
			ctx.setException(outcome);
		}
	}

	private void run(PosContext ctx) {
		Object name = ctx.get("ServiceName");
		if (name instanceof String[]) {
			name = ((String[]) name)[0];
		}
		PosServiceDefinition service = (PosServiceDefinition) getServices().get(name);
		if (service == null) {
			// Thrown before the try, so an unknown service runs no error handlers.
			throw new PosException("Service " + name + " is not defined");
		}
		logger.logDebug("Service " + name + " start");
		RuntimeException error = null;
		PosServiceDefinition.Step failed = null;
		try {
			PosMessage message = ctx.getMessage();
			// A telegram with TC text but no parsed fields is split into fields by component 2
			// before the first activity runs.
			if (message != null && message.getTC() != null && message.getAttributes().isEmpty()) {
				PosComponentFactory.getInstance().getComponent(2).processComponent(ctx);
			}
			List steps = service.activities;
			// Only the body moves i. For example, key N with a transition from N to a3 sets i to
			// the index of a3, and an unknown target makes indexOf throw, which fails the service.
			for (int i = 0; i < steps.size();) {
				PosServiceDefinition.Step step = (PosServiceDefinition.Step) steps.get(i);
				String key = step.create().runActivity(ctx);
				// Transitions are checked before the failure case, so a failure key that has a
				// transition is followed, not failed; a null key goes on to the next activity.
				String to = key == null ? null : (String) step.transitions.get(key);
				if ("end".equals(to)) {
					break;
				} else if (to != null) {
					i = service.indexOf(to);
				} else if ("failure".equalsIgnoreCase(key)) {
					failed = step;
					break;
				} else {
					i++;
				}
			}
		} catch (RuntimeException e) {
			logger.logError("Service " + name + " failed: " + e.getMessage(), e);
			error = e;
		}
		if (error != null || failed != null) {
			fail(service, ctx, error, failed);
		}
		logger.logDebug("Service " + name + " end");
	}

	/**
	 * Runs the error handlers and throws the failure they leave in the context.
	 */
	private void fail(PosServiceDefinition service, PosContext ctx, RuntimeException e, PosServiceDefinition.Step failed) {
		ctx.setException(e);
		for (int i = 0; i < service.errorHandlers.size(); i++) {
			PosActivity handler = ((PosServiceDefinition.Step) service.errorHandlers.get(i)).create();
			try {
				// A failing handler is logged and skipped so the remaining handlers still run.
				handler.runActivity(ctx);
			} catch (RuntimeException he) {
				logger.logError("Error handler of " + service.name + " failed", he);
			}
		}
		Throwable th = ctx.getException();
		// No exception is left when the activity returned failure or a handler cleared it, so one
		// is built from errorMsg or from the failing step's class.
		if (th == null) {
			Object msg = ctx.get("errorMsg");
			th = new PosException(msg != null ? msg.toString() : failed.className + " of " + service.name + " returned failure");
			ctx.setException(th);
		}
		throw th instanceof RuntimeException ? (RuntimeException) th : new PosException(th.getMessage(), th);
	}

	private synchronized Map getServices() {
		if (services == null) {
			services = load();
		}
		return services;
	}

	private Map load() {
		Map map = new HashMap();
		try {
			for (Iterator it = PosXMLUtil.loadElements(serviceLocations, "service").iterator(); it.hasNext();) {
				Element element = (Element) it.next();
				PosServiceDefinition service = new PosServiceDefinition(element);
				if (map.containsKey(service.name)) {
					logger.logWarn("Service " + service.name + " is defined again in " + element.getOwnerDocument().getDocumentURI());
				}
				map.put(service.name, service);
			}
		} catch (Exception e) {
			// services stays null, so the next run tries loading again.
			throw new PosException("Services can not be read from " + serviceLocations, e);
		}
		return map;
	}
}
