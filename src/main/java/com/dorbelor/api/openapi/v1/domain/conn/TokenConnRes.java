package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;

//获取token码连接结果响应
public class TokenConnRes extends Response<TokenResponse> {
}
