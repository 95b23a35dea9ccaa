/*
 * Shows the stored member's total volunteer time and points, and sends taps on three rows to the
 * joined-activities, time-history and points-history screens. All four clickable views share the
 * one onClick, which switches on the view id. Page start and end are reported to Umeng analytics
 * in onResume and onPause under a fixed page name.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.DateUtil;
import com.dorbelor.util.SPUtils;

/**
 * 我的活动：累计公益时间与积分，进入我参加的活动、公益时间历史、积分历史
 */
public class MyActActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_act);
		((TextView) findViewById(R.id.vol_title)).setText("我的活动");
		NativeMemberVO member = SPUtils.getMemberFromShared();
		// With no stored member, the two text views keep their layout text. Otherwise time is
		// formatted by DateUtil.minByHour2, and points get the suffix meaning "points".
		if (member != null) {
			((TextView) findViewById(R.id.timeTxt)).setText(DateUtil.minByHour2(member.getVolunteerTime()));
			((TextView) findViewById(R.id.integralTxt)).setText(member.getIntegral() + "积分");
		}
		findViewById(R.id.vol_back).setOnClickListener(this);
		findViewById(R.id.myHistoryLin).setOnClickListener(this);
		findViewById(R.id.timeHistoryLin).setOnClickListener(this);
		findViewById(R.id.integralLin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.myHistoryLin:
			startActivity(new Intent(this, MyHistoryActActivity.class));
			break;
		case R.id.timeHistoryLin:
			startActivity(new Intent(this, VolTimeHistoryActActivity.class));
			break;
		case R.id.integralLin:
			startActivity(new Intent(this, IntegralHistoryActActivity.class));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyActActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyActActivity");
		MobclickAgent.onPause(this);
	}
}
