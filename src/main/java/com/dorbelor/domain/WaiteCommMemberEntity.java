/*
 * Pairs a time string with one WaiteCommentVolunteerVO in a serializable holder; both fields start
 * null and the accessors store and return them unchanged.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class WaiteCommMemberEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	private String time;
	private WaiteCommentVolunteerVO waiteCommentVO;
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public WaiteCommentVolunteerVO getWaiteCommentVO() {
		return waiteCommentVO;
	}
	public void setWaiteCommentVO(WaiteCommentVolunteerVO waiteCommentVO) {
		this.waiteCommentVO = waiteCommentVO;
	}
	
	
}
