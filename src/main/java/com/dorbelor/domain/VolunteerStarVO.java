/*
 * Serializable profile of a featured volunteer: identity, contact details, location, registration
 * data and a set of counters for points, energy, time and money. Values arrive through setters.
 * Only the member ID, real name and head URL can be read back through getters in this class.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//志愿之星
public class VolunteerStarVO implements Serializable {
	private int id;
	private String memberID;
	private String realName;
	private String nickName;
	private String sex;
	private String birthday;
	private String headUrl;
	private String mobile;
	private String email;
	private String job;
	private String school;
	private String skill;
	/**
	 * stars is a String, not a number, so no arithmetic is applied to it here.
	 */
	private String stars;
	/**
	 * Province, city and district are three separate strings; no combined address is built from
	 * them here.
	 */
	private String province;
	private String city;
	private String district;
	private String encode;
	private String userQR;
	private String regDate;
	private int userType;
	private int rank;
	/**
	 * Earned and used points are kept as separate ints, and no balance is derived from them here;
	 * a balance of 70 from 100 earned and 30 used would have to be worked out by the reader.
	 */
	private int integral;
	private int useIntegral;
	/**
	 * Energy follows the same pattern as points: separate earned and used totals, with no
	 * difference stored.
	 */
	private int energys;
	private int useEnergys;
	private int allTimes;
	private int volunteerTime;
	private int saleTimes;
	/**
	 * A double, so a fractional amount such as 3.5 is stored as given.
	 */
	private double money;

	public void setId(int id) {
		this.id = id;
	}
	public String getMemberID() {
		return memberID;
	}
	public void setMemberID(String memberID) {
		this.memberID = memberID;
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
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public void setSkill(String skill) {
		this.skill = skill;
	}
	public void setStars(String stars) {
		this.stars = stars;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setEncode(String encode) {
		this.encode = encode;
	}
	public void setUserQR(String userQR) {
		this.userQR = userQR;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public void setUseIntegral(int useIntegral) {
		this.useIntegral = useIntegral;
	}
	public void setEnergys(int energys) {
		this.energys = energys;
	}
	public void setUseEnergys(int useEnergys) {
		this.useEnergys = useEnergys;
	}
	public void setAllTimes(int allTimes) {
		this.allTimes = allTimes;
	}
	public void setVolunteerTime(int volunteerTime) {
		this.volunteerTime = volunteerTime;
	}
	public void setSaleTimes(int saleTimes) {
		this.saleTimes = saleTimes;
	}
	public void setMoney(double money) {
		this.money = money;
	}
}
