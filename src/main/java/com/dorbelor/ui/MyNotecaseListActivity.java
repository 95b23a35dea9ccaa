/*
 * Shows a member's wallet history as two tabbed, paged lists, income ("in") and expenses ("out").
 * Each tab has its own backing list, adapter, page counter and total-page count. The launch extra
 * "type" picks the tab shown first and starts a manual pull-to-refresh on it. The refresh
 * listeners reset their counter to 1 and, after 500 ms, call getMyNotecaseListData, which replaces
 * that tab's list. The load-more listeners pre-increment the counter and call
 * getMoreMyNotecaseListData, which appends a page, or rolls the counter back when nothing usable
 * arrives.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.MyNotecaseListAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.NotecaseVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 收入和支出列表
 * 
 */
public class MyNotecaseListActivity extends BaseActivity {

	private ImageView back;
	private TextView title, inTextBtn, outTextBtn;

	private SingleLayoutListView inListView, outListView;

	private MyNotecaseListAdapter inAdapter, outAdapter;

	/**
	 * Value of the "type" extra. Only an exact "out" opens the expense tab; any other value,
	 * including a missing extra, opens income.
	 */
	private String type;

	/**
	 * Backing lists handed to the adapters in initUI. They are cleared and refilled in place and
	 * never reassigned, so each adapter keeps seeing the same object.
	 */
	private LinkedList<NotecaseVO> inList = new LinkedList<NotecaseVO>();
	private LinkedList<NotecaseVO> outList = new LinkedList<NotecaseVO>();

	/**
	 * Last page requested per tab. Refresh sets it to 1 and load-more increments it before the
	 * request, so during a load-more it already holds the page being fetched. Failed or unusable
	 * load-more responses decrement it again.
	 */
	private int inPageNumber = 1;
	private int outPageNumber = 1;
	/**
	 * Page count from the latest successful refresh of each tab. It stays 0 until then, and both
	 * fetch paths compare the page counters against it to choose the footer text.
	 */
	private int inTotalPage = 0;
	private int outTotalPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		setContentView(R.layout.my_notecase_list_activity);
		initUI();

