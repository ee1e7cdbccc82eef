/*
 * Turns the message's fields into one fixed-width TC string, or splits a TC string back into
 * fields. It uses the layout read for the message's TC id on each call.
 */
package com.zentalin.glue.component;

import java.math.BigDecimal;
import java.util.List;

import com.zentalin.glue.PosException;
import com.zentalin.glue.component.layout.PosXmlMessageLayout;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.msg.PosMessageAttributeDefinition;

/**
 * Builds or parses the fixed-width TC of the context's message. Each field takes its length in
 * seq order; text is left-aligned and numbers right-aligned, padded with spaces. Parsed text is
 * trimmed; a parsed number is a BigDecimal, or null when blank.
 */
class PosMessageComponent implements PosComponentIF {

	/**
	 * true builds the TC and false parses it; the factory holds one of each.
	 */
	private final boolean build;

	PosMessageComponent(boolean build) {
		this.build = build;
	}

	public void processComponent(PosContext ctx) {
		PosMessage message = ctx.getMessage();
		List fields = new PosXmlMessageLayout().getAttributes(message.getTCID()).getAttributes();
		if (build) {
			StringBuffer tc = new StringBuffer();
			for (int i = 0; i < fields.size(); i++) {
				PosMessageAttributeDefinition field = (PosMessageAttributeDefinition) fields.get(i);
				Object value = message.get(field.getId());
				tc.append(fit(value == null ? "" : value.toString(), field.getLength(),
						field.isNumber() || value instanceof Number));
			}
			message.setTC(tc.toString());
		} else {
			String tc = message.getTC();
			int offset = 0;
			for (int i = 0; i < fields.size(); i++) {
				PosMessageAttributeDefinition field = (PosMessageAttributeDefinition) fields.get(i);
				// A TC shorter than the layout leaves the later fields blank text or null numbers;
				// offset still moves by the full field length.
				int end = Math.min(offset + field.getLength(), tc.length());
				String text = offset < end ? tc.substring(offset, end).trim() : "";
				offset += field.getLength();
				if (!field.isNumber()) {
					message.setObject(field.getId(), text);
				} else if (text.length() == 0) {
					message.setObject(field.getId(), null);
				} else {
					try {
						message.setObject(field.getId(), new BigDecimal(text));
					} catch (NumberFormatException e) {
						// A non-blank value that BigDecimal rejects stops the parse at that field,
						// after the earlier fields are already set.
						throw new PosException("Field " + field.getId() + " of " + message.getTCID() + " is not a number: " + text);
					}
				}
			}
		}
	}

	/**
	 * Pads with spaces up to length, before the text when right is true; longer text keeps its
	 * first length characters. For example, fit("42", 5, true) gives "   42" and fit("123456", 4,
	 * true) gives "1234".
	 */
	private static String fit(String text, int length, boolean right) {
		if (text.length() >= length) {
			return text.substring(0, length);
		}
		StringBuffer padded = new StringBuffer(length);
		if (!right) {
			padded.append(text);
		}
		for (int i = text.length(); i < length; i++) {
			padded.append(' ');
		}
		if (right) {
			padded.append(text);
		}
		return padded.toString();
	}
}
