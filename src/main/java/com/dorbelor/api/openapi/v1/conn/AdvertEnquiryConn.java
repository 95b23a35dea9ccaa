/*
 * Queries adverts from the advert/enquiry endpoint: the private AdvertRequest is the JSON body,
 * the inherited clientId and token become the client and token query parameters, and resStr is
 * parsed into AdvertConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.AdvertConnRes;
import com.dorbelor.api.openapi.v1.domain.req.AdvertRequest;

/**
 * 查询广告
 */

public class AdvertEnquiryConn extends OpenApiConn<AdvertConnRes> {

    private static final String URI = "/api/v1/advert/enquiry";

    private AdvertRequest req;

    public AdvertEnquiryConn(String clientId, String token,AdvertRequest req) {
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
    protected AdvertConnRes parseResContent() {
        AdvertConnRes res = null;
        try {
            // Exceptions from parsing are not rethrown; they yield null plus the ResErr message in
            // apiRetMsg.
            res = JSON.parseObject(resStr, AdvertConnRes.class);
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }
        return res;
    }
}
