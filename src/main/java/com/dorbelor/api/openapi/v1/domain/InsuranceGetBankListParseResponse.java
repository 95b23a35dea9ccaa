/*
 * Pairs a version string with a list of InsuranceBank entries, a structured counterpart of
 * InsuranceGetBankListResponse, whose data field is a single XML string instead.
 */
package com.dorbelor.api.openapi.v1.domain;

import com.dorbelor.api.openapi.v1.domain.res.InsuranceBank;
import java.util.List;

/**
 * 解析后的银行列表：版本号及银行
 */
public class InsuranceGetBankListParseResponse {
    private String version;
    private List<InsuranceBank> data;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public List<InsuranceBank> getData() { return data; }
    public void setData(List<InsuranceBank> data) { this.data = data; }
}
