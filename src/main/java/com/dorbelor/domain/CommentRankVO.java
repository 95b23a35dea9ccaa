/*
 * Holds three int counts of bad, good and middle comments, each defaulting to 0, so an unset
 * object reads as having none.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class CommentRankVO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A total is left to callers, e.g. 2 bad + 7 good + 1 middle = 10.
	 */
	private int commentBad;
	private int commentGoods;
	private int commentMiddle;

	public int getCommentBad() {
		return commentBad;
	}

	public void setCommentBad(int commentBad) {
		this.commentBad = commentBad;
	}
	
	public int getCommentGoods() {
		return commentGoods;
	}

	public void setCommentGoods(int commentGoods) {
		this.commentGoods = commentGoods;
	}

	public int getCommentMiddle() {
		return commentMiddle;
	}

	public void setCommentMiddle(int commentMiddle) {
		this.commentMiddle = commentMiddle;
	}

}
