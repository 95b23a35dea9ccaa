/*
 * Serializable bean for one wallet line: content text, signed money and creation time.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//钱包明细
public class NotecaseVO implements Serializable {
	private int id;
	private String content;
	/**
	 * The sign gives the direction, e.g. -12.5 is 12.5 paid out; the amount is kept as a double.
	 */
	private double money; //金额，正为收入，负为支出
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
