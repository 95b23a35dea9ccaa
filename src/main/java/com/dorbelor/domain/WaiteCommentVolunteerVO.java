/*
 * Serializable row for a volunteer waiting to be commented on for an activity. It holds member
 * identity, three head image URLs, stars, time as text, a time flag, user type, organisation
 * membership, status and the name of the member who made the record. Fields are filled through
 * setters. The id, real name and head URL are the only values with getters here.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//待评价的志愿者
public class WaiteCommentVolunteerVO implements Serializable {
	private int id;
	private int activityId;
	private String activityName;
	private String memberId;
	private String realName;
	private String nickName;
	private String sex;
	private String headUrl;
	/**
	 * headUrlm and headUrls are stored beside headUrl as separate strings; only headUrl has a
	 * getter.
	 */
	private String headUrlm;
	private String headUrls;
	private String stars;
	/**
	 * Here times is a String, unlike the int minutes in SignVO, so no arithmetic is done on it.
	 */
	private String times;
	private int volunteerTime;
	private int volunteerTimeStatus;
	private int userType;
	/**
	 * An int flag rather than a boolean; it holds 0 until it is set.
	 */
	private int isOrgMember;
	private int status;
	private String recordMemberName;
	private String createTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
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
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setHeadUrlm(String headUrlm) {
		this.headUrlm = headUrlm;
	}
	public void setHeadUrls(String headUrls) {
		this.headUrls = headUrls;
	}
	public void setStars(String stars) {
		this.stars = stars;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public void setVolunteerTime(int volunteerTime) {
		this.volunteerTime = volunteerTime;
	}
	public void setVolunteerTimeStatus(int volunteerTimeStatus) {
		this.volunteerTimeStatus = volunteerTimeStatus;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public void setIsOrgMember(int isOrgMember) {
		this.isOrgMember = isOrgMember;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setRecordMemberName(String recordMemberName) {
		this.recordMemberName = recordMemberName;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
