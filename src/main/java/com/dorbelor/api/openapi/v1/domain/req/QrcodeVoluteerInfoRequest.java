/*
 * Holds one volunteerCode string that starts as null and is stored unchanged by its setter.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (volunteerInsurance)请求对象
 *
 * @ClassName QrcodeVoluteerInfoRequest
 *
 */
public class QrcodeVoluteerInfoRequest {
    private  String volunteerCode;

    public String getVolunteerCode() {
        return volunteerCode;
    }

    public void setVolunteerCode(String volunteerCode) {
        this.volunteerCode = volunteerCode;
    }
}
