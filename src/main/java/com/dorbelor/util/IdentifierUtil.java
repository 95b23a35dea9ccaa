/*
 * Looks up Android resource ids by name in the app's own package; getResId returns 0 when nothing
 * matches, while the layout, id and drawable lookups throw NullPointerException for a null name or
 * a missing resource.
 */
package com.dorbelor.util;

import android.content.Context;

public class IdentifierUtil {

	/**
	 * 按名称获取资源的标识符，找不到时返回 0
	 */
	public static int getResId(Context context, String variableName, String resName) {
		// variableName is passed as the resource type and resName as the name, for example type
		// "string" and name "app_name".
		int i = context.getResources().getIdentifier(resName, variableName,
				context.getPackageName());
		i = i > 0 ? i : 0;
		return i;
	}

	/**
	 * 按名称获取布局的标识符
	 */
	public static int getIdentifierByLayout(Context context, String variableName) {
		if (variableName == null) {
			throw new NullPointerException("name is null");
		}
		int i = context.getResources().getIdentifier(variableName, "layout",
				context.getPackageName());
		// getIdentifier returns 0 when no resource matches, so any non-positive result is treated
		// as missing.
		if (i > 0) {
			return i;
		} else {
			throw new NullPointerException("layout is null");
		}
	}

	/**
	 * 按名称获取id的标识符
	 */
	public static int getIdentifierById(Context context, String variableName) {
		if (variableName == null) {
			throw new NullPointerException("name is null");
		}
		int i = context.getResources().getIdentifier(variableName, "id",
				context.getPackageName());
		if (i > 0) {
			return i;
		} else {
			throw new NullPointerException("id is null");
		}
	}

	/**
	 * 按名称获取图片资源的标识符
	 */
	public static int getIdentifierByDrawable(Context context,
			String variableName) {
		if (variableName == null) {
			throw new NullPointerException("name is null");
		}
		int i = context.getResources().getIdentifier(variableName, "drawable",
				context.getPackageName());
		if (i > 0) {
			return i;
		} else {
			throw new NullPointerException("drawable is null");
		}
	}

}
