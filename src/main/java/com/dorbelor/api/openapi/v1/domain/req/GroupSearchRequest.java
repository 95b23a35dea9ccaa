/*
 * Carries a groupCode and an orgCode for a group lookup; either may be left null, and neither is
 * checked.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 组织查询请求
 */
public class GroupSearchRequest {
    private String groupCode;
    private String orgCode;

    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    public String getOrgCode() { return orgCode; }
    public void setOrgCode(String orgCode) { this.orgCode = orgCode; }
}
