/*
 * Holds service hours and score as strings; a value missing from the source stays null here, since
 * this class substitutes no 0 itself.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 志愿者活动签到记录，服务时长、服务评分为空时由 ActivityRecord4UnregListConn 填充为 0
 */
public class ActivityRecord4UnregListResponse {
    private String serviceHours;
    private String serviceScore;

    public String getServiceHours() { return serviceHours; }
    public void setServiceHours(String serviceHours) { this.serviceHours = serviceHours; }
    public String getServiceScore() { return serviceScore; }
    public void setServiceScore(String serviceScore) { this.serviceScore = serviceScore; }
}
