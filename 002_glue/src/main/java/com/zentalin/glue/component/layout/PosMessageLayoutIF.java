package com.zentalin.glue.component.layout;

import com.zentalin.glue.context.PosContext;

/**
 * Telegram layouts by TC id.
 */
public interface PosMessageLayoutIF {

	/**
	 * @return the PosMessageDefinition of the TC id of the context's message
	 */
	Object getAttributes(PosContext ctx);
}
