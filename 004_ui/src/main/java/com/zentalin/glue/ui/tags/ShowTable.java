/*
 * Renders an HTML table for a JSP tag. Header rows come from a delimited string, with repeated
 * labels merged into colspan or rowspan cells, and body rows come from a row set looked up in the
 * inherited info object. Attribute setters store per-column arrays; several of them fill in
 * defaults sized by columnWidths, and setInfoName captures the rows. buildHTML sets the paging
 * offset, writes the table tag, then calls buildHeader and makeTr. makeTr calls makeTds for each
 * row, and makeTds sends each cell to a builder chosen by its display type. The builders read the
 * row's value through getValue, which formats and HTML-escapes it, and the field trCount tells
 * every builder which row it is on.
 */
package com.zentalin.glue.ui.tags;

import com.zentalin.glue.dao.vo.PosPageSet;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.ui.tags.util.PosTagUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

/**
 * columnWidths decides how many columns each body row has, so every per-column array read in
 * makeTds and the builders must have at least columnWidths.length entries.
 */
public class ShowTable extends ShowTag
{	
	private String					tableName;
	private String					infoName;	
	private String[]				columnNames; 				// TdID Name
	/**
	 * Each entry is parsed as an integer. Their sum is the table width, and each one sizes the
	 * inputs in its column.
	 */
	private String[]				columnWidths;				// Width ("10,20,30,50..")
	/**
	 * Rows are split on ";" and cells on "|". For example, "No|Name|Name;No|First|Last" gives a
	 * "No" cell spanning two rows, a "Name" cell spanning two columns, then "First" and "Last".
	 */
	private String					headerValues; 				// TH's Name ("|;")
	private String[]				displayTypes; 				// "text,radio,select..."
	private String[]				displayFormats;				// "","MM/DD/YYYY"
	private String[]				attributes;					//TD등 특정 Attribute값
	private String[]				tdEvents;
	private String[]				selectInfoNames;			// selectBox에 데이터 맵핑시켜줄때!!
	private String					defaultRowCnt; 				// deafult 화면에 나타나는 줄수...
	/**
	 * Numeric codes produced by parseTdDisplayType, one per column: 0 text, 1 checkno, 2 radio, 3
	 * rtextbox, 4 ltextbox, 5 select, 6 hidden, 7 datebox, 8 textboxbut, 9 link, 10 button, 11 no.
	 */
	private int[]					tempDisplayTypes;
	
	private String[]				headerClasses;				// TR Header Class
	private String[]				trClasses;					
	private String[]				tdClasses;
	private String					height;						// TR height
	private String[]				attrClasses;				// attribute classes
														

	//***********************************************************
	// TAG 기타 속성...
	//***********************************************************
	private int 					infoSize = 0;				// InfoRowSet Size;
	private PosRowSet 				infoList = null;
	private PosRow[] 				infoArrayList = null; 
	/**
	 * Index of the body row being written. It is read by the cell builders, not passed down from
	 * makeTr's loop variable.
	 */
	private int 					trCount = 0; 			
	
	private JspWriter 				htmlBuffer = null; 			// JspWriter
	private String[]				headerEvents = null;
	private int						curPage = 1;
	/**
	 * Offset added to row numbers in "no" columns so that numbering continues across pages.
	 */
	private int						curNo = 0;
	private String 					curPageName = "curPage";
	/**
	 * buildHTML
	 * Parsing된 Information Object를 사용해서 TABLE을 Build한다.
	 */	
	protected void buildHTML (JspWriter out) throws IOException 
	{				
		// The writer is kept in a field so that the header and row helpers can print to it without
		// passing it along.
		htmlBuffer = out;

		// This must run before any row is written, because buildNoTd reads curNo.
		setCurPage(); // 현재 페이지와 시작 번호 설정
		
		htmlBuffer.print("  <table id=\""+getTableName()+"\"");
		// For example, widths "10","20","30" give a table width of 60.
		htmlBuffer.print(" width=\""+sumWidth(columnWidths)+"\"");
		htmlBuffer.print(" border=1");
		htmlBuffer.print(" cellspacing=\"0\"");
		htmlBuffer.print(" cellpadding=\"0\"");
		htmlBuffer.print(" bordercolorlight=\"#666666\""); 
		htmlBuffer.print(" bordercolordark=\"#FFFFFF\">");
		htmlBuffer.print("\n\r");
		
		buildHeader();
		htmlBuffer.flush();
		makeTr(); 
        htmlBuffer.print("  </table>");
		htmlBuffer.print("\n\r");
		htmlBuffer.flush();        
	}
	
