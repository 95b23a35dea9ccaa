/*
 * Holds one volunteerCode string; with no initialiser it starts as null, and the setter keeps
 * whatever it is given, including an empty string.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (activityRecord)请求对象
 *
 * @ClassName ActivityRecord4UnregListRequest
 */
public class ActivityRecord4UnregListRequest {
    private String volunteerCode;

    public String getVolunteerCode() {
        return volunteerCode;
    }

    public void setVolunteerCode(String volunteerCode) {
        this.volunteerCode = volunteerCode;
    }
}
