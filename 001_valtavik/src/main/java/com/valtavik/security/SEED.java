package com.valtavik.security;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The SEED block cipher (128-bit key, 16-byte blocks), on the SEED engine of Bouncy Castle.
 */
public class SEED {

	private final byte[] key;

	public SEED(byte[] key) {
		this.key = key;
	}

	public void encryptBlock(byte[] in, byte[] out) {
		process(true, in, out);
	}

	public void decryptBlock(byte[] in, byte[] out) {
		process(false, in, out);
	}

	/**
	 * Each call inits a fresh engine, so a SEED object holds only its key.
	 */
	private void process(boolean encrypt, byte[] in, byte[] out) {
		SEEDEngine engine = new SEEDEngine();
		engine.init(encrypt, new KeyParameter(key));
		// Exactly one 16-byte block is read from in and written to out, both from offset 0.
		engine.processBlock(in, 0, out, 0);
	}
}
