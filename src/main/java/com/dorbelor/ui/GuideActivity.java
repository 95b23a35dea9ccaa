/*
 * Splash screen that reads a first-launch flag and a stored version code from the "myActivityName"
 * preferences and compares them with the installed version code. A tap on the image opens
 * MainActivity and finishes this screen. The preferences are rewritten only when the flag is still
 * true and the installed version is newer; the flag is then set to false and the new version
 * stored.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity;

/**
 * 启动图
 */
public class GuideActivity extends BaseActivity {
	private ImageView startBtn;
	private boolean isFirstIn;
	private int newVersionCode;
	private int isFirstInversonCode;
	private int count;
	private int currentItem;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		SharedPreferences pref = getSharedPreferences("myActivityName", 0);
		isFirstIn = pref.getBoolean("isFirstIn", true);
		// The defaults true and 0 mean a fresh install meets the update condition on its first
		// tap.
		isFirstInversonCode = pref.getInt("versionCode", 0);
		try {
			PackageInfo mPackageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			newVersionCode = mPackageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
	}

	private void initView() {
		startBtn = (ImageView) findViewById(R.id.img);
		startBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img:
			Intent intent = new Intent(GuideActivity.this, MainActivity.class);
			startActivity(intent);
			// Once isFirstIn has been written as false this branch cannot run again, so later
			// upgrades do not rewrite versionCode.
			if (true == isFirstIn && newVersionCode > isFirstInversonCode) {
				SharedPreferences pref = getSharedPreferences("myActivityName",
						0);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("isFirstIn", false);
				editor.putInt("versionCode", newVersionCode);
				// commit writes synchronously, so the values are stored before finish runs.
				editor.commit();
			}
			finish();
			break;
		default:
			break;
		}   
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuideActivity");  
		MobclickAgent.onResume(this); //友盟统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuideActivity");  
		MobclickAgent.onPause(this); //友盟统计
	}

}
