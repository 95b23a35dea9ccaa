/*
 * Builds the volunteer password-reset call for the OpenApiConn cycle. The URL carries client_id
 * and token, the request goes out as plain JSON, and the inherited resStr reply is parsed into a
 * VolunteerResetPwdConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerResetPwdConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerPwdResetRequest;

/**
 * 志愿者重置密码
 *
 */
public class VolunteerResetPwdConn extends OpenApiConn<VolunteerResetPwdConnRes> {

    //API 地址
    private static final String URI = "/api/v1/volunteer/resetVolunteerPwd";

    //请求参数
    VolunteerPwdResetRequest req;

    /**
     * 志愿者重置密码
     * @param clientId 应用标识(clientId)
     * @param token  通行令牌(token)
     * @param req  请求的参数对象
     */
    public VolunteerResetPwdConn(String clientId, String token, VolunteerPwdResetRequest req) {
        super(clientId, token);
        this.req = req;
    }

    /**
     * 设置请求的url
     * @return String  请求的url
     */
    @Override
    protected String setReqUrl() {
        // /api/v1/volunteer/resetVolunteerPwd?client_id=clientId&token=token
        String urlTemplate = "%s?client_id=%s&token=%s";
        // The host plus URI is followed by the inherited clientId and token as query parameters.
        return String.format(urlTemplate,"https://open.volunteer-api.example"+URI,clientId,token);
    }
    /**
     * 设置请求内容
     * @return String  返回请求内容的字符串
     */
    @Override
    protected String setReqContent() {
        // Serialised as given: no field is encrypted here, unlike the registration and update
        // calls.
        return JSON.toJSONString(req);
    }

    /**
     * 解析返回的对象
     * return  VolunteerResetPwdConnRes  志愿者重置密码结果信息
     */
    @Override
    protected VolunteerResetPwdConnRes parseResContent() {
        VolunteerResetPwdConnRes res = null;
        try{
            // Any parse failure is swallowed and null is returned, so callers must test for null.
            res = JSON.parseObject(resStr,VolunteerResetPwdConnRes.class);
        }catch (Exception e){
        }
        return res;
    }
}