	/******************************************************************
	 * Header TableCell 생성...
	 * headerValues의 ";"구분자는 행, "|"구분자는 셀..
	 * 옆 셀과 같은값이면 COLSPAN, 아래 행과 같은값이면 ROWSPAN..
	 ******************************************************************/
	private void buildHeader () throws IOException {
		// 헤더정보가 있으면 작성함!!.
        String headerValues = getHeaderValues();
        if (headerValues != null && !headerValues.equals("")) {
        	String[] trHeaders = PosTagUtil.parseParameters (headerValues, ";");
			String[] tdHeadersLen = PosTagUtil.parseParameters (trHeaders[0], "|");
			// Per column, the rowspan last written there. A value of 2 or more means the cell
			// below is covered and must be skipped.
			int[] rowspanYN = new int [tdHeadersLen.length];
			// tdHeaders의 갯수는 Column의 갯수만큼!!
			for (int i=0;i<trHeaders.length;i++) {
				htmlBuffer.print("    ");						
				htmlBuffer.print("<tr");
				// Header row i takes class headerClasses[i], so that array is indexed by header
				// row, not by column.
				if (getHeaderClasses() != null && !getHeaderClasses().equals(""))
					htmlBuffer.print(" class=\""+getHeaderClasses()[i]+"\"");
				if (getHeight() != null && !getHeight().equals(""))
					htmlBuffer.print(" height=\""+getHeight()+"\"");
				htmlBuffer.print(">");
				htmlBuffer.print("\n\r");
				String[] tdHeaders = PosTagUtil.parseParameters (trHeaders[i], "|");
				int j = 0;
				while (j<tdHeaders.length) {
					// With rowspan 3 written in row 0, row 1 sees 3, stores 2 and skips. Row 2
					// sees 2, stores 1 and skips. Row 3 sees 1 and prints a cell again.
					if (rowspanYN[j] >= 2) {
						// 위 행의 rowspan에 포함된 셀은 건너뜀
						rowspanYN[j]--;
						j++;
						continue;
					}
					htmlBuffer.print("      ");
					htmlBuffer.print("<td align=\"absmiddle\" ");
					int colspan = countColspan(tdHeaders, j);
					int rowspan = countRowspan(trHeaders, i, j);
					rowspanYN[j] = rowspan;
					// Rowspan is checked first. A cell that repeats both downward and rightward
					// consumes only its own column, and the equal cells to its right are handled
					// in later passes of the loop.
					if (rowspan > 1) {
						htmlBuffer.print(" width=\""+columnWidths[j]+"\"");
						htmlBuffer.print(" rowspan=\""+rowspan+"\"");
						j++;
					} else if (colspan > 1) {
						// The widths of the merged columns are added, and j moves past all of
						// them. For example, widths 40 and 60 with colspan 2 give width 100.
						int width = 0;
						for (int k=0;k<colspan;k++) {
							width += Integer.parseInt(columnWidths[j]);
							j++;
						}
						htmlBuffer.print(" width=\""+String.valueOf(width)+"\"");
						htmlBuffer.print(" colspan=\""+colspan+"\"");
					} else {
						htmlBuffer.print(" width=\""+columnWidths[j]+"\"");
						j++;
					}
					// headerEvents is indexed by header row, so every cell in row i gets the same
					// event text.
					if (headerEvents != null && headerEvents[i] != null && !"".equals(headerEvents[i]))
						htmlBuffer.print(" "+headerEvents[i]);
					htmlBuffer.print(">");
					// j has already been advanced past the consumed columns. j-1 is the last of
					// them, which holds the same label as the first.
					htmlBuffer.print(tdHeaders[j-1]);
					htmlBuffer.print("</td>");
					htmlBuffer.print("\n\r");
				}
				htmlBuffer.print("    ");
				htmlBuffer.print("</tr>");
				htmlBuffer.print("\n\r");
			}	
        }
	}
	/**
	 * MakeTr
	 * Parsing된 Information Object를 사용해서 TR을 Build한다.
	 */
	private void makeTr() throws IOException {
		int trCount = 0;
		// In paged mode the row count is always defaultRowCnt, or 0 if it is unset, whatever
		// infoSize is. Otherwise the data size is used, falling back to defaultRowCnt when there
		// is no data.
		if (isPageSet()) {
			if (defaultRowCnt != null) 
				trCount = Integer.parseInt(defaultRowCnt);
		} else {
			if (infoSize > 0) 
				trCount = infoSize;
			else if (defaultRowCnt != null) {
				trCount = Integer.parseInt(defaultRowCnt);
			}
		}
		this.trCount = 0;
		for (int i=0;i<trCount;i++) {
			htmlBuffer.print("    ");			
	        htmlBuffer.print("<tr");
	        if (getTrClasses() != null && getTrClasses().length > 0) {
	        	// Classes cycle by row. With two classes, rows 0, 2, 4 get the first and rows 1, 3
	        	// get the second.
	        	int num = i % getTrClasses().length;
	        	htmlBuffer.print(" class=\""+getTrClasses()[num]+"\"");
	        }
	        if (getHeight() != null && !getHeight().equals(""))
	        	htmlBuffer.print(" height=\""+getHeight()+"\"");
	        htmlBuffer.print(">");
	        htmlBuffer.print("\n\r");
	        makeTds(i);	// TD 작성.
	        htmlBuffer.print("    ");	 		
	        htmlBuffer.print("</tr>");
	        htmlBuffer.print("\n\r");
	        // The field this.trCount, not the local, is the row index every cell builder receives;
	        // it must advance only after makeTds so row i reads infoArrayList[i]. It is reset
	        // before the loop, so every buildHTML on the same instance starts at row 0.
	        this.trCount++;
	        htmlBuffer.flush();
	    }	    
	}
		
