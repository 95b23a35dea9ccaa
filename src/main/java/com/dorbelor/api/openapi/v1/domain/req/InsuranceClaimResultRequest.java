/*
 * Pairs a volunteer code with a record id, both strings that start as null and are stored
 * unchanged by their setters.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (insuranceClaim)请求对象
 *
 * @ClassName InsuranceClaimResultRequest
 *
 */
public class InsuranceClaimResultRequest {

    private String volunteerCode = null;

    private String recordId = null;


    /**
     * The getters return the fields directly, with no defaulting when they are null.
     */
    public String getVolunteerCode()
    {
        return volunteerCode;
    }

    public void setVolunteerCode(String volunteerCode)
    {
        this.volunteerCode = volunteerCode;
    }

    public String getRecordId()
    {
        return recordId;
    }

    public void setRecordId(String recordId)
    {
        this.recordId = recordId;
    }
}
