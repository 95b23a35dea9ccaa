/*
 * Holds one volunteerCode string that starts as null and is stored unchanged by its setter.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (volunteerBasic)请求对象
 *
 * @ClassName VolunteerInsuranceRequest
 *
 */
public class VolunteerInsuranceRequest {
    private String volunteerCode = null;

    public String getVolunteerCode() {
        return volunteerCode;
    }

    public void setVolunteerCode(String volunteerCode) {
        this.volunteerCode = volunteerCode;
    }
}
