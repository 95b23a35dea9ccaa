/*
 * Builds the call that asks for a claim's result. The request is serialized to JSON as is, with
 * clientId and token appended as query values. The reply text in resStr is parsed into
 * InsuranceClaimResultConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceClaimResultConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceClaimResultRequest;

/**
 * 获取保险理赔结果操作连接
 *
 */
public class InsuranceClaimResultConn extends OpenApiConn<InsuranceClaimResultConnRes> {

    private final static String URI = "/api/v1/insurance/searchClaimResult";

    InsuranceClaimResultRequest req;

    public InsuranceClaimResultConn(String clientId, String token,InsuranceClaimResultRequest req) {
        super(clientId,token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI,clientId,token);
    }

    @Override
    protected String setReqContent() {
        // No field is encrypted or transformed before serialization.
        return JSON.toJSONString(req);
    }

    @Override
    protected InsuranceClaimResultConnRes parseResContent() {
        InsuranceClaimResultConnRes res = null;
        try {
            // Parse errors are swallowed, so callers must treat null as failure.
            res = JSON.parseObject(resStr, InsuranceClaimResultConnRes.class);
        }
        catch (Exception ex) {

        }
        return res;
    }
}
