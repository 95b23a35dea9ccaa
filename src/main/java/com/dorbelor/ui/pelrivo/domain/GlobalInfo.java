package com.dorbelor.ui.pelrivo.domain;

import com.dorbelor.api.openapi.v1.domain.InsuranceGetBankListParseResponse;
import com.dorbelor.api.openapi.v1.domain.conn.VersionConnRes;
import com.dorbelor.api.openapi.v1.domain.res.RegionResponse;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;

import java.util.List;

/**
 * 全局信息
 */
public class GlobalInfo {
    /**
     * token
     */
    public TokenResponse token;
    /**
     * 志愿者保险信息
     */
    public InsuranceClaimCache insuranceClaimCache = new InsuranceClaimCache();

    /**
     * 版本信息
     */
    public VersionConnRes version = new VersionConnRes();

    /**
     * 登陆名（手机号）
     */
    public String loginMobile;

    /**
     * 登陆密码
     */
    public String loginPassword;

    /**
     * 地区列表
     */
    public List<RegionResponse> regionList;

    /**
     * 银行列表
     */
    public InsuranceGetBankListParseResponse bankListCache;
}
