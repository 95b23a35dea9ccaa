/*
 * Holds one organization's profile as plain fields: names, location text and coordinates, contact
 * details, image references, a parent organization code and name, and several integer counters.
 * Each field is private and reached only through its own getter and setter, and no method
 * computes, checks or converts anything, so values come back exactly as they were set. The class
 * implements Serializable, and every field is a String, int or double.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//组织信息实体类
public class OrganizationVO implements Serializable {
	/**
	 * Location and registration details are kept as raw strings; nothing here parses regDate, and
	 * city, district and province are independent, so no method checks that they agree.
	 */
	private String serviceType;
	private String city;
	private String regDate;
	private String shortName;
	
	/**
	 * Coordinates are primitive doubles, so an organization whose coordinates were never set reads
	 * back 0.0 for both rather than null, and callers cannot tell unset from a real zero.
	 */
	private double lng; //经度
	private double lat; //纬度
	private String qr; //二维码
	/**
	 * groupCode and parentOrgCode are separate strings with no link between them here, and the
	 * parent name is stored apart from the parent code, so the caller must set both to keep them
	 * matched.
	 */
	private String groupCode; //志愿者组织编码
	private String parentOrgCode;  //父级组织编码
	private String parentOrgName; //父级组织名称
	private int userType;
	private String district;
	private String province;
	private String email;
	private String address; //地址
	private String regUnit;
	private String createTime; //创建时间
	private String unitName; //单位名称
	/**
	 * These counters are plain ints that default to 0; memberCounts is not computed from
	 * memberCountsM and memberCountsF, so each one must be set on its own.
	 */
	private int allTimes;
	private int times;
	private int acts;
	private int memberCounts;
	private int memberCountsM;
	private int memberCountsF;
	private int applys;
	private String monitor;
	private String name;
	private String logo; //大图logo
	private String logoMin; //小图logo
	private String phone;
	private String demo;
	private String licenseImg;
	/**
	 * id is an int, so an object built without calling setId carries id 0.
	 */
	private int id;
	
	
	/**
	 * Setters store the argument as given, including null, with no trimming or range checks.
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	public void setRegUnit(String regUnit) {
		this.regUnit = regUnit;
	}
	public void setActs(int acts) {
		this.acts = acts;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public void setLogoMin(String logoMin) {
		this.logoMin = logoMin;
	}
	public void setParentOrgName(String parentOrgName) {
		this.parentOrgName = parentOrgName;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setApplys(int applys) {
		this.applys = applys;
	}
	public void setQr(String qr) {
		this.qr = qr;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setParentOrgCode(String parentOrgCode) {
		this.parentOrgCode = parentOrgCode;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setMemberCounts(int memberCounts) {
		this.memberCounts = memberCounts;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public void setAllTimes(int allTimes) {
		this.allTimes = allTimes;
	}
	public void setMonitor(String monitor) {
		this.monitor = monitor;
	}
	public void setLicenseImg(String licenseImg) {
		this.licenseImg = licenseImg;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMemberCountsF(int memberCountsF) {
		this.memberCountsF = memberCountsF;
	}
	public void setMemberCountsM(int memberCountsM) {
		this.memberCountsM = memberCountsM;
	}
	
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	

	
	/**
	 * Getters return the stored field directly: a String field never set returns null, and a
	 * numeric one returns 0.
	 */
	public String getServiceType() {
		
		return serviceType;
	}
	public String getCity() {
		return city;
	}
	public String getRegDate() {
		return regDate;
	}
	public String getRegUnit() {
		return regUnit;
	}
	public int getActs() {
		return acts;
	}
	public String getLogo() {
		return logo;
	}
	public String getDemo() {
		return demo;
	}
	public String getLogoMin() {
		return logoMin;
	}
	public String getParentOrgName() {
		return parentOrgName;
	}
	public int getTimes() {
		return times;
	}
	public String getProvince() {
		return province;
	}
	public int getId() {
		return id;
	}
	public String getEmail() {
		return email;
	}
	public double getLat() {
		return lat;
	}
	public int getApplys() {
		return applys;
	}
	public String getQr() {
		return qr;
	}
	public String getAddress() {
		return address;
	}
	public String getParentOrgCode() {
		return parentOrgCode;
	}
	public double getLng() {
		return lng;
	}
	public int getMemberCounts() {
		return memberCounts;
	}
	public String getUnitName() {
		return unitName;
	}
	public int getAllTimes() {
		return allTimes;
	}
	public String getMonitor() {
		return monitor;
	}
	public String getLicenseImg() {
		return licenseImg;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getPhone() {
		return phone;
	}
	public String getDistrict() {
		return district;
	}
	public String getName() {
		return name;
	}
	public int getMemberCountsF() {
		return memberCountsF;
	}
	public int getUserType() {
		return userType;
	}
	public int getMemberCountsM() {
		return memberCountsM;
	}
	
	public String getShortName() {
		return shortName;
	}
	/**
	 * groupCode's accessors sit apart from the rest but work the same way, storing the value
	 * unchanged and returning it as stored.
	 */
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	
	
}
