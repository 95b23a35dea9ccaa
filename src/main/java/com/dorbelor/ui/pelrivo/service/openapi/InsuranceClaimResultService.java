/*
 * Fetches claim results on a worker thread through OpenApiService and posts
 * MSG_INSURANCE_CLAIM_RESULT_OK or _ERR. On success the handler gets an InsuranceClaimResultMsgObj
 * pairing the result list with the position given at construction; errors carry only a string, so
 * the position is not delivered on that path.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.InsuranceClaimResultConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceClaimResultConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceClaimResultRequest;
import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;
import com.dorbelor.ui.pelrivo.service.ServiceBase;
import com.dorbelor.ui.pelrivo.service.openapi.domain.InsuranceClaimResultMsgObj;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

import java.util.List;

public class InsuranceClaimResultService extends
		OpenApiService<InsuranceClaimResultRequest, List<InsuranceClaimResultResponse>> {
	
	/**
	 * Caller-supplied value copied unchanged into the success payload; nothing else here reads it.
	 */
	int position;

	public InsuranceClaimResultService(InsuranceClaimResultRequest req,
			Handler handler,int position) {
		super(req, handler);
		this.position = position;
	}

	@Override
	protected boolean runOpenApiConn(Message msg,
			InsuranceClaimResultRequest req,
			OpenApiServiceResult<List<InsuranceClaimResultResponse>> res) {
		
		InsuranceClaimResultConn conn = new InsuranceClaimResultConn("1234567", this.token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			InsuranceClaimResultConnRes connRes = conn.getApiResponse();
			if (connRes.getRet() == 0) {
				InsuranceClaimResultMsgObj msgObj = new InsuranceClaimResultMsgObj();
				msg.what = ServiceBase.MSG_INSURANCE_CLAIM_RESULT_OK;
				msgObj.responseList = connRes.getResult();
				msgObj.position = position;
				msg.obj = msgObj;
			} else {
				msg.what = ServiceBase.MSG_INSURANCE_CLAIM_RESULT_ERR;
				msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(), connRes.getMsg());
				// Only 1003 returns false; any other nonzero ret is final and sent as the
				// formatted code and message.
				if (connRes.getRet() == 1003) {
					return false;
				}
			}
		} else {
			msg.what = ServiceBase.MSG_INSURANCE_CLAIM_RESULT_ERR;
			// Here the connection itself failed, so the connection's own message is sent, and
			// returning true means no retry is attempted.
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}
}
