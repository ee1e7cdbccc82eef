/*
 * Acegi processing filter that authenticates every request it sees, because requiresAuthentication
 * always returns true. attemptAuthentication reuses the PosAuthenticationToken already in
 * SecurityContextHolder or creates and stores one, then attaches the current request and cache
 * util and passes the token to the authentication manager. On success the result replaces the
 * context authentication, remember-me and event hooks run, and the chain continues. On failure the
 * context is cleared, the request is forwarded to a failure URL chosen by exception class, and the
 * chain is not continued.
 */
package com.zentalin.glue.security.ui.webapps;

import com.zentalin.glue.security.authentication.providers.PosAuthenticationToken;
import com.zentalin.glue.security.common.util.PosSecureCacheUtil;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.event.authentication.InteractiveAuthenticationSuccessEvent;
import org.acegisecurity.ui.AbstractProcessingFilter;

public class PosAuthenticationProcessingFilter extends AbstractProcessingFilter {

    private PosLog logger = PosLogFactory.getLogger(this.getClass());
    private PosSecureCacheUtil posSecureCacheUtil;


    public Authentication attemptAuthentication(HttpServletRequest request)
        throws AuthenticationException {
         PosAuthenticationToken authRequest = null;
    	  
    	 // A token already in the context is reused; any other Authentication class stored there
    	 // makes the cast below throw ClassCastException.
    	 if(SecurityContextHolder.getContext().getAuthentication() == null ){
    		 authRequest = new PosAuthenticationToken();
      		 // The token is placed in the context before authenticate runs, so it is visible there
      		 // during authentication.
      		 SecurityContextHolder.getContext().setAuthentication(authRequest);
      	 }else {
      		 authRequest = (PosAuthenticationToken) SecurityContextHolder.getContext().getAuthentication();
      	 }
    	 
    	authRequest.setRequest(request);
    	authRequest.setPosSecureCaheUtil(getPosSecureCacheUtil());
        return this.getAuthenticationManager().authenticate(authRequest);
    }

    public void doFilter(ServletRequest request, ServletResponse response,
    		FilterChain chain) throws IOException, ServletException {
    	
    	// These checks run first, so non-HTTP traffic fails with ServletException instead of a
    	// ClassCastException at the casts below.
    	if (!(request instanceof HttpServletRequest)) {
    		throw new ServletException("Can only process HttpServletRequest");
    	}

    	if (!(response instanceof HttpServletResponse)) {
    		throw new ServletException("Can only process HttpServletResponse");
    	}

    	if (logger.isDebugEnabled()) {
    		logger.logDebug("current uri : " + ((HttpServletRequest) request).getRequestURI());
    	}

    	HttpServletRequest httpRequest = (HttpServletRequest) request;
    	HttpServletResponse httpResponse = (HttpServletResponse) response;

    	if (requiresAuthentication(httpRequest, httpResponse)) {
    		if (logger.isDebugEnabled()) {
    			logger.logDebug("Request is to process authentication");
    		}
    		
        Authentication authResult;

        // Only AuthenticationException is handled; any other exception from the pre-hook or the
        // manager propagates out of the filter.
        try {
            onPreAuthentication(httpRequest, httpResponse);
            authResult = attemptAuthentication(httpRequest);
    		}catch (AuthenticationException failed) {
            unsuccessfulAuthentication(httpRequest, httpResponse, failed);

            // Returning stops the chain, since the failure handler has already forwarded this
            // request.
            return;
        }

        if (isContinueChainBeforeSuccessfulAuthentication()) {
            chain.doFilter(request, response);
        }

        successfulAuthentication(httpRequest, httpResponse, authResult);
    	}
    	
    	// Reached after success or when authentication is not required, so successful requests
    	// continue down the chain.
    	chain.doFilter(request, response);
    }

