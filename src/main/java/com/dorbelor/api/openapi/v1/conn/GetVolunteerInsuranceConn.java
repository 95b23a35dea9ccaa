/*
 * Looks up a volunteer's insurance through the volunteer/getVolunteerInsurance endpoint. The
 * request is sent as JSON with clientId and token as the client and token query parameters. The
 * reply in resStr is mapped to GetVolunteerInsuranceConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.GetVolunteerInsuranceConnRes;
import com.dorbelor.api.openapi.v1.domain.req.GetVolunteerInsuranceRequest;

/**
 * 查看志愿者保险
 */

public class GetVolunteerInsuranceConn extends OpenApiConn<GetVolunteerInsuranceConnRes> {

    private static final String URI = "/api/v1/volunteer/getVolunteerInsurance";

    GetVolunteerInsuranceRequest req;

    public GetVolunteerInsuranceConn(String clientId, String token, GetVolunteerInsuranceRequest req) {
        super(clientId, token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s", "https://open.qnzyz.org.cn" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(req);
    }

    @Override
    protected GetVolunteerInsuranceConnRes parseResContent() {
        GetVolunteerInsuranceConnRes res = null;
        try {
            res = JSON.parseObject(resStr, GetVolunteerInsuranceConnRes.class);
            // Turning a null parse result into an exception routes it to the same catch as a
            // malformed reply. Both cases set apiRetMsg to the ResErr message, and the method
            // still returns null.
            if (res == null) {
                throw new Exception();
            }
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }
        return res;
    }
}
