/*
 * Lists activities page by page, either city-wide when launched with from "IndexFragment" or for
 * one organization given by the "orgId" extra. Pull-to-refresh sets actPageNumber to 1 and calls
 * loadOrgActData, which replaces listActs and records the total page count. Load-more raises
 * actPageNumber and calls loadOrgActMoreData, which appends to listActs and compares the page
 * against that count. Both loaders POST to the URL chosen once in initUI, and both build the same
 * query from from and orgId. Tapping an item opens DetailActivity3 for a result, and an OK result
 * reloads the list from page 1.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.All_activitiesListviewAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class OrganizationActivity extends BaseActivity {
	
	private ImageView vol_back;
	private TextView vol_title;
	private TextView searchBtn;
	/**
	 * Launch source: "IndexFragment" selects city-wide mode; any other value, including null,
	 * selects organization mode.
	 */
	private String from;
	/**
	 * Endpoint chosen once in initUI by mode and used by both loaders.
	 */
	private String URL;
	
	private SingleLayoutListView lvOrgAct;
	private All_activitiesListviewAdapter actAdapter;
	
	/**
	 * Shared with the adapter and changed in place, so it must never be reassigned.
	 */
	private LinkedList<ActivityVO> listActs = new LinkedList<ActivityVO>();
	private int actPageNumber = 1; // 活动数据起始页码
	/**
	 * Total page count from the last successful refresh; it is 0 until then, and load-more
	 * compares actPageNumber against it.
	 */
	private int actTotalPage = 0;
	private Intent intent;
	/**
	 * Read only in organization mode; it is 0 when the extra is absent.
	 */
	private int orgId;
	private int proId;
	
	/**
	 * Request code for the detail screen, matched in onActivityResult.
	 */
	private static final int ACTIVITY = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.organization_activity);
		intent = getIntent();
		from = intent.getStringExtra("from");
		initUI();
		// Must run after initUI, because it needs lvOrgAct and its listeners in place.
		refreshOrgAct();
	}
	private void initUI() {
		vol_back = (ImageView)findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);

		vol_title = (TextView)findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		searchBtn = (TextView)findViewById(R.id.searchBtn);
		searchBtn.setVisibility(View.VISIBLE);
		searchBtn.setOnClickListener(this);
		if("IndexFragment".equals(from)){
			vol_title.setText("志愿活动");
			URL = Constant.CITY_ALL_ACTIVITY;
		}else{
			vol_title.setText("团体活动");
			orgId =intent.getIntExtra("orgId", 0);
			URL = Constant.ORG_ACTIVITY_LIST;
		}
		
		lvOrgAct = (SingleLayoutListView)findViewById(R.id.lvOrgAct);

		lvOrgAct.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				actPageNumber = 1;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadOrgActData(actPageNumber,URL,from);
					}
				}, 500);
			}
		});
		lvOrgAct.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Pre-increment: after page 2 this requests page 3; onFailure lowers it back.
				loadOrgActMoreData(++actPageNumber,URL,from);
			}
		});
		lvOrgAct.setCanLoadMore(true);
		lvOrgAct.setAutoLoadMore(false);
		lvOrgAct.setMoveToFirstItemAfterRefresh(false);
		lvOrgAct.setDoRefreshOnUIChanged(false);
		lvOrgAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				ActivityVO activityvo = (ActivityVO)parent.getItemAtPosition(position);
				Intent intent_detail = new Intent(OrganizationActivity.this, DetailActivity3.class);
				intent_detail.putExtra("from", from);
				// The activity id is sent as a string under the "NOTIFICATION_URI" key.
				intent_detail.putExtra("NOTIFICATION_URI", activityvo.getId()+"");
				intent_detail.putExtra("Verification", activityvo.getVerification());
				startActivityForResult(intent_detail , ACTIVITY);
			}
		});
		
		if(actAdapter == null) {
			actAdapter = new All_activitiesListviewAdapter(this,listActs);
			lvOrgAct.setAdapter(actAdapter);
		}
	}
	
	private void refreshOrgAct() {
		lvOrgAct.pull2RefreshManually();
	}
	private void loadOrgActData(int pageNumber,String url,String from) {
		CustomRequestParams paramsOrg = new CustomRequestParams();
		paramsOrg.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
		if("IndexFragment".equals(from)){
			// If a city was chosen, a saved choice containing "GPS" uses the GPS city, and any
			// other saved choice is sent as is; with no choice the GPS city is sent.
			if(SPUtils.isChooseCity()) {
				paramsOrg.addQueryStringParameter("city", (SPUtils.getChooseArea(null).contains("GPS") ? SPUtils.getGPSCity() : SPUtils.getChooseArea(null)));
			}else{
				paramsOrg.addQueryStringParameter("city", SPUtils.getGPSCity());
			}
		}else{
			paramsOrg.addQueryStringParameter("orgId", String.valueOf(orgId));
		}
		
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, url, paramsOrg, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The spinner is stopped before parsing, so it closes even when parsing
						// fails.
						lvOrgAct.onRefreshComplete();
						HashMap<Object, Object> map = XUtilsUtil.getOrgActivity(responseInfo.result);
						if (map != null) {
							ResultVO rVO = (ResultVO) map.get("result");
							if (rVO.getCode() == 1) {
								if (!listActs.isEmpty()) {
									listActs.clear();
								}
								listActs.addAll((LinkedList<ActivityVO>) map.get("lists"));
								actAdapter.notifyDataSetChanged();
								// The footer uses the field actPageNumber at callback time, not
								// the pageNumber argument. With totalPage 1, 1 >= 1 shows "over";
								// with totalPage 3, 1 < 3 offers "load more".
								actTotalPage = ((Integer) map.get("totalPage")).intValue();
								if (actPageNumber >= actTotalPage) {
									lvOrgAct.setFootContent(getResources().getString(
													R.string.p2refresh_footer_hint_over));
								} else {
									lvOrgAct.setFootContent(getResources().getString(
													R.string.p2refresh_end_click_load_more));
								}
							} else {// 没有数据
								lvOrgAct.setFootContent(getResources().getString(
										R.string.p2refresh_footer_hint_nothing));
							}
						} else {// 数据解析错误
							lvOrgAct.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_nothing));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed refresh leaves listActs, actPageNumber and actTotalPage
						// unchanged and only shows a toast.
						lvOrgAct.onRefreshComplete();
						showToast(getResources().getString(
								R.string.netException), true);
					}
				});
	}
	
	/** 活动加载更多数据 */
	private void loadOrgActMoreData(int pageNumber,String url,String from) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
		if("IndexFragment".equals(from)){
			if(SPUtils.isChooseCity()) {
				params.addQueryStringParameter("city", (SPUtils.getChooseArea(null).contains("GPS") ? SPUtils.getGPSCity() : SPUtils.getChooseArea(null)));
			}else{
				params.addQueryStringParameter("city", SPUtils.getGPSCity());
			}
		}else{
			params.addQueryStringParameter("orgId", String.valueOf(orgId));
		}
		
		MyHttpUtils myHttp = new MyHttpUtils();
		
		myHttp.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						lvOrgAct.onLoadMoreComplete();
						HashMap<Object, Object> map = XUtilsUtil.getOrgActivity(responseInfo.result);
						if (map != null) {
							ResultVO rVO = (ResultVO) map.get("result");
							if (rVO.getCode() == 1) {
								// With actTotalPage 3, a load-more after page 3 makes
								// actPageNumber 4; since 4 > 3, the response is not appended and
								// the footer shows "over".
								if (actPageNumber > actTotalPage) {
									lvOrgAct.setFootContent(getResources()
											.getString(
													R.string.p2refresh_footer_hint_over));
								} else {
									LinkedList<ActivityVO> list = (LinkedList<ActivityVO>) map.get("lists");
									for (ActivityVO vo : list) {
										listActs.add(vo);
									}
									actAdapter.notifyDataSetChanged();
									// Reaching the last page exactly, for example page 3 of 3,
									// appends that page and then shows "over" instead of offering
									// more.
									if(actPageNumber == actTotalPage){
										lvOrgAct.setFootContent(getResources()
												.getString(
														R.string.p2refresh_footer_hint_over));
									}else{
										lvOrgAct.setFootContent(getResources()
												.getString(
														R.string.p2refresh_end_click_load_more));
									}
								}
							} else {// 没有数据
								// On a non-1 code the footer shows "nothing" only when no
								// activities are shown yet.
								if (listActs.isEmpty()) {
									lvOrgAct.setFootContent(getResources()
											.getString(
													R.string.p2refresh_footer_hint_nothing));
								} else {
									lvOrgAct.setFootContent(getResources()
											.getString(
													R.string.p2refresh_footer_hint_over));
								}
							}
						} else {// 数据解析错误
							if (listActs.isEmpty()) {
								lvOrgAct.setFootContent(getResources()
										.getString(
												R.string.p2refresh_footer_hint_nothing));
							} else {
								lvOrgAct.setFootContent(getResources()
										.getString(
												R.string.p2refresh_footer_hint_over));
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						lvOrgAct.onLoadMoreComplete();
						// Lowered so that the next load-more asks for the same page that just
						// failed.
						actPageNumber--;
						showToast(getResources().getString(
								R.string.netException), true);
					}
				});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			Intent intentSearch = new Intent(this, ActivitySearchActivity.class);
			// The search screen receives the chosen area, read with the argument "last".
			intentSearch.putExtra("city", SPUtils.getChooseArea("last"));
			startActivity(intentSearch);
			break;
		case R.id.vol_back:
			finish();
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page start and the session resume are paired with the matching calls in onPause.
		MobclickAgent.onPageStart("OrganizationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrganizationActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY:
			// An OK result from the detail screen reloads the whole list from page 1, because
			// refreshOrgAct goes through the refresh listener.
			if (resultCode == RESULT_OK) {
				refreshOrgAct();
			}
			break;
		}
	}
	
}
