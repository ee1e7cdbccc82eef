/*
 * Decides access for each secured request. URLs in the comma-separated skip list are granted at
 * once. Any other request is checked by the security handler carried on the authentication token,
 * using the user's function key and functions, the ServiceName parameter, the full parameter map
 * and the current URL. Denial never comes back as an ACCESS_DENIED vote: it is thrown as
 * PosAccessDeniedException, and any other exception is wrapped into one. The authentication must
 * be a PosAuthenticationToken; any other type fails a cast and ends in denial.
 */
package com.zentalin.glue.security.vote;

import com.zentalin.glue.security.PosAccessDeniedException;
import com.zentalin.glue.security.PosUserImpl;
import com.zentalin.glue.security.authentication.providers.PosAuthenticationToken;
import com.zentalin.glue.security.common.util.auth.PosSecurityHandlerIF;
import com.zentalin.glue.security.context.PosSecurityContextHolder;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.util.Arrays;
import java.util.List;

import org.acegisecurity.Authentication;
import org.acegisecurity.ConfigAttribute;
import org.acegisecurity.ConfigAttributeDefinition;
import org.acegisecurity.vote.AccessDecisionVoter;

/**
 * POS Authorize Voter
 * 
 *
 */
public class PosAuthorizeVoter implements AccessDecisionVoter {

    private PosLog logger = PosLogFactory.getLogger(this.getClass());

    /**
     * Comma-separated URLs that bypass the check; null means none are skipped. Entries are not
     * trimmed, so "/a.do, /b.do" stores " /b.do", which never matches "/b.do".
     */
    protected String skipUrl;

    /**
     * Both supports methods return true, so this voter is asked about every attribute and every
     * secured object type.
     */
    public boolean supports(ConfigAttribute attributes) {
        return true;
    }

    public boolean supports(Class clazz) {
        return true;
    }

    public int vote(Authentication authentication, Object object,
            ConfigAttributeDefinition config) {

        // Skip URL : 인증체크를 추가해야할 필요가 없는 경우(로그인, 메인 등)
        try {
            // Runs before the user lookup, so a skip URL is granted even when the security context
            // holds no user.
            if (this.isSkipUrl(authentication)) {
                if (logger.isDebugEnabled()) {
                    logger.logDebug("current url is skip URL and then Access granted");
                }
                return ACCESS_GRANTED;
            }

            // If this is null, the user.getFuncKey() call below throws, and the generic catch
            // turns that into an access denial.
            PosUserImpl user = PosSecurityContextHolder.getUserInfo();

            PosSecurityHandlerIF handler = ((PosAuthenticationToken) authentication).getSecurityHandlerIF();
            if(handler==null){
                if (logger.isErrorEnabled()) {
                    logger.logError("PosSecurityHandlerIF is null : can not check authorization");
                }
                throw new PosAccessDeniedException("Security Check Handler is not found");
            }
            
            // The handler rejects by throwing; a normal return falls through to ACCESS_GRANTED.
            handler.checkValidFunction(new Object[] { user.getFuncKey(),
                            ((PosAuthenticationToken) authentication).getRequestParameter("ServiceName") ,user.getUserFunctions(), 
                            ((PosAuthenticationToken) authentication).getRequestParameterMap(),
                            ((PosAuthenticationToken) authentication).getCurrentURL() });

            return ACCESS_GRANTED;
        } catch (PosAccessDeniedException aex) {
            if (logger.isErrorEnabled()) {
                logger.logError("PosAccessDeniedException occured : ", aex);
            }
            throw aex;
        } catch (Exception ex) {
            if (logger.isErrorEnabled()) {
                logger.logError("unexpected access denied Exception : ", ex);
            }
            throw new PosAccessDeniedException("Access Denied", ex);
        }
    }

    private boolean isSkipUrl(Authentication authentication) {

        if (logger.isDebugEnabled()) {
            logger.logDebug(new StringBuffer().append(
                    "Authorization Skip URL : ").append(this.getSkipUrls())
                    .toString());
            logger.logDebug(new StringBuffer().append(
                    "Authorization Current URL : ").append(
                    ((PosAuthenticationToken) authentication).getCurrentURL())
                    .toString());
        }

        if (this.getSkipUrls() == null) {
            return false;
        }

        // Compares the whole URL exactly and case-sensitively. For example, with skipUrl
        // "/login.do,/main.do", "/login.do" matches but "/login.do?x=1" does not.
        return this.getSkipUrls().contains(
                ((PosAuthenticationToken) authentication).getCurrentURL());
    }

    /**
     * Returns the comma-separated skip URLs as a list.
     * 
     * @return the skip URLs, or null if none are set
     */
    public List getSkipUrls() {
        if (skipUrl == null) {
            return null;
        } else {
            // The string is split again on every call. Trailing empty entries are dropped, so
            // "/a.do," yields one entry.
            return Arrays.asList(skipUrl.split(","));
        }
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }
}
