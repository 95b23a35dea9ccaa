package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.GroupSearchResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//志愿者组织信息响应结果
public class GroupSearchConnRes extends Response<GroupSearchResponse> {
}
