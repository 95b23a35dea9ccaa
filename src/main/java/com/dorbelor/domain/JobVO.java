/*
 * Serializable bean for one job posting: name, needs, scope, clause and demo texts, a contact
 * person and phone, the service base it sits at by id and name, a delStatus code and a creation
 * time; setters only.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//岗位
public class JobVO implements Serializable {
	private int id;
	private String name; //岗位名称
	/**
	 * needs is a String, so a count such as "5" must be parsed by readers, and non-numeric text is
	 * accepted here.
	 */
	private String needs; //需要人数
	private String scope;
	private String clause;
	private String demo;
	private String linkman;
	private String phone;
	private int baseAddressId; //基地id
	private String baseAddressName; //基地名称
	private int delStatus;
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNeeds(String needs) {
		this.needs = needs;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public void setClause(String clause) {
		this.clause = clause;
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
	public void setBaseAddressId(int baseAddressId) {
		this.baseAddressId = baseAddressId;
	}
	public void setBaseAddressName(String baseAddressName) {
		this.baseAddressName = baseAddressName;
	}
	public void setDelStatus(int delStatus) {
		this.delStatus = delStatus;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
