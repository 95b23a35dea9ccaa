package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.InsuranceClaimResultResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

import java.util.List;

//保险索赔结果响应信息
public class InsuranceClaimResultConnRes extends Response<List<InsuranceClaimResultResponse>> {
}
