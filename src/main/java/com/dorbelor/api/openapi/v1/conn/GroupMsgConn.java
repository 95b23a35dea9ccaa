/*
 * Retrieves group information by sending a GroupSearchRequest as JSON to the group/search endpoint
 * and mapping the reply in resStr to GroupMsgConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.GroupMsgConnRes;
import com.dorbelor.api.openapi.v1.domain.req.GroupSearchRequest;

/**
 * 获取社团基本信息
 */

public class GroupMsgConn extends OpenApiConn<GroupMsgConnRes> {

    private static final String URI = "/api/v1/group/search";

    GroupSearchRequest req;

    public GroupMsgConn(String clientId, String token, GroupSearchRequest req) {
        super(clientId, token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        // Like the other group calls, this uses the client_id query name.
        return String.format("%s?client_id=%s&token=%s", "https://open.qnzyz.org.cn" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(req);
    }

    @Override
    protected GroupMsgConnRes parseResContent() {
        GroupMsgConnRes res = null;
        try {
            // Parse failures are swallowed and return null with apiRetMsg untouched.
            res = JSON.parseObject(resStr, GroupMsgConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }

}
