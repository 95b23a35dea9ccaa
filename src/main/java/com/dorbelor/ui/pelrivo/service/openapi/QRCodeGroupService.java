/*
 * Fetches group info for a request on its own thread, with the same two-pass token retry as
 * OpenApiService but without its shared static cache. The token given to the constructor is
 * checked first; a refreshed token only goes into the result object, which is sent as msg.obj on
 * success so the receiver can keep it. Exactly one message is posted to the handler per run.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.QRCodeGroupConn;
import com.dorbelor.api.openapi.v1.conn.TokenConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeGroupInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeGroupInfoRequest;
import com.dorbelor.api.openapi.v1.domain.res.QrcodeGroupInfoResponse;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.TokenParser;
import com.dorbelor.ui.pelrivo.service.ServiceBase;

public class QRCodeGroupService extends Thread{

	/**
	 * Success payload: isTokenRefresh is true only if a token was fetched during this run, and
	 * token holds the one used for the last query.
	 */
	public class QRCodeGroupServiceResult {
		public boolean isTokenRefresh;
		public TokenResponse token;
		public QrcodeGroupInfoResponse info;
		
		public QRCodeGroupServiceResult() {
			isTokenRefresh = false;
		}
	}
	
	private QRCodeGroupServiceResult res = new QRCodeGroupServiceResult();
	
	private Handler handler;
	private TokenResponse token;
	private QrcodeGroupInfoRequest req;

	public QRCodeGroupService(TokenResponse token, QrcodeGroupInfoRequest req, Handler handler) {
		this.req = req;
		this.handler = handler;
		this.token = token;
	}
	
	public void run() {
		Message msg = new Message();
		int CONN_RETRY = 2;
		for(int i = 0; i < CONN_RETRY; ++i) {
			if (this.token != null && TokenParser.isTokenValid(this.token)) {
				res.token = this.token;
			} else {
				TokenConn conn = new TokenConn("1234567");
		        if (conn.run4RetCode() != OpenApiConn.ApiRetCode.Ok) {
		        	if (i < CONN_RETRY - 1) {
		        		this.token = null;
		        		continue;
		        	}
			        msg.what = ServiceBase.MSG_TOKEN_ERR;
			        msg.obj = OpenApiBase.MsgStr[OpenApiBase.MsgCode.GetTokenFailed.ordinal()];
			        this.handler.sendMessage(msg);
			        
			        return;
		        } else {
		        	res.token = conn.getApiResponse();
			        res.isTokenRefresh = true;
		        }
			}
			
			QRCodeGroupConn conn = new QRCodeGroupConn("1234567", res.token.getToken(), req);
			OpenApiConn.ApiRetCode ret = conn.run4RetCode();
			// A transport failure ends the loop at once with no retry; only server code 1003 leads
			// to a second pass.
			if (ret != OpenApiConn.ApiRetCode.Ok) {
				msg.what = ServiceBase.MSG_QRCODE_GROUP_INFO_ERR;
				msg.obj = conn.getApiRetMsg();
				break;
			}
			
			QRCodeGroupInfoConnRes apiRes = conn.getApiResponse();
			if (apiRes.getRet() == 0) {
				msg.what = ServiceBase.MSG_QRCODE_GROUP_INFO_OK;
				res.info = apiRes.getResult();
				msg.obj = res;
				break;
			}
			
			msg.what = ServiceBase.MSG_QRCODE_GROUP_INFO_ERR;
			msg.obj = apiRes.getMsg();
			if (apiRes.getRet() != 1003) {
				break;
			}
			
			if (i >= CONN_RETRY - 1) {
				break;
			}
			
			// Forces a token fetch on the next pass even if the constructor's token still looks
			// valid.
			this.token = null;
		}
		this.handler.sendMessage(msg);
		return;
	}
}
