/*
 * Response holding one activity code, null until the setter stores a value.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class ActivityPostResponse {
    /**
     * The explicit null matches Java's default for an uninitialized field.
     */
    private String activityCode = null;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
}
