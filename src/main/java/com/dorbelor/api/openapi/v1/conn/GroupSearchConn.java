/*
 * Builds the group search call: the request object is serialized to JSON as the body, the URL
 * carries clientId and token as query values, and the reply text in the inherited resStr is parsed
 * into GroupSearchConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.GroupSearchConnRes;
import com.dorbelor.api.openapi.v1.domain.req.GroupSearchRequest;

/**
 * 组织查询操作连接
 *
 */
public class GroupSearchConn extends OpenApiConn<GroupSearchConnRes> {

    private final static String URI = "/api/v1/group/search";

    private GroupSearchRequest request;

    public GroupSearchConn(String clientId, String token,GroupSearchRequest request) {
        super(clientId,token);
        this.request = request;
    }

    @Override
    protected String setReqUrl() {
        // Joins the fixed host with URI and appends the credentials, e.g. clientId abc and token
        // xyz give ...?client_id=abc&token=xyz.
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(request);
    }

    @Override
    protected GroupSearchConnRes parseResContent() {
        GroupSearchConnRes res = null;
        try {
            // Any parse exception is swallowed, so malformed JSON gives the same null as a reply
            // that parses to nothing.
            res = JSON.parseObject(resStr, GroupSearchConnRes.class);
        }
        catch (Exception ex) {

        }
        return res;
    }
}
