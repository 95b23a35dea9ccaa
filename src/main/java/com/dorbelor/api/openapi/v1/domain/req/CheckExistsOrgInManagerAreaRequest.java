/*
 * Holds a province, a city and a district as three strings. The getters read them through this,
 * and the setters store each value unchanged.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (volunteerBasic)请求对象
 *
 * @ClassName CheckExistsOrgInManagerAreaRequest
 *
 */
public class CheckExistsOrgInManagerAreaRequest
{
    /**
     * No initialiser is given, so each level starts as null. The class does not require a finer
     * level to be set only together with a coarser one.
     */
    private String orgManagerProvince;

    private String orgManagerCity;

    private String orgManagerDistrict;


    public String getOrgManagerProvince()
    {
        return this.orgManagerProvince;
    }

    public void setOrgManagerProvince(String orgManagerProvince)
    {
        this.orgManagerProvince = orgManagerProvince;
    }

    public String getOrgManagerCity()
    {
        return this.orgManagerCity;
    }

    public void setOrgManagerCity(String orgManagerCity)
    {
        this.orgManagerCity = orgManagerCity;
    }

    public String getOrgManagerDistrict()
    {
        return this.orgManagerDistrict;
    }

    public void setOrgManagerDistrict(String orgManagerDistrict)
    {
        this.orgManagerDistrict = orgManagerDistrict;
    }
}
