/*
 * Reads the security configuration XML files users.xml, user-resp-mapping.xml, functions.xml and
 * responsibilities.xml from the directory in the CONFIG_PATH system property, and turns them into
 * content objects for a cache. loadCacheObject picks a make method by cache key; each make method
 * parses its file with PosXMLUtil into nested Maps and passes the result to a converter. The
 * converters treat one child element as a Map and repeated elements as an ArrayList. Functions,
 * with their hosts attached, are built first, and the responsibility build reuses them to link
 * responsibilities, menus and functions into one hierarchy map.
 */
package com.zentalin.glue.security.cache.manager;

import com.zentalin.glue.PosException;
import com.zentalin.glue.cache.PosCacheLoader;
import com.zentalin.glue.security.cache.PosAbstractContent;
import com.zentalin.glue.security.cache.PosAttributeContent;
import com.zentalin.glue.security.cache.PosEventContent;
import com.zentalin.glue.security.cache.PosFunctionContent;
import com.zentalin.glue.security.cache.PosHostContent;
import com.zentalin.glue.security.cache.PosMenuContent;
import com.zentalin.glue.security.cache.PosMenuEntryContent;
import com.zentalin.glue.security.cache.PosMenuEntryContentFunctionShape;
import com.zentalin.glue.security.cache.PosMenuEntryContentMenuShape;
import com.zentalin.glue.security.cache.PosMenuEntryContentRespShape;
import com.zentalin.glue.security.cache.PosResponsibilityContent;
import com.zentalin.glue.security.cache.PosSecurityCacheException;
import com.zentalin.glue.security.cache.PosUrlContent;
import com.zentalin.glue.security.cache.PosUserContent;
import com.zentalin.glue.security.cache.PosUserRespGroupsContent;
import com.zentalin.glue.security.cache.PosUserRespsContent;
import com.zentalin.glue.security.userdetails.manager.PosUserDetailsServiceConstants;
import com.zentalin.glue.util.log.PosLog;
import com.zentalin.glue.util.log.PosLogFactory;
import com.zentalin.glue.util.xml.PosXMLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls into the class go through the two loadCacheObject overloads or straight to the public make
 * methods, and each call parses its XML file again, since nothing parsed is kept between calls.
 */
public class PosSecureCacheLoader implements PosCacheLoader, PosUserDetailsServiceConstants{

    /**
     * Only the two-argument loadCacheObject writes debug messages, and each one is guarded by
     * isDebugEnabled.
     */
    private PosLog logger = PosLogFactory.getLogger(this.getClass());

