/*
 * Serializable bean wrapping only the memberID string, null until set.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//用户
public class MemberVO implements Serializable {
	private String memberID; //用户标识码

	public String getMemberID() {
		return memberID;
	}
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
}
