/*
 * Stand-in for xUtils 2's RequestParams (not served): the parameters of a request. The app only adds
 * query-string parameters; HttpUtils appends them, URL-encoded, to the request URL.
 */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> queryStringParams = new ArrayList<String[]>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new String[] { name, value });
	}

	/** name/value pairs in the order they were added */
	public List<String[]> getQueryStringParams() {
		return queryStringParams;
	}
}
