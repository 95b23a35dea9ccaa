/*
 * Has no fields; its explicit no-argument constructor does nothing.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class Record4UnregResponse {
	
	public Record4UnregResponse() {
		
	}

}
