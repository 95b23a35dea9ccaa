package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.api.openapi.v1.domain.res.VolunteerRegisterResponse;

//志愿者注册结果响应信息
public class VolunteerRegistryConnRes extends Response<VolunteerRegisterResponse> {
}
