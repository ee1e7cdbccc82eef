package com.zentalin.glue.ui.tags.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PosTagUtilTest {

	@Test
	public void parsesDelimitedAttributes() {
		// tokens trimmed, "null" keeps an empty place, empty tokens are dropped
		assertArrayEquals(new String[] {"btn1", "btn2", "", "btn4"}, PosTagUtil.parseParameters(" btn1 | btn2|null||btn4", "|"));
		// the delimiters are a set of characters: header rows on ';', cells on '|'
		assertArrayEquals(new String[] {"a", "b", "c"}, PosTagUtil.parseParameters("a|b;c", ";|"));
		// A null or empty string gives null, not an empty array.
		assertNull(PosTagUtil.parseParameters(null, "|"));
		assertNull(PosTagUtil.parseParameters("", "|"));
	}

	@Test
	public void convertsToAnArrayOfAtLeastTheGivenLength() {
		String[] values = PosTagUtil.convertStrToArray("A|B", 4);
		assertArrayEquals(new String[] {"A", "B", null, null}, values);
		// A longer result is not cut to minLength.
		assertEquals(3, PosTagUtil.convertStrToArray("A|B|C", 2).length);
		// With ',' as the delimiter, '|' is an ordinary character.
		assertArrayEquals(new String[] {"A", "B|C"}, PosTagUtil.convertStrToArray("A,B|C", 1, ","));
		assertNull(PosTagUtil.convertStrToArray(null, 2));
	}
}
