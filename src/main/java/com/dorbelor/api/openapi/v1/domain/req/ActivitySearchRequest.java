/*
 * Bundles search criteria for activities by activityName, activityLocation and groupCode; each
 * field is an independent string, left null when not set, and no field depends on another.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 活动检索请求
 */
public class ActivitySearchRequest {
    private String activityName;
    private String activityLocation;
    private String groupCode;

    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public String getActivityLocation() { return activityLocation; }
    public void setActivityLocation(String activityLocation) { this.activityLocation = activityLocation; }
    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
}
