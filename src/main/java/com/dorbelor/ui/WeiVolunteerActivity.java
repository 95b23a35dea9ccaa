/*
 * Lists nearby small requests fetched for the stored member, and can open the dialer for a
 * poster's number. onRefresh runs once at creation and on every pull-down; it sends the "refresh"
 * request with the member id. getAccessNetSuccessData parses the reply and refills the list the
 * adapter reads. The swipe spinner is turned on by onRefresh and off by the reply handler, or at
 * once when the send fails.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.WeiVolunteerAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.WeiVolVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.SwipeLayout;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 微志愿：身边的小需求列表，可电话联系发布人
 */
public class WeiVolunteerActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {
	private SwipeLayout swipe;
	private LinkedList<WeiVolVO> list = new LinkedList<WeiVolVO>();
	private WeiVolunteerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wei_volunteer_activity);
		ImageView back = (ImageView) findViewById(R.id.vol_back);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.vol_title)).setText("微志愿");
		swipe = (SwipeLayout) findViewById(R.id.swipe);
		swipe.setOnRefreshListener(this);
		ListView listView = (ListView) findViewById(R.id.listView);
		// The empty-text view shows while the list has no items, including before the first reply
		// arrives.
		listView.setEmptyView(findViewById(R.id.emptyText));
		adapter = new WeiVolunteerAdapter(list, this);
		listView.setAdapter(adapter);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		swipe.setRefreshing(true);
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		if (!sendRequest("refresh", params, Constant.SMALL_REQUIRE_LIST)) {
			// A false return is treated as "no reply will come", so the spinner is stopped here.
			swipe.setRefreshing(false);
		}
	}

	/** 拨打发布人的电话 */
	public void call(WeiVolVO vo) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + vo.getPhone())));
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Stopped first, so every outcome below ends the spinner, including a null reply.
		swipe.setRefreshing(false);
		if (json == null) {
			return;
		}
		// The parsed map holds a ResultVO under "result" and, on success, the items under "list".
		HashMap<Object, Object> map = XUtilsUtil.getSmallRequireList(json);
		if (map == null) {
			showToast("数据获取失败，请稍后再试。", true);
		} else if (((ResultVO) map.get("result")).getCode() != 1) {
			showToast(((ResultVO) map.get("result")).getDesc(), true);
		} else {
			// Cleared and refilled in place because the adapter holds this same list object.
			list.clear();
			list.addAll((LinkedList<WeiVolVO>) map.get("list"));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vol_back) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WeiVolunteerActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WeiVolunteerActivity");
		MobclickAgent.onPause(this);
	}
}