    /**
     * cacheKey 에 해당하는 보안 정보를 로딩한다.
     *
     * @param cacheKey 로딩할 캐시 정보의 key
     * @param regionName the name of the region in which to store the object/data
     */
    public Object loadCacheObject(Object cacheKey, String regionName) throws PosException {

        // The catch takes any Exception, so ClassCastException or NullPointerException from an XML
        // file missing an expected element also reaches the caller as PosSecurityCacheException.
        try {
            // The key is matched with equals against fixed strings. RESP_INFO and
            // RESP_HIERARCHY_INFO both return the same four-entry map, and the caller picks its
            // own sub-map out of it.
            if ("USER_INFO".equals(cacheKey)) {
                if (logger.isDebugEnabled()) logger.logDebug("makeUserInfo loading.....");
                // 1. Load User Info
                return makeUserInfo();
            }else if ("USER_RESP_MAPPING_INFO".equals(cacheKey)) {
                if (logger.isDebugEnabled()) logger.logDebug("makeUserRespInfo loading.....");
                // 2. Load User Resp Info
                return makeUserRespInfo();
            }else if ("FUNC_INFO".equals(cacheKey)) {
                if (logger.isDebugEnabled()) logger.logDebug("makeFunctionInfo loading.....");
                // 3. Load Function Info
                // 3.5. Load Host Info: makeFunctionInfo() 내에서 호출됨
                return makeFunctionInfo();
            }else if ("RESP_INFO".equals(cacheKey) || "RESP_HIERARCHY_INFO".equals(cacheKey)) {
                // 4. Load Resp Info
                // 4.5. Load Menu Info : makeRespInfo() 내에서 호출됨
                if (logger.isDebugEnabled()) logger.logDebug("makeRespInfo loading.....");
                return makeRespInfo();
            }

        }catch(Exception e) {
            // PosException 으로 변환하여 throw 한다.
            throw new PosSecurityCacheException("Security Data Loading Faliure",  e);
        }
        // A key that matches none of the branches gives null, not an exception.
        return null;
    }
    /**
     * 미구현. 항상 null 을 리턴한다.
     * @param funcJCSInfo
     * @param hostJCSInfo
     * @return
     */
    public Object editFunctionCacheObject(Object funcJCSInfo, Object hostJCSInfo) {
        return null;
    }
    /**
     * Resp 정보 로딩시 refCacheObject 를 Function 정보로 사용한다.
     * @param cacheKey
     * @param regionName
     * @param refCacheObject
     * @return
     * @throws PosException
     */
    public Object loadCacheObject(Object cacheKey, String regionName, Object refCacheObject) throws PosException {
        // Unlike the two-argument overload, this one logs nothing. For the responsibility keys it
        // casts refCacheObject to Map inside the try, so a non-Map reference becomes
        // PosSecurityCacheException. A null or empty map makes makeRespInfo load the functions
        // itself.
        try {
            if ("USER_INFO".equals(cacheKey)) {
                // 1. Load User Info
                return makeUserInfo();
            }else if ("USER_RESP_MAPPING_INFO".equals(cacheKey)) {
                // 2. Load User Resp Info
                return makeUserRespInfo();
            }else if ("FUNC_INFO".equals(cacheKey)) {
                // 3. Load Function Info
                // 3.5. Load Host Info: makeFunctionInfo() 내에서 호출됨
                return makeFunctionInfo();
            }else if ("RESP_INFO".equals(cacheKey) || "RESP_HIERARCHY_INFO".equals(cacheKey)) {
                // 4. Load Resp Info
                // 4.5. Load Menu Info : makeRespInfo() 내에서 호출됨
                return makeRespInfo((Map)refCacheObject);
            }
        }catch(Exception e) {
            // PosException 으로 변환하여 throw 한다.
            throw new PosSecurityCacheException("Security Data Loading Faliure",  e);
        }
        // An unmatched key returns null here as well.
        return null;
    }
    // 1. user tree
    public Object makeUserInfo() throws Exception{

        // The file name is appended directly to the config path, so the property needs a trailing
        // separator: "/opt/conf/" gives "/opt/conf/users.xml", but "/opt/conf" gives
        // "/opt/confusers.xml".
        String filePath = new StringBuffer().append(getConfigPath()).append("users.xml").toString();
        PosXMLUtil xmlUtil = new PosXMLUtil();
        Map parsedResult = xmlUtil.loadXMLFileName(filePath);

        // Java 형에 맞게 컨버팅
        return makeParsedUserResultToJCSFormat(parsedResult);
    }

    /*XML 파일 파싱한 Map을 Runtime Client에서 쉽게 접근하기 위한
     * Custom Object 및 Map 형식으로 JCS 를 위하여 재구성.
     */
    private Object  makeParsedUserResultToJCSFormat(Map parsedResult) {
        // A null or empty parse result gives null. After this check the users element is read
        // without a null check, so it must be present.
        if (parsedResult == null || parsedResult.isEmpty()) return null;
        Map userJCSInfo = null;

        // user 가 하나일 경우 Map 으로 들어옴...
        if (((Map)parsedResult.get("users")).get("user") instanceof Map) {
            userJCSInfo = new HashMap();
            setUserInfoForJCS((Map)((Map)parsedResult.get("users")).get("user"), userJCSInfo);
            return userJCSInfo;
        }

        // With several users the element is cast to ArrayList. A missing user element casts as
        // null and the method returns null.
        ArrayList userList = (ArrayList)((Map)parsedResult.get("users")).get("user");
        if (userList == null || userList.isEmpty()) return null;

        userJCSInfo = new HashMap();
        for (int i=0; i<userList.size(); i++) {
            // Users are stored by empno in document order, so a later user with the same empno
            // replaces the earlier one in the HashMap.
            setUserInfoForJCS((Map)userList.get(i), userJCSInfo);
        }

        return userJCSInfo;
    }
    /**
     * @param parsedUserInfoMap
     * @param userJCSInfo
     */
    private void setUserInfoForJCS(Map parsedUserInfoMap, Map userJCSInfo) {

        // A single attribute parses as a Map and is wrapped in a list here. Users with no
        // attributes are not added.
        Object attributeObject = parsedUserInfoMap.get("attribute");
        ArrayList attributeList = attributeObject instanceof Map ? new ArrayList(1) : (ArrayList)attributeObject;
        if (attributeObject instanceof Map) attributeList.add(attributeObject);
        if (attributeList == null || attributeList.isEmpty()) return;

        PosUserContent posUserContent = new PosUserContent();

        PosAttributeContent posAttributeContent = null;
        ArrayList attributes = new ArrayList(10);
        for (int i=0; i<attributeList.size(); i++) {

            posAttributeContent = new PosAttributeContent();
            // Each attribute's name, value and type are copied, and the attribute is set on the
            // user under its name. For example, an attribute with name "dept" and value "A1"
            // becomes the user's "dept" attribute.
            posAttributeContent.setName((String)((Map)attributeList.get(i)).get("name"));
            posAttributeContent.setValue((String)((Map)attributeList.get(i)).get("value"));
            posAttributeContent.setType((String)((Map)attributeList.get(i)).get("type"));
            posUserContent.setAttribute(posAttributeContent.getName(), posAttributeContent);
        }

        // 요기서 컨버팅된 user 정보를 jcs 형식으로 재구성 함.
        userJCSInfo.put((String)parsedUserInfoMap.get("empno"),posUserContent);
    }

