package com.dorbelor.api.openapi.v1.domain.res;

/**
 * 
 * 类名称：GroupSearchResponse<br>
 *	类描述：团体搜索相应<br>
 *
 */
public class GroupSearchResponse {
	
	/**
	 * 团体的Id
	 */
	private String groupCode=null;
	
	/**
	 * 团体的名称
	 */
	private String groupName=null;
	
	/**
	 * 团体类型
	 */
	private String groupType=null;
	
	/**
	 * 团体行政区码
	 */
	private String groupAdmCode=null;
	
	/**
	 * 团体地址
	 */
	private String groupAddress=null;
	
	/**
	 * 团体的邮政编码
	 */
	private String groupPostcode=null;
	
	/**
	 * 团体的上级团体
	 */
	private String parentOrgCode=null;
	
	/**
	 * 团体的上级团体名称
	 */
	private String parentOrgName=null;

	/**
	 * 获取团体的名称
	 * @return
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * 设置团体的名称
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * 获取团体的Id
	 * @return
	 */
	public String getGroupCode() {
		// Every field starts null, so a response with no setter call returns null here, not an
		// empty string.
		return groupCode;
	}

	/**
	 * 设置团体的Id
	 */
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	/**
	 * 获取团体类型
	 * @return
	 */
	public String getGroupType() {
		return groupType;
	}

	/**
	 * 设置团体类型
	 * @param groupType
	 */
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	/**
	 * 获取团体行政区码
	 * @return
	 */
	public String getGroupAdmCode() {
		// Kept as a String, so leading zeros in the code survive unchanged.
		return groupAdmCode;
	}

	/**
	 * 设置团体行政区码
	 * @param groupAdmCode
	 */
	public void setGroupAdmCode(String groupAdmCode) {
		this.groupAdmCode = groupAdmCode;
	}

	/**
	 * 获取团体地址
	 * @return
	 */
	public String getGroupAddress() {
		return groupAddress;
	}

	/**
	 * 设置团体地址
	 * @param groupAddress
	 */
	public void setGroupAddress(String groupAddress) {
		this.groupAddress = groupAddress;
	}

	/**
	 * 获取团体邮政编码
	 * @return
	 */
	public String getGroupPostcode() {
		return groupPostcode;
	}

	/**
	 * 设置团体邮政编码
	 * @param groupPostcode
	 */
	public void setGroupPostcode(String groupPostcode) {
		this.groupPostcode = groupPostcode;
	}

	/**
	 * 获取上级团体
	 * @return
	 */
	public String getParentOrgCode() {
		// Only the parent's code; the parent's name lives in parentOrgName and nothing keeps the
		// two in step.
		return parentOrgCode;
	}

	/**
	 * 设置上级团体
	 * @param parentorgCode
	 */
	public void setParentOrgCode(String parentorgCode) {
		// The parameter spelling differs, but the bean property stays parentOrgCode, named by the
		// getter and setter.
		this.parentOrgCode = parentorgCode;
	}

	/**
	 * 获取上级团体名称
	 * @return
	 */
	public String getParentOrgName() {
		return parentOrgName;
	}

	/**
	 * 设置上级团体名称
	 * @param parentOrgName
	 */
	public void setParentOrgName(String parentOrgName) {
		this.parentOrgName = parentOrgName;
	}
	
}
