/*
 * Lists, page by page, the members of one activity who still await an evaluation, and opens the
 * evaluation screen for a tapped member. The ActivityVO extra supplies the title and the
 * activityId for each request, and the logged-in member id comes from SPUtils. Refresh and
 * load-more listeners drive loadData with a "refresh" or "more" tag, and getAccessNetSuccessData
 * uses that tag to replace or extend list. Returning from a successful evaluation triggers a new
 * refresh so the list is reloaded from page 1.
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
import com.dorbelor.adapter.WaiteCommVolunteerAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.WaiteCommMemberEntity;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 待评价队员列表：管理者评价参加已结束活动的志愿者
 */
public class WaiteCommVolunteerListActivity extends BaseActivity2 {

	private ImageView vol_back;
	private TextView vol_title;
	private SingleLayoutListView waiteList;
	private WaiteCommVolunteerAdapter adapter;
	private BitmapUtils bitmapUtils;
	private ActivityVO myActVO;
	private LinkedList<WaiteCommMemberEntity> list = new LinkedList<WaiteCommMemberEntity>();
	private int pageNumber = 1;
	private int totalPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before initUI, which puts its name in the title, and before any request,
		// which sends its id.
		myActVO = (ActivityVO) getIntent().getSerializableExtra("myActVO");
		setContentView(R.layout.usually_listview);
		initUI();
		waiteList.pull2RefreshManually();
	}

	private void initUI() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_demo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		vol_back = (ImageView) findViewById(R.id.vol_back);
		vol_back.setOnClickListener(this);
		vol_title = (TextView) findViewById(R.id.vol_title);
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText(myActVO.getName());
		waiteList = (SingleLayoutListView) findViewById(R.id.listView);
		waiteList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNumber = 1;
				// Delays the first page request by 500 ms on this thread's Handler.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadData("refresh");
					}
				}, 500);
			}
		});
		waiteList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// pageNumber is raised first; every failure path lowers it again so the same page
				// is retried.
				pageNumber++;
				loadData("more");
			}
		});
		waiteList.setCanLoadMore(true);
		waiteList.setAutoLoadMore(false);
		waiteList.setMoveToFirstItemAfterRefresh(false);
		waiteList.setDoRefreshOnUIChanged(false);
		waiteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WaiteCommMemberEntity entity = (WaiteCommMemberEntity) parent.getItemAtPosition(position);
				if (entity != null) {
					Intent intent = new Intent(WaiteCommVolunteerListActivity.this, PostEvaluateVolunteerActivity.class);
					intent.putExtra("WaiteCommMemberEntity", entity);
					// Request code 1 is matched in onActivityResult; the tapped entity travels as
					// the "WaiteCommMemberEntity" extra.
					startActivityForResult(intent, 1);
				}
			}
		});
		adapter = new WaiteCommVolunteerAdapter(this, list, bitmapUtils);
		waiteList.setAdapter(adapter);
	}

	private void loadData(String msg) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("activityId", String.valueOf(myActVO.getId()));
		params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
		// No reply will follow a false return, so the indicator stops here and a load-more, e.g.
		// page 4, goes back to 3.
		if (!sendRequest(msg, params, Constant.WAITE_COMMENT_MEMBER_LIST)) {
			if ("refresh".equals(msg))
				waiteList.onRefreshComplete();
			else {
				waiteList.onLoadMoreComplete();
				pageNumber--;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK reloads; a cancelled evaluation leaves the list
		// untouched.
		super.onActivityResult(requestCode, resultCode, data);
		// 评价成功后刷新，已评价的队员不再显示
		if (requestCode == 1 && resultCode == RESULT_OK) {
			waiteList.pull2RefreshManually();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		boolean refresh = "refresh".equals(msg);
		if (refresh)
			waiteList.onRefreshComplete();
		else
			waiteList.onLoadMoreComplete();
		// A null json skips parsing and, like a null result, counts as failure.
		HashMap<Object, Object> map = json == null ? null : XUtilsUtil.getWaiteCommentVolunteerList(json);
		ResultVO rVO = map == null ? null : (ResultVO) map.get("result");
		if (rVO == null || rVO.getCode() != 1) {
			if (!refresh)
				pageNumber--;
			// A reply without a result shows no toast, only the footer hint.
			if (rVO != null)
				showToast(rVO.getDesc(), true);
			waiteList.setFootContent(getResources().getString(list.isEmpty()
					? R.string.p2refresh_footer_hint_nothing : R.string.p2refresh_footer_hint_over));
			return;
		}
		if (refresh)
			list.clear();
		// totalPage is taken from every good reply, including load-more pages.
		totalPage = (Integer) map.get("totalPage");
		// A good reply with no lists entry leaves the rows unchanged instead of adding any.
		if (map.get("lists") != null)
			list.addAll((LinkedList<WaiteCommMemberEntity>) map.get("lists"));
		adapter.notifyDataSetChanged();
		// With 2 pages in all, page 1 offers load-more and page 2 shows the end hint; an empty
		// list shows nothing found.
		if (list.isEmpty())
			waiteList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
		else if (pageNumber >= totalPage)
			waiteList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
		else
			waiteList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WaiteCommVolunteerListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WaiteCommVolunteerListActivity");
		MobclickAgent.onPause(this);
	}
}
