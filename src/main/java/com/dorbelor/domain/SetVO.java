/*
 * Pairs a clientID with a path string in a serializable holder; both start null and are stored and
 * returned unchanged.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class SetVO implements Serializable{
	private String clientID; //用户ID
	private String path;
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setClientID(String clientID) {
		this.clientID = clientID;
	}
	
	public String getPath() {
		return path;
	}
	
	public String getClientID() {
		return clientID;
	}
	
	

}
