/*
 * Shows the signed-in member's joined activities as a paged list that can be refreshed from the
 * first page or extended one page at a time. Both loaders POST the page number and member ID to
 * the same activity-list endpoint. A refresh replaces the contents of activityVOList and a
 * load-more appends to it, and the adapter reads that same list object, so it must be changed in
 * place. actPageNumber is moved by the list's listeners before each load and stepped back when a
 * load-more fails. actTotalPage is set only by a successful refresh and decides the footer text in
 * both paths, and tapping a row opens its detail screen.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.MyHistoryActAdapter;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.NativeMemberVO;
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
 * 我的已参加活动
 * 
 */
public class MyHistoryActActivity extends BaseActivity {
	private ImageView backBtn;
	private TextView title;
	private SingleLayoutListView myHistoryActivitiesList;
	private MyHistoryActAdapter myHisActAdapter;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled rather than reassigned, so
	 * the adapter keeps seeing the live data.
	 */
	private LinkedList<ActivityVO> activityVOList = new LinkedList<ActivityVO>();
	/**
	 * Set back to 1 on every refresh and raised by onLoadMore before its request is sent.
	 */
	private int actPageNumber = 1;// 当前页码
	/**
	 * Stays 0 until a refresh succeeds; load-more reads it but never updates it.
	 */
	private int actTotalPage = 0;// 总页数
	// 从SharePreferences获取的登录用户对象
	private NativeMemberVO nativeMemberVOFromString = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usually_listview);
		// Read once here; the loaders read it again only if it is still null.
		nativeMemberVOFromString = SPUtils.getMemberFromShared();
		initUI();
	}

	private void initUI() {
		backBtn = (ImageView) findViewById(R.id.vol_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.vol_title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的活动");
		myHistoryActivitiesList = (SingleLayoutListView) findViewById(R.id.listView);
		myHistoryActivitiesList
		.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down always restarts from the first page, so loadActData's footer check
				// compares page 1 with the new total.
				actPageNumber = 1;
				loadActData(actPageNumber);
			}
		});
		myHistoryActivitiesList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request; loadActMoreData steps it back when the
				// request fails or returns a non-1 code.
				actPageNumber++;
				loadActMoreData(actPageNumber);
			}
		});
		myHistoryActivitiesList.setCanLoadMore(true);
		myHistoryActivitiesList.setAutoLoadMore(false);
		myHistoryActivitiesList.setMoveToFirstItemAfterRefresh(false);
		myHistoryActivitiesList.setDoRefreshOnUIChanged(false);
		
		
		myHistoryActivitiesList
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				// The row object is the ActivityVO the adapter holds; its id goes out as a string
				// under NOTIFICATION_URI, and its verification flag passes through unchanged.
				ActivityVO activityvo = (ActivityVO) parent.getItemAtPosition(position);
					Intent intent_detail = new Intent(MyHistoryActActivity.this,
							DetailActivity3.class);
					intent_detail
					.putExtra("NOTIFICATION_URI", String.valueOf(activityvo.getId()));
					intent_detail.putExtra("Verification",activityvo.getVerification());//是否需要验证码报名
					startActivity(intent_detail);
			}
		});
		
		// The adapter is created once and bound to activityVOList itself, not to a copy.
		if (myHisActAdapter == null) {
			myHisActAdapter = new MyHistoryActAdapter(this, activityVOList);
			myHistoryActivitiesList.setAdapter(myHisActAdapter);
		}
		refresh();
	}

	// 手动下拉刷新
	private void refresh() {
		myHistoryActivitiesList.pull2RefreshManually();
	}

	/**
	 * 加载活动信息列表
	 */
	private void loadActData(int pageNumber) {
		// Falls back to reading the member again if onCreate found none.
		if (nativeMemberVOFromString == null) {
			nativeMemberVOFromString = SPUtils.getMemberFromShared();
		}
		CustomRequestParams params = new CustomRequestParams();
		// Both values are added as query-string parameters even though the request method is POST.
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
		params.addQueryStringParameter("memberId",
				nativeMemberVOFromString.getMemberID());
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.MEMBER_ACTIVITY_LIST, params,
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
						// The refresh header is closed before any parsing, so it also ends when
						// the response cannot be used.
						myHistoryActivitiesList.onRefreshComplete();
						HashMap<Object, Object> map = XUtilsUtil.getActivityList(responseInfo.result);
						if (map != null) {
							ResultVO rVO = (ResultVO) map.get("result");
							if (rVO.getCode() == 1) {
								// The total stored here is what later load-more calls compare
								// their page number against.
								actTotalPage = (Integer) map.get("totalPage");
								// Contents are replaced in place, so after a refresh only the
								// first page's rows are shown.
								if (!activityVOList.isEmpty()) {
									activityVOList.clear();
								}
								activityVOList.addAll((LinkedList<ActivityVO>)map.get("lists"));
								myHisActAdapter.notifyDataSetChanged();
								// Compares the field, which is 1 after a refresh: a total of 1 or
								// 0 gives the finished footer, while a total of 3 offers loading
								// more.
								if (actPageNumber >= actTotalPage) {
									myHistoryActivitiesList
									.setFootContent(getResources()
											.getString(
													R.string.p2refresh_footer_hint_over));// 页面加载完毕
								} else {
									myHistoryActivitiesList
									.setFootContent(getResources()
											.getString(
													R.string.p2refresh_end_click_load_more));
								}
							} else {
								// A non-1 code or an unparsed response leaves the current rows as
								// they are and shows the nothing-found footer.
								myHistoryActivitiesList
								.setFootContent(getResources()
										.getString(
												R.string.p2refresh_footer_hint_nothing));
							}
						} else {
							myHistoryActivitiesList.setFootContent(
									getResources().getString(
											R.string.p2refresh_footer_hint_nothing));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On network failure the header closes and a toast appears; the rows and
						// the page number are left untouched.
						myHistoryActivitiesList.onRefreshComplete();
						showToast(
								getResources().getString(R.string.netException),
								true);
					}
				});
	}

	private void loadActMoreData(int pageNumber) {
		if (nativeMemberVOFromString == null) {
			nativeMemberVOFromString = SPUtils.getMemberFromShared();
		}
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
		params.addQueryStringParameter("memberId",
				nativeMemberVOFromString.getMemberID());
		MyHttpUtils myHttp = new MyHttpUtils();
		myHttp.send(HttpRequest.HttpMethod.POST, Constant.MEMBER_ACTIVITY_LIST, params,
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
						// Closes the load-more footer rather than the refresh header, and appends
						// rows instead of replacing them.
						myHistoryActivitiesList.onLoadMoreComplete();
						HashMap<Object, Object> map = XUtilsUtil.getActivityList(responseInfo.result);
						if (map != null) {
							ResultVO rVO = (ResultVO) map.get("result");
							if (rVO.getCode() == 1) {
								// A page beyond the known total appends nothing and only marks the
								// list finished.
								if (actPageNumber > actTotalPage) {
									myHistoryActivitiesList
									.setFootContent(getResources()
											.getString(
													R.string.p2refresh_footer_hint_over));
								} else {
									// New rows are added after the existing ones; for example,
									// with a total of 3, page 2 keeps the load-more footer and
									// page 3 shows the finished one.
									LinkedList<ActivityVO> list = (LinkedList<ActivityVO>) map.get("lists");
									for (ActivityVO vo : list) {
										activityVOList.add(vo);
									}
									myHisActAdapter.notifyDataSetChanged();
									if (actPageNumber == actTotalPage) {
										myHistoryActivitiesList
										.setFootContent(getResources()
												.getString(
														R.string.p2refresh_footer_hint_over));
									} else {
										myHistoryActivitiesList
										.setFootContent(getResources()
												.getString(
														R.string.p2refresh_end_click_load_more));
									}
								}
							} else {
								// Steps the page back so that the next load asks for the same page
								// again.
								actPageNumber--;
								// The footer depends on whether any rows are shown: none gives the
								// nothing-found text, otherwise the finished text.
								if (activityVOList.isEmpty()) {
									myHistoryActivitiesList
									.setFootContent(getResources()
											.getString(
													R.string.p2refresh_footer_hint_nothing));
								} else {
									myHistoryActivitiesList
									.setFootContent(getResources()
											.getString(
													R.string.p2refresh_footer_hint_over));
								}
							}
						} else {
							// Same footer choice when the response cannot be parsed into a map.
							if (activityVOList.isEmpty()) {
								myHistoryActivitiesList
								.setFootContent(getResources()
										.getString(
												R.string.p2refresh_footer_hint_nothing));
							} else {
								myHistoryActivitiesList
								.setFootContent(getResources()
										.getString(
												R.string.p2refresh_footer_hint_over));
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						myHistoryActivitiesList.onLoadMoreComplete();
						// Undoes the increment made in onLoadMore so the failed page can be
						// requested again.
						actPageNumber--;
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
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPageEnd and onPause calls in onPause, under the same page name.
		MobclickAgent.onPageStart("MyHistoryActActivity");// 统计页面
		MobclickAgent.onResume(this);// 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyHistoryActActivity");// 保证 onPageEnd 在onPause
														// 之前调用,因为 onPause
														// 中会保存信息
		MobclickAgent.onPause(this);
	}
}
