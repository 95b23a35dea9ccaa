/*
 * Shows the signed-in member's profile page (avatar, name, sex and party badges, star rating, hint
 * dots and admin entries) and opens other screens from its rows. Views are bound in initUI from
 * onViewCreated, before onResume, a pull-to-refresh or a tab click calls onRefresh. onRefresh
 * reloads the cached member from SPUtils and sends a request tagged "info".
 * getAccessNetSuccessData parses the reply, binds it through setData and caches it again. The
 * member held in nativeMemberVOFromString is shared by all of these, and onClick ignores taps
 * until a refresh has set it.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseFragment2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.ui.pelrivo.MyContactsActivity;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Acts as its own click and refresh listener; initUI registers it on the swipe layout and on each
 * tappable view.
 */
public class MeFragment2 extends BaseFragment2 implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

	private SwipeRefreshLayout meSwipe;
	private TextView titleTxt,setText,userName,evaluateCountTxt,timeCountTxt;
	private ImageView backTxt,meHead,stars;
	private ImageView actApplyHintImg,communityDialyHintImg,sexImg,dangImg,tuanImg;
	private LinearLayout communityDialyLinear,actLin,evaluateLin,communityTimeLin,zhzyLinear,zhtjLinear,scoresLin,addressListLinear;
	/**
	 * Set from shared preferences in onRefresh, then replaced by the server copy when an "info"
	 * reply succeeds.
	 */
	private NativeMemberVO nativeMemberVOFromString = null;
	private BitmapUtils bitmapUtils;
	private LinearLayout managerLin;
	/**
	 * Set when the community row is tapped and cleared on every refresh; while it is true, setData
	 * keeps the community hint dot hidden even when there is new activity.
	 */
	private boolean isCommunityDialyClick = false;
	/**
	 * Kept from onAttach and used as the context for BitmapUtils and for every Intent built here.
	 */
	private Activity activity;
	/**
	 * Inflated once and then reused whenever the fragment's view is created again.
	 */
	private View meView;
	
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}
	/**
	 * super is not called, so nothing is written into outState.
	 */
	@Override  
    public void onSaveInstanceState(Bundle outState) {  
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	private ImageView zhzyLine;
	private LinearLayout starExplainLinear;
	private ImageView commentMemberHeadUrl;
	private ImageView userQRImg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(meView == null){
			meView = inflater.inflate(R.layout.me3, container, false);
		}
		// A reused view may still belong to the previous container, and adding a view that already
		// has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup)meView.getParent();
		if(parent != null){
			parent.removeView(meView);
		}
		return meView;
	}
	@Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding here ensures every field used by setData and onClick exists before onResume
		// starts the first refresh.
		initUI(view);
	}
	private void initUI(View view) {
		meSwipe = (SwipeRefreshLayout) view.findViewById(R.id.meSwipe);
		meSwipe.setOnRefreshListener(this);
		meSwipe.setColorSchemeResources(R.color.holo_blue_bright,
				R.color.holo_green_light,
				R.color.holo_orange_light,
				R.color.holo_red_light);
		sexImg = (ImageView) view.findViewById(R.id.sexImg);
		dangImg = (ImageView) view.findViewById(R.id.dangImg);
		tuanImg = (ImageView) view.findViewById(R.id.tuanImg);
		communityDialyHintImg = (ImageView) view.findViewById(R.id.communityDialyHintImg);
		actApplyHintImg = (ImageView) view.findViewById(R.id.actApplyHintImg);
		
		meHead = (ImageView) view.findViewById(R.id.memberImg);
		meHead.setOnClickListener(this);
		backTxt = (ImageView) view.findViewById(R.id.vol_back);
		backTxt.setVisibility(View.GONE);
		titleTxt = (TextView)view.findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("我");
		setText = (TextView) view.findViewById(R.id.completion_info_btn);
		setText.setText("设置");
		setText.setOnClickListener(this);
		setText.setVisibility(View.VISIBLE);
		userName = (TextView) view.findViewById(R.id.nameTxt);
		stars = (ImageView) view.findViewById(R.id.stars);
		evaluateCountTxt = (TextView) view.findViewById(R.id.evaluateCountTxt);
		timeCountTxt = (TextView) view.findViewById(R.id.timeCountTxt);
		// The same placeholder is shown while loading and when loading fails; RGB_565 uses two
		// bytes per pixel and drops alpha.
		bitmapUtils = new BitmapUtils(activity);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_me115);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_me115);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		communityDialyLinear = (LinearLayout) view.findViewById(R.id.communityDialyLinear);
		addressListLinear = (LinearLayout) view.findViewById(R.id.addressListLinear);
		actLin = (LinearLayout) view.findViewById(R.id.actLin);
		evaluateLin = (LinearLayout) view.findViewById(R.id.evaluateLin);
		communityTimeLin = (LinearLayout) view.findViewById(R.id.communityTimeLin);
		managerLin = (LinearLayout) view.findViewById(R.id.managerLin);
		zhzyLinear = (LinearLayout) view.findViewById(R.id.zhzyLinear);
		zhtjLinear = (LinearLayout) view.findViewById(R.id.zhtjLinear);
		scoresLin = (LinearLayout) view.findViewById(R.id.scoresLin);
		zhzyLine = (ImageView) view.findViewById(R.id.zhzyLine);
		communityDialyLinear.setOnClickListener(this);
		addressListLinear.setOnClickListener(this);
		actLin.setOnClickListener(this);
		evaluateLin.setOnClickListener(this);
		communityTimeLin.setOnClickListener(this);
		zhzyLinear.setOnClickListener(this);
		zhtjLinear.setOnClickListener(this);
		scoresLin.setOnClickListener(this);
		
		userQRImg = (ImageView) view.findViewById(R.id.userQRImg);
		userQRImg.setOnClickListener(this);
		
		starExplainLinear = (LinearLayout) view.findViewById(R.id.starExplainLinear);
		starExplainLinear.setOnClickListener(this);
		commentMemberHeadUrl = (ImageView) view.findViewById(R.id.commentMemberHeadUrl);
	}
	/**
	 * A null argument falls back to the member cached in shared preferences; the method only
	 * updates views and does not store the member.
	 */
	private void setData(NativeMemberVO nativeMemberVOFromString2) {
		if(nativeMemberVOFromString2 == null){
			nativeMemberVOFromString2 = SPUtils.getMemberFromShared();
		}
		// 使用BitmapUtils加载网络图片
		bitmapUtils.display(meHead, nativeMemberVOFromString2.getHeadUrl());
		// 名字
		if(StringUtils2.isEmpty(nativeMemberVOFromString2.getRealName())){
			// Appends two spaces to the shown name; when both names are empty, the text is just
			// the two spaces.
			userName.setText(StringUtils2.isEmpty(nativeMemberVOFromString2.getNickName())?"  ":nativeMemberVOFromString2.getNickName()+"  ");
		}else{
			userName.setText(nativeMemberVOFromString2.getRealName()+"  ");
		}
		//性别
		if("男".equals(nativeMemberVOFromString2.getSex())){
			sexImg.setBackgroundResource(R.mipmap.icon_boy);
		}else if("女".equals(nativeMemberVOFromString2.getSex())){
			sexImg.setBackgroundResource(R.mipmap.icon_girl);
		}
		//党团员
		String party = nativeMemberVOFromString2.getParty();
		// Codes "1", "2" and "4" show the party badge and "0" shows the league badge, without
		// touching the other badge; any other code or null hides both.
		if(party != null){
			if("1".equals(party) || "2".equals(party) || "4".equals(party)){
				dangImg.setVisibility(View.VISIBLE);
			}else if("0".equals(party)){
				tuanImg.setVisibility(View.VISIBLE);
			}else{
				dangImg.setVisibility(View.GONE);
				tuanImg.setVisibility(View.GONE);
			}
		}else{
			dangImg.setVisibility(View.GONE);
			tuanImg.setVisibility(View.GONE);
		}
		
		// 评分星数
		int index = nativeMemberVOFromString2.getStars().lastIndexOf("/");
		String starsStr = nativeMemberVOFromString2.getStars().substring(index,nativeMemberVOFromString2.getStars().length());
		if(starsStr.contains("star_00")){
			stars.setImageResource(R.mipmap.star_00);
		}
		if(starsStr.contains("star_01")){
			stars.setImageResource(R.mipmap.star_01);
		}
		if(starsStr.contains("star_02")){
			stars.setImageResource(R.mipmap.star_02);
		}
		if(starsStr.contains("star_03")){
			stars.setImageResource(R.mipmap.star_03);
		}
		if(starsStr.contains("star_04")){
			stars.setImageResource(R.mipmap.star_04);
		}
		if(starsStr.contains("star_05")){
			stars.setImageResource(R.mipmap.star_05);
		}
		// 我报名的活动中有报名成功后的活动，让其出现红点
		if(nativeMemberVOFromString2.getActApplys() > 0){
			actApplyHintImg.setVisibility(View.VISIBLE);
		}else{
			actApplyHintImg.setVisibility(View.GONE);
		}
		// 待评价的数量
		evaluateCountTxt.setText(nativeMemberVOFromString2.getWaitComments()+"个待评价");
		// 我加入的互动圈子有最新动态
		if(nativeMemberVOFromString2.getCommentMemberHeadUrl() != null && !"".equals(nativeMemberVOFromString2.getCommentMemberHeadUrl())){
			bitmapUtils.display(commentMemberHeadUrl, nativeMemberVOFromString2.getCommentMemberHeadUrl());
		}
		// 我加入的互动圈子有最新动态
		if(nativeMemberVOFromString2.getCommentMemberHeadUrl() != null && !"".equals(nativeMemberVOFromString2.getCommentMemberHeadUrl())){
			if(!isCommunityDialyClick){
				communityDialyHintImg.setVisibility(View.VISIBLE);
			}else{
				communityDialyHintImg.setVisibility(View.GONE);
			}
		}else{
			communityDialyHintImg.setVisibility(View.GONE);
		}
		//判断是否要显示管理入口
		if(nativeMemberVOFromString2.getVOLUNTEERADMIN() == 1 || nativeMemberVOFromString2.getGROUPADMIN() == 1 || nativeMemberVOFromString2.getORGADMIN() == 1){
			managerLin.setVisibility(View.VISIBLE);
			//该志愿者是志愿者后台管理员
			if(nativeMemberVOFromString2.getVOLUNTEERADMIN() == 1){
				zhzyLinear.setVisibility(View.VISIBLE);
				zhzyLine.setVisibility(View.VISIBLE);
			}else{
				zhzyLinear.setVisibility(View.GONE);
				zhzyLine.setVisibility(View.GONE);
			}
			//该志愿者是圈子后台或者机构后台管理员
			if(nativeMemberVOFromString2.getGROUPADMIN() == 1 || nativeMemberVOFromString2.getORGADMIN() == 1){
				zhtjLinear.setVisibility(View.VISIBLE);
			}else{
				zhtjLinear.setVisibility(View.GONE);
			}
		}else{
			managerLin.setVisibility(View.GONE);
		}
	}
	/**
	 * 用于用户登录后,获取用户的个人信息
	 */
	private void getMemberInfo(){
		CustomRequestParams params = new CustomRequestParams();
		// Needs nativeMemberVOFromString to be set, which onRefresh does just before calling this.
		params.addQueryStringParameter("memberId", nativeMemberVOFromString.getMemberID());
		// On a false result the spinner is stopped here instead of in getAccessNetSuccessData.
		// Posting queues the stop after the setRefreshing(true) that onRefresh posted, so the two
		// run in order.
		if(!sendRequest("info", params, Constant.MEMBER_INFO)){
			meSwipe.post(new Runnable() {
				@Override
				public void run() {
					meSwipe.setRefreshing(false);
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		// Taps do nothing while logged out or before any refresh has loaded a member.
		if(!Util.getApp().isLogin()){
			return;
		}
		if(nativeMemberVOFromString == null){
			return;
		}
		switch (v.getId()) {
		case R.id.completion_info_btn://设置
			Intent setIntent = new Intent(activity,SetActivity.class);
			// onActivityResult switches on the result code, not on this request code 800.
			startActivityForResult(setIntent, 800);
			break;
		case R.id.memberImg:
			if(nativeMemberVOFromString != null){
				Intent intent = new Intent(activity, MemberInfoActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.starExplainLinear://评级说明
			Intent starIntent = new Intent(activity,WebActivity.class);
			starIntent.putExtra("name","评级说明");
			starIntent.putExtra("url",Constant.STAR);
			startActivity(starIntent);
			break;
		case R.id.userQRImg:
			if(nativeMemberVOFromString != null){
				Intent userQRImgIntent = new Intent(activity,QrSHowActivity.class);
				userQRImgIntent.putExtra("userQR",nativeMemberVOFromString.getUserQR());
				startActivity(userQRImgIntent);
			}
			break;
		case R.id.communityDialyLinear://社区动态
			// Keeps the hint dot hidden through later setData calls until the next refresh clears
			// the flag.
			isCommunityDialyClick = true;
			communityDialyHintImg.setVisibility(View.GONE);
			Intent myHistoryActIntent = new Intent(activity,MyCommunityDialyActivity.class);
			startActivity(myHistoryActIntent);
			break;
		case R.id.communityTimeLin://服务时长
			Intent integralHistoryIntent = new Intent(activity,VolunteerRecordActivity.class);
			startActivity(integralHistoryIntent);
			break;
		case R.id.scoresLin://我的积分
			if(nativeMemberVOFromString != null){
				Intent scoreIntent = new Intent(activity,WelfareCenterActivity.class);
				startActivity(scoreIntent);
			}
			break;
		case R.id.addressListLinear://通讯录
			Intent myContactsIntent = new Intent(activity,MyContactsActivity.class);
			myContactsIntent.putExtra("CONTACTS_TYPE", 0);
			// The group code comes from the member in shared preferences, not from the field.
			myContactsIntent.putExtra("GROUP_CODE", SPUtils.getMemberFromShared().getGroupCode());
			startActivity(myContactsIntent);
			break;
		case R.id.evaluateLin://我的评价
			Intent myEvaluateIntent = new Intent(activity,MyEvaluateActivity.class);
			startActivity(myEvaluateIntent);
			break;
		case R.id.zhzyLinear://志愿者后台
			Intent managerIntent = new Intent(activity,ManagerActivity.class);
			startActivity(managerIntent);
			break;
		case R.id.zhtjLinear://即将开放
			Intent zhtjIntent = new Intent(activity,EmptyActivity.class);
			zhtjIntent.putExtra("name", "即将开放");
			startActivity(zhtjIntent);
			break;
		default:
			break;
		}
	}
	@Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Result code 800 from any activity started here clears the name, sex and badges and asks
        // the host to forward to index 0; the host must be MainActivity or the cast throws. The
        // case falls through into default, which only breaks.
        switch (resultCode) {  
        case 800:  
        	userName.setText("");
			sexImg.setBackgroundResource(R.color.transparent);
			dangImg.setVisibility(View.GONE);
			tuanImg.setVisibility(View.GONE);
        	((MainActivity)getActivity()).forward(0);
        default:  
            break;  
        }  
    }  
	@Override
	public void onRefresh() {
		// Without network or login, it returns before any request is sent and leaves the member
		// and the flag unchanged.
		if(!Util.getApp().CheckNetwork()){
			return;
		}
		if(!Util.getApp().isLogin()){
			return;
		}
		meSwipe.post(new Runnable() {
			@Override
			public void run() {
				meSwipe.setRefreshing(true);
			}
		});
		// Re-reading the cached member gives getMemberInfo an id and lets taps work before the
		// reply arrives; resetting the flag lets the community hint dot show again.
		nativeMemberVOFromString = SPUtils.getMemberFromShared();
		isCommunityDialyClick = false;
		getMemberInfo();
	}
	
	/**
	 * Public entry for a tab re-selection, doing exactly what a pull-to-refresh does.
	 */
	public void tabClickRefresh(){
		onRefresh();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same name, so the two calls stay
		// paired.
		MobclickAgent.onPageStart("MeFragment"); // 统计页面  
		if(Util.getApp().isLogin()){
			// Every resume while logged in reloads the profile from the server.
			onRefresh();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MeFragment");  
	}
	
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		if("info".equals(msg)){
			// The spinner stops before parsing, so it also stops on error codes, empty bodies and
			// JSON failures.
			meSwipe.setRefreshing(false);
			try {
				if(!StringUtils2.isEmpty(json)){
					// The map carries a ResultVO under "result" and the member under
					// "nativeMemberVO"; an empty body or a null map is dropped silently.
					HashMap<Object, Object> map = XUtilsUtil.getMemberInfo(json);
					if (map != null) {
						ResultVO rVO = (ResultVO)map.get("result");
						int code = rVO.getCode();
						if (code == 1) {
							nativeMemberVOFromString = (NativeMemberVO)map.get("nativeMemberVO");
							//设置数据
							setData(nativeMemberVOFromString);
							// Caching the fresh member means setData's null fallback and the
							// contacts row read this copy.
							SPUtils.setMemberInfo(nativeMemberVOFromString);
						}else{
							// Any code other than 1 shows the server's description and keeps the
							// previous member.
							showToast(rVO.getDesc(), true);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
