package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Record4UnregResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

//活动签到连接结果响应信息(未注册志愿者)
public class ActivityRecord4UnregConnRes extends Response<List<Record4UnregResponse>> {
    // 对象使用同父类型，不做修改
}
