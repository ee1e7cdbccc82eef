/*
 * Static string helpers for web pages and SQL text: padding, number and date formatting, Base64
 * encoding, quoting for SQL literals, HTML escaping, and reading a character column from a JDBC
 * ResultSet. Most methods stand alone. toMg builds on encode, and getExtract builds on
 * extractHtmlString. setQuit turns quotes into ^ and newlines into <br>, and getExtract maps both
 * back. stol records parse failure in the static bError flag, which is shared by all callers and
 * is read after the call.
 */
package core.util;

import java.io.Reader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;

public class UtilFunc {

	/**************************** 오른쪽에 pad 문자를 붙임 ***********************/
	public static String RPAD(String str, int len, char pad) {
		String result = str;
		// The length is counted in bytes of the platform default charset, not in chars, so a
		// character that encodes to several bytes uses up several positions. If str is already at
		// or past len, templen is zero or negative and str comes back unchanged, never cut.
		// Example: RPAD("ab", 5, '*') gives "ab***".
		int templen = len - result.getBytes().length;

		for (int i = 0; i < templen; i++) {
			result = new StringBuffer(result).append(pad).toString();
		}
		return result;
	}

	/**************************** 왼쪽에 pad 문자를 붙임 ***********************/
	public static String LPAD(String str, int len, char pad) {
		String result = str;
		// Counts bytes the same way as RPAD. Example: LPAD("7", 3, '0') gives "007".
		int templen = len - result.getBytes().length;

		for (int i = 0; i < templen; i++) {
			result = new StringBuffer(String.valueOf(pad)).append(result).toString();
		}
		return result;
	}

	/**************************** 3자리 컴마 넣기 ***********************/
	public static String dformat(String str) {
		// The pattern groups by three and always shows at least one integer digit with no
		// fraction, so "1234567" gives "1,234,567" and "1234.56" is rounded to "1,235".
		DecimalFormat df = new DecimalFormat("#,###,###,##0");
		String retstr = null;
		try {
			// Integers are tried first; on NumberFormatException the value is reparsed as double.
			// Unparsable or null input yields "0".
			retstr = df.format(Integer.parseInt(str));
		} catch (NumberFormatException nfe) {
			try {
				// Values beyond int range, such as "3000000000", and decimals reach this branch.
				retstr = df.format(Double.valueOf(str).doubleValue());
			} catch (Exception ee) {
				return "0";
			}
		} catch (Exception e) {
			return "0";
		}

		return retstr;
	}

	/** 임의의 자리수 형식 문자열 return **/
	public static String pdFormat(String sPattern, double value) {
		// Example: pattern "0.00" with 3.14159 gives "3.14".
		DecimalFormat myFormatter = new DecimalFormat(sPattern);

		String output = myFormatter.format(value);
		return output;
	}

	/********************************************************************
	 * 형식 지정 : String roundFixUp( double input, int Fraction, boolean
	 * isGroupingUsed)
	 * input = 처리할 값 Fraction = 소수점 자리 수 GroupingUsed = Comma 사용 유무(true or
	 * false)
	 ********************************************************************/
	public static String roundFixUp(double input, int Fraction, boolean isGroupingUsed) {
		try {
			// The instance follows the default locale's decimal and grouping symbols. Setting both
			// minimum and maximum to Fraction fixes the digit count, so 1234.5 with 2 and grouping
			// gives "1,234.50" in an English locale.
			java.text.NumberFormat format = java.text.NumberFormat.getInstance();
			format.setMaximumFractionDigits(Fraction);
			format.setMinimumFractionDigits(Fraction);
			format.setGroupingUsed(isGroupingUsed);

			return format.format(input);
		} catch (Exception e) {
			return (new Double(input)).toString();
		}
	}

