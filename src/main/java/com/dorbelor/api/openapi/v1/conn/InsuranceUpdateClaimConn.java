/*
 * Builds the call that updates an existing claim. The request is sent as JSON with clientId and
 * token in the query string. The reply text in resStr is parsed into InsuranceUpdateClaimConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceUpdateClaimConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceUpdateClaimRequest;

/**
 * 更新保险理赔信息操作连接
 *
 */
public class InsuranceUpdateClaimConn extends OpenApiConn<InsuranceUpdateClaimConnRes> {

    private final static String URI = "/api/v1/insurance/updateClaim";

    private InsuranceUpdateClaimRequest req;

    public InsuranceUpdateClaimConn(String clientId, String token,InsuranceUpdateClaimRequest req) {
        super(clientId,token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI,clientId,token);
    }

    @Override
    protected String setReqContent() {
        // The request is serialized unchanged, with no encryption of its fields.
        return JSON.toJSONString(req);
    }

    @Override
    protected InsuranceUpdateClaimConnRes parseResContent() {
        InsuranceUpdateClaimConnRes res = null;
        try {
            // Exceptions are swallowed, so null covers both malformed JSON and an empty parse.
            res = JSON.parseObject(resStr, InsuranceUpdateClaimConnRes.class);
        }
        catch (Exception ex) {

        }
        return res;
    }
}
