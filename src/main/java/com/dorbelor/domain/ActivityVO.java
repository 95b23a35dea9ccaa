/*
 * Serializable bean holding everything about one activity: schedule pieces, signup window, contact
 * details, creator, group and type, counts, location, sharing data, image upload progress and QR
 * codes. Every field is a plain value set through a setter, with no validation or derived state,
 * so an unset int reads 0 and an unset String reads null.
 */
package com.dorbelor.domain;

import java.io.Serializable;

//活动信息实体类
public class ActivityVO implements Serializable {
	private int id; //活动id
	private String name; //活动名称
	private String shortName; //活动简称
	/**
	 * The start moment is split across startDay, startHour and startMinute as separate strings
	 * that a caller must join, so hour "09" and minute "30" give 09:30. Nothing here checks that
	 * the end fields come after the start.
	 */
	private String startDay; //活动开始日期
	private String startHour; //活动开始时间（小时）
	private String startMinute; //活动开始时间（分）
	private String endDay; //活动结束日期
	private String endHour; //活动结束时间（小时）
	private String endMinute; //活动结束时间（分）
	/**
	 * The signup window is stored apart from the activity schedule, and no rule here ties the two
	 * together.
	 */
	private String actStartApplyTime; //活动申请开始时间
	private String actEndApplyTime; //活动申请结束时间
	private String weekDay; //预约选择的星期
	private String demo; //活动说明
	private String linkman; //联系人
	private String connectWay; //联系方式
	/**
	 * For the whole object to serialize, MemberVO must also be Serializable whenever this field is
	 * non-null.
	 */
	private MemberVO createUser; //活动创建者
	/**
	 * A string code, while orgId further down is an int; the two are set independently.
	 */
	private String groupCode; //志愿者组织编码
	private String activityTypeId; //活动类型id
	private String activityTypeName; //活动类型名称
	/**
	 * activityServiceObjId and serveObjId are separate int ids, each set on its own.
	 */
	private int activityServiceObjId; //活动服务对象id
	private String serveObj; //服务对象
	private int serveObjId; //服务对象id
	private String servicetype; //服务类型
	/**
	 * An int count, so 0 may mean either an explicit zero or a value that was never set.
	 */
	private int needs; //需要人数
	/**
	 * Typed int rather than boolean, so values other than 0 and 1 can be stored, and the class
	 * gives them no meaning.
	 */
	private int needCheck; //是否需要验证
	private int isSelfGroup; //活动参与范围
	private int score; //参与活动的积分分值
	private String province;
	private String city;
	private String district;
	private String address; //活动地址
	private int scenes;
	/**
	 * signCount, applys, attendCount, participants and waitVerifierCount are independent counters
	 * that nothing keeps in step, so signCount may exceed needs.
	 */
	private int signCount; //签到人数
	private int verification; //是否需要验证码报名
	private int type;
	private int waitVerifierCount; //待审核人数
	/**
	 * Stored as given, with no check on the URL format.
	 */
	private String shareUrl; //分享链接
	private String shareImg; //分享图片
	/**
	 * Entries are joined with ';'. Java's split(";") on "a.jpg;b.jpg;" yields two entries, because
	 * trailing empty strings are dropped.
	 */
	private String imgs; //待上传的活动图片，以;分隔
	/**
	 * Holds a single path, the item being uploaded at this moment, kept separate from both lists.
	 */
	private String currentImg; //正在上传的图片
	/**
	 * Uses the same ';'-joined format as imgs, so the same splitting rules apply.
	 */
	private String successImgs; //已上传成功的图片地址，以;分隔
	/**
	 * If passed to NotificationManager.notify, reusing the same id updates one notification
	 * instead of adding another.
	 */
	private int notificationId; //上传时通知栏的id
	private String actApplyQR; //活动报名二维码
	private String actSignInQR; //活动签到二维码
	private String activityCode; //活动编码
	private int applys; //申请人数
	private int attendCount; //参加人数
	private String createTime; //创建时间
	private int orgId; //组织id
	private String orgName; //组织名称
	private int participants; //参与人数
	private int predictTimes; //预计时长
	private int projectId; //项目id
	private String projectName; //项目名称
	/**
	 * Any int is accepted; the class defines no constants for the states.
	 */
	private int status; //活动状态
	private String tags; //标签
	private int times;
	/**
	 * An int rather than a boolean, so any value can be stored here.
	 */
	private int top; //置顶
	private int totalTime; //总时长

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getStartDay() {
		return startDay;
	}
	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}
	public String getStartHour() {
		return startHour;
	}
	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}
	public String getStartMinute() {
		return startMinute;
	}
	public void setStartMinute(String startMinute) {
		this.startMinute = startMinute;
	}
	public String getEndDay() {
		return endDay;
	}
	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}
	public String getEndHour() {
		return endHour;
	}
	public void setEndHour(String endHour) {
		this.endHour = endHour;
	}
	public String getEndMinute() {
		return endMinute;
	}
	public void setEndMinute(String endMinute) {
		this.endMinute = endMinute;
	}
	public String getActStartApplyTime() {
		return actStartApplyTime;
	}
	public void setActStartApplyTime(String actStartApplyTime) {
		this.actStartApplyTime = actStartApplyTime;
	}
	public String getActEndApplyTime() {
		return actEndApplyTime;
	}
	public void setActEndApplyTime(String actEndApplyTime) {
		this.actEndApplyTime = actEndApplyTime;
	}
	public String getWeekDay() {
		return weekDay;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
	public String getDemo() {
		return demo;
	}
	public void setDemo(String demo) {
		this.demo = demo;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getConnectWay() {
		return connectWay;
	}
	public void setConnectWay(String connectWay) {
		this.connectWay = connectWay;
	}
	public MemberVO getCreateUser() {
		return createUser;
	}
	public void setCreateUser(MemberVO createUser) {
		this.createUser = createUser;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	public String getActivityTypeId() {
		return activityTypeId;
	}
	public void setActivityTypeId(String activityTypeId) {
		this.activityTypeId = activityTypeId;
	}
	public String getActivityTypeName() {
		return activityTypeName;
	}
	public void setActivityTypeName(String activityTypeName) {
		this.activityTypeName = activityTypeName;
	}
	public int getActivityServiceObjId() {
		return activityServiceObjId;
	}
	public void setActivityServiceObjId(int activityServiceObjId) {
		this.activityServiceObjId = activityServiceObjId;
	}
	public String getServeObj() {
		return serveObj;
	}
	public void setServeObj(String serveObj) {
		this.serveObj = serveObj;
	}
	public int getServeObjId() {
		return serveObjId;
	}
	public void setServeObjId(int serveObjId) {
		this.serveObjId = serveObjId;
	}
	public String getServicetype() {
		return servicetype;
	}
	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}
	public int getNeeds() {
		return needs;
	}
	public void setNeeds(int needs) {
		this.needs = needs;
	}
	public int getNeedCheck() {
		return needCheck;
	}
	public void setNeedCheck(int needCheck) {
		this.needCheck = needCheck;
	}
	public int getIsSelfGroup() {
		return isSelfGroup;
	}
	public void setIsSelfGroup(int isSelfGroup) {
		this.isSelfGroup = isSelfGroup;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getScenes() {
		return scenes;
	}
	public void setScenes(int scenes) {
		this.scenes = scenes;
	}
	public int getSignCount() {
		return signCount;
	}
	public void setSignCount(int signCount) {
		this.signCount = signCount;
	}
	public int getVerification() {
		return verification;
	}
	public void setVerification(int verification) {
		this.verification = verification;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getWaitVerifierCount() {
		return waitVerifierCount;
	}
	public void setWaitVerifierCount(int waitVerifierCount) {
		this.waitVerifierCount = waitVerifierCount;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getShareImg() {
		return shareImg;
	}
	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}
	public String getImgs() {
		return imgs;
	}
	public void setImgs(String imgs) {
		this.imgs = imgs;
	}
	public String getCurrentImg() {
		return currentImg;
	}
	public void setCurrentImg(String currentImg) {
		this.currentImg = currentImg;
	}
	public String getSuccessImgs() {
		return successImgs;
	}
	public void setSuccessImgs(String successImgs) {
		this.successImgs = successImgs;
	}
	public int getNotificationId() {
		return notificationId;
	}
	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}
	public void setActApplyQR(String actApplyQR) {
		this.actApplyQR = actApplyQR;
	}
	public void setActSignInQR(String actSignInQR) {
		this.actSignInQR = actSignInQR;
	}
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}
	public void setApplys(int applys) {
		this.applys = applys;
	}
	public void setAttendCount(int attendCount) {
		this.attendCount = attendCount;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setParticipants(int participants) {
		this.participants = participants;
	}
	public void setPredictTimes(int predictTimes) {
		this.predictTimes = predictTimes;
	}
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public void setTop(int top) {
		this.top = top;
	}
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
}
