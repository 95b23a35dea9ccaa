/*
 * Fragment base that keeps its host Activity from onAttach and uses it as the context for the
 * progress dialog and toasts. It offers the same helpers and tagged POST flow as the activity
 * base. Results come back through getAccessNetSuccessData with the caller's tag. On failure, a
 * toast is shown and the result is null; on success with a null response, null is passed without
 * any toast.
 */
package com.dorbelor.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.Util;
import com.dorbelor.view.CustomProgressDialog;
import com.dorbelor.view.CustomTopToast;

public abstract class BaseFragment2 extends Fragment {

	/**
	 * Set in onAttach, which runs before onCreate, so the dialog and toasts have a context; it is
	 * never cleared on detach.
	 */
	private Activity activity;
	private CustomProgressDialog progressDialog;
	MyHttpUtils myHttp = new MyHttpUtils();

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (progressDialog == null) {
			// Relies on activity already being set by onAttach, since the dialog needs it as
			// context.
			progressDialog = new CustomProgressDialog(activity);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void showProgress(String msg, boolean cancelable,
			boolean canceledOnTouchOutside,DialogInterface.OnCancelListener listenersuccess) { 
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(activity);
		} else if (progressDialog.isShowing()) {
			// Cancelling a showing dialog first triggers its previous OnCancelListener before the
			// new one replaces it.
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
		showToastDefault(activity.getResources().getString(resId));
	}

	protected void showToastDefault(String text) {
		// Under 10 characters gives a short toast; 10 or more, or null, gives a long one.
		if (text != null && text.length() < 10) {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
		}
	}

	protected void showToast(String message, boolean haveTitle) {
		CustomTopToast.makeText(activity, message, haveTitle);
	}

	public abstract void getAccessNetSuccessData(String message,String result);

	public boolean sendRequest(String msg, RequestParams params, String url) {
		// Without network, this returns false and never calls getAccessNetSuccessData for this
		// tag.
		if (!Util.getApp().CheckNetwork()) {
			showToastDefault("未检测到网络，请检测网络连接");
			return false;
		}
		myHttp.send(HttpRequest.HttpMethod.POST, url, params, new requestCallBack(msg));
		return true;

	}

	/** 发送请求，不处理返回结果 **/
	public void sendRequestNoThing(RequestParams params,String url) {
		// Sent with a null callback and without checking the network.
		myHttp.send(HttpRequest.HttpMethod.POST, url, params, null);
	}

	/**
	 * Inner class so callbacks can reach the fragment's toast and result methods; mMessage is the
	 * tag returned with each result.
	 */
	public class requestCallBack extends RequestCallBack<String> {
		private String mMessage;

		public requestCallBack(String msg) {
			mMessage = msg;
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			System.out.println("==RequestUrl========Failure======" + this.getRequestUrl());
			showToastDefault("网络连接失败，请稍后重试");
			getAccessNetSuccessData(mMessage,null);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			if (responseInfo != null) {
				System.out.println("==RequestUrl========Success======" + this.getRequestUrl());
				getAccessNetSuccessData(mMessage, responseInfo.result);
			} else {
				// Unlike onFailure, a null response passes null to the result method without a
				// toast.
				getAccessNetSuccessData(mMessage, null);
			}
		}
	}
}
