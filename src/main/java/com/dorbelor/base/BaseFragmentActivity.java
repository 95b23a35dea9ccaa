/*
 * FragmentActivity base that registers with AppManager in onCreate, hands itself to
 * AppManager.finishActivity in onDestroy, and adds a length-based toast helper.
 */
package com.dorbelor.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.dorbelor.util.AppManager;

/** 带 Fragment 的界面基类（首页 MainActivity） */
public class BaseFragmentActivity extends FragmentActivity {
	AppManager appManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appManager = AppManager.getAppManager();
		appManager.addActivity(this);
		appManager.getSize("销毁前堆栈activity数目");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appManager.finishActivity(this);
		appManager.getSize("销毁后堆栈activity数目");
	}

	protected void showToastDefault(String text) {
		// The rule matches BaseActivity: fewer than 10 characters shows briefly, and anything
		// else, null included, stays up longer.
		if (text != null && text.length() < 10) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
		}
	}
}
