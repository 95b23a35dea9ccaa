/*
 * Holds a login mobile and a last6IdNo as two strings, each null until set.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (volunteerBasic)请求对象
 *
 * @ClassName VolunteerForgetPwdRequest
 *
 */
public class VolunteerForgetPwdRequest
{
    private String loginMobile = null;

    /**
     * last6IdNo is stored as given; nothing checks that it holds six characters.
     */
    private String last6IdNo = null;

    public String getLoginMobile()
    {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile)
    {
        this.loginMobile = loginMobile;
    }

    public String getLast6IdNo()
    {
        return last6IdNo;
    }

    public void setLast6IdNo(String last6IdNo)
    {
        this.last6IdNo = last6IdNo;
    }

}
