/*
 * Holds a version string and the unparsed bank list as one string; turning it into InsuranceBank
 * entries happens outside this class.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 银行列表响应：version 为版本号，data 为 plist 格式的银行列表 xml
 */
public class InsuranceGetBankListResponse {
    private String version;
    private String data;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
