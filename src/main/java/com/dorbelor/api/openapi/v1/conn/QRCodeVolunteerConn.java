/*
 * Asks the open API for the volunteer information linked to a QR code. The request object is
 * serialized unchanged as the JSON body, and the client id and token are placed in the query
 * string. The inherited response text is then mapped onto the result type.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeVolunteerInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeVoluteerInfoRequest;

public class QRCodeVolunteerConn extends OpenApiConn<QRCodeVolunteerInfoConnRes> {
    private static final String URI = "/api/v1/qrcode/volunteerInfo";

    public QRCodeVolunteerConn(String clientId, String token, QrcodeVoluteerInfoRequest request) {
        super(clientId, token);
        this.req = request;
    }

    QrcodeVoluteerInfoRequest req;

    @Override
    protected String setReqUrl() {
        // The client id goes under the query name client, not client_id as in the region, notice
        // and version connections.
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI, this.clientId, this.token);
    }

    @Override
    protected String setReqContent() {
        return JSON.toJSONString(req);
    }

    @Override
    protected QRCodeVolunteerInfoConnRes parseResContent() {
        QRCodeVolunteerInfoConnRes connRes = null;
        try {
            connRes = JSON.parseObject(resStr, QRCodeVolunteerInfoConnRes.class);
        } catch (Exception e) {
        }
        return connRes;
    }
}
