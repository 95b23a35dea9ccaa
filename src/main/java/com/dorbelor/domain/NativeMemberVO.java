/*
 * Holds one member's profile, organization membership, volunteer state, counters and credentials
 * as mutable fields, each with a plain getter and setter that store or return the value untouched.
 * No method reads one field while writing another, so consistency between related fields, such as
 * orgName and organizationVOId or mobile and bundMobile, is left to whoever fills the object.
 * Field declarations are spread between the accessors; their position has no effect. Fields never
 * set read 0 or null, which matters where 0 is itself one of the listed codes.
 */
package com.dorbelor.domain;

import java.io.Serializable;
import java.util.List;

public class NativeMemberVO implements Serializable {

	/**
	 * Fixed at 1L so serialized copies stay readable after recompiling while fields change
	 * compatibly; changing a field's type still breaks reading older copies.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Bean introspection keeps these all-capital names as they are, because the first two letters
	 * are capitals, so tools see the property GROUPID rather than gROUPID; renaming an accessor
	 * renames the property.
	 */
	private int GROUPID;
	private int GROUPADMIN;
	private int ORGADMIN;
	private int VOLUNTEERADMIN;
	/**
	 * Dates such as birthday, regDate, joinDate and createTime are kept as text without parsing,
	 * so comparing them orders by characters, matching time order only when all share one
	 * fixed-width format.
	 */
	private String birthday; // 出生日期
	private String cardNo; // 身份证
	private String city;
	private String district;
	private String education; // 学历
	private String email; // 邮箱
	private String headUrl; // 头像url
	private String headUrlm;
	private String headUrls;
	private String hobby; // 爱好
	private String job; // 职业
	/**
	 * memberID is a string while id below is an int; the class keeps both without linking them, so
	 * setting one leaves the other unchanged.
	 */
	private String memberID; // 会员id
	private String mobile; // 手机号
	private String nickName; // 昵称
	/**
	 * None of the fields is transient, so serializing the object writes password, secret and token
	 * along with everything else.
	 */
	private String password; // 密码
	private String province;
	private String puID;
	private String realName;
	private String regDate; // 注册时间（注册表）
	private String secret; // 密钥
	private String sex; // 性别
	private String skill; // 技能
	private String stars; // 志愿者的星
	private String token;
	private String userQR; // 二维码
	private String weixin; // 微信

	/**
	 * Reads 0 until set, so 0 cannot distinguish a stored zero from a missing value.
	 */
	private int id;
	private int integral;
	/**
	 * An object that was never set reads 0, which the listed codes give as the applying state, not
	 * -1; code meaning a non-volunteer must set -1 explicitly.
	 */
	private int isVolunteer; // -1: 非志愿者 0：志愿者申请中 1：志愿者
	private String joinDate; // 加入时间
	private String nativePlace; // 籍贯
	/**
	 * Though the listed codes are numbers, the field is a String, so checks must use equals with
	 * text such as "-1", and an unset value is null, matching no code.
	 */
	private String orgJob; // 机构里面的职位 -1: 普通成员 1：机构负责人 2： 负责人候选
	private String orgName; // 机构名字
	private String organizationVOId; // 机构的Id
	/**
	 * Unset, this reads 0, which is a listed platform code rather than the code for none, so an
	 * empty object looks as if it came from the first platform.
	 */
	private int platForm; // 微信 0 QQ 1 无 2
	private String codeUnit;
	private String clientID;
	private int delStatus; // 删除状态 商家管理
	private String groupCode; // 团队码 机构管理
	private String code; // 成员的ucode
	private String school;
	/**
	 * Unset reads 0, the normal-user code; 1 is not among the listed values.
	 */
	private int userType; // 用户Type 0: 正常用户 ， 2: 组织用户
	/**
	 * These pending counts sit beside energys and integral; no method here moves one into the
	 * other, so each must be updated on its own.
	 */
	private int useEnergys; // 未领取能量数（好友助力）
	private int useIntegral; // 未领取积分数（好友助力）
	/**
	 * Listed codes run 1 to 4, so the default 0 matches no state.
	 */
	private int userStatus; // 成员在机构里面的状态 1 机构申请加入中 2 机构审核邀请加入中 3 机构拒绝邀请
							// 4通过邀请
	private int isGroupAdmin;
	/**
	 * Explicitly null, the same start value every other unset reference field gets.
	 */
	private String groupName = null;
	private String orgCode = null;
	private String encode;
	private String cardType;
	private int energys;
	private int rank;
	private String censusRegister;

