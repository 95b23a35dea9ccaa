/*
 * Base thread for one request: run ensures a usable token, lets the subclass's runOpenApiConn fill
 * one Message, then posts it to the Handler once. A static token cache is shared by every
 * instance: valid or freshly fetched tokens are written to it and it is cleared on failure. At
 * most two passes run; a failed token fetch or a false return from runOpenApiConn clears the token
 * and starts the second.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.TokenConn;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.TokenParser;
import com.dorbelor.ui.pelrivo.service.ServiceBase;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public abstract class OpenApiService<ReqType, ResType> extends Thread{

	/**
	 * 所有实例共享的缓存token, 失效或请求失败时重新获取.
	 */
	private static TokenResponse tokenResponse;
	
	public static TokenResponse getTokenResponse() {
		return tokenResponse;
	}
	
	protected ReqType req;
	protected OpenApiServiceResult<ResType> res = new OpenApiServiceResult<ResType>();

	private Handler handler;
	protected TokenResponse token;
	
	public OpenApiService(TokenResponse token, ReqType req, Handler handler) {
		this.req = req;
		this.handler = handler;
		this.token = token;
	}
	
	public OpenApiService(ReqType req, Handler handler) {
		this.req = req;
		this.handler = handler;
		// Reads the shared cache now; if it is null or no longer valid by the time run executes,
		// run fetches a new token.
		this.token = tokenResponse;
	}
	
	public void run() {
		Message msg = new Message();
		int CONN_RETRY = 2;
		for(int i = 0; i < CONN_RETRY; ++i) {
			if (this.token != null && TokenParser.isTokenValid(this.token)) {
				res.token = this.token;
				tokenResponse = this.token;
			} else {
				TokenConn conn = new TokenConn("1234567");
		        if (conn.run4RetCode() != OpenApiConn.ApiRetCode.Ok) {
		        	this.token = null;
		        	tokenResponse = null;
		        	
		        	if (i < CONN_RETRY - 1)
		        		continue;
			        msg.what = ServiceBase.MSG_TOKEN_ERR;
			        msg.obj = OpenApiBase.MsgStr[OpenApiBase.MsgCode.GetTokenFailed.ordinal()];
			        this.handler.sendMessage(msg);
			        
			        return;
		        } else {
		        	this.token = conn.getApiResponse();
			        res.token = this.token;
			        tokenResponse = this.token;
			        res.isTokenRefresh = true;
		        }
			}
			
			// Example: pass 0 uses a valid cached token and the subclass returns false; token,
			// cache and res.token are cleared, pass 1 fetches a new token, and its result is sent
			// whatever it is.
			if (runOpenApiConn(msg, this.req, this.res) == true || i >= CONN_RETRY - 1) {
				break;
			}
			
			this.token = null;
			tokenResponse = null;
			res.token = null;
		}
		this.handler.sendMessage(msg);
		return;
	}
	
	protected abstract boolean runOpenApiConn(Message msg, ReqType req, OpenApiServiceResult<ResType> res);
}
