package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 志愿者签到签退请求（调用方未设置任何字段）
 */
public class ActivitySignRequest {
}