	/**************************** 인코딩 함수 ***********************/
	public static String encode(String str) {
		if (str == null)
			return null;
		String result = null;
		try {
			byte inputBytes[] = str.getBytes("UTF8");
			// The MIME encoder breaks lines every 76 output chars with a bare '\n'. toMg strips
			// those breaks.
			result = java.util.Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(inputBytes);
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	/**************************** 디코딩 함수 ***********************/
	public static String decode(String str) {
		if (str == null)
			return null;
		String result = null;
		try {
			// The MIME decoder skips characters outside the Base64 alphabet, line breaks included,
			// so output of both encode and toMg decodes here.
			byte inputBytes[] = java.util.Base64.getMimeDecoder().decode(str);
			result = new String(inputBytes, "UTF8");
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	/************************** 작은 따옴표를 붙임 ******************************/
	public static String make(String str) {
		// Inner quotes are left as they are; makeQueryString doubles them.
		return new StringBuffer().append("'").append(str).append("'").toString();
	}

	/************************** 작은 따옴표를 더 붙임 ******************************/
	public static String makeQueryString(String source) {
		if (source != null) {
			int len = source.length();
			StringBuffer dest = new StringBuffer();

			// Each single quote is doubled for a SQL literal, so O'Neil becomes O''Neil. Null
			// gives "".
			for (int i = 0; i <= len - 1; i++) {
				if (source.charAt(i) == '\'') {
					dest.append("''");
				} else {
					dest.append(source.charAt(i));
				}
			}
			return dest.toString();
		} else {
			return "";
		}
	}

	/************************** 공백문자를 replace하는 함수 ******************************/
	public static String toNBSP(String str) // 공백문자를 replace하는 함수
	{
		// str must not be null; str.length() would throw NullPointerException.
		int len = str.length();
		StringBuffer dest = new StringBuffer(len);

		for (int i = 0; i <= len - 1; i++) {
			if (str.charAt(i) == ' ') {
				dest.append("&nbsp;");
			} else {
				dest.append(str.charAt(i));
			}
		}

		return dest.toString();
	}

	/************************** 엔터문자를 replace하는 함수 ******************************/
	public static String toBR(String str) // 엔터문자를 replace하는 함수
	{
		// Only '\n' is matched, so a '\r' before it stays in the output.
		int len = str.length();
		StringBuffer dest = new StringBuffer(len);

		for (int i = 0; i <= len - 1; i++) {
			if (str.charAt(i) == '\n') {
				dest.append("<BR>");
			} else {
				dest.append(str.charAt(i));
			}
		}

		return dest.toString();
	}

	/************************** HTM 형식의 문자를 replace하는 함수 ******************************/
	public static String getHtmlString(String source) {
		// Example: "a <b>" becomes "a&nbsp;&lt;b&gt;". A quote becomes ^, not an entity, so
		// getExtract can turn it back.
		if (source != null) {
			int len = source.length();
			StringBuffer dest = new StringBuffer(len);

			for (int i = 0; i <= len - 1; i++) {
				if (source.charAt(i) == ' ') {
					dest.append("&nbsp;");
				} else if (source.charAt(i) == '<') {
					dest.append("&lt;");
				} else if (source.charAt(i) == '>') {
					dest.append("&gt;");
				} else if (source.charAt(i) == '\'') {
					dest.append("^");
				} else if (source.charAt(i) == '\n') {
					dest.append("<br>");
				} else {
					dest.append(source.charAt(i));
				}
			}

			return dest.toString();
		} else {
			return "";
		}
	}

	/**
	 * Like getHtmlString, but spaces and angle brackets pass through unchanged.
	 */
	public static String setQuit(String source) {
		if (source != null) {
			int len = source.length();
			StringBuffer dest = new StringBuffer(len);

			for (int i = 0; i <= len - 1; i++) {
				if (source.charAt(i) == '\'') {
					dest.append("^");
				} else if (source.charAt(i) == '\n') {
					dest.append("<br>");
				} else {
					dest.append(source.charAt(i));
				}
			}
			return dest.toString();
		} else {
			return "";
		}
	}

	// Base64로 인코딩한 뒤 줄바꿈 문자를 제거
	public static String toMg(String source) {
		// Strips the '\n' separators inserted every 76 chars, giving one-line Base64.
		source = encode(source);
		source = source.replaceAll("\n", "");
		return source;

	}

	// <br>을 줄바꿈으로, ^를 작은 따옴표로 되돌림
	public static String getExtract(String source) {
		// Only lowercase "<br>" is matched, so "<BR>" from toBR stays. Line breaks are restored
		// before ^ becomes a quote.
		source = source.replaceAll("<br>", "\n");

		source = extractHtmlString(source);
		return source;
	}

	public static String extractHtmlString(String source) {
		if (source != null) {
			int len = source.length();
			StringBuffer dest = new StringBuffer(len);

			for (int i = 0; i <= len - 1; i++) {
				if (source.charAt(i) == '^') {
					dest.append('\'');
				} else {
					dest.append(source.charAt(i));
				}
			}
			return dest.toString();
		} else {
			// Null input yields the literal "*^^*", not an empty string.
			return "*^^*";
		}
	}

	/**************************** 원단위 절사 함수 ***********************/
	public static String wonPointTrunc(String src, int iPoint) {
		String resultValue = "";
		int iLoop = 0;
		String sTmpStr = "";
		// Truncates without rounding. iLoop is 0 before the dot, then counts the dot and each
		// fraction digit. Trace "123.456" with iPoint 2: the dot sets iLoop to 1, '4' makes 2, '5'
		// makes 3, '6' makes 4 > 3 and stops, giving "123.45".
		for (int i = 0; i < src.length(); i++) {
			char temp = src.charAt(i);
			if (temp == '.') {
				// With iPoint 0 the scan stops at the dot, so only the integer part is kept and no
				// padding follows.
				if (iPoint == 0)
					break;
				resultValue = new StringBuffer(resultValue).append(temp).toString();
				iLoop++;
			} else {

				if (iLoop != 0) {
					iLoop++;
				}
				if (iLoop > (iPoint + 1))
					break;
				resultValue = new StringBuffer(resultValue).append(temp).toString();
			}
		}

		// Empty src becomes "0", which still gets padded, for example to "0.00" with iPoint 2.
		if (resultValue.length() == 0) {
			resultValue = "0";
		}

		// Pads when fewer decimals were kept than iPoint asks for; iLoop includes the dot, so
		// "12.3" with iPoint 2 has iLoop 2 and adds one zero. A whole number gets the dot first.
		if (iPoint > 0 && iLoop == 0) {
			sTmpStr = ".";
			iLoop = 1;
		}
		if (iLoop > 0 && (iLoop - 1) < iPoint) {
			for (int i = 0; i < (iPoint - (iLoop - 1)); i++) {
				// One zero is added per pass.
				sTmpStr = new StringBuffer(sTmpStr).append("0").toString();
			}
		}

		resultValue = new StringBuffer(resultValue).append(sTmpStr).toString();

		return resultValue;

	}

	/**************************** Null를 Spacs로 변환 ***********************/
	public static String NullToSpace(String sConvertVal, int numStrFg) {
		String Space = "";

		// 문자일경우
		if (numStrFg == 0) {
			if (sConvertVal == null) {
				sConvertVal = Space;
			}
			if (sConvertVal.equals(Space)) {
				sConvertVal = Space;
			}
		}
		// 숫자일경우
		// NumStrFg가 0 이 아닐때 수자로 리운턴
		// 0일고 String일경우 str = "0"으로 변환
		else {
			// Any nonzero flag treats the value as numeric: null or "" becomes "0", and other text
			// passes through unchanged.
			if (sConvertVal == null) {
				sConvertVal = "0";
			}
			if (sConvertVal.equals(Space)) {
				sConvertVal = "0";
			}
		}

		return sConvertVal;

	}

	/**************************** 빈 문자열이면 문자 바꿔리턴 ***********************/
	public static String IfSpace(String sConvertVal, String RetString) {

		// Only the exact empty string is replaced. Whitespace-only input comes back as it is.
		if (sConvertVal.equals("")) {
			return RetString;
		}
		return sConvertVal;

	}

	/**************************** 문자열을 ^ 기준으로 분할하여 배열로 ***********************/
	public static String[] GetTokenElement(String rsStr) {
		// ^을 기준으로 특정 문자열을 분할 컬럼,컬럼,한글,....

		String sDelim = "^";
		// Empty fields are kept, so "a^^b" yields three fields and each column keeps its position.
		String sTokens[] = rsStr.split("\\" + sDelim, -1);

		// Fields are trimmed, so " a ^ b" gives ["a", "b"].
		for (int i = 0; i < sTokens.length; i++) {
			sTokens[i] = sTokens[i].trim();
		}

		return sTokens;
	}

	/**************************** COMBO COMBO 구문 작성 ***********************/
	public static String MergeElement(String sOrgCd, String sArryString[], int iColPoint) {

		String sRetStr = "";

		// Each element is a code of iColPoint chars followed by its label. With iColPoint 2,
		// "01Seoul" gives an option of value 01 and label Seoul, selected when "01" equals sOrgCd.
		// An element shorter than iColPoint throws StringIndexOutOfBoundsException.
		for (int i = 0; i < sArryString.length; i++) {
			if (sArryString[i].substring(0, iColPoint).equals(sOrgCd)) {
				sRetStr = new StringBuffer(sRetStr).append("\n             <option value=")
						.append(sArryString[i].substring(0, iColPoint)).append(" selected>")
						.append(sArryString[i].substring(iColPoint, sArryString[i].length())).append("</option>")
						.toString();
			} else {
				sRetStr = new StringBuffer(sRetStr).append("\n             <option value=")
						.append(sArryString[i].substring(0, iColPoint)).append("         >")
						.append(sArryString[i].substring(iColPoint, sArryString[i].length())).append("</option>")
						.toString();
			}
		}
		return sRetStr;
	}

	/************************ 문자열을 작은 따올표로 도루 싸준다 ********************************/
	public static String StrSet(String sStrValue) {
		// Same output as make.
		return new StringBuffer().append("'").append(sStrValue).append("'").toString();
	}

	/************************ 문자열을 중간에 -를 붙인다 ********************************/
	public static String MaskString(String src, int place) {
		// place must be between 0 and src.length(). Example: ("1234567", 3) gives "123-4567".
		String sStr1 = src.substring(0, place);
		String sStr2 = src.substring(place);
		String returnString = new StringBuffer(sStr1).append("-").append(sStr2).toString();

		return returnString;
	}

	/************************** 작은 따옴표를 &#039로 replace하는 함수 ******************************/
	public static String makeFormString(String source) {
		if (source != null) {
			int len = source.length();
			StringBuffer dest = new StringBuffer();

			// Each single quote is replaced by the character reference text "&#039". Null gives
			// "".
			for (int i = 0; i <= len - 1; i++) {
				if (source.charAt(i) == '\'') {
					dest.append("&#039");
				} else {
					dest.append(source.charAt(i));
				}
			}
			return dest.toString();
		} else {
			return "";
		}
	}

	public static String DateFormating(String src) {

		// Needs at least 12 chars. A "yyyyMMddHHmmss" value becomes "yyyy-MM-dd HH:mm:ss", and
		// everything after the minutes is used as the seconds.
		return new StringBuffer(src.substring(0, 4)).append("-").append(src.substring(4, 6)).append("-")
				.append(src.substring(6, 8)).append(" ").append(src.substring(8, 10)).append(":")
				.append(src.substring(10, 12)).append(":").append(src.substring(12)).toString();

	}

	public static String DateFormatingYYMMDD(String src) {
		// Only the first 8 chars are used: "yyyyMMdd" becomes "yyyy/MM/dd".
		return new StringBuffer(src.substring(0, 4)).append("/").append(src.substring(4, 6)).append("/")
				.append(src.substring(6, 8)).toString();
	}

	public static String DateFormatingYYMMDD2(String src) {
		// Same as DateFormatingYYMMDD, but with dashes.
		return new StringBuffer(src.substring(0, 4)).append("-").append(src.substring(4, 6)).append("-")
				.append(src.substring(6, 8)).toString();
	}

	public static String Replace(String src, String find, String repl) {
		// Returns null when any argument is null or empty, including an empty repl, so this cannot
		// be used to delete text.
		if ((src == null) || (src.length() < 1) || (find == null) || (find.length() < 1)
				|| (repl == null || (repl.length() < 1)))
			return null;

		// A one-char src comes back unchanged even when it equals find.
		if (src.length() == 1) // 한글자의 경우
			return src;

		String ret = new String();
		int findPos = 0;
		int endPos = 0;
		int beginPos = 0;
		// Matches are replaced left to right without overlap. Trace ("a-b-c", "-", "+"): the first
		// match gives "a+" with findPos 2, the second gives "a+b+" with findPos 4, then the tail
		// "c" is appended, giving "a+b+c".
		while ((beginPos = src.substring(findPos, src.length()).indexOf(find)) != -1) {
			findPos += beginPos;
			ret = new StringBuffer(ret).append(src.substring(endPos, findPos)).append(repl).toString();
			findPos += find.length();
			endPos = findPos;
		}

		if (endPos < src.length()) {
			ret = new StringBuffer(ret).append(src.substring(endPos, src.length())).toString();
		}

		return ret;
	}

	public static String getCheck_String(String value) {
		// The four-letter text "null" is treated like a null reference.
		if (("null").equals(value) || value == null)
			value = "";
		return value;
	}

	public static String ltos(long value) {
		Long lvalue = new Long(value);
		return lvalue.toString();
	}

	public static long stol(String str) {
		long result = 0l;
		// The Korean number format accepts grouping commas. longValue drops any fraction, and
		// parse stops at the first character it cannot read: "1,234" gives 1234, "12.9" gives 12,
		// and "12abc" gives 12.
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.KOREAN);
		if (str != null && !str.equals("")) {
			try {
				Number numtmp;
				numtmp = nf.parse(str);
				result = numtmp.longValue();
				bError = false;
			} catch (ParseException e) {
				// On failure result stays 0. Null or empty input also returns 0 but leaves bError
				// at its previous value.
				bError = true;
			}

		}
		return result;
	}

	/**
	 * Written only by stol: true when that call's parse threw ParseException.
	 */
	public static boolean bError = false;

	/** 해당문자열을 삭제하는 함수 **/
	public static String deleteStr(String source, String delimiters) {
		String result = "";
		if (source != null && !source.equals("")) {

			// delimiters is a set of single characters, not a substring: ("1,234-5", ",-") gives
			// "12345".
			StringTokenizer tokenizer = new StringTokenizer(source, delimiters);
			while (tokenizer.hasMoreTokens()) {
				result = new StringBuffer(result).append(tokenizer.nextToken()).toString();
			}

		}
		return result;
	}

	/*****************
	 * DATE관련 UTIL
	 *****************/
	/** 오늘날짜를 RETURN **/
	public static String getCurrentDate() {
		// A new formatter is built on each call, using the default time zone.
		SimpleDateFormat tS = new SimpleDateFormat("yyyyMMdd");
		tS.applyPattern("yyyyMMdd");
		String dateFormat = tS.format(new java.util.Date());

		return dateFormat;
	}

	/** 현재 시간을 RETURN(시) **/
	public static String getCurrentHour() {
		// "HH" is the 24-hour clock, 00 to 23, zero-padded.
		SimpleDateFormat tS = new SimpleDateFormat("HH");
		tS.applyPattern("HH");
		String dateFormat = tS.format(new java.util.Date());

		return dateFormat;
	}

	/** 현재 시간을 RETURN(분) **/
	public static String getCurrentMinite() {
		// "mm" is minutes 00 to 59.
		SimpleDateFormat tS = new SimpleDateFormat("mm");
		tS.applyPattern("mm");
		String dateFormat = tS.format(new java.util.Date());

		return dateFormat;
	}

	/** STRING의 SUBSTRING을 RETURN **/
	public static String substring(String source, int sindex, int eindex) {

		// eindex is exclusive, as in String.substring.
		return source.substring(sindex, eindex);
	}

	public static String getsubstring(String source, int len) {
		String tmpString = "";
		try {

			if (source == null || source.equals("")) {
				tmpString = "";
			} else {
				// Text longer than len is cut with "..." added: ("abcdef", 3) gives "abc...". Text
				// of exactly len comes back whole.
				if (source.length() < len) {
					tmpString = source;
				} else if (source.length() == len) {
					tmpString = source.substring(0, len);
				} else {
					tmpString = new StringBuffer(source.substring(0, len)).append("...").toString();
				}
			}

		} catch (Exception e) {
			// On an exception, such as a negative len, the error is printed and "" is returned.
			System.out.println(e.toString());
		}
		return tmpString;

	}

	public static String getClob(java.sql.ResultSet rset, String value) {
		String content = "";
		try {
			// Reads the column in chunks of 1024 chars until read returns -1.
			char[] buffer = new char[1024];
			StringBuffer output = new StringBuffer();

			// JDBC returns a null Reader for an SQL NULL column; the read then fails into the
			// catch block.
			Reader input = rset.getCharacterStream(value);
			int byteRead;

			while ((byteRead = input.read(buffer, 0, 1024)) != -1) {
				output.append(buffer, 0, byteRead);
			}

			content = output.toString();
			input.close();
		} catch (Exception e) {
			// content is assigned only after a full read, so any error returns "" and discards
			// partial text.
			String m_state = new StringBuffer("getClob( ResultSet rset , String value) : ").append(e.getMessage())
					.toString();
			String m_msg = new StringBuffer("Error : ").append(value).toString();
			System.out.println(m_state);
			System.out.println(m_msg);
		}
		return content;
	}

}
