/*
 * Holds one volunteerCode string, initialised to null, with a plain getter and setter.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (activityRecord)请求对象
 *
 * @ClassName Record4UnregListRequest
 */
public class Record4UnregListRequest {
    private String volunteerCode = null;
    public String getVolunteerCode()
    {
        return volunteerCode;
    }

    public void setVolunteerCode(String volunteerCode)
    {
        this.volunteerCode = volunteerCode;
    }

}
