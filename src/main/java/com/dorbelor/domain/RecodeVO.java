/*
 * Serializable bean for one time record: the activity by acivityId and name, the member it
 * concerns with name, nickName, sex, headUrl and userType, a duration in minutes, the recording
 * member's name and the creation time. acivityId, activityName, sex, userType, volunteerTime and
 * createTime have setters only.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//义工时长记录
public class RecodeVO implements Serializable {
	private int id;
	private int acivityId; //活动id
	private String activityName;
	private String memberId;
	private String name;
	private String nickName;
	private String sex;
	private String headUrl;
	private String userType;
	/**
	 * volunteerTime is a String while times is an int; both are set separately and nothing here
	 * keeps them equal.
	 */
	private String volunteerTime;
	/**
	 * Minutes as an int, e.g. 135 is 2 hours 15 minutes; no conversion happens here.
	 */
	private int times; //时长（分钟）
	private String recordMemberName; //记录人
	private String createTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setAcivityId(int acivityId) {
		this.acivityId = acivityId;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setVolunteerTime(String volunteerTime) {
		this.volunteerTime = volunteerTime;
	}
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public String getRecordMemberName() {
		return recordMemberName;
	}
	public void setRecordMemberName(String recordMemberName) {
		this.recordMemberName = recordMemberName;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
