/*
 * Carries only the groupCode whose QR-code details are requested; null until set.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 组织二维码信息请求
 */
public class QrcodeGroupInfoRequest {
    private String groupCode;

    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
}
