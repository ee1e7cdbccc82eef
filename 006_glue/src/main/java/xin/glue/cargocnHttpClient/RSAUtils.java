package xin.glue.cargocnHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA of the waybill exchange: the waybill is encrypted with the receiver's public key (in blocks,
 * PKCS#1 padding) and signed with the sender's private key (SHA256withRSA, signature as Base64).
 * Key files are PEM text: a PKCS#8 private key, an X.509 public key.
 */
public class RSAUtils {

	private static final String SIGN_ALGORITHM = "SHA256withRSA";

	public static PublicKey loadPublicKeyByFile(String path) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(readPem(path)));
	}

	public static PrivateKey loadPrivateKeyByFile(String path) throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(readPem(path)));
	}

	public static byte[] encryptByPublicKey(byte[] data, PublicKey key) throws Exception {
		// PKCS#1 padding takes 11 bytes of each block
		return blocks(Cipher.ENCRYPT_MODE, key, data, blockSize(key) - 11);
	}

	public static byte[] decryptByPrivateKey(byte[] data, PrivateKey key) throws Exception {
		// Ciphertext blocks are key-sized, so the data length must be a multiple of blockSize.
		return blocks(Cipher.DECRYPT_MODE, key, data, blockSize(key));
	}

	public static String sign(byte[] data, PrivateKey key) throws Exception {
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initSign(key);
		signature.update(data);
		return Base64.encode(signature.sign());
	}

	public static boolean verify(byte[] data, PublicKey key, String sign) throws Exception {
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initVerify(key);
		signature.update(data);
		return signature.verify(Base64.decode(sign));
	}

	private static int blockSize(Key key) {
		// Bits are rounded up to whole bytes: 2048 becomes 256 and 1025 becomes 129.
		return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
	}

	private static byte[] blocks(int mode, Key key, byte[] data, int size) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int off = 0; off < data.length; off += size) {
			// Each block is a separate doFinal with its own padding. Empty data runs no block and
			// gives empty output.
			out.write(cipher.doFinal(data, off, Math.min(size, data.length - off)));
		}
		return out.toByteArray();
	}

	/**
	 * The key bytes of a PEM file; the path is a file path as URL.getPath() gives it.
	 */
	private static byte[] readPem(String path) throws Exception {
		// The path is URL-decoded so that %20 and other escapes left by URL.getPath become
		// characters again. A '+' also becomes a space.
		InputStream in = new FileInputStream(URLDecoder.decode(path, "UTF-8"));
		try {
			String pem = new String(in.readAllBytes(), "US-ASCII");
			// The BEGIN/END lines and all whitespace are removed, leaving the Base64 of the DER
			// key.
			return Base64.decode(pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
		} finally {
			in.close();
		}
	}
}
