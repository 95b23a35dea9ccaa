package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.AuthVoluteerResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//志愿者登录结果响应信息
public class LoginConnRes extends Response<AuthVoluteerResponse> {
}
