/*
 * Uploads a local image in two chained network steps, and every result reaches the listener. An
 * xUtils GET to Constant.QINIU returns JSON holding an upload token. IO.putFile then posts the
 * file with that token and reports progress as a percentage. The final response is turned into an
 * address built from DOMAIN plus the returned key, or into an error.
 */
package com.dorbelor.qiniu;

import android.net.Uri;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorbelor.qiniu.io.IO;
import com.dorbelor.qiniu.io.PutExtra;
import com.dorbelor.util.Constant;
import com.dorbelor.util.Util;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛图片上传：先向服务器（Constant.QINIU）取上传凭证，再把本地图片上传到七牛，
 * 成功后回调图片的访问地址
 */
public class QiniuUploadUitls {
	/** 图片空间的域名 **/
	private static final String DOMAIN = "img.example";
	/**
	 * Lazily created shared instance. The class holds no other state, so every caller shares it.
	 */
	private static QiniuUploadUitls qiniuUploadUitls;

	private QiniuUploadUitls() {
	}

	/**
	 * Synchronized so that two threads calling it first at the same moment still create only one
	 * instance.
	 */
	public static synchronized QiniuUploadUitls getInstance() {
		if (qiniuUploadUitls == null) {
			qiniuUploadUitls = new QiniuUploadUitls();
		}
		return qiniuUploadUitls;
	}

	/**
	 * 上传本地图片，listener 在主线程收到进度（百分比）、失败或图片地址
	 */
	public void uploadImage2(String filePath, final QiniuUploadListener listener) throws FileNotFoundException {
		// The path is checked before any network call. A null path or a directory fails at once
		// with FileNotFoundException.
		if (filePath == null || !new File(filePath).isFile()) {
			throw new FileNotFoundException(filePath);
		}
		final Uri uri = Uri.fromFile(new File(filePath));
		new HttpUtils().send(HttpRequest.HttpMethod.GET, Constant.QINIU, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String uptoken;
				try {
					// A reply without a "token" field, or one that isn't JSON, ends the upload
					// here with code -1.
					uptoken = new JSONObject(responseInfo.result).getString("token");
				} catch (JSONException e) {
					listener.onError(-1, "获取上传凭证失败");
					return;
				}
				// UNDEFINED_KEY is null, so no key part is sent and the server chooses the key.
				IO.putFile(Util.getApp(), uptoken, IO.UNDEFINED_KEY, uri, new PutExtra(), new JSONObjectRet() {
					@Override
					public void onProcess(long current, long total) {
						// The percentage is computed in long arithmetic before the cast. For
						// example, 4096 bytes of 16384 gives 409600 / 16384 = 25.
						listener.onProgress((int) (current * 100 / total));
					}

					@Override
					public void onSuccess(JSONObject resp) {
						// The key falls back to "hash", then to "". An empty result is treated as
						// failure and reported with the server's "error" text or a default
						// message.
						String key = resp.optString("key", resp.optString("hash", ""));
						if ("".equals(key)) {
							listener.onError(-1, resp.optString("error", "上传失败"));
						} else {
							listener.onSuccess("http://" + DOMAIN + "/" + key);
						}
					}

					@Override
					public void onFailure(Exception ex) {
						listener.onError(-1, ex.getMessage());
					}
				});
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure to fetch the token passes xUtils' exception code through, while later
				// failures always use -1.
				listener.onError(error.getExceptionCode(), msg);
			}
		});
	}
}
