/*
 * Writes a data grid as an HTML table to the JSP writer: buildHTML opens the table, writes a
 * header whose equal neighbouring labels become merged cells, then writes body rows filled from a
 * row set looked up by name. The container's setters store string arrays that are read in parallel
 * by column position, and columnWidths sets the column count for every loop, so several setters
 * need it to be set before them. setInfoName resolves the row set as soon as it is called and
 * caches its rows and count. Each column's display type name is mapped to an integer code that
 * picks the builder for that cell, and the trCount field tells the builders which data row they
 * are writing.
 */
package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.dao.vo.PosPageSet;
import com.zentalin.glue.dao.vo.PosRow;
import com.zentalin.glue.dao.vo.PosRowSet;
import com.zentalin.glue.ui.tags.ShowTag;
import com.zentalin.glue.ui.tags.util.PosTagUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

public class ShowTable extends ShowTag {
	private String tableName;
	private String infoName;
	private String[] columnNames;
	private String[] columnWidths;
	/**
	 * Header spec: header rows are separated by ";" and cells by "|"; equal labels next to each
	 * other across a row or down a column are merged.
	 */
	private String headerValues;	
	private String[] displayTypes;
	private String[] displayFormats;
	private String[] attributes;
	private String[] tdEvents;
	private String[] selectInfoNames;
	/**
	 * Kept as a string and parsed wherever it is used: it is the row count for paged sets, the
	 * fallback row count for empty sets, and the page size used for numbering.
	 */
	private String defaultRowCnt;	
	/**
	 * Integer codes parsed from displayTypes and rebuilt on each makeTds call: 0 text, 1 checkno,
	 * 2 radio, 3 rtextbox, 4 ltextbox, 5 select, 6 hidden, 7 datebox, 8 textboxbut, 9 link, 10
	 * button, 11 no.
	 */
	private int[] tempDisplayTypes;
	private String[] headerClasses;
	private String[] trClasses;
	private String[] tdClasses;
	private String height;
	private String[] attrClasses;

	/**
	 * These three fields are set together by setInfoName; infoSize stays 0 when no row set is
	 * found, and getValue then returns "" for every row.
	 */
	private int infoSize = 0;
	private PosRowSet infoList = null;
	private PosRow[] infoArrayList = null;

	/**
	 * Index of the body row being written; makeTr resets it and increments it after each row, and
	 * the builders pass it to getValue to pick the data row.
	 */
	private int trCount = 0;
	/**
	 * Writer captured at the start of buildHTML; all the private builders print to it, so they
	 * only work inside a buildHTML call.
	 */
	private JspWriter htmlBuffer = null;
	private String[] headerEvents = null;
    
	// for page info
	private int curPage = 1;
	/**
	 * Number of rows on earlier pages, added to the running number in "no" columns.
	 */
	private int curNo = 0;
	private String curPageName = "curPage";
	
	/**
	 * Passed with locale to ResourceHandler to turn the header spec labels into display text.
	 */
	private String resource = null;
	private Locale locale = null;

    /**
     * setCurPage must run first so that curNo is known before rows are numbered. The table width
     * is the sum of the column widths; for example {"50","100","30"} gives 180.
     */
    protected void buildHTML(JspWriter out) throws IOException {
    	htmlBuffer = out;
    	
    	setCurPage();
    	
    	htmlBuffer.print("  <table id=\""+getTableName()+"\"");
		htmlBuffer.print(" width=\""+sumWidth(columnWidths)+"\"");
		htmlBuffer.print(" border=1 cellspacing=\"0\" cellpadding=\"0\"" +
    					" bordercolorlight=\"#666666\"" +
      					" bordercolordark=\"#FFFFFF\">");
		htmlBuffer.print("\n\r");
		
		buildHeader();
		htmlBuffer.flush();
		makeTr();
		
		htmlBuffer.print("  </table>");
		htmlBuffer.print("\n\r");
		htmlBuffer.flush();
    }
    
