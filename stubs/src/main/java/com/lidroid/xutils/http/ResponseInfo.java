/*
 * Stand-in for xUtils 2's ResponseInfo (not served): what a successful request hands to
 * RequestCallBack.onSuccess; `result` is the reply body (String) or the downloaded file (File).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
