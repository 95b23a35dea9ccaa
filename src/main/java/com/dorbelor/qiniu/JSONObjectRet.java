/*
 * Turns CallRet's raw-byte success into a parsed JSONObject. A null or empty body becomes an empty
 * object, and text that isn't valid JSON is passed to onFailure.
 */
package com.dorbelor.qiniu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以 JSONObject 返回的 HTTP 回调
 */
public abstract class JSONObjectRet extends CallRet {

	public abstract void onSuccess(JSONObject obj);

	@Override
	public void onSuccess(byte[] body) {
		if (body == null || body.length == 0) {
			onSuccess(new JSONObject());
			return;
		}
		try {
			onSuccess(new JSONObject(new String(body, "UTF-8")));
		} catch (JSONException e) {
			// The failure message is the raw body text, so the caller still sees what the server
			// sent.
			onFailure(new Exception(new String(body)));
		} catch (java.io.UnsupportedEncodingException e) {
			onFailure(e);
		}
	}
}
