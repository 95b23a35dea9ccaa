package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 广告信息（调用方未读取任何字段）
 */
public class AdvertResponse {
}
