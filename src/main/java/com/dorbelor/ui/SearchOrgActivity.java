/*
 * Searches volunteer groups by the typed name one page at a time and opens the chosen group's
 * detail screen. The search button calls pull2RefreshManually on the list, and the list's refresh
 * and load-more listeners call loadData with the tag "refresh" or "more" and a page number.
 * Replies come back through getAccessNetSuccessData with the same tag, which decides whether
 * orgLists is replaced or extended. pageNumber is shared state: it is raised before a load-more
 * request and lowered again on each failure path, so the next tap retries the same page.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.OrganizationAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.OrganizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.XUtilsUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索志愿团体：按名称搜索（标题为 name），点击进入团体详情
 */
public class SearchOrgActivity extends BaseActivity2 {
	private EditText searchName;
	private SingleLayoutListView organListView;
	/**
	 * Backing list shared with orgAdapter; it is cleared and refilled in place so the adapter
	 * keeps seeing the same object.
	 */
	private ArrayList<OrganizationVO> orgLists = new ArrayList<OrganizationVO>();
	private OrganizationAdapter orgAdapter;
	private int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_org);
		// The optional name extra only changes the title; a null extra falls back to the default
		// heading.
		String name = getIntent().getStringExtra("name");
		TextView title = (TextView) findViewById(R.id.vol_title);
		title.setText(name == null ? "搜索志愿团体" : name);
		TextView searchBtn = (TextView) findViewById(R.id.completion_info_btn);
		searchBtn.setText("搜索");
		searchBtn.setVisibility(View.VISIBLE);
		searchBtn.setOnClickListener(this);
		findViewById(R.id.vol_back).setOnClickListener(this);
		searchName = (EditText) findViewById(R.id.searchName);

		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		organListView = (SingleLayoutListView) findViewById(R.id.organListView);
		organListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNumber = 1;
				loadData("refresh", pageNumber);
			}
		});
		organListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Pre-increments so page N+1 is requested; the failure paths below step it back to
				// N.
				loadData("more", ++pageNumber);
			}
		});
		organListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrganizationVO vo = (OrganizationVO) parent.getItemAtPosition(position);
				if (vo != null)
					onPick(vo);
			}
		});
		organListView.setCanRefresh(false);
		organListView.setCanLoadMore(true);
		organListView.setAutoLoadMore(false);
		organListView.setMoveToFirstItemAfterRefresh(false);
		organListView.setDoRefreshOnUIChanged(false);
		organListView.setFootContent("");
		orgAdapter = new OrganizationAdapter(this, orgLists, bitmapUtils);
		organListView.setAdapter(orgAdapter);
	}

	/** 选中团体：进入团体详情 */
	protected void onPick(OrganizationVO vo) {
		// Passes the group id under "orgId" and tags this screen as the origin under "from".
		Intent intent = new Intent(this, OrganizationDetailActivity2.class);
		intent.putExtra("from", "SearchOrgActivity");
		intent.putExtra("orgId", vo.getId());
		startActivity(intent);
	}

	private void loadData(String msg, int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		params.addQueryStringParameter("name", searchName.getText().toString().trim());
		// If sendRequest returns false no reply will arrive, so the indicator is stopped here; for
		// "more" the page is rolled back, e.g. 3 back to 2, so the next tap asks for page 3 again.
		if (!sendRequest(msg, params, Constant.SEARCH_ORG)) {
			if ("refresh".equals(msg))
				organListView.onRefreshComplete();
			else {
				organListView.onLoadMoreComplete();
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
		case R.id.completion_info_btn:
			// An empty or all-space name only shows a toast; no request is made.
			if (TextUtils.isEmpty(searchName.getText().toString().trim())) {
				showToast("请输入团体名称", true);
			} else {
				VolunteerApplication.hideInput(this);
				organListView.pull2RefreshManually();
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if ("refresh".equals(msg))
			organListView.onRefreshComplete();
		else
			organListView.onLoadMoreComplete();
		// A null json means no usable reply; only a load-more rolls back the page, and the list is
		// left unchanged.
		if (json == null) {
			if (!"refresh".equals(msg))
				pageNumber--;
			return;
		}
		HashMap<Object, Object> map = XUtilsUtil.getOrganizations(json);
		ResultVO rVO = (ResultVO) map.get("result");
		// Any code other than 1 is treated as an empty page, which also rolls back a load-more.
		ArrayList<OrganizationVO> list = rVO.getCode() == 1 ? (ArrayList<OrganizationVO>) map.get("lists")
				: new ArrayList<OrganizationVO>();
		if (rVO.getCode() != 1 && !"refresh".equals(msg))
			pageNumber--;
		if ("refresh".equals(msg))
			orgLists.clear();
		orgLists.addAll(list);
		orgAdapter.notifyDataSetChanged();
		// Footer choice: nothing found when the whole list is empty, end of results when this
		// reply added no rows, otherwise a prompt to load more.
		if (orgLists.isEmpty())
			organListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
		else if (list.isEmpty())
			organListView.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
		else
			organListView.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}
}
