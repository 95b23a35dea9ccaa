/*
 * Carries one ranking record at three levels: member, organization and city. Each level has an
 * identifying text field, an int time value and an int rank, and orgId adds a numeric organization
 * key alongside orgName. Fields are set and read only through plain accessors, and nothing derives
 * a rank from a time value or checks one against another.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class RankVO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String memberID;
	private String memName;
	private String sex;
	/**
	 * The int fields default to 0, so a rank or time that was never set reads as 0 rather than as
	 * missing.
	 */
	private int memTime;
	private int orgId;
	private String orgName;
	private int orgTime;
	private String cityName;
	private int cityTime;
	private int memRank;
	private int orgRank;
	private int cityRank;

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public int getMemRank() {
		return memRank;
	}

	public void setMemRank(int memRank) {
		this.memRank = memRank;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMemName() {
		return memName;
	}

	public void setMemName(String memName) {
		this.memName = memName;
	}

	public int getMemTime() {
		return memTime;
	}

	public void setMemTime(int memTime) {
		this.memTime = memTime;
	}

	public int getOrgRank() {
		return orgRank;
	}

	public void setOrgRank(int orgRank) {
		this.orgRank = orgRank;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public int getOrgTime() {
		return orgTime;
	}

	public void setOrgTime(int orgTime) {
		this.orgTime = orgTime;
	}

	public int getCityRank() {
		return cityRank;
	}

	public void setCityRank(int cityRank) {
		this.cityRank = cityRank;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCityTime() {
		return cityTime;
	}

	public void setCityTime(int cityTime) {
		this.cityTime = cityTime;
	}

}
