/*
 * Describes one volunteer in a group by user name and login and guardian mobiles, the same shape
 * as AttendActivityVolunteerResponse.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 组织内的志愿者，loginMobile、guardianMobile 为密文，由 VolunteerFindConn 解密
 */
public class VolunteerFindResponse {
    private String userName;
    /**
     * Holds the string exactly as set; no decryption happens in this class.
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
