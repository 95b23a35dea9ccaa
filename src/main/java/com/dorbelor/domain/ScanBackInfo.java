/*
 * Serializable pair of a memberId and a message string, one per record in a batch submit reply.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//批量提交打卡记录的返回信息
public class ScanBackInfo implements Serializable {
	private String memberId;
	private String msg; //提示信息

	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
