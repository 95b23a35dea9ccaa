/*
 * Bundles an activity code, a volunteer code, and service hours and score as four strings that the
 * accessors pass through unchanged.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (activityRecord)请求对象
 *
 * @ClassName ActivityRecordRequest
 */
public class ActivityRecordRequest {
    /**
     * The fields have package access rather than private, so classes in this package can read or
     * write them directly without the accessors.
     */
    String activityCode;

    String volunteerCode;

    /**
     * Hours and score stay text and are never converted to numbers, so a value such as "2.5" or
     * "abc" is kept exactly as sent.
     */
    String serviceHours;

    String serviceScore;

    public String getActivityCode()
    {
        return activityCode;
    }

    public void setActivityCode(String activityCode)
    {
        this.activityCode = activityCode;
    }

    public String getVolunteerCode()
    {
        return volunteerCode;
    }

    public void setVolunteerCode(String volunteerCode)
    {
        this.volunteerCode = volunteerCode;
    }

    public String getServiceHours()
    {
        return serviceHours;
    }

    public void setServiceHours(String serviceHours)
    {
        this.serviceHours = serviceHours;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }
}
