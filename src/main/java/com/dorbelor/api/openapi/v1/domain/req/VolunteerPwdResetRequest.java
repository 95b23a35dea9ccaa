package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 志愿者重置密码请求（调用方未设置任何字段）
 */
public class VolunteerPwdResetRequest {
}
