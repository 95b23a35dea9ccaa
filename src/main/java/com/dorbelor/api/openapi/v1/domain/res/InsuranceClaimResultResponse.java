package com.dorbelor.api.openapi.v1.domain.res;

import java.util.List;
import java.util.Map;

/**
 * Plain holder for a claim result: amounts and dates are Strings, so no parsing, rounding or
 * format check happens here, and every field starts null.
 */
public class InsuranceClaimResultResponse {

	/** 保险ID **/
	private String insuranceId = null;
	
	/** 保单号 **/
	private String insuranceNo = null;
	
	/** 志愿者编码 **/
	private String volunteerCode = null;
	
	/** 活动编码 **/
	private String activityCode = null;
	
	/** 记录ID **/
	private String recordId = null;
	
	/** 理赔ID **/	
	private String claimId = null;
	
	/** 理赔单号 **/	
	private String claimNo = null;
	
	/** 银行账号 **/	
	private String bankAccount = null;
	
	/** 银行账号姓名 **/	
	private String bankAccountName = null;
	
	/** 银行账号所在城市 **/	
	private String bankAccountCity = null;
	
	/** 银行名称 **/	
	private String bankName = null;
	
	/** 支行名字 **/	
	private String bankBranchName = null;
	
	/** 支行-详细 **/	
	private String bankSubBranchName = null;
	
	/** 理赔详细地址 **/	
	private String contactAddress = null;
	
	/** 理赔申请费用 **/	
	private String applyCost = null;
	
	/** 已垫付现金 **/	
	private String advanceCost = null;	
	
	/** 实际支付理赔费用 **/	
	private String realCost = null;
	
	/** 汇款日期 **/	
	private String remittanceDate = null;
	
	/** 出险日期 **/	
	private String dangerDate = null;
	
	/** 理赔状态(填写missInfo=补齐,twoManyMissInfo=重复补齐,success=成功,fail=失败,checkFail=审核失败,playback=核赔拒,waitUpload=已受理,beInituse=初始用途可修改) **/	
	private String claimStatus = null;
	
	/** 理赔状态名称**/	
	private String claimStatusName = null;
	
	/** 	本次就诊医疗费用清单:医疗费用信息(保险公司返回医疗费用明细表图表文件) **/	
	private List<Map> medicalPayList = null;
	
	/** 	第一期视同保单:身份证明(保险公司返回志愿者身份证明从没做过图表文件) **/	
	private List<Map> identificationList = null;
	
	/** 	第一次公益服务活动:志愿者报名证明(保险公司返回志愿者公益服务审核证明等图表文件) **/	
	private List<Map> medicalRecordList = null;
	
	/** 	住院病历:出院记录、住院诊疗和转院证明(保险公司返回志愿者住院病历文件) **/	
	private List<Map> inHospitalList = null;
	
	/** 	医疗费收据或费用清单:非有效医疗证明的费用发票(保险公司返回志愿者医疗费收据或费用清单从没做过图表文件) **/	
	private List<Map> medicalExpenseList = null;
	
	/**	检查报告、医学影像、理化检查报告(保险公司返回志愿者检查报告、医学影像、理化检查报告图表文件) **/
	private List<Map> checkReportList = null;

	/**	出险活动:活动信息 **/
	private List<Map> accidentList = null;
	
	
	/**
	 * Set separately from claimStatus; changing the status does not update this name, so callers
	 * set both.
	 */
	public String getClaimStatusName() {
		return claimStatusName;
	}

	public void setClaimStatusName(String claimStatusName) {
		this.claimStatusName = claimStatusName;
	}

	/** 
	 * 获取 保单号
	 * @return 保单号
	 */
	public String getInsuranceNo() {
		// insuranceNo and insuranceId are set independently; nothing keeps them consistent.
		return insuranceNo;
	}

	/**
	 * 设置 保单号
	 * @param 保单号
	 */
	public void setInsuranceNo(String insuranceNo) {
		this.insuranceNo = insuranceNo;
	}

