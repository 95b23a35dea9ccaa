/*
 * Sends identity details to the open API's volunteer check endpoint. Before serializing, the
 * certificate number and the mobile are each encrypted with the public key and Base64-encoded into
 * the request object. The reply is mapped onto the result type, and a parse exception gives null.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerCheckInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerCheckInfoRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

public class VolunteerCheckInfoConn extends OpenApiConn<VolunteerCheckInfoConnRes> {
    private static final String URI = "/api/v1/volunteer/checkinfo";

    public VolunteerCheckInfoConn(String clientId, String token, VolunteerCheckInfoRequest request) {
        super(clientId, token);
        this.request = request;
    }

    VolunteerCheckInfoRequest request;

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI, this.clientId, this.token);
    }

    @Override
    protected String setReqContent() {
        try {
            // Both fields are replaced in place in the caller's request. If the second encryption
            // fails, the certificate number has already been changed, and the body is null either
            // way.
            request.setCertificateNo(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getCertificateNo().getBytes(), OpenApiBase.PUBLIC_KEY), Base64.NO_WRAP));
            request.setMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getMobile().getBytes(), OpenApiBase.PUBLIC_KEY), Base64.NO_WRAP));
        } catch (Exception err) {
            return null;
        }

        return JSON.toJSONString(request);
    }

    @Override
    protected VolunteerCheckInfoConnRes parseResContent() {
        VolunteerCheckInfoConnRes connRes = null;
        try {
            connRes = JSON.parseObject(resStr, VolunteerCheckInfoConnRes.class);
        } catch (Exception err) {
        }
        return connRes;
    }
}
