/*
 * Stand-in for ShareSDK's SinaWeibo platform (not served): only its name, as OnekeyShare.setPlatform takes it.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
