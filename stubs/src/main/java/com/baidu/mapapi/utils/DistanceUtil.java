/*
 * Stand-in for the Baidu map SDK's DistanceUtil (not served): the great-circle distance between two
 * positions, computed for real (haversine on a sphere of the WGS-84 equatorial radius).
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
	private static final double EARTH_RADIUS = 6378137;

	/** distance in metres */
	public static double getDistance(LatLng p1, LatLng p2) {
		double lat1 = Math.toRadians(p1.latitude);
		double lat2 = Math.toRadians(p2.latitude);
		double a = Math.sin((lat2 - lat1) / 2);
		double b = Math.sin(Math.toRadians(p2.longitude - p1.longitude) / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a * a + Math.cos(lat1) * Math.cos(lat2) * b * b));
	}
}
