package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.GetVolunteerInsuranceResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//获取志愿者保险信息结果响应
public class GetVolunteerInsuranceConnRes extends Response<GetVolunteerInsuranceResponse> {
}