	private String freeTime; // 空闲时间
	private String street; // 街道
	private String community; // 社区
	/**
	 * Defaults to 0, the listed code for not new, so a member counts as new only when set to 1.
	 */
	private int newMember; // 是否是新成员 0否 1是
	private int saleTimes; // 带动人次
	private double money; // 筹集金额
	private int actApplys; // 参与活动次数
	private int orgApplys; // 加入项目次数
	/**
	 * allTimes, volunteerTime and waiteVerifyTime are three separate int counters; nothing here
	 * adds one into another.
	 */
	private int allTimes; // 总服务时间

	private int resource;
	private String guardianMobile;
	private String guardianName;
	private String nation;
	private String party;
	private String schoolAddress;
	private String specialty; // 特长
	private String specialtyAddress; // 特长证明

	public int getGROUPID() {
		return GROUPID;
	}

	public void setGROUPID(int GROUPID) {
		this.GROUPID = GROUPID;
	}

	public int getGROUPADMIN() {
		return GROUPADMIN;
	}

	public void setGROUPADMIN(int GROUPADMIN) {
		this.GROUPADMIN = GROUPADMIN;
	}

	public int getORGADMIN() {
		return ORGADMIN;
	}

	public void setORGADMIN(int ORGADMIN) {
		this.ORGADMIN = ORGADMIN;
	}

	public int getVOLUNTEERADMIN() {
		return VOLUNTEERADMIN;
	}

