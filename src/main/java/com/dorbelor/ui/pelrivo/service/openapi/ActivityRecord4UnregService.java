/*
 * Runs one request on a worker thread through the OpenApiService token-and-retry loop and reports
 * to a Handler under the MSG_ACTIVITY_RECORD_4_UNREG codes. On success the whole connection
 * response becomes the payload; a server error becomes a formatted code-and-text string.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.ActivityRecord4UnregConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityRecord4UnregConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivityRecord4UnregRequest;
import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.ui.pelrivo.service.ServiceBase;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class ActivityRecord4UnregService extends OpenApiService<ActivityRecord4UnregRequest, Response<String>> {
	
	/**
	 * Takes an explicit token instead of the shared cache; run still checks it and fetches a new
	 * one when it is null or invalid.
	 */
	public ActivityRecord4UnregService(TokenResponse token, 
									   ActivityRecord4UnregRequest req,
									   Handler handler) {
		super(token, req, handler);
	}

	@Override
	protected boolean runOpenApiConn(
			Message msg, 
			ActivityRecord4UnregRequest req, 
			OpenApiServiceResult<Response<String>> res) {
		ActivityRecord4UnregConn conn = new ActivityRecord4UnregConn("1234567", token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			ActivityRecord4UnregConnRes connRes = conn.getApiResponse();
				if (connRes.getRet() == 0) {
					msg.what = ServiceBase.MSG_ACTIVITY_RECORD_4_UNREG_OK;
					msg.obj  = conn.getApiResponse();
				} else {
					msg.what = ServiceBase.MSG_ACTIVITY_RECORD_4_UNREG_ERR;
					msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(), connRes.getMsg());
					// Returning false makes the base class discard the token and retry once with a
					// fresh one; the error already in msg is what gets sent if no retry remains.
					if (connRes.getRet() == 1003) {
						return false;
					}
				}
			
		} else {
			msg.what = ServiceBase.MSG_ACTIVITY_RECORD_4_UNREG_ERR;
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}
}
