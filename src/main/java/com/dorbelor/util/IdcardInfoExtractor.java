/*
 * Validates an identity number in the constructor. Only when every check passes does it record the
 * birth date and gender and set rightIdcard. Any failed check returns early, leaving the flag
 * false and both values null. Checks run in this order: format and checksum, then province code
 * and lower date bound, then strict date parsing, then no future date.
 */
package com.dorbelor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 身份证号码信息提取：校验号码（省级地区码、出生日期、18位号码的校验码），取出生日期和性别。
 * 支持15位和18位号码
 */
public class IdcardInfoExtractor {
	/** 省级行政区代码（号码前两位） */
	private static final List<String> PROVINCES = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
			"31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
			"54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
	/** 前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和除以11的余数对应的校验码 */
	private static final String CHECK_CODES = "10X98765432";

	private boolean rightIdcard;
	private Date birthday;
	private String gender;

	public IdcardInfoExtractor(String idcard) {
		// Null becomes an empty string, which matches neither pattern. Uppercasing lets a
		// lowercase x pass the check on the final character.
		String id = idcard == null ? "" : idcard.trim().toUpperCase();
		String birth;
		if (id.matches("\\d{15}")) {
			// 15位：6位地区码 + 6位出生日期(yyMMdd，19xx年) + 3位顺序码
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[0-9X]")) {
			// 18位：6位地区码 + 8位出生日期 + 3位顺序码 + 1位校验码
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHTS[i];
			}
			// Each of the first 17 digits is multiplied by its weight and summed. The sum modulo
			// 11 indexes CHECK_CODES, so a remainder of 2 expects X.
			if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return;
			}
			birth = id.substring(6, 14);
		} else {
			return;
		}
		// Both strings are eight digits long, so comparing them as strings orders them like
		// numbers.
		if (!PROVINCES.contains(id.substring(0, 2)) || birth.compareTo("19000101") < 0) {
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects a day or month that does not exist, instead of rolling it
		// into the next month.
		format.setLenient(false);
		Date date;
		try {
			date = format.parse(birth);
		} catch (ParseException e) {
			return;
		}
		if (date.after(new Date())) {
			return;
		}
		birthday = date;
		// 顺序码的末位：奇数为男，偶数为女
		gender = (id.charAt(id.length() == 15 ? 14 : 16) - '0') % 2 == 1 ? "男" : "女";
		rightIdcard = true;
	}

	/** 号码是否有效 */
	public boolean isRightIdcard() {
		return rightIdcard;
	}

	/** 出生日期，号码无效时为 null */
	public Date getBirthday() {
		return birthday;
	}

	/** 性别："男" 或 "女"，号码无效时为 null */
	public String getGender() {
		return gender;
	}
}
