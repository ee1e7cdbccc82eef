/*
 * Host record whose linked URL record maps works codes to host names; getUrlForWorksCode returns
 * the value for one code, or null when no URL record is linked or the code is absent.
 */
package com.zentalin.glue.security.cache;

public class PosHostContent  extends PosAbstractContent{

	protected PosUrlContent urlContent = null;

	public PosHostContent(String id) {
		super(id);
	}

	public PosUrlContent getUrlContent() {
		return urlContent;
	}
	public void setUrlContent(PosUrlContent urlContent) {
		this.urlContent = urlContent;
	}
	public String getUrlForWorksCode(String worksCode) {
		if(urlContent != null && urlContent.getAttribute(worksCode) != null) {
			return urlContent.getAttribute(worksCode).getValue();
		}
		else{
			return null;
		}

	}

}
