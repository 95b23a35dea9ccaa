/*
 * Holds one loginMobile string; the class does no encryption, so the caller sets the ciphertext.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 志愿者访问日志请求，loginMobile 由 VolunteerAccessLogConn 公钥加密
 */
public class VolunteerAccessLogRequest {
    private String loginMobile;

    public String getLoginMobile() { return loginMobile; }
    public void setLoginMobile(String loginMobile) { this.loginMobile = loginMobile; }
}
