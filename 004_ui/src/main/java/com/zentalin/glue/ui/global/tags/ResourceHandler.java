/*
 * Turns message keys into localized text through PosContext, falling back to the key itself when
 * no message is found, and can map a separator-joined list one element at a time.
 */
package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.context.PosContext;

import java.util.Locale;
import java.util.StringTokenizer;

public class ResourceHandler {
	public static String getResourceData(String key, String resourceName, Locale local) {
		String ret = PosContext.getResourceMessage(resourceName, key, null, local);
	
		// A missing message returns the key unchanged, so an unknown key "save" comes back as
		// "save".
		if (ret == null){
			ret = key;
		}
	
		return ret;
	}

	// 구분자로 연결된 문자열을 각각의 요소로 나눈뒤 각
	// 요소를 리소스번들과 비교해서 적절한 문자열로 맵핑한다.
	public static String[] getResourceFromParameters(String str, String seperator, String resourceName, Locale local) {
		if (str == null || str.length() == 0) return null;

		StringTokenizer st = new StringTokenizer(str, seperator);
		String localDesc[]  = new String[st.countTokens()];
		int idx = 0;
		
		while(st.hasMoreElements()){
			String temp = st.nextToken().trim();
			// The literal token "null" is looked up as an empty key instead.
			if (temp.equals("null"))
				temp = "";
			localDesc[idx++] = getResourceData(temp, resourceName, local);
		}
		return localDesc;
	}

}
