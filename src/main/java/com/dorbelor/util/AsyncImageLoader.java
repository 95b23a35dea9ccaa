/*
 * Gives the image cache folder under external storage and turns a URL into a cache file name.
 */
package com.dorbelor.util;

import android.os.Environment;

/**
 * 本地图片缓存目录与文件名
 */
public class AsyncImageLoader {
	/** 压缩图片等的缓存目录 */
	public static String getDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/zyzg/cache";
	}

	/** 地址或路径最后一段，作文件名 */
	public static String convertUrlToFilePostfix(String url) {
		// For example, "a/b/c.png" gives "c.png"; a string with no '/' comes back whole, since
		// lastIndexOf returns -1.
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
