package com.zentalin.glue.ui.global.tags;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.junit.Test;

import com.zentalin.glue.context.PosContext;
import com.zentalin.glue.dao.vo.PosRowSetImpl;

/**
 * Building the select lists of both tag families from a row set of the request's PosContext or
 * from static options.
 */
public class SelectListTest {

	@Test
	public void buildsOptionsFromTheRowsOfTheContext() {
		com.zentalin.glue.ui.tags.ShowSelectList list = new com.zentalin.glue.ui.tags.ShowSelectList(request());
		list.setName("YARD");
		list.setObject("ListResult_0");
		list.setNameAttribute("code");
		list.setValueAttribute("NAME");
		list.setIsDistinct("true");
		list.setDefaultSelectionValueArray("B");
		list.setTotalName("%");
		list.setTotalValue("(all)");
		String html = list.build();
		// the total option first, then one option per distinct row, value from nameAttribute and
		// text from valueAttribute, escaped; the default selection is marked
		assertEquals("\n  <select name=\"YARD\" class=\"adf\">\n"
				+ "    <option value=\"%\">(all)</option>\n"
				+ "    <option value=\"A\">Slab &lt;A&gt;</option>\n"
				+ "    <option value=\"B\" selected>Coil</option>\n"
				+ "  </select>", html);
		assertEquals("B", list.getSelectedValue());
		assertEquals(1, list.getSelectedOptionIdx());
	}

	@Test
	public void staticOptionsNeedATextForEachValue() {
		com.zentalin.glue.ui.tags.ShowSelectList list = new com.zentalin.glue.ui.tags.ShowSelectList(request());
		list.setIsStatic("true");
		list.setStaticNameArray("1|2|3");
		list.setStaticValueArray("one|two");
		String html = list.build();
		assertTrue(html, html.contains("<option value=\"2\">two</option>"));
		assertFalse(html, html.contains("value=\"3\""));
		// request first: on the first load, with nothing submitted, the default selection holds
		list.setIsRequestFirst("true");
		list.setDefaultSelectionValueArray("2");
		html = list.build();
		assertTrue(html, html.contains("<option value=\"2\" selected>two</option>"));
		// neither rows nor static options: no list at all
		assertNull(new com.zentalin.glue.ui.tags.ShowSelectList(request()).build());
	}

	@Test
	public void globalTextsComeFromTheBundleOrStayKeys() {
		ShowSelectList list = new ShowSelectList(request());
		list.setIsStatic("true");
		list.setStaticNameArray(ResourceHandler.getResourceFromParameters("A|B", "|", "uitest", Locale.ROOT));
		list.setStaticValueArray(ResourceHandler.getResourceFromParameters("yard.a|yard.b", "|", "uitest", Locale.ROOT));
		list.setLabel(ResourceHandler.getResourceData("select.label", "uitest", Locale.ROOT));
		String html = list.build();
		assertTrue(html, html.contains("<b>Yard&nbsp;:&nbsp;</b>"));
		assertTrue(html, html.contains("<option value=\"A\">Slab yard</option>"));
		assertTrue(html, html.contains("<option value=\"B\">yard.b</option>"));
		// a page without setResourceName has no bundle, and a tag without totalName no key
		assertEquals("select.all", ResourceHandler.getResourceData("select.all", null, Locale.ROOT));
		assertNull(ResourceHandler.getResourceData(null, "uitest", Locale.ROOT));
	}

	@Test
	public void relatedListsTakeTheRowsOfTheParentValue() {
		ShowRelatedSelectLists child = new ShowRelatedSelectLists(request());
		child.setOptionArray("firstDelimiter=;|secondDelimiter=,");
		assertEquals(";", child.getOption("firstDelimiter"));
		assertEquals(",", child.getOption("secondDelimiter"));
		child.setObject("ListResult_0");
		child.setNameAttribute("CODE");
		child.setValueAttribute("NAME");
		child.setKeyAttribute("AREA");
		child.setKeyValue("EAST");
		ArrayList items = child.getItemArray();
		assertEquals(2, items.size());
		assertArrayEquals(new String[] {"A", "Slab <A>"}, (String[]) items.get(0));
		assertArrayEquals(new String[] {"A", "Slab <A>"}, (String[]) items.get(1));
		child.setKeyValue("WEST");
		assertArrayEquals(new String[] {"B", "Coil"}, (String[]) child.getItemArray().get(0));
	}

	/**
	 * A request whose PosContext holds ListResult_0: yards A (twice) and B.
	 */
	private static ServletRequest request() {
		PosRowSetImpl rows = new PosRowSetImpl();
		rows.addRow(row("A", "Slab <A>", "EAST"));
		rows.addRow(row("A", "Slab <A>", "EAST"));
		rows.addRow(row("B", "Coil", "WEST"));
		final PosContext ctx = new PosContext();
		ctx.put("ListResult_0", rows);
		return (ServletRequest) Proxy.newProxyInstance(SelectListTest.class.getClassLoader(),
				new Class[] {ServletRequest.class},
				(proxy, method, args) -> "getAttribute".equals(method.getName()) && "PosContext".equals(args[0]) ? ctx : null);
	}

	private static Map row(String code, String name, String area) {
		Map row = new HashMap();
		row.put("CODE", code);
		row.put("NAME", name);
		row.put("AREA", area);
		return row;
	}
}
