package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.ActivitySignResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//签到连接结果响应信息
public class ActivitySignConnRes extends Response<ActivitySignResponse> {
    //对象使用同父类型，不做修改
}
