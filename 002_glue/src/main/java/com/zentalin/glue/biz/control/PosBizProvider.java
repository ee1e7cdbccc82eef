package com.zentalin.glue.biz.control;

import com.zentalin.glue.context.PosContext;

/**
 * Hands out the controller, the bean "controller" of the application context.
 */
public class PosBizProvider {

	public static PosBizControlIF getController() {
		// Looked up on every call, so the bean configuration decides which controller is used.
		return (PosBizControlIF) PosContext.getBeanFactory().getBeanObject("controller");
	}
}
