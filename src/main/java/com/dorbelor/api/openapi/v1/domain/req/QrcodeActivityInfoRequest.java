/*
 * Carries only the activityCode whose QR-code details are requested; it stays null until set.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 活动二维码信息请求
 */
public class QrcodeActivityInfoRequest {
    private String activityCode;

    public String getActivityCode() { return activityCode; }
    public void setActivityCode(String activityCode) { this.activityCode = activityCode; }
}
