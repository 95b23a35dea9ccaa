/*
 * Base activity that registers each instance with AppManager in onCreate and removes it in
 * onDestroy. It gives subclasses one reusable progress dialog, toasts, a date picker and POST
 * requests through MyHttpUtils. sendRequest checks the network first, then sends with an inner
 * callback that carries the caller's tag. Success and failure both end in getAccessNetSuccessData
 * with that tag, so a subclass can tell several concurrent requests apart by the tag it passed.
 */
package com.dorbelor.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorbelor.util.AppManager;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.Util;
import com.dorbelor.view.CustomProgressDialog;
import com.dorbelor.view.CustomTopToast;

import java.util.Calendar;

public abstract class BaseActivity2 extends Activity implements View.OnClickListener {
	/**
	 * One dialog per activity: built in onCreate and reused by every showProgress call.
	 */
	private CustomProgressDialog progressDialog;
	MyHttpUtils myHttp = new MyHttpUtils();
	AppManager appManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appManager = AppManager.getAppManager();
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
		// Removes this instance from AppManager's stack; the getSize calls log the stack size
		// before and after under the given label.
		appManager.finishActivity(this);
		appManager.getSize("销毁后堆栈activity数目");
	}

	public void showProgress(String msg, boolean cancelable,
			boolean canceledOnTouchOutside,DialogInterface.OnCancelListener listenersuccess) { 
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(
					this);
		} else if (progressDialog.isShowing()) {
			// Cancelling a dialog that is still showing fires its old OnCancelListener before the
			// new message and listener are applied.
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

	protected void showToastDefault(int resId) {
		showToastDefault(getResources().getString(resId));
	}

	protected void showToastDefault(String text) {
		// Texts shorter than 10 characters get a short toast; longer texts, and null, get a long
		// one. "保存成功" has 4 characters, so it shows briefly.
		if (text != null && text.length() < 10) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
	}

	protected void showToast(String message, boolean haveTitle) {
		CustomTopToast.makeText(this, message, haveTitle);
	}
//请求结束回调，失败时 result 为 null
	public abstract void getAccessNetSuccessData(String message, String result);

	public boolean sendRequest(String msg, RequestParams params, String url) {
		// With no network, this shows a toast and returns false without sending, so
		// getAccessNetSuccessData is not called for this tag.
		if (!Util.getApp().CheckNetwork()) {
			showToastDefault("未检测到网络，请检测网络连接");
			return false;
		}
		myHttp.send(HttpRequest.HttpMethod.POST, url, params, new requestCallBack(msg));
		return true;
	}

	/**
	 * Non-static inner class, so its callbacks can reach the activity's toast and result methods;
	 * mMessage is the tag handed back with the result.
	 */
	public class requestCallBack extends RequestCallBack<String> {
		private String mMessage;

		public requestCallBack(String msg) {
			mMessage = msg;
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			showToastDefault("网络连接失败，请稍后重试");
			System.out.println("==RequestUrl=======ERROR=======" + this.getRequestUrl());
			// Passes null as the result after showing the error toast.
			getAccessNetSuccessData(mMessage,null);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (responseInfo != null) {
				System.out.println("==RequestUrl=======SUCCESS=======" + this.getRequestUrl());
				getAccessNetSuccessData(mMessage, responseInfo.result);
			} else{
				// A null response goes through onFailure, so the caller sees the same toast and
				// null result as for a network error.
				onFailure(new HttpException("Data is Null"), "数据获取失败");
			}
		}
	}
	
	/** 发送请求，不处理返回结果 **/
	public void sendRequestNoThing(RequestParams params,String url) {
		// No network check and a null callback, so the response is ignored.
		myHttp.send(HttpRequest.HttpMethod.POST, url, params, null);
	}

		public void showDatePickerDialog(DatePickerDialog.OnDateSetListener mDateSetListener,Calendar cal) {
			// Calendar.MONTH is zero-based, as is DatePickerDialog's month argument, so the values
			// pass straight through.
			DatePickerDialog datePicker = new DatePickerDialog(BaseActivity2.this,
					mDateSetListener,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));
			datePicker.show();
			
		}
}
