/*
 * Stand-in for xUtils 2's HttpHandler (not served): one request of HttpUtils. It runs on a background
 * thread, talks HTTP with HttpURLConnection and reports to its RequestCallBack on the main thread.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler<T> implements Runnable {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final String method;
	private final String url;
	private final String body;
	private final String userAgent;
	private final int timeout;
	private final File target;
	private final RequestCallBack<T> callBack;

	/**
	 * body: the form sent with a POST (may be empty); target: the file to download into, or null to read the
	 * reply as text
	 */
	public HttpHandler(String method, String url, String body, String userAgent, int timeout, File target,
			RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.body = body;
		this.userAgent = userAgent;
		this.timeout = timeout;
		this.target = target;
		this.callBack = callBack;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		post(() -> callBack.onStart());
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method);
			if (userAgent != null) {
				conn.setRequestProperty("User-Agent", userAgent);
			}
			if ("POST".equals(method)) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				String msg = conn.getResponseMessage();
				fail(new HttpException(code, msg), msg);
				return;
			}
			long total = conn.getContentLengthLong();
			if (target != null && target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target);
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[8192];
				long current = 0;
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
					current += n;
					long now = current;
					// In this stub onLoading is posted after every chunk that is read, unlike
					// xUtils, whose handler passes progress on at most once per the callback's
					// rate unless the update is forced.
					post(() -> callBack.onLoading(total, now, false));
				}
			} finally {
				out.close();
			}
			Object result = target != null ? target
					: new String(((ByteArrayOutputStream) out).toByteArray(), charset(conn.getContentType()));
			ResponseInfo<T> info = new ResponseInfo<T>((T) result);
			post(() -> callBack.onSuccess(info));
		} catch (IOException e) {
			fail(new HttpException(e.toString()), e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void fail(HttpException error, String msg) {
		post(() -> callBack.onFailure(error, msg));
	}

	private void post(Runnable r) {
		if (callBack != null) {
			main.post(r);
		}
	}

	private static String charset(String contentType) {
		int i = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		return i < 0 ? "UTF-8" : contentType.substring(i + 8).split(";")[0].trim().replace("\"", "");
	}
}
