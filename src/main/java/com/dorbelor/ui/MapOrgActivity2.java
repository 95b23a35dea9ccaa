/*
 * Shows organizations near the user's location on a Baidu map and reloads them as the camera
 * moves. onCreate starts GPS. The callback centers the map on the stored fix, installs the
 * listeners and requests ORG_LIST_LNGLAT with the tag "get". getAccessNetSuccessData rebuilds
 * every marker from each successful reply. The camera listener asks again when the view has moved
 * far enough: from the GPS point until the first move-triggered fetch, then from oldMapStatus.
 * Tapping a marker opens that organization's detail screen, and the search button opens
 * SearchOrgActivity.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MapUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapOrgActivity2 extends BaseActivity2{
	
	private TextView title,search;
	private ImageView backImg;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Maps organization ID to organization; the ID is also each marker's zIndex. It is never
	 * cleared, so IDs from earlier replies stay, and a repeated ID replaces the old entry.
	 */
	private Map<Integer,OrganizationVO> map = new HashMap<Integer, OrganizationVO>();
	/**
	 * Reused across replies: emptied and refilled each time.
	 */
	private ArrayList<OrganizationVO> orgList = new ArrayList<OrganizationVO>();
	/**
	 * Null until the first move-triggered fetch, then the camera state at the last fetch, which
	 * later moves are measured from.
	 */
	private MapStatus oldMapStatus;
	private BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_org);
		backImg = (ImageView) findViewById(R.id.vol_back);
		title = (TextView) findViewById(R.id.vol_title);
		search = (TextView) findViewById(R.id.completion_info_btn);
		
		search.setText("搜索");
		title.setText("阵地");
		
		title.setVisibility(View.VISIBLE);
		search.setVisibility(View.VISIBLE);
		
		backImg.setOnClickListener(this);
		search.setOnClickListener(this);
		
		mMapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
		
		// Camera setup, listeners and the first fetch all wait for the GPS callback. Before a fix
		// arrives, marker taps and camera moves do nothing.
		Util.getApp().startGPS(new VolunteerApplication.GPSInterface() {
			
			@Override
			public void callBack() {
				// The stored fix is "lat:lng", e.g. "30.5:114.3" gives latitude 30.5 and longitude
				// 114.3. A value without ':' makes gps[1] throw.
				String[] gps = SPUtils.getGPS().split(":");
				LatLng cenpt = new LatLng(Double.valueOf(gps[0]),Double.valueOf(gps[1]));
		        //定义地图状态
		        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(16).build();
		        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		        // onDestroy sets these fields to null, so a late callback skips the map work, but
		        // the request below is still sent.
		        if(mMapView != null){
		        	mMapView.setVisibility(View.VISIBLE);
		        }
		        if(mBaiduMap != null && msu != null){
		        	mBaiduMap.setMapStatus(msu);
		        	initListener();
		        }
		        
		        CustomRequestParams params = new CustomRequestParams();
		        params.addQueryStringParameter("lng", gps[1]);
		        params.addQueryStringParameter("lat", gps[0]);
		        
		        // The reply arrives in getAccessNetSuccessData under the tag "get".
		        sendRequest("get", params, Constant.ORG_LIST_LNGLAT);
		        
			}
		});
	}
	
	private void initListener(){
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The marker's zIndex is the organization ID set in initOverlay.
				OrganizationVO orgVO = map.get(marker.getZIndex());
				Intent intent = new Intent(MapOrgActivity2.this,OrganizationDetailActivity2.class);
				intent.putExtra("from", "MapOrgActivity2");
				intent.putExtra("orgId", orgVO.getId());
				startActivity(intent);
				return true;
			}
		});
		
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
	        public void onMapStatusChangeStart(MapStatus mapStatus){
	            // 手势操作地图，设置地图状态等操作导致地图状态开始改变。
	        }
	        public void onMapStatusChange(MapStatus mapStatus){
	            // 地图状态变化中
	        }
	        
	        
	        public void onMapStatusChangeFinish(MapStatus mapStatus){
	            // 地图状态改变结束
	        	if(oldMapStatus == null){
	        		String[] gps = SPUtils.getGPS().split(":");
	        		LatLng oldLL = new LatLng(Double.valueOf(gps[0]),Double.valueOf(gps[1]));
	        		if(DistanceUtil.getDistance(oldLL, mapStatus.target) > 10000){

	    				CustomRequestParams params = new CustomRequestParams();
	        	        // Coordinates are turned into strings by concatenation, using the new
	        	        // camera center.
	        	        params.addQueryStringParameter("lng", mapStatus.target.longitude+"");
	        	        params.addQueryStringParameter("lat", mapStatus.target.latitude+"");
	        	        sendRequest("get", params, Constant.ORG_LIST_LNGLAT);
	        	        oldMapStatus = mapStatus;
	        		}
	        		
	        	}else{
	        		// After the first fetch, distance is measured from the last fetch's center
	        		// with MapUtils, called with longitude before latitude, and must exceed 3000.
	        		if(MapUtils.getDistance(oldMapStatus.target.longitude, oldMapStatus.target.latitude, mapStatus.target.longitude, mapStatus.target.latitude) > 3000){
	        			
	        			CustomRequestParams params = new CustomRequestParams();
	        	        params.addQueryStringParameter("lng", mapStatus.target.longitude+"");
	        	        params.addQueryStringParameter("lat", mapStatus.target.latitude+"");
	        	        sendRequest("get", params, Constant.ORG_LIST_LNGLAT);
	        	        oldMapStatus = mapStatus;
	        		}
	        		
	        	}
	        }
        });
	}
	
	/**
	 * IDs are recorded even when mBaiduMap is null, but markers are added only while it exists.
	 */
	private void initOverlay(ArrayList<OrganizationVO> list){
		for(OrganizationVO vo : list){
			map.put(vo.getId(), vo);
			LatLng ll = new LatLng(vo.getLat(), vo.getLng());
			if(mBaiduMap != null){
				mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(bd).zIndex(vo.getId()));
			}
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if("get".equals(msg)){
			if(!StringUtils2.isEmpty(json)){
				// This local map hides the field; it holds the reply's "result" and "lists"
				// entries.
				HashMap<Object, Object> map = XUtilsUtil.getOrganizations(json);
				
				if(map != null){
					ResultVO rVO = (ResultVO) map.get("result");
					// Only code 1 replaces the markers; any other code leaves the current ones
					// shown.
					if(rVO.getCode() == 1){
						if(mBaiduMap != null){
							// Clearing removes all overlays so each reply draws a fresh set
							// instead of piling on top of the last.
							mBaiduMap.clear();
						}
						if(!orgList.isEmpty()){
							orgList.clear();
						}
						orgList.addAll((ArrayList<OrganizationVO>) map.get("lists"));
						initOverlay(orgList);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.completion_info_btn:
			Intent intent = new Intent(this,SearchOrgActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
		// The analytics page name is the same as MapOrgActivity's, so both screens are counted as
		// one page.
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
		// After the location layer is turned off and the view destroyed, both fields are set to
		// null so a late GPS callback skips the map, as the checks at 331 expect.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
        mBaiduMap = null;
        mMapView = null;
		super.onDestroy();
		bd.recycle();
	}
}
