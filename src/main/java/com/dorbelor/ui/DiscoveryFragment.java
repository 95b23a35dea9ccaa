/*
 * Builds the discovery tab: five entry tiles that open other screens, plus a volunteer-star row
 * and a hot-activity list filled from a "FIND" request. After the view exists, initUI wires the
 * widgets and calls tabClickRefresh, which leads to onRefresh; that scrolls to the top, shows the
 * swipe spinner and sends the request through the base class's sendRequest. The reply arrives in
 * getAccessNetSuccessData, which stops the spinner, parses it with XUtilsUtil.getFindInfo, refills
 * actLists and starLists and rebuilds both containers. On a first visit, initUI also measures the
 * project tile and posts message 100, whose handler opens IndexHintActivity with the hint
 * positions and clears the first-visit flag.
 */
package com.dorbelor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseFragment2;
import com.dorbelor.domain.ActivityVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.ShadeVO;
import com.dorbelor.domain.VolunteerStarVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.IndexActivityLinearLayout;
import com.dorbelor.view.TextViewAlertDialog;
import com.dorbelor.view.VolunteerStarLinearLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;

/**
 * 发现主界面
 */
public class DiscoveryFragment extends BaseFragment2 implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Inflated once and reused whenever the fragment's view is created again.
	 */
	private View discoveryView;
	private Activity activity;
	private SwipeRefreshLayout discoverySwipe;
	private ScrollView scrollView;
	private ImageView backBtn;
	private TextView title, volunteerStarTxt;
	private LinearLayout volunteerStarLinear, hotActLinear;
	private RelativeLayout actRel, orgRel, projectRel, stListRel, csrRel;
	/**
	 * Hold the latest parsed results; each successful refresh replaces their contents and the row
	 * click handlers read from them by index.
	 */
	private LinkedList<ActivityVO> actLists = new LinkedList<ActivityVO>();
	private LinkedList<VolunteerStarVO> starLists = new LinkedList<VolunteerStarVO>();
	private BitmapUtils bitmapUtils;
	private TextViewAlertDialog loginDialog;

	/**
	 * Keeps the host activity as the Context used for BitmapUtils, inflation and every Intent this
	 * fragment starts.
	 */
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the cached view; on a repeat call it may still be attached to an old container.
		if (discoveryView == null) {
			discoveryView = inflater.inflate(R.layout.discovery, container,
					false);
		}
		ViewGroup viewGroup = (ViewGroup) discoveryView.getParent();
		// A view can have only one parent, so it is detached before being returned to a new
		// container.
		if (viewGroup != null) {
			viewGroup.removeView(discoveryView);
		}
		return discoveryView;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {

		super.setMenuVisibility(menuVisible);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI(view);
	}

	/**
	 * 界面控件初始化
	 * 
	 * @param view
	 */
	private void initUI(View view) {
		// Placeholder and failure images are both the group logo; RGB_565 stores two bytes per
		// pixel instead of four for ARGB_8888.
		bitmapUtils = new BitmapUtils(activity);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		backBtn = (ImageView) view.findViewById(R.id.vol_back);
		backBtn.setVisibility(View.GONE);
		title = (TextView) view.findViewById(R.id.vol_title);
		title.setText("发现");
		discoverySwipe = (SwipeRefreshLayout) view.findViewById(R.id.indexSwipe);
		discoverySwipe.setOnRefreshListener(this);
		discoverySwipe.setColorSchemeResources(
				R.color.holo_blue_bright,
				R.color.holo_green_light,
				R.color.holo_orange_light,
				R.color.holo_red_light);
		scrollView = (ScrollView)view.findViewById(R.id.dScrollView);
		volunteerStarLinear = (LinearLayout) view
				.findViewById(R.id.volunteerStarLinear);
		hotActLinear = (LinearLayout) view.findViewById(R.id.hotActLinear);
		volunteerStarTxt = (TextView) view.findViewById(R.id.volunteerStarTxt);
		volunteerStarTxt.setOnClickListener(this);

		actRel = (RelativeLayout) view.findViewById(R.id.actRel);
		orgRel = (RelativeLayout) view.findViewById(R.id.orgRel);
		projectRel = (RelativeLayout) view.findViewById(R.id.projectRel);
		stListRel = (RelativeLayout) view.findViewById(R.id.stListRel);
		csrRel = (RelativeLayout) view.findViewById(R.id.csrRel);
		actRel.setOnClickListener(this);
		orgRel.setOnClickListener(this);
		projectRel.setOnClickListener(this);
		stListRel.setOnClickListener(this);
		csrRel.setOnClickListener(this);
		// Loads data as soon as the view is ready, without waiting for a pull gesture.
		tabClickRefresh();
		if (SPUtils.isFoundToFirst()) {
			// 首次进入时在项目入口处显示引导提示
			projectRel.post(new Runnable() {
				@Override
				public void run() {
					int x, y;
					int[] rectPos = { 0, 0 };
					projectRel.getLocationOnScreen(rectPos);
					x = rectPos[0] + projectRel.getWidth() / 2 - 20;
					y = rectPos[1] + projectRel.getHeight() / 2 + 40;
					shades.add(new ShadeVO(x, y,"2015志交会项目大赛"));
					myHandler.sendEmptyMessage(100);
				}
			});
		}
		
	}
	
	/**
	 * Hint markers collected by initUI and passed whole to IndexHintActivity.
	 */
	private LinkedList<ShadeVO> shades = new LinkedList<ShadeVO>();
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs this fragment.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The first-visit flag is cleared after launching, so later visits skip the hint.
			case 100:
				Intent intent  =new Intent(activity,IndexHintActivity.class);
				intent.putExtra("list",shades);
				startActivity(intent);
				SPUtils.setFoundToFirst(false);
				break;
			}
		}

	};
	

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each tile starts its own screen; only the project tile passes extras, a page address and
		// a title, to WebActivity.
		switch (v.getId()) {
		case R.id.actRel:
			Intent intentAct = new Intent(activity,
					DiscoverActListActivity.class);
			startActivity(intentAct);
			break;
		case R.id.orgRel:
			Intent orgIntent = new Intent(activity,
					MapOrgActivity2.class);
			startActivity(orgIntent);
			break;
		case R.id.projectRel:
			Intent intentProj = new Intent(activity, WebActivity.class);
			intentProj.putExtra("url", "https://volunteer.example/prjv-exchange/exchange/exchangeList.do");
			intentProj.putExtra("name", "项目");
			startActivity(intentProj);
			break;
		case R.id.stListRel:
			Intent volIntent = new Intent(activity,
					VolunteerOrganizationActivity.class);
			startActivity(volIntent);
			break;
		case R.id.csrRel:
			Intent intentLoveVolunteer = new Intent(activity,
					LoveVolunteerActivity.class);
			startActivity(intentLoveVolunteer);
			break;

		case R.id.volunteerStarTxt:
			intent = new Intent(activity, VolunteerStarActivity.class);
			startActivity(intent);

			break;

		}
	}

	/**
	 * Tab点击刷新数据
	 */
	public void tabClickRefresh() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Jumps back to the top so the refreshed lists are seen from the start.
		if(scrollView != null){
			scrollView.scrollTo(0, 0);
		}
		// Posted so the spinner is shown even when this runs before the layout has been measured.
		discoverySwipe.post(new Runnable() {
			@Override
			public void run() {
				discoverySwipe.setRefreshing(true);
			}
		});
		CustomRequestParams params = new CustomRequestParams();
		// A false return means the request was not sent, so the spinner is hidden at once;
		// otherwise getAccessNetSuccessData hides it.
		if (!sendRequest("FIND", params, Constant.FIND)) {
			showToast("网络异常，请稍后...", true);
			if(discoverySwipe != null){
				discoverySwipe.post(new Runnable() {
					@Override
					public void run() {
						discoverySwipe.setRefreshing(false);
					}
				});
			}
		}

	}

	/**
	 * Tab切换刷新数据
	 */
	public void tabSwitchRefresh() {
		tabClickRefresh();
	}

	@Override
	public void getAccessNetSuccessData(String msg, String result) {
		// The spinner stops on any reply, before parsing, so it also stops when parsing fails or
		// the code is not 1.
		if (discoverySwipe != null) {
			discoverySwipe.setRefreshing(false);
		}
		if (msg.equals("FIND") && result != null) {
			try {
				// 解析json
				HashMap<Object,Object> map = XUtilsUtil.getFindInfo(result);
				if(map != null){
					ResultVO rVO =  ((ResultVO)map.get("result"));
					int code = rVO.getCode();
					// Code 1 is success; any other code shows the server's description and leaves
					// the lists and rows unchanged.
					if(code == 1){
						if(!actLists.isEmpty()){
							actLists.clear();
						}
						// Cleared first, so each refresh replaces the lists instead of appending
						// to them.
						actLists.addAll((Collection<? extends ActivityVO>) map
								.get("listAct"));
						if(!starLists.isEmpty()){
							starLists.clear();
						}
						starLists.addAll((Collection<? extends VolunteerStarVO>) map
								.get("listStar"));
						setVolunteerStarData(starLists);
						setHotActivityData(actLists);
					}else{
						showToast(rVO.getDesc(), true);
					}
					
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			

		}
	}

	/**
	 * 设置志愿者之星
	 */
	@SuppressLint("InflateParams")
	protected void setVolunteerStarData(final LinkedList<VolunteerStarVO> list) {
		// Cleared first so repeated refreshes do not stack duplicate rows.
		volunteerStarLinear.removeAllViews();
		if (list.isEmpty()) {
			LinearLayout emptyLinear = (LinearLayout) LayoutInflater.from(
					activity).inflate(R.layout.empty_item, null);
			TextView emptyText = (TextView) emptyLinear
					.findViewById(R.id.emptyText);
			emptyText.setText("暂无志愿者之星");
			volunteerStarLinear.addView(emptyLinear);
		} else {

			for (int i = 0; i < list.size(); i++) {
				VolunteerStarLinearLayout linear = (VolunteerStarLinearLayout) LayoutInflater
						.from(activity).inflate(R.layout.volunteer_star_item,
								null);
				// The tag stores the row's position, which the click handler uses to look up that
				// star's member id in list.
				linear.setTag(i);
				linear.setData(list.get(i));
				linear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int index = (Integer) view.getTag();
						Intent intent = new Intent(activity,VolunteerInfoActivity.class);
						intent.putExtra("memberId",list.get(index).getMemberID());
						startActivity(intent);
					}
				});
				volunteerStarLinear.addView(linear);
			}
		}
	}

	/**
	 * 设置最热活动
	 */
	@SuppressLint("InflateParams")
	protected void setHotActivityData(final LinkedList<ActivityVO> list) {
		// Same scheme as the star rows: cleared first, a placeholder when empty, otherwise one
		// tagged row per activity.
		hotActLinear.removeAllViews();
		if (list.isEmpty()) {
			LinearLayout emptyLinear = (LinearLayout) LayoutInflater.from(
					activity).inflate(R.layout.empty_item, null);
			TextView emptyText = (TextView) emptyLinear
					.findViewById(R.id.emptyText);
			emptyText.setText("暂无热门志愿活动");
			hotActLinear.addView(emptyLinear);
		} else {

			for (int i = 0; i < list.size(); i++) {
				IndexActivityLinearLayout linear = (IndexActivityLinearLayout) LayoutInflater
						.from(activity).inflate(R.layout.index_activity_item,
								null);
				linear.setTag(i);
				linear.setData(list.get(i));
				linear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int index = (Integer) view.getTag();
						Intent intent = new Intent(activity, DetailActivity3.class);
						// The activity id is sent as a string under "NOTIFICATION_URI".
						intent.putExtra("NOTIFICATION_URI", list.get(index).getId()+"");
						startActivity(intent);
					}
				});
				hotActLinear.addView(linear);
			}
		}

	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, using the same page name, so MobclickAgent can time
		// views of this fragment.
		MobclickAgent.onPageStart("DiscoveryFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DiscoveryFragment");
	}

	
	
}
