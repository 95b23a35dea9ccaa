/*
 * Loads one volunteer's profile by the volunteerCode extra from the launching Intent and fills the
 * detail views with it. initUI finds the views and then calls onRefresh, and each swipe calls it
 * too; it shows the spinner and sends a request tagged "refresh" through the base class's
 * sendRequest. The reply comes back to getAccessNetSuccessData with that tag, which stops the
 * spinner, parses the reply and passes a successful member to initData.
 */
package com.dorbelor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.util.HashMap;

/**
 * 查看志愿者详细信息
 * */
public class VolunteerInfoActivity2 extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener {

	private ImageView backImg;
	private TextView title;
	private SwipeRefreshLayout swipe;
	private ImageView headImg;// 头像
	private ImageView stars;// 星级
	private TextView countryTimesText;// 累计时间
	private TextView name;// 真实姓名
	private TextView secondTxt;
	private TextView volCodeText;// 志愿者编号
	private TextView groupNameText;// 所属团队
	private TextView nationText;// 民族
	private TextView nativePlaceText;// 籍贯
	private BitmapUtils bitmapUtils;

	/**
	 * Read once in onCreate and sent with every refresh.
	 */
	private String volunteerCode;//志愿者的编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//接收上个页面传过来的志愿者编号
		volunteerCode = getIntent().getStringExtra("volunteerCode");
		setContentView(R.layout.volunteer_info_activity2);
		initUI();
	}

	private void initUI() {
		// The group logo serves as both the loading and the failure image for the head picture.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_group_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		backImg = (ImageView) this.findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.vol_title);
		title.setText("个人信息");
		title.setVisibility(View.VISIBLE);
		swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
		// 下拉圈圈的颜色
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeResources(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);

		//id:headImg为头像，stars为星级，countryTimesText为累计时间
		headImg = (ImageView)findViewById(R.id.headImg);
        stars = (ImageView) findViewById(R.id.stars);
		countryTimesText = (TextView) findViewById(R.id.countryTimesText);
		//name为姓名，volCodeText为志愿者编号,groupNameText为所属团队
		//nationText为民族，nativePlaceText为籍贯
		name = (TextView) findViewById(R.id.name);
		secondTxt = (TextView) findViewById(R.id.secondTxt);
		volCodeText = (TextView) findViewById(R.id.volCodeText);
		groupNameText = (TextView) findViewById(R.id.groupNameText);
		nationText = (TextView) findViewById(R.id.nationText);
		nativePlaceText = (TextView) findViewById(R.id.nativePlaceText);
		//刷新
		onRefresh();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vol_back:
			finish();
			break;

		default:
			break;
		}
	}


	@Override
	public void onRefresh() {
		// The spinner and the request run from the layout's message queue rather than immediately,
		// and this includes the first call made from initUI during onCreate.
		swipe.post(new Runnable() {
			@Override
			public void run() {
				swipe.setRefreshing(true);
				loadData();
			}
		});
	}

	private void loadData() {
		CustomRequestParams crp = new CustomRequestParams();
		crp.addQueryStringParameter("volunteerCode", volunteerCode);
		// The spinner is stopped here when sendRequest returns false, because
		// getAccessNetSuccessData is the only other place that stops it.
		if (!sendRequest("refresh", crp, Constant.MEMBER_BASE_DETAIL)) {
			swipe.setRefreshing(false);
		}
	}

	@Override
	public void getAccessNetSuccessData(String sign, String result) {
		// Only replies tagged refresh are handled; an empty result turns the spinner off and
		// leaves the views unchanged.
		if ("refresh".equals(sign)) {
			swipe.setRefreshing(false);
			if (!StringUtils2.isEmpty2(result)) {
				HashMap<Object, Object> rMap = XUtilsUtil
						.getVolunteerInfo2(result);
				if (rMap == null) {
					showToast("数据加载失败", true);
				} else {
					ResultVO rVO = (ResultVO) rMap.get("result");
					if (rVO == null) {
						showToast("数据加载失败", true);
					} else {
						// Code 1 is success, and other codes show the server's description; a
						// success without a member changes nothing on screen.
						if (rVO.getCode() == 1) {
							//获取志愿者的信息
							NativeMemberVO member = (NativeMemberVO) rMap.get("member");
							if (member != null) {
								//显示志愿者信息
								initData(member);
							}
						} else {
							showToast(rVO.getDesc(), true);
						}
					}
				}
			}
		}
	}
	
	/**
     * 将志愿者信息显示到界面上
     * */
	private void initData(NativeMemberVO member){
		//赋值
		name.setText(member.getRealName()+"  ");
		// Keeps the text from the last slash on: "a/b/star_03.png" gives "/star_03.png", which
		// matches only the star_03 check.
		int index =  member.getStars().lastIndexOf("/");
		String starsStr = member.getStars().substring(index, member.getStars().length());
		//赋值星级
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
		//累计时间转换
		float countryTimes = (float)(member.getAllTimes())/60;
		countryTimesText.setText(Util.getTimeDot2(countryTimes));
		volCodeText.setText(member.getVolunteerCode());
		groupNameText.setText(member.getGroupName());
		nationText.setText(member.getNation());
		nativePlaceText.setText(member.getNativePlace());
		//加载服务器对应编号的志愿者头像
		bitmapUtils.display(headImg, member.getHeadUrl());
	}
}
