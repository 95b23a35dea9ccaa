/*
 * Carries the single groupCode whose volunteers are requested; null until set.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 获取组织内志愿者请求
 */
public class VolunteerFindRequest {
    private String groupCode;

    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
}
