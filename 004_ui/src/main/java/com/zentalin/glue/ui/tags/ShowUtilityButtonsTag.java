/*
 * JSP tag that writes a row of HTML image inputs, one for each name. Its five attributes are
 * "|"-separated lists that are matched by position. doStartTag prints the result of buildHTML and
 * never evaluates the tag body.
 */
package com.zentalin.glue.ui.tags;

import com.zentalin.glue.ui.tags.util.PosTagUtil;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The <em>ShowUtilityButtonsTag</em> class implements
 * a row of HTML image buttons.
 *
 */
public class ShowUtilityButtonsTag extends TagSupport {
   
    /**
     * Each field holds a raw "|"-separated list, which is split only when buildHTML runs.
     */
    private String names;
    private String imgs;
    private String widths;
    private String heights;
    private String onClick;

    public ShowUtilityButtonsTag(){
    }

    public String getNames(){
        return names;
    }
    public void setNames(String names){
        this.names = names;
    }

    public String getImgs(){
        return imgs;
    }
    public void setImgs(String imgs){
        this.imgs = imgs;
    }

    public String getWidths(){
        return widths;
    }
    public void setWidths(String widths){
        this.widths = widths;
    }

    public String getHeights(){
        return heights;
    }
    public void setHeights(String heights){
        this.heights = heights;
    }

    public String getOnClick(){
        return onClick;
    }
    public void setOnClick(String onClick){
        this.onClick = onClick;
    }

    /**
     * Any IOException from the page writer is rethrown as a JspException. SKIP_BODY means any body
     * content inside the tag is ignored.
     */
    public int doStartTag() throws JspException{
        try{
            JspWriter out = pageContext.getOut();
            out.print(buildHTML());
        }catch(IOException ioe){
            throw new JspException("ShowUtilityButtonsTag: JspWriter Exception : " + ioe);
        }

        return SKIP_BODY;
    }

    /**
     * Builds one image input per name. Every attribute is a
     * "|"-separated list, for example:
     * <li>   names    = btn1|btn2|btn3|btn4
     *         imgs     = imgpath+abc.gif|imgpath+good.gif|imgpath+xx.gif|imgpath+yy.gif
     *         widths   = 55|60|70|40
     *         heights  = 20|20|20|20
     *         onClick  = submit_btn1()|submit_btn2()|submit_btn3()|submit_btn4()
     *</li>
     * @return HTML for the buttons
     */
    public String buildHTML(){
        StringBuffer htmlBuffer = new StringBuffer(1024);
        String[] arrayNames = PosTagUtil.parseParameters(names, "|");
        String[] arrayImgs = PosTagUtil.parseParameters(imgs, "|");
        String[] arrayWidths = PosTagUtil.parseParameters(widths, "|");
        String[] arrayHeights = PosTagUtil.parseParameters(heights, "|");
        String[] arrayOnClick = PosTagUtil.parseParameters(onClick, "|");

        // Only the names list sets the button count. A shorter list leaves that attribute off the
        // later buttons: names a|b|c with widths 55|60 gives the third button no width. Entries
        // beyond the number of names are ignored.
        for(int i=0;i<arrayNames.length;i++){
            htmlBuffer.append("<input type=\"image\" ");
            if(arrayNames!=null && i<arrayNames.length){
                htmlBuffer.append(" name=\""+arrayNames[i]+"\" ");
            }
            if(arrayImgs!=null && i<arrayImgs.length){
                htmlBuffer.append(" src=\""+arrayImgs[i]+"\" ");
            }
            if(arrayWidths!=null && i<arrayWidths.length){
                htmlBuffer.append(" width=\""+arrayWidths[i]+"\" ");
            }
            if(arrayHeights!=null && i<arrayHeights.length){
                htmlBuffer.append(" height=\""+arrayHeights[i]+"\" ");
            }
            if(arrayOnClick!=null && i<arrayOnClick.length){
                htmlBuffer.append(" onClick=\""+arrayOnClick[i]+"\" ");
            }
            // Each input is closed here and followed by a non-breaking space, which separates
            // adjacent buttons in the row.
            htmlBuffer.append(" valign=\"center\">&nbsp;");
        }
        return htmlBuffer.toString();
    }
}
