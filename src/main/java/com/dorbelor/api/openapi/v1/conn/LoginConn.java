/*
 * Logs a volunteer in. The mobile number is encrypted with OpenApiBase.PUBLIC_KEY and Base64
 * encoded, and the password is replaced by Md5Util.GetMD5Code's output before the request is sent
 * as JSON. On ret 0, the reply's login mobile and certificate number are Base64 decoded and
 * decrypted with the same key. Any parse or decrypt failure sets apiRetMsg to the HttpConn ResErr
 * message and returns null.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.LoginConnRes;
import com.dorbelor.api.openapi.v1.domain.req.AuthVoluteerRequest;
import com.dorbelor.api.openapi.v1.domain.res.AuthVoluteerResponse;
import com.dorbelor.api.openapi.v1.engine.Encrypt;
import com.dorbelor.api.openapi.v1.engine.Md5Util;

/**
 * 志愿者登录操作连接
 *
 */
public class LoginConn extends OpenApiConn<LoginConnRes>{

    private final static String URI = "/api/v1/auth/volunteer";

    AuthVoluteerRequest req;

    public LoginConn(String clientId, String token,AuthVoluteerRequest req) {
        super(clientId,token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        Md5Util md5Util = new Md5Util();
        String jsonContent = null;
        try{
            // Both fields are overwritten on the request object itself, so setReqContent should
            // run once per request. A second run would encrypt and digest the already transformed
            // values.
            req.setVolunteerMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(req.getVolunteerMobile().getBytes(),OpenApiBase.PUBLIC_KEY),Base64.NO_WRAP));
            req.setVolunteerPwd(md5Util.GetMD5Code(req.getVolunteerPwd()));
        }
        catch (Exception ex){
            // An exception from either step, such as a null mobile, leaves the body null.
            return jsonContent;
        }
        jsonContent = JSON.toJSONString(req);
        return jsonContent;
    }

    @Override
    protected LoginConnRes parseResContent() {
        try{
            final LoginConnRes res = JSON.parseObject(resStr,LoginConnRes.class);
            // A null parse is sent into the catch so it also records the error message.
            if(res == null){
                throw new Exception();
            }
            // Only ret 0 replies are decoded here. Other ret values are returned exactly as
            // parsed.
            if(res.getRet() == 0){
                AuthVoluteerResponse loginRes = res.getResult();
                // Base64 decoding, then decryptByPublicKey, then a default-charset String. A
                // missing field throws, and the whole login result becomes null.
                loginRes.setLoginMobile(new String(Encrypt.decryptByPublicKey(Base64.decode(loginRes.getLoginMobile(),Base64.NO_WRAP),OpenApiBase.PUBLIC_KEY)));
                loginRes.setCertificateNo(new String(Encrypt.decryptByPublicKey(Base64.decode(loginRes.getCertificateNo(),Base64.NO_WRAP),OpenApiBase.PUBLIC_KEY)));
            }
            return res;
        }
        catch (Exception ex) {
            // Unlike most connections here, a failure also stores an error text in the inherited
            // apiRetMsg.
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
            return null;
        }
    }
}
