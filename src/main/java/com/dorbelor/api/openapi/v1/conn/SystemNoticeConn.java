/*
 * Fetches the system notices from the open API, sending no request body. fastjson maps the reply,
 * and when ret is zero each notice's creation date is rewritten in place into a local date string
 * before the result is returned. Any exception yields null.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.NoticeConnRes;
import com.dorbelor.api.openapi.v1.domain.res.Notice;
import com.dorbelor.api.openapi.v1.engine.DateTimeConvertor;

import java.util.List;

public class SystemNoticeConn extends OpenApiConn<NoticeConnRes> {
    private static final String URI = "/api/v1/VolunteerNotice/systemNotice";

    public SystemNoticeConn(String clientId, String token) {
        super(clientId, token);
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, this.clientId, this.token);
    }

    @Override
    protected String setReqContent() {
        return null;
    }

    @Override
    protected NoticeConnRes parseResContent() {
        NoticeConnRes connRes;
        try {
            connRes = JSON.parseObject(resStr, NoticeConnRes.class);
            if (connRes == null) {
                connRes = null;
            } else if (connRes.getRet() == 0) {
                // The cast through raw List lets the result be walked as Notice items; an element
                // of another type throws ClassCastException, which the catch turns into null.
                for (Notice n : (List<Notice>) (List) connRes.getResult()) {
                    n.createDate = DateTimeConvertor.toLocalString(DateTimeConvertor.TimeType.Date, n.createDate);
                }
            }
        } catch (Exception err) {
            connRes = null;
        }
        return connRes;
    }
}
