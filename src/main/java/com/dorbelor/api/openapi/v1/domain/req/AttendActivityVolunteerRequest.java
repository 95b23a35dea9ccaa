/*
 * Carries paging values with a volunteer code and an activity code, all four as strings that start
 * as null.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (volunteerBasic)请求对象
 *
 * @ClassName AttendActivityVolunteerRequest
 *
 */
public class AttendActivityVolunteerRequest
{
    /**
     * pageIdx and pageSize are text, not numbers. Parsing them, choosing a default when they are
     * null, and checking their range (for example rejecting a size of 0) are all left to whatever
     * reads the bean.
     */
    private String pageIdx = null;
    private String pageSize = null;
    private String volunteerCode = null;
    private String activityCode = null;

    public String getPageIdx()
    {
        return pageIdx;
    }

    public void setPageIdx(String pageIdx)
    {
        this.pageIdx = pageIdx;
    }

    public String getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    public String getVolunteerCode()
    {
        return volunteerCode;
    }

    public void setVolunteerCode(String volunteerCode)
    {
        this.volunteerCode = volunteerCode;
    }

    public String getActivityCode()
    {
        return activityCode;
    }

    public void setActivityCode(String activityCode)
    {
        this.activityCode = activityCode;
    }
}
