/*
 * Builds the organization search call: the request is serialized to JSON as the body, clientId and
 * token go in the query string, and the reply text in resStr is parsed into OrgSearchConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.OrgSearchConnRes;
import com.dorbelor.api.openapi.v1.domain.req.OrgSearchRequest;

/**
 * 获取组织查询操作连接
 *
 */
public class OrgSearchConn extends OpenApiConn<OrgSearchConnRes> {

    /**
     * This path differs from the group search path, which ends in /search.
     */
    private final static String URI = "/api/v1/group/searchorg";

    private OrgSearchRequest request;

    public OrgSearchConn(String clientId, String token,OrgSearchRequest request) {
        super(clientId,token);
        this.request = request;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(request);
    }

    @Override
    protected OrgSearchConnRes parseResContent() {
        OrgSearchConnRes res = null;
        try {
            // Malformed JSON is swallowed and returns null.
            res = JSON.parseObject(resStr, OrgSearchConnRes.class);
        }
        catch (Exception ex) {

        }
        return res;
    }
}
