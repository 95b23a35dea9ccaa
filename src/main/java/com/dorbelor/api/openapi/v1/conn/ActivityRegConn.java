/*
 * Registers a volunteer for an activity. The request passed to the constructor is serialized
 * unchanged as the JSON body, and the client and token pair rides in the query string. The reply
 * stored in resStr is mapped to ActivityRegisterConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityRegisterConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivityRegisterRequest;

/**
 * 志愿者报名
 */

public class ActivityRegConn extends OpenApiConn<ActivityRegisterConnRes> {

    private static final String URI = "/api/v1/activity/reg";

    ActivityRegisterRequest req;

    public ActivityRegConn(String clientId, String token, ActivityRegisterRequest req) {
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
    protected ActivityRegisterConnRes parseResContent() {
        ActivityRegisterConnRes res = null;
        try {
            // If mapping fails, null comes back and apiRetMsg holds the ResErr message from
            // HttpConn; nothing is rethrown.
            res = JSON.parseObject(resStr, ActivityRegisterConnRes.class);
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }

        return res;
    }

}
