/*
 * Shows a pull-to-refresh list of service objects for the current member and city, and hands the
 * tapped item back to the caller as the activity result. The list view is backed by `list`, which
 * is filled either from `defaultList` (the plain fetch) or from `searchList` (a name search). The
 * `tag` field selects which request a refresh runs, and the search box's text watcher switches it.
 * Every network reply arrives in `getAccessNetSuccessData`, and the string passed to `sendRequest`
 * decides which branch handles it. Toggling a favorite keeps the target item and its position in
 * fields until that reply is handled.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.ServiceObjectAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.ServiceObjectVO;
import com.dorbelor.domain.ServiceObjectVOItemEntity;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ServiceObjectActivity extends BaseActivity2 {
	
	private ImageView backImg;//返回
	private TextView title;//标题
	private EditText searchName;//搜索
	private ImageView cleanImg;//清空
	private TextView searchText;//搜索
	private SingleLayoutListView listView;//列表
	private ServiceObjectAdapter adapter;//适配器
	private TextView addSerObjBtn;//添加服务对象
	private Intent intent;
	/**
	 * Backing list handed to the adapter; it is only cleared and refilled in place and never
	 * reassigned.
	 */
	private List<ServiceObjectVOItemEntity> list = new LinkedList<ServiceObjectVOItemEntity>();
	/**
	 * Last successful plain fetch, kept so that clearing the search box can restore it without a
	 * new request.
	 */
	private List<ServiceObjectVOItemEntity> defaultList = new LinkedList<ServiceObjectVOItemEntity>();
	/**
	 * Last successful search result, shown again while the search box holds text.
	 */
	private List<ServiceObjectVOItemEntity> searchList = new LinkedList<ServiceObjectVOItemEntity>();
	/**
	 * 0 means a refresh reloads the default list, and 1 means it reruns the search with the
	 * trimmed box text.
	 */
	private int tag = 0;
	private BitmapUtils bitmapUtils;//异步加载图片
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_object);
		intent = getIntent();
		initUI();
	}
	
	private void initUI() {
		// 初始化BitmapUtils
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);//设置图片的解码类型 
		
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("服务对象");
		searchName = (EditText) findViewById(R.id.searchName);
		searchName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Any text change swaps the shown rows between the two cached lists without a
				// request; for example, emptying the box sets tag 0 and copies `defaultList` back
				// into `list`.
				listView.setFootContent2(null, false);
				if (!list.isEmpty()) {
					list.clear();
				}
				if (StringUtils2.isEmpty(s.toString())) {
					tag = 0;
					list.addAll(defaultList);
				} else {
					tag = 1;
					list.addAll(searchList);
				}
				adapter.notifyDataSetChanged();
			}
		});
		cleanImg = (ImageView) findViewById(R.id.cleanImg);
		cleanImg.setOnClickListener(this);
		searchText = (TextView) findViewById(R.id.searchText);
		searchText.setOnClickListener(this);
		addSerObjBtn = (TextView) findViewById(R.id.addSerObjBtn);
		addSerObjBtn.setOnClickListener(this);
		listView = (SingleLayoutListView)findViewById(R.id.listView);
		// Returns the tapped entity's content under "serviceObj" in the intent that started this
		// activity, then closes with RESULT_OK.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				ServiceObjectVOItemEntity vo = (ServiceObjectVOItemEntity)arg0.getItemAtPosition(arg2);
				intent.putExtra("serviceObj", vo.getContent());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After a 500 ms delay, runs the request chosen by `tag`; after typing in the box,
				// tag is 1, so a refresh searches instead of reloading.
				new Handler().postDelayed(new Runnable(){
	            	@Override
	            	public void run() {
	            		if (0 == tag) {
	            			getRecordListXUtilsPost();
						} else {
							searchRecord(searchName.getText().toString().trim());
						}
	            	}}, 500);
			}
		});
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(false);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		// The adapter is built once, over the same `list` instance that the watcher and reply
		// handlers mutate.
		if(null == adapter){
			adapter = new ServiceObjectAdapter(this, list, bitmapUtils);
			listView.setAdapter(adapter);
		}
		// The first load goes through the list view's manual refresh rather than calling the
		// request directly.
		refresh();
	}
	
	private void refresh(){
		listView.pull2RefreshManually();
	}
	
	/**
	 * Both requests use the GPS city when the app's client ID is "1003" and the main city
	 * otherwise, plus the stored member ID.
	 */
	public void getRecordListXUtilsPost(){
		CustomRequestParams params = new CustomRequestParams();
		if ("1003".equals(Util.getApp().getSet().getClientID())) {
			params.addQueryStringParameter("city", SPUtils.getGPSCity());
		} else {
			params.addQueryStringParameter("city", SPUtils.getMainCity(null));
		}
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		// When `sendRequest` reports false, the refresh indicator is closed here, because no
		// "refresh" reply will close it.
		if (sendRequest("refresh", params, Constant.ACTIVITY_SERVICE_OBJ_LIST)) {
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
		case R.id.searchText://搜索
			// Searching with an empty box only shows a toast, and `tag` stays 0; otherwise the
			// keyboard is hidden and a refresh runs, which searches because the watcher has
			// already set tag 1.
			if (TextUtils.isEmpty(searchName.getText())) {
				showToast("请输入搜索内容", true);
			} else {
				VolunteerApplication.hideInput(this);
				refresh();
			}
			break;
		case R.id.cleanImg://清空
			// Clearing the text fires the watcher, which restores `defaultList` and sets tag 0.
			searchName.setText("");
			break;
		case R.id.addSerObjBtn://添加服务对象
			addServiceObj();
			break;
		}
	}
	
	private void searchRecord(String content){
		CustomRequestParams params = new CustomRequestParams();
		if ("1003".equals(Util.getApp().getSet().getClientID())) {
			params.addQueryStringParameter("city", SPUtils.getGPSCity());
		} else {
			params.addQueryStringParameter("city", SPUtils.getMainCity(null));
		}
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		// Same parameters as the default fetch, plus the "name" filter.
		params.addQueryStringParameter("name", content);
		if (sendRequest("search", params, Constant.SEARCH_ACTIVITY_SERVICE_OBJ)) {
		} else {
			listView.onRefreshComplete();
		}
	}
	
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Only result code 1 replaces the cached and shown rows; any other code keeps the old rows
		// and shows the "nothing" footer hint.
		if ("refresh".equals(msg)) {
			listView.onRefreshComplete();
			if (json != null) {
				HashMap<Object, Object> map = XUtilsUtil.getServiceObject(json);
				if (map != null) {
					ResultVO result = (ResultVO)map.get("result");
					int code = result.getCode();
					if (1 == code) {
						if (!list.isEmpty()) {
							list.clear();
						}
						if (!defaultList.isEmpty()) {
							defaultList.clear();
						}
						// The parsed list replaces `defaultList` before being copied into `list`,
						// so a later cleared search box shows these rows.
						defaultList.addAll((LinkedList<ServiceObjectVOItemEntity>) map.get("list"));
						list.addAll(defaultList);
						adapter.notifyDataSetChanged();
						listView.setFootContent2("", false);
					} else {
						listView.setFootContent2(getResources().getString(R.string.p2refresh_footer_hint_nothing), true);
					}
				}
			}
		} else if ("search".equals(msg)) {
			listView.onRefreshComplete();
			if (json != null) {
				HashMap<Object, Object> map = XUtilsUtil.getServiceObject(json);
				if (map != null) {
					ResultVO result = (ResultVO)map.get("result");
					int code = result.getCode();
					if (1 == code) {
						if (!list.isEmpty()) {
							list.clear();
						}
						if (!searchList.isEmpty()) {
							searchList.clear();
						}
						searchList.addAll((LinkedList<ServiceObjectVOItemEntity>) map.get("list"));
						list.addAll(searchList);
						adapter.notifyDataSetChanged();
						// A successful search with zero hits still empties the shown list and then
						// shows the "nothing" hint.
						if (list.size() == 0) {
							listView.setFootContent2(getResources().getString(R.string.p2refresh_footer_hint_nothing), true);
						} else {
							listView.setFootContent2(null, false);
						}
					} else {
						listView.setFootContent2(getResources().getString(R.string.p2refresh_footer_hint_nothing), true);
					}
				}
			}
		} else if ("favorite".equals(msg)) {
			// Handles the reply to `favorite()`, using the `itemEntity`, `type` and `position`
			// stored when that request was sent.
			cancelProgress();
			if (json != null) {
				ResultVO vo = XUtilsUtil.getResult(json);
				if (vo != null) {
					if (1 == vo.getCode()) {
						// Type 1 marks the content as favorite and -1 unmarks it; the updated
						// entity is written back into `list` at the saved position.
						ServiceObjectVO service = itemEntity.getContent();
						if (1 == type) {
							service.setFavorite(true);
						} else {
							service.setFavorite(false);
						}
						itemEntity.setContent(service);
						list.set(position, itemEntity);
						adapter.notifyDataSetChanged();
					} else {
						showToast(vo.getDesc(), true);
					}
				} else {
					// Only a null parse shows the busy toast; a null json leaves the UI unchanged
					// apart from the closed progress.
					showToast("服务器繁忙，稍候再试。", true);
				}
			}
		}
	}
	
	/**
	 * State for the one pending favorite request, read back in the "favorite" reply branch.
	 */
	private ServiceObjectVOItemEntity itemEntity;
	private int type;
	private int position;
	/**
	 * Sends type "1" to add a favorite or "-1" to remove it, for the entity's content id and the
	 * stored member ID, and shows a non-cancelable progress dialog until the reply arrives or
	 * sending fails.
	 */
	public void favorite(ServiceObjectVOItemEntity itemEntity, boolean isChecked, int position) {
		this.itemEntity = itemEntity;
		this.position = position;
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("id", "" + itemEntity.getContent().getId());
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("type", isChecked ? "1" : "-1");
		if (isChecked) {
			type = 1;
			showProgress("收藏...", false, false, null);
		} else {
			type = -1;
			showProgress("取消收藏...", false, false, null);
		}
		if (sendRequest("favorite", params, Constant.SAVE_COLLECT_SERVICE_OBJ)) {
		} else {
			cancelProgress();
		}
	}
	
	/**
	 * 添加服务对象
	 */
	public void addServiceObj(){
		Intent intent = new Intent(this, AddServiceObjectActivity.class);
		// Request code 100 is matched in `onActivityResult` to reload the list once an add returns
		// RESULT_OK.
		startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (100 == requestCode && RESULT_OK == resultCode) {
			refresh();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ServiceObjectActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ServiceObjectActivity");
		MobclickAgent.onPause(this);
	}
}
