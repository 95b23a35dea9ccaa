/*
 * Implements a form upload on a new background thread. The whole file is read into memory, a
 * multipart body is built with optional key, extra params, token and file parts, and it is POSTed
 * to Conf.UP_HOST in fixed-length mode. Progress per written chunk, the final success and any
 * failure are all posted through one main-looper Handler, so every JSONObjectRet callback runs on
 * the main thread in posting order.
 */
package com.dorbelor.qiniu.io;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorbelor.qiniu.CallRet;
import com.dorbelor.qiniu.Conf;
import com.dorbelor.qiniu.JSONObjectRet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 表单上传：把文件连同上传凭证 token 以 multipart/form-data 提交到 Conf.UP_HOST，
 * 在后台线程进行，进度与结果在主线程回调
 */
public class IO {
	/** 不指定 key 时由服务器以文件的 hash 作为 key */
	public static String UNDEFINED_KEY = null;
	/**
	 * Separates the multipart parts. Field values and file bytes must not contain this sequence,
	 * or the server will split the body wrongly.
	 */
	private static final String BOUNDARY = "----QiniuFormBoundary7MA4YWxkTrZu0gW";

	public static void putFile(final Context mContext, final String uptoken, final String key, final Uri uri,
			final PutExtra extra, final JSONObjectRet ret) {
		// Created on the calling thread but bound to the main looper, so posts from the worker
		// land on the UI thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					ByteArrayOutputStream file = new ByteArrayOutputStream();
					// A Uri with no scheme is opened as a plain file path. Any other scheme is
					// opened through the ContentResolver.
					try (InputStream in = uri.getScheme() == null ? new java.io.FileInputStream(uri.getPath())
							: mContext.getContentResolver().openInputStream(uri)) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) != -1;) {
							file.write(buf, 0, n);
						}
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					// The key part is written only when a key is given. Otherwise the filename
					// below becomes "?".
					if (key != null) {
						field(body, "key", key);
					}
					for (Map.Entry<String, String> p : extra.params.entrySet()) {
						field(body, p.getKey(), p.getValue());
					}
					// The token part always follows the key and extra params, and it comes before
					// the file part.
					field(body, "token", uptoken);
					String mime = extra.mimeType == null ? "application/octet-stream" : extra.mimeType;
					body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
							+ (key == null ? "?" : key) + "\"\r\nContent-Type: " + mime + "\r\n\r\n").getBytes("UTF-8"));
					file.writeTo(body);
					// The closing boundary has a trailing "--", which marks the end of the
					// multipart body.
					body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));

					HttpURLConnection conn = (HttpURLConnection) new URL(Conf.UP_HOST).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("User-Agent", Conf.USER_AGENT);
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					// The total is the full body size, boundaries and fields included, so progress
					// reaches exactly total and never divides by zero.
					final long total = body.size();
					conn.setFixedLengthStreamingMode(total);
					byte[] data = body.toByteArray();
					try (OutputStream out = conn.getOutputStream()) {
						// Writes 8192-byte chunks. A 20000-byte body reports 8192, 16384 and then
						// 20000.
						for (int off = 0; off < data.length; off += 8192) {
							int len = Math.min(8192, data.length - off);
							out.write(data, off, len);
							// Copied into a final local so each posted Runnable reports its own
							// chunk's count rather than the loop's later value.
							final long current = off + len;
							main.post(new Runnable() {
								public void run() {
									ret.onProcess(current, total);
								}
							});
						}
					}
					int code = conn.getResponseCode();
					// Status codes of 400 and above have their body read from the error stream,
					// which may be null. In that case the response stays empty.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream resp = new ByteArrayOutputStream();
					if (in != null) {
						try (InputStream is = in) {
							byte[] buf = new byte[8192];
							for (int n; (n = is.read(buf)) != -1;) {
								resp.write(buf, 0, n);
							}
						}
					}
					final byte[] result = resp.toByteArray();
					// Only status 200 counts as success. Any other code, even another 2xx, fails
					// with a message of the code followed by the body text.
					if (code == 200) {
						main.post(new Runnable() {
							public void run() {
								ret.onSuccess(result);
							}
						});
					} else {
						fail(main, ret, new Exception(code + " " + new String(result, "UTF-8")));
					}
				} catch (final Exception e) {
					// Any exception from reading, building or sending the request ends up in
					// onFailure on the main thread.
					fail(main, ret, e);
				}
			}
		}.start();
	}

	/**
	 * Appends one text part. The name and value are written unescaped, in UTF-8.
	 */
	private static void field(ByteArrayOutputStream body, String name, String value) throws java.io.IOException {
		body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n")
				.getBytes("UTF-8"));
	}

	private static void fail(Handler main, final CallRet ret, final Exception e) {
		main.post(new Runnable() {
			public void run() {
				ret.onFailure(e);
			}
		});
	}
}
