/*
 * Builds the insurance claim call: the claim request is serialized to JSON unchanged, clientId and
 * token go in the query string, and the reply text in resStr is parsed into InsuranceClaimConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceClaimConnRes;
import com.dorbelor.api.openapi.v1.domain.req.InsuranceClaimRequest;

/**
 * 保险理赔申请操作连接
 *
 */
public class InsuranceClaimConn extends OpenApiConn<InsuranceClaimConnRes> {

    private final static String URI = "/api/v1/insurance/claimInsurance";

    InsuranceClaimRequest req;

    public InsuranceClaimConn(String clientId, String token,InsuranceClaimRequest req) {
        super(clientId,token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        // The query puts clientId under the key client, e.g. ...?client=abc&token=xyz.
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI,clientId,token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(req);
    }

    @Override
    protected InsuranceClaimConnRes parseResContent() {
        InsuranceClaimConnRes res = null;
        try {
            // Malformed JSON is swallowed and yields null.
            res = JSON.parseObject(resStr, InsuranceClaimConnRes.class);
        }
        catch (Exception ex) {

        }
        return res;
    }
}
