/*
 * Searches for volunteers through the open API. The request is serialized unchanged. On a zero
 * ret, every returned record has its login mobile, and its guardian mobile when present,
 * Base64-decoded and decrypted with the public key back to plain text. Any failure, including a
 * null parse or a mobile that cannot be decrypted, discards the whole result as null.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerFindConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerFindRequest;
import com.dorbelor.api.openapi.v1.domain.res.VolunteerFindResponse;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

import java.util.List;

public class VolunteerFindConn extends OpenApiConn<VolunteerFindConnRes> {
    private static final String URI = "/api/v1/volunteer/findVolunteer";

    public VolunteerFindConn(String clientId, String token, VolunteerFindRequest request) {
        super(clientId, token);
        this.req = request;
    }

    private VolunteerFindRequest req;

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, this.clientId, this.token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(req);
    }

    @Override
    protected VolunteerFindConnRes parseResContent() {
        VolunteerFindConnRes connRes;
        try {
            connRes = JSON.parseObject(resStr, VolunteerFindConnRes.class);
            if (connRes.getRet() == 0) {
                // The raw List cast lets the result be walked as VolunteerFindResponse records; a
                // record without a login mobile fails in the decode and ends in the catch.
                for (VolunteerFindResponse data : (List<VolunteerFindResponse>) (List) connRes.getResult()) {
                    data.setLoginMobile(new String(Encrypt.decryptByPublicKey(Base64.decode(data.getLoginMobile(), Base64.NO_WRAP), OpenApiBase.PUBLIC_KEY)));
                    if (data.getGuardianMobile() != null) {
                        data.setGuardianMobile(new String(Encrypt.decryptByPublicKey(Base64.decode(data.getGuardianMobile(), Base64.NO_WRAP), OpenApiBase.PUBLIC_KEY)));
                    }
                }
            }
        } catch (Exception err) {
            connRes = null;
        }
        return connRes;
    }
}
