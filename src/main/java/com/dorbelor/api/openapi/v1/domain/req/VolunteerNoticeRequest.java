/*
 * Holds one groupCode string that starts as null; the setter does no check on it.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (Notice)请求对象
 *
 * @ClassName VolunteerNoticeRequest
 *
 */
public class VolunteerNoticeRequest
{
    private String groupCode = null;

    public String getGroupCode()
    {
        return groupCode;
    }

    public void setGroupCode(String groupCode)
    {
        this.groupCode = groupCode;
    }
}
