package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.ActivityRecord4UnregListResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

//志愿者活动签到列表信息响应
public class ActivityRecord4UnregListConnRes extends Response<List<ActivityRecord4UnregListResponse>> {
    // 对象使用同父类型，不做修改
}
