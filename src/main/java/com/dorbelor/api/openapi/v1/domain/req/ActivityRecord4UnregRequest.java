/*
 * Carries the fields for recording one activity entry: a name, start and end time strings, a
 * location, and codes for the group, the volunteer and the activity.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 录入志愿者活动记录请求，时间为 yyyyMMdd HHmmss
 */
public class ActivityRecord4UnregRequest {
    private String activeName;
    /**
     * Kept as a string, so no format is checked here; in yyyyMMdd HHmmss the time part has six
     * digits, so half past nine in the morning is 093000.
     */
    private String activeStartTime;
    /**
     * Nothing here compares it with activeStartTime, so a caller that needs the end to follow the
     * start must check that itself.
     */
    private String activeEndTime;
    private String location;
    private String groupCode;
    private String volunteerCode;
    private String activityCode;

    public String getActiveName() { return activeName; }
    public void setActiveName(String activeName) { this.activeName = activeName; }
    public String getActiveStartTime() { return activeStartTime; }
    public void setActiveStartTime(String activeStartTime) { this.activeStartTime = activeStartTime; }
    public String getActiveEndTime() { return activeEndTime; }
    public void setActiveEndTime(String activeEndTime) { this.activeEndTime = activeEndTime; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    public String getVolunteerCode() { return volunteerCode; }
    public void setVolunteerCode(String volunteerCode) { this.volunteerCode = volunteerCode; }
    public String getActivityCode() { return activityCode; }
    public void setActivityCode(String activityCode) { this.activityCode = activityCode; }
}
