/*
 * Carries the full set of group details for an update: the group's code, name and type, its
 * address and postcode, and the administrator's code, name, mobile, ID number and telephone, all
 * as strings set one by one.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * 组织信息更新请求，管理员手机号、身份证号由 GroupUpdateConn 公钥加密
 */
public class GroupUpdateRequest {
    private String groupCode;
    private String groupName;
    private String groupType;
    private String groupAdmCode;
    private String groupAddress;
    /**
     * Kept as a string, so leading zeros in a postcode survive unchanged.
     */
    private String groupPostcode;
    /**
     * No encryption happens in this class, so the caller must store the already-encrypted mobile;
     * the same holds for groupAdmIdNo.
     */
    private String groupAdmMobile;
    private String groupAdmName;
    private String groupAdmIdNo;
    /**
     * A separate field from groupAdmMobile; setting one leaves the other untouched.
     */
    private String groupAdmTel;

    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public String getGroupAdmCode() { return groupAdmCode; }
    public void setGroupAdmCode(String groupAdmCode) { this.groupAdmCode = groupAdmCode; }
    public String getGroupAddress() { return groupAddress; }
    public void setGroupAddress(String groupAddress) { this.groupAddress = groupAddress; }
    public String getGroupPostcode() { return groupPostcode; }
    public void setGroupPostcode(String groupPostcode) { this.groupPostcode = groupPostcode; }
    public String getGroupAdmMobile() { return groupAdmMobile; }
    public void setGroupAdmMobile(String groupAdmMobile) { this.groupAdmMobile = groupAdmMobile; }
    public String getGroupAdmName() { return groupAdmName; }
    public void setGroupAdmName(String groupAdmName) { this.groupAdmName = groupAdmName; }
    public String getGroupAdmIdNo() { return groupAdmIdNo; }
    public void setGroupAdmIdNo(String groupAdmIdNo) { this.groupAdmIdNo = groupAdmIdNo; }
    public String getGroupAdmTel() { return groupAdmTel; }
    public void setGroupAdmTel(String groupAdmTel) { this.groupAdmTel = groupAdmTel; }
}