    protected void successfulAuthentication(HttpServletRequest request, HttpServletResponse response,
        Authentication authResult) throws IOException {
        if (logger.isDebugEnabled()) {
            logger.logDebug(
                "Authentication success: " + authResult.toString());
        }

        // Replaces the working token that attemptAuthentication stored with the manager's result.
        SecurityContextHolder.getContext().setAuthentication(authResult);

        if (logger.isDebugEnabled()) {
            logger.logDebug(
                "Updated SecurityContextHolder to contain the following Authentication: '"
                + authResult + "'");
        }

        // The resolved URL (saved request, or context path plus default when none or when
        // always-default is set) is only written to the debug log; this method sends no redirect,
        // and doFilter continues the chain afterwards.
        String targetUrl = obtainFullRequestUrl(request);

        if (isAlwaysUseDefaultTargetUrl()) {
            targetUrl = null;
        }

        if (targetUrl == null) {
            targetUrl = request.getContextPath() + getDefaultTargetUrl();
        }

        if (logger.isDebugEnabled()) {
            logger.logDebug(
                "Redirecting to target URL from HTTP Session (or default): "
                + targetUrl);
        }

        onSuccessfulAuthentication(request, response, authResult);
        getRememberMeServices().loginSuccess(request, response, authResult);

        if (this.eventPublisher != null) {
            eventPublisher.publishEvent(new InteractiveAuthenticationSuccessEvent(
                    authResult, this.getClass()));
        }

    }

    protected void unsuccessfulAuthentication(HttpServletRequest request,
        HttpServletResponse response, AuthenticationException failed)
        throws IOException {
        // With the context cleared, the next request's attemptAuthentication builds a fresh token.
        SecurityContextHolder.getContext().setAuthentication(null);

        if (logger.isDebugEnabled()) {
            logger.logDebug(
                "Updated SecurityContextHolder to contain null Authentication");
        }

        // Looks up a URL by the exception's full class name and falls back to the failure URL; for
        // example, a BadCredentialsException with no entry under its name goes to
        // getAuthenticationFailureUrl().
        String failureUrl = getExceptionMappings().getProperty(failed.getClass()
                .getName(), getAuthenticationFailureUrl());

        if (logger.isDebugEnabled()) {
            logger.logDebug("Authentication request failed: " + failed.toString());
        }
		
		try {
            // Stored on the request rather than the session; this works because the failure page
            // is reached by a server-side forward of this same request.
            request.setAttribute(ACEGI_SECURITY_LAST_EXCEPTION_KEY, failed);            
        } catch (Exception ignored) {}

        onUnsuccessfulAuthentication(request, response, failed);
        getRememberMeServices().loginFail(request, response);
        sendForward(request, response, failureUrl);
    }
    
    /**
     * Uses a server-side forward, not a redirect; any failure, such as a null dispatcher or an
     * already committed response, is logged and swallowed so the filter returns normally.
     */
    protected void sendForward(HttpServletRequest request, HttpServletResponse response, String url){
    	
    	try {
			if (logger.isDebugEnabled()) {
				logger.logDebug("forwarding exception to URL(" + url + ")");
			}

			RequestDispatcher dispatcher = request.getRequestDispatcher(url);
			dispatcher.forward(request, response);

		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.logError("forwarding error : ", e);
			}
		}    	
    }


    /**
     * Only supplies the parent's default processing URL; the override below never consults it.
     */
    public String getDefaultFilterProcessesUrl() {
        return "/";
    }
    
    
    /**
     * Always true, so every request reaching this filter goes through attemptAuthentication.
     */
    protected boolean requiresAuthentication(HttpServletRequest request, HttpServletResponse response) {
    	return true;
    }

	public PosSecureCacheUtil getPosSecureCacheUtil() {
		return posSecureCacheUtil;
	}

	public void setPosSecureCacheUtil(PosSecureCacheUtil posSecureCacheUtil) {
		this.posSecureCacheUtil = posSecureCacheUtil;
	}
    
}
