/*
 * Serializable bean for one volunteer's membership or application record: identity and profile,
 * avatar in three sizes, organisation and role, service minutes, the related activity and record
 * metadata. Each field is set on its own with no checks, so unset ints read 0 and unset Strings
 * read null. No serialVersionUID is declared, so changing the fields alters the derived one.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//志愿者申请（组织成员）信息
public class ApplyVO implements Serializable {
	/**
	 * The int id and the String memberId are distinct fields; setting one does not set the other.
	 */
	private int id;
	private String memberId; //志愿者id
	private String realName; //真实姓名
	private String nickName; //昵称
	/**
	 * A separate field from realName and nickName; none of the three is derived from the others.
	 */
	private String name;
	private String sex; //性别
	/**
	 * headUrl, headUrlm and headUrls are independent, so setting one size leaves the others as
	 * they were.
	 */
	private String headUrl; //头像
	private String headUrlm; //头像（中图）
	private String headUrls; //头像（小图）
	private String mobile; //手机号
	private String party; //政治面貌
	private String skill; //技能
	private String stars; //星级
	private String demo; //备注
	private int orgId; //组织id
	/**
	 * Because both 1 and 2 mean administrator, a check for administrators has to accept either,
	 * for example userType != 0.
	 */
	private int userType; //0：普通成员，1、2：管理员
	private String author; //管理员权限串
	/**
	 * Minutes as an int, so 150 means 2 hours 30 minutes, since 150 / 60 = 2 and 150 % 60 = 30.
	 */
	private int volunteerTime; //义工时长（分钟）
	private int volunteerTimeStatus;
	/**
	 * activityId and activityName are set separately, so they can disagree.
	 */
	private int activityId; //活动id
	private String activityName; //活动名称
	private int allTimes;
	private int times;
	/**
	 * Stored as an int flag, with no meaning assigned in this class.
	 */
	private int isOrgMember; //是否为组织成员
	private String recordMemberName; //记录人
	private int status;
	private String createTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMemberId() {
		return memberId;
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
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getHeadUrlm() {
		return headUrlm;
	}
	public void setHeadUrlm(String headUrlm) {
		this.headUrlm = headUrlm;
	}
	public void setHeadUrls(String headUrls) {
		this.headUrls = headUrls;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getParty() {
		return party;
	}
	public void setParty(String party) {
		this.party = party;
	}
	public String getSkill() {
		return skill;
	}
	public void setSkill(String skill) {
		this.skill = skill;
	}
	public String getStars() {
		return stars;
	}
	public void setStars(String stars) {
		this.stars = stars;
	}
	public String getDemo() {
		return demo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public int getVolunteerTime() {
		return volunteerTime;
	}
	public void setVolunteerTime(int volunteerTime) {
		this.volunteerTime = volunteerTime;
	}
	public void setVolunteerTimeStatus(int volunteerTimeStatus) {
		this.volunteerTimeStatus = volunteerTimeStatus;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setAllTimes(int allTimes) {
		this.allTimes = allTimes;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setIsOrgMember(int isOrgMember) {
		this.isOrgMember = isOrgMember;
	}
	public void setRecordMemberName(String recordMemberName) {
		this.recordMemberName = recordMemberName;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
