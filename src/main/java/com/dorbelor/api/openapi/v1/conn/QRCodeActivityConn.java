/*
 * Fetches activity information for a QR code request. The request is serialized to JSON, with
 * clientId and token as query values, and the reply text in resStr is parsed into
 * QRCodeActivityInfoConnRes.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.HttpConn;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeActivityInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeActivityInfoRequest;

/**
 * 获取二维码活动信息操作连接
 *
 */
public class QRCodeActivityConn extends OpenApiConn<QRCodeActivityInfoConnRes> {

    private final static String URI = "/api/v1/qrcode/activityInfo";

    QrcodeActivityInfoRequest req;

    public QRCodeActivityConn(String clientId, String token, QrcodeActivityInfoRequest req) {
        super(clientId,token);
        this.req = req;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI,clientId,token);
    }

    @Override
    protected String setReqContent() {
        // The request is serialized unchanged.
        return JSON.toJSONString(req);
    }

    @Override
    protected QRCodeActivityInfoConnRes parseResContent() {
        try {
            QRCodeActivityInfoConnRes res = JSON.parseObject(resStr, QRCodeActivityInfoConnRes.class);
            // A null parse result is returned as is without setting apiRetMsg.
            return res;
        }
        catch (Exception ex) {
            // Only an exception records the ResErr message for the caller.
            apiRetMsg = HttpConn.getResMsg(HttpConn.HttpConnRes.ResErr);
            return null;
        }
    }
}
