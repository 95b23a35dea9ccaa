/*
 * Sends a GroupCheckAdmCodeRequest as JSON to the group/checkadmcode endpoint and maps the reply
 * in resStr to GroupCheckAdmCodeConnRes, using the same three OpenApiConn hooks as the activity
 * connections.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.GroupCheckAdmCodeConnRes;
import com.dorbelor.api.openapi.v1.domain.req.GroupCheckAdmCodeRequest;

public class GroupCheckAdmCodeConn extends OpenApiConn<GroupCheckAdmCodeConnRes> {

    private static final String URI = "/api/v1/group/checkadmcode";
    private GroupCheckAdmCodeRequest request;

    public GroupCheckAdmCodeConn(String clientId, String token, GroupCheckAdmCodeRequest request) {
        super(clientId, token);
        this.request = request;
    }

    @Override
    protected String setReqUrl() {
        // The client id travels under the query name client_id here, not client as in the activity
        // calls.
        return String.format("%s?client_id=%s&token=%s", "https://open.qnzyz.org.cn" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(request);
    }

    @Override
    protected GroupCheckAdmCodeConnRes parseResContent() {
        GroupCheckAdmCodeConnRes res = null;
        try {
            // The empty catch leaves res null and sets no apiRetMsg.
            res = JSON.parseObject(resStr, GroupCheckAdmCodeConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
