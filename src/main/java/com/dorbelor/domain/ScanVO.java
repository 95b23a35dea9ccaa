/*
 * Serializable bean for one scanned check-in record: the activity's id, name and total time, the
 * recorder and member ids, two minute counts and a warning text filled after submit.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//扫描到的打卡记录
public class ScanVO implements Serializable {
	private int activityId; //活动id
	private String activityName; //活动名称
	private int allTime; //活动总时间（分钟）
	private String recorder; //记录人id
	private String memberId; //被服务者id
	/**
	 * volunteerTime and realTime are both minutes and set separately, e.g. 120 and 95; nothing
	 * here derives one from the other or caps either at allTime.
	 */
	private int volunteerTime; //义工时间（分钟）
	private int realTime; //真实时间（分钟）
	/**
	 * warnInfo stays null until a setter fills it.
	 */
	private String warnInfo; //提交后的提示信息

	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public int getAllTime() {
		return allTime;
	}
	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}
	public String getRecorder() {
		return recorder;
	}
	public void setRecorder(String recorder) {
		this.recorder = recorder;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public int getVolunteerTime() {
		return volunteerTime;
	}
	public void setVolunteerTime(int volunteerTime) {
		this.volunteerTime = volunteerTime;
	}
	public int getRealTime() {
		return realTime;
	}
	public void setRealTime(int realTime) {
		this.realTime = realTime;
	}
	public String getWarnInfo() {
		return warnInfo;
	}
	public void setWarnInfo(String warnInfo) {
		this.warnInfo = warnInfo;
	}
}
