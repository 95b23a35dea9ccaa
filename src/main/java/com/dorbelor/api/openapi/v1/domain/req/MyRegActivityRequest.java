/*
 * Carries a page index, a page size and a volunteer code as three strings, each null until set.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (activityRecord)请求对象
 *
 * @ClassName MyRegActivityRequest
 */
public class MyRegActivityRequest
{
    /**
     * Paging values stay text, so the bean neither parses them nor sets a default for a missing or
     * zero value.
     */
    private String pageIdx = null;
    private String pageSize = null;
    private String volunteerCode = null;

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
}
