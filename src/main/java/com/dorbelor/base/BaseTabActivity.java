/*
 * TabActivity base with the same lifecycle bookkeeping and UI helpers as the plain activity base,
 * but no network requests. Each instance is pushed onto AppManager's stack in onCreate and removed
 * in onDestroy, with the stack size logged each time. It keeps one progress dialog and provides
 * length-based toasts and top toasts.
 */
package com.dorbelor.base;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.dorbelor.util.AppManager;
import com.dorbelor.view.CustomProgressDialog;
import com.dorbelor.view.CustomTopToast;

public class BaseTabActivity extends TabActivity{

	private CustomProgressDialog progressDialog;
	AppManager appManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appManager = AppManager.getAppManager();
		// Registration here pairs with finishActivity in onDestroy; a subclass that skips
		// super.onCreate stays out of the stack but onDestroy would still call finishActivity on a
		// null appManager.
		appManager.addActivity(this);
		appManager.getSize("销毁前堆栈activity数目");
		if(progressDialog == null){
			progressDialog = new CustomProgressDialog(this);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();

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
			progressDialog = new CustomProgressDialog(
					this);
		} else if (progressDialog.isShowing()) {
			// Cancelling a dialog that is still showing fires its old cancel listener before the
			// new settings are applied and it is shown again.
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

	protected void showToastDefault( int resId) {
		showToastDefault(getResources().getString(resId));
	}

	protected void showToastDefault( String text) {
		// Under 10 characters gives a short toast; 10 or more, or null, gives a long one.
		if(text !=null&&text.length()<10){
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}	
	
	protected void showToast(String message,boolean haveTitle) {
		CustomTopToast.makeText(this, message,haveTitle);
	}
}
