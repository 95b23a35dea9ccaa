/*
 * Fetches news notices with no request body. On ret 0, each notice's createDate is rewritten in
 * place as a local date string by DateTimeConvertor before the response is returned. Any failure
 * returns null.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.NoticeConnRes;
import com.dorbelor.api.openapi.v1.domain.res.Notice;
import com.dorbelor.api.openapi.v1.engine.DateTimeConvertor;

import java.util.List;

/**
 * 获取新闻通知操作连接
 *
 */
public class NewsNoticeConn extends OpenApiConn<NoticeConnRes> {
    private final static String URI = "/api/v1/VolunteerNotice/news";

    public NewsNoticeConn(String clientId, String token) {
        super(clientId,token);
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return null;
    }

    @Override
    protected NoticeConnRes parseResContent() {
        try {
            NoticeConnRes res = JSON.parseObject(resStr, NoticeConnRes.class);
            if(res == null){
                return null;
            }
            // Dates are converted only for successful replies. Other ret values are returned with
            // their dates untouched.
            if(res.getRet() == 0){
                List<Notice> noticeList = res.getResult();
                // A null result list under ret 0 throws here, and the whole response becomes null,
                // not only the dates.
                for(Notice notice:noticeList){
                    notice.createDate = DateTimeConvertor.toLocalString(DateTimeConvertor.TimeType.Date,notice.createDate);
                }
            }
            return res;
        }
        catch (Exception ex) {

        }
        return null;
    }
}
