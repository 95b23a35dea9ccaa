/*
 * Serializable hint for a guide overlay: a point given by x and y plus the text shown there, all
 * set by the constructor and with no setters.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//引导遮罩提示
public class ShadeVO implements Serializable {
	private int x; //横坐标
	private int y; //纵坐标
	private String content; //提示文字

	public ShadeVO(int x, int y, String content) {
		this.x = x;
		this.y = y;
		this.content = content;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public String getContent() {
		return content;
	}
}
