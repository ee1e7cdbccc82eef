/*
 * Decides whether a request may use a function, for the web security handlers that extend this
 * class. checkValidFunction reads five positional values and skips every check at security levels
 * 0 and 1. Otherwise it requires three things: the function key is in the user's function map; the
 * request URI, with the function's context root removed, is one of the function's URLs; and any
 * event parameter sent to the function's event URL is among its allowed events. A failed check
 * throws PosAccessDeniedException, and a pass returns true. Subclasses supply getUserEmpNo and
 * reach the servlet request through the params given to setAuthParams.
 */
package com.zentalin.glue.security.common.util.auth;

import com.zentalin.glue.security.PosAccessDeniedException;
import com.zentalin.glue.security.cache.PosFunctionContent;
import com.zentalin.glue.security.common.config.PosSecurityConfig;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * run-time Authentication 및 Authorization에 필요한 정보들을 처리하기위한
 * Security framework의 Facade Interface이다.
 * <ul>
 * <li>custom security handler 는 이 class를 구현하여 customization 할 수 있다</li>
 * </ul>
 * 
 * @see PosSecurityHandlerIF
 * @see PosSecureParams
 * 
 */
public abstract class PosAbstractSecurityHandlerImpl implements
        PosSecurityHandlerIF, Serializable {

    /** logging을 위한 변수 */
    private PosLog logger = PosLogFactory.getLogger(getClass());

    /** security params */
    protected PosSecureParams authParams;

    /**
     * Name of the cookie that both subclasses read the employee number from; it is static and not
     * final, so changing it affects every handler.
     */
    protected static String SSO_EMP_NO = "employeenumber";
    /**
     * Key in the request parameter map that turns the event check on; without a value under it,
     * checkValidEvent allows the request.
     */
    private static String SERVICE_NAME = "ServiceName";

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zentalin.glue.security.common.util.auth.PosSecurityHandlerIF#checkValidFunction
     * (java.lang.Object[])
     */
    public boolean checkValidFunction(Object[] params)
            throws PosAccessDeniedException {

        // security level 0, 1 에서는 function 체크를 하지 않는다
        if (PosSecurityConfig.getLevel() == 0
                || PosSecurityConfig.getLevel() == 1) {
            if (logger.isDebugEnabled()) {
                logger.logDebug("security level is zero, skip checking function");
            }
            return true;
        }

        // The five values are read by position: function key, service name, the user's function
        // map keyed by function key, the request parameter map, and the request URI. The array
        // must hold at least five entries of these types, or indexing or casting throws before any
        // access decision is made.
        String reqFuncKey = (String) params[0];
        String serviceName = (String) params[1];
        Map userFuncMap = (Map) params[2];
        Map requestMap = (Map) params[3];
        String requestURI = (String) params[4];

        if (logger.isDebugEnabled()) {
            logger.logDebug("function check parameter : reqFuncKey = "
                    + reqFuncKey + " , serviceName = " + serviceName
                    + " , requestURI = " + requestURI);
            logger.logDebug("function check parameter : userFuncMap isEmpty = "
                    + userFuncMap.isEmpty() + " ,  requestMap isEmpty = "
                    + requestMap.isEmpty());
        }

        // security level 2 에서는 function 요청이 필수이다
        if (PosSecurityConfig.getLevel() == 2
                && reqFuncKey == null) {
            // At level 2 a request without a function key is denied outright; at any other level a
            // null key goes on to the map lookup below.
            throw new PosAccessDeniedException(
                    "Function must be requested if security level is 2");
        }

        // * user function map is null
        if (userFuncMap == null) {
            // A null map means the user holds no function at all; an empty map is not caught here
            // and is refused by the key check next.
            throw new PosAccessDeniedException(
                    "user is not allowed to access any page : Any Responsibility is not granted");
        }

        // * Check function Key
        if (logger.isDebugEnabled()) {
            logger.logDebug("function check : userFuncMap.containsKey(reqFuncKey) = "
                    + userFuncMap.containsKey(reqFuncKey));
        }

        // The key must be present in this user's own map, so a function that exists but was not
        // granted to the user is refused here.
        if (!userFuncMap.containsKey(reqFuncKey)) {
            throw new PosAccessDeniedException(
                    "user is not allowed to this function ( " + reqFuncKey + " ) : ");
        }

        // * Check url
        PosFunctionContent funcInfo = (PosFunctionContent) userFuncMap.get(reqFuncKey);
        // The map's value for the key is cast to PosFunctionContent; its URL list holds paths
        // without the context root.
        List urlList = funcInfo.getApplicableUrls();

        if (logger.isDebugEnabled()) {
            logger.logDebug("function(" + reqFuncKey + ") URL List : "
                    + urlList);
        }

        // A function with no URL list grants no URL, so the request is denied rather than allowed.
        if (urlList == null) {
            throw new PosAccessDeniedException("this URL (" + requestURI
                    + ") is not allowed to this function : valid URL = "
                    + urlList);
        }

        // * convert request url to compare url
        if (logger.isDebugEnabled()) {
            logger.logDebug("function(" + reqFuncKey
                    + ") contextRoot of URL List : "
                    + funcInfo.getContextRoot());
        }

        // Example: requestURI "/app/order/list.do" with context root "/app" gives
        // "/order/list.do", which must appear in urlList exactly as written.
        String compareUrl = getCompareUrl(requestURI, funcInfo);

        if (!urlList.contains(compareUrl)) {
            if (logger.isErrorEnabled()) {
                logger.logDebug("function valid check error (requestURI is not accessible) : requestURI = "
                        + requestURI
                        + " Accessible URL List = "
                        + urlList
                        + " , contextRoot = " + funcInfo.getContextRoot());
            }
            // Denied when the stripped URI is not in the function's list; the message shows the
            // full request URI next to the list.
            throw new PosAccessDeniedException("this URL (" + requestURI
                    + ") is not allowed to this function : valid URL = "
                    + urlList);
        }

        // * Check event
        checkValidEvent(reqFuncKey, requestURI, funcInfo, requestMap);

        // Reached only when every check passed; checkValidEvent either returns true or throws, so
        // its result is not needed.
        return true;
    }

    /**
     * Accessibility를 알기위해 request URL에서 Context Root를 뺀 value 값을 return 한다.
     * 
     * @param requestURI
     *            request URL Value
     * @param funcInfo
     *            요청한 function 정보
     * @return Context Root를 뺀 접근 url
     */
    private String getCompareUrl(String requestURI, PosFunctionContent funcInfo) {
        // The caller has already used funcInfo, so in practice only a null requestURI leads here,
        // and its null compare URL is then looked up in urlList.
        if (requestURI == null || funcInfo == null) {
            return null;
        } else {
            // contextRoot를 뺀 compare URL을 구한다
            String url = requestURI.replaceAll(funcInfo.getContextRoot(), "");
            // replaceAll treats the context root as a regular expression and removes every match
            // anywhere in the URI, not only a leading one.
            return url;
        }
    }

    /**
     * 사용자가 요청한 Event가 함수에 포함되어있는지 체크하는 메소드
     */
    private boolean checkValidEvent(String reqFuncKey, String requestURI,
            PosFunctionContent funcInfo, Map requestMap) {
        if (logger.isDebugEnabled()) {
            logger.logDebug("check Event  : "
                    + "ApplicableEventUrl=" + funcInfo.getApplicableEventUrl()
                    + ",Requested SERVICE_NAME=" + requestMap.get(SERVICE_NAME)
                    + ",TotalEventList=" + funcInfo.getTotalEventList()
                    + ",ApplicableEvents=" + funcInfo.getApplicableEvents());
        }


        // The event check runs only when the function defines an event URL, an allowed-event list
        // and a full event list, and the request carries a ServiceName value; if any is missing,
        // the request is allowed.
        if ((funcInfo.getApplicableEventUrl() == null
                || funcInfo.getApplicableEvents() == null
                || funcInfo.getTotalEventList() == null)
                || requestMap.get(SERVICE_NAME) == null) {
            if (logger.isDebugEnabled())
                logger.logDebug("check Event is skipped");
            return true;
        }

        // 함수에서 설정한  URL 의 맨 끝 character 가 ? 이면 지워준다
        String eventUrl = funcInfo.getApplicableEventUrl();
        // Example: a configured event URL "/order/save.do?" becomes "/order/save.do", so the
        // suffix test below can match a request URI that carries no query string.
        if (eventUrl.endsWith("?"))
            eventUrl = eventUrl.substring(0, eventUrl.length() - 1);

        if (logger.isDebugEnabled()) {
            logger.logDebug("check Event : requestURI = " + requestURI
                    + ", converted event url = " + eventUrl);
        }

        // url을 체크하여 event url 일경우에만 check event를 수행한다.
        if (!requestURI.endsWith(eventUrl)) {
            // Other URLs of the same function pass here; only requests whose URI ends with the
            // event URL have their event parameter checked.
            return true; // event url이 아니면 event check를 하지 않는다.
        }

        // 유저가 요청한 Event를 parameter에서 구한다
        String requestEvent = getRequestEvent(funcInfo, requestMap);

        if (logger.isDebugEnabled()) {
            logger.logDebug("check Event : requestEvent = " + requestEvent);
        }

        // No known event parameter in the request leaves nothing to restrict, so the request is
        // allowed.
        if (requestEvent == null) {
            if (logger.isDebugEnabled())
                logger.logDebug("check Event return true : requestEvent is null");
            return true;
        }


        if (logger.isDebugEnabled()) {
            logger.logDebug("check Event : ApplicableEvents contains requestEvent="
                    + funcInfo.getApplicableEvents().contains(requestEvent));
        }

        // 사용자가 요청한 이벤트가 함수에서 허용된 이벤트가 아닐경우 접근 불가
        if (funcInfo.getApplicableEvents().contains(requestEvent))
            return true;
        else {
            // Example: with totalEventList [insert, delete] and a request carrying only delete,
            // applicableEvents [insert] leads here and access is denied.
            throw new PosAccessDeniedException("this event ["
                    + requestEvent + "] is not allowed : "
                    + "Your Available event is "
                    + funcInfo.getApplicableEvents()
                    + " for this function (" + reqFuncKey + ") ");
        }
    }

    /**
     * 사용자가 요청한 Event Parameter의 이름을 return
     */
    private String getRequestEvent(PosFunctionContent funcInfo, Map requestMap) {
        // Scans the full event list in its own order and returns the first name that the request
        // map holds with a non-null value, so when a request carries several event parameters,
        // only the earliest listed one is checked.
        List totalEventList = funcInfo.getTotalEventList();

        for (int i = 0; i < totalEventList.size(); i++) {
            if (requestMap.containsKey(totalEventList.get(i))
                    && requestMap.get(totalEventList.get(i)) != null)
                return (String) totalEventList.get(i);
        }
        // Null when the request carries none of the known event names.
        return null;
    }

    // -----------------------------------------
    // getter and setter methods
    // -----------------------------------------
    protected PosSecureParams getAuthParams() {
        return authParams;
    }

    protected void setAuthParams(PosSecureParams authParams) {
        this.authParams = authParams;
    }

    protected HttpServletRequest getRequest() {
        // The request is stored under "WebRequest" in the params given to setAuthParams; before
        // they are set, getAuthParams returns null and this call throws NullPointerException.
        return (HttpServletRequest) getAuthParams().getParam("WebRequest");
    }

}
