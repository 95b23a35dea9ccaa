/*
 * Serializable bean for one service object with name, type, icon, tags, an address in three parts,
 * two collect markers and a creation time.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//服务对象
public class ServiceObjectVO implements Serializable {
	private int id;
	private String name;
	private String type;
	private String icon;
	/**
	 * tags is one string; any splitting into several tags happens outside this class.
	 */
	private String tags;
	private String province;
	private String city;
	private String address;
	/**
	 * isMyCollect is an int and favorite a boolean, set separately, so they can disagree, e.g.
	 * isMyCollect 1 with favorite false; nothing here keeps them in step.
	 */
	private int isMyCollect; //是否为我的收藏
	private boolean favorite; //是否收藏
	private String createTime;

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
	public void setType(String type) {
		this.type = type;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setIsMyCollect(int isMyCollect) {
		this.isMyCollect = isMyCollect;
	}
	public boolean isFavorite() {
		return favorite;
	}
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
