/*
 * Holds one activity's settings and state as serializable fields, set and read through plain
 * accessors with no logic between them. Location, descriptive text and logo references are
 * strings, while the counts, target, status, type and id are ints. status and statusString are
 * stored independently, so nothing keeps the text in step with the code, and callers must set
 * both.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class SaleActivityVO  implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ads;
	/**
	 * everyTimes, buyTimes and targetTimes are independent ints defaulting to 0; no method
	 * compares buyTimes with targetTimes or derives one from another.
	 */
	private int everyTimes;
	private int buyTimes;
	private String city;
	private String demo;
	private String donate;
	private String donateLogo;
	private int id;
	private String name;
	private String prvoince;
	private String scope;
	private int status;
	private String statusString;
	private int targetTimes;  //目标小时
	/**
	 * type accepts any int; no set of allowed values is enforced here.
	 */
	private int type; //活动类型
	
	
	public String getAds() {
		return ads;
	}
	public void setAds(String ads) {
		this.ads = ads;
	}
	public int getEveryTimes() {
		return everyTimes;
	}
	public void setEveryTimes(int everyTimes) {
		this.everyTimes = everyTimes;
	}
	public int getBuyTimes() {
		return buyTimes;
	}
	public void setBuyTimes(int buyTimes) {
		this.buyTimes = buyTimes;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDemo() {
		return demo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public String getDonate() {
		return donate;
	}
	public void setDonate(String donate) {
		this.donate = donate;
	}
	public String getDonateLogo() {
		return donateLogo;
	}
	public void setDonateLogo(String donateLogo) {
		this.donateLogo = donateLogo;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The accessor names follow the field prvoince exactly, so any name-based mapping to this
	 * property must use that spelling.
	 */
	public String getPrvoince() {
		return prvoince;
	}
	public void setPrvoince(String prvoince) {
		this.prvoince = prvoince;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getStatusString() {
		return statusString;
	}
	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}
	public int getTargetTimes() {
		return targetTimes;
	}
	public void setTargetTimes(int targetTimes) {
		this.targetTimes = targetTimes;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	
	
	
	
}
