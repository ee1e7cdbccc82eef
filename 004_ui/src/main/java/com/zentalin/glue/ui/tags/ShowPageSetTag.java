package com.zentalin.glue.ui.tags;

import com.zentalin.glue.dao.vo.PosPageSet;
import com.zentalin.glue.ui.tags.util.PosTagUtil;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 현재 화면의 Body영역과 Popup영역에 PageSet을 구성해주는Tag.
 * PageSet의 속성을 설정해주고, Application의 infoName에 해당하는 ResultSet을 가져와
 * 표시해준다.
 * 목록은 10개 단위로 표시하고 10개 이후 부터는 Prev나 Next 로 표시.
 *
 */
public class ShowPageSetTag extends TagSupport {
    private String formName;
    private String infoName;
    private String paramNames;
    private String paramValues;
    private String options;
    private String curPageName = "curPage" ;
   
    private String totalSize;
    private String pageSize;
    private GetInfoBean infoBean = new GetInfoBean();

    /**
     * 시작 태그를 출력해주는 메소드.
     */
    public int doStartTag() throws JspException {
        try {
            JspWriter out = pageContext.getOut();
           
            // Logic을 적용하기 위해 GetInfoBean에 set 해줌.
            if (pageContext.getRequest() != null) {
                infoBean.setRequest(pageContext.getRequest());
            }
           
            out.print(makePageSet());
        } catch (IOException ioe) {
              // The wrapped IOException message names another tag class; the text alone does not
              // identify this tag.
              throw new JspException("ShowUtilityButtonsTag: JspWriter Exception : "+ioe);
        }
        return SKIP_BODY;
    }
   
    /**
     * PageSet을 구성.
     */
    public String makePageSet() {
        ShowPageSet pageSet = new ShowPageSet();
       
        // 아래 항목들은 넘어온 Tag Parameter로 설정.
        if (formName == null) {
            // With no form name given, the script submits the first form on the page.
            formName = "document.forms[0]";
        }
        pageSet.setFormName(formName);
        pageSet.setInfoName(infoName);
        // Names and values are split on "|" and matched by position.
        pageSet.setParamNames(PosTagUtil.parseParameters(paramNames, "|"));
        pageSet.setParamValues(PosTagUtil.parseParameters(paramValues, "|"));
        pageSet.setOptions(options);
        pageSet.setCurPageName(getCurPageName());
       
        PosPageSet pageSetCount = (PosPageSet)infoBean.getInfoObject(infoName);
        if(pageSetCount != null ){
            pageSet.setPageSize(pageSetCount.getPageSize());
            pageSet.setTotalSize(pageSetCount.getTotalRowCount());
            pageSet.setCurPageNum(pageSetCount.getCurrentPage());
        }else{
           
            // Page Size 가 없으면 10개씩 나눠서 보여줌.
            if(getPageSize() == null){
                // Never reached, because getPageSize never returns null; with no pageSize set the
                // fallback is "1".
                pageSet.setPageSize(10);
            }else{
                // Throws NumberFormatException if the info value found by getPageSize is not
                // numeric.
                pageSet.setPageSize(Integer.parseInt(getPageSize()));
            }           
            // Reports a total of 1 so there is exactly one page.
            pageSet.setTotalSize(1);
        }
      
        pageSet.calculateTotalPageNum();
       
        String strHTML = pageSet.buildHTML();
       
        return strHTML;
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
     * Request에 담겨있는 Information Name 반환.
     */
    public String getInfoName() {
        return infoName;
    }
   
    /**
     * Information Name 셋팅.
     */
    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }
       
    /**
     * 추가적으로 Parameter 입력받길 원할 때 사용.
     */
    public String getParamNames() {
        return paramNames;
    }
   
    /**
     * 추가 Parameter Name 셋팅.
     */
    public void setParamNames(String paramNames) {
        this.paramNames = paramNames;
    }
   
    /**
     * 추가 Parameter Value 반환.
     */
    public String getParamValues() {
        return paramValues;
    }
   
    /**
     * 추가 Parameter Value 셋팅.
     */
    public void setParamValues(String paramValues) {
        this.paramValues = paramValues;
    }
   
    /**
     * 옵션 반환.
     */
    public String getOptions() {
        return options;
    }
   
    /**
     * 옵션 셋팅.
     */
    public void setOptions(String options) {
        this.options = options;
    }

  /**
     * 현재 페이지 번호를 담는 Parameter Name 반환
     */
    public String getCurPageName() {
      return curPageName;
  }
 
  /**
   * 현재 페이지 번호를 담는 Parameter Name 설정
   *
   */
  public void setCurPageName(String curPage) {
      this.curPageName = curPage;
  }
 
    /**
     * Page Size 반환.
     * 숫자가 아니면 같은 이름의 Information 값을 사용.
     */
    public String  getPageSize() {
        String pageSize = "1";
       
        if (this.pageSize!=null) {
            try {
                int iPageSize = Integer.parseInt(this.pageSize);
                pageSize = String.valueOf(iPageSize);
            } catch (NumberFormatException ne) {
                if (infoBean.getInfoObject(this.pageSize)!=null && !"".equals(infoBean.getInfoObject(this.pageSize))) {
                   
                    Object obj = infoBean.getInfoObject(this.pageSize);
                    if(infoBean.getInfoObject(this.pageSize) instanceof String[]) {
                        String[] str = (String[])obj;
                        pageSize = str[0];
                    }else if(infoBean.getInfoObject(this.pageSize) instanceof String) {
                        pageSize = (String)infoBean.getInfoObject(this.pageSize);
                    }
                }
            }
        }
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
