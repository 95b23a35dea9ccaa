/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (not served): the picture of a marker or an info
 * window, kept as the drawable resource or the view it was made from (the map draws nothing here).
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
	final int resourceId;
	final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** frees the picture: this one holds no bitmap */
	public void recycle() {
	}
}
