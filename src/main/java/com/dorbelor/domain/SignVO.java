/*
 * Serializable record of one sign-in that links an activity and a member with the time served, a
 * display flag, scenes, score and a day range held as strings. Values arrive through setters. Only
 * the activity name, real name, sex, minutes, the flag and the create time can be read back
 * through getters in this class.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//签到（义工时长）记录
public class SignVO implements Serializable {
	private int id;
	private int acivityId; //活动id
	private String activityName;
	private String memberId;
	private String realName;
	private String nickName;
	private String sex;
	private String headUrl;
	/**
	 * Counted in minutes, so 90 means an hour and a half; as an int it holds no fraction of a
	 * minute.
	 */
	private int times; //时长（分钟）
	private int volunteerTime;
	private int volunteerTimeStatus; //为1时显示标记
	private int scenes;
	private int score;
	/**
	 * Start and end days are plain strings; nothing here parses them or checks that the start
	 * comes before the end.
	 */
	private String startDay;
	private String endDay;
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}
	public void setAcivityId(int acivityId) {
		this.acivityId = acivityId;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setVolunteerTime(int volunteerTime) {
		this.volunteerTime = volunteerTime;
	}
	public int getVolunteerTimeStatus() {
		return volunteerTimeStatus;
	}
	public void setVolunteerTimeStatus(int volunteerTimeStatus) {
		this.volunteerTimeStatus = volunteerTimeStatus;
	}
	public void setScenes(int scenes) {
		this.scenes = scenes;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}
	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
