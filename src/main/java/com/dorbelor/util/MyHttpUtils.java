/*
 * HTTP client preset for the app: the default constructor builds a user agent from app id, member
 * id (0 when not logged in), Android release and version name, and sets a 12-second timeout and a
 * 2 MB cache.
 */
package com.dorbelor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.lidroid.xutils.HttpUtils;
import com.dorbelor.VolunteerApplication;

public class MyHttpUtils extends HttpUtils {
	private Context ct;
	private StringBuilder sb = new StringBuilder();
	PackageInfo info = VolunteerApplication.getApp().getPackageInfo();
	public MyHttpUtils() {
		if (Util.getApp().isLogin()) {
			sb.append(GetAppIdUtil.getAppId() + "/").append(
					SPUtils.getMemberFromShared().getMemberID() + "/").append(
					"Android " + android.os.Build.VERSION.RELEASE+ " " + info.versionName);
		} else {
			sb.append(GetAppIdUtil.getAppId() + "/").append("0/").append(
					"Android " + android.os.Build.VERSION.RELEASE+ " " + info.versionName);
		}
		this.configUserAgent(sb.toString());
		this.configTimeout(12000);
		this.configHttpCacheSize(2*1024*1024);
		System.out.println("sb.toString()================>"+sb.toString());
	}

	/**
	 * Only passes the timeout on; no user agent or cache size is set.
	 */
	public MyHttpUtils(int connTimeout) {
		super(connTimeout);
	}
}
