/*
 * Adds an integer to a zero-padded decimal string while keeping the string's width.
 */
package xin.glue.user.common;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * 文字列に関するユティリティクラス。
 * 
 *
 */
public class StringUtils {

	/**
	 * コンストラクターをprivate にして、このクラスがnew できないようにする。
	 */
	private StringUtils() {

	}

	/**
	 * 数字の形式(10 進法である)でフォーマットされた文字列に対して、 incremental
	 * でその数値をインクリメントする。
	 * 
	 * <b>文字列value は必ず数字の形式で作られているものとして、 ゼロを埋めるのではなく、元の形式を保持してインクリメントする。</b>
	 * 例としては、value が"000000123"で、incremental が10の場合、 123+10=133となるが、フォーマットは変わらない。つまり"000000133"が返される。
	 * 
	 * 
	 * @param value
	 * @param incremental
	 * @return カウントアップされて数値形式で表現した文字列
	 */
	public static String calculateIntegerStringValue(String value,
			int incremental) {
		// Null or empty input is rejected because the format pattern's length is taken from the
		// input's length.
		if (value == null || value.length() == 0) {
			throw new IllegalArgumentException("String Value is invalid :"
					+ value);
		}

		// Builds one '0' per input character, so formatting pads back to the original width;
		// "000000123" yields a nine-zero pattern.
		int length = value.length();
		String digit = "";
		for (int i = 0; i < length; i++) {
			digit += "0";
		}

		DecimalFormat decimalFormat = new DecimalFormat(digit);
		Long number = null;
		try {
			number = (Long) decimalFormat.parse(value);
		} catch (ParseException pe) {
			throw new RuntimeException("Cannot convert StringNumber - "
					+ pe.getMessage(), pe);
		}

		// Example: "000000123" parses to 123, plus 10 gives 133, formatted as "000000133"; a
		// result needing more digits than the pattern is printed in full, not cut.
		long result = number.longValue() + incremental;

		return decimalFormat.format(result);
	}

	/**
	 * 
	 * test用関数
	 * 
	 */
	public static void main(String[] args) {
		System.out.println('B');
	}
}
