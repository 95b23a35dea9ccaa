/*
 * Serializable bean for one footprint entry tied to an activity by actId, with name, title, images
 * and a dateTime string.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//足迹
public class FootPrint implements Serializable {
	private int actId; //活动id
	private String actName; //活动名称
	private String title;
	/**
	 * Several image paths share this string, split on ';' by readers, not here.
	 */
	private String img; //图片，以;分隔
	private String dateTime;

	public void setActId(int actId) {
		this.actId = actId;
	}
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
