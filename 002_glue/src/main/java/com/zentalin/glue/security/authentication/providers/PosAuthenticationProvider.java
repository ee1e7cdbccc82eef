/*
 * Acegi provider for PosAuthenticationToken requests: configured skip URLs pass untouched,
 * otherwise the user held in PosSecurityContextHolder is reused or a new one is built through
 * PosUserDetailsService from the employee number that the token's security handler reads from a
 * cookie. Reuse needs an already authenticated token, a nonzero security level, a matching dynamic
 * plantFlag and a matching employee number. A rebuilt user becomes the token's details and the
 * token is marked authenticated. Each non-skipped success then turns the NS_RKEY, NS_MKEY and
 * NS_FKEY request parameters into breadcrumb request attributes.
 */
package com.zentalin.glue.security.authentication.providers;

import com.zentalin.glue.security.PosAuthenticationException;
import com.zentalin.glue.security.PosAuthenticationUserCookieNotValidException;
import com.zentalin.glue.security.PosAuthenticationUserNotFoundException;
import com.zentalin.glue.security.PosUserImpl;
import com.zentalin.glue.security.cache.PosFunctionContent;
import com.zentalin.glue.security.cache.PosMenuEntryContent;
import com.zentalin.glue.security.common.config.PosSecurityConfig;
import com.zentalin.glue.security.common.util.auth.PosSecurityHandlerIF;
import com.zentalin.glue.security.context.PosSecurityContextHolder;
import com.zentalin.glue.security.userdetails.manager.PosUserDetailsService;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.util.Arrays;
import java.util.List;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.providers.AuthenticationProvider;

/**
 * <code>AuthenticationProvider</code>의 pd spike 구현체.
 * 1. authentication check - authentication 객체가 정상인지 check
 * 2. user db check
 * 3. breadcrumb check
 */
public class PosAuthenticationProvider implements AuthenticationProvider {
    
	private PosLog logger = PosLogFactory.getLogger(this.getClass());
    
	// service impl to construct user object
    private PosUserDetailsService userDetailsService;
	
    // except check URLs
	protected String skipUrl;
    // bread crumb URL according to current application
    private String breadCrumbsUrl;
    
	public PosAuthenticationProvider() {
		super();
	}
	
	/**
	 * Does nothing; all state of this provider comes from its setters.
	 */
	public void init() throws Exception {
	    
	}
	
    /* (non-Javadoc)
     * @see org.acegisecurity.providers.AuthenticationProvider#authenticate(org.acegisecurity.Authentication)
     */    
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        
	    if (logger.isDebugEnabled()) {
		    logger.logDebug("Authentication check start");
        }
		
