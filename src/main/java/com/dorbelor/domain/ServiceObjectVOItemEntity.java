/*
 * Serializable list item that pairs a group title with one ServiceObjectVO, so a list can carry a
 * heading and its entry together.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//服务对象列表项
public class ServiceObjectVOItemEntity implements Serializable {
	private String title; //分组标题
	private ServiceObjectVO content; //服务对象

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ServiceObjectVO getContent() {
		return content;
	}
	public void setContent(ServiceObjectVO content) {
		this.content = content;
	}
}
