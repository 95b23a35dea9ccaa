package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.GroupRegResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//志愿者组织注册结果响应信息
public class GroupRegConnRes extends Response<GroupRegResponse> {
}
