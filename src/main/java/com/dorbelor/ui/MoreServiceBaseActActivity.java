/*
 * Shows a paged, pull-to-refresh list of activities for the base whose id arrives in the launching
 * intent. A refresh resets pageNumber to 1 and requests that page, and a load-more requests the
 * next page. Both go through sendRequest with a "refresh" or "more" tag. getAccessNetSuccessData
 * uses that tag to replace or append to actLists, which the adapter reads directly. pageNumber is
 * shared by both paths and is rolled back when a page is not sent or brings nothing.
 */
package com.dorbelor.ui;

import android.app.Activity;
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
import com.dorbelor.adapter.IndexActivityAdapter;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 基地活动
 *
 */
public class MoreServiceBaseActActivity extends BaseActivity2 {

	/** 返回  **/
	private ImageView volBack;

	private TextView title;

	private View organizationView;

	private TextView account_prov;

	private TextView searchBtn;

	private SingleLayoutListView moreBaseActList;

	/** 服务基地活动适配器 **/
	private IndexActivityAdapter baseActsAdapter;
	/** 服务器返回数据 **/
	private LinkedList<ActivityVO> actLists = new LinkedList<ActivityVO>();
	/**
	 * Last page requested. For example, if page 3 comes back empty it returns to 2, so the next
	 * load-more asks for page 3 again.
	 */
	private int pageNumber = 1;
	private int totalPage = 0;

	private BitmapUtils bitmapUtils;
	
	private Activity activity;
	
	private String baseId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_base_act_list);
		// Read once and sent as the id parameter of every page request.
		baseId = getIntent().getStringExtra("id"); 
		initUI();
	}
	private void initUI(){
		title = (TextView)findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("服务基地活动");
		
		volBack = (ImageView)findViewById(R.id.vol_back);
		volBack.setOnClickListener(this);
		
		moreBaseActList = (SingleLayoutListView)findViewById(R.id.moreBaseActList);
		moreBaseActList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Jump to the top and restart paging, since a refresh replaces the whole list.
				moreBaseActList.setSelection(0);
				pageNumber = 1;
				// The request goes out after a 500 ms delay, on a Handler bound to the main
				// thread.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						CustomRequestParams params = new CustomRequestParams();
						params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
						params.addQueryStringParameter("id", baseId);
						boolean isNetConnect = sendRequest("refresh", params, Constant.MORE_BASE_ADDRESS_ACTIVITY);
						// A false return means nothing was sent, so the refresh state is ended
						// here instead of in the result callback.
						if (!isNetConnect)
							moreBaseActList.onRefreshComplete();
					}
				}, 500);
			}

		});

		moreBaseActList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityVO vo = (ActivityVO) parent.getItemAtPosition(position);
				Intent intent = new Intent(MoreServiceBaseActActivity.this,
						DetailActivity3.class);
				// The detail screen receives the item's id as a string.
				intent.putExtra("NOTIFICATION_URI", "" + vo.getId());
				startActivity(intent);
			}
		});
		moreBaseActList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				CustomRequestParams params = new CustomRequestParams();
				// Pre-increment asks for the following page; the decrement below undoes it when
				// the request is not sent.
				params.addQueryStringParameter("pageNumber", String.valueOf(++pageNumber));
				params.addQueryStringParameter("id", baseId);
				if (!sendRequest("more", params, Constant.MORE_BASE_ADDRESS_ACTIVITY)) {
					pageNumber--;
					moreBaseActList.onLoadMoreComplete();
				}
			}
		});
		// Load-more is enabled but not automatic, so the user triggers it from the footer.
		moreBaseActList.setCanLoadMore(true);
		moreBaseActList.setAutoLoadMore(false);
		moreBaseActList.setMoveToFirstItemAfterRefresh(false);
		moreBaseActList.setDoRefreshOnUIChanged(false);
		// The adapter holds actLists itself, so later list changes only need notifyDataSetChanged.
		if (baseActsAdapter == null) {
			baseActsAdapter = new IndexActivityAdapter(this, actLists);
			moreBaseActList.setAdapter(baseActsAdapter);
		}
		// Loads the first page on open by starting a refresh in code.
		refresh();

	}
	/**
	 *  刷新
	 */
	private void refresh() {
		moreBaseActList.pull2RefreshManually();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.vol_back:
			finish();
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreServiceBaseActActivity"); // 手动统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreServiceBaseActActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	public void getAccessNetSuccessData(String msg, String data) {
		if ("refresh".equals(msg)) {
			moreBaseActList.onRefreshComplete();
			HashMap<Object, Object> map = XUtilsUtil
					.getMoreServiceBaseAct(data);
			if (map != null) {
				ResultVO rVO = (ResultVO) map.get("result");
				int code = rVO.getCode();
				// Code 1 means success: the old rows are dropped and the new page replaces them.
				// The footer offers "load more" only when the list is non-empty.
				if (code == 1) {
					if (!actLists.isEmpty()) {
						actLists.clear();
					}
					actLists.addAll((LinkedList<ActivityVO>) map
							.get("activities"));
					baseActsAdapter.notifyDataSetChanged();

					moreBaseActList.setFootContent2(getResources().getString(
							R.string.p2refresh_end_click_load_more), !actLists.isEmpty());
				} else {
					// On a non-1 code the existing rows stay and only the footer changes.
					moreBaseActList
							.setFootContent2(
									getResources()
											.getString(
													R.string.p2refresh_footer_hint_nothing),
									true);
				}
			} else {
				moreBaseActList.setFootContent2(getResources().getString(
						R.string.p2refresh_footer_hint_nothing), true);
			}

		} else if ("more".equals(msg)) {
			moreBaseActList.onLoadMoreComplete();
			HashMap<Object, Object> map = XUtilsUtil.getMoreServiceBaseAct(data);
			// A missing map or non-1 code only rolls back pageNumber; rows and footer are left as
			// they were.
			if (map == null || ((ResultVO) map.get("result")).getCode() != 1) {
				pageNumber--;
			} else if (((LinkedList<ActivityVO>) map.get("activities")).isEmpty()) {
				pageNumber--;
				moreBaseActList.setFootContent2(getResources().getString(
						R.string.p2refresh_footer_hint_over), true);
			} else {
				actLists.addAll((LinkedList<ActivityVO>) map.get("activities"));
				baseActsAdapter.notifyDataSetChanged();
			}
		}
	}

	
}
