/*
 * Builds a message for the configured msgID and layout and stores it on the context. Field values
 * come first from the first row of the configured query; a layout field missing from that row is
 * read from the context, taking element 0 when the context holds a String array. With parseMessage
 * "true", the values are also joined into a fixed-width TC using each layout entry's length.
 */
package xin.glue.ui.common;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.msg.PosMESMessageImpl;
import com.zentalin.glue.msg.PosMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import xin.glue.ui.common.component.PosMessageMap;

public class PosMsgInterface extends PosDBEngine {

	@SuppressWarnings("unchecked")
	public String runActivity(PosContext context) {
		
		String msgID = getProperty("msgID");
		
		Map map = PosMessageMap.getMessageMap(msgID,getProperty("layout"));
		
		// With no layout entries the context is left untouched.
		if (map == null || map.size() == 0){
			return "success";
		}
		
		Initialize();
		
		PosMessage msg = new PosMESMessageImpl();
		
		Map temp = new HashMap();
		
		/* 把MAP中的数据入到临时MAP中，如果有重名对象，则输入DB中的对象会覆盖同名对象  */
		temp.putAll(map);
		
		setParamMap(context,"sqlkey", "param");
		
		PosRowSet rs = (PosRowSet)Execute(context,"sqlkey","param");

		
		/* 取出数据库的记录，将其放到MESMESSAGEIMPL中使用  */
		if (rs != null){
			// Only the first row is read; each of its keys is removed from temp, so the context is
			// asked only for the remaining fields.
			Map idx = rs.next().getAttributes();
			
			Iterator iter = idx.entrySet().iterator();
			while (iter.hasNext()){
				Map.Entry entry = (Map.Entry)iter.next();
				msg.setObject(entry.getKey().toString(), entry.getValue());
				temp.remove(entry.getKey());
			}
		}
		
		
		
		/* 将TEMP中的剩下数据放到MESSAGE中   */
		Iterator iter = temp.entrySet().iterator();
		while (iter.hasNext()){
			Map.Entry entry = (Map.Entry)iter.next();
			Object key = entry.getKey();
			// A key absent from the context is still set, with a null value.
			Object obj = context.get(key);
			if(obj instanceof String[])
			{
				msg.setObject(key.toString(), ((String[])obj)[0]);
			} 
			else
			{
				msg.setObject(key.toString(), obj);
			}			
		}
		
		if ("true".equals(getProperty("parseMessage"))){
			StringBuffer sb = new StringBuffer(1024);
			int len = 0;
			iter = map.entrySet().iterator();
			while (iter.hasNext()){
				Map.Entry entry = (Map.Entry)iter.next();
				sb.append(msg.get(entry.getKey().toString()));
				len += Integer.parseInt(entry.getValue().toString());
				sb.setLength(len);
			}
			msg.setTC(sb.toString());
			msg.setTCID(msgID);
		}
		
		context.setMessage(msg);
		
		return "success";
	}

}
