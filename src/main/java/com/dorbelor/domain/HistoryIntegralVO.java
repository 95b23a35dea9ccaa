/*
 * Serializable bean for one points history line: description, amount, direction and creation time.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//积分历史
public class HistoryIntegralVO implements Serializable {
	private int id;
	private String content; //积分说明
	private int integral; //积分
	/**
	 * Direction lives in the sign of way, e.g. way 1 with integral 20 is a gain of 20; no check
	 * here ties the sign of integral to way.
	 */
	private int way; //大于0：获得，小于0：使用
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
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public int getWay() {
		return way;
	}
	public void setWay(int way) {
		this.way = way;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
