package com.dorbelor.ui.pelrivo.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 保险申请操作缓存数据
 */
public class InsuranceClaimCache {
    /**
     * 记录id
     */
    public String recordId;

    /**
     * 报案id
     */
    public String claimId;

    /**
     * 记录编号（志愿者活动编号）
     */
    public String volunteerCode;

    /**
     * 活动开始时间
     */
    public Date activityStart;

    /**
     * 活动结束时间
     */
    public Date activityEnd;

    /**
     * 保险id
     */
    public String insuranceId;

    /**
     * 出险时间
     */
    public Date claimDate;

    /**
     * 是否已设置出险时间
     */
    public boolean isClaimDateSet = false;

    /**
     * 是否已设置出险金额
     */
    public boolean isClaimMoneySet = false;

    /**
     * 出险金额
     */
    public Double claimMoney;

    /**
     * 登陆名称
     */
    public String loginUserName;

    /**
     * 登陆手机号
     */
    public String loginMobile;

    /**
     * 性别
     */
    public String gender;

    /**
     * 证件号
     */
    public String certificateNo;

    /**
     * 地区名称
     */
    public String regionName;

    /**
     * 银行名称
     */
    public String bank;

    /**
     * 开户行所在城市
     */
    public String bankCity;

    /**
     * 开户名称
     */
    public String bankAccountName;

    /**
     * 开户行
     */
    public String subBank;

    /**
     * 银行账号
     */
    public String bankAccount;

    /**
     * 图片-住院费用清单
     */
    public List<InsurancePictureCache> PictureHospitalizationCostsList = new ArrayList<InsurancePictureCache>();

    /**
     * 图片-身份证纸质版/学生证电子扫描图
     */
    public List<InsurancePictureCache> PictureIdentificationPaperList = new ArrayList<InsurancePictureCache>();

    /**
     * 图片-志愿服务纸质版
     */
    public List<InsurancePictureCache> PictureODPPaperList = new ArrayList<InsurancePictureCache>();

    /**
     * 图片-出院小结纸质版
     */
    public List<InsurancePictureCache> PictureInHospitalPaperList = new ArrayList<InsurancePictureCache>();

    /**
     * 图片-住院费用结算单(或出院记录）
     */
    public List<InsurancePictureCache> PictureHospitalizationCostsDetailList = new ArrayList<InsurancePictureCache>();

    /**
     * 图片-影像学检查和影像报告单
     */
    public List<InsurancePictureCache> PictureImageReportList = new ArrayList<InsurancePictureCache>();

    /**
     * 图片-事故证明纸质版
     */
    public List<InsurancePictureCache> PictureAccidentProvePaperList = new ArrayList<InsurancePictureCache>();
}
