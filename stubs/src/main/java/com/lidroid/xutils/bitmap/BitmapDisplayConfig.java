/*
 * Stand-in for xUtils 2's BitmapDisplayConfig (not served): how BitmapUtils shows images (the loading
 * and failed images, the Bitmap.Config to decode with); handed to each BitmapLoadCallBack.
 */
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {
	public Drawable loadingDrawable;
	public Drawable loadFailedDrawable;
	public Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
}
