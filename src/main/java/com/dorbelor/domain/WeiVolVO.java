/*
 * Serializable small request with content, a phone number, an address and a position, plus the
 * state of its image upload. imgs holds pending image paths and successImgs holds the uploaded
 * addresses, both as ';'-separated strings. currentImg names the image being uploaded, and
 * notificationId ties the upload to its notification.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//小需求（微志愿）
public class WeiVolVO implements Serializable {
	private int id;
	private String memberId;
	private String content;
	private String phone;
	private String address;
	/**
	 * Latitude and longitude are stored as doubles, with no range check here.
	 */
	private double lat;
	private double lng;
	private String createTime;
	/**
	 * Entries are joined by ';', so "a.jpg;b.jpg" holds two paths.
	 */
	private String imgs; //待上传的图片，以;分隔
	private String currentImg; //正在上传的图片
	private String successImgs; //已上传成功的图片地址，以;分隔
	private int notificationId; //上传时通知栏的id

	public void setId(int id) {
		this.id = id;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getImgs() {
		return imgs;
	}
	public void setImgs(String imgs) {
		this.imgs = imgs;
	}
	public String getCurrentImg() {
		return currentImg;
	}
	public void setCurrentImg(String currentImg) {
		this.currentImg = currentImg;
	}
	public String getSuccessImgs() {
		return successImgs;
	}
	public void setSuccessImgs(String successImgs) {
		this.successImgs = successImgs;
	}
	public int getNotificationId() {
		return notificationId;
	}
	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}
}
