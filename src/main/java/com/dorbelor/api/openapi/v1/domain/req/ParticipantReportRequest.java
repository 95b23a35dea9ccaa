/*
 * Carries a volunteer code, an activity code, and service hours and score as four strings, with
 * accessors that store and return them unchanged.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (participantReport)请求对象
 *
 * @ClassName ParticipantReportRequest
 *
 */
public class ParticipantReportRequest {

	/**
	 * These fields start as empty strings, not null, so an unset value reads back as "". A setter
	 * can still store null.
	 */
	private String volunteerCode = "";
	
	private String activityCode = "";
	
	private String serviceHours = "";
	
	private String serviceScore= "";

	public String getServiceHours() {
		return serviceHours;
	}

	public String getVolunteerCode() {
		return volunteerCode;
	}

	public void setVolunteerCode(String volunteerCode) {
		this.volunteerCode = volunteerCode;
	}

	public String getActivityCode() {
		return activityCode;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public void setServiceHours(String serviceHours) {
		this.serviceHours = serviceHours;
	}

	public String getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	
	
}
