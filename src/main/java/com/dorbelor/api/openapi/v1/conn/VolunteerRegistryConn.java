/*
 * Builds the volunteer registration call for the OpenApiConn cycle. setReqUrl adds client_id and
 * token to the endpoint, and setReqContent public-key encrypts the identity fields and serialises
 * the request to JSON. parseResContent then maps the inherited resStr into a
 * VolunteerRegistryConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.VolunteerRegistryConnRes;
import com.dorbelor.api.openapi.v1.domain.req.VolunteerRegisterRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

/**
 * 志愿者注册
 *
 */
public class VolunteerRegistryConn extends OpenApiConn<VolunteerRegistryConnRes> {

    //API 地址
    private static final String URI = "/api/v1/volunteer/reg";

    //请求参数
    private VolunteerRegisterRequest req;

    /**
     * 志愿者注册
     * @param clientId 应用标识(clientId)
     * @param token  通行令牌(token)
     * @param req  请求的参数对象
     */
    public VolunteerRegistryConn(String clientId, String token, VolunteerRegisterRequest req) {
        super(clientId, token);
        // Kept by reference: setReqContent overwrites its fields with encrypted text, so the
        // caller's object changes as well.
        this.req = req;
    }

    /**
     * 设置请求的url
     * @return String  请求的url
     */
    @Override
    protected String setReqUrl() {
        // /api/v1/volunteer/reg?client_id=clientId&token=token
        String urlTemplate = "%s?client_id=%s&token=%s";
        // The full host plus URI is followed by the inherited clientId and token, so "abc" and
        // "xyz" give the endpoint plus ?client_id=abc&token=xyz.
        return String.format(urlTemplate,"https://open.volunteer-api.example"+URI,clientId,token);
    }

    /**
     * 设置请求内容
     * @return String  返回请求内容的字符串，加密失败时返回null
     */
    @Override
    protected String setReqContent() {
        String loginMobile, certificateNo,guardianMobile;
        String content = null;
        try {
            // 使用公钥加密报文
            loginMobile = android.util.Base64.encodeToString(Encrypt.encryptByPublicKey(req.getLoginMobile().getBytes(), OpenApiBase.PUBLIC_KEY),android.util.Base64.NO_WRAP);
            req.setLoginMobile(loginMobile);
            certificateNo = android.util.Base64.encodeToString(Encrypt.encryptByPublicKey(req.getCertificateNo().getBytes(), OpenApiBase.PUBLIC_KEY), android.util.Base64.NO_WRAP);
            req.setCertificateNo(certificateNo);
            //监护人号码参数可不传
            if (req.getGuardianMobile()!=null && !req.getGuardianMobile().equals("")){
                guardianMobile = android.util.Base64.encodeToString(Encrypt.encryptByPublicKey(req.getGuardianMobile().getBytes(), OpenApiBase.PUBLIC_KEY), android.util.Base64.NO_WRAP);
                req.setGuardianMobile(guardianMobile);
            }
        }catch (Exception e){
            // Fields already replaced before the failure stay encrypted on req.
            return content;
        }

        content = JSON.toJSONString(this.req);
        return content;
    }

    /**
     * 解析返回的对象
     * return  VolunteerRegistryConnRes  志愿者注册结果信息
     */
    @Override
    protected VolunteerRegistryConnRes parseResContent() {
        VolunteerRegistryConnRes res = null;
        try{
            // A reply that cannot be parsed yields null, so callers must check for it.
            res = JSON.parseObject(resStr,VolunteerRegistryConnRes.class);
        }catch (Exception e){
        }
        return res;
    }
}
