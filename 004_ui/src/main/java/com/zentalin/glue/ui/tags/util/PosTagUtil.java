package com.zentalin.glue.ui.tags.util;

import com.zentalin.glue.ui.tags.HTMLConstants;

import java.util.StringTokenizer;

/**
 * Parsing of the delimited tag attributes, e.g. names="btn1|btn2|null".
 */
public class PosTagUtil {

	/**
	 * Splits the string at any of the delimiter characters: each token is trimmed, the literal
	 * "null" becomes "", and empty tokens are dropped (write "null" to keep a place).
	 *
	 * @return the tokens, or null for a null or empty string
	 */
	public static String[] parseParameters(String str, String delimiters) {
		if (str == null || str.length() == 0) {
			return null;
		}
		StringTokenizer tokenizer = new StringTokenizer(str, delimiters);
		// The tokenizer never returns empty tokens, so this count sizes the array exactly.
		String[] result = new String[tokenizer.countTokens()];
		for (int i = 0; tokenizer.hasMoreTokens(); i++) {
			String token = tokenizer.nextToken().trim();
			// "null" keeps a place as an empty string where a bare empty token would be dropped.
			result[i] = token.equals("null") ? "" : token;
		}
		return result;
	}

	/**
	 * NOTE: the returned array has at least minLength elements (the missing ones are null).
	 *
	 * @return the "|"-separated tokens, or null for a null or empty string
	 */
	public static String[] convertStrToArray(String str, int minLength) {
		return convertStrToArray(str, minLength, HTMLConstants.PARAM_SEPERATORS);
	}

	public static String[] convertStrToArray(String str, int minLength, String delimiter) {
		String[] tokens = parseParameters(str, delimiter);
		// Only short arrays are padded; a longer one is returned whole. A string of only
		// delimiters, such as "||", gives an empty array, which is padded to minLength nulls.
		if (tokens != null && tokens.length < minLength) {
			String[] padded = new String[minLength];
			System.arraycopy(tokens, 0, padded, 0, tokens.length);
			return padded;
		}
		return tokens;
	}
}
