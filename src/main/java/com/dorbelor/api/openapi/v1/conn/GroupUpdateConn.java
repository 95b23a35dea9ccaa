package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.GroupUpdateConnRes;
import com.dorbelor.api.openapi.v1.domain.req.GroupUpdateRequest;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

/**
 * 更新组织信息操作连接
 *
 */
public class GroupUpdateConn extends OpenApiConn<GroupUpdateConnRes> {

    private final static String URI = "/api/v1/group/update";

    private GroupUpdateRequest request;

    public GroupUpdateConn(String clientId, String token,GroupUpdateRequest request) {
        super(clientId,token);
        this.request = request;
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client_id=%s&token=%s", "https://open.volunteer.example" + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        String encodeStr = null;
        try{
            request.setGroupAdmMobile(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getGroupAdmMobile().getBytes(),"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqSsIXjbTPg0zS2Rdq8ZMn5G3A4fT4FujtzXRpeO0hz23jnN6tFQkHTrjDxa3o4V1awS5HocNneD+9itv110oqVny31XXkjq9m14kBVmnQSUQG2vIDdoFRxwcyDFLDO4+44SDWwJgYfuLt21C50RDGugFwer2OdHvafDGtdt5kSQIDAQAB"),Base64.NO_WRAP));
            request.setGroupAdmIdNo(Base64.encodeToString(Encrypt.encryptByPublicKey(request.getGroupAdmIdNo().getBytes(),"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqSsIXjbTPg0zS2Rdq8ZMn5G3A4fT4FujtzXRpeO0hz23jnN6tFQkHTrjDxa3o4V1awS5HocNneD+9itv110oqVny31XXkjq9m14kBVmnQSUQG2vIDdoFRxwcyDFLDO4+44SDWwJgYfuLt21C50RDGugFwer2OdHvafDGtdt5kSQIDAQAB"),Base64.NO_WRAP));
        }
        catch (Exception ex){
            return encodeStr;
        }
        encodeStr = JSON.toJSONString(request);
        return encodeStr;
    }

    @Override
    protected GroupUpdateConnRes parseResContent() {
        GroupUpdateConnRes res = null;
        try {
            res = JSON.parseObject(resStr, GroupUpdateConnRes.class);
        }
        catch (Exception ex) {

        }
        return res;
    }
}
