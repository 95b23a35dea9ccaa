/*
 * Public-field holder for a token and a refresh flag; they default to null and false.
 */
package com.dorbelor.ui.pelrivo.service.openapi.domain;

import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;

/**
 * 开放接口服务的运行结果：所用的token，及是否重新获取了token
 */
public class OpenApiServiceResult<ResType> {
	public boolean isTokenRefresh;
	public TokenResponse token;
}
