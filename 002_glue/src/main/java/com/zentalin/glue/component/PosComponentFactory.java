package com.zentalin.glue.component;

import com.zentalin.glue.PosException;

/**
 * The message components: 1 builds the TC of a message from its fields, 2 parses the TC of a
 * message into its fields, both by the layout of the message's TC id.
 */
public class PosComponentFactory {

	private static final PosComponentFactory INSTANCE = new PosComponentFactory();

	/**
	 * Position is id minus one: index 0 builds (id 1), index 1 parses (id 2).
	 */
	private final PosComponentIF[] components = { new PosMessageComponent(true), new PosMessageComponent(false) };

	public static PosComponentFactory getInstance() {
		return INSTANCE;
	}

	public PosComponentIF getComponent(int id) {
		// Ids start at 1; 0 and ids past the array throw.
		if (id < 1 || id > components.length) {
			throw new PosException("No component " + id);
		}
		return components[id - 1];
	}
}
