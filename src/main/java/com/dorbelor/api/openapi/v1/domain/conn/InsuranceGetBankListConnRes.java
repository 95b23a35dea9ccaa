package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.InsuranceGetBankListResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//获取银行信息响应结果
public class InsuranceGetBankListConnRes extends Response<InsuranceGetBankListResponse> {
    //对象使用同父类型，不做修改
}
