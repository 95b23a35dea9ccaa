package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.api.openapi.v1.domain.res.VolunteerFindResponse;

import java.util.List;

//志愿者获取结果响应信息
public class VolunteerFindConnRes extends Response<List<VolunteerFindResponse>> {
}
