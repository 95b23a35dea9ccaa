/*
 * Serializable bean with an id, image and url strings, a demo text and a status code, each set by
 * a setter; the class defines no getters.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//节日
public class FestivalsVO implements Serializable {
	private int id;
	private String img;
	private String url;
	private String demo;
	private int status;

	public void setId(int id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
