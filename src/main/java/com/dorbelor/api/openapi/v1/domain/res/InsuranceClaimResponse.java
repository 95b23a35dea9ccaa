/*
 * Holds a single claim number, starting null; InsuranceUpdateClaimResponse inherits it unchanged.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class InsuranceClaimResponse {
	private String claimNo = null;
	 
	public String getClaimNo() {
		return claimNo;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = claimNo;
	}
	
}