        // Everything runs inside one try, so any non-Acegi exception, including a failed cast to
        // PosAuthenticationToken, reaches the generic catch below.
        try {
            //check skip URL
            if (isSkipUrl(authentication)) {
                if (logger.isDebugEnabled()) { logger.logDebug("current url is skip URL "); }
                // Skip URLs return the token as given, with no user lookup, no authentication flag
                // and no breadcrumbs.
                return authentication;
            }
            
            // check whether userObject exists
            PosUserImpl user = PosSecurityContextHolder.getUserInfo(); 

            // user object in session is valid, check whether authentication is really operated
            if (user != null) {
                if (logger.isDebugEnabled()) { logger.logDebug("user object exist in session"); }
                
                // isValidUserObject runs only when the token is already authenticated; it can
                // itself throw when the cookie can't be read or the held user has no employee
                // number, and those Acegi exceptions propagate.
                if (authentication.isAuthenticated() && 
                        isValidUserObject(user, authentication)) {
                    if (logger.isDebugEnabled()) {
                        logger.logDebug("user object is valid : isAuthenticated = true ,isValidUserObject = true");
                    }
                    // The held user is kept, but its function and responsibility keys are
                    // overwritten with this request's NS_FKEY and NS_RKEY values.
                    user.setFuncKey((String) (((PosAuthenticationToken) authentication).getRequestParameter("NS_FKEY")));
                    user.setRespKey((String) (((PosAuthenticationToken) authentication).getRequestParameter("NS_RKEY")));
                    makeBreadCrumbs(authentication);
                    
                    return authentication;
                }
            }
            
            // Reached when no user is held, the token is not yet authenticated, or the held user
            // no longer matches the request.
            if (logger.isDebugEnabled()) { logger.logDebug("creating user object for authentication"); }
            
            // make userobject from user table
            makeUserObject(authentication);
            
        	// Set only after makeUserObject returns, so a thrown lookup failure leaves the token
        	// unauthenticated.
        	authentication.setAuthenticated(true);
            
        	if (logger.isDebugEnabled()) { logger.logDebug("user has been authenticated"); }
            
            // Breadcrumb exceptions are caught inside makeBreadCrumbs, so they do not fail
            // authentication.
            makeBreadCrumbs(authentication);
            
        	return authentication;
        } catch (AuthenticationException ae) {
            if (logger.isErrorEnabled()) {
                logger.logError("Authentication Error : ", ae);
            }
            // Rethrown unchanged so Acegi sees the specific subtype, such as the cookie or
            // user-not-found exceptions.
            throw ae;
        } catch (Exception ex) {
            if (logger.isErrorEnabled()) {
                logger.logError("Authentication Unexpected Error : ", ex);
            }
            // The original exception is only logged; the thrown one carries a fixed message and no
            // cause.
            throw new PosAuthenticationException("Authentication Unexpected Error");
        }
	}
	
	/**
	 * Builds a comma-joined trail: the responsibility's ResponsibilityName, then the Prompt of
	 * each NS_MKEY entry walked down the menu tree, then the function's prompt or name. It is
	 * published as request attributes.
	 */
	private void makeBreadCrumbs(Authentication authentication) {
	    
	    // Declared outside the try so the finally block can publish whatever was built before an
	    // exception.
	    StringBuffer breadCrumbBuffer = null;
        String respKey = null;
        String[] menuKeys = null;
        try {
            respKey = (String) (((PosAuthenticationToken) authentication).getRequestParameter("NS_RKEY"));
            menuKeys = null;
            // NS_MKEY may arrive as one value or as a repeated parameter; both become an array,
            // and any other type leaves menuKeys null.
            if(((PosAuthenticationToken) authentication).getRequestParameter("NS_MKEY") instanceof String) {
                menuKeys = new String [] {(String) (((PosAuthenticationToken) authentication).getRequestParameter("NS_MKEY"))};
            } else if(((PosAuthenticationToken) authentication).getRequestParameter("NS_MKEY") instanceof String []) {
                menuKeys = (String []) (((PosAuthenticationToken) authentication).getRequestParameter("NS_MKEY"));
            }
            String funcKey = (String) (((PosAuthenticationToken) authentication).getRequestParameter("NS_FKEY"));
            // Without all three keys nothing is built; the buffer stays null, so finally sets no
            // attributes.
            if(respKey == null || menuKeys == null || funcKey == null) return;
            
            breadCrumbBuffer = new StringBuffer(100);
            // A null result here makes the next line throw, leaving the buffer empty so that no
            // attributes are set.
            PosMenuEntryContent parentEntryContent = PosSecurityContextHolder.getPosSecureCaheUtil().getRespHierarchyInfoContent(respKey);
            breadCrumbBuffer.append(parentEntryContent.getApplicableMenuEntryForType().getAttributeValue("ResponsibilityName"));
            if(menuKeys == null) {
                PosFunctionContent funcContent = PosSecurityContextHolder.getPosSecureCaheUtil().getFunctionInfoContent(funcKey);
                breadCrumbBuffer.append(",").append(funcContent.getFunctionName());
                return;
            }
            // Walks one level per menu key: append the key's Prompt under the current entry if it
            // has one, then descend into that entry; once an entry is missing no further prompts
            // are added.
            for(int i=0; i<menuKeys.length; i++) {
                if(parentEntryContent != null) {
                    if(parentEntryContent.getSubEntryInfo(menuKeys[i], "Prompt") != null)
                        breadCrumbBuffer.append(",").append(parentEntryContent.getSubEntryInfo(menuKeys[i], "Prompt"));
                    parentEntryContent = parentEntryContent.getMenuEntry(menuKeys[i]);
                }
            }
            // If the walk ended on a menu entry, the function's Prompt comes from it; otherwise
            // the function name from the function cache is used. Example: respKey R1, menu keys M1
            // and M2, function F1, all found, gives the responsibility name, then the prompts of
            // M1, M2 and F1.
            if(parentEntryContent != null) {
                breadCrumbBuffer.append(",").append(parentEntryContent.getSubEntryInfo(funcKey, "Prompt"));
            } else {
                PosFunctionContent funcContent = PosSecurityContextHolder.getPosSecureCaheUtil().getFunctionInfoContent(funcKey);
                breadCrumbBuffer.append(",").append(funcContent.getFunctionName());
            }
        } catch(Exception ex) {
            // Failures are logged only at debug level and not rethrown; the finally block still
            // publishes any partial trail.
            if (logger.isDebugEnabled()) {
                logger.logDebug("BreadCrumbs Error : ", ex);
            }
        } finally {
            // Publishes only a non-empty trail. Splitting on commas gives one array element per
            // step, but a prompt or name that itself contains a comma becomes several elements.
            // The URL is breadCrumbsUrl followed by &NS_RKEY= and the responsibility key, e.g. the
            // base plus &NS_RKEY=R1.
            if (breadCrumbBuffer != null && breadCrumbBuffer.length() > 0) {
           		((PosAuthenticationToken) authentication).setRequestAttribute("NS_BREADCRUMB_PROMPTS",breadCrumbBuffer.toString().split(","));
           		((PosAuthenticationToken) authentication).setRequestAttribute("NS_BREADCRUMB_URL",
                        new StringBuffer().append(getBreadCrumbsUrl()).append("&NS_RKEY=").append(respKey).toString());
           	}
        }
	}
	
	/**
	 * Exact match of the token's current URL against the comma-separated skipUrl list, with no
	 * trimming or patterns: "/a.do, /b.do" yields the entry " /b.do" with a leading space.
	 */
	private boolean isSkipUrl(Authentication authentication) {
	    
        if (logger.isDebugEnabled()) {
            logger.logDebug(new StringBuffer()
                    .append("Authorization Skip URL : ").append(getSkipUrls())
                    .toString());
            logger.logDebug(new StringBuffer().append("Authorization Current URL : ")
                            .append(((PosAuthenticationToken) authentication).getCurrentURL())
                            .toString());
        }
	    
	    // A null skipUrl means no URL is skipped.
	    if (getSkipUrls() == null) {
	        return false;
	    }
	    return getSkipUrls().contains(((PosAuthenticationToken) authentication).getCurrentURL());
	}
	
    /**
     * Splits skipUrl anew on every call and returns null rather than a list when it is unset.
     */
    public List getSkipUrls() {
        if (skipUrl == null) {
            return null;
        }
        return Arrays.asList(skipUrl.split(","));
    }
    
    /**
     * Valid checks for the user object 
     * against the request's plantFlag and the user number from the cookie
     * @param user
     * @param authentication
     * @return true if the user object in session is still valid
     */
    private boolean isValidUserObject(PosUserImpl user, Authentication authentication) {
        
        // security level 0 has no cookie to compare: the default user is made again
        if (PosSecurityConfig.getLevel() == 0) {
            return false;
        }
        
        //check if request includes plantFlag rather than session-level
        String reqPlantFlag = (String) (((PosAuthenticationToken) authentication).getRequestParameter("plantFlag"));
        // With dynamic plant flags, a request naming a different plant than the held user's forces
        // a rebuild, which makePlantFlag then bases on the request value. A request without
        // plantFlag keeps the held user.
        if (PosSecurityConfig.isDynamicPlantFlag() 
                && reqPlantFlag != null 
                && !reqPlantFlag.equals(user.getPlantFlag())) {
            if (logger.isDebugEnabled()) { logger.logDebug("reqPlantFlag is different from userObject's plantFlag"); }
            return false;
        }
        
        //check if userEmpNo from userdetails (we have) is different from request's or cookie's
        return isEqualToUserParam(user, authentication);
    }
    
    /**
     * service impl를 통해 userobject를 생성한다.
     * @param authentication
     */
    private void makeUserObject(Authentication authentication) {
        // 보안기능을 제거하는 설정 
        if (PosSecurityConfig.getLevel() == 0) {
            // At level 0 no cookie is read: the principal is a fixed string and the details are
            // the service's default user.
            if (logger.isDebugEnabled()) { logger.logDebug("security level is zero(0) , creating default userobject"); }
        	((PosAuthenticationToken) authentication).setPrincipal("PD088888");
            ((PosAuthenticationToken) authentication).setDetails(userDetailsService.getDefaultUserDetails());
            return;
        }
        
        //all of cookie(user_id, task 등등) should be checked(authentication check)
        String userEmpNo = getUserEmpNoFromAuthentication(authentication);
        
        // A handler that returns no number becomes a not-found failure here; a handler that throws
        // was already turned into a cookie failure.
        if (userEmpNo == null) {
            if (logger.isErrorEnabled()) {
                logger.logError("userid is not found from cookie");
            }
            throw new PosAuthenticationUserNotFoundException(
                    "userid is not found from cookie");
        }

        // Looks up the user for this employee number and the plant flag chosen by makePlantFlag.
        PosUserImpl user = userDetailsService.getUserDetails(
                userEmpNo, 
                makePlantFlag((String) (((PosAuthenticationToken) authentication).getRequestParameter("plantFlag"))));
        // Function and responsibility keys come from the current request, as on the reuse path in
        // authenticate.
        user.setFuncKey((String) (((PosAuthenticationToken) authentication).getRequestParameter("NS_FKEY")));
        user.setRespKey((String) (((PosAuthenticationToken) authentication).getRequestParameter("NS_RKEY")));
        ((PosAuthenticationToken) authentication).setPrincipal(userEmpNo);
        ((PosAuthenticationToken) authentication).setDetails(user);
    }
    
    /**
     * For dynamic plantFlag, set plantFlag from request param if it exist
     * @return plantFlag to use
     */
    private String makePlantFlag(String reqPlantFlag) {
        // Example: dynamic on with request plantFlag P2 gives P2; dynamic on with no parameter, or
        // dynamic off, gives the configured flag.
        if (PosSecurityConfig.isDynamicPlantFlag()) {
            if (reqPlantFlag == null) {
                return PosSecurityConfig.getPlantFlag();
            }
            return reqPlantFlag;
        } else {
            return PosSecurityConfig.getPlantFlag();
        }
    }
    
    /**
     * get userEmpNO from cookie of passing authentication object 
     * @param authentication
     * @return userEmpNo
     */
    private String getUserEmpNoFromAuthentication(Authentication authentication) {
        // Every failure, including a missing handler, is wrapped as
        // PosAuthenticationUserCookieNotValidException with the original as cause; a null from
        // getUserEmpNo is returned as it is.
        try {
            PosSecurityHandlerIF posSecurityHandlerIF = 
                ((PosAuthenticationToken) authentication).getSecurityHandlerIF();
            
            if (posSecurityHandlerIF == null) {
            	if (logger.isErrorEnabled()) {
            		logger.logError("PosSecurityHandlerIF is null");
            	}
            	throw new Exception("PosSecurityHandlerIF is not found");
            }
            
            if (logger.isDebugEnabled()) {
                logger.logDebug(new StringBuffer().append("PosSecurityHandlerIF class : ")
                    .append(posSecurityHandlerIF.getClass().getName()).toString());
            }
            
            return posSecurityHandlerIF.getUserEmpNo();
            
        } catch (Exception ex) {
            if (logger.isErrorEnabled()) {
                logger.logError("Getting user cookie in sso library is failure ", ex);
            }
            throw new PosAuthenticationUserCookieNotValidException(
                    "user Cookie is not valid", ex);
        }
    }
    
    /**
     * checking user param from request or cookie is equal to user's 
     * @param user
     * @param authentication
     * @return true if the user numbers match
     */
    private boolean isEqualToUserParam(PosUserImpl user, Authentication authentication) {
        // Compares the held user's employee number with the one read again from the cookie; a null
        // cookie value gives false, so authenticate rebuilds the user. A held user without a
        // number throws instead of returning false.
        if (user != null && authentication != null && user.getUserEmpNo() != null) {
                return user.getUserEmpNo().equals(getUserEmpNoFromAuthentication(authentication));
        } else {
            if (logger.isErrorEnabled()) {
                logger.logError("userobject,authentication and userEmpNo in userobject are null");
            }
            throw new PosAuthenticationUserNotFoundException(
                "user must be authenticated");
        }
    }
    
    /* (non-Javadoc)
	 * @see org.acegisecurity.providers.AuthenticationProvider#supports(java.lang.Class)
	 */
	public boolean supports(Class authentication) {
        // Accepts PosAuthenticationToken and its subclasses, which is why the other methods cast
        // to it without checking.
        if (PosAuthenticationToken.class.isAssignableFrom(authentication))
            return true;
        else
            return false;
	}
    
	public void setUserDetailsService(PosUserDetailsService userDetailsService) {
		this.userDetailsService = userDetailsService;
	}
    public String getSkipUrl() {
        return skipUrl;
    }
    /**
     * Comma-separated list of exact URLs that isSkipUrl compares against.
     */
    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
    public String getBreadCrumbsUrl() {
        return breadCrumbsUrl;
    }
    /**
     * Base of the NS_BREADCRUMB_URL attribute; makeBreadCrumbs appends &NS_RKEY= and the
     * responsibility key to it directly.
     */
    public void setBreadCrumbsUrl(String breadCrumbsUrl) {
        this.breadCrumbsUrl = breadCrumbsUrl;
    }

}
