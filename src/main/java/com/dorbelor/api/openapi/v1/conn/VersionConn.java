/*
 * Asks the open API for the Android version information, with the client id and token in the query
 * string and no body. The reply is mapped directly onto the result type, and a parse exception
 * leaves the return null.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VersionConnRes;

public class VersionConn extends OpenApiConn<VersionConnRes> {
    private static final String URI = "/api/v1/version/android";

    public VersionConn(String clientId, String token) {
        super(clientId, token);
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return null;
    }

    @Override
    protected VersionConnRes parseResContent() {
        VersionConnRes connRes = null;
        try {
            connRes = JSON.parseObject(resStr, VersionConnRes.class);
        } catch (Exception err) {
        }
        return connRes;
    }
}
