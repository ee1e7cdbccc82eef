/*
 * Acegi authentication token that carries a principal and credentials together with the current
 * servlet request, so later authentication steps can read parameters, attributes and the request
 * URI through it. Setting the request also fetches a JSP display security handler from
 * PosAuthFactory, so getSecurityHandlerIF returns null until setRequest has been called. A cache
 * helper can be attached and read back; the token only holds it.
 */
package com.zentalin.glue.security.authentication.providers;

import com.zentalin.glue.security.common.util.PosSecureCacheUtil;
import com.zentalin.glue.security.common.util.auth.PosAuthFactory;
import com.zentalin.glue.security.common.util.auth.PosSecurityHandlerIF;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.acegisecurity.providers.AbstractAuthenticationToken;

public class PosAuthenticationToken  extends AbstractAuthenticationToken {
	private HttpServletRequest request = null;

	private Object credentials = null;

	private Object principal = null;
    private PosSecurityHandlerIF posSecurityHandlerIF = null;
    private PosSecureCacheUtil posSecureCaheUtil = null;


    public PosAuthenticationToken(){
        // acegi's equals compares principal and credentials, and the servlet container compares
        // the session's security context when it is stored again: neither may be null
        this.principal = "";
        this.credentials = "";
    }
	/**
	 * Starts unauthenticated with a null authority list; a provider must mark it authenticated
	 * after checking the credentials.
	 */
	public PosAuthenticationToken(Object principal, Object credentials) {
		super(null);
		this.principal = principal;
		this.credentials = credentials;
		setAuthenticated(false);
	}

	   public Object getCredentials() {
		return credentials;
	}
	   public Object getPrincipal(){
		return principal;
	   }
	   public HttpServletRequest getRequest(){
		return request;
	   }



	   /**
	    * Call this before getSecurityHandlerIF: the handler is built here from the request, and
	    * attaching a new request replaces it.
	    */
	   public void setRequest(HttpServletRequest request){
		   this.request = request;
		   posSecurityHandlerIF = PosAuthFactory.getSecurityHandler("DISPLAY_TYPE_JSP",new Object[]{request});
 	   }

	public void setPrincipal(Object principal) {
		this.principal = principal;
	}

	/**
	 * Each request helper returns null, or does nothing when setting, while no request is
	 * attached.
	 */
	public Object getRequestParameter(String name){
		if(request ==null) return null;
		return request.getParameter(name);
	}
	public Object getRequestAttribute(String name){
		if(request ==null) return null;
		return request.getAttribute(name);
	}
	public Map getRequestParameterMap(){
		if(request ==null) return null;
		return request.getParameterMap();
	}
	public String getCurrentURL(){
		if(request ==null) return null;
		return request.getRequestURI();
	}
	public void setRequestAttribute(String name, Object obj){
		if(request ==null) return;
		request.setAttribute(name,obj);
	}


    public PosSecurityHandlerIF getSecurityHandlerIF() {
        return posSecurityHandlerIF;
    }

    public PosSecureCacheUtil getPosSecureCaheUtil() {
        return posSecureCaheUtil;
    }

    public void setPosSecureCaheUtil(PosSecureCacheUtil posSecureCaheUtil) {
        this.posSecureCaheUtil = posSecureCaheUtil;
    }
}
