package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.InsuranceGetBankListParseResponse;
import com.dorbelor.api.openapi.v1.domain.res.Response;

//获取银行信息响应结果
public class InsuranceGetBankListConnParseRes extends Response<InsuranceGetBankListParseResponse> {
    //对象使用同父类型，不做修改
}
