/*
 * Base screen that registers itself with AppManager on creation and hands itself to
 * AppManager.finishActivity on destruction. It also offers one reusable bottom-anchored dialog,
 * one reusable progress dialog and two toast helpers. The bottom dialog goes through the Activity
 * managed-dialog mechanism: showDialog(int, View) fills it, showDialog(int) shows it, and
 * onCreateDialog hands back the same instance for every id.
 */
package com.dorbelor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.dorbelor.R;
import com.dorbelor.util.AppManager;
import com.dorbelor.view.CustomProgressDialog;
import com.dorbelor.view.CustomTopToast;

/** 带底部弹出框（滚轮选择时间）的界面基类：showDialog(id, view) 弹出，removeDialog(id) 关闭 */
public class AbActivity extends Activity {
	private CustomProgressDialog progressDialog;
	private Dialog bottomDialog;
	protected LayoutInflater mInflater;
	AppManager appManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		appManager = AppManager.getAppManager();
		appManager.addActivity(this);
		appManager.getSize("销毁前堆栈activity数目");
		if(progressDialog == null){
			progressDialog = new CustomProgressDialog(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appManager.finishActivity(this);
		appManager.getSize("销毁后堆栈activity数目");
	}

	/** 在屏幕底部弹出 view */
	public void showDialog(int id, View view) {
		if (bottomDialog == null) {
			bottomDialog = new Dialog(this, R.style.Dialog_Fullscreen);
			bottomDialog.setCanceledOnTouchOutside(true);
			Window window = bottomDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.AnimBottom);
		}
		// Width is set to the screen width in pixels so the content spans the full bottom edge,
		// while the height wraps the content.
		bottomDialog.setContentView(view, new ViewGroup.LayoutParams(
				getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
		// This must run after bottomDialog is built, because the platform asks onCreateDialog for
		// the dialog the first time an id is shown.
		showDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns null until showDialog(int, View) has run once, whatever the id.
		return bottomDialog;
	}

	public void showProgress(String msg, boolean cancelable,
			boolean canceledOnTouchOutside,DialogInterface.OnCancelListener listenersuccess) {
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(this);
		} else if (progressDialog.isShowing()) {
			// cancel() also runs the cancel listener set by the previous call, before the new
			// listener replaces it.
			progressDialog.cancel();
		}
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		progressDialog.setOnCancelListener(listenersuccess);
		progressDialog.show();
	}

	public void cancelProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();
	}

	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void showToast1(String message, boolean haveTitle) {
		CustomTopToast.makeText(this, message, haveTitle);
	}
}
