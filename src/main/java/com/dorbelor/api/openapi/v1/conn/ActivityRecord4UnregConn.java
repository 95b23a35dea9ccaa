/*
 * Submits a volunteer activity record to the record4Unreg endpoint through the same three
 * OpenApiConn hooks: the request becomes the JSON body, clientId and token go into the query
 * string under the names client and token, and the reply in resStr becomes an
 * ActivityRecord4UnregConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityRecord4UnregConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivityRecord4UnregRequest;

/**
 * 录入志愿者活动记录
 */

public class ActivityRecord4UnregConn extends OpenApiConn<ActivityRecord4UnregConnRes> {

    private static final String URI = "/api/v1/activity/record4Unreg";

    ActivityRecord4UnregRequest req;

    public ActivityRecord4UnregConn(String clientId, String token,ActivityRecord4UnregRequest req) {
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
    protected ActivityRecord4UnregConnRes parseResContent() {
        ActivityRecord4UnregConnRes res = null;
        try {
            // On a parse failure the method returns null and leaves the ResErr message in
            // apiRetMsg for the caller.
            res = JSON.parseObject(resStr, ActivityRecord4UnregConnRes.class);
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }
        return res;
    }
}
