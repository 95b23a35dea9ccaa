/*
 * Serializable pair of key and name strings, set through setters only.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//省
public class ProvinceVO implements Serializable {
	private String key;
	private String name;

	public void setKey(String key) {
		this.key = key;
	}
	public void setName(String name) {
		this.name = name;
	}
}
