/*
 * Shows a paged list of sign-in records for the ActivityVO passed in the "activityvo" extra.
 * Pull-to-refresh resets pageNumber to 1, and load-more advances it before asking for the next
 * page. Both go through loadData, which tags the request "refresh" or "more", the same strings
 * getAccessNetSuccessData compares to decide between replacing list and appending to it.
 * pageNumber and list are shared by these paths. A path that yields no page steps pageNumber back,
 * so the next load-more asks for the same page again.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.SingleLineDisplayAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class RecodeManageActivity2 extends BaseActivity2 {

	private ImageView vol_back;
	private TextView vol_title;

	private SingleLayoutListView listView;

	/**
	 * Backing store held by the adapter; it is cleared and refilled in place rather than
	 * reassigned, so the adapter keeps seeing the same instance.
	 */
	private LinkedList<SkillVO> list = new LinkedList<SkillVO>();
	private SingleLineDisplayAdapter adapter;
	private ActivityVO activityVO = null;

	/**
	 * 1-based index of the page last requested; load-more pre-increments it and the failure paths
	 * decrement it again.
	 */
	private int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usually_listview);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		activityVO = (ActivityVO) getIntent().getSerializableExtra("activityvo");
		initView();
	}

	private void initView() {
		vol_title = (TextView) findViewById(R.id.vol_title);
		listView = (SingleLayoutListView) findViewById(R.id.listView);
		vol_back = (ImageView) findViewById(R.id.vol_back);

		vol_back.setOnClickListener(this);
		vol_title.setText("打卡记录");

		// 下拉刷新
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits 500 ms before resetting to page 1 and reloading.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pageNumber = 1;
						loadData("refresh", pageNumber);
					}
				}, 500L);
			}
		});
		// 加载更多
		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Pre-increment: with page 2 loaded this requests page 3, and a failed load steps
				// it back to 2.
				loadData("more", ++pageNumber);
			}
		});

		if (adapter == null) {
			adapter = new SingleLineDisplayAdapter(this, list);
			listView.setAdapter(adapter);
		}
		listView.pull2RefreshManually();
	}

	private void loadData(String msg, int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		params.addQueryStringParameter("activityId", String.valueOf(activityVO.getId()));

		// When sendRequest returns false, the indicator for the matching tag is closed here and a
		// load-more's increment is undone.
		if (!sendRequest(msg, params, Constant.ACTIVITY_SIGN_LIST)) {
			if ("refresh".equals(msg)) {
				listView.onRefreshComplete();
			} else if ("more".equals(msg)) {
				listView.onLoadMoreComplete();
				pageNumber--;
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
		MobclickAgent.onPageStart("RecodeManageActivity2");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RecodeManageActivity2");
		MobclickAgent.onPause(this);
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// An empty json only closes the refresh indicator and leaves list and footer as they were.
		if ("refresh".equals(msg)) {
			listView.onRefreshComplete();
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil.getSkillList(json);
				if (map != null) {
					// Old rows are cleared as soon as the response parses, before the result code
					// is checked, so a non-success code still leaves the list empty.
					if (!list.isEmpty()) {
						list.clear();
					}
					ResultVO rVO = (ResultVO) map.get("result");
					if (rVO != null) {
						int code = rVO.getCode();
						if (code==1) {
							LinkedList<SkillVO> templist = (LinkedList<SkillVO>) map.get("lists");
							list.addAll(templist);
							// No rows at all shows the nothing hint; otherwise the
							// click-to-load-more hint.
							if (list.isEmpty()) {
								listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
							} else {
								listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
							}
						} else {
							listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
						}
						adapter.notifyDataSetChanged();
					}
				} else {
					listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(msg)) {
			listView.onLoadMoreComplete();
			// Appending path: an empty json undoes the page increment, since no page was loaded.
			if (StringUtils2.isEmpty(json)) {
				pageNumber--;
			}
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil.getSkillList(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					if (code==1) {
						LinkedList<SkillVO> temp = (LinkedList<SkillVO>) map.get("lists");
						for (SkillVO vo : temp) {
							list.add(vo);
						}
						adapter.notifyDataSetChanged();
						// An empty page keeps pageNumber advanced and shows the end-of-data hint;
						// a non-empty page invites another load.
						if (temp.isEmpty()) {
							listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
						} else {
							listView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
						}
					} else {
						// A non-success code rolls the page back; the footer shows the nothing
						// hint when no rows are held, or end-of-data when earlier pages remain.
						pageNumber--;
						if (list.isEmpty()) {
							listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
						} else {
							listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
						}
					}
				} else {
					// Same rollback and footer choice when the response does not parse.
					pageNumber--;
					if (list.isEmpty()) {
						listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
					} else {
						listView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}
				}
			}
		}
	}
}