    /**
     * rowspanYN holds, for each column, how many rows a cell started above still covers. A cell
     * spanning r rows stores r; each later row that sees 2 or more decrements the count and skips
     * the column. Example "A|B|B;A|C|D": row 0 writes A with rowspan 2 and B with colspan 2; row 1
     * skips column 0 (2 becomes 1) and writes C and D.
     */
    private void buildHeader() throws IOException {
    	if(this.getHeaderValues() != null && !this.getHeaderValues().equals("")){

			String[] trHeaders = PosTagUtil.parseParameters(getHeaderValues(), ";");
			// The cell count of the first header row sets the size of the span tracker for all
			// header rows.
			String[] tdHeadersLen = PosTagUtil.parseParameters(trHeaders[0], "|");
			int[] rowspanYN = new int[tdHeadersLen.length];

			int tdCount = 0;
			int colspan = 0;
			int rowspan = 0;
			String[] tdHeaders = null;
			for(int i=0; i<trHeaders.length; i++){
				htmlBuffer.print("    ");
				htmlBuffer.print("<tr");
				
				if(this.getHeaderClasses() != null && !this.getHeaderClasses().equals(""))
					htmlBuffer.print(" class=\""+getHeaderClasses()[i]+"\"");
				if(this.getHeight() != null && !this.getHeight().equals(""))
					htmlBuffer.print(" height=\""+getHeight()+"\"");
					
				htmlBuffer.print(">");
				htmlBuffer.print("\n\r");
				
				// Labels are resolved through the resource and locale and printed without
				// escaping. Row spans compare the raw spec labels, while column spans compare
				// these resolved labels.
				tdHeaders = ResourceHandler.getResourceFromParameters(trHeaders[i], "|", resource, locale);

				tdCount = 0;
				while(tdCount < tdHeaders.length) {
					// A value below 2 means no cell from an upper row covers this column, so a new
					// cell starts here.
					if(rowspanYN[tdCount] < 2){
						htmlBuffer.print("      ");
						htmlBuffer.print("<td align=\"absmiddle\" ");

						colspan = countColspan(tdHeaders, tdCount);
						rowspan = countRowspan(trHeaders, i, tdCount);
						rowspanYN[tdCount] = rowspan;
						// A row span takes priority: a cell that spans rows is written one column
						// wide even if its right neighbours have the same label.
						if(rowspan > 1) {
							htmlBuffer.print(" width=\""+columnWidths[tdCount]+"\"");
							htmlBuffer.print(" rowspan=\""+rowspan+"\"");
							tdCount++;
						} else if(colspan > 1) {
							int width = 0;
							// The widths of the merged columns are added up; for example widths
							// 100 and 80 give colspan 2 and width 180. tdCount ends just past the
							// merged group.
							for(int j=0; j<colspan; j++) {
								width += Integer.parseInt(columnWidths[tdCount]);
								tdCount++;
							}
							htmlBuffer.print(" width=\""+String.valueOf(width)+"\"");
							htmlBuffer.print(" colspan=\""+colspan+"\"");
						} else {
							htmlBuffer.print(" width=\""+columnWidths[tdCount]+"\"");
							tdCount++;
						}
						
						if(headerEvents != null && headerEvents[i] != null && !"".equals(headerEvents[i]))
							htmlBuffer.print(" "+headerEvents[i]);
						
						htmlBuffer.print(">");
						// tdCount has already moved past this cell, so tdCount-1 is the last
						// column it covers, and that column holds the same label.
						htmlBuffer.print(tdHeaders[tdCount-1]);
						htmlBuffer.print("</td>");
						htmlBuffer.print("\n\r");
					} else {
						// Example: a span of 3 stores 3; the next row turns it into 2 and the row
						// after into 1, and the row after that starts a new cell, so the cell
						// covers 3 rows.
						rowspanYN[tdCount]--;
						tdCount++;
					}
				}
				
				htmlBuffer.print("    ");
				htmlBuffer.print("</tr>");
				htmlBuffer.print("\n\r");
			}
		}
    }
    
