/*
 * Stand-in for xUtils 2's HttpException (not served): the failure handed to RequestCallBack.onFailure,
 * with the HTTP status code when the server answered with an error (0 when there was no answer).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
