/*
 * Serializable bean holding an id, name, image and url strings, a demo text, a delStatus code and
 * a creation time; it has setters only, so no getter in this class reads a value back.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//授权信息
public class AuthorizationVO implements Serializable {
	private int id;
	private String name;
	private String img;
	private String url;
	private String demo;
	private int delStatus;
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public void setDelStatus(int delStatus) {
		this.delStatus = delStatus;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
