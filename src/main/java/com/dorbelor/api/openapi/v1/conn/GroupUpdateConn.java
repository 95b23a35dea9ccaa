/*
 * Builds the group update call. Before serializing, it replaces the admin mobile and ID number in
 * the request with their public-key encrypted, Base64 (no line wrap) forms. The whole request is
 * then sent as JSON, and the reply text in resStr is parsed into GroupUpdateConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.GroupUpdateConnRes;
import com.dorbelor.api.openapi.v1.domain.req.GroupUpdateRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

/**
 * 更新组织信息操作连接
 *
 */
public class GroupUpdateConn extends OpenApiConn<GroupUpdateConnRes> {

    private final static String URI = "/api/v1/group/update";

    private GroupUpdateRequest request;

    public GroupUpdateConn(String clientId, String token,GroupUpdateRequest request) {
        super(clientId,token);
        this.request = request;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        String encodeStr = null;
        try{
            // The fields are overwritten on the caller's request object itself, so a second call
            // would encrypt the already encoded values again.
            request.setGroupAdmMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getGroupAdmMobile().getBytes(),OpenApiBase.PUBLIC_KEY),Base64.NO_WRAP));
            request.setGroupAdmIdNo(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getGroupAdmIdNo().getBytes(),OpenApiBase.PUBLIC_KEY),Base64.NO_WRAP));
        }
        catch (Exception ex){
            // A null mobile or ID number, or an encryption error, yields a null body. If the ID
            // number fails, the mobile has already been replaced on the request.
            return encodeStr;
        }
        encodeStr = JSON.toJSONString(request);
        return encodeStr;
    }

    @Override
    protected GroupUpdateConnRes parseResContent() {
        GroupUpdateConnRes res = null;
        try {
            // A parse failure returns null without any error message being recorded.
            res = JSON.parseObject(resStr, GroupUpdateConnRes.class);
        }
        catch (Exception ex) {

        }
        return res;
    }
}
