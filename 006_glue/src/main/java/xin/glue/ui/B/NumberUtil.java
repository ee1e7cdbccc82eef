package xin.glue.ui.B;

import java.math.BigDecimal;

/**
 * Number text of the certificates.
 */
public class NumberUtil {

	/**
	 * @return the number in text rounded half up to scale decimals, e.g. "2.46" with 1 gives
	 *         "2.5"; text that is not a number comes back unchanged
	 */
	public static String toStrDecimal(String text, int scale) {
		try {
			// trim lets padded text parse. A null text throws NullPointerException, because only
			// NumberFormatException is caught.
			return new BigDecimal(text.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return text;
		}
	}
}
