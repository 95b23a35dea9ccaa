/*
 * Holds the groupCode and groupName that a group QR code resolves to; each setter replaces only
 * its own field.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 组织二维码对应的组织信息
 */
public class QrcodeGroupInfoResponse {
    private String groupCode;
    private String groupName;

    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
}
