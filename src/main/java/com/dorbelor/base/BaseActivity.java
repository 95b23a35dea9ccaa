/*
 * Base screen that adds itself to AppManager in onCreate and passes itself to
 * AppManager.finishActivity in onDestroy, keeping one reusable progress dialog; subclasses must
 * supply onClick.
 */
package com.dorbelor.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dorbelor.util.AppManager;
import com.dorbelor.view.CustomProgressDialog;
import com.dorbelor.view.CustomTopToast;

/** 界面基类：登记到 AppManager，提供加载框与顶部提示，子类处理点击 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	private CustomProgressDialog progressDialog;
	AppManager appManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appManager = AppManager.getAppManager();
		appManager.addActivity(this);
		appManager.getSize("销毁前堆栈activity数目");
		// The field is always null in a new instance, so a dialog is created on every onCreate.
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

	public void showProgress(String msg, boolean cancelable,
			boolean canceledOnTouchOutside,DialogInterface.OnCancelListener listenersuccess) {
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(this);
		} else if (progressDialog.isShowing()) {
			// Cancelling a dialog that is showing fires the previous cancel listener;
			// cancelProgress triggers it the same way.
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

	protected void showToastDefault(String text) {
		// Text under 10 characters gets the short duration, while longer or null text gets the
		// long one; for example, a 4-character message shows briefly.
		if (text != null && text.length() < 10) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
	}

	protected void showToast(String message, boolean haveTitle) {
		CustomTopToast.makeText(this, message, haveTitle);
	}
}
