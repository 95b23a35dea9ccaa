/*
 * Shows a fixed list of organizations passed in by the caller as markers on a Baidu map. onCreate
 * reads the serializable "orgList" extra and measures the marker icon's height. initUI centers the
 * camera on the last organization at zoom 16, and initOverlay adds one marker per organization.
 * Each marker's zIndex is the organization ID, and the map field links that ID back to the
 * organization. A marker tap shows the name in a popup above the pin; tapping the popup hides it.
 * The map view follows the activity lifecycle, and the shared icon is recycled on destroy.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.OrganizationVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapOrgActivity extends BaseActivity2{
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	/**
	 * Keyed by organization ID, which is also each marker's zIndex. A duplicate ID overwrites the
	 * earlier entry.
	 */
	private Map<Integer,OrganizationVO> map = new HashMap<Integer, OrganizationVO>();
	private ArrayList<OrganizationVO> orgList;
	/**
	 * The icon's height in pixels, used as a negative y offset so the popup sits above the pin
	 * instead of covering it.
	 */
	private int btpH;
	private MapStatus oldMapStatus;
	/**
	 * One descriptor shared by every marker and recycled only in onDestroy.
	 */
	private BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Requires extras holding a serializable "orgList" entry.
		orgList = (ArrayList<OrganizationVO>)intent.getExtras().getSerializable("orgList");
		setContentView(R.layout.map_org);
		btpH = BitmapFactory.decodeResource(getResources(), R.drawable.icon_gcoding).getHeight();
		
		initUI();
	}
	
	private void initUI(){
		mMapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
		
		// An empty list makes get(-1) throw, so at least one organization is required.
		int len = orgList.size();
		LatLng cenpt = new LatLng(orgList.get(len-1).getLat(),orgList.get(len-1).getLng());
		//定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(16).build();
		//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		//改变地图状态
		mBaiduMap.setMapStatus(msu);

		initOverlay();
		
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				TextView textView = new TextView(MapOrgActivity.this.getApplicationContext());
				textView.setBackgroundResource(R.drawable.popup);
				textView.setTextColor(MapOrgActivity.this.getResources().getColor(R.color.black));
				textView.setGravity(4);
				// The zIndex set in initOverlay holds the ID, which gives back the organization.
				OrganizationVO vo = map.get(marker.getZIndex());
				textView.setText(vo.getName());

				InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
					public void onInfoWindowClick() {
						mBaiduMap.hideInfoWindow();
					}
				};
				LatLng ll = marker.getPosition();
				// The popup reuses the single mInfoWindow field, so showing a new one replaces the
				// last.
				mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), ll, -btpH, listener);
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true consumes the tap.
				return true;
			}
		});
	}
	
	private void initOverlay(){
		for(OrganizationVO vo : orgList){
			map.put(vo.getId(), vo);
			LatLng ll = new LatLng(vo.getLat(), vo.getLng());
			mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(bd).zIndex(vo.getId()));
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {}

	@Override
	public void onClick(View v) {}
	
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("MapOrgActivity"); 
	    MobclickAgent.onPause(this);
	}
	
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart("MapOrgActivity"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
		// The descriptor is recycled after the map view is destroyed, since markers may still use
		// it until then.
		bd.recycle();
	}
}
