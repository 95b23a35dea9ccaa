/*
 * Converts dp values to pixels using the display density, either rounding or truncating the
 * result.
 */
package com.dorbelor.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp 与像素换算
 */
public class DensityUtil {
	/** dp 转像素（四舍五入） */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the cast rounds the result: 5dp at density 1.5 is 7.5, which becomes
		// 8.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** dp 转像素（舍去小数） */
	public static int DipToPixels(Context context, int dip) {
		// applyDimension returns 7.5 for the same input, and the cast truncates it to 7.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}

	/** dp 转像素（四舍五入） */
	public static int DipToPixels2(Context context, int dip) {
		return dip2px(context, dip);
	}
}
