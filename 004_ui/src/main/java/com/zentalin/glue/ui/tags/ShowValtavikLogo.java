/*
 * Produces img markup for the page header logo, chosen from the signed-in user's plant flag.
 * Separately, it produces a positioned label image for the server environment. Width and height
 * come from the two-argument constructor and go into every img tag that makeLogo returns.
 * getSystemImage is independent of makeLogo and reads only the security configuration.
 */
package com.zentalin.glue.ui.tags;

import com.zentalin.glue.security.PosUserImpl;
import com.zentalin.glue.security.common.config.PosSecurityConfig;
import com.zentalin.glue.security.context.PosSecurityContextHolder;

/**
 * 로고를 보여줄때 사용한다.<br>
 *
 */

public class ShowValtavikLogo extends ShowTag{
    final static String IMG_VALTAVIK_HEADER                      		= "/img/m000001img.gif"; 
    final static String IMG_PMES_HEADER                 = "/img/m000002img.gif"; 
    final static String IMG_KMES_HEADER                 = "/img/m000003img.gif"; 
	final static String IMG_SECURITY_LABEL_A				= "/img/m001350img.gif";	 //정보보안 Label
	final static String IMG_SECURITY_LABEL_B				= "/img/m001351img.gif";	 //정보보안 Label
    final static String IMG_POHANG_OUTSIDE_HEADER   = "/img/m001355img.gif";
    final static String IMG_KWANGYANG_OUTSIDE_HEADER= "/img/m001356img.gif";
    final static String IMG_SEOUL_OUTSIDE_HEADER 		= "/img/m001380img.gif";
    final static String IMG_DEVELOPMENT_SYSTEM			= "/img/m001386img.gif";
    final static String IMG_TEST_SYSTEM							= "/img/m001387img.gif";
    final static String IMG_BRS_TEST_SYSTEM = "/img/m001400img.gif";
	final static String IMG_MY_FAVORITE							= "/img/m001550img.gif";
	final static String IMG_MAIN_MENU								= "/img/m001551img.gif";
    
    /**
     * Environment codes compared in getSystemImage against
     * PosSecurityConfig.getSSOServerEnvInfo().
     */
    final static String TEST_SYSTEM_FLAG = "T";		//테스트 시스템 
    final static String DEVELOPMENT_SYSTEM_FLAG = "D";	//개발 시스템 
    final static String BRS_TEST_SYSTEM_FLAG = "B";		//재개발 테스트 시스템

    /**
     * Written as-is into the width and height attributes; only the two-argument constructor
     * assigns them.
     */
    String IMG_WIDTH;
    String IMG_HEIGHT;
    
    public ShowValtavikLogo(){}
 
    public ShowValtavikLogo(String width, String height){
        // Null or empty width and height fall back to 1000 and 39.
        if ((width == null) || width.equals("")){
            width = "1000";
        }
        if ((height==null) || height.equals("")){
            height = "39";
        }
        
        IMG_WIDTH = width;
        IMG_HEIGHT= height;
    }
    
    public String makeLogo(){
        PosUserImpl user = PosSecurityContextHolder.getUserInfo();
        // Both stay empty in every branch here, so the appended suffixes add nothing.
        String returnValue = "";	//기존 보안관련 심볼 예외처리
        String securityLevel = "";	//보안 등급 추가 태그
		//user가 없는 경우 처리
        if(user==null){
        	// Without a user, the logo is an img with an empty src that still keeps the configured
        	// size.
        	return new StringBuffer().append("<img src=\"\" width=\"").append(IMG_WIDTH)
        	.append("\" height=\"").append(IMG_HEIGHT).append("\">").append(returnValue).toString();
        }
        
        // A null plant flag throws in the checks below; ShowValtavikLogoTag wraps that in a
        // JspException.
        String orgCd = user.getPlantFlag();
        
      //pmes
        if(orgCd.toUpperCase().equals("P")){
    		// Upper-casing makes the match case-insensitive, so p or P selects IMG_PMES_HEADER,
    		// and k or K selects IMG_KMES_HEADER below.
    		return new StringBuffer().append("<img src=\"").append(IMG_PMES_HEADER).append("\" width=\"")
    		.append(IMG_WIDTH).append("\" height=\"")
    		.append(IMG_HEIGHT).append("\" align=absmiddle >").append(securityLevel).append(returnValue).toString();
        }
    	//kmes
        if(orgCd.toUpperCase().equals("K")){
    		return new StringBuffer().append("<img src=\"").append(IMG_KMES_HEADER).append("\" width=\"")
    		.append(IMG_WIDTH).append("\" height=\"")
    		.append(IMG_HEIGHT).append("\" align=absmiddle >").append(securityLevel).append(returnValue).toString();
        }
    
        // Any flag other than P or K, in either case, gets the default header image.
        return new StringBuffer().append("<img src=\"").append(IMG_VALTAVIK_HEADER).append("\" width=\"")
        	.append(IMG_WIDTH).append("\" height=\"")
        	.append(IMG_HEIGHT).append("\" align=absmiddle >").append(securityLevel).append(returnValue).toString();
    }

    
    /**
     * 시스템 구분(개발, 테스트, 재개발 테스트)에 맞는 이미지 태그 반환.<br>
     * @return String
     */
    public String getSystemImage() {
    	String systemImage = "";
    	// equals is called on the constant, so a null environment value matches nothing and yields
    	// an empty string.
    	String systemType = PosSecurityConfig.getSSOServerEnvInfo();
    	
    	if (DEVELOPMENT_SYSTEM_FLAG.equals(systemType)) {
    		// Each known environment yields the same absolutely positioned SecurityLabelLayer div
    		// at left 220px, top 0, differing only in the image; unknown values return an empty
    		// string.
    		systemImage = "<div id=\"SecurityLabelLayer\" style=\"position:absolute; left:220px; top:0px; \">";
    		systemImage += "<img src=\"" + IMG_DEVELOPMENT_SYSTEM + "\"></div>";
    	} else if (TEST_SYSTEM_FLAG.equals(systemType)) {
    		systemImage = "<div id=\"SecurityLabelLayer\" style=\"position:absolute; left:220px; top:0px; \">";
    		systemImage += "<img src=\"" + IMG_TEST_SYSTEM + "\"></div>";
    	} else if (BRS_TEST_SYSTEM_FLAG.equals(systemType)) {
    		systemImage = "<div id=\"SecurityLabelLayer\" style=\"position:absolute; left:220px; top:0px; \">";
    		systemImage += "<img src=\"" + IMG_BRS_TEST_SYSTEM + "\"></div>";
    	}  
    	
    	return systemImage;
    }
}