    /**
     * Builds the full responsibility graph, loading functions.xml internally, and prints it
     * together with one hierarchy node. It needs CONFIG_PATH set, for example with a -DCONFIG_PATH
     * option.
     */
    public static void main(String[] args) {

        try {
            PosSecureCacheLoader loader = new PosSecureCacheLoader();
            Map userMap = (Map)loader.makeRespInfo();
            System.out.println(userMap);

            // RESP_HIERARCHY_INFO holds responsibility, menu and function nodes under their keys.
            // A key that isn't there gives null, and println prints that as "null".
            Object info = ((Map)userMap.get("RESP_HIERARCHY_INFO")).get("m00f_rm01");

            System.out.println(info);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 설정 경로에 파일명을 붙인 경로를 리턴한다.
     */
    public String getFilePath(String fileName) {
        // Uses the same direct concatenation as the make methods, so the same trailing-separator
        // rule applies.
        return new StringBuffer().append(getConfigPath()).append(fileName).toString();
    }

    /**
     * responsibilities.xml is parsed before the function map is checked. A function map passed in
     * is used as it is, so functions referenced only by entries are added to the caller's map as
     * placeholders.
     */
    public Object makeRespInfo(Map funcJCSInfo) throws Exception {

        String filePath = new StringBuffer().append(getConfigPath()).append("responsibilities.xml").toString();
        PosXMLUtil xmlUtil = new PosXMLUtil();
        Map parsedResult = xmlUtil.loadXMLFileName(filePath);

        // FunctionContent 정보가 넘어오지 않은 경우
        // Internal 로 직접 로딩한다.
        if (funcJCSInfo == null || funcJCSInfo.isEmpty()) funcJCSInfo = (Map)makeFunctionInfo();

        // Java 형에 맞게 컨버팅
        return makeParsedRespResultToJCSFormat(parsedResult, funcJCSInfo);
    }

    /**
     * This always builds functions from functions.xml, so one call parses two files.
     */
    public Object makeRespInfo() throws Exception{

        String filePath = new StringBuffer().append(getConfigPath()).append("responsibilities.xml").toString();

        PosXMLUtil xmlUtil = new PosXMLUtil();
        Map parsedResult = xmlUtil.loadXMLFileName(filePath);

        // FunctionContent 정보는 Internal 로 직접 로딩한다.
        Map funcJCSInfo = (Map)makeFunctionInfo();

        // Java 형에 맞게 컨버팅
        return makeParsedRespResultToJCSFormat(parsedResult, funcJCSInfo);


    }
    /*XML 파일 파싱한 Map을 Runtime Client에서 쉽게 접근하기 위한
     * Custom Object 및 Map 형식으로 JCS 를 위하여 재구성.
     */
    private Object  makeParsedRespResultToJCSFormat(Map parsedResult, Map funcJCSInfo) {
        // Content Map 형태로 리턴
        Map menuJCSInfo = new HashMap(50);
        // The sizes are only initial capacities; HashMap grows as entries are added.
        Map respJCSInfo = new HashMap(15);
        Map respHierarchyJCSInfo = new HashMap(15);
        Map totalRespJCSInfo = new HashMap(6);

        // A missing resp-menus or responsibilities element throws NullPointerException. A missing
        // responsibility element reaches the else branch, and the whole result is null.
        Object respObject = ((Map)((Map)parsedResult.get("resp-menus")).get("responsibilities")).get("responsibility");
        if (respObject instanceof Map) {
            // All helpers share this array order: 0 holds responsibilities, 1 menu contents, 2
            // hierarchy nodes and 3 functions. Responsibility, menu and function keys share index
            // 2, so equal keys replace one another there.
            setRespInfoForJCS((Map)respObject, new Map[]{respJCSInfo, menuJCSInfo, respHierarchyJCSInfo, funcJCSInfo});
        }else if (respObject instanceof ArrayList) {
            ArrayList respObjectList = (ArrayList)respObject;
            for (int i=0; i<respObjectList.size(); i++) {
                setRespInfoForJCS((Map)respObjectList.get(i),  new Map[]{respJCSInfo, menuJCSInfo, respHierarchyJCSInfo, funcJCSInfo});
            }
        }else {
            return null;
        }

        // menus 없이 책임만 있을 경우
        if (((Map)parsedResult.get("resp-menus")).get("menus") == null) {
            // Without a menus section, menus named by responsibility entries still exist as
            // placeholder nodes and contents with only a key and no attributes or children.
            totalRespJCSInfo.put("RESP_INFO", respJCSInfo);
            totalRespJCSInfo.put("RESP_HIERARCHY_INFO", respHierarchyJCSInfo);
            totalRespJCSInfo.put("MENU_INFO", menuJCSInfo);
            totalRespJCSInfo.put("FUNC_INFO", funcJCSInfo);
            return totalRespJCSInfo;
        }

        // Menus are read after every responsibility. Both passes get or create nodes by key, so a
        // menu met first as an entry is the same node its <menu> element fills. For example, R1
        // has entries Menu M1 and Function F1, and menu M1 has Function F2; the result is R1 over
        // M1 and F1, with M1 over F2.
        Object menuObject = ((Map)((Map)parsedResult.get("resp-menus")).get("menus")).get("menu");
        if (menuObject instanceof Map) {
            setMenuInfoForJCS((Map)menuObject, new Map[]{respJCSInfo, menuJCSInfo, respHierarchyJCSInfo, funcJCSInfo});
        }else if (menuObject instanceof ArrayList) {
            ArrayList menuObjectList = (ArrayList)menuObject;
            for (int i=0; i<menuObjectList.size(); i++) {
                setMenuInfoForJCS((Map)menuObjectList.get(i), new Map[]{respJCSInfo, menuJCSInfo, respHierarchyJCSInfo, funcJCSInfo});
            }
        }
        // The result always has these four keys. FUNC_INFO is the same map object that was passed
        // in, now including any placeholder functions.
        totalRespJCSInfo.put("RESP_INFO", respJCSInfo);
        totalRespJCSInfo.put("RESP_HIERARCHY_INFO", respHierarchyJCSInfo);
        totalRespJCSInfo.put("MENU_INFO", menuJCSInfo);
        totalRespJCSInfo.put("FUNC_INFO", funcJCSInfo);
        return totalRespJCSInfo;
    }
    /**
     * @param parsedMenuObject
     * @param refJCSInfo
     */
    private void setMenuInfoForJCS(Map parsedMenuObject, Map[] refJCSInfo) {
        String menuKey = (String)parsedMenuObject.get("key");
        // add menu shape object
        PosMenuContent posMenuContent = (PosMenuContent)refJCSInfo[1].get(menuKey);
        // With duplicate <menu> keys, the second element adds its attributes and entries onto the
        // same content and node instead of replacing them.
        if (posMenuContent == null) {
            posMenuContent = new PosMenuContent(menuKey);
            refJCSInfo[1].put(menuKey, posMenuContent);
        }
        setAttributesInContent(parsedMenuObject.get("attribute"), posMenuContent);

        PosMenuEntryContent posMenuEntryMenuShape = (PosMenuEntryContent)refJCSInfo[2].get(menuKey);
        if (posMenuEntryMenuShape == null) {
            posMenuEntryMenuShape = new PosMenuEntryContentMenuShape();
            refJCSInfo[2].put(menuKey, posMenuEntryMenuShape);
        }
        // A node first created from an entry is already bound to this content, so this call binds
        // it again to the same object.
        posMenuEntryMenuShape.setApplicableMenuEntryForType(posMenuContent);

        Object menuEntriesObject = parsedMenuObject.get("entries");
        // A menu without an entries element keeps only its attributes.
        if (menuEntriesObject == null) return;
        Object menuEntryObject = ((Map)menuEntriesObject).get("entry") ;
        if (menuEntryObject instanceof Map) {
            setMenuEntryInfoForJCS(posMenuEntryMenuShape, (Map)menuEntryObject, refJCSInfo);
        }else if (menuEntryObject instanceof ArrayList) {
            ArrayList menuEntryList = (ArrayList)menuEntryObject;
            for (int i=0; i<menuEntryList.size(); i++) {
                setMenuEntryInfoForJCS(posMenuEntryMenuShape, (Map)menuEntryList.get(i), refJCSInfo);
            }
        }
    }

    /**
     * One attribute arrives as a Map and several as an ArrayList; any other value is ignored. Each
     * attribute is set on the content under its name.
     */
    private void setAttributesInContent(Object attributeContents, PosAbstractContent applicableContent) {
        if (attributeContents == null) return;

        PosAttributeContent posAttributeContent = null;
        if (attributeContents instanceof Map) {
            posAttributeContent = new PosAttributeContent();
            posAttributeContent.setName((String)((Map)attributeContents).get("name"));
            posAttributeContent.setValue((String)((Map)attributeContents).get("value"));
            posAttributeContent.setType((String)((Map)attributeContents).get("type"));
            applicableContent.setAttribute(posAttributeContent.getName(), posAttributeContent);
        }else if (attributeContents instanceof ArrayList) {
            ArrayList attributeList = (ArrayList)attributeContents;
            for (int i=0; i<attributeList.size(); i++) {
                posAttributeContent = new PosAttributeContent();
                posAttributeContent.setName((String)((Map)attributeList.get(i)).get("name"));
                posAttributeContent.setValue((String)((Map)attributeList.get(i)).get("value"));
                posAttributeContent.setType((String)((Map)attributeList.get(i)).get("type"));
                applicableContent.setAttribute(posAttributeContent.getName(), posAttributeContent);
            }
        }else {
            return;
        }

    }

    /**
     * An entry's attributes are stored on the parent entry under the child's key, with one
     * addSubEntryInfo call per attribute. For example, an entry F1 with two attributes gives two
     * calls with "F1".
     */
    private void setAttributesInMenuEntryContent(String subEntryKey, Object attributeContents, PosMenuEntryContent parentMenuEntry) {
        if (attributeContents == null) return;
        PosAttributeContent posAttributeContent = null;
        if (attributeContents instanceof Map) {
            posAttributeContent = new PosAttributeContent();
            posAttributeContent.setName((String)((Map)attributeContents).get("name"));
            posAttributeContent.setValue((String)((Map)attributeContents).get("value"));
            posAttributeContent.setType((String)((Map)attributeContents).get("type"));
            parentMenuEntry.addSubEntryInfo(subEntryKey, posAttributeContent);
        }else if (attributeContents instanceof ArrayList) {
            ArrayList attributeList = (ArrayList)attributeContents;
            for (int i=0; i<attributeList.size(); i++) {
                posAttributeContent = new PosAttributeContent();
                posAttributeContent.setName((String)((Map)attributeList.get(i)).get("name"));
                posAttributeContent.setValue((String)((Map)attributeList.get(i)).get("value"));
                posAttributeContent.setType((String)((Map)attributeList.get(i)).get("type"));
                parentMenuEntry.addSubEntryInfo(subEntryKey, posAttributeContent);
            }
        }else {
            return;
        }
    }


    /**
     * A new content object and a new root node are created on every call, so a repeated
     * responsibility key replaces the earlier one at indices 0 and 2, including any children
     * already attached to it.
     */
    private void setRespInfoForJCS(Map parsedRespObject, Map[] refJCSInfo) {

        // add resp content object
        PosResponsibilityContent posResponsibilityContent = new PosResponsibilityContent((String)parsedRespObject.get("key"));
        refJCSInfo[0].put(parsedRespObject.get("key"), posResponsibilityContent);
        setAttributesInContent(parsedRespObject.get("attribute"), posResponsibilityContent);

        // add menu
        PosMenuEntryContent posMenuEntryContentRespShape = new PosMenuEntryContentRespShape();
        posMenuEntryContentRespShape.setApplicableMenuEntryForType(posResponsibilityContent);
        refJCSInfo[2].put(parsedRespObject.get("key"), posMenuEntryContentRespShape);

        Object menuEntriesObject = parsedRespObject.get("entries");
        // A responsibility without entries is still stored, as a root with no children.
        if (menuEntriesObject == null) return;
        Object menuEntryObject = ((Map)menuEntriesObject).get("entry") ;

        if (menuEntryObject instanceof Map) {
            setMenuEntryInfoForJCS(posMenuEntryContentRespShape, (Map)menuEntryObject, refJCSInfo);
        }else if (menuEntryObject instanceof ArrayList) {
            ArrayList menuEntryList = (ArrayList)menuEntryObject;
            for (int i=0; i<menuEntryList.size(); i++) {
                setMenuEntryInfoForJCS(posMenuEntryContentRespShape, (Map)menuEntryList.get(i), refJCSInfo);
            }
        }
    }
    /**
     * add menu shape object
     * @param parentMenuEntry
     * @param menuEntryObject
     * @param refJCSInfo
     */
    private void setMenuEntryInfoForJCS(PosMenuEntryContent parentMenuEntry, Map menuEntryObject, Map[] refJCSInfo) {

        // A missing type is null and falls to the final else branch. A missing key becomes a null
        // map key.
        String entryType = (String)menuEntryObject.get("type");
        String subEntryKey = (String)menuEntryObject.get("key");

        PosMenuEntryContent posMenuEntryContent = null;
        PosAbstractContent posApplicableContent = null;

        // The type is matched case-sensitively against "Menu" and "Function". Any other type
        // returns before anything is stored or attached.
        if ("Menu".equals(entryType)) {
            // a menu under several responsibilities or menus is one node, which its <menu> fills
            posMenuEntryContent = (PosMenuEntryContent)refJCSInfo[2].get(subEntryKey);
            // A menu node is reused by key, so one menu under several parents is a single node
            // shared by all of them.
            if (posMenuEntryContent == null) posMenuEntryContent = new PosMenuEntryContentMenuShape();
            // menu shape content 를 위해 메뉴 컨텐트 오브젝트가 있는지 찾는다.
            posApplicableContent = (PosAbstractContent)refJCSInfo[1].get(subEntryKey);
            // A menu not yet read gets a placeholder content that its <menu> element fills later.
            if (posApplicableContent == null) {
                posApplicableContent = new PosMenuContent(subEntryKey);
                refJCSInfo[1].put(subEntryKey, posApplicableContent);
            }
        }else if ("Function".equals(entryType)) {
            // Function nodes are always new, so one function under two parents gives two nodes,
            // and index 2 keeps the last one.
            posMenuEntryContent = new PosMenuEntryContentFunctionShape();
            // func shape content 를 위해 함수 컨텐트 오브젝트가 있는지 찾는다.
            posApplicableContent = (PosAbstractContent)refJCSInfo[3].get(subEntryKey);
            // A function missing from functions.xml, or skipped there for having no attributes,
            // gets a placeholder with only its key. The placeholder is added to the function map.
            if (posApplicableContent == null) {
                posApplicableContent = new PosFunctionContent(subEntryKey);
                refJCSInfo[3].put(subEntryKey, posApplicableContent);
            }
        }else {return;}

        // 합성적용
        posMenuEntryContent.setEntryType(entryType);
        // The node is linked to its shared content, so attributes set later on that content are
        // visible through every node bound to it.
        posMenuEntryContent.setApplicableMenuEntryForType(posApplicableContent);

        // The node goes into index 2 before it is attached. If addMenuEntry throws, the node stays
        // registered but unattached, the stack trace is printed and its attributes are skipped.
        try {
            // 계층 정보에 등록하고 부모 엔트리에 추가
            refJCSInfo[2].put(subEntryKey, posMenuEntryContent);
            parentMenuEntry.addMenuEntry(posMenuEntryContent);
        }catch(Exception e) {e.printStackTrace(); return;}

        // The entry's attributes are stored on the parent, keyed by this entry's key, not on the
        // child node.
        setAttributesInMenuEntryContent(subEntryKey, menuEntryObject.get("attribute"), parentMenuEntry);

    }

    // 4. user-resp mapping tree
    public Object makeUserRespInfo() throws Exception {
        String filePath = new StringBuffer().append(getConfigPath()).append("user-resp-mapping.xml").toString();

        PosXMLUtil xmlUtil = new PosXMLUtil();
        Map parsedResult = xmlUtil.loadXMLFileName(filePath);

        // Java 형에 맞게 컨버팅
        return makeParsedUserRespResultToJCSFormat(parsedResult);
    }
    /*XML 파일 파싱한 Map을 Runtime Client에서 쉽게 접근하기 위한
     * Custom Object 및 Map 형식으로 JCS 를 위하여 재구성.
     */
    private Object  makeParsedUserRespResultToJCSFormat(Map parsedResult) {
        // The parse result is used without a null check, so user-resp-mappings must exist. Only a
        // missing mapping element gives null.
        Object userRespObject = ((Map)parsedResult.get("user-resp-mappings")).get("user-resp-mapping");
        if (userRespObject == null) return null;

        // Mappings are added in document order. A value that is neither Map nor ArrayList leaves
        // the groups object empty, and it is still returned.
        PosUserRespGroupsContent userRespJCSInfo = new PosUserRespGroupsContent();
        PosUserRespsContent posUserRespsContent = null;
        if (userRespObject instanceof Map) {
            posUserRespsContent = new PosUserRespsContent();
            // Only the attribute children of a mapping are read; other children are ignored.
            setAttributesInContent(((Map)userRespObject).get("attribute"), posUserRespsContent);
            userRespJCSInfo.addUserRespsContent(posUserRespsContent);
        }else if (userRespObject instanceof ArrayList) {
            ArrayList userRespList = (ArrayList)userRespObject;
            for (int i=0; i<userRespList.size(); i++) {
                posUserRespsContent = new PosUserRespsContent();
                setAttributesInContent(((Map)userRespList.get(i)).get("attribute"), posUserRespsContent);
                userRespJCSInfo.addUserRespsContent(posUserRespsContent);
            }
        }
        return userRespJCSInfo;
    }
    /**
     * Parses functions.xml by itself and returns only the host map, without functions.
     */
    private Object makeHostInfo() throws Exception{
        String filePath = new StringBuffer().append(getConfigPath()).append("functions.xml").toString();

        PosXMLUtil xmlUtil = new PosXMLUtil();
        Map parsedResult = xmlUtil.loadXMLFileName(filePath);
        return makeHostInfo(parsedResult);
    }

    private Object makeHostInfo(Map parsedResult) {
        // The hosts element must exist; if it doesn't, the chained get throws
        // NullPointerException.
        Object hostObject = ((Map)((Map)parsedResult.get("hosts-functions")).get("hosts")).get("host");
        // Java 형에 맞게 컨버팅
        return makeParsedHostResultToJCSFormat(hostObject);
    }
    /**
     * One host is a Map. Otherwise the value is cast to ArrayList, so at least one host element is
     * required: with none, the cast gives null and size() throws.
     */
    private Object  makeParsedHostResultToJCSFormat(Object hostObject) {
        Map hostJCSInfo = null;

        if (hostObject instanceof Map) {
            hostJCSInfo = new HashMap(100);
            setHostInfoForJCS((Map)hostObject, hostJCSInfo);
            return hostJCSInfo;
        }

        ArrayList hostList = (ArrayList)hostObject;
        hostJCSInfo = new HashMap(100);
        for (int i=0; i<hostList.size(); i++) {
            setHostInfoForJCS((Map)hostList.get(i), hostJCSInfo);
        }
        return hostJCSInfo;
    }

    private void setHostInfoForJCS(Map hostMap, Map hostJCSInfo) {
        // The attribute element is a Map for one attribute and an ArrayList for several. A host
        // without attributes is left out of the map.
        Object attributeMap = hostMap.get("attribute");
        if (isEmptyAttribute(attributeMap)) return;

        // Hosts are stored by name, so a later host with the same name replaces the earlier one.
        PosHostContent posHostContent = new PosHostContent((String)hostMap.get("name"));
        setAttributesInContent(attributeMap, posHostContent);
        // The url child is optional. Without it the host's url content is null.
        posHostContent.setUrlContent(getUrlContentFromHostInfo((Map)hostMap.get("url")));

        // 요기서 컨버팅된 host 정보를 jcs 형식으로 재구성 함.
        hostJCSInfo.put((String)hostMap.get("name"),posHostContent);
    }

    private PosUrlContent getUrlContentFromHostInfo(Map urlMap) {
        // A null or empty url element gives null instead of an empty PosUrlContent.
        if (urlMap==null || urlMap.isEmpty()) return null;
        PosUrlContent posUrlContent = new PosUrlContent();
        setAttributesInContent(urlMap.get("attribute"), posUrlContent);

        return posUrlContent;
    }

    // 5. Function Info
    /**
     * functions.xml 에서 호스트 정보와 함수 정보를 읽어
     * 함수 key 별 PosFunctionContent 를 담은 Map 으로 리턴한다.
     */
    public Object makeFunctionInfo() throws Exception {

        // One parse of functions.xml serves both steps, so the hosts are built before any function
        // that receives them.
        String filePath = new StringBuffer().append(getConfigPath()).append("functions.xml").toString();

        PosXMLUtil xmlUtil = new PosXMLUtil();
        Map parsedResult = xmlUtil.loadXMLFileName(filePath);

        // 1. Parsed Result for Host
        Map hostJCSInfo = (Map)makeHostInfo(parsedResult);

        // Java 형에 맞게 컨버팅
        return makeParsedFunctionResultToJCSFormat(parsedResult, hostJCSInfo);
    }
    private Object makeParsedFunctionResultToJCSFormat(Map parsedResult, Map hostJCSInfo) {
        // After this check the functions element is read without a null check and must exist. One
        // function arrives as a Map and several as an ArrayList.
        if (parsedResult == null || parsedResult.isEmpty()) return null;

        Map functionJCSInfo = null;
        if (((Map)((Map)parsedResult.get("hosts-functions")).get("functions")).get("function") instanceof Map) {
            functionJCSInfo = new HashMap(100);
            setFunctionInfoForJCS(
                    (Map)((Map)((Map)parsedResult.get("hosts-functions")).get("functions")).get("function")
                    , functionJCSInfo
                    , hostJCSInfo);
            return functionJCSInfo;
        }

        ArrayList funcList = (ArrayList)((Map)((Map)parsedResult.get("hosts-functions")).get("functions")).get("function");
        // A missing function element gives null, and makeRespInfo then receives no function map.
        if (funcList == null || funcList.isEmpty()) return null;

        functionJCSInfo = new HashMap(100);
        for (int i=0; i<funcList.size(); i++) {
            setFunctionInfoForJCS((Map)funcList.get(i), functionJCSInfo, hostJCSInfo);
        }
        return functionJCSInfo;
    }

    /** Whether an attribute element (a Map for one attribute, an ArrayList for several) is missing or empty. */
    private static boolean isEmptyAttribute(Object attributeElement) {
        // A value of any other type, such as a String, counts as present here.
        return attributeElement == null || (attributeElement instanceof Map && ((Map)attributeElement).isEmpty())
                || (attributeElement instanceof ArrayList && ((ArrayList)attributeElement).isEmpty());
    }

    private void setFunctionInfoForJCS(Map funcMap, Map functionJCSInfo, Map hostJCSInfo) {
        if (funcMap == null || funcMap.isEmpty() ) return;
        // The attribute element is a Map for one attribute and an ArrayList for several. A
        // function with no attributes is skipped and is not put in the map.
        Object attributeList = funcMap.get("attribute");
        if (isEmptyAttribute(attributeList))
            return;

        PosFunctionContent posFuncContent = new PosFunctionContent((String)funcMap.get("key"));
        setAttributesInContent(funcMap.get("attribute"), posFuncContent);
        // add host obj
        posFuncContent.setHostContent(hostJCSInfo);
        // Each function receives the entire host map, keyed by host name, and every function
        // shares that same map. The function is stored before its event is read, and a duplicate
        // key replaces the earlier function.
        functionJCSInfo.put((String)funcMap.get("key"), posFuncContent);

        if (funcMap.get("event") == null) return;

        // Event Info 처리 부분
        PosEventContent posEventContent = new PosEventContent();
        // The event element must be a Map; its attributes fill the event content that is attached
        // to the already stored function.
        setAttributesInContent(((Map)funcMap.get("event")).get("attribute"), posEventContent);
        // add event obj
        posFuncContent.setEventContent(posEventContent);

    }
    /**
     * 미구현. 항상 null 을 리턴한다.
     * @return
     */
    private Object makeRespHierarchyInfo() {

        return null;
    }

    /**
     * 시스템 프로퍼티 CONFIG_PATH 에서 설정 경로를 얻는다.
     * @return
     */
    private String getConfigPath() {

        // If the property is unset this returns null, and StringBuffer appends it as the text
        // "null", giving for example "nullusers.xml".
        return System.getProperty("CONFIG_PATH");
    }
}
