/*
 * Builds the HTML for a numbered page-navigation bar, plus the script that resubmits the form for
 * a chosen page. A caller sets the sizes and the current page, calls calculateTotalPageNum, then
 * calls buildHTML. buildHTML writes first, prev, page-number, next and last links in blocks of
 * ten. It also writes hidden inputs and a showPageSetSubmit function that every link calls. Values
 * that go into HTML attributes or JavaScript literals pass through escapeHtml or escapeJavaScript.
 */
package com.zentalin.glue.ui.tags;

/**
 * 화면상에 PageSet 을 구성해주기 위한 Class.<br>
 *
 */
public class ShowPageSet {
    /**
     * Written unescaped into the generated script as a JavaScript expression for the form object,
     * such as document.forms[0].
     */
    private String formName;
    private String infoName;
    private String[] paramNames;
    private String[] paramValues;
    private String options;
    private int curPageNum;
    /**
     * Name of the request parameter that carries the page number; it names the hidden input, is
     * the second argument of every showPageSetSubmit call, and is the parameter the script appends
     * to the action.
     */
    private String curPageName;
    private int totalSize;
    private int pageSize;
    /**
     * Derived from totalSize and pageSize only when calculateTotalPageNum runs; otherwise it keeps
     * what setTotalPageNum stored, zero by default.
     */
    private int totalPageNum;
   
    /**
     * PageSet의 Html Source 반환.
     */
    protected String buildHTML() {
        // calculateTotalPageNum must run before this, because every link decision below reads
        // totalPageNum.
        StringBuffer htmlBuffer = new StringBuffer(1024);
       
        htmlBuffer.append("<center>");
       
        htmlBuffer.append("  <table>\r\n");
        htmlBuffer.append("    <tr>\r\n");
        htmlBuffer.append("      <td>\r\n");
        htmlBuffer.append("<font style=\"font-family:Gulim;\">\r\n");
        htmlBuffer.append("        "+makeSymbol("◀")+"\r\n");
        htmlBuffer.append("        "+makeSymbol("[Prev]")+"\r\n");
       
        int pageNum = calculatePageNum();
        // First number of the block of ten holding the current page: curPageNum 23 gives
        // 22/10*10+1 = 21, and curPageNum 0 gives 1 because integer division truncates -1/10 to 0.
        int startPageNum = (curPageNum-1)/10*10+1;
       
        for (int i=0; i<pageNum; i++) {
            int num = startPageNum+i;
            String symbol = "["+String.valueOf(num)+"]";
           
            htmlBuffer.append("        "+makeNum(num, symbol)+"\r\n");
        }
       
        htmlBuffer.append("        "+makeSymbol("[Next]")+"\r\n");
        htmlBuffer.append("        "+makeSymbol("▶")+"\r\n");
       
        htmlBuffer.append("      </td>\r\n");
        htmlBuffer.append("    </tr>\r\n");
        htmlBuffer.append("  </table>\r\n");
       
        htmlBuffer.append("  <input type=\"hidden\" name=\"isPageSet\" value=\"true\" />\r\n");
        htmlBuffer.append("  <input type=\"hidden\" name=\""+escapeHtml(curPageName)+"\" value=\""+ curPageNum + "\"  />"+"\r\n");
        htmlBuffer.append("</center>\r\n");
        String param = "";
        // paramValues must be non-null and at least as long as paramNames, or the indexing throws;
        // the values are JavaScript-escaped because the joined string lands inside a double-quoted
        // literal in the script.
        if (paramNames != null) {
            for (int i=0; i<paramNames.length; i++) {
               param = param + "&"+escapeJavaScript(paramNames[i])+"="+escapeJavaScript(paramValues[i]);
            }
        }
       
        htmlBuffer.append(addJavaScript(param));
       
        return htmlBuffer.toString();
    }
   
