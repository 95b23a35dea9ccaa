/*
 * Shows a paged, pull-to-refresh list of activities with status 2, fetched from the server and
 * filtered by the chosen or located city and by the logged-in member. Pulling down resets
 * pageNumber to 1 and reloads after a 500 ms delay; load-more advances pageNumber and appends to
 * the list. Both paths call sendRequest with the tag "refresh" or "more", and
 * getAccessNetSuccessData uses that tag to decide whether to replace or extend activityVOList and
 * which footer text to show. The view is built once in onCreate and handed out again by
 * onCreateView, and a refresh is triggered when the fragment becomes visible to the user.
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

public class FinishActFragment extends BaseFragment2
{
	private View mMainView;
	private Activity activity;
	// 已完成活动适配器
	private ActByStatusAdapter finishAdapter;
	// 已完成活动活动数据集合
	private LinkedList<ActivityVoEntity> activityVOList = new LinkedList<ActivityVoEntity>();
	// 已完成活动的数据显示列表
	private SingleLayoutListView finishList;
	// 页数
	private int pageNumber = 1;

	@Override
	public void onAttach(Activity activity)
	{
		// The host activity is kept for building intents, the adapter and footer strings later on.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated in onCreate rather than onCreateView so the list, its listeners and its adapter
		// outlive view recreation; the viewpager is passed only for layout params, since attach is
		// false.
		mMainView = inflater.inflate(R.layout.usually_listview_no_title, (ViewGroup) getActivity().findViewById(
				R.id.viewpager), false);

		finishList = (SingleLayoutListView) mMainView.findViewById(R.id.listView);
		// 下拉监听
		finishList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				pageNumber = 1;
				// The reload is posted 500 ms later on a Handler bound to the calling thread, and
				// by then pageNumber is already 1.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						loadActData(pageNumber);
					}
				}, 500);
			}
		});
		// 加载更多
		finishList.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				// Pre-increment: after page 3 has loaded this asks for page 4, and pageNumber is
				// already 4 before any reply; the failure paths below step it back.
				loadActMoreData(++pageNumber);
			}
		});

		// 点击事件
		finishList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3)
			{
				ActivityVoEntity actVoEntity = (ActivityVoEntity) parent.getItemAtPosition(position);
				// A negative id marks an activity that cannot be opened from this list, so only a
				// toast is shown.
				if (actVoEntity.getActVo().getId() < 0)
				{
					showToast("非本平台用户，请到其他平台查看", true);
				}
				else
				{
					Intent intent_detail = new Intent(activity, DetailActivity3.class);
					// The detail screen receives the activity id as a string under the
					// NOTIFICATION_URI key, plus its verification value.
					intent_detail.putExtra("NOTIFICATION_URI", String.valueOf(actVoEntity.getActVo().getId()));
					intent_detail.putExtra("Verification", actVoEntity.getActVo().getVerification());
					startActivity(intent_detail);
				}
			}

		});
		// 设置数据
		if (finishAdapter == null)
		{
			// The adapter wraps activityVOList itself, so later changes to that list only need
			// notifyDataSetChanged.
			finishAdapter = new ActByStatusAdapter(activity, activityVOList);
			finishList.setAdapter(finishAdapter);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		/** 设置只有当前为此fragment的时候可见时才刷新 */
		if (getUserVisibleHint() && finishList.getVisibility() != View.VISIBLE)
		{
			refresh();
		}
		super.onActivityCreated(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		/** 跟上面同理 */
		if (isVisibleToUser && this.isVisible() && finishList.getVisibility() != View.VISIBLE)
		{
			// isVisible is tested before finishList is read, so a hint that arrives before the
			// fragment is shown skips the refresh without touching the list.
			refresh();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void refresh()
	{
		finishList.pull2RefreshManually();
	};

	// ********************************************************************
	/**
	 * 加载活动列表数据
	 */
	private void loadActData(int page)
	{
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		// 城市
		if (SPUtils.isChooseCity())
		{
			// When the user picked an area, a choice containing "GPS" sends the located city;
			// otherwise the chosen area name is sent as it is.
			params.addQueryStringParameter("city", SPUtils.getChooseArea(null).contains("GPS") ? SPUtils.getGPSCity()
					: SPUtils.getChooseArea(null));
		}
		else
		{
			// With no chosen city, client ID "1003" sends the GPS city and every other client
			// sends the main city.
			if ("1003".equals(Util.getApp().getSet().getClientID()))
			{
				params.addQueryStringParameter("city", SPUtils.getGPSCity());
			}
			else
			{
				params.addQueryStringParameter("city", SPUtils.getMainCity(null));
			}
		}
		// 状态
		params.addQueryStringParameter("status", String.valueOf(2));
		// 会员ID
		if (!Util.getApp().isLogin())
		{
			// A logged-out user sends an empty memberId instead of leaving the parameter out.
			params.addQueryStringParameter("memberId", "");
		}
		else
		{
			params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		}
		// A false return means no request went out and no success callback will come, so the
		// pull-down spinner is stopped here.
		if (!sendRequest("refresh", params, Constant.CITY_ALL_ACTIVITY_BY_STATUS))
		{
			finishList.onRefreshComplete();
		}
	}

	/**
	 * 加载更多活动列表数据
	 */
	private void loadActMoreData(int page)
	{
		// Builds the same parameters as loadActData; only the tag and the failure handling differ.
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("pageNumber", String.valueOf(page));
		// 城市
		if (SPUtils.isChooseCity())
		{
			params.addQueryStringParameter("city", SPUtils.getChooseArea(null).contains("GPS") ? SPUtils.getGPSCity()
					: SPUtils.getChooseArea(null));
		}
		else
		{
			if ("1003".equals(Util.getApp().getSet().getClientID()))
			{
				params.addQueryStringParameter("city", SPUtils.getGPSCity());
			}
			else
			{
				params.addQueryStringParameter("city", SPUtils.getMainCity(null));
			}
		}
		// 状态
		params.addQueryStringParameter("status", String.valueOf(2));
		// 会员ID
		if (!Util.getApp().isLogin())
		{
			params.addQueryStringParameter("memberId", "");
		}
		else
		{
			params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
		}
		if (!sendRequest("more", params, Constant.CITY_ALL_ACTIVITY_BY_STATUS))
		{
			finishList.onLoadMoreComplete();
			// Undo the pre-increment made in onLoadMore so the next attempt asks for the same page
			// again, for example back from 4 to 3.
			pageNumber--;
		}
	}

	// ********************************************************************
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null)
		{
			// The old parent is emptied so the single mMainView can be returned again without
			// still having a parent.
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}

	// ********************************************************************
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("FinishActFragment"); // 统计页面
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("FinishActFragment"); // 统计页面结束
	}

	// ********************************************************************
	/**
	 * 获取网络数据成功后回调此方法
	 */
	@Override
	public void getAccessNetSuccessData(String msg, String json)
	{
		if ("refresh".equals(msg))
		{
			// The spinner stops before parsing, and an empty json leaves both the list and the
			// footer unchanged.
			finishList.onRefreshComplete();
			if (!StringUtils2.isEmpty(json))
			{
				HashMap<Object, Object> map = XUtilsUtil.getActsByStatusList(json);
				if (map != null)
				{
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					// Code 1 marks a usable page: the list is replaced, and the footer reads
					// nothing-found when empty or the load-more hint otherwise.
					if (code == 1)
					{
						if (!activityVOList.isEmpty())
						{
							activityVOList.clear();
						}
						activityVOList.addAll((LinkedList<ActivityVoEntity>) map.get("lists"));
						finishAdapter.notifyDataSetChanged();
						if (activityVOList.isEmpty())
						{
							finishList.setFootContent(activity.getResources().getString(
									R.string.p2refresh_footer_hint_nothing));
						}
						else
						{
							finishList.setFootContent(activity.getResources().getString(
									R.string.p2refresh_end_click_load_more));
						}
					}
					else
					{
						// Any other code keeps the current items and only sets the nothing-found
						// footer.
						finishList.setFootContent(activity.getResources()
								.getString(R.string.p2refresh_footer_hint_nothing));
					}
				}
				else
				{
					finishList.setFootContent(activity.getResources().getString(R.string.p2refresh_footer_hint_nothing));
				}
			}
		}
		else if ("more".equals(msg))
		{
			finishList.onLoadMoreComplete();
			// An empty reply only steps pageNumber back, and the parsing branch below is skipped.
			if (StringUtils2.isEmpty(json))
			{
				pageNumber--;
			}
			if (!StringUtils2.isEmpty(json))
			{
				HashMap<Object, Object> map = XUtilsUtil.getActsByStatusList(json);
				if (map != null)
				{
					ResultVO rVO = (ResultVO) map.get("result");
					int code = rVO.getCode();
					if (code == 1)
					{
						// Items are appended to the end; an empty page shows the no-more footer
						// but keeps pageNumber, so the next load-more asks for the following page.
						LinkedList<ActivityVoEntity> list = (LinkedList<ActivityVoEntity>) map.get("lists");
						for (ActivityVoEntity vo : list)
						{
							activityVOList.add(vo);
						}
						finishAdapter.notifyDataSetChanged();
						if (list.isEmpty())
						{
							finishList.setFootContent(activity.getResources().getString(
									R.string.p2refresh_footer_hint_over));
						}
						else
						{
							finishList.setFootContent(activity.getResources().getString(
									R.string.p2refresh_end_click_load_more));
						}
					}
					else
					{
						// A code other than 1 steps the page back, and the footer reads
						// nothing-found when no items are held at all, otherwise no-more.
						pageNumber--;
						if (activityVOList.isEmpty())
						{
							finishList.setFootContent(activity.getResources().getString(
									R.string.p2refresh_footer_hint_nothing));
						}
						else
						{
							finishList.setFootContent(activity.getResources().getString(
									R.string.p2refresh_footer_hint_over));
						}
					}
				}
				else
				{
					pageNumber--;
					if (activityVOList.isEmpty())
					{
						finishList.setFootContent(activity.getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
					}
					else
					{
						finishList.setFootContent(activity.getResources().getString(
								R.string.p2refresh_footer_hint_over));
					}
				}
			}
		}
	}

	// ********************************************************************
	/**
	 * 当页面切换回来的时候刷新一下此tab
	 */
	public void tabRefresh()
	{
		// Only an empty list is reloaded, so returning to the tab keeps pages that were already
		// loaded.
		if (activityVOList.isEmpty())
		{
			refresh();
		}
	}
	// ********************************************************************
}
