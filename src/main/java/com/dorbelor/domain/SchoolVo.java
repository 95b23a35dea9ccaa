/*
 * Serializable bean for one school with id, name, email suffix and an int cityId; schoolId has a
 * setter only, the rest have getters too.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//学校
public class SchoolVo implements Serializable {
	private int schoolId;
	private String schoolName; //学校名称
	private String email; //邮箱后缀
	/**
	 * cityId is an int, unlike the string city name held by CityVo.
	 */
	private int cityId; //城市id

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
}