	public void setVOLUNTEERADMIN(int VOLUNTEERADMIN) {
		this.VOLUNTEERADMIN = VOLUNTEERADMIN;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public int getIsGroupAdmin() {
		return isGroupAdmin;
	}

	public void setIsGroupAdmin(int isGroupAdmin) {
		this.isGroupAdmin = isGroupAdmin;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public int getDelStatus() {
		return delStatus;
	}

	public int getId() {
		return id;
	}

	public int getIntegral() {
		return integral;
	}

	public int getPlatForm() {
		return platForm;
	}

	public String getSchool() {
		return school;
	}

	public int getUserType() {
		return userType;
	}

	public String getCensusRegister() {
		return censusRegister;
	}

	public void setCensusRegister(String censusRegister) {
		this.censusRegister = censusRegister;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getCodeUnit() {
		return codeUnit;
	}

	public void setCodeUnit(String codeUnit) {
		this.codeUnit = codeUnit;
	}

	public void setDelStatus(int delStatus) {
		this.delStatus = delStatus;
	}

	/**
	 * Another text date, separate from regDate and joinDate; none is derived from the others.
	 */
	private String createTime;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGuardianMobile() {
		return guardianMobile;
	}

	public void setGuardianMobile(String guardianMobile) {
		this.guardianMobile = guardianMobile;
	}

	public String getGuardianName() {
		return guardianName;
	}

	public void setGuardianName(String guardianName) {
		this.guardianName = guardianName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public int getIsVolunteer() {
		return isVolunteer;
	}

	public void setIsVolunteer(int isVolunteer) {
		this.isVolunteer = isVolunteer;
	}

	public String getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getOrgJob() {
		return orgJob;
	}

	public void setOrgJob(String orgJob) {
		this.orgJob = orgJob;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPlatForm(int platForm) {
		this.platForm = platForm;
	}

	public int getResource() {
		return resource;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSpecialtyAddress() {
		return specialtyAddress;
	}

	public void setSpecialtyAddress(String specialtyAddress) {
		this.specialtyAddress = specialtyAddress;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * volunteerCode, volunteerNo, code, encode and codeUnit are independent strings; none is
	 * computed from another here.
	 */
	private String volunteerCode;
	private String volunteerNo;

	public String getVolunteerCode() {
		return volunteerCode;
	}

	public void setVolunteerCode(String volunteerCode) {
		this.volunteerCode = volunteerCode;
	}

	public String getVolunteerNo() {
		return volunteerNo;
	}

	public void setVolunteerNo(String volunteerNo) {
		this.volunteerNo = volunteerNo;
	}

	/**
	 * Fields used by these accessors are declared further down; Java resolves them by name, so
	 * their order in the file has no effect.
	 */
	public String getCommentMemberHeadUrl() {
		return commentMemberHeadUrl;
	}

	public void setCommentMemberHeadUrl(String commentMemberHeadUrl) {
		this.commentMemberHeadUrl = commentMemberHeadUrl;
	}

	public int getWaitComments() {
		return waitComments;
	}

	public void setWaitComments(int waitComments) {
		this.waitComments = waitComments;
	}

	public MemberPrivacySetVO getMemberPrivacySetVO() {
		return memberPrivacySetVO;
	}

	public void setMemberPrivacySetVO(MemberPrivacySetVO memberPrivacySetVO) {
		this.memberPrivacySetVO = memberPrivacySetVO;
	}

	public int getWaiteVerifyTime() {
		return waiteVerifyTime;
	}

	public void setWaiteVerifyTime(int waiteVerifyTime) {
		this.waiteVerifyTime = waiteVerifyTime;
	}

	private String commentMemberHeadUrl;
	private int waitComments;
	/**
	 * Null until set; serializing this object also writes it, so its class must be Serializable or
	 * writeObject throws NotSerializableException.
	 */
	private MemberPrivacySetVO memberPrivacySetVO;
	private int waiteVerifyTime; // 待评价、待审核服务时间

	/**
	 * Returns the stored list itself, so a caller adding or removing roles changes this object's
	 * list; null until setRolesVoList is called.
	 */
	public List<RolesVO> getRolesVoList() {
		return rolesVoList;
	}

	/**
	 * Keeps the given list reference as is, so later changes made through the caller's reference
	 * show up here too.
	 */
	public void setRolesVoList(List<RolesVO> rolesVoList) {
		this.rolesVoList = rolesVoList;
	}

	/**
	 * Serializing this object also writes each RolesVO in the list, so every element's class must
	 * be Serializable.
	 */
	private List<RolesVO> rolesVoList; // 权限列表

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getHeadUrlm() {
		return headUrlm;
	}

	public void setHeadUrlm(String headUrlm) {
		this.headUrlm = headUrlm;
	}

	public String getHeadUrls() {
		return headUrls;
	}

	public void setHeadUrls(String headUrls) {
		this.headUrls = headUrls;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getPuID() {
		return puID;
	}

	public void setPuID(String puID) {
		this.puID = puID;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserQR() {
		return userQR;
	}

	public void setUserQR(String userQR) {
		this.userQR = userQR;
	}

	public int getVolunteerTime() {
		return volunteerTime;
	}

	public void setVolunteerTime(int volunteerTime) {
		this.volunteerTime = volunteerTime;
	}

	// 服务时间
	private int volunteerTime;

	public String getOrganizationVOId() {
		return organizationVOId;
	}

	public void setOrganizationVOId(String organizationVOId) {
		this.organizationVOId = organizationVOId;
	}

	public String getStars() {
		return stars;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * bundMobile is a separate field from mobile; setting either leaves the other as it was.
	 */
	public String getBundMobile() {
		return bundMobile;
	}

	public void setBundMobile(String bundMobile) {
		this.bundMobile = bundMobile;
	}

	public int getNewMember() {
		return newMember;
	}

	public void setNewMember(int newMember) {
		this.newMember = newMember;
	}

	/**
	 * Fractions are allowed here, unlike in the int counters around it.
	 */
	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getActApplys() {
		return actApplys;
	}

	public void setActApplys(int actApplys) {
		this.actApplys = actApplys;
	}

	public int getOrgApplys() {
		return orgApplys;
	}

	public void setOrgApplys(int orgApplys) {
		this.orgApplys = orgApplys;
	}

	public int getAllTimes() {
		return allTimes;
	}

	public void setAllTimes(int allTimes) {
		this.allTimes = allTimes;
	}

	/**
	 * From here on, accessors use this.field, which reads and writes the same field as the bare
	 * name does.
	 */
	public String getParty() {
		return this.party;
	}

	public void setParty(String party) {
		this.party = party;
	}

	public String getCardType() {
		return this.cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCommunity() {
		return this.community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getDemo() {
		return this.demo;
	}

	public void setDemo(String demo) {
		this.demo = demo;
	}

	public String getEncode() {
		return this.encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public int getEnergys() {
		return this.energys;
	}

	public void setEnergys(int energys) {
		this.energys = energys;
	}

	public String getFreeTime() {
		return this.freeTime;
	}

	public void setFreeTime(String freeTime) {
		this.freeTime = freeTime;
	}

	public String getNation() {
		return this.nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	/**
	 * Bean introspection derives the property name qq from this getter.
	 */
	public String getQq() {
		return this.qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public int getRank() {
		return this.rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getSaleTimes() {
		return this.saleTimes;
	}

	public void setSaleTimes(int saleTimes) {
		this.saleTimes = saleTimes;
	}

	public String getSchoolAddress() {
		return this.schoolAddress;
	}

	public void setSchoolAddress(String schoolAddress) {
		this.schoolAddress = schoolAddress;
	}

	public String getSpecialty() {
		return this.specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getStreet() {
		return this.street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public int getUseEnergys() {
		return this.useEnergys;
	}

	public void setUseEnergys(int useEnergys) {
		this.useEnergys = useEnergys;
	}

	public int getUseIntegral() {
		return this.useIntegral;
	}

	public void setUseIntegral(int useIntegral) {
		this.useIntegral = useIntegral;
	}

	public String getWeixin() {
		return this.weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	/**
	 * Declared last yet used by accessors above; all three start null.
	 */
	private String bundMobile;
	private String demo;
	private String qq;

}
