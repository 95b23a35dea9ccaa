/*
 * Serializable system message with a title, content, a read status, an on/off value and a creation
 * time kept as a string. All fields are written through setters, and most of them can be read back
 * through getters.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//系统消息
public class SystemInfoVO implements Serializable {
	private int id;
	private int objID;
	private int type;
	private String title;
	private String content;
	/**
	 * A new instance holds 0, the int default, so it counts as unread until setStatus is called.
	 */
	private int status; //0：未读
	private int onOrOff;
	private String createTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setObjID(int objID) {
		this.objID = objID;
	}
	public void setType(int type) {
		this.type = type;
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
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getOnOrOff() {
		return onOrOff;
	}
	public void setOnOrOff(int onOrOff) {
		this.onOrOff = onOrOff;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
