/*
 * Carries a login pair of mobile number and password; both are opaque strings here, so any
 * encryption or hashing happens before the setters are called.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 志愿者登录请求：手机号(公钥加密)、密码(MD5)
 */
public class AuthVoluteerRequest {
    private String volunteerMobile;
    private String volunteerPwd;

    public String getVolunteerMobile() { return volunteerMobile; }
    public void setVolunteerMobile(String volunteerMobile) { this.volunteerMobile = volunteerMobile; }
    public String getVolunteerPwd() { return volunteerPwd; }
    public void setVolunteerPwd(String volunteerPwd) { this.volunteerPwd = volunteerPwd; }
}
