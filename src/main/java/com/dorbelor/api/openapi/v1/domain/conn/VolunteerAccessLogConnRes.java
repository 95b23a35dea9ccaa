package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.api.openapi.v1.domain.res.VolunteerAccessLogResponse;

//志愿者访问日志结果响应信息
public class VolunteerAccessLogConnRes extends Response<VolunteerAccessLogResponse> {
}
