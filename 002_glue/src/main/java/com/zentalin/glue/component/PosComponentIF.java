package com.zentalin.glue.component;

import com.zentalin.glue.context.PosContext;

/**
 * A framework step that works on the message of the context.
 */
public interface PosComponentIF {

	/**
	 * Works in place on ctx.getMessage(); nothing is returned.
	 */
	void processComponent(PosContext ctx);
}
