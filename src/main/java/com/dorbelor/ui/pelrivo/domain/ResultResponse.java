/*
 * Mutable holder for a reply's code and description. code is a String, so compare it with equals,
 * not ==.
 */
package com.dorbelor.ui.pelrivo.domain;

/**
 * 服务器返回的结果：code 为 "1" 时成功，desc 为说明
 */
public class ResultResponse {
private String code;
private String desc;
public String getCode() {
	return code;
}
public void setCode(String code) {
	this.code = code;
}
public String getDesc() {
	return desc;
}
public void setDesc(String desc) {
	this.desc = desc;
}
}
