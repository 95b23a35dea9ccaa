package com.dorbelor.api.openapi.v1.domain.conn;

//更新保险索赔申请结果响应信息
public class InsuranceUpdateClaimConnRes extends InsuranceClaimConnRes {
}
