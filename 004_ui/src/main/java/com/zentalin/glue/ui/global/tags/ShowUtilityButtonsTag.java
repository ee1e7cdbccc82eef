package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.ui.tags.HTMLConstants;
import com.zentalin.glue.ui.tags.util.PosTagUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * <b>Description : </b> This tag generates HTML buttons for buttonList data.<br>
 * <b>Usage : </b><br>
 * <pre>
 *             &lt;ui:showUtilityButtons names="btnlist" imgs="'btnlist.imgs'" widths="100" heights="25" onClick="fnonClick('BasicInfo', this.name);" /&gt;
 * </pre>
 */
public class ShowUtilityButtonsTag extends SupportGlobalTag {

  /** <code> names </code> parameter of this tag */
  private String names;

  /** <code> imgs </code> parameter of this tag */
  private String imgs;

  /** <code> widths </code> parameter of this tag */
  private String widths;

  /** <code> heights </code> parameter of this tag */
  private String heights;

  /** <code> onClick </code> parameter of this tag */
  private String onClick;

  /**
   * Return the <code> names </code> of this tag
   * @return names the <code> names </code> of this tag
   */
  public String getNames() {
    return names;
  }

  /**
   * Sets  the <code> names </code> parameter of this tag
   * @param names the <code> names </code> parameter of this tag
   */
  public void setNames(String names) {
    this.names = names;
  }

  /**
   * Return the <code> imgs </code> of this tag
   * @return imgs the <code> imgs </code> of this tag
   */
  public String getImgs() {
    return imgs;
  }

  /**
   * Sets  the <code> imgs </code> parameter of this tag
   * @param imgs the <code> imgs </code> parameter of this tag
   */
  public void setImgs(String imgs) {
    this.imgs = imgs;
  }

  /**
   * Return the <code> widths </code> of this tag
   * @return widths the <code> widths </code> of this tag
   */
  public String getWidths() {
    return widths;
  }

  /**
   * Sets  the <code> widths </code> parameter of this tag
   * @param widths the <code> widths </code> parameter of this tag
   */
  public void setWidths(String widths) {
    this.widths = widths;
  }

  /**
   * Return the <code> heights </code> of this tag
   * @return heights the <code> heights </code> of this tag
   */
  public String getHeights() {
    return heights;
  }

  /**
   * Sets  the <code> heights </code> parameter of this tag
   * @param heights the <code> heights </code> parameter of this tag
   */
  public void setHeights(String heights) {
    this.heights = heights;
  }

  /**
   * Return the <code> onClick </code> of this tag
   * @return onClick the <code> onClick </code> of this tag
   */
  public String getOnClick() {
    return onClick;
  }

  /**
   * Sets  the <code> onClick </code> parameter of this tag
   * @param onClick the <code> onClick </code> parameter of this tag
   */
  public void setOnClick(String onClick) {
    this.onClick = onClick;
  }

  /**
   * The start of the tag. Overrided from <code> SupportGlobalTag </code>
   * @throws JspException
   * @return int
   */
  public int doStartTag() throws JspException {
    try {
      // Runs before buildHTML, which resolves the image and onClick values through
      // getResourceName() and getLocale().
      JspWriter out = pageContext.getOut();
      setResourceData();

      out.print(buildHTML());
    } catch (Throwable ioe) {
      // Any failure, including runtime errors from buildHTML, is logged and rethrown as a
      // JspException with the cause attached.
      logger.logFatal("ShowUtilityButtonsTag: JspWriter Exception : " , ioe);
      throw new JspException("ShowUtilityButtonsTag: JspWriter Exception : " + ioe, ioe);
    }
    // Any body of this tag is never evaluated.
    return SKIP_BODY;
  }

  /**
   * This method create HTML elements and generates with tag's parameters.
   */
  public String buildHTML() {
    StringBuffer htmlBuffer = new StringBuffer(1024);

    // The names list decides how many buttons are drawn. The other lists are matched to it by
    // index. With names="a|b|c" and widths="100", three inputs are written and only the first gets
    // a width attribute.
    String[] arrayNames = PosTagUtil.parseParameters(names,HTMLConstants.PARAM_SEPERATORS);
    // Only imgs and onClick go through the resource lookup for the current locale. Names, widths
    // and heights are written exactly as given.
    String[] arrayImgs = ResourceHandler.getResourceFromParameters(imgs, HTMLConstants.PARAM_SEPERATORS, getResourceName(), getLocale());
    String[] arrayWidths = PosTagUtil.parseParameters(widths,HTMLConstants.PARAM_SEPERATORS);
    String[] arrayHeights = PosTagUtil.parseParameters(heights,HTMLConstants.PARAM_SEPERATORS);
    String[] arrayOnClick = ResourceHandler.getResourceFromParameters(onClick, HTMLConstants.PARAM_SEPERATORS, getResourceName(), getLocale());

    // A list shorter than names leaves that attribute off the later buttons, and entries past the
    // length of names are ignored.
    for (int i = 0; i < arrayNames.length; i++) {
      htmlBuffer.append("<input type=\"" + HTMLConstants.HTML_IMAGE + "\" ");

      if (arrayNames != null && (i < arrayNames.length)) {
        htmlBuffer.append(" name=\"" + arrayNames[i] + "\" ");
      }

      if (arrayImgs != null && (i < arrayImgs.length)) {
        htmlBuffer.append(" src=\"" + arrayImgs[i] + "\" ");
      }

      if ((arrayWidths != null) && (i < arrayWidths.length)) {
        htmlBuffer.append(" width=\"" + arrayWidths[i] + "\" ");
      }

      if ( (arrayHeights != null) && (i < arrayHeights.length)) {
        htmlBuffer.append(" height=\"" + arrayHeights[i] + "\" ");
      }

      if ( (arrayOnClick != null) && (i < arrayOnClick.length)) {
        htmlBuffer.append(" onClick=\"" + arrayOnClick[i] + "\" ");
      }
      //end <input image>
      htmlBuffer.append(" valign=\"center\">&nbsp;");
    }
    return htmlBuffer.toString();
  }
}
