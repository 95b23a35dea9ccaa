/*
 * Null-tolerant emptiness and integer checks, plus array search and joining.
 */
package com.dorbelor.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils2 {
	/** null、空串或只有空白字符 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/** 同 isEmpty，服务器返回的 "null" 也算空 */
	public static boolean isEmpty2(String input) {
		// isEmpty returns true for null first, so trim here only runs on a non-null string.
		return isEmpty(input) || "null".equals(input.trim());
	}

	/** 是否为整数 */
	public static boolean isInteger(String input) {
		try {
			// Null, out-of-range values and non-digit text all throw NumberFormatException, so
			// each gives false.
			Integer.parseInt(input);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** value 在数组中的下标，没有时为 -1 */
	public static int indexOfArray(String[] array, String value) {
		for (int i = 0; i < array.length; i++) {
			// Array elements must be non-null. The value itself may be null, in which case no
			// element matches.
			if (array[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}

	/** 用 separator 连接各项 */
	public static String join(List<String> list, String separator) {
		return TextUtils.join(separator, list);
	}
}
