/*
 * Serializable holder for share data: a link, an image, a person count and a money value in yuan,
 * written through setters and mostly read back through getters.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//分享信息
public class ShareItemVO implements Serializable {
	private String title;
	private String url; //分享链接
	private String imgUrl; //分享图片
	private int persons; //人数
	/**
	 * A double, so an amount such as 12.5 keeps its fraction; no rounding is done here.
	 */
	private double money; //创造的价值（元）

	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public int getPersons() {
		return persons;
	}
	public void setPersons(int persons) {
		this.persons = persons;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
}
