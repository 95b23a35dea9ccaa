/*
 * Lists activities for the user's city, requested with status parameter 1, in a paged
 * pull-to-refresh list shown inside a view pager page. The view is inflated once in onCreate and
 * handed back from onCreateView each time. A load starts from onActivityCreated or
 * setUserVisibleHint when the list is not VISIBLE, or from tabRefresh when the list is empty. Each
 * of these goes through the list's pull-down, which resets actPageNumber and calls loadActData,
 * while load-more raises the page and calls loadActMoreData. Replies tagged "refresh" or "more"
 * reach getAccessNetSuccessData, which replaces or extends activityVOList and sets the footer.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.ActByStatusAdapter;
import com.dorbelor.base.BaseFragment2;
import com.dorbelor.domain.ActivityVoEntity;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class UnderwayActFragment extends BaseFragment2 {
	/**
	 * Kept from onAttach and used for the detail Intent and for the footer strings in the reply
	 * callbacks.
	 */
	private Activity activity;
	private View mMainView;
	private LinkedList<ActivityVoEntity> activityVOList = new LinkedList<ActivityVoEntity>();// 正在进行中的活动集合
	private ActByStatusAdapter underwayAdapter;
	private SingleLayoutListView underwayList;
	/**
	 * The page last requested; it is raised before a load-more and stepped back when that request
	 * is not sent or its reply is empty.
	 */
	private int actPageNumber = 1;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The view pager is passed only to supply layout parameters, and the false flag keeps the
		// view unattached; onCreateView attaches it later.
		mMainView = inflater
				.inflate(R.layout.usually_listview_no_title,
						(ViewGroup) getActivity().findViewById(R.id.viewpager),
						false);

		underwayList = (SingleLayoutListView) mMainView
				.findViewById(R.id.listView);

		underwayList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				actPageNumber = 1;
				// The page is reset at once, but the request is sent 500 ms later.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadActData(actPageNumber);
					}
				}, 500);
			}

		});

		underwayList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				actPageNumber++;
				loadActMoreData(actPageNumber);
			}

		});

		underwayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ActivityVoEntity actVoEntity = (ActivityVoEntity) parent
						.getItemAtPosition(position);

				// Instead of opening details, this case shows a toast.
				if (actVoEntity.getActVo().getId() < 0) {// 表示非本平台用户
					UnderwayActFragment.this.showToast("非本平台用户，请到其他平台查看", true);
				} else {
					Intent intent_detail = new Intent(activity,
							DetailActivity3.class);
					intent_detail.putExtra("NOTIFICATION_URI",
							String.valueOf(actVoEntity.getActVo().getId()));
					// The detail screen receives the activity ID as a string along with its
					// verification value.
					intent_detail.putExtra("Verification", actVoEntity.getActVo().getVerification());// 传入活动的核销属性
					startActivity(intent_detail);
				}

			}
		});

		if (underwayAdapter == null) {
			underwayAdapter = new ActByStatusAdapter(
					activity, activityVOList);
			underwayList.setAdapter(underwayAdapter);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// Loads on creation only if this page is already the one the user sees and the list is not
		// VISIBLE.
		if (this.getUserVisibleHint())
		{
			if( underwayList.getVisibility() != View.VISIBLE) {
				refresh();
			}
		}
		
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// isVisible() is false until the fragment is added and showing, so a hint that arrives
		// before then starts no load here.
		if (isVisibleToUser && isVisible()) {
			if( underwayList.getVisibility() != View.VISIBLE) {
				refresh();
			}
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	private void refresh() {
		underwayList.pull2RefreshManually();
	}

	/**
	 * 加载进行中的活动
	 * 
	 * @param pageNumber
	 *            加载页号
	 */
	private void loadActData(int pageNumber) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
		// When a city was chosen, the GPS city is sent if the chosen area contains "GPS",
		// otherwise the area itself. When none was chosen, client ID "1003" sends the GPS city and
		// any other client sends the main city.
		if (SPUtils.isChooseCity()) {
			params.addQueryStringParameter(
					"city",
					SPUtils.getChooseArea(null).contains("GPS") ? SPUtils
							.getGPSCity() : SPUtils.getChooseArea(null));
		} else {
			if ("1003".equals(Util.getApp().getSet()
					.getClientID())) {
				params.addQueryStringParameter("city", SPUtils.getGPSCity());
			} else {
				params.addQueryStringParameter("city",
						SPUtils.getMainCity(null));
			}
		}
		params.addQueryStringParameter("status", String.valueOf(1));
		if (!Util.getApp().isLogin()) {
			// An empty memberId is sent when no one is logged in.
			params.addQueryStringParameter("memberId", "");
		} else {
			params.addQueryStringParameter("memberId", SPUtils
					.getMemberFromShared().getMemberID());
		}
		boolean isSendRequest = sendRequest("refresh", params,
				Constant.CITY_ALL_ACTIVITY_BY_STATUS);
		// No reply will arrive, so the pull-down state is ended here.
		if (!isSendRequest) {
			underwayList.onRefreshComplete();
		}
	}

	/**
	 * 加载更多进行中的活动
	 * 
	 * @param pageNumber
	 *            加载页号
	 */
	private void loadActMoreData(int pageNumber) {
		// Builds the same query as loadActData; only the tag and the failure handling differ, so a
		// change to the parameters has to be made in both.
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
		if (SPUtils.isChooseCity()) {
			params.addQueryStringParameter(
					"city",
					SPUtils.getChooseArea(null).contains("GPS") ? SPUtils
							.getGPSCity() : SPUtils.getChooseArea(null));
		} else {
			if ("1003".equals(Util.getApp().getSet()
					.getClientID())) {
				params.addQueryStringParameter("city", SPUtils.getGPSCity());
			} else {
				params.addQueryStringParameter("city",
						SPUtils.getMainCity(null));
			}
		}
		params.addQueryStringParameter("status", String.valueOf(1));
		if (!Util.getApp().isLogin()) {
			params.addQueryStringParameter("memberId", "");
		} else {
			params.addQueryStringParameter("memberId", SPUtils
					.getMemberFromShared().getMemberID());
		}
		boolean isSendRequest = sendRequest("more", params,
				Constant.CITY_ALL_ACTIVITY_BY_STATUS);
		if (!isSendRequest) {
			// The page is stepped back so the next load-more asks for the same page again.
			actPageNumber--;
			underwayList.onLoadMoreComplete();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because mMainView is reused, it may still be attached to an earlier container; Android
		// refuses to add a view that already has a parent, so it is detached first.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UnderwayActFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UnderwayActFragment");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String d, String json) {
		if ("refresh".equals(d)) {
			underwayList.onRefreshComplete();
			// An empty reply only ends the pull-down, so the rows already shown stay in place.
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil
						.getActsByStatusList(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					if (rVO.getCode() == 1) {
						// Rows are replaced only when the code is 1, so a failed refresh keeps the
						// old rows but shows the "nothing" footer.
						if (!activityVOList.isEmpty()) {
							activityVOList.clear();
						}
						activityVOList
								.addAll((LinkedList<ActivityVoEntity>) map
										.get("lists"));
						underwayAdapter.notifyDataSetChanged();
						// The footer tells an empty result apart from a filled one; a full page
						// always offers to load more.
						if (activityVOList.isEmpty()) {
							underwayList.setFootContent(activity.getResources()
									.getString(
											R.string.p2refresh_footer_hint_nothing));
						} else {
							underwayList.setFootContent(activity.getResources()
									.getString(
											R.string.p2refresh_end_click_load_more));
						}
					} else {
						underwayList.setFootContent(activity.getResources()
								.getString(
										R.string.p2refresh_footer_hint_nothing));
					}
				} else {
					underwayList.setFootContent(activity.getResources()
							.getString(R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(d)) {
			underwayList.onLoadMoreComplete();
			if (StringUtils2.isEmpty(json)) {
				// An empty reply steps the page back, so the same page is asked for next time.
				actPageNumber--;
			}
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil
						.getActsByStatusList(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					if (rVO.getCode() == 1) {
						LinkedList<ActivityVoEntity> list = (LinkedList<ActivityVoEntity>) map
								.get("lists");
						for (ActivityVoEntity vo : list) {
							activityVOList.add(vo);
						}

						underwayAdapter.notifyDataSetChanged();
						// No page total is read here, so the end is found by an empty page. For
						// example, if page 3 returns no rows, the footer says there is nothing
						// more.
						if (list.isEmpty()) {
							underwayList.setFootContent(activity.getResources()
									.getString(
											R.string.p2refresh_footer_hint_over));
						} else {
							underwayList.setFootContent(activity.getResources()
									.getString(
											R.string.p2refresh_end_click_load_more));
						}
					} else if (activityVOList.isEmpty()) {
						underwayList.setFootContent(activity.getResources()
								.getString(
										R.string.p2refresh_footer_hint_nothing));
					} else {
						underwayList.setFootContent(activity.getResources()
								.getString(
										R.string.p2refresh_footer_hint_over));
					}
				} else if (activityVOList.isEmpty()) {
					underwayList.setFootContent(activity.getResources()
							.getString(R.string.p2refresh_footer_hint_nothing));
				} else {
					underwayList.setFootContent(activity.getResources()
							.getString(R.string.p2refresh_footer_hint_over));
				}
			}
		}
	}
	
	/**
	 * Reloads only when nothing is loaded, so returning to a tab that already has rows keeps them
	 * and their page position.
	 */
	public void tabRefresh()
	{
		if(activityVOList.isEmpty())
		{
			this.refresh();
		}
	}
}
