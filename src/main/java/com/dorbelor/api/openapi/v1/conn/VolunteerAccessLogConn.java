/*
 * Submits a volunteer access-log request to the open API. The login mobile is encrypted with the
 * public key and Base64-encoded into the request, and then the whole request is serialized as
 * JSON. The reply is mapped onto the result type; a parse failure also stores the HTTP layer's
 * response-error message in apiRetMsg.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerAccessLogConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerAccessLogRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

public class VolunteerAccessLogConn extends OpenApiConn<VolunteerAccessLogConnRes> {
    private static final String URI = "/api/v1/volunteer/accesslog";

    public VolunteerAccessLogConn(String clientId, String token, VolunteerAccessLogRequest req) {
        super(clientId, token);
        this.req = req;
    }

    VolunteerAccessLogRequest req;

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI, this.clientId, this.token);
    }

    @Override
    protected String setReqContent() {
        try {
            // This overwrites the caller's request object, so after the call its login mobile
            // holds ciphertext; a null mobile throws here and the body becomes null.
            req.setLoginMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(req.getLoginMobile().getBytes(), OpenApiBase.PUBLIC_KEY), Base64.NO_WRAP));
        } catch (Exception err) {
            return null;
        }

        return JSON.toJSONString(req);
    }

    @Override
    protected VolunteerAccessLogConnRes parseResContent() {
        VolunteerAccessLogConnRes connRes = null;
        try {
            connRes = JSON.parseObject(resStr, VolunteerAccessLogConnRes.class);
        } catch (Exception e) {
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
        }
        return connRes;
    }
}
