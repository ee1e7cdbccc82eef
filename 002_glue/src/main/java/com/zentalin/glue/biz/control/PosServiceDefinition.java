package com.zentalin.glue.biz.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.zentalin.glue.PosException;
import com.zentalin.glue.biz.activity.PosActivity;

/**
 * A service: its activities in order, each with its properties and transitions, and the error
 * handlers that run when it fails.
 *
 * <pre>
 * &lt;service name="X-service"&gt;
 *   &lt;activity name="a1" class="..."&gt;
 *     &lt;property name="sqlkey" value="..."/&gt;
 *     &lt;transition on="N" to="a3"/&gt;   (to an activity name, or "end")
 *   &lt;/activity&gt;
 *   &lt;error class="..."/&gt;
 * &lt;/service&gt;
 * </pre>
 *
 * An activity whose key has no transition is followed by the next one; "failure" fails the
 * service.
 */
class PosServiceDefinition {

	final String name;

	final List activities = new ArrayList();

	final List errorHandlers = new ArrayList();

	PosServiceDefinition(Element service) {
		name = service.getAttribute("name");
		// Only element children count; text, comments and other tags are skipped.
		for (Node node = service.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				Element e = (Element) node;
				if ("activity".equals(e.getTagName())) {
					// List order is the run order; jumps go by name through indexOf.
					activities.add(new Step(e));
				} else if ("error".equals(e.getTagName())) {
					errorHandlers.add(new Step(e));
				}
			}
		}
	}

	int indexOf(String activityName) {
		for (int i = 0; i < activities.size(); i++) {
			// When names repeat, the first match wins.
			if (activityName.equals(((Step) activities.get(i)).name)) {
				return i;
			}
		}
		throw new PosException("Service " + name + " has no activity " + activityName);
	}

	static class Step {

		final String name;

		final String className;

		final Map properties = new HashMap();

		final Map transitions = new HashMap();

		Step(Element e) {
			// A missing attribute reads as the empty string, as DOM getAttribute gives it.
			name = e.getAttribute("name");
			className = e.getAttribute("class");
			for (Node node = e.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					Element child = (Element) node;
					if ("property".equals(child.getTagName())) {
						properties.put(child.getAttribute("name"), child.getAttribute("value"));
					} else if ("transition".equals(child.getTagName())) {
						// A repeated "on" value keeps the last transition.
						transitions.put(child.getAttribute("on"), child.getAttribute("to"));
					}
				}
			}
		}

		/**
		 * A new instance on every call, so no activity state carries from one run to the next; all
		 * instances share this step's properties map.
		 */
		PosActivity create() {
			try {
				// Loaded through the thread's context class loader and initialized.
				PosActivity activity = (PosActivity) Class.forName(className, true,
						Thread.currentThread().getContextClassLoader()).newInstance();
				activity.setProperties(properties);
				return activity;
			} catch (ReflectiveOperationException e) {
				throw new PosException("Activity " + className + " can not be created", e);
			}
		}
	}
}
