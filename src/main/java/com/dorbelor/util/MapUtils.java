/*
 * Computes the great-circle distance in metres between two longitude and latitude points.
 */
package com.dorbelor.util;

/**
 * 地图计算
 */
public class MapUtils {
	private static final double EARTH_RADIUS = 6378137; // 米

	/** 两点（经度、纬度）间的球面距离，单位米 */
	public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat1 - radLat2) / 2);
		double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
		// Haversine form; e.g. one degree of longitude on the equator gives about 111319 m.
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
	}
}
