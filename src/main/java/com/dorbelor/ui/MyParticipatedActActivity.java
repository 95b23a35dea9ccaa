/*
 * Shows a paged, pull-to-refresh list of the organizations of the member stored in shared
 * preferences, titled with the "name" extra, and opens an organization's detail screen when an
 * item is tapped. The refresh and load-more listeners call loadOrgData with the tag "refresh" or
 * "more". That method hands the request to sendRequest from the base class. Responses arrive in
 * getAccessNetSuccessData, which branches on the same tags to replace or append to orgList. No
 * total page count is kept; an empty load-more page is treated as the end.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.MemberOrganizationAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我参与的组织
 * 
 */
public class MyParticipatedActActivity extends BaseActivity2 {

	private ImageView backBtn;
	private TextView title;

	/**
	 * from is forwarded unchanged to the detail screen; titleName becomes the header text.
	 */
	private String from, titleName; // titleName 标题
	/**
	 * Member read in onCreate and read again in loadOrgData if it was still null.
	 */
	private NativeMemberVO nativeMemberVOFromString = null;

	private ArrayList<OrganizationVO> orgList = new ArrayList<OrganizationVO>();

	/**
	 * Refresh sets it to 1, and load-more increments it before requesting. Unusable load-more
	 * responses, and sends that sendRequest reports as not made, decrement it again.
	 */
	private int orgPageNumber = 1; // 加载数据页数

	private SingleLayoutListView listView;
	private BitmapUtils bitmapUtils;
	private MemberOrganizationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		titleName = intent.getStringExtra("name");
		setContentView(R.layout.usually_listview);
		nativeMemberVOFromString = SPUtils.getMemberFromShared();
		initUI();
	}

	private void initUI() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha, halving memory
		// for the logos.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565); // 图片格式
		backBtn = (ImageView) findViewById(R.id.vol_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText(titleName);

		listView = (SingleLayoutListView) findViewById(R.id.listView);
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				orgPageNumber = 1;
				/** 执行刷新操作 */
				new Handler().postDelayed(new Runnable() {

					public void run() {
						loadOrgData("refresh", orgPageNumber);
					}
				}, 500);
			}
		});
		// 加载更多监听事件
		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Pre-increment: after page 1 this requests page 2 and leaves the counter at 2.
				loadOrgData("more", ++orgPageNumber);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrganizationVO orgVO = (OrganizationVO) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyParticipatedActActivity.this,
						OrganizationDetailActivity2.class);
				// The detail screen receives the same from value plus the tapped organization's
				// id.
				intent.putExtra("from", from);
				intent.putExtra("orgId", orgVO.getId());
				startActivity(intent);
			}
		});

		// The adapter shares orgList, so the callbacks mutate that list and call
		// notifyDataSetChanged rather than replacing it.
		if (adapter == null) {
			adapter = new MemberOrganizationAdapter(this, orgList, bitmapUtils);
			listView.setAdapter(adapter);
		}

		// Triggers the first load. loadOrgData is reached only through the refresh and load-more
		// listeners.
		refresh();
	}

	/** 手动刷新一下 */
	private void refresh() {
		listView.pull2RefreshManually();
	}

	/** 加载组织列表数据 */
	private void loadOrgData(String msg, int pageNumber) {
		if (nativeMemberVOFromString == null) {
			nativeMemberVOFromString = SPUtils.getMemberFromShared();
		}
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber",
				String.valueOf(pageNumber));
		params.addQueryStringParameter("memberId",
				nativeMemberVOFromString.getMemberID());
		
		// getAccessNetSuccessData branches on the same msg strings passed here. A false return is
		// handled here: the indicator is stopped and, for load-more, the pre-increment is undone
		// so the same page is requested next time.
		boolean sendRequest = sendRequest(msg, params, Constant.MEMBER_ORG_LIST);
		if (!sendRequest) {
			if ("refresh".equals(msg)) {
				listView.onRefreshComplete();
			} else if ("more".equals(msg)) {
				listView.onLoadMoreComplete();
				orgPageNumber--;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking. The name must match the one passed to onPageEnd in onPause.
		MobclickAgent.onPageStart("MyParticipatedActActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyParticipatedActActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// On refresh, an empty json only stops the indicator; the list and footer stay as they
		// were.
		if ("refresh".equals(msg)) {
			listView.onRefreshComplete();
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil.getOrganizations(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					// Code 1 replaces the whole list. An empty result shows the nothing-found
					// footer; otherwise load-more is offered.
					if (rVO.getCode() == 1) {
						if (!orgList.isEmpty())
							orgList.clear();
						orgList.addAll((ArrayList<OrganizationVO>) map
								.get("lists"));
						adapter.notifyDataSetChanged();
						if (orgList.isEmpty()) {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_nothing));
						} else {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_end_click_load_more));
						}
					} else {
						listView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
					}
				} else {
					listView.setFootContent(getResources().getString(
							R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(msg)) {
			listView.onLoadMoreComplete();
			// An empty json undoes the pre-increment, so the next load-more retries the same page.
			if (StringUtils2.isEmpty(json)) {
				orgPageNumber--;
			}
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil.getOrganizations(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					if (rVO.getCode() == 1) {

						ArrayList<OrganizationVO> list = (ArrayList<OrganizationVO>) map
								.get("lists");
						for (OrganizationVO o : list) {
							orgList.add(o);
						}
						adapter.notifyDataSetChanged();
						// An empty page shows the end footer but keeps the counter advanced.
						// Example: if page 3 comes back empty, the counter stays at 3 and the next
						// load-more asks for page 4.
						if (list.isEmpty()) { // 没数据时
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_over));
						} else {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_end_click_load_more));
						}
					} else {
						// A non-success code undoes the pre-increment. The footer shows
						// nothing-found if the list is still empty, and end-of-list otherwise.
						orgPageNumber--;
						if (orgList.isEmpty()) {
							listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
						} else {
							listView.setFootContent(getResources()
									.getString(R.string.p2refresh_footer_hint_over));
						}
					}
				} else {
					// A null parse result is handled the same way as a non-success code.
					orgPageNumber--;
					if (orgList.isEmpty()) {
						listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
					} else {
						listView.setFootContent(getResources()
								.getString(R.string.p2refresh_footer_hint_over));
					}
				}
			}
		}
	}
}
