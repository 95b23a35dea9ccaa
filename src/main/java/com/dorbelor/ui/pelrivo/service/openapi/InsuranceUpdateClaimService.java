/*
 * Submits a claim update on a worker thread through OpenApiService and posts
 * MSG_INSURANCE_UPDATE_CLAIM_OK with the whole connection response, or _ERR with a string.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.InsuranceUpdateClaimConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceUpdateClaimConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceUpdateClaimRequest;
import com.dorbelor.api.openapi.v1.domain.res.InsuranceUpdateClaimResponse;
import com.dorbelor.ui.pelrivo.service.ServiceBase;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;

public class InsuranceUpdateClaimService extends
		OpenApiService<InsuranceUpdateClaimRequest, InsuranceUpdateClaimResponse> {

	public InsuranceUpdateClaimService(InsuranceUpdateClaimRequest req,
			Handler handler) {
		super(req, handler);
	}

	@Override
	protected boolean runOpenApiConn(Message msg,
			InsuranceUpdateClaimRequest req,
			OpenApiServiceResult<InsuranceUpdateClaimResponse> res) {
		
		// this.token is not null here because the base run sets it to a valid or freshly fetched
		// token before calling this method.
		InsuranceUpdateClaimConn conn = new InsuranceUpdateClaimConn("1234567", this.token.getToken(), req);
		if (conn.run4RetCode() == OpenApiConn.ApiRetCode.Ok) {
			InsuranceUpdateClaimConnRes connRes = conn.getApiResponse();
			if (connRes.getRet() == 0) {
				msg.what = ServiceBase.MSG_INSURANCE_UPDATE_CLAIM_OK;
				msg.obj = conn.getApiResponse();
			} else {
				msg.what = ServiceBase.MSG_INSURANCE_UPDATE_CLAIM_ERR;
				msg.obj = OpenApiBase.formatRetMsg(connRes.getRet(), connRes.getMsg());
				// Returning false hands control back to the base loop, which clears the token,
				// fetches a new one and calls this method again once; on that second pass the
				// result is final.
				if (connRes.getRet() == 1003) {
					return false;
				}
			}
		} else {
			msg.what = ServiceBase.MSG_INSURANCE_UPDATE_CLAIM_ERR;
			msg.obj = conn.getApiRetMsg();
		}
		return true;
	}
}