    private void makeTr() throws IOException {
    	// The local trCount is how many rows to write, while the field is the running row index.
    	// With no rows and no defaultRowCnt, no body rows are written. For paged sets, rows past
    	// infoSize come out empty.
    	int trCount = 0;
    	this.trCount = 0;
    	// page row set 일 경우 default row 만큼 row 를 생성, 아닌 경우 row 가 있으면 row 수만큼,
    	// row 가 없으면 default row 만큼 생성
    	if(isPageSet()) {
    		if(defaultRowCnt != null)
    			trCount = Integer.parseInt(defaultRowCnt);
    	} else {
    		if(infoSize > 0)
    			trCount = infoSize;
    		else if(defaultRowCnt != null)
    			trCount = Integer.parseInt(defaultRowCnt);
    	}
    	
		for(int i=0; i<trCount; i++){
			htmlBuffer.print("    ");
			htmlBuffer.print("<tr");

			if(getTrClasses() != null && getTrClasses().length > 0){
				// Row classes repeat in turn; for example two classes give the pattern 0,1,0,1.
				int num = i%getTrClasses().length;
				htmlBuffer.print(" class=\""+getTrClasses()[num]+"\"");
			}
			
			if(this.getHeight() != null && !this.getHeight().equals(""))
					htmlBuffer.print(" height=\""+getHeight()+"\"");
			htmlBuffer.print(">");
			htmlBuffer.print("\n\r");

			makeTds(i);

			htmlBuffer.print("    ");
			htmlBuffer.print("</tr>");
			htmlBuffer.print("\n\r");

			// The index is incremented only after makeTds, so the cells of row i read data row i.
			this.trCount++;
			htmlBuffer.flush();
		}
    }
    
	/**
	 * @method makeTds 는 Tag 에 설정된 속성값을 토대로
	 * TD 객체를 생성하는 메소드이다.
	 *
	 */ 
	private void makeTds(int index) throws IOException {
		// Display types are parsed again for every row.
		parseTdDisplayType();
		
		// The calendar script is written once, before the cells of the first row, and only when
		// some column is a datebox (code 7).
		if(index == 0) {
			boolean isDateBox = false;
			for(int i=0; i<columnWidths.length; i++){
				if(tempDisplayTypes[i] == 7) {
					isDateBox = true;
				}
			}
			if(isDateBox)
				htmlBuffer.print("<script language=\"JavaScript\" src=\"/js/showCalendar.js\"></script>");
		}
		
		for(int i=0; i<columnWidths.length; i++){
			htmlBuffer.print("      ");

			// A hidden column with zero width writes only its input and no td. A hidden column
			// with a nonzero width is wrapped in a td like the other types.
			if(Integer.parseInt(columnWidths[i]) == 0 && tempDisplayTypes[i] == 6) {
				makeTdValue(i);
			} else {
				htmlBuffer.print("<td");
				
				if(columnNames != null && !"".equals(columnNames[i]))
					htmlBuffer.print(" id="+columnNames[i]);
				
				// The index attribute carries the row position; the datebox image reads it through
				// this.parentElement.index.
				htmlBuffer.print(" index="+index);
				htmlBuffer.print(" width="+columnWidths[i]);
				
				if(tdClasses != null && tdClasses[i] != null && !"".equals(tdClasses[i])) {
					// "left" and "right" become an align attribute; any other value becomes a
					// class.
					if(tdClasses[i].equals("left") || tdClasses[i].equals("right"))
						htmlBuffer.print(" align=\""+tdClasses[i]+"\"");
					else
						htmlBuffer.print(" class=\""+tdClasses[i]+"\"");
				}
				
				// link, textboxbut 타입은 tdEvent 를 td 가 아닌 내부 요소에서 처리
				if(tdEvents != null && tdEvents[i] != null && !"".equals(tdEvents[i]) &&
					tempDisplayTypes[i] != 9 && tempDisplayTypes[i] != 8)
					htmlBuffer.print(" "+tdEvents[i]);
	
				htmlBuffer.print(">");
				
				makeTdValue(i);
				
				htmlBuffer.print("</td>");
			}

			htmlBuffer.print("\n\r");
		}
	}
	