		// Styles the out button as selected (white text, background 2) and the in button as
		// unselected, shows only the out list, then triggers its first load.
		if ("out".equals(type)) {
			inTextBtn.setTextColor(getResources().getColor(R.color.lightBlue));
			inTextBtn.setBackgroundResource(R.drawable.shape_in_background_1);
			outTextBtn.setTextColor(this.getResources()
					.getColor(R.color.white));
			outTextBtn
					.setBackgroundResource(R.drawable.shape_out_background_2);
			inListView.setVisibility(View.GONE);
			outListView.setVisibility(View.VISIBLE);
			outRefresh();
		} else {
			inTextBtn.setTextColor(this.getResources().getColor(R.color.white));
			inTextBtn.setBackgroundResource(R.drawable.shape_in_background_2);
			outTextBtn.setTextColor(getResources().getColor(R.color.lightBlue));
			outTextBtn
					.setBackgroundResource(R.drawable.shape_out_background_1);
			inListView.setVisibility(View.VISIBLE);
			outListView.setVisibility(View.GONE);
			inRefresh();
		}
	}

	/**
	 * Each list view is wired the same way and differs only in URL, page counter and the
	 * "in"/"out" tag passed to the fetch methods.
	 */
	private void initUI() {
		back = (ImageView) findViewById(R.id.vol_back);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("公益钱包历史");
		back.setOnClickListener(this);
		inTextBtn = (TextView) findViewById(R.id.inTextBtn);
		outTextBtn = (TextView) findViewById(R.id.outTextBtn);
		inTextBtn.setOnClickListener(this);
		outTextBtn.setOnClickListener(this);
		inListView = (SingleLayoutListView) findViewById(R.id.inListView);
		outListView = (SingleLayoutListView) findViewById(R.id.outListView);

		// Each adapter gets the same list object this activity mutates, plus the tab tag. Changes
		// to the list only become visible after notifyDataSetChanged.
		inAdapter = new MyNotecaseListAdapter(this, inList, "in");
		outAdapter = new MyNotecaseListAdapter(this, outList, "out");
		inListView.setAdapter(inAdapter);
		outListView.setAdapter(outAdapter);
	
		// 收入下拉刷新
		inListView
				.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Reset before the delayed fetch, so page 1 is requested and the result
						// replaces the list instead of appending to it.
						inPageNumber = 1;
						/** 执行刷新操作 */
						new Handler().postDelayed(new Runnable() {
							public void run() {
								getMyNotecaseListData(Constant.MY_IN_MONEY,
										inPageNumber, "in");
							}
						}, 500);
					}
				});
		// 加载更多监听事件
		inListView
				.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						// Pre-increment: after a refresh on page 1 this requests page 2 and leaves
						// the counter at 2. The callbacks undo this on failure.
						getMoreMyNotecaseListData(Constant.MY_IN_MONEY,
								++inPageNumber, "in");
					}
				});
		inListView.setCanLoadMore(true);
		inListView.setAutoLoadMore(false);
		inListView.setMoveToFirstItemAfterRefresh(false);
		inListView.setDoRefreshOnUIChanged(false);
		/************************************ 收入下拉刷新 End ************************************/

		outListView
				.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						outPageNumber = 1;
						/** 执行刷新操作 */
						new Handler().postDelayed(new Runnable() {
							public void run() {
								getMyNotecaseListData(Constant.MY_OUT_MONEY,
										outPageNumber, "out");
							}
						}, 500);
					}
				});
		// 加载更多监听事件
		outListView
				.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						getMoreMyNotecaseListData(Constant.MY_OUT_MONEY,
								++outPageNumber, "out");
					}
				});
		outListView.setCanLoadMore(true);
		outListView.setAutoLoadMore(false);
		outListView.setMoveToFirstItemAfterRefresh(false);
		outListView.setDoRefreshOnUIChanged(false);
	}

	/**
	 * Fetches one page for the given tab and replaces that tab's list with it. The type parameter
	 * shadows the field of the same name, and every callback branch tests the parameter. The
	 * result therefore lands in the tab that issued the request, even if the user has switched
	 * tabs since.
	 */
	private void getMyNotecaseListData(String url, int pageNumber,
			final String type) {
		CustomRequestParams params = new CustomRequestParams();
		// Both values are sent as query-string parameters although the method is POST. memberId
		// comes from the member stored in shared preferences at the time of the call.
		params.addQueryStringParameter("pageNumber",
				String.valueOf(pageNumber));
		params.addQueryStringParameter("memberId", SPUtils
				.getMemberFromShared().getMemberID());

		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// 暂无需求
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Stops the refresh indicator before parsing, so it stops whatever the
						// parse yields.
						if ("in".equals(type))
							inListView.onRefreshComplete();
						else
							outListView.onRefreshComplete();

						HashMap<Object, Object> resultMap = XUtilsUtil
								.notecaseJson(responseInfo.result);
						if (resultMap != null) {
							ResultVO rvo = (ResultVO) resultMap.get("result");
							// Code 1 counts as success. Any other code, or a null map, leaves the
							// list as it was and shows the empty-tab footer text.
							if (rvo.getCode() == 1) {
								if ("in".equals(type)) {
									inTotalPage = (Integer) resultMap
											.get("totalPage"); // 总页数
									// Clearing and then calling addAll keeps the same list object
									// the adapter holds.
									if (!inList.isEmpty())
										inList.clear();
									inList.addAll((LinkedList<NotecaseVO>) resultMap
											.get("inList"));
									inAdapter.notifyDataSetChanged();
									// Example: page 1 with totalPage 1 shows the end-of-list
									// footer; with totalPage 3 it shows click-to-load-more. Using
									// >= also covers totalPage 0, where 1 >= 0 shows the end
									// footer.
									if (inPageNumber >= inTotalPage) {
										inListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_footer_hint_over));
									} else {
										inListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_end_click_load_more));
									}
								} else {
									outTotalPage = (Integer) resultMap
											.get("totalPage"); // 总页数
									if (!outList.isEmpty())
										outList.clear();
									outList.addAll((LinkedList<NotecaseVO>) resultMap
											.get("outList"));
									outAdapter.notifyDataSetChanged();
									if (outPageNumber >= outTotalPage) {
										outListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_footer_hint_over));
									} else {
										outListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_end_click_load_more));
									}
								}
							} else {
								if ("in".equals(type))
									inListView.setFootContent("暂无收入");
								else
									outListView.setFootContent("暂无支出");
							}
						} else {
							if ("in".equals(type))
								inListView.setFootContent("暂无收入");
							else
								outListView.setFootContent("暂无支出");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the list, counters and total stay unchanged. Only the
						// indicator is stopped and a network-error toast is shown.
						if ("in".equals(type))
							inListView.onRefreshComplete();
						else
							outListView.onRefreshComplete();
						showToast(getResources().getString(R.string.netException), true);
					}
				});
	}

	// 上拉加载更多
	protected void getMoreMyNotecaseListData(String url, int pageNumber,
			final String type) {
		// Requests the page already advanced by the load-more listener and appends it to that
		// tab's list. Unlike the refresh path, it never clears the list and never updates the
		// total page count.
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber",
				String.valueOf(pageNumber));
		params.addQueryStringParameter("memberId", SPUtils
				.getMemberFromShared().getMemberID());

		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// 暂无需求
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if ("in".equals(type))
							inListView.onLoadMoreComplete();
						else
							outListView.onLoadMoreComplete();
						HashMap<Object, Object> myOrganizationListMap = XUtilsUtil
								.notecaseJson(responseInfo.result);
						if (myOrganizationListMap != null) {
							ResultVO rvo = (ResultVO) myOrganizationListMap
									.get("result");
							if (rvo.getCode() == 1) {
								if ("in".equals(type)) {
									// Example: with totalPage 3 and the counter at 4, the page is
									// past the end. Its items are not added, the footer says no
									// more, and the counter stays at 4.
									if (inPageNumber > inTotalPage) {
										inListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_footer_hint_over));
									} else {
										LinkedList<NotecaseVO> list = (LinkedList<NotecaseVO>) myOrganizationListMap
												.get("inList");
										// Items are appended after the existing ones, without
										// checking for duplicates.
										for (NotecaseVO vo : list) {
											inList.add(vo);
										}
										inAdapter.notifyDataSetChanged();
										// Example: with totalPage 3, reaching counter 3 shows the
										// end-of-list footer, while counter 2 keeps offering
										// load-more.
										if (inPageNumber == inTotalPage) {
											inListView
													.setFootContent(getResources()
															.getString(
																	R.string.p2refresh_footer_hint_over));
										} else {
											inListView
													.setFootContent(getResources()
															.getString(
																	R.string.p2refresh_end_click_load_more));
										}
									}
								} else {
									if (outPageNumber > outTotalPage) {
										outListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_footer_hint_over));
									} else {
										LinkedList<NotecaseVO> list = (LinkedList<NotecaseVO>) myOrganizationListMap
												.get("outList");
										for (NotecaseVO vo : list) {
											outList.add(vo);
										}
										outAdapter.notifyDataSetChanged();
										if (outPageNumber == outTotalPage) {
											outListView
													.setFootContent(getResources()
															.getString(
																	R.string.p2refresh_footer_hint_over));
										} else {
											outListView
													.setFootContent(getResources()
															.getString(
																	R.string.p2refresh_end_click_load_more));
										}
									}
								}
							} else {
								// A non-success code undoes the listener's pre-increment, so the
								// next load-more requests the same page again. The footer then
								// shows the empty-tab message if the list is empty, or end-of-list
								// otherwise.
								if ("in".equals(type))
									inPageNumber--;
								else
									outPageNumber--;
								if ("in".equals(type)) {
									if (inList.isEmpty())
										inListView.setFootContent("暂无收入");
									else
										inListView.setFootContent(getResources()
												.getString(
														R.string.p2refresh_footer_hint_over));
								} else {
									if (outList.isEmpty())
										outListView.setFootContent("暂无支出");
									else
										outListView
												.setFootContent(getResources()
														.getString(
																R.string.p2refresh_footer_hint_over));
								}
							}
						} else {
							// A null parse result is handled the same way as a non-success code.
							if ("in".equals(type))
								inPageNumber--;
							else
								outPageNumber--;
							if ("in".equals(type)) {
								if (inList.isEmpty())
									inListView.setFootContent("暂无收入");
								else
									inListView.setFootContent(getResources()
											.getString(
													R.string.p2refresh_footer_hint_over));
							} else {
								if (outList.isEmpty())
									outListView.setFootContent("暂无支出");
								else
									outListView.setFootContent(getResources()
											.getString(
													R.string.p2refresh_footer_hint_over));
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if ("in".equals(type))
							inListView.onLoadMoreComplete();
						else
							outListView.onLoadMoreComplete();
						// Rolls back the pre-increment so a retry requests the same page; the list
						// keeps what it already had.
						if ("in".equals(type))
							inPageNumber--;
						else
							outPageNumber--;
						showToast(getResources().getString(R.string.netException), true);
					}
				});
	}

	/**
	 * Starts the list view's manual pull-to-refresh. getMyNotecaseListData is called only from the
	 * refresh listeners, so this is how each tab's first page gets requested.
	 */
	private void inRefresh() {
		inListView.pull2RefreshManually();
	}

	private void outRefresh() {
		outListView.pull2RefreshManually();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.inTextBtn:
			inTextBtn.setTextColor(this.getResources().getColor(R.color.white));
			inTextBtn.setBackgroundResource(R.drawable.shape_in_background_2);
			outTextBtn
					.setTextColor(getResources().getColor(R.color.lightBlue));
			outTextBtn.setBackgroundResource(R.drawable.shape_out_background_1);
			inListView.setVisibility(View.VISIBLE);
			outListView.setVisibility(View.GONE);
			// Refreshes only a tab that holds no items, so switching back to a tab keeps the pages
			// already loaded.
			if (inList != null && inList.isEmpty()) {
				inRefresh();
			}
			break;
		case R.id.outTextBtn:
			inTextBtn.setTextColor(getResources().getColor(R.color.lightBlue));
			inTextBtn.setBackgroundResource(R.drawable.shape_in_background_1);
			outTextBtn.setTextColor(this.getResources()
					.getColor(R.color.white));
			outTextBtn
					.setBackgroundResource(R.drawable.shape_out_background_2);
			inListView.setVisibility(View.GONE);
			outListView.setVisibility(View.VISIBLE);
			if (outList != null && outList.isEmpty()) {
				outRefresh();
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking. The name passed here must match the one in onPageEnd so that start
		// and end pair up.
		MobclickAgent.onPageStart("MyNotecaseListActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyNotecaseListActivity");
		MobclickAgent.onPause(this);
	}
}
