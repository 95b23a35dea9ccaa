package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//获取保险索赔申请结果响应信息
public class InsuranceClaimConnRes extends Response<InsuranceClaimResponse> {
}
