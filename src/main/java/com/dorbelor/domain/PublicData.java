/*
 * Holds two process-wide int values in static fields, so every caller sees the last value set;
 * both start at 0 until a setter runs.
 */
package com.dorbelor.domain;

public class PublicData {
	private static int activityId = 0;
	private static int bottom_maintab_height = 0;
	public static int getActivityId() {
		return activityId;
	}
	public static void setActivityId(int id) {
		activityId = 0;
		activityId = id;
	}
	public static int getBottom_maintab_height() {
		return bottom_maintab_height;
	}
	public static void setBottom_maintab_height(int bottom_maintab_height) {
		PublicData.bottom_maintab_height = bottom_maintab_height;
	}
	
	
	
	
}