	/**
	 * 获取 理赔单号
	 * @return 理赔单号
	 */
	public String getClaimNo() {
		return claimNo;
	}

	/**
	 * 设置 理赔单号
	 * @param 理赔单号
	 */
	public void setClaimNo(String claimNo) {
		this.claimNo = claimNo;
	}

	/**
	 * 获取 理赔申请费用
	 * @return 理赔申请费用
	 */
	public String getApplyCost() {
		// Amounts are text, so compare them as numbers: as strings "10.00" sorts before "9.50".
		return applyCost;
	}

	/**
	 * 设置 理赔申请费用
	 * @param 理赔申请费用
	 */
	public void setApplyCost(String applyCost) {
		this.applyCost = applyCost;
	}

	/**
	 * 获取 已垫付现金
	 * @return 已垫付现金
	 */
	public String getAdvanceCost() {
		return advanceCost;
	}

	/**
	 * 设置 已垫付现金
	 * @param 已垫付现金
	 */
	public void setAdvanceCost(String advanceCost) {
		this.advanceCost = advanceCost;
	}

	/**
	 * 获取 实际支付理赔费用
	 * @return 实际支付理赔费用
	 */
	public String getRealCost() {
		// Set on its own; nothing here ties it to applyCost or advanceCost, so it can exceed
		// either.
		return realCost;
	}

	/**
	 * 设置 实际支付理赔费用
	 * @param 实际支付理赔费用
	 */
	public void setRealCost(String realCost) {
		this.realCost = realCost;
	}

	/**
	 * 获取 银行账号
	 * @return 银行账号
	 */
	public String getBankAccount() {
		// Stored as text, which keeps any leading zeros in the account number.
		return bankAccount;
	}

	/**
	 * 设置 银行账号
	 * @param 银行账号
	 */
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	/**
	 * 获取 汇款日期
	 * @return 汇款日期
	 */
	public String getRemittanceDate() {
		return remittanceDate;
	}

	/**
	 * 设置 汇款日期
	 * @param 汇款日期
	 */
	public void setRemittanceDate(String remittanceDate) {
		this.remittanceDate = remittanceDate;
	}

	/**
	 * 获取 出险日期
	 * @return 出险日期
	 */
	public String getDangerDate() {
		// Date text is stored as given; no format, and no order against remittanceDate, is
		// enforced.
		return dangerDate;
	}

	/**
	 * 设置 出险日期
	 * @param 出险日期
	 */
	public void setDangerDate(String dangerDate) {
		this.dangerDate = dangerDate;
	}

	/**
	 * 获取 活动编码
	 * @return 活动编码
	 */
	public String getActivityCode() {
		return activityCode;
	}

	/**
	 * 设置 活动编码
	 * @param 活动编码
	 */
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	/**
	 * 获取 银行账号姓名
	 * @return 银行账号姓名
	 */
	public String getBankAccountName() {
		return bankAccountName;
	}

	/**
	 * 设置 银行账号姓名
	 * @param 银行账号姓名
	 */
	public void setBankAccountName(String bankAccountName) {
		this.bankAccountName = bankAccountName;
	}

	/**
	 * 获取 银行账号所在城市
	 * @return 银行账号所在城市
	 */
	public String getBankAccountCity() {
		return bankAccountCity;
	}

	/**
	 * 设置 银行账号所在城市
	 * @param 银行账号所在城市
	 */
	public void setBankAccountCity(String bankAccountCity) {
		this.bankAccountCity = bankAccountCity;
	}

	/**
	 * 获取 银行名称
	 * @return 银行名称
	 */
	public String getBankName() {
		return bankName;
	}

	/**
	 * 设置 银行名称
	 * @param 银行名称
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * 获取 支行名字
	 * @return 支行名字
	 */
	public String getBankBranchName() {
		return bankBranchName;
	}

	/**
	 * 设置 支行名字
	 * @param 支行名字
	 */
	public void setBankBranchName(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}

