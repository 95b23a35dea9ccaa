/*
 * Shows a paged, pull-to-refresh list of activities for the current city, always requested with
 * status 0. The view is inflated once in onCreate and handed back by onCreateView. Pull-to-refresh
 * resets pageNumber to 1 and calls loadActData after a 500 ms delay. Load-more increments
 * pageNumber and calls loadActMoreData. Both build the same query and pass it to sendRequest
 * tagged "refresh" or "more". getAccessNetSuccessData reads that tag to either replace or append
 * to activityVOList, which backs the adapter, and to set the footer text.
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

public class ApplyActFragment extends BaseFragment2 {

	/**
	 * Backing list handed to appliedAdapter; it is changed in place and followed by
	 * notifyDataSetChanged, so the adapter and this fragment work on the same instance.
	 */
	private LinkedList<ActivityVoEntity> activityVOList = new LinkedList<ActivityVoEntity>();
	private SingleLayoutListView appliedList;
	private ActByStatusAdapter appliedAdapter;
	private Activity activity;
	/**
	 * Page last requested: starts at 1, is reset to 1 on refresh and incremented before a
	 * load-more. It is decremented again whenever that load-more brings nothing usable, so the
	 * next load-more asks for the same page.
	 */
	private int pageNumber = 1;
	private View mMainView;
	
	@Override
	public void onAttach(Activity activity) {
		// Kept in a field so click handlers and response handling can build intents and read
		// resources.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated against the viewpager for layout params but not attached (false), so
		// onCreateView can return it. Doing this in onCreate means the refresh() below already has
		// a list to drive.
		mMainView = inflater.inflate(R.layout.usually_listview_no_title, (ViewGroup) getActivity()
				.findViewById(R.id.viewpager), false);

		appliedList = (SingleLayoutListView) mMainView.findViewById(R.id.listView); 
		appliedList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageNumber = 1;
				// The 500 ms delay lets the pull animation show before the request goes out.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadActData(pageNumber);
					}

				}, 500);
			}
		});

		appliedList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				pageNumber++;
				loadActMoreData(pageNumber);
			}
		});
		
		appliedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ActivityVoEntity actVoEntity = (ActivityVoEntity) parent.getItemAtPosition(position);
				// Entries with a negative id only show a toast; any other id opens DetailActivity3
				// with the id passed as a string.
				if (actVoEntity.getActVo().getId()<0) {
					showToast("非本平台用户，请到其他平台查看", true);
				}else{
					Intent intent_detail = new Intent(activity, DetailActivity3.class);
					intent_detail.putExtra("NOTIFICATION_URI", String.valueOf(actVoEntity.getActVo().getId()));
					startActivity(intent_detail);
				}
			}
		});

		// The adapter is created once and keeps a reference to activityVOList, so later list
		// changes only need notifyDataSetChanged.
		if (appliedAdapter == null) {
			appliedAdapter = new ActByStatusAdapter(activity, activityVOList);
			appliedList.setAdapter(appliedAdapter);
		}
		refresh();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Refreshes only when the fragment is marked visible to the user while the list view
		// itself is not VISIBLE.
		if (getUserVisibleHint() && appliedList.getVisibility() != View.VISIBLE) {
			refresh();
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Same check for a pager making this page visible; isVisible() keeps it from firing before
		// the fragment is shown.
		if (isVisibleToUser && isVisible() && appliedList.getVisibility() != View.VISIBLE) {
			refresh();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void refresh() {
		appliedList.pull2RefreshManually();
	}
	
	private  void loadActData(int page) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		// City choice: an explicitly chosen area wins, except that an area containing "GPS" is
		// replaced by the GPS city. Otherwise client ID "1003" uses the GPS city and every other
		// client uses the main city.
		if(SPUtils.isChooseCity()){
			params.addQueryStringParameter("city", SPUtils.getChooseArea(null).contains("GPS")?SPUtils.getGPSCity():SPUtils.getChooseArea(null));
		}else if ("1003".equals(Util.getApp().getSet().getClientID())) {
			params.addQueryStringParameter("city", SPUtils.getGPSCity());
		}else{
			params.addQueryStringParameter("city", SPUtils.getMainCity(null));
		}
		params.addQueryStringParameter("status", String.valueOf(0));
		// Logged-out users still send memberId, as an empty string.
		if (!Util.getApp().isLogin()) {
			params.addQueryStringParameter("memberId", "");
		} else {
			params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		}
		
		// When sendRequest returns false, the refresh indicator is stopped here, since the
		// response handler is where it is stopped otherwise.
		if (!sendRequest("refresh", params, Constant.CITY_ALL_ACTIVITY_BY_STATUS)) {
			appliedList.onRefreshComplete();
		}
	}
	
	private void loadActMoreData(int page) {
		CustomRequestParams params = new CustomRequestParams();
		// Same query as loadActData; only the page and the response tag differ.
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		if(SPUtils.isChooseCity()){
			params.addQueryStringParameter("city", SPUtils.getChooseArea(null).contains("GPS")?SPUtils.getGPSCity():SPUtils.getChooseArea(null));
		}else if ("1003".equals(Util.getApp().getSet().getClientID())) {
			params.addQueryStringParameter("city", SPUtils.getGPSCity());
		}else{
			params.addQueryStringParameter("city", SPUtils.getMainCity(null));
		}
		params.addQueryStringParameter("status", String.valueOf(0));
		if (!Util.getApp().isLogin()) {
			params.addQueryStringParameter("memberId", "");
		} else {
			params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		}
		if (!sendRequest("more", params, Constant.CITY_ALL_ACTIVITY_BY_STATUS)) {
			appliedList.onLoadMoreComplete();
			// Undoes the increment from onLoadMore, so the same page is requested next time.
			pageNumber--;
		}
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mMainView outlives the fragment's view, so it may still sit in an earlier container;
		// emptying that container lets it be attached again.
		ViewGroup parentView = (ViewGroup) mMainView.getParent();
         if (parentView != null) {
			parentView.removeAllViewsInLayout();
		}
		return mMainView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume for Umeng page tracking.
		MobclickAgent.onPageEnd("ApplyActFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ApplyActFragment");
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// msg is compared against the tags given to sendRequest: "refresh" replaces the list,
		// "more" appends to it.
		if ("refresh".equals(msg)) {
			appliedList.onRefreshComplete();
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil.getActsByStatusList(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					// Only code 1 loads data: the first page replaces the whole list, and the
					// footer shows the 'nothing' hint for an empty page, otherwise the load-more
					// prompt.
					if (rVO.getCode()==1) {
						if (!activityVOList.isEmpty()) {
							activityVOList.clear();
						}
						activityVOList.addAll((LinkedList<ActivityVoEntity>) map.get("lists"));
						appliedAdapter.notifyDataSetChanged();
						if (activityVOList.isEmpty()) {
							appliedList.setFootContent(activity.getResources().getString(R.string.p2refresh_footer_hint_nothing));
						}else {
							appliedList.setFootContent(activity.getResources().getString(R.string.p2refresh_end_click_load_more));
						}
					}else {
						appliedList.setFootContent(activity.getResources().getString(R.string.p2refresh_footer_hint_nothing));
					}
				} else {
					appliedList.setFootContent(activity.getResources()
							.getString(R.string.p2refresh_footer_hint_nothing));
				}
			}
		} else if ("more".equals(msg)) {
			appliedList.onLoadMoreComplete();
			// An empty response undoes the page increment, and the parsing below is skipped.
			if (StringUtils2.isEmpty(json)) {
				pageNumber--;
			}
			if (!StringUtils2.isEmpty(json)) {
				HashMap<Object, Object> map = XUtilsUtil.getActsByStatusList(json);
				if (map != null) {
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					if (code == 1) {
						LinkedList<ActivityVoEntity> list = (LinkedList<ActivityVoEntity>) map.get("lists");
						for (ActivityVoEntity vo : list) {
							activityVOList.add(vo);
						}
						appliedAdapter.notifyDataSetChanged();
						// A successful but empty page keeps pageNumber advanced and switches the
						// footer to the 'over' hint.
						if (list.isEmpty()) {
							appliedList.setFootContent(activity.getResources()
									.getString(R.string.p2refresh_footer_hint_over));
						} else {
							appliedList.setFootContent(activity
									.getResources()
									.getString(R.string.p2refresh_end_click_load_more));
						}
					} else {
						// A non-1 code rolls the page back, then shows 'nothing' if the list is
						// still empty, otherwise 'over'.
						pageNumber--;
						if (activityVOList.isEmpty()) {
							appliedList
									.setFootContent(activity
											.getResources()
											.getString(R.string.p2refresh_footer_hint_nothing));
						} else {
							appliedList.setFootContent(activity.getResources()
									.getString(R.string.p2refresh_footer_hint_over));
						}
					}
				}else {
					pageNumber--;
					if (activityVOList.isEmpty()) {
						appliedList.setFootContent(activity
								.getResources()
								.getString(R.string.p2refresh_footer_hint_nothing));
					} else {
						appliedList.setFootContent(activity.getResources()
								.getString(R.string.p2refresh_footer_hint_over));
					}
				}
			}
		}
	}

	/**
	 * Loads only when nothing has been loaded yet, so returning to the tab keeps the data already
	 * shown.
	 */
	public void tabRefresh(){
		if (activityVOList.isEmpty()) {
			refresh();
		}
	}
}
