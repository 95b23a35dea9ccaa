/*
 * Records a volunteer's activity via the activity/record endpoint: setReqContent serializes the
 * request to JSON, setReqUrl appends clientId and token as the client and token query parameters,
 * and parseResContent maps resStr onto ActivityRecordConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.ActivityRecordConnRes;
import com.dorbelor.api.openapi.v1.domain.req.ActivityRecordRequest;

/**
 * 录入志愿者活动记录
 */

public class ActivityRecordConn extends OpenApiConn<ActivityRecordConnRes> {

    private static final String URI = "/api/v1/activity/record";

    ActivityRecordRequest req;

    public ActivityRecordConn(String clientId, String token, ActivityRecordRequest req) {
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
    protected ActivityRecordConnRes parseResContent() {
        ActivityRecordConnRes res = null;
        try {
            // Any fastjson exception is swallowed here: the result stays null and apiRetMsg
            // receives the ResErr message.
            res = JSON.parseObject(resStr, ActivityRecordConnRes.class);
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }
        return res;
    }
}
