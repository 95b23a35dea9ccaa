/*
 * Shows a member's integral history as a paged pull-to-refresh list. A pull resets the page to 1
 * and reloads page one after a short delay. Load-more advances the page counter and asks for the
 * next page. Both requests send the member ID from shared preferences and the page number to the
 * same endpoint, tagged "refresh" or "more". getAccessNetSuccessData takes the matching responses:
 * it replaces or extends the list behind the adapter, sets the footer text, and rolls the page
 * counter back when a load-more brings nothing usable.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.IntegralHistoryAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.HistoryIntegralEntity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class IntegralHistoryActActivity extends BaseActivity2 {
	private ImageView backBtn;
	private TextView title;
	private SingleLayoutListView integralList;
	/**
	 * Page last requested, starting at 1. Each load-more raises it before sending and lowers it
	 * again when the request is not sent or its response is empty or unsuccessful, so the next
	 * load-more asks for the same page.
	 */
	private int integralPageNumber = 1;
	/**
	 * The adapter is built on this list. It is only cleared and refilled in place, then
	 * notifyDataSetChanged is called, so the adapter keeps using this same instance.
	 */
	private LinkedList<HistoryIntegralEntity> historyIntegralList = new LinkedList<HistoryIntegralEntity>();
	private IntegralHistoryAdapter integralHistoryAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usually_listview);
		initUI();
	}

	private void initUI() {
		backBtn = findViewById(R.id.vol_back);
		backBtn.setOnClickListener(this);

		title = findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("积分历史");

		integralList = findViewById(R.id.listView);
		integralList
				.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
					public void onRefresh() {
						integralPageNumber = 1;
						// The reload runs 500 ms after the pull, through a Handler created on the
						// UI thread.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								loadIntegralData(integralPageNumber);
							}
						}, 500L);
					}
				});
		integralList
				.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
					public void onLoadMore() {
						// Pre-increment: with page 1 loaded, this requests page 2 and the field
						// already holds 2.
						loadIntegralMoreData(++integralPageNumber);
					}
				});
		integralList.setCanLoadMore(true);
		// Load-more is not started by scrolling alone.
		integralList.setAutoLoadMore(false);
		integralList.setMoveToFirstItemAfterRefresh(false);
		integralList.setDoRefreshOnUIChanged(false);
		if (integralHistoryAdapter == null) {
			integralHistoryAdapter = new IntegralHistoryAdapter(this, historyIntegralList);
			integralList.setAdapter(integralHistoryAdapter);
		}
		// The first load goes through the list's manual refresh rather than through a direct call
		// to loadIntegralData.
		refresh();

	}

	private void refresh() {
		integralList.pull2RefreshManually();
	}

	private void loadIntegralData(int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared()
				.getMemberID());
		params.addQueryStringParameter("pageNumber", page + "");
		// A false result closes the refresh indicator here. Otherwise getAccessNetSuccessData
		// closes it when the "refresh" response arrives.
		boolean result = sendRequest("refresh", params, Constant.INTEGRAL_LIST);
		if (!(result))
			integralList.onRefreshComplete();
	}

	private void loadIntegralMoreData(int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared()
				.getMemberID());
		params.addQueryStringParameter("pageNumber", page + "");
		boolean result = sendRequest("more", params, Constant.INTEGRAL_LIST);
		if (!(result)) {
			integralList.onLoadMoreComplete();
			// Undoes the increment from onLoadMore so the same page is requested again next time.
			integralPageNumber--;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("IntegralHistoryActActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("IntegralHistoryActActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Dispatches on the tag given to sendRequest. "refresh" replaces the rows with page one and
	 * "more" appends a page. Footer rule: no rows at all shows the nothing hint; a non-empty page
	 * offers click-to-load-more; an empty later page, or a failed one while rows exist, shows the
	 * over hint.
	 */
	public void getAccessNetSuccessData(String msg, String json) {
		if ("refresh".equals(msg)) {
			integralList.onRefreshComplete();

			if (!StringUtils2.isEmpty(json)) {
				LinkedHashMap<Object, Object> map = XUtilsUtil
						.getIntegralHistoryList(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					// Only code 1 counts as success. Any other code, or a null parse result, keeps
					// the current rows and only sets the nothing hint.
					if (code == 1) {
						if (!historyIntegralList.isEmpty()) {
							historyIntegralList.clear();
						}
						historyIntegralList.addAll((LinkedList<HistoryIntegralEntity>) map
								.get("lists"));
						// Checked after addAll, so an empty first page shows the nothing hint
						// instead of the load-more prompt.
						if (historyIntegralList.isEmpty())
							integralList.setFootContent(this.getResources()
									.getString(
											R.string.p2refresh_footer_hint_nothing));
						else {
							integralList
									.setFootContent(this
											.getResources()
											.getString(
													R.string.p2refresh_end_click_load_more));
						}
						integralHistoryAdapter.notifyDataSetChanged();
					} else {
						integralList.setFootContent(this
								.getResources()
								.getString(R.string.p2refresh_footer_hint_nothing));
					}
				} else {
					integralList.setFootContent(this
							.getResources()
							.getString(R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(msg)) {
			integralList.onLoadMoreComplete();
			if (StringUtils2.isEmpty(json)) {
				// Empty response to a load-more: step the page back so it is retried.
				integralPageNumber--;
			}

			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil.getIntegralHistoryList(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					if (code == 1) {
						LinkedList<HistoryIntegralEntity> list = (LinkedList<HistoryIntegralEntity>) map
								.get("lists");
						for (HistoryIntegralEntity vo : list) {
							historyIntegralList.add(vo);
						}

						integralHistoryAdapter.notifyDataSetChanged();
						// An empty page ends paging with the over hint. A non-empty page keeps
						// offering load-more, even when it happens to be the last one.
						if (list.isEmpty())
							integralList.setFootContent(this
									.getResources()
									.getString(
											R.string.p2refresh_footer_hint_over));
						else {
							integralList
									.setFootContent(this
											.getResources()
											.getString(
													R.string.p2refresh_end_click_load_more));
						}

					} else {
						// Unsuccessful page: roll the counter back. The footer then depends on
						// whether earlier pages already filled the list.
						integralPageNumber--;
						if (historyIntegralList.isEmpty())
							integralList.setFootContent(this
									.getResources()
									.getString(
											R.string.p2refresh_footer_hint_nothing));
						else
							integralList.setFootContent(this
									.getResources()
									.getString(
											R.string.p2refresh_footer_hint_over));
					}
				} else {
					integralPageNumber--;
					if (historyIntegralList.isEmpty())
						integralList.setFootContent(this
								.getResources()
								.getString(R.string.p2refresh_footer_hint_nothing));
					else
						integralList.setFootContent(this
								.getResources()
								.getString(R.string.p2refresh_footer_hint_over));
				}
			}
		}
	}
}
