/*
 * Immutable contact entry holding its index letter, name and phone, set once in the constructor
 * and only read afterwards.
 */
package com.dorbelor.ui.pelrivo.domain;

/**
 * 通讯录的一项：姓名拼音首字母、姓名、手机号
 */
public class Content {
	private String letter;
	private String name;
	private String phone;

	public Content(String letter, String name, String phone) {
		this.letter = letter;
		this.name = name;
		this.phone = phone;
	}

	public String getLetter() {
		return letter;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
