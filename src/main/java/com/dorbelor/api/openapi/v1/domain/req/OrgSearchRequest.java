/*
 * Holds an org code and a childLevelFlag as two strings that start as null.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (organization)请求对象
 *
 * @ClassName OrgSearchRequest
 *
 */
public class OrgSearchRequest
{
    private String orgCode = null;

    /**
     * childLevelFlag is a free string; the class defines no values for it.
     */
    private String childLevelFlag = null;

    public String getOrgCode()
    {
        return orgCode;
    }

    public void setOrgCode(String orgCode)
    {
        this.orgCode = orgCode;
    }

    public String getChildLevelFlag()
    {
        return childLevelFlag;
    }

    public void setChildLevelFlag(String childLevelFlag)
    {
        this.childLevelFlag = childLevelFlag;
    }
}