	/**
	 * @method makeTdValue 는 각 TD 의 타입별(TEXT, TEXTBOX, SELECT, RADIO)로
	 * 각각 다르게 TD 에서 그려져야하는 HTML 문을 만들기 위한 메소드이다.
	 * 각상황에 따라서 다른 값으로 바뀔 수 있으므로 여기서 다 처리한다.
	 *
	 */ 
	private void makeTdValue(int index) throws IOException {
		// Codes with no case, such as 10, leave the cell empty. The text, checkno, radio, hidden,
		// datebox and no builders receive trCount as an argument, while the text box, select and
		// link builders read the field.
		switch(tempDisplayTypes[index]){
			case 0:
				htmlBuffer.print(buildTextTd(trCount, index, attributes[index]));
				break;
			case 1:
				htmlBuffer.print(buildCheckNoTd(trCount, columnNames[index]));
				break;
			case 2:
				htmlBuffer.print(buildRadioTd(trCount, columnNames[index]));
				break;
			case 3:
				htmlBuffer.print(buildRTextBoxTd(index, attributes[index]));
				break;
			case 4:
				htmlBuffer.print(buildLTextBoxTd(index, attributes[index]));
				break;
			case 5:
				htmlBuffer.print(buildSelectTd(index, columnNames[index]));
				break;
			case 6:
				htmlBuffer.print(buildHiddenTd(trCount, index, columnNames[index], attributes[index]));
				break;
			case 7:
				htmlBuffer.print(buildDateBoxTd(trCount, index, attributes[index]));
				break;
			case 8:
				htmlBuffer.print(buildTextBoxButTd(index, trCount, attributes[index]));
				break;
			case 9:
				htmlBuffer.print(buildLinkTd(index, trCount, attributes[index]));
				break;
			case 11:
				htmlBuffer.print(buildNoTd(trCount));
				break;
		}
	}
	
	/**
	 * Returns "" when the key is empty or "null" in any case (the default that setAttributes fills
	 * in), when the row index is not below infoSize, when the map has no value, or when the
	 * value's text is "null". Otherwise the value is formatted by the column's displayFormats
	 * entry.
	 */
	private String getValue(int trCount, int index, String key) {
		String value = "";
		
		if("".equals(key) || "null".equals(key.toLowerCase()))
			value = "";
		else {
			if(trCount < infoSize) {
				Map map = infoArrayList[trCount].getAttributes();
				if(map.get(key) != null) {
					if("null".equals(map.get(key).toString().toLowerCase()))
						value = "";
					else {
						if(displayFormats != null && !displayFormats[index].equals("")) {
							// A "#" in the format selects DecimalFormat; for example "#,##0.00"
							// turns "1234.5" into "1,234.50". Text that is not a number is
							// returned as it is.
							if(displayFormats[index].indexOf("#") != -1) {
								try{
									DecimalFormat df =new DecimalFormat(displayFormats[index]);
									double dbvalue=Double.parseDouble(map.get(key).toString());
									value = df.format(dbvalue);
								}catch(NumberFormatException e) {
									value = map.get(key).toString();
								}
							} else {
								// Any of YY, MM, DD, HH or SS in any case, or a lowercase mm,
								// marks the format as a date pattern such as "yyyy-MM-dd".
								if(displayFormats[index].toUpperCase().indexOf("YY") != -1 ||
									 displayFormats[index].toUpperCase().indexOf("MM") != -1 ||
									 displayFormats[index].toUpperCase().indexOf("DD") != -1 ||
									 displayFormats[index].toUpperCase().indexOf("HH") != -1 ||
									 displayFormats[index].indexOf("mm") != -1 ||
									 displayFormats[index].toUpperCase().indexOf("SS") != -1) {
									try{
										Date oraDate = null;
										// Date values are formatted directly; any other value must
										// be the text of epoch milliseconds. If parsing or
										// formatting fails, the raw text is returned.
										if(map.get(key) instanceof Date)
											oraDate = (Date)map.get(key);
										else
											oraDate = new Date(Long.parseLong(map.get(key).toString()));
											
										SimpleDateFormat df = new SimpleDateFormat(displayFormats[index]);
										String outDate =   df.format(oraDate).toString();
										value = outDate;
									} catch(Exception e){
										value = map.get(key).toString();
									}
								} else 
									value = map.get(key).toString();
							}
						} else {
							value = map.get(key).toString();
						}
					}
				} else
					value = "";
			} else
				value = "";
		}
		
		
		return value;
	}
	
