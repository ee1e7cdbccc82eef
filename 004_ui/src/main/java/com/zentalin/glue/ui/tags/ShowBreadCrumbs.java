package com.zentalin.glue.ui.tags;

/**
 * Builds the bread crumb HTML from request info objects. Empty or null constructor arguments fall
 * back to the defaults.
 */
public class ShowBreadCrumbs extends ShowTag
{
	private String bgcolor;	
	private String height;

	private String winWidth;
	private String winHeight;


	public ShowBreadCrumbs() { }


	/**
	 * For example, bgcolor "" becomes "E7E7E7" and winWidth null becomes "380". bgcolor and height
	 * are stored but never read in makeBreadCrumbs.
	 */
	public ShowBreadCrumbs(String bgcolor, String height, String winWidth, String winHeight)
	{
		if( (bgcolor == null) || (bgcolor.equals("")) ) {bgcolor = "E7E7E7"; }
		if( (height  == null) || (height.equals("")) ) {height = "21"; }
		if( (winWidth  == null) || (winWidth.equals("")) ) {winWidth = "380"; }
		if( (winHeight  == null) || (winHeight.equals("")) ) {winHeight = "480"; }
		
		this.bgcolor = bgcolor; 
		this.height = height;
		this.winWidth = winWidth;
		this.winHeight = winHeight;
	}
	
	/**
	 *  화면에서 bread crumb을 이루는 HTML을 만들어준다.<p>
	 *  
	 * 읽어야할 정보<br>
	 *
	 * <code><pre> // 배열의 갯수에 따라서 몇 단계인지 결정 <br>
	 * 		 "NS_BREADCRUMB_PROMPTS"
	 *           0번째는 책임  <br>
	 *                1번째부터 n - 1번째까지는 메뉴들 (순서대로) <br>
	 *                n번째는 기능 <br>
	 * 		   "NS_BREADCRUMB_URL"
	 *           Pop Up 될 window 의 URL(상대경로) <br>
	 *                값이 없으면 링크 없이 출력됨<br></pre></code>
	 */
	public String makeBreadCrumbs()
	{
		// Layout: index 0 is the responsibility, the last element is the function, and everything
		// in between is the menus.
		String[] prompt =
			(String [])info.getInfoObject("NS_BREADCRUMB_PROMPTS");

		// prompt 정보가 없는 경우 표시되지 않아야 한다.
		if (prompt == null)
		{
			return "";
		}
		
		String url = (String)info.getInfoObject("NS_BREADCRUMB_URL");
		
		// 배열안의 데이타를 사용하기 적합하도록 만들어낸다.
		String responsibility = null;
		String[] menu = null;
		String function = null;

		responsibility = prompt[0];
		// Assumes at least 2 prompts. A single-element array gives length -1 here and throws
		// NegativeArraySizeException. With exactly 2 elements, menu is empty. For example,
		// {"R","M1","F"} gives menu {"M1"}.
		menu = new String[prompt.length - 2];
		
		for(int i = 0; i < prompt.length - 2; i++) {
			menu[i] = prompt[i + 1];
		}
		
		function = prompt[prompt.length - 1];

		// 편집 버퍼에 HTML을 만들어낸다.
		StringBuffer sb = new StringBuffer(1024);
		sb.append("\n  <script language=\"JavaScript\" src=\"/js/showPopup.js\"></script>\n");
		// The popup link opens only when a URL is supplied. The URL is escaped for a JavaScript
		// string literal, while winWidth and winHeight are inserted as written.
		if(url != null) sb.append("<a href=\"#\" onClick=\"showPopup('" + escapeScriptString(url) + "', 'bread', " + winWidth + "," + winHeight + ",'0',200,200,'0','0','0')\">");
		// Output looks like R&gt&gtM1&gtF, using entities without a semicolon.
		sb.append(escapeHtml(responsibility) + "&gt&gt");
		if(menu.length > 0) {
			for(int i = 0; i < menu.length; i++) {
				sb.append(escapeHtml(menu[i]) + "&gt");	
			}
		}
		sb.append(escapeHtml(function));
		if(url != null) sb.append("</a>");
		sb.append("<br>");

		return sb.toString();
	}

	/**
	 * Returns null for null input; the caller appends it as the text "null".
	 */
	private static String escapeHtml(String str)
	{
		if (str == null) return null;
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeScriptString(String str)
	{
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20)
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) sb.append('0');
				sb.append(hex);
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
