<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="java.util.Iterator, java.util.TreeSet, com.zentalin.glue.security.PosUserImpl, com.zentalin.glue.security.cache.PosMakeHMIMenuTreeMgr, com.zentalin.glue.security.cache.PosMenuEntryContent, com.zentalin.glue.security.context.PosSecurityContextHolder" %>
<%@ taglib prefix="ui" uri="/WEB-INF/tld/glue-ui.tld" %>
<%-- The main menu (function F_MENU): the breadcrumbs of the request, and from the security cache the
     menu tree of each responsibility of the user, or of the one that NS_RKEY names. --%>
<%!
    // Adds the menus and the user's functions under a responsibility or menu as tree rows of
    // (parent, level, folder, text, link, value). A function's link carries the keys of its
    // responsibility and menus, of which the security filter makes that request's breadcrumbs.
    private void addEntries(PosMakeHMIMenuTreeMgr tree, PosMenuEntryContent parent, int parentIndex, int level,
            String menuKeys, PosUserImpl user) throws Exception {
        for (Iterator it = parent.getMenuEntryList().iterator(); it.hasNext();) {
            PosMenuEntryContent entry = (PosMenuEntryContent) it.next();
            String key = entry.getApplicableMenuEntryForType().getId();
            String prompt = parent.getSubEntryInfo(key, "Prompt");
            if (PosMenuEntryContent.ENTRY_TYPE_MENU.equals(entry.getEntryType())) {
                tree.addMenuTreeInfo(new String[] {String.valueOf(parentIndex), String.valueOf(level), "true", prompt, "", key});
                addEntries(tree, entry, tree.getLastMenuTreeIndex(), level + 1, menuKeys + "&NS_MKEY=" + key, user);
            } else if (user.isMyFunction(key)) {
                tree.addMenuTreeInfo(new String[] {String.valueOf(parentIndex), String.valueOf(level), "false", prompt,
                        user.getURL(tree.getRespKey(), key) + menuKeys, key});
            }
        }
    }
%>
<html>
<head><title>Menu</title></head>
<body>
<ui:showBreadCrumbs/>
<%
    PosUserImpl user = PosSecurityContextHolder.getUserInfo();
    TreeSet respKeys = new TreeSet();
    if (user != null && user.getUserRespMap() != null) {
        respKeys.addAll(user.getUserRespMap().keySet());
    }
    for (Iterator it = respKeys.iterator(); it.hasNext();) {
        String respKey = (String) it.next();
        if (request.getParameter("NS_RKEY") != null && !respKey.equals(request.getParameter("NS_RKEY"))) {
            continue;
        }
        PosMakeHMIMenuTreeMgr tree = new PosMakeHMIMenuTreeMgr(respKey);
        tree.addMenuTreeInfo(new String[] {"-1", "0", "true", (String) user.getUserRespMap().get(respKey), "", respKey});
        addEntries(tree, PosSecurityContextHolder.getPosSecureCaheUtil().getRespHierarchyInfoContent(respKey), 0, 1, "", user);
        request.setAttribute("TREE_INFO", tree.getMenuTreeList());
%>
<ui:posShowTree type="DB" infoName="TREE_INFO" name="<%= \"menu_\" + respKey %>" jssrc="js/tree.js" imgsrc="img/tree"/>
<%
    }
%>
</body>
</html>
