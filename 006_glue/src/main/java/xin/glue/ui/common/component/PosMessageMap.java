/*
 * Loads a message layout XML from the classpath and returns its field ids mapped to their lengths,
 * ordered by each field's seq number. The file is layout/<name>-msg.xml, where name is layoutXML
 * when given, else MsgID. A load failure prints the stack trace and returns null. When the file
 * holds several msg entries, the one whose id equals MsgID is used.
 */
package xin.glue.ui.common.component;

import com.zentalin.glue.msg.util.PosMessageUtil;
import com.zentalin.glue.util.xml.PosXMLUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>电文字段配置信息的获取类
 */
public class PosMessageMap{

	public static Map getMessageMap(String MsgID){
		return getMessageMap(MsgID, null);
	}
	public static Map getMessageMap(String MsgID, String layoutXML){

		MsgID = MsgID.trim();
		if(layoutXML == null){
			layoutXML = "layout/" + MsgID + "-msg.xml";
		}else{
			layoutXML = "layout/" + layoutXML.trim() + "-msg.xml";
		}

		Object obj = null;
		try {
			obj = new PosXMLUtil().loadXMLFromClasspath(layoutXML);
		} catch (final Exception ex) {
			ex.printStackTrace();
			return null;
		}

		obj = PosMessageUtil.getSource(obj, "msgs");
		obj = PosMessageUtil.getSource(obj, "msg");

		Map map = null;
		// With no matching id the loop ends on the last entry, which is then used.
		if(PosMessageUtil.isList(obj)){
			final int count = ((List)obj).size();
			for(int i=0; i<count; i++){
				map = (Map)PosMessageUtil.getSource(obj, String.valueOf(i));
				if(map.get("id").equals(MsgID)){
					break;
				}
			}
		}else{
			map = (Map)obj;
		}

		obj = PosMessageUtil.getSource(map, "attribute");

		final Map fields = new LinkedHashMap();

		// A single attribute is not a list, so it yields an empty map.
		if(PosMessageUtil.isList(obj)){
			final int count = ((List)obj).size();
			Collections.sort((List)obj, new Comparator(){
				public int compare(final Object o1, final Object o2) {
					final Map m1 = (Map)o1;
					final Map m2 = (Map)o2;
					// Seq values must parse as integers, or sorting throws.
					return Integer.parseInt(m1.get("seq").toString())
							-Integer.parseInt(m2.get("seq").toString());
				}

			});
			for(int i=0; i<count; i++){
				map = (Map)PosMessageUtil.getSource(obj, String.valueOf(i));
				// Maps each field id to its length, in seq order; a repeated id keeps the later value.
				fields.put(map.get("id"), map.get("length"));
			}
		}

		return fields;
	}
}
