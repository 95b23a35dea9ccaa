/*
 * Serializable bean for one school with code, email suffix, an address split into province, city,
 * district and address, and its faculties as a LinkedList of FacultyVo; setters only.
 */
package com.dorbelor.domain;

import java.io.Serializable;
import java.util.LinkedList;

//学校信息
public class SchoolInfoVo implements Serializable {
	private int id;
	private String name; //学校名称
	private String code;
	private String emailSuffix; //邮箱后缀
	private String province;
	private String city;
	private String district;
	private String address;
	private LinkedList<FacultyVo> yuanXiSet; //院系列表

	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setEmailSuffix(String emailSuffix) {
		this.emailSuffix = emailSuffix;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Stores the given list itself, not a copy, so later edits by the caller show in this object;
	 * null is accepted.
	 */
	public void setYuanXiSet(LinkedList<FacultyVo> yuanXiSet) {
		this.yuanXiSet = yuanXiSet;
	}
}
