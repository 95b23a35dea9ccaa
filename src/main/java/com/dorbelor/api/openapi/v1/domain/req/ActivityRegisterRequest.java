/*
 * Pairs an activity code with a volunteer code, plus a registration status and time. All four are
 * strings that start as null and are stored exactly as set.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (activityRegister)请求对象
 *
 * @ClassName ActivityRegisterRequest
 */
public class ActivityRegisterRequest
{
    private String activityCode = null;

    private String volunteerCode = null;

    /**
     * regStatus accepts any string; the bean defines no set of allowed values.
     */
    private String regStatus = null;

    /**
     * regTime is unparsed text, so its format is left to whoever sets it and whoever reads it.
     */
    private String regTime = null;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getVolunteerCode() {
        return volunteerCode;
    }

    public void setVolunteerCode(String volunteerCode) {
        this.volunteerCode = volunteerCode;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }
}
