/*
 * Serializable code-table entry with an id, a name and a code, plus a flag that tracks whether the
 * entry is selected.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//技能（代码表项）
public class SkillVO implements Serializable {
	private int id;
	private String name; //名称
	private String code; //代码
	private boolean click; //是否选中

	public SkillVO() {
	}
	/**
	 * Leaves id at 0 and click at false, the Java defaults, until they are set.
	 */
	public SkillVO(String name, String code) {
		this.name = name;
		this.code = code;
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
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public boolean isClick() {
		return click;
	}
	public void setClick(boolean click) {
		this.click = click;
	}
}
