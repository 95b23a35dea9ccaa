/*
 * Reports whether the device has an active network connection. getActiveNetworkInfo gives null
 * when there is no default network, and that counts as offline.
 */
package com.dorbelor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 推送相关的辅助方法
 */
public class ExampleUtil {
	/** 是否联网 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
