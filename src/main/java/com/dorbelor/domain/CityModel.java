/*
 * Named entry holding an ordered LinkedList of DistrictModel children; ProvinceModel lists these
 * in turn.
 */
package com.dorbelor.domain;

import java.io.Serializable;
import java.util.LinkedList;

//市
public class CityModel implements Serializable {
	private String name; //名称
	private LinkedList<DistrictModel> districtList; //区县列表

	public CityModel() {
	}
	/**
	 * Stores the given list itself, not a copy, so outside edits to it show through
	 * getDistrictList.
	 */
	public CityModel(String name, LinkedList<DistrictModel> districtList) {
		this.name = name;
		this.districtList = districtList;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public LinkedList<DistrictModel> getDistrictList() {
		return districtList;
	}
	public void setDistrictList(LinkedList<DistrictModel> districtList) {
		this.districtList = districtList;
	}
}
