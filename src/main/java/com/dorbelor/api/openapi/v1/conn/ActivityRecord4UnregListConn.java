/*
 * Submits a list of volunteer activity records. When the reply reports ret 0, it walks the
 * returned records and replaces null service scores and hours with "0" before returning the
 * result. URL and body are built like the other connection classes, and any exception during
 * parsing or the walk yields null.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityRecord4UnregListConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivityRecord4UnregListRequest;
import com.dorbelor.api.openapi.v1.domain.res.ActivityRecord4UnregListResponse;

import java.util.List;

/**
 * 录入志愿者活动记录
 */

public class ActivityRecord4UnregListConn extends OpenApiConn<ActivityRecord4UnregListConnRes> {

    private static final String URI = "/api/v1/activity/record4UnregList";

    ActivityRecord4UnregListRequest req;

    public ActivityRecord4UnregListConn(String clientId, String token, ActivityRecord4UnregListRequest req) {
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
    protected ActivityRecord4UnregListConnRes parseResContent() {
        ActivityRecord4UnregListConnRes res = null;
        try {
            res = JSON.parseObject(resStr, ActivityRecord4UnregListConnRes.class);
            //填充为0
            if (res.getRet() == 0) {
                // The cast through the raw List only changes the static type; an element of
                // another class would throw ClassCastException in the loop and end in the catch.
                List<ActivityRecord4UnregListResponse> responses =
                        (List<ActivityRecord4UnregListResponse>) (List) res.getResult();
                for (ActivityRecord4UnregListResponse response : responses) {
                    // Example: a record with serviceScore null and serviceHours "2" leaves with
                    // "0" and "2".
                    if (response.getServiceScore() == null) {
                        response.setServiceScore("0");
                    }
                    if (response.getServiceHours() == null) {
                        response.setServiceHours("0");
                    }
                }
            }
        } catch (Exception e) {
            // Unlike the single-record calls, no apiRetMsg is set here, so a null result is the
            // only failure signal.
            res = null;
        }
        return res;
    }
}
