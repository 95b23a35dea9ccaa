/*
 * Gregorian rule: years 4 and 400 are leap, year 100 is not.
 */
package com.dorbelor.abUtil;

/**
 * 日期工具
 */
public class AbDateUtil {
	/** 是否闰年 */
	public static boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}
}
