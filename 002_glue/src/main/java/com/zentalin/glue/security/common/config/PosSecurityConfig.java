package com.zentalin.glue.security.common.config;

/**
 * Static accessors for security settings; each falls back to its default when configuration cannot
 * be loaded or the key lookup throws.
 */
public class PosSecurityConfig {

	public PosSecurityConfig() throws ConfigurationException {

	}

	/**
	 * (int)com.zentalin.glue.security.level 을 리턴한다. 수행레벨을 의미한다. 기본값은 2<br>
	 * 
	 * @return (int)com.zentalin.glue.security.level
	 */
	public static int getLevel() {
		int level = 2;

		try {
			Config config = Configuration.getInstance();

			// Any exception here leaves level at 2.
			level = config.getInt("com.zentalin.glue.security.level");
		} catch (Exception ignored) {
		}

		return level;
	}

	/** 
	 * SSO 인증 사용 여부를 리턴한다.<br>
	 * 
	 * @return (boolean)com.zentalin.glue.security.sso 기본값:true
	 */
	public static boolean isSSO() {
		boolean isSSO = true;

		try {
			Config config = Configuration.getInstance();

			isSSO = config.getBoolean("com.zentalin.glue.security.sso");
		} catch (Exception ignored) {
		}

		return isSSO;
	}

	/**
	 * 인증시 사용할 Plant FLAG를 리턴한다.<br>
	 * 
	 * @return (String)com.zentalin.glue.security.plantFlag 기본값:"P"
	 */
	public static String getPlantFlag() {
		String plantFlag = "P";

		try {
			Config config = Configuration.getInstance();

			// Default "P" is kept only when the call throws; a value returned by getString,
			// including null, replaces it.
			plantFlag = config.getString("com.zentalin.glue.security.plantFlag");
		} catch (Exception ignored) {
		}

		return plantFlag;
	}

	/**
	 * 단일 호스트 여부를 리턴한다.
	 * 
	 * @return (boolean)com.zentalin.glue.security.singleHost 기본값:true
	 */
	public static boolean isSingleHost() {
		boolean isSingleHost = true;

		try {
			Config config = Configuration.getInstance();

			isSingleHost = config.getBoolean("com.zentalin.glue.security.singleHost");
		} catch (Exception ignored) {
		}

		return isSingleHost;
	}

	/**
	 * 로그인시 사용자가 Plant FLAG를 선택하여 인증할 수 있는지 여부.<br>
	 * 
	 * @return (boolean)com.zentalin.glue.security.dynamicPlantFlag 기본값:false
	 */
	public static boolean isDynamicPlantFlag() {
		boolean isDynamicPlantFlag = false;

		try {
			Config config = Configuration.getInstance();

			isDynamicPlantFlag = config.getBoolean("com.zentalin.glue.security.dynamicPlantFlag");
		} catch (Exception ignored) {
		}

		return isDynamicPlantFlag;
	}

	public static boolean isJavaApp() {
		// Defaults to false when the javaapp key cannot be read.
		boolean isJavaApp = false;

		try {
			Config config = Configuration.getInstance();

			isJavaApp = config.getBoolean("com.zentalin.glue.security.javaapp");
		} catch (Exception ignored) {
		}

		return isJavaApp;
	}
	
	/**
	 * 시스템 프로퍼티 mes.host.env 에서 SSO 서버 환경 정보를 읽어 리턴한다.
	 * 
	 * @return (String)mes.host.env 기본값:"D"
	 */
	public static String getSSOServerEnvInfo() {
		// Read from a JVM system property, not from security.properties.
		String severEnv = System.getProperty("mes.host.env");
		
		if (severEnv == null) {
			severEnv = "D";
		}
		
		return severEnv;
	}
	
	/**
	 * Always returns null, whatever the label.
	 */
	public static String getSecurityLabel(String label) {
		return null;
	}
	
	/**
	 * 6자리 레벨 값이면 앞 4자리를 제외한 나머지를 리턴한다.
	 */
	public static String getOnlySecurityLevel(String securityLevel) {
		// Only a value of exactly six characters is trimmed; example: "ABCD12" gives "12". Null,
		// empty or other lengths are returned unchanged.
		if(securityLevel != null && !securityLevel.equals("") && securityLevel.length() == 6){
			return securityLevel.substring(4);
		}else{
			return securityLevel;
		}
	}	
}
