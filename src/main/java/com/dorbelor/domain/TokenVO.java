/*
 * Serializable token holder with a code, the token string and its expiry kept as text; this class
 * offers setters only.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//令牌
public class TokenVO implements Serializable {
	private int code;
	private String token;
	private String expireTime; //过期时间

	public void setCode(int code) {
		this.code = code;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
}
