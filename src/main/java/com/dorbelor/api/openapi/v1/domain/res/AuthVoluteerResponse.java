/*
 * Carries two strings after login, loginMobile and certificateNo; neither getter decodes Base64 or
 * decrypts, so callers receive the stored text unchanged.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 志愿者登录响应，loginMobile、certificateNo 为公钥加密后 Base64 的密文，由 LoginConn 解密
 */
public class AuthVoluteerResponse {
    private String loginMobile;
    private String certificateNo;

    public String getLoginMobile() { return loginMobile; }
    public void setLoginMobile(String loginMobile) { this.loginMobile = loginMobile; }
    public String getCertificateNo() { return certificateNo; }
    public void setCertificateNo(String certificateNo) { this.certificateNo = certificateNo; }
}
