package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.ActivityRegisterResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//志愿者活动报名结果响应信息
public class ActivityRegisterConnRes extends Response<ActivityRegisterResponse> {
    // 对象使用同父类型，不做修改
}
