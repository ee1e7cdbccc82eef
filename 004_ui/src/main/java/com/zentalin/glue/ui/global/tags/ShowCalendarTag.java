/*
 * Renders a date field with calendar icon from JSP tag attributes: the setters store them,
 * doStartTag copies them into a new ShowCalendar bound to the page's request and keeps the
 * generated HTML, and doEndTag writes it out. Because the body is evaluated between the two calls,
 * the markup lands after any body content. When no name is set, build returns null and nothing is
 * printed.
 */
package com.zentalin.glue.ui.global.tags;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;



public class ShowCalendarTag extends TagSupport {

	protected String name;
	protected String defaultTexts;
	protected String defaultCurrentDate;
	protected String txtFormat;
	protected String cls;
	/**
	 * -1 leaves size and maxLength unset, so ShowCalendar falls back to the format length or 10.
	 */
	protected int size = -1;
	protected int maxLength = -1;

	/**
	 * HTML produced in doStartTag and printed in doEndTag; null when build produced nothing.
	 */
	protected String saveString;
	
	protected String ExtraParameters;
  	protected String options;

	private boolean isDetail;
	private ServletRequest request;
	private boolean isRequestFirst;
	
	public String getName( ) {
		return this.name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public String getDefaultTexts( ) {
		return this.defaultTexts;
	}

	public void setDefaultTexts( String defaultTexts ) {
		this.defaultTexts = defaultTexts;
	}

   	public String getOptions( ) {
		return this.options;
	}

	public void setOptions( String options ) {
		this.options = options;
  	}
	
	public String getDefaultCurrentDate( ) {
		return this.defaultCurrentDate;
	}
 
	public void setDefaultCurrentDate( String defaultCurrentDate ) {
		this.defaultCurrentDate = defaultCurrentDate;
	}

	public String getTxtFormat( ) {
		return this.txtFormat;
	}

	public void setTxtFormat( String txtFormat ) {
		this.txtFormat = txtFormat;
	}

	public String getCls( ) {
		return this.cls;
	}

	public void setCls( String cls ) {
		this.cls = cls;
	}
	
	public int getSize( ) {
		return this.size;
	}

	public void setSize( int size ) {
		this.size = size;
	}
	
	public int getMaxLength( ) {
		return this.maxLength;
	}
	
	public void setMaxLength( int maxLength ) {
		this.maxLength = maxLength;
	}
  
	public String getExtraParameters( ) {
		return this.ExtraParameters;
	}
  
	public void setExtraParameters( String ExtraParameters ) {
		this.ExtraParameters = ExtraParameters;
	}

	public void setServletRequest( ServletRequest servletRequest ) {
		this.request = servletRequest;
	}	

	public ServletRequest getServletRequest( ) {
		return this.request;
	}		

	/**
	 * The same defaultTexts string is passed twice: once raw, once split on '|' into the array
	 * whose first entry becomes the default value. The request is taken from pageContext.
	 */
	public int doStartTag( ) {

		final ShowCalendar linkShowCalendar = new ShowCalendar( );
		linkShowCalendar.setName( getName( ) );
		linkShowCalendar.setCls( getCls( ) );
		linkShowCalendar.setTxtFormat( getTxtFormat( ) );
		linkShowCalendar.setSize( getSize( ) );
		linkShowCalendar.setMaxLength( getMaxLength( ) );
		linkShowCalendar.setDefaultCurrentDate( getDefaultCurrentDate( ) );
		linkShowCalendar.setDefaultTexts( getDefaultTexts( ) );
		linkShowCalendar.setOptionsArray( getOptions( ) );
    		linkShowCalendar.setDefaultTextArray( getDefaultTexts( ) );
		linkShowCalendar.setIsDetail( isDetail( ) );
		linkShowCalendar.setServletRequest( pageContext.getRequest( ) );
		linkShowCalendar.setIsRequestFirst( getIsRequestFirst( ) );
    		
		// When isRequestFirst is set, this advances the per-request counter for the name once, so
		// repeated tags with the same name each take the next submitted value.
		this.saveString = linkShowCalendar.build( );

		return( EVAL_BODY_INCLUDE );
	}

	public boolean isError( ) { 
		return true;
	} 

	/**
	 * Any IOException from the writer is rethrown as a JspException carrying its text; EVAL_PAGE
	 * lets the rest of the page run.
	 */
	public int doEndTag( ) throws JspException {

		try {

			if( this.saveString != null ) {

				final JspWriter out = pageContext.getOut( );
				out.print( this.saveString );	
			}

			return( EVAL_PAGE );
		}
		catch( IOException ioe ) { 
			throw new JspException( "ShowCalendarTag: JspWriter Exception : " + ioe );
		}

	}

	public boolean isDetail( ) {
		return this.isDetail;
	}

	public void setIsDetail( boolean isDetail ) {
		this.isDetail = isDetail;
	}

	public boolean getIsRequestFirst( ) {
		return this.isRequestFirst;
	}

	public void setIsRequestFirst( boolean isRequestFirst ) {
		this.isRequestFirst = isRequestFirst;
	}

}
