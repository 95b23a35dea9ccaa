package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.OrgSearchResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//单位信息查询结果响应信息
public class OrgSearchConnRes extends Response<OrgSearchResponse> {
}
