package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.api.openapi.v1.domain.res.VolunteerCheckInfoResponse;

//志愿者信息审核结果响应信息
public class VolunteerCheckInfoConnRes extends Response<VolunteerCheckInfoResponse> {
}
