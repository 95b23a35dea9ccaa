/*
 * Lets the user search activities by name within a city passed in through the launching intent's
 * "city" extra, showing the results in a paged list. Pressing the search button stores the typed
 * text in name and starts a refresh of the list. The refresh listener resets the page to 1 and,
 * after 500 ms, requests that page, replacing the list's contents. Load-more asks for the next
 * page and appends to it. Both requests POST pageNumber, city and name to the same endpoint, and
 * each outcome sets the list's footer text. Tapping a row opens the detail screen for that
 * activity's id.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.adapter.All_activitiesListviewAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class ActivitySearchActivity extends BaseActivity {

	private TextView title;
	private ImageView vol_back;
	private TextView completion_info_btn;
	private EditText searchName;
	private SingleLayoutListView activityListView;
	/**
	 * Backing list shared with the adapter: refresh replaces its contents and load-more appends to
	 * them, so each change is followed by notifyDataSetChanged.
	 */
	private LinkedList<ActivityVO> activityLists = new LinkedList<ActivityVO>();
	private All_activitiesListviewAdapter list_adapter;
	/**
	 * Page number of the last request. Refresh resets it to 1, load-more pre-increments it, and a
	 * failed load-more decrements it back. For example, if page 2 fails it returns to 1, so the
	 * next load-more asks for page 2 again.
	 */
	private int pageNumberAll = 1; //查询NO分页
	private String cityName;
	/**
	 * Search text captured when the search button was last pressed; refresh and load-more both use
	 * it, so paging stays on the same query even if the input box is edited later.
	 */
	private String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_activity);
		Intent intent = getIntent();
		// Requires the launching intent to carry extras; the "city" value is sent unchanged with
		// every search request.
		cityName = intent.getExtras().getString("city");
		initUI();
		// The adapter is created once over activityLists, so the later in-place edits of that list
		// become visible through notifyDataSetChanged.
		if(list_adapter == null){
			list_adapter = new All_activitiesListviewAdapter(
					ActivitySearchActivity.this, activityLists);
			activityListView.setAdapter(list_adapter);
		}
	}

	private void initUI() {
		vol_back = (ImageView) findViewById(R.id.vol_back);
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("活动");
		completion_info_btn= (TextView) findViewById(R.id.completion_info_btn);
		completion_info_btn.setText("搜索");
		completion_info_btn.setVisibility(View.VISIBLE);
		searchName = (EditText) findViewById(R.id.searchName);
		activityListView = (SingleLayoutListView) this
				.findViewById(R.id.activityListView);
		// Hidden until the first refresh makes it visible.
		activityListView.setVisibility(View.GONE);
		vol_back.setOnClickListener(this);
		completion_info_btn.setOnClickListener(this);
		activityListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Jumps back to the top and resets paging before the first-page request, since the
				// results are about to be replaced.
				activityListView.setSelection(0);
				activityListView.setVisibility(View.VISIBLE);
				pageNumberAll = 1;
				// The Handler is created here on the UI thread, so the request is started from
				// that thread 500 ms later; it reads name and pageNumberAll at that moment.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						getAllActivitiesXUtilsPost(pageNumberAll,cityName,name);// 查询全部最新活动
					}
				}, 500);
			}
		});
		activityListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page advances before the request is sent; onFailure in
				// getMoreAllActivitiesXUtilsPost undoes this.
				getMoreAllActivitiesXUtilsPost(++pageNumberAll,cityName,name);// 查询全部分页后活动
			}
		});
		// The pull gesture for refresh is turned off, so a refresh starts only through refresh()
		// from the search button; load-more stays enabled but not automatic.
		activityListView.setCanRefresh(false);
		activityListView.setCanLoadMore(true);
		activityListView.setAutoLoadMore(false);
		activityListView.setMoveToFirstItemAfterRefresh(false);
		activityListView.setDoRefreshOnUIChanged(false);
		// Footer stays blank until a response sets it.
		activityListView.setFootContent("");
		activityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row's item is an ActivityVO, and its id is passed to DetailActivity3 as a
				// string under "NOTIFICATION_URI".
				ActivityVO activityvo = (ActivityVO) parent
						.getItemAtPosition(position);
				Intent intent_detail = new Intent(
						ActivitySearchActivity.this, DetailActivity3.class);
				intent_detail.putExtra("NOTIFICATION_URI",
						String.valueOf(activityvo.getId()));
				startActivity(intent_detail);
			}
		});
	}
	/**
	 * 下拉刷新
	 */
	private void refresh() {
		// Starts a refresh from code, without the pull gesture, once the search text has been
		// stored.
		activityListView.pull2RefreshManually();
	}
	/**
	 * xUtil 查询活动
	 * @param number
	 */
	private void getAllActivitiesXUtilsPost(int number,String cityName,String name) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(number));
		params.addQueryStringParameter("city", cityName);
		params.addQueryStringParameter("name", name);
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST,
				Constant.SEARCH_ACTIVITY, params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The refresh indicator is ended before parsing, so it stops even when the
				// response cannot be used.
				activityListView.onRefreshComplete();
				HashMap<Object, Object> resultMap = XUtilsUtil
						.detail_activitiesJson(responseInfo.result);
				if (resultMap != null) {
					// A code of "1" means success: the previous results are dropped and replaced
					// by this response's list.
					if (((String) resultMap.get("code")).equals("1")) {
						if (activityLists != null
								&& !activityLists.isEmpty()) {
							activityLists.clear();
						}
						activityLists
						.addAll((LinkedList<ActivityVO>) resultMap
								.get("list"));
						list_adapter.notifyDataSetChanged();
						// An empty first page shows the "nothing" hint; otherwise the footer
						// offers to load more.
						if (activityLists.isEmpty()) {
							activityListView
							.setFootContent(getResources()
									.getString(
											R.string.p2refresh_footer_hint_nothing));
						} else {
							activityListView
							.setFootContent(getResources()
									.getString(
											R.string.p2refresh_end_click_load_more));

						}
					} else {
						// On a non-success code or an unparsed response the footer shows the
						// "nothing" hint, but the list is not cleared, so earlier results stay on
						// screen.
						activityListView
						.setFootContent(getResources()
								.getString(
										R.string.p2refresh_footer_hint_nothing));
					}
				} else {
					activityListView
					.setFootContent(getResources()
							.getString(
									R.string.p2refresh_footer_hint_nothing));
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// The page number is left at 1, and the list keeps its previous contents.
				activityListView.onRefreshComplete();
				showToast(
						getResources().getString(R.string.netException),
						true);
			}
		});
	}
	/**
	 * xUtil 分页查询活动
	 * @param number
	 */
	private void getMoreAllActivitiesXUtilsPost(int number,String cityName,String name) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(number));
		params.addQueryStringParameter("city", cityName);
		params.addQueryStringParameter("name", name);

		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST,
				Constant.SEARCH_ACTIVITY, params,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Ends the load-more indicator before parsing, whatever the outcome.
				activityListView.onLoadMoreComplete();
				HashMap<Object, Object> resultMap = XUtilsUtil
						.detail_activitiesJson(responseInfo.result);
				if (resultMap != null) {
					if (((String) resultMap.get("code")).equals("1")) {
						// The new page's items are appended in order after the results already
						// shown.
						LinkedList<ActivityVO> result = (LinkedList<ActivityVO>) resultMap
								.get("list");
						for (int i = 0; i < result.size(); i++) {
							activityLists.add(result.get(i));
						}
						list_adapter.notifyDataSetChanged();
						// An empty page means there are no more results, so the footer shows the
						// "over" hint.
						if (result.isEmpty()) {
							activityListView
							.setFootContent(getResources()
									.getString(
											R.string.p2refresh_footer_hint_over));
						} else {
							activityListView
							.setFootContent(getResources()
									.getString(
											R.string.p2refresh_end_click_load_more));
						}
					} else {
						// When the request fails, the footer depends on whether anything is
						// already listed: "nothing" if the list is empty, otherwise "over".
						if(activityLists.isEmpty()){
							activityListView
							.setFootContent(getResources()
									.getString(
											R.string.p2refresh_footer_hint_nothing));
						}else{
							activityListView
							.setFootContent(getResources()
									.getString(
											R.string.p2refresh_footer_hint_over));
						}
					}
				} else {
					if(activityLists.isEmpty()){
						activityListView
						.setFootContent(getResources()
								.getString(
										R.string.p2refresh_footer_hint_nothing));
					}else{
						activityListView
						.setFootContent(getResources()
								.getString(
										R.string.p2refresh_footer_hint_over));
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				activityListView.onLoadMoreComplete();
				// Rolls back the pre-increment done in onLoadMore, so a retry requests the same
				// page.
				pageNumberAll--;
				showToast(
						getResources().getString(R.string.netException),
						true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			VolunteerApplication.hideInput(this);
			ActivitySearchActivity.this.finish();
			break;
		case R.id.completion_info_btn:
			VolunteerApplication.hideInput(this);
			// Empty input is rejected with a toast; name keeps its old value and no request is
			// made.
			if(TextUtils.isEmpty(this.searchName.getText())){
				showToast("未输入任何信息,请重新输入...", true);
				return;
			}
			// name is set before refresh() so the delayed request uses the new text.
			name = this.searchName.getText().toString();
			refresh();
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking; each start here pairs with the end call in onPause.
		MobclickAgent.onPageStart("ActivitySearchActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ActivitySearchActivity");
		MobclickAgent.onPause(this);
	}
}
