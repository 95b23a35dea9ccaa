/*
 * Serializable bean with four string fields (sn, code, url, createTime), each filled by its setter
 * with no check on the value.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//证书记录
public class CertificateHisVO implements Serializable {
	private String sn; //证书编号
	private String code;
	private String url;
	private String createTime;

	public void setSn(String sn) {
		this.sn = sn;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