	/**
	 * 获取 支行-详细
	 * @return 支行-详细
	 */
	public String getBankSubBranchName() {
		return bankSubBranchName;
	}

	/**
	 * 设置 支行-详细
	 * @param 支行-详细
	 */
	public void setBankSubBranchName(String bankSubBranchName) {
		this.bankSubBranchName = bankSubBranchName;
	}

	/**
	 * 获取 理赔详细地址
	 * @return 理赔详细地址
	 */
	public String getContactAddress() {
		return contactAddress;
	}

	/**
	 * 设置 理赔详细地址
	 * @param 理赔详细地址
	 */
	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	/**
	 * 获取 理赔状态(填写missInfo=补齐,twoManyMissInfo=重复补齐,success=成功,fail=失败,checkFail=审核失败,playback=核赔拒,waitUpload=已受理,beInituse=初始用途可修改)
	 * @return 理赔状态(填写missInfo=补齐,twoManyMissInfo=重复补齐,success=成功,fail=失败,checkFail=审核失败,playback=核赔拒,waitUpload=已受理,beInituse=初始用途可修改)
	 */
	public String getClaimStatus() {
		return claimStatus;
	}

	/**
	 * 设置 理赔状态(填写missInfo=补齐,twoManyMissInfo=重复补齐,success=成功,fail=失败,checkFail=审核失败,playback=核赔拒,waitUpload=已受理,beInituse=初始用途可修改)
	 * @param 理赔状态(填写missInfo=补齐,twoManyMissInfo=重复补齐,success=成功,fail=失败,checkFail=审核失败,playback=核赔拒
	 */
	public void setClaimStatus(String claimStatus) {
		// Takes any string, including null; nothing checks it against the status codes listed on
		// the field.
		this.claimStatus = claimStatus;
	}

	/**
	 * 获取 保险ID
	 * @return 保险ID
	 */
	public String getInsuranceId() {
		return insuranceId;
	}

	/**
	 * 设置 保险ID
	 * @param 保险ID
	 */
	public void setInsuranceId(String insuranceId) {
		this.insuranceId = insuranceId;
	}

	/**
	 * 获取 本次就诊医疗费用清单:医疗费用信息(保险公司返回医疗费用明细表图表文件)
	 * @return 本次就诊医疗费用清单:医疗费用信息(保险公司返回医疗费用明细表图表文件)
	 */
	public List<Map> getMedicalPayList() {
		// Returns the stored list itself, not a copy, so a caller's edits change this response.
		return medicalPayList;
	}

	/**
	 * 设置 本次就诊医疗费用清单:医疗费用信息(保险公司返回医疗费用明细表图表文件)
	 * @param 本次就诊医疗费用清单:医疗费用信息(保险公司返回医疗费用明细表图表文件)
	 */
	public void setMedicalPayList(List<Map> medicalPayList) {
		// Keeps the caller's list by reference; entries are raw Maps, so keys and value types go
		// unchecked at compile time.
		this.medicalPayList = medicalPayList;
	}

	/**
	 * 获取 第一期视同保单:身份证明(保险公司返回志愿者身份证明从没做过图表文件)
	 * @return 第一期视同保单:身份证明(保险公司返回志愿者身份证明从没做过图表文件)
	 */
	public List<Map> getIdentificationList() {
		return identificationList;
	}

	/**
	 * 设置 第一期视同保单:身份证明(保险公司返回志愿者身份证明从没做过图表文件)
	 * @param 第一期视同保单:身份证明(保险公司返回志愿者身份证明从没做过图表文件)
	 */
	public void setIdentificationList(List<Map> identificationList) {
		this.identificationList = identificationList;
	}

	/**
	 * 获取 第一次公益服务活动:志愿者报名证明(保险公司返回志愿者公益服务审核证明等图表文件)、 出险证明:出险情况描述、现场照片、伤情照片
	 * @return 第一次公益服务活动:志愿者报名证明(保险公司返回志愿者公益服务审核证明等图表文件)
	 */
	public List<Map> getMedicalRecordList() {
		return medicalRecordList;
	}

