/*
 * Describes one volunteer signed up for an activity by user name plus login and guardian mobiles.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 已报名活动的志愿者，loginMobile、guardianMobile 为密文，由 AttendActivityVolunteerConn 解密
 */
public class AttendActivityVolunteerResponse {
    private String userName;
    /**
     * The class decrypts nothing, so this holds whatever string was set, ciphertext included;
     * guardianMobile behaves the same.
     */
    private String loginMobile;
    private String guardianMobile;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getLoginMobile() { return loginMobile; }
    public void setLoginMobile(String loginMobile) { this.loginMobile = loginMobile; }
    public String getGuardianMobile() { return guardianMobile; }
    public void setGuardianMobile(String guardianMobile) { this.guardianMobile = guardianMobile; }
}
