/*
 * Holds one admCode string that starts as null; the setter does no check on it.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (groupAdmin)请求对象
 *
 * @ClassName GroupCheckAdmCodeRequest
 *
 */
public class GroupCheckAdmCodeRequest
{
    private String admCode = null;

    public String getAdmCode()
    {
        return admCode;
    }

    public void setAdmCode(String admCode)
    {
        this.admCode = admCode;
    }
}
