/*
 * Serializable holder for one advert: an image address and the link it opens, each with a plain
 * getter and setter.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//广告信息
public class AdsVO implements Serializable {
	private String img; //广告图片
	private String url; //广告链接

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
