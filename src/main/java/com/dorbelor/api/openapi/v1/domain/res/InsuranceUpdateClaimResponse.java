package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 修改理赔申请
 */
public class InsuranceUpdateClaimResponse extends InsuranceClaimResponse {
}
