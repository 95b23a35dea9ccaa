/*
 * Lets the user pick a service object type from a list and returns both its name and its number to
 * the caller. The name-to-number map is cached on the application object; when that cache is null,
 * a pull-to-refresh fetches the types from the server, parses them and fills the cache, and
 * otherwise the cached keys are shown at once. Tapping a name looks up its number in the map and
 * finishes with RESULT_OK.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.MyAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ServiceTypeActivity extends BaseActivity2 {
	
	private ImageView backImg;//返回
	private TextView title;//标题
	private TextView okBtn;//确定
	private LinkedList<String> list = new LinkedList<String>();
	private SingleLayoutListView listView;
	private MyAdapter adapter;
	private String serviceName;
	/**
	 * Insertion order is kept, so rows appear in the same order as the server's entries.
	 */
	private LinkedHashMap<String, String> serviceObjMap = new LinkedHashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_type);
		initUI();
	}
	
	private void initUI() {
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("对象类型");
		title.setVisibility(View.VISIBLE);
		okBtn = (TextView) findViewById(R.id.completion_info_btn);
		okBtn.setText("确定");
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setOnClickListener(this);
		listView = (SingleLayoutListView)findViewById(R.id.listView);
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new Handler().postDelayed(new Runnable(){
	            	@Override
	            	public void run() {
	            		getServiceObjXUtilsPost();
	            	}}, 500);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// "serviceNum" comes from the map lookup, so it is null when the tapped name is
				// missing from the map.
				serviceName = (String)arg0.getItemAtPosition(arg2);
				Intent intent = getIntent();
				intent.putExtra("serviceName", serviceName);
				intent.putExtra("serviceNum", serviceObjMap.get(serviceName));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		if (adapter == null) {
			adapter = new MyAdapter(this, list);
			listView.setAdapter(adapter);
		}
		// Only a null cache triggers the network fetch; a cached map is reused as the working map
		// without a request.
		if (Util.getApp().getSERVICE_OBJ_OBJ() == null) {
			listView.pull2RefreshManually();
		} else {
			serviceObjMap = Util.getApp().getSERVICE_OBJ_OBJ();
			if (!list.isEmpty()) {
				list.clear();
			}
			list.addAll(serviceObjMap.keySet());
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 获取服务对象类型
	 */
	private void getServiceObjXUtilsPost(){
		CustomRequestParams rp = new CustomRequestParams();
		// If sending fails, the refresh indicator is closed here, since no reply will arrive.
		if (sendRequest("refresh", rp, Constant.SERVER_OBJ)) {
		} else {
			listView.onRefreshComplete();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back://返回
			finish();
			break;
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("refresh".equals(msg)) {
			listView.onRefreshComplete();
			if (json == null) {
				showToast("获取服务对象失败", true);
			} else {
				HashMap<Object, Object> resultMap = XUtilsUtil.getServiceObj(json);
				if (resultMap != null) {
					// Success needs code "1" and a non-empty "desc" containing ";"; every other
					// case shows the same failure toast.
					if (((String) resultMap.get("code")).equals("1")) {
						String serviceObjStr = (String) resultMap.get("desc");
						if (!StringUtils2.isEmpty(serviceObjStr) && serviceObjStr.contains(";")) {
							// Entries are separated by ";" and each is "number,name", stored as
							// name to number; for example, desc "3,A;5,B" maps A to 3 and B to 5
							// and lists A, B. A desc without any ";" is treated as a failure.
							String[] numStr = serviceObjStr.split(";");
							for (int i = 0; i < numStr.length; i++) {
								serviceObjMap.put(numStr[i].split(",")[1], numStr[i].split(",")[0]);
							}
							// The filled map is stored on the application object, so later
							// openings of this screen skip the fetch.
							Util.getApp().setSERVICE_OBJ_OBJ(serviceObjMap);
							if (!list.isEmpty()) {
								list.clear();
							}
							list.addAll(serviceObjMap.keySet());
							adapter.notifyDataSetChanged();
						} else {
							showToast("获取服务对象失败", true);
						}
					} else {
						showToast("获取服务对象失败", true);
					}
				} else {
					showToast("获取服务对象失败", true);
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ServiceTypeActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ServiceTypeActivity");
		MobclickAgent.onPause(this);
	}
}
