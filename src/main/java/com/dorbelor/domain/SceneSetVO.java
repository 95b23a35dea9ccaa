/*
 * Holds one scene entry tied to an activityId and a sceneId: its text content, several image
 * strings, author name and id fields, a share link, a list of comments, and flags for the like
 * state and a popup. All fields are private with plain getters and setters, and no method derives
 * one field from another, so ids, images and names are only as consistent as the caller makes
 * them.
 */
package com.dorbelor.domain;

import java.io.Serializable;
import java.util.List;

public class SceneSetVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String imgs;
	private int activityId;
	private int sceneId;
	private String content;
	private String createTime;
	private String realName;
	private String agreenName;
	/**
	 * list holds CommentVO items and starts null, not empty, so readers must check for null before
	 * iterating.
	 */
	private List<CommentVO> list;
	private String headimg;
	private String memberId;
	private String imgm;
	private String currentImg;
	private String shareUrl;
	private String actName;
	private String successImgs;
	
	/**
	 * notificationId, like activityId and sceneId, is an int that reads 0 when never set.
	 */
	private int notificationId;
	private int isAgree; //为1赞了0没赞
	/**
	 * popShow defaults to false and is read through the is-prefixed getter form used for booleans.
	 */
	private boolean popShow;
	
	

	public String getImgs() {
		return imgs;
	}
	public void setImgs(String imgs) {
		this.imgs = imgs;
	}
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public String getAgreenName() {
		return agreenName;
	}
	public void setAgreenName(String agreenName) {
		this.agreenName = agreenName;
	}
	/**
	 * getList returns the stored list itself and setList keeps the caller's list, so changes made
	 * through either reference show up in this object.
	 */
	public List<CommentVO> getList() {
		return list;
	}
	public void setList(List<CommentVO> list) {
		this.list = list;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getImgm() {
		return imgm;
	}
	public void setImgm(String imgm) {
		this.imgm = imgm;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public boolean isPopShow() {
		return popShow;
	}
	public void setPopShow(boolean popShow) {
		this.popShow = popShow;
	}
	public int getSceneId() {
		return sceneId;
	}
	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}
	public int getIsAgree() {
		return isAgree;
	}
	/**
	 * setIsAgree accepts any int; only the caller keeps the value to the meaning noted on the
	 * field.
	 */
	public void setIsAgree(int isAgree) {
		this.isAgree = isAgree;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public int getNotificationId() {
		return notificationId;
	}
	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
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
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}

}
