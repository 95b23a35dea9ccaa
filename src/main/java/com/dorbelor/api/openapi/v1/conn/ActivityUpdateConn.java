/*
 * Updates an existing activity through the activity/update endpoint. The ActivityUpdateRequest is
 * serialized with fastjson as the body, and clientId and token go into the query string. The reply
 * text is mapped to ActivityUpdateConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityUpdateConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivityUpdateRequest;

/**
 * 更新活动
 */

public class ActivityUpdateConn extends OpenApiConn<ActivityUpdateConnRes> {

    private static final String URI = "/api/v1/activity/update";

    ActivityUpdateRequest req;

    public ActivityUpdateConn(String clientId, String token, ActivityUpdateRequest req) {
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
    protected ActivityUpdateConnRes parseResContent() {
        ActivityUpdateConnRes res = null;
        try {
            // On failure res keeps its initial null and apiRetMsg gets the ResErr message; the
            // exception is not rethrown.
            res = JSON.parseObject(resStr, ActivityUpdateConnRes.class);
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }

        return res;
    }
}
