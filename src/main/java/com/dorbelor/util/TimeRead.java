package com.dorbelor.util;

/**
 * 读取当前时间
 */
public class TimeRead {
	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getDate() {
		return DateUtil.getDateToString(System.currentTimeMillis());
	}
}
