package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 广告查询请求（无查询条件）
 */
public class AdvertRequest {
}
