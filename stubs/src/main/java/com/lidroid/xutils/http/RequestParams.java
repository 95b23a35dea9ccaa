/*
 * Stand-in for xUtils 2's RequestParams (not served): the parameters of a request. HttpUtils appends the
 * query-string parameters, URL-encoded, to the request URL and sends the body parameters as a form.
 */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> queryStringParams = new ArrayList<String[]>();
	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** name/value pairs in the order they were added */
	public List<String[]> getQueryStringParams() {
		return queryStringParams;
	}

	public List<String[]> getBodyParams() {
		return bodyParams;
	}
}
