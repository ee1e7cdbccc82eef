/*
 * Abstract base for form-control tags built on ShowTag, holding shared attributes (name, label,
 * cls, script, style, middleData) and helpers that assemble HTML strings. buildLabel renders a
 * label with an icon, and buildOneHidden a hidden input whose value, when the inherited
 * isRequestFirst flag is on, comes from the request through the inherited getRequestedString
 * before falling back to the given value. Attributes go through makeAttribute, which yields null
 * for empty values, so appendStrBuffer skips them.
 */
package com.zentalin.glue.ui.global.tags;

import com.zentalin.glue.ui.tags.ShowTag;


public abstract class ShowDefaultControl extends ShowTag  {


	protected String name;
	protected String label;
	protected String cls;
	
	protected String script;
	protected String style;
	protected String middleData;

	/**
	 * Turned on by buildLabel and never cleared; afterwards every appendNewLine call adds a
	 * newline and two spaces.
	 */
	boolean isRepeated = false;

	public String getName( ) {
		return this.name;
	}

	public void setName( String name ) {
		this.name = name;
	}
	
	public String getLabel( ) {
		return this.label;
	}
	
	public void setLabel( String label ) {
		this.label = label;
	}
	
	public String getCls( ) {
		return this.cls;
	}
	
	public void setCls( String cls ) {
		this.cls = cls;
	}

	public String getScript( ) {
		return this.script;
	}
	
	public void setScript( String script ) {
		this.script = script;
	}

	public String getStyle( ) {
		return this.style;
	}
	
	public void setStyle( String style ) {
		this.style = style;
	}

	public String getMiddleData( ) {
		return this.middleData;
	}

	public void setMiddleData( String middleData ) {
		this.middleData = middleData;
	}

	/**
	 * Returns null without a label. With label Date the output is a newline, two spaces, the icon,
	 * then &nbsp;<b>Date&nbsp;:&nbsp;</b>.
	 */
	public String buildLabel( ) {

		if( getLabel( ) != null ) {

			isRepeated = true;
			final StringBuffer strHtml = new StringBuffer( 1024 );
			appendNewLine( strHtml );

			strHtml.append(  "<img src=\"/img/m000008img.gif\" border=\"0\">&nbsp;<b>" );
			strHtml.append(  getLabel( ) );
			strHtml.append(  "&nbsp;:&nbsp;</b>" );
		
			return strHtml.toString( );
		} 
	
		return null;
	}

	public void appendNewLine( StringBuffer strHtml ) {
		if( this.isRepeated ) {
			strHtml.append( "\n" );
			strHtml.append( "  " );
		}
	}

	public String buildStartInputTextTag( String type ) {	
		
		return new StringBuffer( ).append( "<input type=\"" ).append( type ).append( "\"" ).toString( );
	}

	/**
	 * Returns null for a null name or a null or empty value so callers can fall back or skip;
	 * otherwise (" value", "x") gives ` value="x"`, and a name of exactly one space writes the
	 * value bare.
	 */
	public String makeAttribute( String name, String value ) {

		if( name != null && value != null && value.length( ) > 0 ) {
		
			if( name.equals( " ") ) 
				return new StringBuffer( ).append( name ).append( value ).toString( );
			else
				return new StringBuffer( ).append( name ).append( "=\"" ).append( value ).append( "\"" ).toString( );
		
		} else {
			return null;
		}

	}

	public void appendStrBuffer( StringBuffer strBuffer, String addStr ) {

		if( strBuffer != null && addStr != null ) {
			strBuffer.append( addStr );
		}

	}
	
	/**
	 * Reads isRequestFirst, a field this class inherits since it is not declared here.
	 */
	public boolean getIsRequestFirst( ) {
		return isRequestFirst;
	}
	
	/**
	 * Writes the name, falling back to "hidden1", then the value; with isRequestFirst on, a value
	 * found by getRequestedString takes the place of the given one and is escaped. A null or empty
	 * result leaves out the value attribute.
	 */
	public String buildOneHidden( String name, String value ) {
	
		String tmpString = null;

		final StringBuffer strHtml = new StringBuffer( 1024 );

		strHtml.append( buildStartInputTextTag( "hidden" ) );

		tmpString = makeAttribute( " name", name );
		if( tmpString ==  null ) {
			tmpString = makeAttribute( " name", "hidden1" );
		}
		
		appendStrBuffer( strHtml, tmpString );
		
		if( getIsRequestFirst( ) ) {
			
			String tmpStr = getRequestedString( name );

			if( tmpStr == null ) {
				tmpString = makeAttribute( " value", value );
			} else {
				tmpString = makeAttribute( " value", escapeAttribute( tmpStr ) );
			}
		} else {
			tmpString = makeAttribute( " value", value );
		}

		appendStrBuffer( strHtml, tmpString );
		
		strHtml.append( ">" );
		
		return strHtml.toString( );
	}

	// Escapes request-supplied text for use inside a double-quoted HTML attribute.
	private static String escapeAttribute( String value ) {

		// Each character is handled once, so & becomes &amp; without touching the entities written
		// for other characters: a"<b becomes a&quot;&lt;b.
		final StringBuffer escaped = new StringBuffer( value.length( ) );

		for( int idx = 0; idx < value.length( ); idx++ ) {
			char ch = value.charAt( idx );
			switch( ch ) {
				case '&': escaped.append( "&amp;" ); break;
				case '"': escaped.append( "&quot;" ); break;
				case '<': escaped.append( "&lt;" ); break;
				case '>': escaped.append( "&gt;" ); break;
				default: escaped.append( ch );
			}
		}

		return escaped.toString( );
	}
	
}
