/*
 * Serializable result pair of an int code and a desc string; code stays 0 and desc null until set.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//接口返回结果
public class ResultVO implements Serializable {
	private int code; //返回码
	private String desc; //描述

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
