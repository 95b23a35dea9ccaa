package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.ActivityRecordResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//活动签到连接结果响应信息
public class ActivityRecordConnRes extends Response<ActivityRecordResponse> {
}
