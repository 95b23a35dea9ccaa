/*
 * Leaf of the province, city and district tree: a name plus a zipcode string that can be filled
 * only through the two-argument constructor here.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//区县
public class DistrictModel implements Serializable {
	private String name; //名称
	private String zipcode; //邮编

	public DistrictModel() {
	}
	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
