/*
 * Checks the server for a newer Android build and, when asked, offers to download and install it.
 * checkAppUpdate2 posts to the version endpoint and compares the returned versionCode with the
 * installed one. A newer build shows the badge image and calls back; with isShowMsg it also opens
 * the notice dialog. Choosing the left button there calls downloadApp2, which saves the package
 * under external storage, tracks progress in an optional dialog and hands the file to the system
 * installer. One shared instance holds both dialogs between calls.
 */
package com.dorbelor.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorbelor.R;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.UpdateVO;
import com.dorbelor.view.CustomTopToast;
import com.dorbelor.view.TextViewAlertDialog;

import java.io.File;
import java.util.HashMap;

/**
 * 版本更新：向服务器查询最新的安卓版本，有新版本时提示，下载安装包后交给系统安装
 */
public class UpdateManager {
	/**
	 * Created on the first getUpdateManager call and returned for every later one.
	 */
	private static UpdateManager updateManager;
	private TextViewAlertDialog noticeDialog;
	/**
	 * Null whenever no progress dialog is open. dismissDownload resets it, and onLoading checks it
	 * before updating.
	 */
	private ProgressDialog downloadDialog;

	/** 查到新版本时回调 */
	public interface CheckInterface {
		void callBace(UpdateVO update);
	}

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * 检查新版本：有新版本时显示 newVersionImg 并回调 checkInterface；
	 * isShowMsg 为 true 时提示检查结果，有新版本则询问是否下载
	 */
	public void checkAppUpdate2(final Context context, final boolean isShowMsg, final ImageView newVersionImg,
			final CheckInterface checkInterface) {
		new MyHttpUtils().send(HttpRequest.HttpMethod.POST, Constant.CHECK_VERSION, new CustomRequestParams(),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HashMap<Object, Object> map = XUtilsUtil.checkVersion(responseInfo.result);
						ResultVO result = (ResultVO) map.get("result");
						UpdateVO update = (UpdateVO) map.get("update");
						// A missing result, a code other than 1 or a missing update all end the
						// check. The message shown is the server's description when a result
						// exists, otherwise a generic failure text.
						if (result == null || result.getCode() != 1 || update == null) {
							if (isShowMsg) {
								CustomTopToast.makeText(context, result == null ? "检查新版本失败" : result.getDesc(), true);
							}
							return;
						}
						// Only a strictly greater versionCode counts as new. An equal or lower one
						// hides the badge.
						if (update.getVersionCode() > Util.getApp().getPackageInfo().versionCode) {
							newVersionImg.setVisibility(View.VISIBLE);
							checkInterface.callBace(update);
							if (isShowMsg) {
								showNoticeDialog(context, update);
							}
						} else {
							newVersionImg.setVisibility(View.GONE);
							if (isShowMsg) {
								CustomTopToast.makeText(context, "已经是最新版本了", true);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (isShowMsg) {
							CustomTopToast.makeText(context, context.getString(R.string.netException), true);
						}
					}
				});
	}

	/** 询问是否下载新版本 */
	private void showNoticeDialog(final Context context, final UpdateVO update) {
		noticeDialog = new TextViewAlertDialog(context, "发现新版本 V" + update.getVersionName(), "立即更新", "以后再说",
				update.getContent(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						noticeDialog.dismiss();
						// Any button dismisses the dialog, but only the left one, the update-now
						// button, starts a download with progress shown.
						if (v.getId() == R.id.dialogLeftBtn) {
							downloadApp2(context, true, update);
						}
					}
				});
		noticeDialog.show();
	}

	/**
	 * 下载新版本的安装包（isShowProgress 时显示下载进度），完成后交给系统安装
	 */
	public void downloadApp2(final Context context, boolean isShowProgress, final UpdateVO update) {
		if (isShowProgress) {
			downloadDialog = new ProgressDialog(context);
			downloadDialog.setTitle("正在下载新版本 V" + update.getVersionName());
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setMax(100);
			downloadDialog.setCancelable(false);
			downloadDialog.show();
		}
		// The file name carries the version name, so each version downloads to its own file.
		final File apk = new File(Environment.getExternalStorageDirectory(), "zyzg/volunteer_" + update.getVersionName() + ".apk");
		new HttpUtils().download(update.getUrl(), apk.getAbsolutePath(), false, false, new RequestCallBack<File>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (downloadDialog != null && total > 0) {
					// Percent of bytes received: 512 of 2048 gives 25. The total check skips
					// updates when the length is zero or unknown, which avoids dividing by zero.
					downloadDialog.setProgress((int) (current * 100 / total));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				dismissDownload();
				// 安装
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				// Needed because context may not be an Activity, and starting an activity from
				// outside one requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissDownload();
				CustomTopToast.makeText(context, "新版本下载失败", true);
			}
		});
	}

	private void dismissDownload() {
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
		downloadDialog = null;
	}
}
