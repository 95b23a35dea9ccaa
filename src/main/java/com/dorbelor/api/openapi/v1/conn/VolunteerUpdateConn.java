/*
 * Builds the volunteer-update call for the OpenApiConn cycle, reusing the registration request
 * type. setReqUrl adds client_id and token. setReqContent encrypts the login mobile, certificate
 * number and any guardian mobile with the public key, then serialises the request to JSON.
 * parseResContent maps the inherited resStr into a VolunteerUpdateConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerUpdateConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerRegisterRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;
import com.dorbelor.api.openapi.v1.engine.Md5Util;

/**
 *志愿者信息修改
 *
 */
public class VolunteerUpdateConn extends OpenApiConn<VolunteerUpdateConnRes> {
    //API 地址
    private static final String URI = "/api/v1/volunteer/update";

    //请求参数
    private VolunteerRegisterRequest request;

    /**
     * 志愿者修改
     * @param clientId 应用标识(clientId)
     * @param token  通行令牌(token)
     * @param request  请求的参数对象
     */
    public VolunteerUpdateConn(String clientId, String token, VolunteerRegisterRequest request) {
        super(clientId, token);
        // Held by reference and changed in place by setReqContent.
        this.request = request;
    }

    /**
     * 设置请求的url
     * @return String  请求的url
     */
    @Override
    protected String setReqUrl() {
        // /api/v1/volunteer/update?client_id=clientId&token=token
        String urlTemplate = "%s?client_id=%s&token=%s";
        // The host plus URI is followed by the inherited clientId and token as query parameters.
        return String.format(urlTemplate,"https://open.volunteer-api.example"+URI,clientId,token);
    }

    /**
     * 设置请求内容
     * @return String  返回请求内容的字符串，加密失败时返回null
     */
    @Override
    protected String setReqContent() {
        String loginMobile,certificateNo,guardianMobile;
        Md5Util md5Util = new Md5Util();
        String content = null;
        try {
            // 使用公钥加密报文
            loginMobile = android.util.Base64.encodeToString(Encrypt.encryptByPublicKey(request.getLoginMobile().getBytes(), OpenApiBase.PUBLIC_KEY),android.util.Base64.NO_WRAP);
            request.setLoginMobile(loginMobile);
            certificateNo = android.util.Base64.encodeToString(Encrypt.encryptByPublicKey(request.getCertificateNo().getBytes(), OpenApiBase.PUBLIC_KEY),android.util.Base64.NO_WRAP);
            request.setCertificateNo(certificateNo);
            // Only null is skipped, so an empty guardian number is still encrypted and sent;
            // registration skips empty values too.
            if (request.getGuardianMobile() != null) {
                guardianMobile = android.util.Base64.encodeToString(Encrypt.encryptByPublicKey(request.getGuardianMobile().getBytes(), OpenApiBase.PUBLIC_KEY),android.util.Base64.NO_WRAP);
                request.setGuardianMobile(guardianMobile);
            }
        }catch (Exception e){
            // On any failure this returns null, and fields encrypted before the failure remain
            // replaced on request.
            return content;
        }

        content = JSON.toJSONString(this.request);
        return content;
    }

    /**
     * 解析返回的对象
     * return  VolunteerUpdateConnRes  志愿者修改结果信息
     */
    @Override
    protected VolunteerUpdateConnRes parseResContent() {
        VolunteerUpdateConnRes res = null;
        try{
            // A parse failure is swallowed, leaving null for the caller to check.
            res = JSON.parseObject(resStr,VolunteerUpdateConnRes.class);
        }catch (Exception e){
        }
        return res;
    }
}
