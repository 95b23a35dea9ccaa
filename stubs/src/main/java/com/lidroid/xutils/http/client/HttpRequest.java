/*
 * Stand-in for xUtils 2's HttpRequest (not served): only its HttpMethod enum, which names the request method.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
