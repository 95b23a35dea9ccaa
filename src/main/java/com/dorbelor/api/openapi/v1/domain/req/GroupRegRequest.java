/*
 * Gathers the strings for a group registration. These are an org code; the group's name, type,
 * address and postcode; and the details of its admin account: code, mobile, password, name, id
 * number and telephone. All eleven fields start as null, and each setter stores its value
 * unchanged. No field is checked against another.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (groupAdmin)请求对象
 *
 * @ClassName GroupRegRequest
 *
 */
public class GroupRegRequest
{
	private String orgCode = null;
    private String groupName = null;
    private String groupType = null;
	private String groupAdmCode = null;
	private String groupAddress = null;
    private String groupPostcode = null;
	/**
	 * Mobile and telephone are separate fields, and neither has a format check.
	 */
	private String groupAdmMobile = null;
	/**
	 * The password is held as plain text, exactly as the setter receives it; the bean does no
	 * hashing or masking.
	 */
	private String groupAdmPwd = null;
	private String groupAdmName = null;
	private String groupAdmIdNo = null;
	/**
	 * The accessors come in a different order from these declarations; order has no effect on
	 * behaviour.
	 */
	private String groupAdmTel = null;

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public String getOrgCode()
	{
		return orgCode;
	}

	public void setOrgCode(String orgCode)
	{
		this.orgCode = orgCode;
	}

	public String getGroupType()
	{
		return groupType;
	}

	public void setGroupType(String groupType)
	{
		this.groupType = groupType;
	}

	public String getGroupAdmCode()
    {
        return groupAdmCode;
    }

    public void setGroupAdmCode(String groupAdmCode)
    {
        this.groupAdmCode = groupAdmCode;
    }
	
	public String getGroupAddress()
	{
		return groupAddress;
	}

	public void setGroupAddress(String groupAddress)
	{
		this.groupAddress = groupAddress;
	}
	
	public String getGroupPostcode()
	{
		return groupPostcode;
	}

	public void setGroupPostcode(String groupPostcode)
	{
		this.groupPostcode = groupPostcode;
	}

	public String getGroupAdmMobile()
    {
        return groupAdmMobile;
    }

    public void setGroupAdmMobile(String groupAdmMobile)
    {
        this.groupAdmMobile = groupAdmMobile;
    }

    public String getGroupAdmPwd()
    {
        return groupAdmPwd;
    }

    public void setGroupAdmPwd(String groupAdmPwd)
    {
        this.groupAdmPwd = groupAdmPwd;
    }

    public String getGroupAdmName()
    {
        return groupAdmName;
    }

    public void setGroupAdmName(String groupAdmName)
    {
        this.groupAdmName = groupAdmName;
    }

	public String getGroupAdmIdNo()
	{
		return groupAdmIdNo;
	}

	public void setGroupAdmIdNo(String groupAdmIdNo)
	{
		this.groupAdmIdNo = groupAdmIdNo;
	}

	public String getGroupAdmTel()
	{
		return groupAdmTel;
	}

	public void setGroupAdmTel(String groupAdmTel)
	{
		this.groupAdmTel = groupAdmTel;
	}
}
