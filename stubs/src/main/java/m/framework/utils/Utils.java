/*
 * Stand-in for ShareSDK's m.framework.utils.Utils (not served): its screen helper, computed from the Context.
 */
package m.framework.utils;

import android.content.Context;

public class Utils {
	/** screen width in pixels */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
