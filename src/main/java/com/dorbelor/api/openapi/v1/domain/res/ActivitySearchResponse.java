/*
 * Describes one activity found by a search: its name, summary, poster, location, activity and
 * registration periods, category, and the serving group's code and name. Every field is a String
 * left null until set, and the accessors copy values in and out unchanged, so time strings are
 * never parsed here. It carries the same activity fields as EnquiryActivityResponse plus
 * groupName, so a search result can show the group's name without a second lookup by groupCode.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class ActivitySearchResponse {
    private String activityName; // e.g. xxxx, 志愿活动名
    private String activitySummary; // e.g. xxxx, 志愿活动简介
    private String activityPostImgSmall; // e.g. xxxx, 志愿活动海报地址
    private String activityLocation; // e.g. xxxx, 服务地点
    /**
     * Kept as text, so ordering is by string comparison unless parsed; that matches time order
     * only when every value has the same fixed-width digit layout, which this class does not
     * enforce.
     */
    private String activityStartPeriod; // e.g. yyyyddmmhhMMss, 志愿活动开始时间
    private String activityEndPeriod; // e.g. yyyyddmmhhMMss, 志愿活动结束时间
    /**
     * A plain string with no sample value here; the class stores and returns it without
     * interpreting it.
     */
    private String activityDetailUrl;
    /**
     * The registration window is separate from the activity period; nothing here checks that one
     * precedes or lies inside the other.
     */
    private String activityRegStartPeriod; // e.g. yyyyddmmhhMMss, 志愿活动报名开始时间
    private String activityRegEndPeriod; // e.g. yyyyddmmhhMMss, 志愿活动报名截止时间
    /**
     * Stored as given; no list of allowed categories is applied.
     */
    private String activityCatalog; // e.g. xxx, 志愿活动类型协议
    private String groupCode; // e.g. xxx, 服务组织code
    /**
     * Set independently of groupCode; the class does not keep the two consistent, so a caller can
     * set a name that does not match the code.
     */
    private String groupName; // e.g. xxx, 服务组织名称

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivitySummary() {
        return activitySummary;
    }

    public void setActivitySummary(String activitySummary) {
        this.activitySummary = activitySummary;
    }

    public String getActivityPostImgSmall() {
        return activityPostImgSmall;
    }

    public void setActivityPostImgSmall(String activityPostImgSmall) {
        this.activityPostImgSmall = activityPostImgSmall;
    }

    public String getActivityLocation() {
        return activityLocation;
    }

    public void setActivityLocation(String activityLocation) {
        this.activityLocation = activityLocation;
    }

    public String getActivityStartPeriod() {
        return activityStartPeriod;
    }

    public void setActivityStartPeriod(String activityStartPeriod) {
        this.activityStartPeriod = activityStartPeriod;
    }

    public String getActivityEndPeriod() {
        return activityEndPeriod;
    }

    public void setActivityEndPeriod(String activityEndPeriod) {
        this.activityEndPeriod = activityEndPeriod;
    }

    public String getActivityDetailUrl() {
        return activityDetailUrl;
    }

    public void setActivityDetailUrl(String activityDetailUrl) {
        this.activityDetailUrl = activityDetailUrl;
    }

    public String getActivityRegStartPeriod() {
        return activityRegStartPeriod;
    }

    public void setActivityRegStartPeriod(String activityRegStartPeriod) {
        this.activityRegStartPeriod = activityRegStartPeriod;
    }

    public String getActivityRegEndPeriod() {
        return activityRegEndPeriod;
    }

    public void setActivityRegEndPeriod(String activityRegEndPeriod) {
        this.activityRegEndPeriod = activityRegEndPeriod;
    }

    public String getActivityCatalog() {
        return activityCatalog;
    }

    public void setActivityCatalog(String activityCatalog) {
        this.activityCatalog = activityCatalog;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
