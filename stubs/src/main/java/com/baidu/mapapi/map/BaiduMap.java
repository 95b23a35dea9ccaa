/*
 * Stand-in for the Baidu map SDK's BaiduMap (not served): the map is a renderer (a device), so this one
 * only keeps what it is given: the status (a new status is reported to the OnMapStatusChangeListener, as a
 * moved map does), the markers added, the info window shown and the listeners. A tap on a marker, which
 * the renderer would detect, is handed in with performMarkerClick.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private MapStatus mapStatus;
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener mapStatusChangeListener;
	private boolean myLocationEnabled;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
		if (mapStatusChangeListener != null) {
			mapStatusChangeListener.onMapStatusChangeStart(mapStatus);
			mapStatusChangeListener.onMapStatusChange(mapStatus);
			mapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
		}
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/** the markers on the map, in the order they were added */
	public List<Marker> getMarkers() {
		return markers;
	}

	/** removes the markers and the info window */
	public void clear() {
		markers.clear();
		infoWindow = null;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	/** the info window shown, or null */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mapStatusChangeListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** a tap on the marker: true when the listener handled it */
	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
