/*
 * Serializable bean for one donation entry: the saleActId it belongs to, a name, the donor's
 * memberId, realName and headUrl, a times count and the creation time, all set through setters
 * with no getters.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//捐赠记录
public class DonateVO implements Serializable {
	private int id;
	private int saleActId;
	private String name;
	private String memberId;
	private String realName;
	private String headUrl;
	private int times;
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}
	public void setSaleActId(int saleActId) {
		this.saleActId = saleActId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
