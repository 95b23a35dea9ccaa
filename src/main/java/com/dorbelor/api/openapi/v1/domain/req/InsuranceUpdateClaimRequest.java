/*
 * Adds a claimId string to the claim request. Every other field and accessor is inherited
 * unchanged, so an update carries the full claim body plus the id.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (insuranceClaim)请求对象
 *
 * @ClassName InsuranceUpdateClaimRequest
 *
 */
public class InsuranceUpdateClaimRequest extends InsuranceClaimRequest
{
    private String claimId = null;

    public String getClaimId()
    {
        return claimId;
    }

    public void setClaimId(String claimId)
    {
        this.claimId = claimId;
    }
}
