/*
 * Serializable bean holding one int code for the mobile-number privacy setting, 0 until set.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//隐私设置
public class MemberPrivacySetVO implements Serializable {
	private int mobile; //手机号公开类型

	public int getMobile() {
		return mobile;
	}
	public void setMobile(int mobile) {
		this.mobile = mobile;
	}
}
