/*
 * Top of the province, city and district tree: a name with a LinkedList of CityModel entries.
 */
package com.dorbelor.domain;

import java.io.Serializable;
import java.util.LinkedList;

//省
public class ProvinceModel implements Serializable {
	private String name; //名称
	private LinkedList<CityModel> cityList; //城市列表

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public LinkedList<CityModel> getCityList() {
		return cityList;
	}
	/**
	 * Keeps the caller's list itself, so edits to it show through getCityList.
	 */
	public void setCityList(LinkedList<CityModel> cityList) {
		this.cityList = cityList;
	}
}
