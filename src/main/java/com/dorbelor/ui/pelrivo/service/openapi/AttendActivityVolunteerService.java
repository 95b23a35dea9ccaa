/*
 * Queries the server on a worker thread via OpenApiService and posts
 * MSG_ATTEND_ACTIVITY_VOLUNTEER_OK or _ERR. On success only the inner result of the paged response
 * is sent, not the wrapper.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.AttendActivityVolunteerConn;
import com.dorbelor.api.openapi.v1.domain.conn.AttendActivityVolunteerConnRes;
import com.dorbelor.api.openapi.v1.domain.req.AttendActivityVolunteerRequest;
import com.dorbelor.api.openapi.v1.domain.res.PageResult;
import com.dorbelor.ui.pelrivo.service.ServiceBase;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class AttendActivityVolunteerService extends OpenApiService<AttendActivityVolunteerRequest, AttendActivityVolunteerConnRes> {

	/**
	 * Uses the shared cached token as read at construction; run replaces it if it is missing or
	 * invalid.
	 */
	public AttendActivityVolunteerService(AttendActivityVolunteerRequest req,
			Handler handler) {
		super(req, handler);
	}

	@Override
	protected boolean runOpenApiConn(Message msg,
			AttendActivityVolunteerRequest req,
			OpenApiServiceResult<AttendActivityVolunteerConnRes> res) {
		AttendActivityVolunteerConn conn = new AttendActivityVolunteerConn("1234567", this.token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			AttendActivityVolunteerConnRes connRes = conn.getApiResponse();
			if (connRes.getRet() == 0) {
				msg.what = ServiceBase.MSG_ATTEND_ACTIVITY_VOLUNTEER_OK;
				// The result is cast to a raw PageResult and unwrapped one level, so the handler
				// receives PageResult.getResult() rather than the page object itself.
				msg.obj = ((PageResult)connRes.getResult()).getResult();
			} else {
				msg.what = ServiceBase.MSG_ATTEND_ACTIVITY_VOLUNTEER_ERR;
				msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(), connRes.getMsg());
				// ret 1003 is the one server code that returns false, asking the base loop to drop
				// the token and try once more.
				if (connRes.getRet() == 1003) {
					return false;
				}
			}
		} else {
			msg.what = ServiceBase.MSG_ATTEND_ACTIVITY_VOLUNTEER_ERR;
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}

}
