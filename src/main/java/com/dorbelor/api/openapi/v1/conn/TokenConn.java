/*
 * Obtains an access token from the open API for a client id. The URL itself carries the
 * credential: the client id joined with the current local time, encrypted, Base64-encoded and
 * URL-encoded into the info parameter. If the reply has a nonzero ret, an error code and message
 * are stored in the inherited fields. On success, the returned token is decrypted with the same
 * public key before the response is handed back.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.TokenConnRes;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TokenConn extends OpenApiConn<TokenResponse> {
    private static final String URI = "/token";

    public TokenConn(String clientId) {
        super(clientId, null);
    }

    @Override
    protected String setReqUrl() {
        // Fourteen digits from year down to seconds, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String datetime = sdf.format(new Date());
        String info;

        // "clientId|timestamp", RSA-encrypted with the server's public key
        try {
            // Base64 output can contain plus, slash and equals, so URL encoding keeps them intact
            // in the query string; any encryption failure makes the URL null.
            info = URLEncoder.encode(Base64.encodeToString(Encrypt.encryptByPublicKey(String.format("%s|%s", clientId, datetime).getBytes(), OpenApiBase.PUBLIC_KEY), Base64.NO_WRAP), "UTF-8");
        } catch (Exception err) {
            return null;
        }

        return String.format("%s?client_id=%s&info=%s", "https://open.volunteer.example" + URI, this.clientId, info);
    }

    @Override
    protected String setReqContent() {
        return null;
    }

    @Override
    protected TokenResponse parseResContent() {
        TokenResponse response;
        try {
            TokenConnRes connRes = JSON.parseObject(resStr, TokenConnRes.class);
            if (connRes == null) {
                // A null parse is forced into the catch, so it returns null without setting
                // apiRetCode.
                throw new Exception();
            } else if (connRes.getRet() != 0) {
                apiRetCode = OpenApiConn.ApiRetCode.Err;
                apiRetMsg = OpenApiBase.getErrMsg(connRes.getRet());
                response = null;
            } else {
                response = connRes.getResult();
                byte[] bytes = Encrypt.decryptByPublicKey(Base64.decode(response.getToken(), Base64.NO_WRAP), OpenApiBase.PUBLIC_KEY);
                response.setToken(new String(bytes));
            }
        } catch (Exception err) {
            response = null;
        }
        return response;
    }
}
