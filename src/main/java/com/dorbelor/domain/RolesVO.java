/*
 * Serializable bean describing a user's place in one organisation: its id, name and logo, the
 * user's int identity code and a waiting count, all with getters and setters.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//组织权限
public class RolesVO implements Serializable {
	private int orgId; //组织id
	private String orgName; //组织名称
	private String logo; //组织logo
	private int userType; //用户在组织中的身份
	/**
	 * waitVerifier is stored as given, with no check that it is non-negative.
	 */
	private int waitVerifier; //待审核人数

	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public int getWaitVerifier() {
		return waitVerifier;
	}
	public void setWaitVerifier(int waitVerifier) {
		this.waitVerifier = waitVerifier;
	}
}
