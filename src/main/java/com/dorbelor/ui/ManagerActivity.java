/*
 * Management screen: a back button and entries for posting a new update and for the member's
 * organization and that organization's activities. Clicks are handled in onClick. The organization
 * entries read the group ID from the member in shared preferences and pass it with "from" set to
 * "manager".
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.util.SPUtils;

/**
 * 管理页面
 *
 */
public class ManagerActivity extends BaseActivity2 {
	
	private ImageView backImg;
	
	private ImageView orgHintImg,actHintImg;
	private TextView title,sendBtn, scoreText;
	private LinearLayout orgLin, actLin, scoreLin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager);
		initUI();
	}
	
	private void initUI(){
		backImg = (ImageView)findViewById(R.id.vol_back);
		orgHintImg = (ImageView)findViewById(R.id.orgHintImg);
		actHintImg = (ImageView)findViewById(R.id.actHintImg);
		title = (TextView)findViewById(R.id.vol_title);
		// The title view is shared layout content, so it is given its text and made visible here.
		title.setText("管理");
		title.setVisibility(View.VISIBLE);
		sendBtn = (TextView)findViewById(R.id.sendBtn);
		scoreText = (TextView) findViewById(R.id.scoreText);
		orgLin = (LinearLayout)findViewById(R.id.orgLin);
		actLin = (LinearLayout)findViewById(R.id.actLin);
		scoreLin = (LinearLayout)findViewById(R.id.scoreLin);
		
		backImg.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		orgLin.setOnClickListener(this);
		actLin.setOnClickListener(this);
		scoreLin.setOnClickListener(this);
	}
	
	@Override
	public void getAccessNetSuccessData(String msg, String json) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		case R.id.sendBtn: //发送新动态
			// Posting goes to PostActivity3 with no extras.
			Intent sendIntent = new Intent(this, PostActivity3.class);
			startActivity(sendIntent);
			break;
		case R.id.orgLin: //查看我的组织
			Intent myParticipatedActIntent = new Intent(ManagerActivity.this,OrganizationDetailActivity2.class);
			myParticipatedActIntent.putExtra("from", "manager");
			// The organization ID comes from the member kept in shared preferences at click time,
			// not from this screen's state.
			myParticipatedActIntent.putExtra("orgId", SPUtils.getMemberFromShared().getGROUPID());
			startActivity(myParticipatedActIntent);
			break;
		case R.id.actLin: //查看组织的活动
			Intent actIntent = new Intent(ManagerActivity.this,OrganizationActivity.class);
			actIntent.putExtra("from", "manager");
			actIntent.putExtra("orgId", SPUtils.getMemberFromShared().getGROUPID());
			startActivity(actIntent);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page-tracking start and end calls are paired in onResume and onPause under the same
		// page name.
		MobclickAgent.onPageStart("ManagerActivity"); //统计页面
		MobclickAgent.onResume(this);	
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ManagerActivity");
		MobclickAgent.onPause(this);	
	}
	
}
