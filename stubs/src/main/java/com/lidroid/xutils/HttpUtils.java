/*
 * Stand-in for xUtils 2's HttpUtils (not served): sends a request with HttpURLConnection on a background
 * thread (query-string parameters appended to the URL, body parameters sent as a form, the configured
 * User-Agent and timeout) and calls the RequestCallBack on the main thread; download() saves the reply
 * into a file.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});
	private String userAgent;
	private int timeout = 15 * 1000;

	public HttpUtils() {
	}

	public HttpUtils(int connTimeout) {
		this.timeout = connTimeout;
	}

	public HttpUtils configUserAgent(String userAgent) {
		this.userAgent = userAgent;
		return this;
	}

	/** connect and read timeout, in ms */
	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	/** xUtils keeps GET replies in a memory cache of this size; here every request goes to the server */
	public HttpUtils configHttpCacheSize(int httpCacheSize) {
		return this;
	}

	public HttpHandler<String> send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		return send(method, url, null, callBack);
	}

	public HttpHandler<String> send(HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		StringBuilder sb = new StringBuilder(url);
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (String[] p : params.getQueryStringParams()) {
				sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(encode(p[0])).append('=').append(encode(p[1]));
			}
			for (String[] p : params.getBodyParams()) {
				body.append(body.length() == 0 ? "" : "&").append(encode(p[0])).append('=').append(encode(p[1]));
			}
		}
		return start(method.name(), sb.toString(), body.toString(), null, callBack);
	}

	/** saves the reply of a GET of url into the file target (the app passes false for both flags) */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		return start("GET", url, "", new File(target), callBack);
	}

	private <T> HttpHandler<T> start(String method, String url, String body, File target,
			RequestCallBack<T> callBack) {
		if (callBack != null) {
			callBack.setRequestUrl(url);
		}
		HttpHandler<T> handler = new HttpHandler<T>(method, url, body, userAgent, timeout, target, callBack);
		EXECUTOR.execute(handler);
		return handler;
	}

	private static String encode(String s) {
		return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
