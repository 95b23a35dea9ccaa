/*
 * Applies RSA with a Base64 X.509 public key in fixed-size chunks, so input longer than one RSA
 * block is handled by concatenating the per-chunk results in order.
 */
package com.dorbelor.api.openapi.v1.engine;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/*
 * RSA 公钥加解密（RSA/ECB/PKCS1Padding），公钥为 Base64 编码的 X509 格式
 */
public class Encrypt {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/** 公钥加密，按 117 字节分段 */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		// 117 is the largest PKCS#1 v1.5 plaintext for a 1024-bit key, since padding takes 11
		// bytes; for example, 300 bytes become chunks of 117, 117 and 66.
		return doFinal(Cipher.ENCRYPT_MODE, data, publicKey, 117);
	}

	/** 公钥解密（私钥加密的数据），按密钥长度分段 */
	public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, data, publicKey, 0);
	}

	private static byte[] doFinal(int mode, byte[] data, String publicKey, int block) throws Exception {
		// The key is parsed again on every call; the MIME decoder tolerates line breaks inside the
		// key string.
		RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
		if (block == 0) {
			// Each ciphertext block is as long as the modulus in bytes: a 1024-bit key gives (1024
			// + 7) / 8 = 128.
			block = (key.getModulus().bitLength() + 7) / 8;
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Empty data skips the loop and returns an empty array.
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
