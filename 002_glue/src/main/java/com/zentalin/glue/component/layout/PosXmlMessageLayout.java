/*
 * Reads the layout file of a TC id and picks the msg entry for that id. It returns that entry's
 * attribute definitions sorted by seq, the order PosMessageComponent lays fields out in. The file
 * is read again on every call.
 */
package com.zentalin.glue.component.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.zentalin.glue.PosException;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMessageAttributeDefinition;
import com.zentalin.glue.msg.PosMessageDefinition;
import com.zentalin.glue.msg.util.PosMessageUtil;
import com.zentalin.glue.util.xml.PosXMLUtil;

/**
 * Layouts read from the classpath file layout/&lt;TCID&gt;-msg.xml:
 * &lt;msgs&gt;&lt;msg id="TCID"&gt;&lt;attribute id=".." name=".." seq="1" length="9"
 * datatype="string|number"/&gt;...&lt;/msg&gt;&lt;/msgs&gt;.
 */
public class PosXmlMessageLayout implements PosMessageLayoutIF {

	public Object getAttributes(PosContext ctx) {
		return getAttributes(ctx.getMessage().getTCID());
	}

	public PosMessageDefinition getAttributes(String tcId) {
		// Trimmed so a space-padded TC id still names the file and matches the msg id.
		tcId = tcId.trim();
		Object msg;
		try {
			msg = PosMessageUtil.getSource(new PosXMLUtil().loadXMLFromClasspath("layout/" + tcId + "-msg.xml"), "msgs");
		} catch (Exception e) {
			throw new PosException("Layout of " + tcId + " can not be read", e);
		}
		msg = PosMessageUtil.getSource(msg, "msg");
		// With several msg entries, the last one whose id equals the TC id is used.
		if (PosMessageUtil.isList(msg)) {
			List msgs = (List) msg;
			for (int i = 0; i < msgs.size(); i++) {
				if (tcId.equals(((Map) msgs.get(i)).get("id"))) {
					msg = msgs.get(i);
				}
			}
		}
		Object fields = PosMessageUtil.getSource(msg, "attribute");
		List attributes = new ArrayList();
		// One attribute comes as a Map and several as a List; none gives an empty layout.
		if (fields instanceof Map) {
			attributes.add(new PosMessageAttributeDefinition((Map) fields));
		} else if (fields != null) {
			for (int i = 0; i < ((List) fields).size(); i++) {
				attributes.add(new PosMessageAttributeDefinition((Map) ((List) fields).get(i)));
			}
		}
		Collections.sort(attributes, new Comparator() {
			public int compare(Object left, Object right) {
				// For example, seq 2 listed before seq 1 in the file still puts seq 1 first in the
				// TC.
				return ((PosMessageAttributeDefinition) left).getSeq() - ((PosMessageAttributeDefinition) right).getSeq();
			}
		});
		return new PosMessageDefinition(tcId, attributes);
	}
}
