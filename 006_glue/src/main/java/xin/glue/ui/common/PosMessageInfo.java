/*
 * Formats a fixed-width text message against the field layout of a transaction code, producing a
 * readable dump of each field's id, offset, length and content. getMessage slices the raw string
 * itself, using the layout's field lengths in "seq" order. getMessage2 pads or cuts the string to
 * the layout's total length, runs it through component 2 and prints the attribute values that
 * component left on the message. TC_SEND wraps a string and code in a new context and hands it to
 * the business controller.
 */
package xin.glue.ui.common;

import com.zentalin.glue.biz.control.PosBizProvider;
import com.zentalin.glue.component.PosComponentFactory;
import com.zentalin.glue.component.PosComponentIF;
import com.zentalin.glue.component.layout.PosXmlMessageLayout;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;
import com.zentalin.glue.msg.util.PosMessageUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PosMessageInfo {

	/**
	 * 将数字转成固定的字符串,格式为4位字符串
	 * @param len
	 * @return
	 */
	private static String setLength(int len){
		// Left-pads with zeros to four digits, e.g. 7 gives "0007" and 123 gives "0123"; 1000 or
		// more is returned as is, which widens the column.
		if(len < 10){
			return "000"+len;
		}
		else if (len < 100){
			return "00"+len;
		}
		else if (len < 1000){
			return "0"+len;
		}
		return ""+len;
	}
	
	/**
	 * 控制字符串长度
	 * @param sMsg
	 * @return
	 */
	private static String setLength(String sMsg,int len){
		// Pads with spaces up to len, then cuts to exactly len, so "ID" at 20 becomes "ID" plus 18
		// spaces and a 25-character id keeps only its first 20.
		for (int i = sMsg.length();i < len; i++){
			sMsg += ' ';
		}
		return sMsg.substring(0,len);
	}

	/**
	 * 将第二个参数TCID指定的管道的电文格式化显示在第一个参数的电文中
	 * @param sMsg
	 * @param TcId
	 * @return
	 */
	public static String getMessage(String sMsg, String TcId) {
		StringBuffer msg = new StringBuffer();
		// Any exception, such as a non-numeric seq or length, is swallowed, so the caller gets
		// only the rows built before the failure, without the two header lines.
		try{	
				List attributes = new PosXmlMessageLayout().getAttributes(TcId).getAttributes();
				
				// Sorting by numeric "seq" puts the fields in message order, so the offsets summed
				// in the loop below match their positions.
				Collections.sort(attributes,new Comparator(){
		
					public int compare(Object o1, Object o2) {
						return Integer.parseInt(PosMessageUtil.getSource(o1, "seq").toString()) - Integer.parseInt(PosMessageUtil.getSource(o2, "seq").toString());
					}
					
				});
				
				int mLen = sMsg.length();
				
				int iLen = 0;
				int size = attributes.size();
				for(int i = 0; i < size; i++){
					Map attribute = (Map)attributes.get(i);
					String key = (String)attribute.get("id");
					msg.append(setLength(key, 20)).append('[').append(setLength(iLen)).append("  ");
					int len = Integer.parseInt(attribute.get("length").toString());
					msg.append(setLength(len)).append("] ");
					// A field lying wholly inside the message prints its slice; otherwise it
					// prints '*'. For example, with a message of length 10 and fields of 4 and 8,
					// the second field needs 4+8=12 > 10, so it shows '*', as does every later
					// field.
					if ((iLen + len) <= mLen){
						msg.append(sMsg.substring(iLen, iLen+len));
					}
					else {
						msg.append('*');
					}
					msg.append('\n');
							iLen += len;
				}
				// Both inserts go at position 0, so the raw message ends up first and the length
				// summary second; request length is the sum of all field lengths.
				msg.insert(0, "[Message Length: "+sMsg.length()+"]\t[Request Length: "+iLen+"]\n");
				msg.insert(0, sMsg+'\n');
		}
		catch(Exception e){
			
		}

		return msg.toString();
	}
	
	
	
	public static String getMessage2(String sMsg,String TcId){
		PosContext poscontext = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		poscontext.setMessage(message);
		List attributes = new PosXmlMessageLayout().getAttributes(TcId).getAttributes();
		
		Collections.sort(attributes,new Comparator() {
			public int compare(Object o1, Object o2) {
				return Integer.parseInt(PosMessageUtil.getSource(o1, "seq").toString()) - Integer.parseInt(PosMessageUtil.getSource(o2, "seq").toString());
			}
			
		});
		
		// Sums every field length to get the exact width the layout expects.
		int iLen = 0;
		int size = attributes.size();
		for(int i = 0; i < size; i++){
			Map attribute = (Map)attributes.get(i);
			iLen += Integer.parseInt(attribute.get("length").toString());
		}
		
		StringBuffer msg = new StringBuffer(sMsg);
		
		// Pads with spaces and then truncates to iLen, so the TC is exactly the layout width, e.g.
		// "ABC" against a total of 5 becomes "ABC  ".
		for(int i = sMsg.length(); i < iLen; i++){
			msg.append(' ');
		}
		
		msg.setLength(iLen);
		message.setTC(msg.toString());
		message.setTCID(TcId);
		// Component 2 processes the context carrying this TC and TCID; the report below reads
		// message.getAttributes(), so it must run first, and its exceptions propagate.
		PosComponentIF poscomponentif = PosComponentFactory.getInstance().getComponent(2);
		poscomponentif.processComponent(poscontext);
		// The buffer is reused for the report; a field id the component left unset prints as
		// "null".
		msg.setLength(0);
		msg.append("Message Length: "+sMsg.length()+"\tRequest Length: "+iLen+'\n');
		iLen = 0;
		Map map = message.getAttributes();
		size = attributes.size();
		for(int i = 0; i < size; i++){
			Map attribute = (Map)attributes.get(i);
			String key = (String)attribute.get("id");
			msg.append(setLength(key, 20)).append('[').append(setLength(iLen)).append("  ");
			int len = Integer.parseInt(attribute.get("length").toString());
			msg.append(setLength(len)).append("] ").append(map.get(key)).append('\n');
			iLen += len;
		}
		
		return msg.toString();
		
	}
	public static void TC_SEND(String sMsg, String TcId){
		PosContext context = new PosContext();
		PosMessage message = new PosMESMessageImpl();
		context.setMessage(message);
		message.setTC(sMsg);
		message.setTCID(TcId);
		// The service name comes from the code, e.g. "T001" gives "T001-service".
		context.put("ServiceName", TcId+"-service");
		PosBizProvider.getController().doSubController(context, false);
		
	}
}
