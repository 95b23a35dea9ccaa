/*
 * Serializable bean for one faculty with id, name and school name; SchoolInfoVo keeps a LinkedList
 * of these.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//院系
public class FacultyVo implements Serializable {
	private int id;
	private String name; //院系名称
	private String schoolName; //学校名称

	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
