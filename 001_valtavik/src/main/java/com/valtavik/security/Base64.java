package com.valtavik.security;

/**
 * Base64 text to bytes.
 */
public class Base64 {

	public static byte[] decode(byte[] data) {
		// The MIME decoder skips line breaks and any other character outside the Base64 alphabet.
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
