/*
 * Holds at most one progress dialog app-wide in a static field. Showing a new dialog closes the
 * old one first, and closing clears the field, so a second close does nothing.
 */
package com.dorbelor.ui.pelrivo.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 提示管理：等待服务器响应时的进度对话框
 */
public class PromptManager {
	private static ProgressDialog dialog;

	/**
	 * 显示进度对话框，msg 为空时显示“请稍候...”
	 */
	public static void showProgressDialog(Context context, String msg) {
		closeProgressDialog();
		dialog = new ProgressDialog(context);
		// Only null gets the default text; an empty string is shown as given.
		dialog.setMessage(msg == null ? "请稍候..." : msg);
		dialog.show();
	}

	/**
	 * 关闭进度对话框
	 */
	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
