<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="com.zentalin.glue.context.PosContext, com.zentalin.glue.dao.vo.PosRow, com.zentalin.glue.dao.vo.PosRowSet, com.zentalin.glue.security.cache.PosMakeHMIMenuTreeMgr" %>
<%@ taglib prefix="ui" uri="/WEB-INF/tld/glue-ui.tld" %>
<%@ taglib prefix="global" uri="/WEB-INF/tld/glue-global.tld" %>
<%-- The example page of the two tag libraries: example.do?ServiceName=UISAMPLE-page-service runs the
     service, which leaves the sample codes (TBZ01_UI_SAMPLE) in ListResult_0 of the PosContext. --%>
<global:setResourceName name="ui.messages"/>
<%
    // The menu tree: rows of (parent, level, folder, text, link, value) as the security cache's
    // menu tree manager takes them, a folder over the sample codes; the tree tag reads TREE_INFO.
    PosContext ctx = (PosContext) request.getAttribute("PosContext");
    PosRowSet samples = ctx == null ? null : ctx.getRowSet("ListResult_0");
    PosMakeHMIMenuTreeMgr menu = new PosMakeHMIMenuTreeMgr("example");
    menu.addMenuTreeInfo(new String[] {"-1", "0", "true", "Sample codes", "example.do?ServiceName=UISAMPLE-page-service", "ROOT"});
    PosRow[] rows = samples == null ? new PosRow[0] : samples.getAllRow();
    for (int i = 0; i < rows.length; i++) {
        menu.addMenuTreeInfo(new String[] {"0", "1", "false", String.valueOf(rows[i].getAttribute("NAME")),
                "example.do?ServiceName=UISAMPLE-page-service&CODE=" + rows[i].getAttribute("CODE"), String.valueOf(rows[i].getAttribute("CODE"))});
    }
    if (ctx != null) {
        ctx.put("TREE_INFO", menu.getMenuTreeList());
    }
%>
<html>
<head><title>Sample codes</title></head>
<body>
<ui:showMessage/>
<ui:showDate/>
<ui:posShowTree type="DB" infoName="TREE_INFO" name="menu" jssrc="js/tree.js" imgsrc="img/tree"/>
<form method="post" action="example.do">
  <input type="hidden" name="ServiceName" value="UISAMPLE-page-service">
  <global:showSelectList name="CODE" label="sample.select" infoName="ListResult_0" nameAttribute="CODE"
      valueAttribute="NAME" totalName="%" totalValue="sample.all"/>
  <global:showCalendar name="FROM_DATE" txtFormat="YYYY-MM-DD" defaultCurrentDate="true"/>
  <global:showCalendar name="TO_DATE" txtFormat="YYYY-MM-DD" defaultTexts="2099-12-31"/>
  <global:showTable tableName="samples" infoName="ListResult_0" columnNames="CHK|CODE|NAME|USE_YN|MOD_DATE"
      columnWidths="30|80|200|60|100" headerValues="null|sample.code|sample.name|sample.use|sample.modDate"
      displayTypes="checkno|text|text|text|text" attributes="null|CODE|NAME|USE_YN|MOD_DATE" defaultRowCnt="3"/>
  <global:showUtilityButtons names="search|delete" imgs="button.search.img|button.delete.img" widths="60|60"
      heights="20|20" onClick="button.search|button.delete"/>
</form>
</body>
</html>