	/**
	 * Replaces the five characters special in HTML with their entities; for example a<b becomes
	 * a&lt;b. A null input is returned as null.
	 */
	private String escapeHtml(String text) {
		if(text == null)
			return null;
		StringBuffer escaped = new StringBuffer(text.length() + 16);
		for(int i=0; i<text.length(); i++) {
			char c = text.charAt(i);
			switch(c) {
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	private String buildTextTd(int trCount, int index, String key) {
		String value = escapeHtml(getValue(trCount, index, key));
		
		// The &nbsp; is added after escaping, so the entity reaches the page intact and the cell
		// keeps its height.
		if("".equals(value))
			value = "&nbsp;";

		return value;
	}
	
	private String buildNoTd(int trCount) {
		// One-based row number shifted by earlier pages; for example page 3 with defaultRowCnt
		// "10" gives curNo 20, so the first row shows 21.
		return String.valueOf(curNo+trCount+1);
	}
		
	private String buildRTextBoxTd(int index, String key) {
		return buildTextBoxTd(index, key, "right");
	}
	
	private String buildLTextBoxTd(int index, String key) {
		return buildTextBoxTd(index, key, "left");
	}
	
	private String buildRadioTd(int trCount, String key) {
		// The value is the row index and every row shares the column's name, so the chosen radio
		// identifies one row.
		return buildTextBox("radio", false, 0, 0, "", "", "", "", key, String.valueOf(trCount), "");
	}
	
	private String buildTextBoxTd(int index, String key, String align) {
		String classes = "";
		if(getAttrClasses() != null && !"".equals(getAttrClasses()[index]) && 
			(!getAttrClasses()[index].equals("left") || !getAttrClasses()[index].equals("right")))
			classes = getAttrClasses()[index];

		int textHeight = 0;
		if(this.getHeight() != null && !this.getHeight().equals(""))
			textHeight = Integer.parseInt(this.getHeight())-2;

		// The box is 3 narrower than its column and 2 shorter than the row height; for example
		// width 100 and height 22 give 97 by 20.
		return buildTextBox("text", true, Integer.parseInt(getColumnWidths()[index])-3,
									textHeight, align, "", "", classes, key, getValue(trCount, index, key), "");
	}
	
	private String buildHiddenTd(int trCount, int index, String keyName, String key) {
		// The input is named by the column name, while its value comes from the attribute key.
		String tdValue = getValue(trCount, index, key);
		if("&nbsp;".equals(tdValue))
			tdValue = "";

		return buildTextBox("hidden", false, 0, 0, "", "", "", "", keyName, tdValue, "");
	}
	
	private String buildDateBoxTd(int trCount, int index, String key) {
		// The box is 25 narrower than its column to leave room for the image; a negative result
		// falls back to 20. For example 120 gives 95 and 20 gives 20.
		int columnWidth = Integer.parseInt(getColumnWidths()[index])-25;
		if(columnWidth < 0)
			columnWidth = 20;

		String classes = "";
		if(getAttrClasses() != null && 
			!"".equals(getAttrClasses()[index]) && 
			(!getAttrClasses()[index].equals("left") || 
			!getAttrClasses()[index].equals("right")))
			classes = getAttrClasses()[index];

		int textHeight = 0;
		if(this.getHeight() != null && !this.getHeight().equals(""))
			textHeight = Integer.parseInt(this.getHeight())-2;

		String tdValue = buildTextBox("text", true, columnWidth, textHeight, 
												"", "", "", classes, key, getValue(trCount, index, key), "");
		
		String strDisplayFormats = "";
		if(displayFormats != null && !displayFormats[index].equals(""))
			strDisplayFormats = displayFormats[index];

		// The image calls jspCalendar with the row index from the enclosing td, the key and the
		// column's display format.
		tdValue = tdValue+"&nbsp;"+buildImg("/img/m000010img.gif", "cursor:hand", 0, 
				"onClick=\"javascript:jspCalendar(this.parentElement.index,"+key+",'"+strDisplayFormats+"','false')\"")+""+"&nbsp;";
		
		return tdValue;
	}
	
	/**
	 * The style and event are left out when empty, and the border only appears when it is
	 * positive.
	 */
	private String buildImg(String src, String style, int border, String event) {
		StringBuffer imgValue = new StringBuffer(1024);
		imgValue.append("<img src=\""+src+"\"");

		if(!"".equals(style))
			imgValue.append(" style=\""+style+"\"");
		if(border > 0)
			imgValue.append(" border=\""+border+"\"");
		if(!"".equals(event))
			imgValue.append(" "+event);

		imgValue.append(">");

		return imgValue.toString();
	}
	
	private String buildTextBoxButTd(int index, int trCount, String key) {
		// The box is 20 narrower than its column; a negative result falls back to 20. For example
		// 100 gives 80.
		int columnWidth = Integer.parseInt(getColumnWidths()[index])-20;
		if(columnWidth < 0)
			columnWidth = 20;

		// TextBox
		String classes = "";
		if(getAttrClasses() != null && 
			!"".equals(getAttrClasses()[index]) && 
			(!getAttrClasses()[index].equals("left") || !getAttrClasses()[index].equals("right")))
			classes = getAttrClasses()[index];

		int textHeight = 0;
		if(this.getHeight() != null && !this.getHeight().equals(""))
			textHeight = Integer.parseInt(this.getHeight())-2;

		String tdValue = buildTextBox("text", true, columnWidth, textHeight, 
																			 "", "", "", classes, key, 
																			 getValue(trCount, index, key), "");
		// ImgButton
		tdValue += buildImgButtonTd(index, trCount, key);
		
		return tdValue;
	}
	
	private String buildImgButtonTd(int index, int trCount, String key) {
		return buildTextBox("image", false, 0, 0, "", "absmiddle", "/img/m000013img.gif", "", key, "", tdEvents[index]);
	}
	
	private String buildCheckNoTd(int trCount, String key) {
		// The checkbox value is the row index, so the checked boxes identify their rows.
		return buildTextBox("checkbox", false, 0, 0, "", "", "", "", key, String.valueOf(trCount), "");
	}
	
	/**
	 * Shared builder for every input element: styleYN decides whether a style attribute is
	 * written, width and height only appear when positive, and only the value is escaped.
	 */
	private String buildTextBox(String type, boolean styleYN, int width, int height, 
			String textAlign, String align, String src, String classes, String name, String value, String event) {
		StringBuffer tdValue = new StringBuffer(1024);
		tdValue.append("<input type=\""+type+"\"");
		if(styleYN) {
			tdValue.append(" style=\"");
			if(width > 0)
				tdValue.append("width:"+width+";");
			if(height > 0)
				tdValue.append("height:"+height+";");
			if(!"".equals(textAlign))
				tdValue.append("text-align:"+textAlign+";");
			tdValue.append("\"");
		}
		if(!"".equals(align))
			tdValue.append(" align=\""+align+"\"");
		if(!"".equals(src))
			tdValue.append(" src=\""+src+"\"");
		if(!"".equals(classes))
			tdValue.append(" class=\""+classes+"\"");
		tdValue.append(" name=\""+name+"\"");
		tdValue.append(" value=\""+escapeHtml(value)+"\"");		
		if(!"".equals(event))
			tdValue.append(" "+event);
		tdValue.append(">");
		return tdValue.toString();
	}
	
	private String buildLink(String linkEvent, String value) {
		// A null or empty value becomes &nbsp; so the anchor still has visible content; linkEvent
		// becomes the href.
		if(value == null)
			value = "&nbsp;";
		else if("".equals(value))
			value = "&nbsp;";

		String tdValue =  "<a href=\""+linkEvent+"\">"+value+"</a>";
		
		return tdValue;
	}

	private String buildLinkTd(int index, int trCount, String key) {
		// The value is escaped before it reaches buildLink; an empty value stays empty and becomes
		// &nbsp; there.
		String tdValue = buildLink(tdEvents[index], escapeHtml(getValue(trCount, index, key)));
		
		return tdValue;
	}
	
	/**
	 * Options come from a list found in info under the column's selectInfoNames entry. The row's
	 * data is not read, so every row gets the same options.
	 */
	private String buildSelectTd(int index, String key) {
		List selectInfoList = null;
		if(info.getInfoObject(getSelectInfoNames()[index]) != null)
			selectInfoList = (List)info.getInfoObject(getSelectInfoNames()[index]);
			
		int textHeight = 0;
		if(this.getHeight() != null && !this.getHeight().equals(""))
			textHeight = Integer.parseInt(this.getHeight())-2;

		String tdValue = "<select name=\""+key+"\" style=width:"+(Integer.parseInt(getColumnWidths()[index])-3);
		if(textHeight > 0)
			tdValue += ";height:"+textHeight;

		// "left" or "right" is added inside the style value, before the tag is closed; any other
		// value becomes a class attribute.
		if(getAttrClasses() != null && !"".equals(getAttrClasses()[index])) {
			if(getAttrClasses()[index].equals("left") || getAttrClasses()[index].equals("right"))
				tdValue += ";text-align:"+getAttrClasses()[index];
			else
				tdValue += " class=\""+getAttrClasses()[index]+"\"";
		}
		
		tdValue += ">";
		
		if(selectInfoList != null) {
			for(int i=0; i<selectInfoList.size(); i++){
				// Each list element must be a String array of at least two entries: the value
				// first, then the label.
				String[] tempStr = (String[]) selectInfoList.get(i);
				tdValue += "<option value='"+escapeHtml(tempStr[0])+"'>"+escapeHtml(tempStr[1])+"</option>";
			}
		}
		tdValue += "</select>";
		return tdValue;
	}
	
	/**
	 * @method parseTdDisplayType 은 inputTag 로 넘어오는 parameters 중 TD 의 타입관련 설정
	 * 을 String 에서 int 로 바꾸어주는 메소드이다.
	 *
	 */ 
	private void parseTdDisplayType(){
		// Names match in any case. Unknown names, including the "null" default from
		// setDisplayTypes, fall back to 0 (text). The array follows displayTypes, while the cell
		// loops follow columnWidths.
		tempDisplayTypes = new int[displayTypes.length];
		for(int i=0; i<displayTypes.length; i++) {
			if("text".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 0;
			else if("radio".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 2;
			else if("rtextbox".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 3;
			else if("ltextbox".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 4;
			else if("select".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 5;
			else if("hidden".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 6;
			else if("datebox".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 7;
			else if("textboxbut".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 8;
			else if("link".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 9;
			else if("button".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 10;
			else if("no".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 11;
			else if("checkno".equals(displayTypes[i].toLowerCase()))
				tempDisplayTypes[i] = 1;
			else
				tempDisplayTypes[i] = 0;
		}
	}

	//----------------------------------------------------------------------
	//
	// count the value is merged or not. 
	//
	//----------------------------------------------------------------------
	private int countColspan(String[] tdHeaders, int startVal){
		// Counts equal labels in a row starting at startVal; for example ["A","B","B","C"] from
		// index 1 gives 2.
		int colspan = 1;
		for(int j=startVal; j<tdHeaders.length-1; j++) {
			if(tdHeaders[j].equals(tdHeaders[j+1])) {
				colspan++;
			} else
				break;
		}
		return colspan;
	}
	
	/**
	 * Compares the column's raw label down the rows and stops at the first difference; for example
	 * "A|B;A|C;D|E" for column 0 from row 0 gives 2.
	 */
	private int countRowspan(String[] trHeaders, int trVal, int tdVal){
		int rowspan = 1;
		for(int j=trVal; j<trHeaders.length-1; j++) {
			String[] tdHeaders1 = PosTagUtil.parseParameters(trHeaders[j], "|");
			String[] tdHeaders2 = PosTagUtil.parseParameters(trHeaders[j+1], "|");
			if(tdHeaders1[tdVal].equals(tdHeaders2[tdVal]))
				rowspan++;
			else
				break;
		}
		return rowspan;
	}
	
	/**
	 * Each width must parse as an int, otherwise Integer.parseInt throws NumberFormatException.
	 */
	private String sumWidth(String[] columnWidths) {
		int width = 0;
		for(int i=0; i<columnWidths.length; i++)
			width += Integer.parseInt(columnWidths[i]);
			
		return String.valueOf(width);
	}

    //========================================================================
    //
    // Properties(Attribute) setting method, be called by Container
    //
    //========================================================================
	public void setTableName(String tableName){
		this.tableName = tableName;
	}
	
	public String getTableName(){
		return this.tableName;
	}

	public void setInfoName(String infoName){
		this.infoName = infoName;
		
		// The row set is looked up at once, so info must already hold it when this attribute is
		// set. When it is missing, the cache is cleared and the table writes defaultRowCnt empty
		// rows.
		if(info.getInfoObject(infoName) != null) {
			infoList = (PosRowSet)info.getInfoObject(infoName);
			infoArrayList = infoList.getAllRow();
			infoSize = infoList.count();
		} else {
			infoList = null;
			infoArrayList = null;
			infoSize = 0;
		}
	}
	
	public String getInfoName(){
		return infoName;
	}
	
	public void setColumnNames(String[] columnNames){
		if(columnNames != null) {
			this.columnNames = columnNames;
		} else {
			// A null value becomes one empty name per column, which needs columnWidths to be set
			// first.
			this.columnNames = new String[columnWidths.length];
			for(int i=0; i<columnWidths.length; i++)
				this.columnNames[i] = "";
		}
	}
	
	public String[] getColumnNames(){
		return columnNames;
	}
	
	public void setColumnWidths(String[] columnWidths){
		this.columnWidths = columnWidths;
	}
	
	public String[] getColumnWidths(){
		return columnWidths;
	}

	public void setHeaderValues(String headerValues){
		this.headerValues = headerValues;
	}
	
	public String getHeaderValues(){
		return headerValues;
	}
	
	public void setDisplayTypes(String[] displayTypes){
		if(displayTypes != null && displayTypes.length > 0) {
			this.displayTypes = displayTypes;
		} else {
			// An empty or missing value becomes "null" for each column, which parseTdDisplayType
			// maps to text.
			this.displayTypes = new String[columnWidths.length];
			for(int i=0; i<columnWidths.length; i++)
				this.displayTypes[i] = "null";
		}
	}
	
	public String[] getDisplayTypes(){
		return displayTypes;
	}
	
	public void setDisplayFormats(String[] displayFormats){
		this.displayFormats = displayFormats;
	}
	
	public String[] getDisplayFormats(){
		return displayFormats;
	}
	
	public void setAttributes(String[] attributes) {
		if(attributes != null && attributes.length > 0) {
			this.attributes = attributes;
		} else {
			// The "null" keys make getValue return "", so the cells come out blank.
			this.attributes = new String[columnWidths.length];
			for(int i=0; i<columnWidths.length; i++)
				this.attributes[i] = "null";
		}
	}
	
	public String[] getAttributes() {
		return attributes;
	}
	
	public void setTdEvents(String[] tdEvents) {
		if(tdEvents != null) {
			this.tdEvents = tdEvents;
		} else {
			// An empty string means no event, since makeTds skips empty entries.
			this.tdEvents = new String[columnWidths.length];
			for(int i=0; i<columnWidths.length; i++)
				this.tdEvents[i] = "";
		}
	}
	
	public String[] getTdEvents() {
		return tdEvents;
	}

	public void setSelectInfoNames(String[] selectInfoNames) {
		this.selectInfoNames = selectInfoNames;
	}
	
	public String[] getSelectInfoNames(){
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
		return this.tdClasses;
	}

	public void setTdClasses(String[] tdClasses) {
		this.tdClasses = tdClasses;
	}

	public String getHeight(){
		return height;
	}
	
	public void setHeight(String height) {
		this.height = height;
	}

	public String[] getAttrClasses() {
		return this.attrClasses;
	}
	
	public void setAttrClasses(String[] attrClasses) {
		this.attrClasses = attrClasses;
	}

	public String[] getHeaderEvents() {
		return this.headerEvents;
	}
	
	public void setHeaderEvents(String[] headerEvents) {
		if(headerEvents != null) {
			this.headerEvents = headerEvents;
		} else {
			// An empty string means no event for that header row; the array is sized by column but
			// indexed by header row.
			this.headerEvents = new String[columnWidths.length];
			for(int i=0; i<columnWidths.length; i++)
				this.headerEvents[i] = "";
		}
	}	
	
	private boolean isPageSet(){
		boolean ispage = false;

		// The row set is treated as a PosPageSet; a page size above zero marks it as paged, and
		// makeTr then writes defaultRowCnt rows.
		if(infoList != null && ((PosPageSet)infoList).getPageSize() > 0)
			ispage = true;
		
		return ispage;
	}
	
	private void setCurPage() {
		// Both values are reset on each render. For page 2 or later, curNo is (page-1) times
		// defaultRowCnt; for example page 2 with "15" gives 15.
		curPage = 1;
		curNo = 0;
		// for page row set
		if(infoList != null) {
			PosPageSet pageRowSet = (PosPageSet)infoList;
			int curPageInRowSet = pageRowSet.getCurrentPage();
			if(curPageInRowSet > 1) {
				curPage = curPageInRowSet;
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
	
	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getResource() {
		return resource;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return this.locale;
	}
}
