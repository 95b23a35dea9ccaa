/*
 * Fetches brief activity information from the activity/search endpoint. The search request is sent
 * as JSON, with clientId and token as the client and token query parameters. The reply text in
 * resStr is parsed into ActivitySearchConnRes without further processing.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivitySearchConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivitySearchRequest;

/**
 * 获取活动简略信息
 */

public class ActivitySearchConn extends OpenApiConn<ActivitySearchConnRes> {

    private static final String URI = "/api/v1/activity/search";

    ActivitySearchRequest req;

    public ActivitySearchConn(String clientId, String token, ActivitySearchRequest req) {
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
    protected ActivitySearchConnRes parseResContent() {
        ActivitySearchConnRes res = null;
        try {
            // A reply that cannot be parsed gives a null result with apiRetMsg set to the ResErr
            // message.
            res = JSON.parseObject(resStr, ActivitySearchConnRes.class);
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }
        return res;
    }

}
