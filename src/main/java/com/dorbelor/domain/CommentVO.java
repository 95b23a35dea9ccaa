/*
 * Serializable bean for one comment or reply on a scene, carrying the writer's name and avatar,
 * the name replied to, the text and a flag telling comment from reply. Most fields have getters
 * and setters; commentId, actName and memberId have setters only.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//评论信息
public class CommentVO implements Serializable {
	private int id; //评论id
	/**
	 * commentId is held apart from id and has no getter, so this class writes it but never reads
	 * it back.
	 */
	private int commentId;
	private int sceneId; //现场（日记）id
	/**
	 * Several images share one string, e.g. "a.jpg;b.jpg" splits on ';' into two paths; this class
	 * neither splits nor checks it.
	 */
	private String sceneUrl; //现场图片，以;分隔
	private String actName; //活动名称
	private String memberId;
	private String realName; //评论人
	private String headUrl; //评论人头像
	private String toName; //被回复人
	private String content; //评论内容
	private int isReplay; //0：评论，1：回复
	private String createTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}
	public int getSceneId() {
		return sceneId;
	}
	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}
	public String getSceneUrl() {
		return sceneUrl;
	}
	public void setSceneUrl(String sceneUrl) {
		this.sceneUrl = sceneUrl;
	}
	public void setActName(String actName) {
		this.actName = actName;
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
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getToName() {
		return toName;
	}
	public void setToName(String toName) {
		this.toName = toName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getIsReplay() {
		return isReplay;
	}
	public void setIsReplay(int isReplay) {
		this.isReplay = isReplay;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