    /**
     * 해당 PageSet 에서 click 시 발생할 이벤트를 처리해줄 JavaScript 함수 추가.
     */
    private String addJavaScript(String param) {
        StringBuffer htmlBuffer = new StringBuffer(1024);
       
        htmlBuffer.append("<script language=\"JavaScript\">\r\n");
        htmlBuffer.append("<!--\r\n");
        htmlBuffer.append("  function showPageSetSubmit(curPage,curPageName)\r\n");
        htmlBuffer.append("  {\r\n");
        htmlBuffer.append("    var tmpAction = "+formName+".action;"+"\r\n");
        htmlBuffer.append("    var isQuestionMarkExist = false;\r\n");
        // The generated script uses '?' or '&' as the separator, depending on whether the action
        // already has one, then adds the page, pageEvent=1, curPageName and the extra pairs before
        // submitting.
        htmlBuffer.append("    for (var i=0; i<tmpAction.length; i++)\r\n");
        htmlBuffer.append("    {\r\n");
        htmlBuffer.append("      if (tmpAction.charAt(i)=='?')\r\n");
        htmlBuffer.append("      {\r\n");
        htmlBuffer.append("        isQuestionMarkExist = true;\r\n");
        htmlBuffer.append("      }\r\n");
        htmlBuffer.append("    }\r\n");
        htmlBuffer.append("    if (isQuestionMarkExist)\r\n");
        htmlBuffer.append("    {\r\n");
        htmlBuffer.append("      tmpAction += \"&\"+curPageName+\"=\" + curPage+\"&pageEvent=1&curPageName=\"+curPageName;\r\n");
        htmlBuffer.append("    } else\r\n");
        htmlBuffer.append("    {\r\n");
        htmlBuffer.append("      tmpAction += \"?\"+curPageName+\"=\" + curPage+\"&pageEvent=1&curPageName=\"+curPageName;\r\n");
        htmlBuffer.append("    }\r\n");
        htmlBuffer.append("    "+formName+".action = tmpAction + \""+param+"\";"+"\r\n");
        htmlBuffer.append("    "+formName+".submit();"+"\r\n");
        htmlBuffer.append("  }\r\n");
        htmlBuffer.append("-->\r\n");
        htmlBuffer.append("</script>\r\n");
       
        return htmlBuffer.toString();
    }
   
    /**
     * 화면상에 구성될 Line의 페이지 갯수 계산.
     */
    private int calculatePageNum() {
        int pageNum = 0;
        // Example with 23 pages: lastPageNum is 3; on page 5 diff is 18, so a full block of 10
        // shows, while on page 22 diff is 1, so only 21 to 23 show. Fewer than 10 pages show
        // totalPageNum numbers, and zero pages still show one.
        int lastPageNum = totalPageNum%10;
        int diff = totalPageNum-curPageNum;
       
        if (diff>=lastPageNum && totalPageNum>=10) {
            pageNum = 10;
        } else if (lastPageNum<1) {
            pageNum = 1;
        } else {
            pageNum = lastPageNum;
        }
       
        return pageNum;
    }
   
    /**
     * 특수문자에 대한 링크처리.
     * 처음, 끝, Prev, Next
     */
    private String makeSymbol(String symbol) {
        StringBuffer htmlBuffer = new StringBuffer(1024);
       
        int index = 1;
        if ("◀".equals(symbol)) {
            // Linked only when there is more than one page and the current page is past page 1.
            if (totalPageNum>1 && curPageNum>1) {
                htmlBuffer.append(makeHref(index, symbol));
            } else {
                htmlBuffer.append(symbol);
            }
        } else if ("▶".equals(symbol)) {
            // Suppressed on the last page and when there is exactly one page.
            if (curPageNum!=totalPageNum && totalPageNum!=1) {
                htmlBuffer.append(makeHref(totalPageNum, symbol));
            } else {
                htmlBuffer.append(symbol);
            }
        } else if ("[Prev]".equals(symbol)) {
            if (curPageNum>10) {
                // Targets the first page of the previous block: curPageNum 23 gives
                // ((22/10)-1)*10+1 = 11.
                index = (((curPageNum-1)/10)-1)*10+1;
                htmlBuffer.append(makeHref(index, symbol));
            } else {
                htmlBuffer.append(symbol);
            }
        } else if ("[Next]".equals(symbol)) {
            // Linked only when the last page lies in a later block: 23 pages on page 5 compares
            // blocks 2 and 0 and links to (0+1)*10+1 = 11.
            if (totalPageNum>10 && (totalPageNum-1)/10-(curPageNum-1)/10>0) {
                index = ((curPageNum-1)/10+1)*10+1;
                htmlBuffer.append(makeHref(index, symbol));
            } else {
                htmlBuffer.append(symbol);
            }
        }
       
        return htmlBuffer.toString();
    }
   
    /**
     * Page Number 값이 body에 넘어갈 수 있도록 링크처리.
     * 현재 페이지 번호는 Bold처리
     */
    private String makeNum(int index, String symbol) {
        StringBuffer htmlBuffer = new StringBuffer(1024);
       
        // The current page is bold and unlinked; a curPageNum of 0 makes every number bold.
        if (index!=curPageNum && curPageNum != 0) {
            htmlBuffer.append(makeHref(index, symbol));
        } else {
            htmlBuffer.append("<b>"+symbol+"</b>");
        }

        return htmlBuffer.toString();
    }
   
