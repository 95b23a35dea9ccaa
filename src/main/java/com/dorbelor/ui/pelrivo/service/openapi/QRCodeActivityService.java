/*
 * Looks up activity info on a worker thread through OpenApiService and posts
 * MSG_QRCODE_ACTIVITY_INFO_OK with the response's result, or _ERR with a string. Unlike the other
 * subclasses, any nonzero server code is reported with one fixed text instead of the server's own
 * code and message.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.QRCodeActivityConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeActivityInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeActivityInfoRequest;
import com.dorbelor.ui.pelrivo.service.ServiceBase;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class QRCodeActivityService extends OpenApiService<QrcodeActivityInfoRequest, QRCodeActivityInfoConnRes>{

	private QrcodeActivityInfoRequest req;
	
	@Override
	protected boolean runOpenApiConn(Message msg,
			QrcodeActivityInfoRequest req,
			OpenApiServiceResult<QRCodeActivityInfoConnRes> res) {
		
		// Reads the token from res, which the base run fills before calling this method.
		QRCodeActivityConn conn = new QRCodeActivityConn("1234567", res.token.getToken(), req);
		OpenApiConn.ApiRetCode ret = conn.run4RetCode();
		if (ret == OpenApiConn.ApiRetCode.Ok) {
			QRCodeActivityInfoConnRes apiRes = conn.getApiResponse();
			// 返回正常.
			if (apiRes.getRet() == 0) {
				msg.what = ServiceBase.MSG_QRCODE_ACTIVITY_INFO_OK;
				msg.obj = conn.getApiResponse().getResult();
			// 返回表示从服务器取得的活动信息为空.
			} else {
				msg.what = ServiceBase.MSG_QRCODE_ACTIVITY_INFO_ERR;
				msg.obj = "没有该活动信息";
				// 返回Token过期, 则删除缓存的Token.
				if (apiRes.getRet() == 1003) {
					// The base loop also clears this field after a false return, so a new token is
					// fetched on the next pass.
					super.token = null;
					return false;
				}
			}
		// 连接操作未能取回活动信息.
		} else {
			msg.what = ServiceBase.MSG_QRCODE_ACTIVITY_INFO_ERR;
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}

	public QRCodeActivityService(QrcodeActivityInfoRequest req, Handler handler) {
		super(req, handler);
	}

}
