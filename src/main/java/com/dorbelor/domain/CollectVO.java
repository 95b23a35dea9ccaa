/*
 * Serializable bean for one record with texts, two image fields, an owning organisation given by
 * both id and name, a place, a start and end day, and int codes for status, top and type. The
 * text, image and organisation fields have getters and setters; the place, days, codes and
 * createTime have setters only.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//志愿征集
public class CollectVO implements Serializable {
	private int id;
	private String title; //标题
	private String subtitle; //副标题
	private String content; //内容
	private String img; //图片
	private String bgimg; //背景图片
	/**
	 * orgId and orgName are set separately, so nothing here keeps them naming the same
	 * organisation.
	 */
	private int orgId; //组织id
	private String orgName; //组织名称
	private String province;
	private String city;
	/**
	 * Days are plain strings with no parsing, so their format and the order of start before end
	 * are not checked here.
	 */
	private String startDay;
	private String endDay;
	private int status;
	private int top;
	private int type;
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
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getBgimg() {
		return bgimg;
	}
	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}
	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}
	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
