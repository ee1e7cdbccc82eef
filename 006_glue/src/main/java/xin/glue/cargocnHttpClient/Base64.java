package xin.glue.cargocnHttpClient;

/**
 * Base64 text of the encrypted waybill and of the signatures (standard alphabet, with padding).
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		// The MIME decoder skips line breaks and other characters outside the alphabet, so wrapped
		// Base64 text is accepted.
		return java.util.Base64.getMimeDecoder().decode(text);
	}
}
