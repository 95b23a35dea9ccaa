/*
 * Groups a type name with a share image name and a share text name in one serializable object.
 */
package com.dorbelor.domain;

import java.io.Serializable;

public class ShareVO implements Serializable {

	private static final long serialVersionUID = 1L;
	private String shareImgName;
	private String shareTextName;
	private String typeName;
	
	/**
	 * The only constructor needs all three values, and its argument order puts typeName first,
	 * unlike the field order; the setters can later replace any of them.
	 */
	public ShareVO (String typeName ,String shareImgName, String shareTextName) {
		this.typeName = typeName;
		this.shareImgName = shareImgName;
		this.shareTextName = shareTextName;
	}
	
	public String getShareImgName() {
		return shareImgName;
	}
	public void setShareImgName(String shareImgName) {
		this.shareImgName = shareImgName;
	}
	public String getShareTextName() {
		return shareTextName;
	}
	public void setShareTextName(String shareTextName) {
		this.shareTextName = shareTextName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	
	
}
