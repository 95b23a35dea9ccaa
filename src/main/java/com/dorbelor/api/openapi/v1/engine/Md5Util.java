/*
 * Turns a string into its MD5 digest written in hex.
 */
package com.dorbelor.api.openapi.v1.engine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
 * MD5 摘要：UTF-8 字节的 32 位小写十六进制串
 */
public class Md5Util {

	public static String GetMD5Code(String str) {
		byte[] digest;
		try {
			// A null str throws NullPointerException here; MD5 is a required algorithm on Java
			// platforms, so the catch is not expected to run.
			digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff makes a byte such as -1 print as ff rather than a sign-extended
			// value.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
