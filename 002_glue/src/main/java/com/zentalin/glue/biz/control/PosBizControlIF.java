package com.zentalin.glue.biz.control;

import com.zentalin.glue.context.PosContext;

/**
 * Runs the service named by the context key "ServiceName".
 */
public interface PosBizControlIF {

	/**
	 * Runs the service as one unit of work: committed when it succeeds, rolled back and thrown
	 * again when it fails.
	 */
	void doAction(PosContext ctx);

	/**
	 * Runs a nested service. With false it joins the caller's transaction (outside of any, it is a
	 * unit of work of its own); with true it is a unit of work of its own. A failure is reported in
	 * the context under SERVICE_ERR_MSG.
	 */
	void doSubController(PosContext ctx, boolean ownTransaction);
}
