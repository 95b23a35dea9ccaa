/*
 * Sends a post-activity call through OpenApiConn's three hooks. The stored request is serialized
 * to JSON as the body. The URL carries the inherited clientId and token as the client and token
 * query parameters. The reply text in the inherited resStr is mapped to ActivityPostConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityPostConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivityPostRequest;

/**
 * 发布活动
 */

public class ActivityPostConn extends OpenApiConn<ActivityPostConnRes> {

    private static final String URI = "/api/v1/activity/post";

    ActivityPostRequest req;

    public ActivityPostConn(String clientId, String token, ActivityPostRequest req) {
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
    protected ActivityPostConnRes parseResContent() {
        ActivityPostConnRes res = null;
        try {
            // A reply that fastjson cannot map leaves res null and sets apiRetMsg to the ResErr
            // text from HttpConn.
            res = JSON.parseObject(resStr, ActivityPostConnRes.class);
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }
        return res;
    }
}
