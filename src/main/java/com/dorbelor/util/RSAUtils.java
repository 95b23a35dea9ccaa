/*
 * Reads a PEM public key into one Base64 string and encrypts bytes with it using RSA.
 */
package com.dorbelor.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class RSAUtils {
	/** 读取 PEM 文件中的 Base64 密钥（去掉首尾行） */
	public static String readKey(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// Lines that start with five dashes are the PEM header and footer. All other lines are
			// trimmed and joined.
			if (!line.startsWith("-----")) {
				sb.append(line.trim());
			}
		}
		reader.close();
		return sb.toString();
	}

	/** 用 Base64 公钥加密（PKCS#1 填充） */
	public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
		// X509EncodedKeySpec expects a DER SubjectPublicKeyInfo key, so a bare PKCS#1 key fails in
		// generatePublic.
		X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
		// PKCS#1 padding caps the input at the key size in bytes minus 11, which is 245 bytes for
		// a 2048-bit key. Longer data throws.
		return cipher.doFinal(data);
	}
}
