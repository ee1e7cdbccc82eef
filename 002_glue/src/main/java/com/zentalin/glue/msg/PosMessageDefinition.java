package com.zentalin.glue.msg;

import java.util.List;

/**
 * The layout of one TC id: its fields in seq order.
 */
public class PosMessageDefinition {

	private final String id;

	private final List attributes;

	public PosMessageDefinition(String id, List attributes) {
		this.id = id;
		// The list is kept as given, so later changes by the caller show here.
		this.attributes = attributes;
	}

	public String getId() {
		return id;
	}

	/**
	 * @return the fields, each a PosMessageAttributeDefinition (a Map)
	 */
	public List getAttributes() {
		return attributes;
	}

	/**
	 * @return the number of fields
	 */
	public int getLength() {
		// Counts fields, not characters.
		return attributes.size();
	}

	public PosMessageAttributeDefinition getAttribute(int index) {
		return (PosMessageAttributeDefinition) attributes.get(index);
	}
}
