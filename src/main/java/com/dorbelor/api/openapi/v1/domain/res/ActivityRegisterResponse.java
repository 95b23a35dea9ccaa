/*
 * Response holding a registration id that starts empty, not null.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class ActivityRegisterResponse {
    /**
     * Starting from "" means getRegId returns a non-null string even if setRegId is never called,
     * unless null is set explicitly.
     */
    private String regId = "";

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }
}
