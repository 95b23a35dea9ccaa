/*
 * A serializable bean of activity fields, every one a String with a plain getter and setter and no
 * parsing or validation. Scores, periods and image references are kept exactly as they arrive, so
 * any number or time formatting is left to callers. No serialVersionUID is declared, so Java
 * derives one from the class structure, and adding or renaming a field makes earlier serialized
 * instances unreadable.
 */
package com.dorbelor.ui.pelrivo.domain;

import java.io.Serializable;

public class MyNotEndActivityResponse implements Serializable{
	/**
	 * Kept as text, so callers must convert it before doing arithmetic, and a null or non-numeric
	 * value fails only at that point.
	 */
	private String activityScore;
	private String activityCatalog;
	private String activityCode;
	private String activityDetailUrl;
	/**
	 * The four period fields (activity start and end, registration start and end) are stored
	 * independently; nothing here checks that start comes before end or that they share a format.
	 */
	private String activityEndPeriod;
	private String   activityLocation;
	private String activityName;
	/**
	 * Stored as-is with no URL checks, so an empty or null value reaches whatever loads the image.
	 */
	private  String activityPostImgSmall;
	private  String activityRegEndPeriod;
	private  String activityRegStartPeriod;
	private  String activityStartPeriod;
	private  String activitySummary;
	public String getActivityScore() {
		return activityScore;
	}
	public void setActivityScore(String activityScore) {
		this.activityScore = activityScore;
	}
	public String getActivityCatalog() {
		return activityCatalog;
	}
	public void setActivityCatalog(String activityCatalog) {
		this.activityCatalog = activityCatalog;
	}
	public String getActivityCode() {
		return activityCode;
	}
	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}
	public String getActivityDetailUrl() {
		return activityDetailUrl;
	}
	public void setActivityDetailUrl(String activityDetailUrl) {
		this.activityDetailUrl = activityDetailUrl;
	}
	public String getActivityEndPeriod() {
		return activityEndPeriod;
	}
	public void setActivityEndPeriod(String activityEndPeriod) {
		this.activityEndPeriod = activityEndPeriod;
	}
	public String getActivityLocation() {
		return activityLocation;
	}
	public void setActivityLocation(String activityLocation) {
		this.activityLocation = activityLocation;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getActivityPostImgSmall() {
		return activityPostImgSmall;
	}
	public void setActivityPostImgSmall(String activityPostImgSmall) {
		this.activityPostImgSmall = activityPostImgSmall;
	}
	public String getActivityRegEndPeriod() {
		return activityRegEndPeriod;
	}
	public void setActivityRegEndPeriod(String activityRegEndPeriod) {
		this.activityRegEndPeriod = activityRegEndPeriod;
	}
	public String getActivityRegStartPeriod() {
		return activityRegStartPeriod;
	}
	public void setActivityRegStartPeriod(String activityRegStartPeriod) {
		this.activityRegStartPeriod = activityRegStartPeriod;
	}

	 
	public String getActivityStartPeriod() {
		return activityStartPeriod;
	}
	public void setActivityStartPeriod(String activityStartPeriod) {
		this.activityStartPeriod = activityStartPeriod;
	}
	public String getActivitySummary() {
		return activitySummary;
	}
	public void setActivitySummary(String activitySummary) {
		this.activitySummary = activitySummary;
	}   
	
}
