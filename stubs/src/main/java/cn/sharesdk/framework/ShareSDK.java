/*
 * Stand-in for ShareSDK's ShareSDK (not served): a plain stand-in; there is no sharing service to start or stop.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
