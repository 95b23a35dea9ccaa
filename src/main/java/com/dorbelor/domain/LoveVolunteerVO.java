/*
 * Serializable bean for one entry with title, content, logo, url, int money and times figures and
 * the creation time, plus the CompanyVO it belongs to as a nested object.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//爱心志愿
public class LoveVolunteerVO implements Serializable {
	private int id;
	private String title;
	private String content;
	private String logo;
	private String url;
	private int money;
	private int times;
	/**
	 * The whole CompanyVO is held by reference and serializes along with this object, since
	 * CompanyVO is Serializable; a null leaves the entry without a company.
	 */
	private CompanyVO companyVo; //企业
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setCompanyVo(CompanyVO companyVo) {
		this.companyVo = companyVo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