	/**
	 * MakeTds
	 * Parsing된 Information Object를 사용해서 각각의 TD을 Build한다.
	 */
	private void makeTds(int index) throws IOException {
		// The display codes are rebuilt from displayTypes on every row, so tempDisplayTypes always
		// matches the current attribute.
		parseTdDisplayType();
		// The calendar script tag is written only once, before the first row's cells, and only if
		// some column is a datebox.
		if (index == 0) {
			boolean isDateBox = false;
			for (int i=0;i < columnWidths.length; i++) {
				if (tempDisplayTypes[i] == 7) { // datebox
					isDateBox = true;
				}
			}
			if (isDateBox) {
				htmlBuffer.print("<script language=\"JavaScript\" src=\"/js/showCalendar.js\"></script>");
			}
		}
		for (int i=0;i < columnWidths.length; i++) {
			htmlBuffer.print("      ");
			// A hidden column with width 0 is written as a bare input with no td, so it takes no
			// visible space.
			if (Integer.parseInt(columnWidths[i]) == 0 && tempDisplayTypes[i] == 6) {
				// Hidden TextBox는 TD Tag 없이 생성..
				makeTdValue(i);
			} else {
				htmlBuffer.print("<td");
				if (columnNames != null && !"".equals(columnNames[i]))
					htmlBuffer.print(" id="+columnNames[i]);
				// The row number stored here is read back by the datebox calendar handler through
				// this.parentElement.index.
				htmlBuffer.print(" index="+index);
				htmlBuffer.print(" width="+columnWidths[i]); 
				if (tdClasses != null && tdClasses[i] != null && !"".equals(tdClasses[i])) {
					// The values "left" and "right" are treated as alignment, and any other value
					// as a CSS class.
					if (tdClasses[i].equals("left") || tdClasses[i].equals("right")) 
						htmlBuffer.print(" align=\""+tdClasses[i]+"\"");
					else
						htmlBuffer.print(" class=\""+tdClasses[i]+"\"");
				}
				if (tdEvents != null && tdEvents[i] != null && !"".equals(tdEvents[i])) {
					// Link, TextBoxBut은 Event를 TD에 붙이지 않는다.
					if (tempDisplayTypes[i] != 9 && tempDisplayTypes[i] != 8)
						htmlBuffer.print(" "+tdEvents[i]);
				}
				htmlBuffer.print(">");
				makeTdValue(i);
				htmlBuffer.print("</td>");
			}
			htmlBuffer.print("\n\r");
		}		
	}
	
	private void makeTdValue(int index) throws IOException {
		// Each code is sent to its builder. Codes without a case here, such as 10, leave the cell
		// empty.
		switch(tempDisplayTypes[index]) {
			case 0 : // text
				htmlBuffer.print(buildTextTd(trCount,index, attributes[index])); 
				break;
			case 1 : // checkno
				htmlBuffer.print(buildCheckNoTd(trCount,columnNames[index]));
				break;
			case 2 : // radio
				htmlBuffer.print(buildRadioTd(trCount, columnNames[index]));
				break;
			case 3 : // rtextbox
				htmlBuffer.print(buildRTextBoxTd(index, attributes[index]));
				break;
			case 4 : // ltextbox
				htmlBuffer.print(buildLTextBoxTd(index, attributes[index]));
				break;
			case 5 : // select
				htmlBuffer.print(buildSelectTd(index, columnNames[index]));
				break;
			case 6 : { // hidden
				htmlBuffer.print(buildHiddenTd(trCount, index, columnNames[index], attributes[index]));
				break;
			}
			case 7 : // datebox
				htmlBuffer.print(buildDateBoxTd(trCount, index, attributes[index]));
				break;
			case 8 : // textboxbut
				htmlBuffer.print(buildTextBoxButTd(index, trCount, attributes[index]));
				break;
			case 9 : // link
				htmlBuffer.print(buildLinkTd(index, trCount, attributes[index]));
				break; 
			case 11 : // no
				htmlBuffer.print(buildNoTd(trCount));
				break;
			default : break;
		}
	}
	
