package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.ActivityPostResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//发布活动连接结果响应信息
public class ActivityPostConnRes extends Response<ActivityPostResponse> {
    //对象使用同父类型，不做修改
}
