package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.ActivityUpdateResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//活动修改结果响应信息
public class ActivityUpdateConnRes extends Response<ActivityUpdateResponse> {
    //对象使用同父类型，不做修改
}
