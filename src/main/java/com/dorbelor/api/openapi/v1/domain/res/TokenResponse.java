/*
 * Holds a token and its expiry as strings; expireTime is not parsed here, so checking it against
 * the clock is left to callers.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 服务令牌：token 为解密后的令牌，expireTime 为失效时间(yyyy-MM-dd HH:mm:ss)
 */
public class TokenResponse {
    private String token;
    private String expireTime;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getExpireTime() { return expireTime; }
    public void setExpireTime(String expireTime) { this.expireTime = expireTime; }
}