	private String getValue(int trCount, int index, String key) {
		String value = "";
		// An empty key, or the text "null" in any case, yields an empty value without touching the
		// row map.
		if ("".equals(key) || "null".equals(key.toLowerCase())) {
			value = "";
		} else {
			// Rows past the data, for example default rows in paged mode, come out empty.
			if (trCount < infoSize) {
				Map map = infoArrayList[trCount].getAttributes();
					if (map.get(key) != null) {
						if ("null".equals(map.get(key).toString().toLowerCase())) value = "";
						else {
							if (displayFormats != null && !displayFormats[index].equals("")) { 
								// # 구분을 붙여 포멧지정이 필요할때, 숫자형!!! 
								if (displayFormats[index].indexOf("#") != -1) {
									try {
										DecimalFormat df = new DecimalFormat(displayFormats[index]);							 				
										double dbvalue = Double.parseDouble(map.get(key).toString()); 
										value = df.format(dbvalue);
									} catch (NumberFormatException e) { 
										value = map.get(key).toString();
									}									
								}
								else { // 날짜형!!!
									// The format is treated as a date pattern when it contains a
									// date or time field, checked case-insensitively except for
									// "mm".
									if (displayFormats[index].toUpperCase().indexOf("YY") != -1 ||
										displayFormats[index].toUpperCase().indexOf("MM") != -1 ||
										displayFormats[index].toUpperCase().indexOf("DD") != -1 ||
										displayFormats[index].toUpperCase().indexOf("HH") != -1 ||
										displayFormats[index].indexOf("mm") != -1 ||
										displayFormats[index].toUpperCase().indexOf("SS") != -1) {
										try {
											Date oraDate = null;
											if (map.get(key) instanceof Date) oraDate = (Date)map.get(key);
											else {
												// A value that is not a Date is read as epoch
												// milliseconds. If that fails, the catch below shows
												// the raw text.
												oraDate = new Date(Long.parseLong(map.get(key).toString()));
											}											
											SimpleDateFormat df = new SimpleDateFormat(displayFormats[index]);
											String outDate = df.format(oraDate).toString();
											value = outDate;
										} catch (Exception e) { 
											value = map.get(key).toString();
										}
									} else {
										value = map.get(key).toString();
									}
								}
							} 
							else value = map.get(key).toString(); // 포멧 없음
						}
					} else {
						value = ""; 
					}
			} else {
				value = "";
			}
		}		
		// Every value leaves here HTML-escaped, whether it is put in cell text or in an input's
		// value attribute.
		return escapeHtml(value);
	}
	
