/*
 * Sends a forget-password request for a volunteer through the open API. The login mobile is
 * encrypted with the public key and Base64-encoded into the request, and then the request is
 * serialized as the JSON body. The reply is mapped onto the result type, and a parse exception
 * leaves null.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerForgetPwdConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerForgetPwdRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

public class VolunteerForgotPsdConn extends OpenApiConn<VolunteerForgetPwdConnRes> {
    private static final String URI = "/api/v1/volunteer/forgetVolunteerPwd";

    public VolunteerForgotPsdConn(String clientId, String token, VolunteerForgetPwdRequest req) {
        super(clientId, token);
        this.req = req;
    }

    VolunteerForgetPwdRequest req;

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, this.clientId, this.token);
    }

    @Override
    protected String setReqContent() {
        try {
            // The caller's request is modified in place, so reusing it for a second call would
            // encrypt the already encrypted mobile; an encryption failure returns null instead of
            // a body.
            req.setLoginMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(req.getLoginMobile().getBytes(), OpenApiBase.PUBLIC_KEY), Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
        return JSON.toJSONString(req);
    }

    @Override
    protected VolunteerForgetPwdConnRes parseResContent() {
        VolunteerForgetPwdConnRes connRes = null;
        try {
            connRes = JSON.parseObject(resStr, VolunteerForgetPwdConnRes.class);
        } catch (Exception e) {
        }
        return connRes;
    }
}
