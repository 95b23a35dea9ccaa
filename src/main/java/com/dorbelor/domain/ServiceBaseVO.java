/*
 * Serializable bean for one service base: name, logo, demo text, contact person and phone,
 * province, city and address, int acts and times figures, a delStatus code and a creation time,
 * all set through setters with no getters.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//服务基地
public class ServiceBaseVO implements Serializable {
	private int id;
	private String name;
	private String logo;
	private String demo;
	private String linkman;
	private String phone;
	private String province;
	private String city;
	private String address;
	/**
	 * acts and times are stored as given; this class counts nothing and checks no range.
	 */
	private int acts;
	private int times;
	private int delStatus;
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setActs(int acts) {
		this.acts = acts;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setDelStatus(int delStatus) {
		this.delStatus = delStatus;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
