/*
 * Serializable tag with a name, an owning member ID, a type, a count and a selection flag; only
 * the name and the flag can be read back here.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//标签
public class TagVO implements Serializable {
	private int id;
	private String memberID;
	private String name;
	private int type;
	private int counts;
	/**
	 * Starts false, so a new tag is unselected until setClick(true) is called.
	 */
	private boolean click; //是否选中

	public void setId(int id) {
		this.id = id;
	}
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setCounts(int counts) {
		this.counts = counts;
	}
	public boolean isClick() {
		return click;
	}
	public void setClick(boolean click) {
		this.click = click;
	}
}
