/*
 * Holds the constant upload host URL and user-agent string.
 */
package com.dorbelor.qiniu;

public class Conf {
	public static final String UP_HOST = "http://up.qiniu.com";
	
	public static final String USER_AGENT = "qiniu android-sdk v6.0.0";
	
}
