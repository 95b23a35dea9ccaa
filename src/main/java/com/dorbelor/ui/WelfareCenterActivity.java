/*
 * Shows the member's stored points, a link to the wallet screen and a paged list of welfare items
 * that points can be exchanged for. onCreate fills the points once from SPUtils, builds an inline
 * adapter over list and calls pull2RefreshManually to load page 1. loadData sends the member id
 * and pageNumber, and a request that cannot be sent is handed to getAccessNetSuccessData with null
 * json, so every outcome passes through one place that stops the indicator, updates list and picks
 * the footer text.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.WelfareVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 公益中心：我的积分、我的公益钱包入口、可用积分兑换的公益福利
 */
public class WelfareCenterActivity extends BaseActivity2 {
	private SingleLayoutListView welfareList;
	private LinkedList<WelfareVO> list = new LinkedList<WelfareVO>();
	/**
	 * Declared as BaseAdapter because the adapter is an anonymous class built in onCreate.
	 */
	private BaseAdapter adapter;
	private int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_center);
		findViewById(R.id.vol_back).setOnClickListener(this);
		((TextView) findViewById(R.id.vol_title)).setText("公益中心");
		((TextView) findViewById(R.id.integralText)).setText(String.valueOf(SPUtils.getMemberFromShared().getIntegral()));
		findViewById(R.id.notecaseLinear).setOnClickListener(this);
		welfareList = (SingleLayoutListView) findViewById(R.id.welfareList);
		welfareList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNumber = 1;
				loadData("refresh");
			}
		});
		welfareList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				pageNumber++;
				loadData("more");
			}
		});
		welfareList.setCanLoadMore(true);
		welfareList.setAutoLoadMore(false);
		adapter = new BaseAdapter() {
			public int getCount() {
				return list.size();
			}

			public Object getItem(int position) {
				return list.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are inflated only when no recycled view is given, then every field is
				// rewritten for the new position.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.welfare_item, parent, false);
				}
				// Remaining count is allCounts minus exchangeCounts, e.g. 10 and 3 give 剩余7份.
				WelfareVO vo = list.get(position);
				((TextView) convertView.findViewById(R.id.nameText)).setText(vo.getName());
				((TextView) convertView.findViewById(R.id.integralText)).setText(vo.getIntegral() + "积分");
				((TextView) convertView.findViewById(R.id.countText)).setText("剩余" + (vo.getAllCounts() - vo.getExchangeCounts()) + "份");
				return convertView;
			}
		};
		welfareList.setAdapter(adapter);
		welfareList.pull2RefreshManually();
	}

	/** 可兑换的公益福利（分页） */
	private void loadData(String type) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
		// Routing a failed send through the reply handler reuses its indicator stop and page
		// rollback.
		if (!sendRequest(type, params, Constant.EXCHANGE)) {
			getAccessNetSuccessData(type, null);
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("refresh".equals(msg)) {
			welfareList.onRefreshComplete();
		} else {
			welfareList.onLoadMoreComplete();
		}
		HashMap<Object, Object> map = json == null ? null : XUtilsUtil.getNationwideList(json);
		// Only code 1 counts as success; a null json or any other code takes the else branch.
		if (map != null && ((ResultVO) map.get("result")).getCode() == 1) {
			if ("refresh".equals(msg)) {
				list.clear();
			}
			list.addAll((LinkedList<WelfareVO>) map.get("lists"));
			adapter.notifyDataSetChanged();
			// Example: totalPage 4 on page 4 shows the end hint, on page 2 the load-more prompt.
			welfareList.setFootContent(getResources().getString(pageNumber >= (Integer) map.get("totalPage")
					? R.string.p2refresh_footer_hint_over : R.string.p2refresh_end_click_load_more));
		} else {
			// The page only rolls back above 1, so a failed load-more never sets pageNumber below
			// 1.
			if (!"refresh".equals(msg) && pageNumber > 1) {
				pageNumber--;
			}
			welfareList.setFootContent(getResources().getString(list.isEmpty()
					? R.string.p2refresh_footer_hint_nothing : R.string.p2refresh_footer_hint_over));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.notecaseLinear:// 我的公益钱包
			startActivity(new Intent(this, MyNotecaseActivity.class));
			break;
		}
	}
}
