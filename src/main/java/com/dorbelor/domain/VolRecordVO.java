/*
 * Holds one service record as serializable strings: the activity's code, name, place and start and
 * end times, the group's code and name, the record's id, type and status, service hours and score,
 * and a claim id with its status code and status name. Only setters and getters touch the fields,
 * with no parsing or checks, so every value comes back exactly as stored.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class VolRecordVO implements Serializable{
	
	private String activityCode;
	private String activityLocation;  //活动地点
	/**
	 * Start and end periods are free-form strings; nothing here checks that the end follows the
	 * start.
	 */
	private String activityEndPeriod;  //活动结束时间
	private String activityStartPeriod;  //活动开始时间
	private String activityName;
	private String groupCode;
	private String groupName;  //活动组织名称
	private String recordId;
	private String recordType;
	/**
	 * serviceHours and serviceScore are strings, not numbers, so any arithmetic or sorting needs
	 * the caller to parse them first, and an unset value is null.
	 */
	private String serviceHours;
	private String serviceScore;
	private String claimId;
	/**
	 * claimStatus and claimStatusName are set separately, so the name does not follow the status
	 * code unless the caller updates both; recordStatus is a third independent field.
	 */
	private String claimStatus;
	private String claimStatusName;
	private String recordStatus;
	
	
	
	
	
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setClaimId(String claimId) {
		this.claimId = claimId;
	}
	public void setClaimStatus(String claimStatus) {
		this.claimStatus = claimStatus;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}
	public void setClaimStatusName(String claimStatusName) {
		this.claimStatusName = claimStatusName;
	}
	public void setActivityEndPeriod(String activityEndPeriod) {
		this.activityEndPeriod = activityEndPeriod;
	}
	public void setActivityLocation(String activityLocation) {
		this.activityLocation = activityLocation;
	}
	public void setServiceHours(String serviceHours) {
		this.serviceHours = serviceHours;
	}
	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setActivityStartPeriod(String activityStartPeriod) {
		this.activityStartPeriod = activityStartPeriod;
	}
	
	
	
	public String getActivityCode() {
		return activityCode;
	}
	public String getRecordId() {
		return recordId;
	}
	public String getServiceScore() {
		return serviceScore;
	}
	public String getGroupName() {
		return groupName;
	}
	public String getClaimId() {
		return claimId;
	}
	public String getClaimStatus() {
		return claimStatus;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public String getRecordStatus() {
		return recordStatus;
	}
	public String getClaimStatusName() {
		return claimStatusName;
	}
	public String getActivityEndPeriod() {
		return activityEndPeriod;
	}
	public String getActivityLocation() {
		return activityLocation;
	}
	public String getServiceHours() {
		return serviceHours;
	}
	public String getRecordType() {
		return recordType;
	}
	public String getActivityName() {
		return activityName;
	}
	public String getActivityStartPeriod() {
		return activityStartPeriod;
	}
	
	
	

}
