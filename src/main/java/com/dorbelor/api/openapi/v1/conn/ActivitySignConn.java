/*
 * Sends a volunteer sign-in or sign-out to the activity/sign endpoint using the common OpenApiConn
 * hooks: a JSON body from the request, credentials in the query string, and the reply in resStr
 * mapped to ActivitySignConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivitySignConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivitySignRequest;

/**
 * 志愿者签到签退
 */

public class ActivitySignConn extends OpenApiConn<ActivitySignConnRes> {

    private static final String URI = "/api/v1/activity/sign";

    ActivitySignRequest req;

    public ActivitySignConn(String clientId, String token, ActivitySignRequest req) {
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
    protected ActivitySignConnRes parseResContent() {
        ActivitySignConnRes res = null;
        try {
            // Parse errors are caught here; the caller sees null and the ResErr message in
            // apiRetMsg.
            res = JSON.parseObject(resStr, ActivitySignConnRes.class);
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }
        return res;
    }
}
