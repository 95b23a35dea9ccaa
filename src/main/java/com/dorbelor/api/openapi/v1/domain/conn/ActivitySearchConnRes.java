package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.ActivitySearchResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//志愿者活动查询结果响应信息
public class ActivitySearchConnRes extends Response<ActivitySearchResponse> {
    //对象使用同父类型，不做修改
}
