/*
 * Serializable welfare item: name, code, image, area, type, a float price, the points it needs,
 * total, exchanged and used counts, status, a day range, usage notes and Android app fields.
 * Values are set through setters. The name, the points, the total count and the exchanged count
 * are the only values with getters here.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//福利
public class WelfareVO implements Serializable {
	private int id;
	private String name;
	private String code;
	private String img;
	private String area;
	private int type;
	/**
	 * A float, so a price is only approximate in binary; for example 0.1f is not exact.
	 */
	private float price; //价格
	private int integral; //所需积分
	private int times;
	/**
	 * The total and exchanged counts both have getters, so the remainder can be worked out from
	 * them: 100 total minus 40 exchanged leaves 60. No check here keeps exchanged at or below
	 * total.
	 */
	private int allCounts;
	private int exchangeCounts;
	private int useCounts;
	private int status;
	private String startDay;
	private String endDay;
	private String useDemo;
	private String sepcialDemo;
	/**
	 * useAndorid is an int, not a boolean, and sits beside androidUrl and androidPackage.
	 */
	private int useAndorid;
	private String androidUrl;
	private String androidPackage;
	private String createTime;

	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public int getAllCounts() {
		return allCounts;
	}
	public void setAllCounts(int allCounts) {
		this.allCounts = allCounts;
	}
	public int getExchangeCounts() {
		return exchangeCounts;
	}
	public void setExchangeCounts(int exchangeCounts) {
		this.exchangeCounts = exchangeCounts;
	}
	public void setUseCounts(int useCounts) {
		this.useCounts = useCounts;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}
	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}
	public void setUseDemo(String useDemo) {
		this.useDemo = useDemo;
	}
	public void setSepcialDemo(String sepcialDemo) {
		this.sepcialDemo = sepcialDemo;
	}
	public void setUseAndorid(int useAndorid) {
		this.useAndorid = useAndorid;
	}
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
	public void setAndroidPackage(String androidPackage) {
		this.androidPackage = androidPackage;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
