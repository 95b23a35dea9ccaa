/*
 * Registers a group. Before serializing, setReqContent rewrites three administrator fields of the
 * request in place. The mobile and ID number are passed through Encrypt.encryptByPublicKey with
 * OpenApiBase.PUBLIC_KEY and stored as Base64 text, and the password is replaced by the result of
 * Md5Util.GetMD5Code. The reply is mapped to GroupRegConnRes, and failures give null.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.GroupRegConnRes;
import com.dorbelor.api.openapi.v1.domain.req.GroupRegRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;
import com.dorbelor.api.openapi.v1.engine.Md5Util;

public class GroupRegConn extends OpenApiConn<GroupRegConnRes> {

    private static final String URI = "/api/v1/group/reg";
    GroupRegRequest request;

    public GroupRegConn(String clientId, String token, GroupRegRequest request) {
        super(clientId, token);
        this.request = request;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.qnzyz.org.cn" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        // Stays null if any step below throws, so the method then returns null instead of a body.
        String res = null;
        Md5Util md5Util = new Md5Util();
        try {
            // getBytes uses the platform default charset; a null mobile throws and ends in the
            // catch.
            byte[] encodedData = Encrypt.encryptByPublicKey(request.getGroupAdmMobile().getBytes(),
                    OpenApiBase.PUBLIC_KEY);
            String encodedStr = Base64.encodeToString(encodedData, Base64.NO_WRAP);
            // The request object itself is overwritten, so after this call it holds the encoded
            // values rather than the ones the caller set.
            request.setGroupAdmMobile(encodedStr);

            //md5
            String md5Str = Md5Util.GetMD5Code(request.getGroupAdmPwd());
            request.setGroupAdmPwd(md5Str);

            //身份证
            byte[] encodeData2 = Encrypt.encryptByPublicKey(request.getGroupAdmIdNo().getBytes(),
                    OpenApiBase.PUBLIC_KEY);
            String encodedStr2 = Base64.encodeToString(encodeData2, Base64.NO_WRAP);
            request.setGroupAdmIdNo(encodedStr2);

            res = JSON.toJSONString(request);
        } catch (Exception e) {
        }

        return res;
    }

    @Override
    protected GroupRegConnRes parseResContent() {
        GroupRegConnRes res = null;
        try {
            res = JSON.parseObject(resStr, GroupRegConnRes.class);
        } catch (Exception e) {
        }

        return res;
    }
}
