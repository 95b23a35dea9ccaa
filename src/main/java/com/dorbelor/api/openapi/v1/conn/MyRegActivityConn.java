/*
 * Asks for the activities a volunteer has registered for. The request is serialized to JSON
 * unchanged, with clientId and token in the query string. The reply text in resStr is parsed into
 * MyRegActivityConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.MyRegActivityConnRes;
import com.dorbelor.api.openapi.v1.domain.req.MyRegActivityRequest;

/**
 * 查询我报名的活动操作连接
 *
 */
public class MyRegActivityConn extends OpenApiConn<MyRegActivityConnRes> {

    private final static String URI = "/api/v1/activity/myRegActivity";

    MyRegActivityRequest request;

    public MyRegActivityConn(String clientId, String token,MyRegActivityRequest request) {
        super(clientId,token);
        this.request = request;

    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI,clientId,token);
    }

    @Override
    protected String setReqContent() {
        // The request is sent as is, with no field encryption.
        return JSON.toJSONString(request);
    }

    @Override
    protected MyRegActivityConnRes parseResContent() {
        MyRegActivityConnRes res = null;
        try {
            // Parse errors are swallowed and yield null.
            res = JSON.parseObject(resStr, MyRegActivityConnRes.class);
        }
        catch (Exception ex) {

        }
        return res;
    }
}
