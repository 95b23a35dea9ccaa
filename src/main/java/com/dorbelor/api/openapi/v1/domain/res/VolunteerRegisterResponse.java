/*
 * Carries a single volunteerCode value.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class VolunteerRegisterResponse {
	/**
	 * Defaults to null until setVolunteerCode runs.
	 */
	private String volunteerCode;

	public String getVolunteerCode() {
		return volunteerCode;
	}

	public void setVolunteerCode(String volunteerCode) {
		this.volunteerCode = volunteerCode;
	}	
}
