/*
 * Encodes bytes to single-line Base64 and decodes Base64 text into a bitmap.
 */
package com.dorbelor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64 编码与图片解码
 */
public class Base64Utils {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** Base64 串转为图片，不是图片时为 null */
	public static Bitmap stringtoBitmap(String string) {
		try {
			byte[] bytes = Base64.decode(string, Base64.DEFAULT);
			// decodeByteArray gives null for bytes that are not an image. Malformed Base64 throws
			// IllegalArgumentException, which is also turned into null.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
