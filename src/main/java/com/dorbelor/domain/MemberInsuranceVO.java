/*
 * Links a member's insurance record, by id, status, volunteer code and policy number, to an
 * optional embedded BhInsuranceVO with its own full details.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class MemberInsuranceVO implements Serializable{
	
	/**
	 * Null until setBhInsurance is called; its insuranceNo is a separate field from the one here,
	 * and nothing keeps the two equal.
	 */
	private BhInsuranceVO bhInsurance;
	
	private String createTime;
	private int id;
	private String insuranceNo;
	/**
	 * Like id, an int that reads 0 when never set, so 0 can't tell an unset value from a stored
	 * zero.
	 */
	private int status;
	private String volunteerCode;
	
	public void setId(int id) {
		this.id = id;
	}
	public void setCreateTime(String createTime){
		this.createTime = createTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}
	public void setVolunteerCode(String volunteerCode){
		this.volunteerCode = volunteerCode;
	}
	public int getId() {
		return id;
	}
	public String getCreateTime() {
		return createTime;
	}
	public int getStatus() {
		return status;
	}
	public String getInsuranceNo() {
		return insuranceNo;
	}
	public String getVolunteerCode() {
		return volunteerCode;
	}
	public BhInsuranceVO getBhInsurance() {
		return bhInsurance;
	}
	public void setBhInsurance(BhInsuranceVO bhInsurance) {
		this.bhInsurance = bhInsurance;
	}

}
