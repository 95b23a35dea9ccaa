/*
 * Carries the values a caller sends to change an existing volunteer's record, with the same
 * personal, political, service, guardian, certificate and place fields as
 * VolunteerRegisterRequest. It has no password field and adds volunteerCode in its place. All
 * thirty fields are Strings left null until set, and the accessors store and return values
 * unchanged, with no validation or conversion. Because an unset field and one set to null look
 * identical, the object itself cannot say whether a null means "leave unchanged" or "clear"; that
 * choice belongs to the code that reads it.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * Plain mutable bean built through the implicit no-argument constructor and filled through
 * setters.
 */
public class VolunteerUpdateRequest {
    private String loginMobile; // 后台账户信息手机号
    private String userType; // e.g. 普通志愿者, 志愿者类型
    private String userName; // e.g. 王五, 志愿者姓名
    private String nationality; // e.g. 汉族, 民族
    private String eduLevel; // e.g. 本硕, 学历
    private String politicalStatus; // e.g. 无党派人士, 政治面貌
    private String cylcUnit; // e.g. 团委
    private String clycPost; // e.g. 组织部长
    private String partyUnit; // e.g. 共产党委
    private String partyPost; // e.g. 宣传部长
    /**
     * The only field here that the register request lacks; a register request has no equivalent,
     * so this value has to come from elsewhere.
     */
    private String volunteerCode; // e.g. VC0000001, 志愿者ID

    /**
     * Free text, not a boolean: null, empty and unexpected wordings all pass through unchanged.
     */
    private String volunteerFlag; // e.g. 是, 是否曾经注册志愿者
    /**
     * Uses the same 14-digit timestamp layout as the two join dates below, unlike birthday, which
     * is dash-separated.
     */
    private String joinVolunteerDate; // e.g. String format 20181115120000, 志愿者注册时间
    /**
     * Decimal text rather than a number; compare it only after parsing, since string order puts
     * "10.0" before "9.0".
     */
    private String volunteerIssuse; // e.g. Dobule string 2.50, 志愿者服务公里数
    private String volunteerServiceHours; // e.g. Dobule string 2.50, 志愿者服务小时数
    private String volunteerLevel; // e.g. 铜牌, 志愿者等级
    private String volunteerNo; // e.g. V10000001, 志愿者编号
    private String severiceTerritory; // e.g. 黔灵镇公园村曙光社区, 服务区域
    /**
     * Nothing in this class enforces the under-18 requirement noted here; both guardian fields may
     * stay null.
     */
    private String guardianName; // e.g. 张三, 监护人姓名 未满18周岁必须填
    private String guardianMobile; // 监护人电话 未满18周岁必须填
    private String joinClycDate; // e.g. String format 20181115120000, 入团日期
    private String joinPartyDate; // e.g. String format 20181115120000, 入党日期
    /**
     * Stored as given; the class does not look up or verify the group.
     */
    private String groupCode; // e.g. G10000001, 服务组织code
    private String certificateType; // e.g. 身份证, 证件类型
    private String certificateNo; // e.g. xxxx, 证件号
    private String birthPlace; // e.g. 贵阳市, 出生地
    private String regPlace; // e.g. 贵阳市云岩区, 现住地
    private String serviceLocation; // e.g. 云岩区, 服务所在地
    private String gender; // e.g. 男, 性别
    private String birthday; // e.g. 1993-11-15, 生日

    /**
     * Every getter and setter below touches only its own field, so setting one value never changes
     * another.
     */
    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getCylcUnit() {
        return cylcUnit;
    }

    public void setCylcUnit(String cylcUnit) {
        this.cylcUnit = cylcUnit;
    }

    public String getClycPost() {
        return clycPost;
    }

    public void setClycPost(String clycPost) {
        this.clycPost = clycPost;
    }

    public String getPartyUnit() {
        return partyUnit;
    }

    public void setPartyUnit(String partyUnit) {
        this.partyUnit = partyUnit;
    }

    public String getPartyPost() {
        return partyPost;
    }

    public void setPartyPost(String partyPost) {
        this.partyPost = partyPost;
    }

    public String getVolunteerCode() {
        return volunteerCode;
    }

    /**
     * Kept apart from volunteerNo; the two are separate fields, and setting one leaves the other
     * untouched.
     */
    public void setVolunteerCode(String volunteerCode) {
        this.volunteerCode = volunteerCode;
    }

    public String getVolunteerFlag() {
        return volunteerFlag;
    }

    public void setVolunteerFlag(String volunteerFlag) {
        this.volunteerFlag = volunteerFlag;
    }

    public String getJoinVolunteerDate() {
        return joinVolunteerDate;
    }

    public void setJoinVolunteerDate(String joinVolunteerDate) {
        this.joinVolunteerDate = joinVolunteerDate;
    }

    public String getVolunteerIssuse() {
        return volunteerIssuse;
    }

    public void setVolunteerIssuse(String volunteerIssuse) {
        this.volunteerIssuse = volunteerIssuse;
    }

    public String getVolunteerServiceHours() {
        return volunteerServiceHours;
    }

    public void setVolunteerServiceHours(String volunteerServiceHours) {
        this.volunteerServiceHours = volunteerServiceHours;
    }

    public String getVolunteerLevel() {
        return volunteerLevel;
    }

    public void setVolunteerLevel(String volunteerLevel) {
        this.volunteerLevel = volunteerLevel;
    }

    public String getVolunteerNo() {
        return volunteerNo;
    }

    public void setVolunteerNo(String volunteerNo) {
        this.volunteerNo = volunteerNo;
    }

    public String getSevericeTerritory() {
        return severiceTerritory;
    }

    public void setSevericeTerritory(String severiceTerritory) {
        this.severiceTerritory = severiceTerritory;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianMobile() {
        return guardianMobile;
    }

    public void setGuardianMobile(String guardianMobile) {
        this.guardianMobile = guardianMobile;
    }

    public String getJoinClycDate() {
        return joinClycDate;
    }

    public void setJoinClycDate(String joinClycDate) {
        this.joinClycDate = joinClycDate;
    }

    public String getJoinPartyDate() {
        return joinPartyDate;
    }

    public void setJoinPartyDate(String joinPartyDate) {
        this.joinPartyDate = joinPartyDate;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getRegPlace() {
        return regPlace;
    }

    public void setRegPlace(String regPlace) {
        this.regPlace = regPlace;
    }

    public String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