    /**
     * 링크 처리하기위한 메소드.
     * javascript 호출은 request 의 페이지 처리를 위한 함수 사용.
     */
    private String makeHref(int index, String symbol) {
        StringBuffer htmlBuffer = new StringBuffer(1024);
       
        // curPageName is escaped because it sits inside a single-quoted JavaScript literal within
        // the href attribute.
        htmlBuffer.append("<a href=\"javascript:showPageSetSubmit("+index+",'"+escapeJavaScript(curPageName)+"')\"");
        htmlBuffer.append(">");
        htmlBuffer.append(symbol);
        htmlBuffer.append("</a>");
       
        return htmlBuffer.toString();
    }
   
    /**
     * JavaScript 문자열 리터럴 안에 들어갈 값의 특수문자 변환.
     */
    private static String escapeJavaScript(String value) {
        // String.valueOf turns null into the text null instead of throwing.
        String str = String.valueOf(value);
        StringBuffer sb = new StringBuffer(str.length() + 16);
        for (int i=0; i<str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c == '%'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p=hex.length(); p<4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
   
    /**
     * HTML 속성값에 들어갈 값의 특수문자 변환.
     */
    private static String escapeHtml(String value) {
        // Null becomes the text null; the five characters that end or break a quoted attribute
        // value become entity references.
        String str = String.valueOf(value);
        StringBuffer sb = new StringBuffer(str.length() + 16);
        for (int i=0; i<str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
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
   
    /**
     * 총 페이지 개수 계산.
     */
    protected void calculateTotalPageNum() {
        // Ceiling division: totalSize 95 with pageSize 10 gives 9 plus 1 for the remainder, so 10
        // pages. totalSize 0 gives 0 pages, and a pageSize of 0 throws ArithmeticException.
        totalPageNum = totalSize/pageSize;
       
        if (totalSize%pageSize>0) {
            totalPageNum++;
        }
    }
   
    /**
     * Form Name 반환.
     */
    public String getFormName() {
        return formName;
    }
   
    /**
     * Form Name 셋팅.
     */
    public void setFormName(String formName) {
        this.formName = formName;
    }
   
    /**
     * Information Name 반환.
     */
    public String getInfoName() {
        return infoName;
    }
   
    /**
     * Information 명 셋팅.
     */
    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }
   
    /**
     * Parameter Name 반환.
     */
    public String[] getParamNames() {
        return paramNames;
    }
   
    /**
     * Parameter Name 셋팅.
     */
    public void setParamNames(String[] paramNames) {
        this.paramNames = paramNames;
    }
   
    /**
     * Parameter Value 반환.
     */
    public String[] getParamValues() {
        return paramValues;
    }
   
    /**
     * Parameter Value 셋팅.
     */
    public void setParamValues(String[] paramValues) {
        this.paramValues = paramValues;
    }
   
    /**
     * Page Option String 반환.
     */
    public String getOptions() {
        return options;
    }
   
    /**
     * Page Option String 셋팅.
     */
    public void setOptions(String options) {
        this.options = options;
    }
   
    /**
     * 현재 Page Number 반환.
     */
    public int getCurPageNum() {
        return curPageNum;
    }
   
    /**
     * 현재 Page Number 셋팅.
     */
    public void setCurPageNum(int curPage) {
        this.curPageNum = curPage;
    }
   
    /**
     * 총 게시물 개수 반환.
     */
    public int getTotalSize() {
        return totalSize;
    }
   
    /**
     * 총 게시물 개수 셋팅.
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
   
    /**
     * Page단위 게시물 개수 반환.
     */
    public int getPageSize() {
        return pageSize;
    }
   
    /**
     * Page단위 게시물 개수 셋팅.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
   
    /**
     * 총 Page 개수 반환.
     */
    public int getTotalPageNum() {
        return totalPageNum;
    }
   
    /**
     * 총 Page 개수 셋팅.
     */
    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }
   
    /**
     * 현재 Page명 셋팅.
     */
    public void setCurPageName(String curPageName) {
        this.curPageName = curPageName;
    }
   
    /**
     * 현재 Page명 반환.
     */
    public String getCurPageName() {
        return curPageName;
    }
   
   
}
