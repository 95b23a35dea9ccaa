/*
 * Fetches the personal information of volunteers registered for an activity. After the reply is
 * parsed with ret 0, each volunteer's login mobile arrives as Base64 text, and so does the
 * guardian mobile when present. Each is decoded, passed to Encrypt.decryptByPublicKey with
 * OpenApiBase.PUBLIC_KEY, and written back as a String over the original field. Any exception in
 * parsing or in this per-record step makes the whole result null.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.AttendActivityVolunteerConnRes;
import com.dorbelor.api.openapi.v1.domain.req.AttendActivityVolunteerRequest;
import com.dorbelor.api.openapi.v1.domain.res.AttendActivityVolunteerResponse;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

import java.util.List;

/**
 * 获取已经报名的志愿者的个人信息
 */

public class AttendActivityVolunteerConn extends OpenApiConn<AttendActivityVolunteerConnRes> {

    private static final String URI = "/api/v1/activity/attendActivityVolunteer";

    AttendActivityVolunteerRequest request;

    public AttendActivityVolunteerConn(String clientId, String token, AttendActivityVolunteerRequest request) {
        super(clientId, token);
        this.request = request;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s",
                "https://open.qnzyz.org.cn" + URI, clientId,
                token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(request);
    }

    @Override
    protected AttendActivityVolunteerConnRes parseResContent() {
        AttendActivityVolunteerConnRes res = null;
        try {
            res = JSON.parseObject(resStr, AttendActivityVolunteerConnRes.class);
            // A null parse result skips the decoding step and is returned as null.
            if (res != null && res.getRet() == 0) {
                //解密loginMobile + guardianMobile
                List<AttendActivityVolunteerResponse> responses =
                        (List<AttendActivityVolunteerResponse>) (List) res.getResult().getResult();
                for (AttendActivityVolunteerResponse response : responses
                ) {
                    // loginMobile is decoded without a null check, so a record lacking it ends in
                    // the catch and the whole call returns null.
                    byte[] loginMobileB = Base64.decode(response.getLoginMobile(), Base64.NO_WRAP);
                    byte[] loginMobileDec = Encrypt.decryptByPublicKey(loginMobileB,
                            OpenApiBase.PUBLIC_KEY);
                    // new String uses the platform default charset for the decrypted bytes.
                    String loginMobileStr = new String(loginMobileDec);
                    response.setLoginMobile(loginMobileStr);
                    if (response.getGuardianMobile() != null) {
                        byte[] guardianMobileB = Base64.decode(response.getGuardianMobile(), Base64.NO_WRAP);
                        byte[] guardianMobileDec = Encrypt.decryptByPublicKey(guardianMobileB,
                                OpenApiBase.PUBLIC_KEY);
                        String guardianMobileStr = new String(guardianMobileDec);
                        response.setGuardianMobile(guardianMobileStr);
                    }
                }
            }
        } catch (Exception e) {
            // No apiRetMsg is set on failure, so callers only see the null result.
            res = null;
        }
        return res;
    }
}
