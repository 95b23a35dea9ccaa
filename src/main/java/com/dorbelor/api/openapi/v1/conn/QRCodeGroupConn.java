/*
 * Asks the open API for the group information behind a QR code. The caller's request object
 * becomes the JSON body, and the client id and token go in the query string. The inherited
 * response text is parsed straight into a result object, and null stands for an unreadable reply.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeGroupInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeGroupInfoRequest;

public class QRCodeGroupConn extends OpenApiConn<QRCodeGroupInfoConnRes> {
    private static final String URI = "/api/v1/qrcode/groupInfo";

    public QRCodeGroupConn(String clientId, String token, QrcodeGroupInfoRequest request) {
        super(clientId, token);
        this.req = request;
    }

    QrcodeGroupInfoRequest req;

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI, this.clientId, this.token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(req);
    }

    @Override
    protected QRCodeGroupInfoConnRes parseResContent() {
        QRCodeGroupInfoConnRes connRes = null;
        try {
            // An exception during parsing is swallowed, so connRes stays null.
            connRes = JSON.parseObject(resStr, QRCodeGroupInfoConnRes.class);
        } catch (Exception e) {
        }
        return connRes;
    }
}
