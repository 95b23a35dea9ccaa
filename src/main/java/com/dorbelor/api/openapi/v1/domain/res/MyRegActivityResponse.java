package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 
 * 类名称：MyRegActivityResponse<br>
 *	类描述：已报名活动信息<br>
 *
 */
public class MyRegActivityResponse {
	
	/**
	 * 活动编码
	 */
	private String activityCode=null;
	
	/**
	 * 活动名称
	 */
	private String activityName=null;
	
	/**
	 * 活动地址
	 */
	private String activityLocation=null;
	
	/**
	 * 活动描述
	 */
	private String activitySummary=null;
	
	/**
	 * 活动缩略图
	 */
	private String activityPostImgSmall=null;
	
	/**
	 * 活动开始时间
	 */
	private String activityStartPeriod=null;
	
	/**
	 * 活动结束时间
	 */
	private String activityEndPeriod=null;
	
	/**
	 * 活动详情地址
	 */
	private String activityDetailUrl=null;
	
	/**
	 * 活动报名开始时间
	 */
	private String activityRegStartPeriod=null;
	
	/**
	 * 活动报名结束时间
	 */
	private String activityRegEndPeriod=null;
	
	/**
	 * 活动类别 
	 */
	private String activityCatalog=null;
	
	/**
	 * 所属团体的Code
	 */
	private String groupCode=null;
	
	/**
	 * 所属团体的名称
	 */
	private String groupName=null;


	//get和set方法
	/**
	 * 获取活动编码
	 * @return
	 */
	public String getActivityCode() {
		// Every field starts null, so values never set come back as null.
		return activityCode;
	}

	/**
	 * 设置活动编码
	 * @param activityCode
	 */
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}
	
	/**
	 * 获取活动名称
	 * @return
	 */
	public String getActivityName() {
		return activityName;
	}

	/**
	 * 设置活动名称
	 * @param activityName
	 */
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	
	/**
	 * 获取活动地址
	 * @return
	 */
	public String getActivityLocation() {
		return activityLocation;
	}

	/**
	 * 设置活动地址
	 * @param activityLocation
	 */
	public void setActivityLocation(String activityLocation) {
		this.activityLocation = activityLocation;
	}
	
	/**
	 * 获取活动描述
	 * @return
	 */
	public String getActivitySummary() {
		return activitySummary;
	}

	/**
	 * 设置活动描述
	 * @param activitySummary
	 */
	public void setActivitySummary(String activitySummary) {
		this.activitySummary = activitySummary;
	}
	
	/**
	 * 获取活动缩略图
	 * @return
	 */
	public String getActivityPostImgSmall() {
		// Holds the thumbnail reference as text; the image itself is not loaded here.
		return activityPostImgSmall;
	}

	/**
	 * 设置活动缩略图
	 * @param activityPostImgSmall
	 */
	public void setActivityPostImgSmall(String activityPostImgSmall) {
		this.activityPostImgSmall = activityPostImgSmall;
	}
	
	/**
	 * 获取活动开始时间
	 * @return
	 */
	public String getActivityStartPeriod() {
		// Times are plain Strings; nothing checks that the start comes before activityEndPeriod.
		return activityStartPeriod;
	}

	/**
	 * 设置活动开始时间
	 * @param activityStartPeriod
	 */
	public void setActivityStartPeriod(String activityStartPeriod) {
		this.activityStartPeriod = activityStartPeriod;
	}
	
	/**
	 * 获取活动结束时间
	 * @return
	 */
	public String getActivityEndPeriod() {
		return activityEndPeriod;
	}

	/**
	 * 设置活动结束时间
	 * @param activityEndPeriod
	 */
	public void setActivityEndPeriod(String activityEndPeriod) {
		this.activityEndPeriod = activityEndPeriod;
	}
	
	/**
	 * 获取活动详情地址
	 * @return
	 */
	public String getActivityDetailUrl() {
		// The URL is stored as given, with no format check.
		return activityDetailUrl;
	}

	/**
	 * 设置活动详情地址
	 * @param activityDetailUrl
	 */
	public void setActivityDetailUrl(String activityDetailUrl) {
		this.activityDetailUrl = activityDetailUrl;
	}
	
	/**
	 * 获取活动报名开始时间
	 * @return
	 */
	public String getActivityRegStartPeriod() {
		// The signup window is held apart from the activity period, with no order between them
		// enforced here.
		return activityRegStartPeriod;
	}

	/**
	 * 设置活动报名开始时间
	 * @param activityRegStartPeriod
	 */
	public void setActivityRegStartPeriod(String activityRegStartPeriod) {
		this.activityRegStartPeriod = activityRegStartPeriod;
	}
	
	/**
	 * 获取活动报名结束时间 
	 * @return 
	 */
	public String getActivityRegEndPeriod() {
		return activityRegEndPeriod;
	}

	/**
	 * 设置活动报名结束时间 
	 * @param activityRegEndPeriod
	 */
	public void setActivityRegEndPeriod(String activityRegEndPeriod) {
		this.activityRegEndPeriod = activityRegEndPeriod;
	}
	
	/**
	 * 获取活动类别 
	 * @return 
	 */
	public String getActivityCatalog() {
		// Any catalog string is accepted; no fixed set of values is checked.
		return activityCatalog;
	}

	/**
	 * 设置活动类别 
	 * @param activityCatalog
	 */
	public void setActivityCatalog(String activityCatalog) {
		this.activityCatalog = activityCatalog;
	}
	
	/**
	 * 获取所属团体的Code
	 * @return
	 */
	public String getGroupCode() {
		// groupCode and groupName are set independently; nothing keeps them pointing at the same
		// group.
		return groupCode;
	}

	/**
	 * 设置所属团体的Code
	 * @param groupCode
	 */
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	
	/**
	 * 获取所属团体的名称
	 * @return
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * 设置所属团体的名称
	 * @param groupName
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
