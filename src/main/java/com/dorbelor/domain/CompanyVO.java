/*
 * Serializable bean for one company record with contact and address strings, a logo and demo text,
 * int fields money, times and projects, plus type and delStatus codes. It defines setters only,
 * and LoveVolunteerVO holds one instance of it as a nested field.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//企业信息
public class CompanyVO implements Serializable {
	private int id;
	private String name; //企业名称
	private String logo;
	private String demo; //简介
	private String linkman; //联系人
	private String phone;
	private String webSite; //网站
	private String province;
	private String city;
	private String address;
	private int type;
	/**
	 * money, times and projects are plain ints with no range check: a negative value is stored as
	 * given, and the type caps each at Integer.MAX_VALUE.
	 */
	private int money;
	private int times;
	private int projects;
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
	public void setWebSite(String webSite) {
		this.webSite = webSite;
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
	public void setType(int type) {
		this.type = type;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setProjects(int projects) {
		this.projects = projects;
	}
	public void setDelStatus(int delStatus) {
		this.delStatus = delStatus;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
