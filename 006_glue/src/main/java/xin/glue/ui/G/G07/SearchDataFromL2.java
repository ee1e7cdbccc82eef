/*
 * Shows decoded L2 messages for one message ID and time. It loads the field layout for MSG_ID[0]
 * through DomXmlParser and puts the field ids into MENU_ID. It then queries L2 rows for
 * TRAN_DTIME[0] and MSG_ID[0], and decodes each MSG_DATA with the same parser. Each row becomes a
 * map from field id to its cut value, and the list of maps goes into L2_DATA_RESULT.
 */
package xin.glue.ui.G.G07;

import com.zentalin.glue.biz.activity.PosActivity;
import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosParameter;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Search L2 data
 * 
 */
public class SearchDataFromL2 extends PosActivity{

	public SearchDataFromL2() {
	}

	public String runActivity(PosContext context) {
		Map map = new HashMap();
		ArrayList arrayList = new ArrayList();
		
		String[] msgId = (String[]) context.get("MSG_ID");
		String[] tranDtime = (String[]) context.get("TRAN_DTIME");
		// 获取解析器对象
		DomXmlParser xmlParser = new DomXmlParser(msgId[0]);
		// 获取XML文件解析器中字段名和属性
		xmlParser.runDomXmlParser();

		// 查询L2数据HEADER字段名和属性
		// 展示用
		ArrayList items = xmlParser.getItems();
		for (int i = 0; i < items.size(); i++) {
			Hashtable data = (Hashtable) items.get(i);
			// Each id is mapped to itself; a HashMap keeps no field order, and a repeated id
			// collapses into one entry.
			map.put(data.get("id"), data.get("id"));

		}
		context.put("MENU_ID", map);

		
		// 查询L2数据BODY部分字段的内容和值
		map = new HashMap();
		items = new ArrayList();
	    PosParameter param = new PosParameter(); 
		param.setWhereClauseParameter(0, tranDtime[0]);
		param.setWhereClauseParameter(1, msgId[0]);
		PosRowSet rowSet = getDao("mesdao").find("UIG070010_DATA_L2.select",param);
		while (rowSet.hasNext()) {
			// The parser reuses the same Hashtable entries on every cutStr call, so the values are
			// copied into a fresh map per row. This keeps earlier rows from changing, and a field
			// whose cut failed maps to null.
			map = new HashMap();
		    PosRow row = rowSet.next();
		    String msgData = (String) row.getAttribute("MSG_DATA");
		    xmlParser.setRevStr(msgData);
			xmlParser.cutStr();
			// 展示用
			items = xmlParser.getItems();
			for (int i = 0; i < items.size(); i++) {
				Hashtable data = (Hashtable) items.get(i);
				map.put(data.get("id"), data.get("value"));
			}
			
			arrayList.add(map);
		}

		context.put("L2_DATA_RESULT", arrayList);
		
		return "success";
	}

}
