/*
 * Describes the activity behind a QR code: its code, name and location, its start and end periods,
 * and the group that runs it by code and name. All values are strings set field by field.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 活动二维码对应的活动信息
 */
public class QrcodeActivityInfoResponse {
    private String activityCode;
    private String activityName;
    private String activityLocation;
    /**
     * Stored as a string with no format imposed, so parsing it and comparing it with
     * activityEndPeriod is up to the caller.
     */
    private String activityStartPeriod;
    private String activityEndPeriod;
    /**
     * groupCode and groupName are set independently, and nothing keeps them consistent.
     */
    private String groupCode;
    private String groupName;

    public String getActivityCode() { return activityCode; }
    public void setActivityCode(String activityCode) { this.activityCode = activityCode; }
    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public String getActivityLocation() { return activityLocation; }
    public void setActivityLocation(String activityLocation) { this.activityLocation = activityLocation; }
    public String getActivityStartPeriod() { return activityStartPeriod; }
    public void setActivityStartPeriod(String activityStartPeriod) { this.activityStartPeriod = activityStartPeriod; }
    public String getActivityEndPeriod() { return activityEndPeriod; }
    public void setActivityEndPeriod(String activityEndPeriod) { this.activityEndPeriod = activityEndPeriod; }
    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
}
