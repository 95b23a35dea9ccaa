/*
 * Shows the sign-ups still awaiting review for one activity in a paged pull-to-refresh list, and
 * lets each one be approved or rejected. onCreate reads the activity and the "from" tag from the
 * Intent, and initUI wires the list and pulls it down once. The pull-down calls getData with
 * "refresh" at page 1, and load-more raises pageNumber and calls it with "more". Replies reach
 * getAccessNetSuccessData under those tags, which either replace or extend the shared list and set
 * the footer text. pass sends a verdict under "verifier", and a successful reply removes that
 * entry from the list.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ToBeVerifyAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ApplyVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 活动的待审核报名列表
 */
public class ToBeVerifyActivity2 extends BaseActivity2 {
	private ImageView backImg;
	private TextView title;
	private SingleLayoutListView listView;
	private BitmapUtils bitmapUtils;
	/**
	 * The adapter is built around this very instance, so it is only ever changed in place and
	 * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
	 * old one.
	 */
	private LinkedList<ApplyVO> list = new LinkedList<ApplyVO>();
	private ToBeVerifyAdapter adapter;
	private Intent intent;
	/**
	 * pageNumber is the page last requested, and totalPage is taken from the latest successful
	 * refresh; the "more" branch compares the two to choose the footer.
	 */
	private int pageNumber = 1, totalPage = 0;
	private String requestUrl, from;
	private ActivityVO activity;
	/**
	 * Remembers the entry last sent to pass so that the "verifier" reply knows which row to
	 * remove; a second pass before the first reply arrives overwrites it.
	 */
	private ApplyVO apply;
	private static final int VERIFIER = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		activity = (ActivityVO) intent.getSerializableExtra("activity");
		from = intent.getStringExtra("from");
		this.setContentView(R.layout.apply);
		initUI();
	}

	private void initUI() {
		bitmapUtils = new BitmapUtils(this);
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("待审核");

		requestUrl = Constant.ACTIVITY_APPLY_WAIT_LIST;

		listView = (SingleLayoutListView) findViewById(R.id.listView);
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			public void onRefresh() {
				// The page reset and the request both run 500 ms after the pull gesture.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						pageNumber = 1;
						getData("refresh", pageNumber);
					}
				}, 500);
			}

		});

		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			public void onLoadMore() {
				// The page is raised before the request, so each failure path below steps it back
				// to keep the next load-more on the same page.
				pageNumber++;
				getData("more", pageNumber);
			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ApplyVO applyVO = (ApplyVO) parent.getItemAtPosition(position);
				if (applyVO != null) {
					Intent intent = new Intent(ToBeVerifyActivity2.this,
							VerifierDetailActivity.class);
					intent.putExtra("apply", applyVO);
					intent.putExtra("type", "verifier");
					intent.putExtra("from", from);
					// Started for a result so that onActivityResult can reload the list when the
					// detail screen ends with RESULT_OK.
					startActivityForResult(intent,VERIFIER);
				}
			}
		});

		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(false);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);

		// adapter is null only on the first pass through initUI.
		if (adapter == null) {
			adapter = new ToBeVerifyAdapter(this, list, bitmapUtils, from);
			listView.setAdapter(adapter);
		}
		// Triggers the list's own pull-down, so the first load runs through the same
		// OnRefreshListener path as a user gesture.
		this.onRefresh();

	}

	private void onRefresh() {
		listView.pull2RefreshManually();
	}

	private void getData(String load, int pageNumber) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId",
				String.valueOf(activity.getId()));
		params.addQueryStringParameter("pageNumber",
				String.valueOf(pageNumber));
		if (Util.getApp().isLogin()) {
			// The logged-in member ID is sent as visitor; when no one is logged in, visitor is
			// sent as null.
			params.addQueryStringParameter("visitor", SPUtils
					.getMemberFromShared().getMemberID());
		} else {
			params.addQueryStringParameter("visitor", null);
		}
		// A false result means no reply will arrive, so the list's loading state must be ended
		// here; for "more" the page is also stepped back.
		boolean isSendRequest = this.sendRequest(load, params, requestUrl);
		if (!isSendRequest) {
			if ("refresh".equals(load)) {
				listView.onRefreshComplete();
			} else {
				listView.onLoadMoreComplete();
				this.pageNumber--;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vol_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void getAccessNetSuccessData(String d, String json) {
		if ("refresh".equals(d)) {
			listView.onRefreshComplete();

			if (null == json) {
				this.showToast("加载失败", true);
			} else {
				HashMap<Object, Object> map = XUtilsUtil.getApply(json);
				if (map != null) {
					ResultVO resultVO = (ResultVO) map.get("result");
					// The old rows are dropped before the code is checked, so a reply with a
					// failure code leaves the list empty.
					if (!list.isEmpty()) {
						list.clear();
					}
					if (resultVO.getCode() == 1) {
						totalPage = (Integer) map.get("totalPage");
						list.addAll((LinkedList<ApplyVO>) map.get("list"));
						// For example, with pageNumber 1 and totalPage 1 the footer says there is
						// nothing more; with totalPage 3 it offers a tap to load more.
						if (pageNumber >= totalPage) {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_over));
						} else {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_end_click_load_more));
						}
					} else {
						listView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
					}
					adapter.notifyDataSetChanged();
				} else {
					listView.setFootContent(getResources().getString(
							R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(d)) {
			listView.onLoadMoreComplete();
			if (null == json) {
				pageNumber--;
				this.showToast("加载失败", true);
			} else {
				HashMap<Object, Object> map = XUtilsUtil.getApply(json);
				if (map != null) {
					ResultVO resultVO = (ResultVO) map.get("result");
					if (resultVO.getCode() == 1) {
						// Past the last known page nothing is appended. For example, with
						// totalPage 2, a request for page 3 only sets the end-of-list footer.
						if (pageNumber > totalPage) {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_over));
						} else {
							LinkedList<ApplyVO> temp = (LinkedList<ApplyVO>) map
									.get("list");
							for (int i = 0; i < temp.size(); i++) {
								list.add(temp.get(i));
							}
							adapter.notifyDataSetChanged();
							// Reaching exactly the last page, as with page 2 of 2, ends paging in
							// the footer.
							if (pageNumber == totalPage) {
								listView.setFootContent(getResources()
										.getString(
												R.string.p2refresh_footer_hint_over));
							} else {
								listView.setFootContent(getResources()
										.getString(
												R.string.p2refresh_end_click_load_more));
							}
						}
					} else {
						// A failure code steps the page back; the footer shows "nothing" for an
						// empty list and "end of list" otherwise.
						pageNumber--;
						if (list.isEmpty()) {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_nothing));
						} else {
							listView.setFootContent(getResources().getString(
									R.string.p2refresh_footer_hint_over));
						}
					}
				} else {
					pageNumber--;
					if (list.isEmpty()) {
						listView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
					} else {
						listView.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_over));
					}
				}
			}
		} else if ("verifier".equals(d)) {
			// Closes the progress dialog opened in pass.
			this.cancelProgress();
			if (json == null) {
				showToast("审核失败", true);
			} else {
				ResultVO vo = XUtilsUtil.getResult(json);
				showToast(vo.getDesc(), true);
				if (vo.getCode() == 1) {
					// Removes the first entry equal to the one stored by pass.
					list.remove(apply);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * The status value is sent as given, and the reviewer is identified by the stored member's
	 * volunteer code.
	 */
	public void pass(ApplyVO vo, int status) {
		apply = vo;
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("volunteerCode", SPUtils
				.getMemberFromShared().getVolunteerCode());
		params.addQueryStringParameter("ids", String.valueOf(vo.getId()));
		params.addQueryStringParameter("status", String.valueOf(status));
		showProgress("提交审核中,请稍候...", true, false, null);
		boolean success = sendRequest("verifier", params,
				Constant.VERIFIER_ACTIVITY_APPLY);
		if (!success) {
			// No reply will come, so the dialog has to be closed here.
			cancelProgress();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from the detail screen opened by the item click triggers a
		// reload.
		if (requestCode == VERIFIER&&resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ToBeVerifyActivity2");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ToBeVerifyActivity2");
		MobclickAgent.onPause(this);
	}
}
