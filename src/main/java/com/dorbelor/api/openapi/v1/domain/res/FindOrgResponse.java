/*
 * Describes one organization returned by a lookup: identity and names, type and service category,
 * postcode, administrative name, a four-part location, a five-part manager's address, registration
 * date and tree depth. All twenty fields are Strings left null until set, and the accessors store
 * and return them unchanged. parentOrgId and orgTreeLevel describe where the organization sits in
 * a hierarchy; a caller can rebuild that tree by matching parentOrgId values against the orgId
 * values of other responses.
 */
package com.dorbelor.api.openapi.v1.domain.res;

public class FindOrgResponse {
    /**
     * The value a child organization's parentOrgId refers to.
     */
    private String orgId; // e.g. aaaa, 组织id
    private String orgName; // e.g. aa付, 组织名称
    /**
     * Points up one level, so walking parentOrgId repeatedly from any organization climbs toward
     * the top of the tree; what a top-level organization holds here isn't fixed by this class.
     */
    private String parentOrgId; // e.g. bb, 父级组织id
    private String orgShortName; // e.g. F, 组织简称
    private String orgCode; // e.g. CBT001, 组织代码
    private String orgType; // e.g. 服务组织, 组织类别
    private String orgBusinessType; // e.g. 志愿者, 组织主要从事志愿者服务类别
    /**
     * Text keeps any leading zero that a numeric type would drop.
     */
    private String orgPostcode; // e.g. 23445, 邮编
    private String orgAdmName; // e.g. 三阵乡, 组织所在地行政编码
    /**
     * Province, city and district are separate fields, so a full location is assembled by joining
     * them in that order and then adding orgLocationDetail.
     */
    private String orgLocationProvince; // e.g. 贵州省, 组织所在地
    private String orgLocationCity; // e.g. 贵阳市, 组织所在地
    private String orgLocationDistrict; // e.g. 云岩区, 组织所在地
    private String orgLocationDetail; // e.g. 111, 组织所在地详细地址
    /**
     * The manager's address has one more level than the organization's location, a town, and ends
     * with orgManagerCommunity.
     */
    private String orgManagerProvince; // e.g. 贵州省, 负责人现住地
    private String orgManagerCity; // e.g. 贵阳市, 负责人现住地
    private String orgManagerDistrict; // e.g. 云岩区, 负责人现住地
    private String orgManagerTown; // e.g. 三阵乡, 负责人现住地
    private String orgManagerCommunity; // e.g. 111, 负责人现住地详细地址
    private String orgRegDate; // e.g. 111, 注册时间
    /**
     * A depth number held as text; parse it before comparing, because as strings "10" sorts before
     * "2".
     */
    private String orgTreeLevel; // e.g. 2, 组织树节点层级

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getOrgBusinessType() {
        return orgBusinessType;
    }

    public void setOrgBusinessType(String orgBusinessType) {
        this.orgBusinessType = orgBusinessType;
    }

    public String getOrgPostcode() {
        return orgPostcode;
    }

    public void setOrgPostcode(String orgPostcode) {
        this.orgPostcode = orgPostcode;
    }

    public String getOrgAdmName() {
        return orgAdmName;
    }

    public void setOrgAdmName(String orgAdmName) {
        this.orgAdmName = orgAdmName;
    }

    public String getOrgLocationProvince() {
        return orgLocationProvince;
    }

    public void setOrgLocationProvince(String orgLocationProvince) {
        this.orgLocationProvince = orgLocationProvince;
    }

    public String getOrgLocationCity() {
        return orgLocationCity;
    }

    public void setOrgLocationCity(String orgLocationCity) {
        this.orgLocationCity = orgLocationCity;
    }

    public String getOrgLocationDistrict() {
        return orgLocationDistrict;
    }

    public void setOrgLocationDistrict(String orgLocationDistrict) {
        this.orgLocationDistrict = orgLocationDistrict;
    }

    public String getOrgLocationDetail() {
        return orgLocationDetail;
    }

    public void setOrgLocationDetail(String orgLocationDetail) {
        this.orgLocationDetail = orgLocationDetail;
    }

    public String getOrgManagerProvince() {
        return orgManagerProvince;
    }

    public void setOrgManagerProvince(String orgManagerProvince) {
        this.orgManagerProvince = orgManagerProvince;
    }

    public String getOrgManagerCity() {
        return orgManagerCity;
    }

    public void setOrgManagerCity(String orgManagerCity) {
        this.orgManagerCity = orgManagerCity;
    }

    public String getOrgManagerDistrict() {
        return orgManagerDistrict;
    }

    public void setOrgManagerDistrict(String orgManagerDistrict) {
        this.orgManagerDistrict = orgManagerDistrict;
    }

    public String getOrgManagerTown() {
        return orgManagerTown;
    }

    public void setOrgManagerTown(String orgManagerTown) {
        this.orgManagerTown = orgManagerTown;
    }

    public String getOrgManagerCommunity() {
        return orgManagerCommunity;
    }

    public void setOrgManagerCommunity(String orgManagerCommunity) {
        this.orgManagerCommunity = orgManagerCommunity;
    }

    public String getOrgRegDate() {
        return orgRegDate;
    }

    public void setOrgRegDate(String orgRegDate) {
        this.orgRegDate = orgRegDate;
    }

    public String getOrgTreeLevel() {
        return orgTreeLevel;
    }

    public void setOrgTreeLevel(String orgTreeLevel) {
        this.orgTreeLevel = orgTreeLevel;
    }
}
