/*
 * Holds an activity name, a location and a group code as three strings, each null until set and
 * stored as given.
 */
package com.dorbelor.api.openapi.v1.domain.req;

/**
 * (activityPost)请求对象
 * 
 * @ClassName EnquiryActivityRequest
 */
public class EnquiryActivityRequest {

	/**
	 * No trimming or case change is done, so a value with spaces around it is kept with them.
	 */
	private String activityName = null;
	private String activityLocation = null;	
	private String groupCode = null;

	public String getActivityLocation()
	{
		return activityLocation;
	}

	public void setActivityLocation(String activityLocation)
	{
		this.activityLocation = activityLocation;
	}

	public String getActivityName()
	{
		return activityName;
	}

	public void setActivityName(String activityName)
	{
		this.activityName = activityName;
	}


	
	public String getGroupCode()
	{
		return groupCode;
	}

	public void setGroupCode(String groupCode)
	{
		this.groupCode = groupCode;
	}
		
}
