/*
 * Requests notices for one group code. The body is a JSON object built by hand that holds only
 * groupCode. The reply text in resStr is parsed into MyNoticeConnRes, and both an empty parse and
 * any exception give null.
 */
package com.dorbelor.api.openapi.v1.conn;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.MyNoticeConnRes;

import org.json.JSONObject;

/**
 * 获取我的通知操作连接
 *
 */
public class MyNoticeConn extends OpenApiConn<MyNoticeConnRes> {

    private final static String URI = "/api/v1/volunteer/getVNoticesByGroupCode";

    String groupCode;

    public MyNoticeConn(String clientId, String token,String groupCode) {
        super(clientId,token);
        this.groupCode = groupCode;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        String res = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json removes a key whose value is null, so a null groupCode sends {}.
            jsonObject.put("groupCode", groupCode);

            res = jsonObject.toString();
        } catch (Exception e) {

        }
        return res;
    }

    @Override
    protected MyNoticeConnRes parseResContent() {
        MyNoticeConnRes res = null;
        try {
            res = JSON.parseObject(resStr, MyNoticeConnRes.class);
            if(res == null){
                // Routes a null parse into the catch, so both failure kinds end as null.
                throw new Exception();
            }
        }
        catch (Exception ex) {
            res = null;
        }
        return res;
    }
}
