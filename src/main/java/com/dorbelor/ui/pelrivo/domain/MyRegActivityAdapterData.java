/*
 * One row of display data for an activity the user has registered for; the public fields have no
 * defaults, so passStatus and the dates stay null until filled.
 */
package com.dorbelor.ui.pelrivo.domain;

import java.util.Date;

/**
 * 我的已报名活动
 */
public class MyRegActivityAdapterData {
    public enum PassStatus { Pass, Wait, Failed }      // 已通过，待确认，未通过
    public PassStatus passStatus;                      // 是否通过
    public String activityCode;                        // 活动编号
    public String title;                               // 标题
    public String serviceScore;                        // 服务积分
    public String serviceHours;                        // 服务时长
    public Date activityStart;                         // 活动开始时间
    public Date activityEnd;                           // 活动结束时间
    /**
     * Display text kept apart from activityStart and activityEnd, and nothing here keeps the two
     * in sync.
     */
    public String datePeriod;                          // 公益时间段（显示用）
    public String location;                            // 公益地点（显示用）
}
