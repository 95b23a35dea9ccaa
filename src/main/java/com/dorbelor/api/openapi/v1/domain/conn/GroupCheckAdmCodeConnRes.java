package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.GroupCheckAdmCodeResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//检验组织关系结果响应信息
public class GroupCheckAdmCodeConnRes extends Response<GroupCheckAdmCodeResponse> {
}
