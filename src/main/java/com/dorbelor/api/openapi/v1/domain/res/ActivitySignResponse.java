package com.dorbelor.api.openapi.v1.domain.res;

public class ActivitySignResponse {
    /**
     * signId starts null, so callers must handle an unset value.
     */
    private String signId;

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }
}
