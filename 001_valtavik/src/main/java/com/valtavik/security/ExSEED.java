package com.valtavik.security;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * SEED over data of any length: block by block (ECB) with PKCS#7 padding.
 */
public class ExSEED {

	private final byte[] key;

	public ExSEED(byte[] key) {
		this.key = key;
	}

	/**
	 * @return the plain bytes, or an empty array when the data is not a valid cipher text
	 */
	public byte[] Decrypt(byte[] data) {
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
		cipher.init(false, new KeyParameter(key));
		// The buffer is sized for the whole input; doFinal strips the padding, so the plain text
		// is shorter and is copied out.
		byte[] out = new byte[cipher.getOutputSize(data.length)];
		try {
			int length = cipher.processBytes(data, 0, data.length, out, 0);
			length += cipher.doFinal(out, length);
			byte[] plain = new byte[length];
			System.arraycopy(out, 0, plain, 0, length);
			return plain;
		} catch (InvalidCipherTextException e) {
			return new byte[0];
		} catch (RuntimeException e) {
			// Data that is not a whole number of 16-byte blocks fails with an unchecked exception
			// and also gives the empty array.
			return new byte[0];
		}
	}
}
