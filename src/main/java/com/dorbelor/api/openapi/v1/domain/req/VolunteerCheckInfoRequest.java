/*
 * Carries a certificate number, name and mobile for a volunteer check; the class encrypts nothing,
 * so certificateNo and mobile must already be in encrypted form when set.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 志愿者信息审核请求，证件号、手机号由 VolunteerCheckInfoConn 公钥加密
 */
public class VolunteerCheckInfoRequest {
    private String certificateNo;
    private String name;
    private String mobile;

    public String getCertificateNo() { return certificateNo; }
    public void setCertificateNo(String certificateNo) { this.certificateNo = certificateNo; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
