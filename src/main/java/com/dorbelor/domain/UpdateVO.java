/*
 * Serializable Android version info: a numeric code, a display name, a download address and
 * release notes, each with a getter and a setter.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//安卓版本信息
public class UpdateVO implements Serializable {
	/**
	 * An int, so two versions compare as numbers (12 is newer than 11), unlike the versionName
	 * text.
	 */
	private int versionCode; //版本号
	private String versionName; //版本名称
	private String url; //下载地址
	private String content; //更新说明

	public int getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
