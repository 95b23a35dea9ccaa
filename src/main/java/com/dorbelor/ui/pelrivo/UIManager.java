/*
 * Holds one eagerly created, process-wide instance that keeps shared login state in a GlobalInfo.
 * getToken runs a TokenConn and, when it returns Ok, stores its response as the token; on any
 * other code it records the connection's message, readable through getErrMsg. isTokenValid
 * delegates the check of the stored token to TokenParser.
 */
package com.dorbelor.ui.pelrivo;

import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.TokenConn;
import com.dorbelor.api.openapi.v1.engine.TokenParser;
import com.dorbelor.ui.pelrivo.domain.GlobalInfo;

import java.util.Observable;

public class UIManager extends Observable {
	private final static String TAG = "UIManager";
	private static UIManager instance = new UIManager();
	private GlobalInfo globalInfo = new GlobalInfo();
	/**
	 * Set only on a failed getToken and not cleared by a later success, so it can hold an earlier
	 * failure's message.
	 */
	private String errMsg;

	private UIManager() {
	}

	public String getErrMsg() {
		return errMsg;
	}

	public GlobalInfo getGlobalInfo() {
		return globalInfo;
	}

	public boolean isTokenValid() {
		return TokenParser.isTokenValid(globalInfo.token);
	}

	public boolean getToken() {
		TokenConn conn = new TokenConn("1234567");
		if (conn.run4RetCode() != OpenApiConn.ApiRetCode.Ok) {
			errMsg = conn.getApiRetMsg();
			return false;
		}
		globalInfo.token = conn.getApiResponse();
		return true;
	}

	public static UIManager getInstance() {
		return instance;
	}
}