	/**
	 * 设置 第一次公益服务活动:志愿者报名证明(保险公司返回志愿者公益服务审核证明等图表文件)、 出险证明:出险情况描述、现场照片、伤情照片
	 * @param 第一次公益服务活动:志愿者报名证明(保险公司返回志愿者公益服务审核证明等图表文件)
	 */
	public void setMedicalRecordList(List<Map> medicalRecordList) {
		this.medicalRecordList = medicalRecordList;
	}

	/**
	 * 获取 住院病历:出院记录、住院诊疗和转院证明(保险公司返回志愿者住院病历文件)
	 * @return 住院病历:出院记录、住院诊疗和转院证明(保险公司返回志愿者住院病历文件)
	 */
	public List<Map> getInHospitalList() {
		return inHospitalList;
	}

	/**
	 * 设置 住院病历:出院记录、住院诊疗和转院证明(保险公司返回志愿者住院病历文件)
	 * @param 住院病历:出院记录、住院诊疗和转院证明(保险公司返回志愿者住院病历文件)
	 */
	public void setInHospitalList(List<Map> inHospitalList) {
		this.inHospitalList = inHospitalList;
	}

	/**
	 * 获取 医疗费收据或费用清单:非有效医疗证明的费用发票(保险公司返回志愿者医疗费收据或费用清单从没做过图表文件)
	 * @return 医疗费收据或费用清单:非有效医疗证明的费用发票(保险公司返回志愿者医疗费收据或费用清单从没做过图表文件)
	 */
	public List<Map> getMedicalExpenseList() {
		return medicalExpenseList;
	}

	/**
	 * 设置 医疗费收据或费用清单:非有效医疗证明的费用发票(保险公司返回志愿者医疗费收据或费用清单从没做过图表文件)
	 * @param 医疗费收据或费用清单:非有效医疗证明的费用发票(保险公司返回志愿者医疗费收据或费用清单从没做过图表文件)
	 */
	public void setMedicalExpenseList(List<Map> medicalExpenseList) {
		this.medicalExpenseList = medicalExpenseList;
	}

	/**
	 * 获取 检查报告、医学影像、理化检查报告(保险公司返回志愿者检查报告、医学影像、理化检查报告图表文件)
	 * @return 检查报告、医学影像、理化检查报告(保险公司返回志愿者检查报告、医学影像、理化检查报告图表文件)
	 */
	public List<Map> getCheckReportList() {
		return checkReportList;
	}

	/**
	 * 设置 检查报告、医学影像、理化检查报告(保险公司返回志愿者检查报告、医学影像、理化检查报告图表文件)
	 * @param 检查报告、医学影像、理化检查报告(保险公司返回志愿者检查报告、医学影像、理化检查报告图表文件)
	 */
	public void setCheckReportList(List<Map> checkReportList) {
		this.checkReportList = checkReportList;
	}

	/**
	 * 获取 出险活动:活动信息
	 * @return 出险活动:活动信息
	 */
	public List<Map> getAccidentList() {
		// Same raw Map entries as the other lists; null when never set.
		return accidentList;
	}

	/**
	 * 设置 出险活动:活动信息
	 * @param accidentList
	 */
	public void setAccidentList(List<Map> accidentList) {
		this.accidentList = accidentList;
	}

	public String getVolunteerCode() {
		return volunteerCode;
	}

	public void setVolunteerCode(String volunteerCode) {
		this.volunteerCode = volunteerCode;
	}

	/**
	 * claimId and claimNo are separate fields; neither is derived from the other.
	 */
	public String getClaimId() {
		return claimId;
	}

	public void setClaimId(String claimId) {
		this.claimId = claimId;
	}

	/**
	 * recordId is only carried here; no link to activityCode or volunteerCode is checked.
	 */
	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

}
