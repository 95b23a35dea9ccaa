/*
 * Carries one signId, empty rather than null until set.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class VolunteerSignResponse {
	
	/**签到ID **/
	private String signId = "";

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}
}
