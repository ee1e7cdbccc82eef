/*
 * Cached function record: typed getters read its attributes, and two linked records add host and
 * event data. getMainUrl joins the host, context root, first applicable URL, service name,
 * optional parameters and the function id into a launch URL, and the event getters split
 * comma-separated event attributes into lists. A host record must be linked through either
 * setHostContent overload before getMainUrl can produce an absolute URL.
 */
package com.zentalin.glue.security.cache;

import com.zentalin.glue.security.common.config.PosSecurityConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PosFunctionContent  extends PosAbstractContent{
	private static final String HOST_CONTENT_FIELD = "Host";

	private static final String FUNCTION_NAME_CONTENT_FIELD = "FunctionName";
	private static final String CONNECTION_TYPE_CONTENT_FIELD = "ConnectionType";
	private static final String FUNCTION_SERVICE_LANG_TP_CONTENT_FIELD = "functionserviceLangTp";

	private static final String PARAMETERS_CONTENT_FIELD = "Parameters";
	private static final String SEQUENCE_NUMBER_CONTENT_FIELD = "SequenceNumber";
	private static final String INFO_SECURITY_LEVEL_CD_CONTENT_FIELD = "InfoSecurityLevelCd";
	private static final String TOTAL_EVENT_CONTENT_FIELD = "TotalEvent";
	private static final String SERVICE_NAME_CONTENT_FIELD = "ServiceName";
	private static final String APPLICABLE_URLS = "ApplicableUrls";

	private static final String APPLICABLE_EVENT_URL = "ApplicableEventUrl";
	private static final String APPLICABLE_EVENT = "ApplicableEvent";
	private static final String CONTEXT_ROOT = "ContextRoot";

	private static final String LOCAL_HOST = "LOCAL_HOST";

	private PosHostContent posHostContent = null;
	private PosEventContent posEventContent = null;

	public PosFunctionContent(String id){
		super(id);
	}

	public void setHostContent(PosHostContent posHostContent) {
		this.posHostContent = posHostContent;
	}
	/**
	 * Looks up the host record under this function's Host attribute; a null or empty map keeps the
	 * current link, while a missing key sets it to null.
	 */
	public void setHostContent(Map hostMap) {
		if(hostMap == null || hostMap.isEmpty()) return;

		setHostContent((PosHostContent)hostMap.get(getHost()));
	}
	public String getHost() {
		return getAttributeValue(HOST_CONTENT_FIELD);
	}
	public String getFunctionName() {
		return getAttributeValue(FUNCTION_NAME_CONTENT_FIELD);
	}
	public String getConnectionType() {
		return getAttributeValue(CONNECTION_TYPE_CONTENT_FIELD);
	}
	public String getFunctionServiceLangTp() {
		return getAttributeValue(FUNCTION_SERVICE_LANG_TP_CONTENT_FIELD);
	}

	public String getParameters() {
		return getAttributeValue(PARAMETERS_CONTENT_FIELD);
	}
	public String getSequenceNumber() {
		return getAttributeValue(SEQUENCE_NUMBER_CONTENT_FIELD);
	}
	public String getInfoSecurityLevelCd() {
		return getAttributeValue(INFO_SECURITY_LEVEL_CD_CONTENT_FIELD);
	}

	/**
	 * Splits on commas without trimming, so "a, b" yields "a" and " b"; returns null when no event
	 * record or attribute exists.
	 */
	public List getTotalEventList() {
		if(posEventContent == null) return null;
		if(posEventContent.getAttributeValue(TOTAL_EVENT_CONTENT_FIELD) == null) return null;
		return Arrays.asList((posEventContent.getAttributeValue(TOTAL_EVENT_CONTENT_FIELD)).split(","));
	}

	public String getMainUrl() {
		if(getApplicableUrls() == null || getApplicableUrls().isEmpty()) return null;
		StringBuffer strBuffer = new StringBuffer(100);
		if(!PosSecurityConfig.isSingleHost() && posHostContent != null) {
			// a remote host for the current plant gets an absolute URL; local hosts stay relative
			String host = posHostContent.getUrlForWorksCode(PosSecurityConfig.getPlantFlag());
			if(!LOCAL_HOST.equals(host) && host != null) {
				strBuffer.append(new StringBuffer().append("http://").append(host).toString());
			}
		}

		// Only the first comma-separated applicable URL is used.
		strBuffer.append(new StringBuffer().append(getContextRoot()).append((String)getApplicableUrls().get(0)).toString());

		// A URL already ending in ? gets the service name without a second ?, so /x.jsp? becomes
		// /x.jsp?ServiceName=S.
		if((strBuffer.toString()).endsWith("?")) {
			strBuffer.append(new StringBuffer().append("ServiceName=").append(getServiceName()).toString());
		}
		else{
			strBuffer.append(new StringBuffer().append("?ServiceName=").append(getServiceName()).toString());
		}

		if(getParameters()== null) {
			strBuffer.append(new StringBuffer().append("&NS_FKEY=").append(getId()).toString());
		}else{
			// Parameters are appended as stored, between an & and the NS_FKEY pair.
			strBuffer.append(new StringBuffer().append("&").append(getParameters()).append("&NS_FKEY=").append(getId()).toString());
		}
		return strBuffer.toString();
	}
	/**
	 * Both event getters return null until setEventContent links an event record.
	 */
	public String getApplicableEventUrl() {
		if(posEventContent == null) return null;

		return posEventContent.getAttributeValue(APPLICABLE_EVENT_URL);
	}
	public List getApplicableEvents() {
		if(posEventContent == null) return null;
		if(posEventContent.getAttributeValue(APPLICABLE_EVENT) == null) return null;
		return Arrays.asList((posEventContent.getAttributeValue(APPLICABLE_EVENT)).split(","));
	}
	public String getServiceName() {

		return getAttributeValue(SERVICE_NAME_CONTENT_FIELD);
	}
	public List getApplicableUrls() {
		if(getAttributeValue(APPLICABLE_URLS) == null) return null;
		return Arrays.asList((getAttributeValue(APPLICABLE_URLS)).split(","));
	}

	public String getContextRoot() {
		return getAttributeValue(CONTEXT_ROOT);
	}

	public Map getFunctionList() {
		return null;
	}

	public void setEventContent(PosEventContent posEventContent) {
		this.posEventContent = posEventContent;
	}

}