	/**
	 * escapeHtml
	 * HTML 특수문자를 엔티티로 변환한다.
	 */
	private String escapeHtml(String s) {
		if (s == null) return null;
		// For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		StringBuffer sb = new StringBuffer(s.length() + 16);
		for (int i=0;i<s.length();i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&' : sb.append("&amp;"); break;
				case '<' : sb.append("&lt;"); break;
				case '>' : sb.append("&gt;"); break;
				case '"' : sb.append("&quot;"); break;
				case '\'' : sb.append("&#39;"); break;
				default : sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * build String
	 */
	private String buildTextTd(int trCount, int index, String key) {
		String value = getValue(trCount, index, key);
		// An empty value becomes a non-breaking space, so the cell still has content.
		if ("".equals(value)) value = "&nbsp;"; 
		return value;
	}
	
	private String buildNoTd(int trCount) { 
		// With curNo 20 (page 3 at 10 rows per page), row 0 shows 21.
		return String.valueOf(curNo+trCount+1);
	}
	/**
	 * BuildRTextBox
	 * 오른쪽으로 정렬된 TextBox 만들어줌
	 */
	private String buildRTextBoxTd(int index, String key) {
		return buildTextBoxTd(index, key, "right");
	}
	/**
	 * buildLTextBox
	 * 왼쪽 정렬된 TextBox 만들어줌
	 */
	private String buildLTextBoxTd(int index, String key) {
		return buildTextBoxTd(index, key, "left");	
	}
	
	/**
	 * buildRadio
	 * Radio BoxString 만들어줌
	 */
	private String buildRadioTd(int trCount, String key) { 
		// Every row's radio shares the column name and carries its row index as the value, so the
		// selected value identifies the row.
		return buildTextBox("radio", false, 0, 0, "", "", "", "",
				 key, String.valueOf(trCount), "");
	}
	
	/**
	 * buildTextBoxTd
	 * 지정된 정렬의 TextBox생성...
	 */	
	private String buildTextBoxTd(int index, String key, String align) { 
		String classes = "";
		// "left" and "right" in attrClasses are alignment words, so they are not used as a class
		// here.
		if (getAttrClasses() != null && !"".equals(getAttrClasses()[index])) {
			if (!(getAttrClasses()[index].equals("left") || getAttrClasses()[index].equals("right")))
				classes = getAttrClasses()[index];
		}
		int textHeight = 0;
		if (getHeight() != null && !getHeight().equals(""))
   		 	textHeight = Integer.parseInt(getHeight())-2;
		// Column width 100 with height 22 gives style "width:97;height:20;" plus the text
		// alignment.
		return buildTextBox("text", true, Integer.parseInt(getColumnWidths()[index])-3, textHeight, align, "", "", classes, key, 
						getValue(trCount, index, key), "");				
	}
	
	/**
	 * buildHiddenTd
	 */
	private String buildHiddenTd(int trCount, int index, String keyName, String key) { 
		String tdValue = getValue(trCount, index, key);
		// getValue never returns "&nbsp;" itself, so this only affects a value whose text is
		// exactly that.
		if ("&nbsp;".equals(tdValue)) tdValue = "";
		// Unlike the text boxes, the hidden input is named by the column name, and its value comes
		// from the attribute key.
		return buildTextBox("hidden", false, 0, 0 , "", "", "", "", 
				 keyName, tdValue, "");
	}
	
	/**
	 * buildDateBoxTd
	 * Date Type의 TextBox생성
	 */
	private String buildDateBoxTd(int trCount, int index, String key) {
		// Width 100 leaves 75 for the box beside the calendar image. A width below 25 goes
		// negative and is set to 20.
		int columnWidth = Integer.parseInt(getColumnWidths()[index])-25;
	   	if (columnWidth < 0) columnWidth = 20;
		String classes = "";
		if (getAttrClasses() != null && !"".equals(getAttrClasses()[index])) {
			if (!(getAttrClasses()[index].equals("left") || getAttrClasses()[index].equals("right")))
				classes = getAttrClasses()[index];
		}
		int textHeight = 0;
		if (getHeight() != null && !getHeight().equals(""))
   		 	textHeight = Integer.parseInt(getHeight())-2;
  		// DateBox 생성
  		String tdValue = buildTextBox("text", true, columnWidth, textHeight, 
			"" , "" , "", classes, 
			 key, getValue(trCount, index, key), "");
		// The calendar handler receives the td's row index, the key written unquoted as a script
		// expression, and this column's format, or "" if none is set.
		String strDisplayFormats = "";
  		if (displayFormats != null && !displayFormats[index].equals("")) {
  			strDisplayFormats = displayFormats[index];	
  		}
  		// 달력 이미지
  		tdValue = tdValue + "&nbsp;"+
			buildImg("/img/m000010img.gif", "cursor:hand", 0,
				"onClick=\"javascript:jspCalendar(this.parentElement.index,"
				+key+",'"+strDisplayFormats+"','false')\"")+
			"&nbsp;";	
		return tdValue;
	}
	
	/**
	 * buildImg
	 * Image String을 만든다.
	 */
	private String buildImg(String src, String style, int border, String event) {
		StringBuffer imgValue = new StringBuffer(1024);
		imgValue.append("<img src=\""+src+"\"");
		if (!"".equals(style)) imgValue.append(" style=\""+style+"\"");
		// A border of 0 or less omits the attribute.
		if (border > 0) imgValue.append(" border=\""+border+"\"");
		if (!"".equals(event)) imgValue.append(" "+event);
		imgValue.append(">");
		return imgValue.toString();
	}
	
	
	/**
	 * buildTextBoxButTd
	 * TextBoxBut Type의 TextBox + ImgButton TD 만들기
	 */
	private String buildTextBoxButTd(int index, int trCount, String key) {
		// 20 pixels are reserved for the image button. A width of 15 gives -5, which is then set
		// to 20.
		int columnWidth = Integer.parseInt(getColumnWidths()[index])-20;
		if (columnWidth < 0) columnWidth = 20;
		String classes = "";
		if (getAttrClasses() != null && !"".equals(getAttrClasses()[index])) {
			if (!(getAttrClasses()[index].equals("left") || getAttrClasses()[index].equals("right")))
				classes = getAttrClasses()[index];
		}
			
		int textHeight = 0;
		if (getHeight() != null && !getHeight().equals(""))
   		 	textHeight = Integer.parseInt(getHeight())-2;
		String tdValue = buildTextBox("text", true, columnWidth, textHeight, "", "", "", classes, 
						key, getValue(trCount, index, key), "");
		tdValue = tdValue+buildImgButtonTd(index, trCount, key);
		return tdValue;
	}
	
	/**
	 * The image input carries tdEvents[index] as its event text, which is why makeTds does not
	 * also put that event on the td.
	 */
	private String buildImgButtonTd(int index, int trCount, String key) { 
		// tdEvents(버튼값과 함수명)은 무조건 지정이 되도록!!!!
		return buildTextBox("image", false, 0, 0,"", "absmiddle", "/img/m000013img.gif", "", 
			key, "",
			tdEvents[index]);
	}
	
	/**
	 * buildCheckNoTd
	 * Row구별을 위한 Check 만들어줌...
	 */
	private String buildCheckNoTd(int trCount, String key) {
		// check넘버 넘기는 경우에!!
		return buildTextBox("checkbox", false, 0, 0, "", "", "", "", 
			key, String.valueOf(trCount), "");
	}
	
	/**
	 * buildTextBox
	 * Input TypeString을 만들어준다.
	 * style은 styleYN이 true일때만 적용됨!
	 */
	private String buildTextBox(String type, boolean styleYN, int width, int height, String textAlign, String align, String src, String classes, 
							String name, String value, String event) { 
		StringBuffer tdValue = new StringBuffer(1024);
		tdValue.append("<input type=\""+type+"\"");
		// The style attribute is written only when styleYN is true, and width or height values of
		// 0 or less are left out of it.
		if (styleYN) {
			tdValue.append(" style=\"");
			if (width > 0) tdValue.append("width:"+width+";");
			if (height > 0) tdValue.append("height:"+height+";");
			if (!"".equals(textAlign)) tdValue.append("text-align:"+textAlign+";");
			tdValue.append("\"");
		}
		if (!"".equals(align)) tdValue.append(" align=\""+align+"\"");
		if (!"".equals(src)) tdValue.append(" src=\""+src+"\"");
		if (!"".equals(classes)) tdValue.append(" class=\""+classes+"\"");
		tdValue.append(" name=\""+name+"\"");
		// The value is written as given. Callers pass getValue output, which is already escaped.
		tdValue.append(" value=\""+value+"\"");
		if (!"".equals(event)) { tdValue.append(" "+event); }	
		tdValue.append(">");
		return tdValue.toString();
	}
	/**
	 * buildLink
	 * Link를 생성하다!! 
	 */
	private String buildLink(String linkEvent, String value) {
		// A null or empty value becomes a non-breaking space, so the link still has clickable
		// text.
		if (value == null) value = "&nbsp;";
		else if ("".equals(value)) value = "&nbsp;";
		String tdValue = "<a href=\""+linkEvent+"\">"+value+"</a>";
		return tdValue;
	}
	
	/**
	 * buildLinkTd
	 * 링크 생성
	 */
	private String buildLinkTd(int index, int trCount, String key) {
		// The column's tdEvents entry becomes the href, and the row value becomes the link text.
		String tdValue = buildLink(tdEvents[index], getValue(trCount, index, key));
		return tdValue;
	}
	
	/**
	 * buildSelect
	 * Select Box 생성
	 */
	private String buildSelectTd(int index, String key) { 
		List selectInfoList = null;
		// Options come from the info object named in selectInfoNames for this column. If none is
		// found, the select has no options.
		if (info.getInfoObject(getSelectInfoNames()[index]) != null)
			selectInfoList = (List)info.getInfoObject(getSelectInfoNames()[index]);
		
		int textHeight = 0;
		if (getHeight() != null && !getHeight().equals(""))
   		 	textHeight = Integer.parseInt(getHeight())-2;
		
		// The style value is unquoted, so the height and text-align pieces are appended to it
		// before the closing bracket. The row's own value is not looked up, so no option is marked
		// as selected.
		String tdValue = "<select name=\""+key+"\" style=width:"+(Integer.parseInt(getColumnWidths()[index])-3);
		if (textHeight > 0) {
			tdValue = tdValue + ";height:"+textHeight;
		}
		// Select BOX Align!!
		if (getAttrClasses() != null && !"".equals(getAttrClasses()[index])) {
			if (getAttrClasses()[index].equals("left") || getAttrClasses()[index].equals("right"))
				tdValue = tdValue + ";text-align:"+getAttrClasses()[index];
			else tdValue = tdValue + " class=\""+getAttrClasses()[index]+"\"";
		}		
		tdValue = tdValue +">"; 
		// Option 가져오기!!
		if (selectInfoList != null) {
			for (int i=0;i<selectInfoList.size();i++) {
				// Each option is a String array: element 0 is the submitted value and element 1 is
				// the label, and both are escaped.
				String[] tempStr = (String[])selectInfoList.get(i);
				tdValue = tdValue + "<option value='"+escapeHtml(tempStr[0])+"'>"+escapeHtml(tempStr[1])+"</option>";				
			}
		}
		tdValue = tdValue +"</select>";
		return tdValue;
	}
	
	private void parseTdDisplayType() {
		// Names are matched case-insensitively, and unknown names become 0 (text). The "null"
		// default filled in by setDisplayTypes therefore shows plain text.
		tempDisplayTypes = new int[displayTypes.length];
		for (int i=0;i<displayTypes.length;i++) {
			if ("text".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 0; 
			else if ("radio".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 2;
			else if ("rtextbox".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 3;
			else if ("ltextbox".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 4;
			else if ("select".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 5;
			else if ("hidden".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 6;
			else if ("datebox".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 7;
			else if ("textboxbut".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 8;
			else if ("link".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 9;
			else if ("button".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 10;
			else if ("no".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 11;
			else if ("checkno".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 1;
			else tempDisplayTypes[i] = 0;
		}	
	}
	
	private int countColspan(String[] tdHeaders, int startVal) {
		int colspan = 1;
		// Counts how many equal labels follow to the right. "A|B|B|B|C" starting at 1 gives 3.
		for (int j=startVal;j<tdHeaders.length-1;j++) {
			if (tdHeaders[j].equals(tdHeaders[j+1])) {
				colspan++;
			} else break; 
		}
		return colspan;
	}
	
	private int countRowspan(String[] trHeaders, int trVal, int tdVal) {
		int rowspan = 1;
		// Counts how many rows below repeat the same label in column tdVal, stopping at the first
		// difference. Each row is re-split on every check.
		for (int i=trVal;i<trHeaders.length-1;i++) {
			String[] tdHeaders1 = PosTagUtil.parseParameters (trHeaders[i], "|");
			String[] tdHeaders2 = PosTagUtil.parseParameters (trHeaders[i+1], "|");
			if (tdHeaders1[tdVal].equals(tdHeaders2[tdVal])) {
				rowspan++;
			} else break; 
		}
		return rowspan;
	}
	
	private String sumWidth(String[] columnWidths) {
		int width = 0;
		for (int i=0;i<columnWidths.length;i++) {
			// Any width that is not numeric throws NumberFormatException here, before any HTML is
			// written.
			width = width + Integer.parseInt(columnWidths[i]);
		}
		return String.valueOf(width);
	}
	
	/**
	 * setTableName
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	public String getTableName() {
		return tableName;
	}
	public void setInfoName(String infoName) {
		this.infoName = infoName;
		// Rows are captured here from info at the time the attribute is set; if the object is
		// absent infoList is cleared to null and the table falls back to defaultRowCnt rows.
		if (info.getInfoObject (infoName) != null) {
			this.infoList = (PosRowSet)info.getInfoObject (infoName);
			this.infoArrayList = infoList.getAllRow();
			this.infoSize = infoList.count();
		} else {
			this.infoList = null;
			this.infoArrayList = null;
			this.infoSize = 0;
		}
	}
	public String getInfoName() {
		return infoName;
	}
	
	/**
	 * setColumnNames
	 * @param columnNames
	 */
	public void setColumnNames(String[] columnNames) {
		// The default blank names are sized from columnWidths, so widths must be set before this
		// setter gets a null value.
		if (columnNames != null) this.columnNames = columnNames;
		else {
			this.columnNames = new String[columnWidths.length];
			for (int i=0;i<columnWidths.length;i++) this.columnNames[i] = "";
		}
	}
	
	public String[] getColumnNames() {
		return columnNames;
	}
	
	/**
	 * setColumnWidths
	 * @param columnWidths
	 */
	public void setColumnWidths(String[] columnWidths) {
		this.columnWidths = columnWidths;
	}
	public String[] getColumnWidths() {
		return columnWidths;
	}
	public void setHeaderValues(String headerValues) {
		this.headerValues = headerValues;
	}
	public String getHeaderValues() {
		return headerValues;
	}
	
	public void setDisplayTypes(String[] displayTypes) { 
		// Without display types, every column gets "null", which parseTdDisplayType turns into
		// plain text. This also needs columnWidths set first.
		if (displayTypes != null && displayTypes.length > 0) this.displayTypes = displayTypes;
		else {
			this.displayTypes = new String[columnWidths.length];
			for (int i=0;i<columnWidths.length;i++) this.displayTypes[i] = "null";			
		}
	}
	
	public String[] getDisplayTypes() {
		return displayTypes;
	}
	
	public void setDisplayFormats(String[] displayFormats) {
		this.displayFormats = displayFormats;
	}
	public String[] getDisplayFormats() {
		return displayFormats;
	}
	
	public void setAttributes(String[] attributes) {
		// Without attributes, every column gets the key "null", which getValue turns into an empty
		// value.
		if (attributes != null && attributes.length > 0) this.attributes = attributes; 
		else {
			this.attributes = new String[columnWidths.length];
			for (int i=0;i<columnWidths.length;i++) this.attributes[i] = "null";
		}
	}
	public String[] getAttributes() {
		return attributes;
	}
	
	public void setTdEvents(String[] tdEvents) {
		// Missing events become empty strings. Link and textboxbut columns still need real
		// entries, because they use this text as the href and the button event.
		if (tdEvents != null) this.tdEvents = tdEvents;
		else {
			this.tdEvents = new String[columnWidths.length];
			for (int i=0;i<columnWidths.length;i++) this.tdEvents[i] = "";
		}
	}
	
	public String[] getTdEvents() {
		return tdEvents;
	}

	public void setSelectInfoNames(String[] selectInfoNames) {
		this.selectInfoNames = selectInfoNames;
	}
	public String[] getSelectInfoNames() {
		return selectInfoNames;
	}
	public void setDefaultRowCnt(String defaultRowCnt) {
		this.defaultRowCnt = defaultRowCnt;
	}
	public String getDefaultRowCnt() {
		return defaultRowCnt;
	}
	public String[] getHeaderClasses() {
		return headerClasses;
	}
	public void setHeaderClasses(String[] headerClasses) {
		this.headerClasses = headerClasses;
	}
	public String[] getTrClasses() {
		return trClasses;
	}
	public void setTrClasses(String[] trClasses) {
		this.trClasses = trClasses;
	}
	public String[] getTdClasses() {
		return tdClasses;
	}
	public void setTdClasses(String[] tdClasses) {
		this.tdClasses = tdClasses;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String[] getAttrClasses() {
		return attrClasses;
	}
	public void setAttrClasses(String[] attrClasses) {
		this.attrClasses = attrClasses;
	}
	
	public String[] getHeaderEvents() {
		return headerEvents;
	}
	
	public void setHeaderEvents(String[] headerEvents) {
		// The default array is sized by column count, but buildHeader indexes headerEvents by
		// header row.
		if (headerEvents != null) this.headerEvents = headerEvents;
		else {
			this.headerEvents = new String[columnWidths.length];
			for (int i=0;i<columnWidths.length;i++) this.headerEvents[i] = "";
		}		
	}
	
	private boolean isPageSet() {
		boolean ispage = false;
		// The row set is treated as paged only when its page size is positive, which makes makeTr
		// use defaultRowCnt as the row count.
		if (infoList != null && ((PosPageSet)infoList).getPageSize() > 0) {
			ispage = true;
		}
		return ispage;
	}
	
	private void setCurPage() {
		curPage = 1;
		curNo = 0;
		if (infoList != null) {
			PosPageSet pageRowSet = (PosPageSet)infoList;
			int curPageInRowSet = pageRowSet.getCurrentPage();
			if (curPageInRowSet > 1) {
				curPage = curPageInRowSet;
				// Page 3 with defaultRowCnt "10" gives curNo 20. When the current page is above 1,
				// defaultRowCnt must hold a number, or parseInt throws.
				curNo = (curPage-1)*Integer.parseInt(defaultRowCnt);
			}
		}
	}

	public void setCurPageName(String curPageName) {
		this.curPageName = curPageName;
	}
	
	public String getCurPageName() {
		return curPageName;
	}
}
