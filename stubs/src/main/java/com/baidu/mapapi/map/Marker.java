/*
 * Stand-in for the Baidu map SDK's Marker (not served): a marker added to a BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
	private final MarkerOptions options;

	Marker(MarkerOptions options) {
		this.options = options;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public int getZIndex() {
		return options.zIndex;
	}
}
