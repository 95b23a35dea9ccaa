/*
 * Runs the MyRegActivityConn query on a worker thread through OpenApiService and posts
 * MSG_MY_REG_ACTIVITY_OK with the unwrapped page contents, or _ERR with a string.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.MyRegActivityConn;
import com.dorbelor.api.openapi.v1.domain.conn.MyRegActivityConnRes;
import com.dorbelor.api.openapi.v1.domain.req.MyRegActivityRequest;
import com.dorbelor.api.openapi.v1.domain.res.PageResult;
import com.dorbelor.ui.pelrivo.service.ServiceBase;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class MyRegActivityService extends OpenApiService<MyRegActivityRequest, MyRegActivityConnRes>{

	public MyRegActivityService(MyRegActivityRequest req, Handler handler) {
		super(req, handler);
	}

	@Override
	protected boolean runOpenApiConn(Message msg, MyRegActivityRequest req,
			OpenApiServiceResult<MyRegActivityConnRes> res) {
		MyRegActivityConn conn = new MyRegActivityConn("1234567", token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			MyRegActivityConnRes connRes = conn.getApiResponse();
			if (connRes.getRet() == 0) {
				msg.what = ServiceBase.MSG_MY_REG_ACTIVITY_OK;
				// The handler receives the inner result of the page, not the PageResult wrapper or
				// its other fields.
				msg.obj = ((PageResult)conn.getApiResponse().getResult()).getResult();
			} else {
				msg.what = ServiceBase.MSG_MY_REG_ACTIVITY_ERR;
				msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(), connRes.getMsg());
				// ret 1003 makes the base drop the cached token and repeat the call with a new
				// one; on the last attempt this error is what is sent.
				if (connRes.getRet() == 1003) {
					return false;
				}
			}
		} else {
			msg.what = ServiceBase.MSG_MY_REG_ACTIVITY_ERR;
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}

}
