/*
 * Serializable bean for one evaluation: the evaluator's realName, the demo text, a comment string,
 * the organisation name and mocId, six int fields (comments, agreens, accuracys, continues,
 * satisfactions, specialtys) and the creation time.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//活动评价
public class OrgCommentVO implements Serializable {
	private int mocId;
	private String orgName;
	private String realName; //评价人
	private String demo; //评价内容
	private String comment;
	/**
	 * The six int fields have setters only, are 0 until set and are not range-checked here, so a
	 * missing value and a real 0 look the same.
	 */
	private int comments;
	private int agreens;
	private int accuracys;
	private int continues;
	private int satisfactions;
	private int specialtys;
	private String createTime;

	public void setMocId(int mocId) {
		this.mocId = mocId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getDemo() {
		return demo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
	public void setAgreens(int agreens) {
		this.agreens = agreens;
	}
	public void setAccuracys(int accuracys) {
		this.accuracys = accuracys;
	}
	public void setContinues(int continues) {
		this.continues = continues;
	}
	public void setSatisfactions(int satisfactions) {
		this.satisfactions = satisfactions;
	}
	public void setSpecialtys(int specialtys) {
		this.specialtys = specialtys;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
